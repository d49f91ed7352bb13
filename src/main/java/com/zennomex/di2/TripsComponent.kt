/*
 * Takes TripsActivity and hands out the trips fragment and trips item components through two
 * getters.
 */
package com.zennomex.di2

import com.zennomex.presentation.trips.TripsActivity

interface TripsComponent {

    fun injectTrips(tripsActivity: TripsActivity)
    fun getTripsFragmentComponent(): TripsFragmentComponent
    fun getTripsItemComponent(): TripsItemComponent
}
