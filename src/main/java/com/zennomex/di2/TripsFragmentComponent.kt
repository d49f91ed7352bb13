/*
 * Declares one entry point that takes an existing TripsListFragment and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.trips.content.TripsListFragment

interface TripsFragmentComponent {

    fun injectTripsFragment(fragment: TripsListFragment)
}
