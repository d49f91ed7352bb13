/*
 * Callback that receives a chosen place's address with its latitude and longitude.
 */
package com.zennomex.presentation.main.map.presenter.ppl

interface PlaceSelectionListener {

    fun onPlaceSelected(
        address: String,
        latitude: Double,
        longitude: Double
    )
}
