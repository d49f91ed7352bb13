/*
 * Declares one method taking TripsListFragment, the same type TripsFragmentComponent takes.
 */
package com.zennomex.di2

import com.zennomex.presentation.trips.content.TripsListFragment

interface TripsItemComponent {

    fun injectTripsItem(fragment: TripsListFragment)
}
