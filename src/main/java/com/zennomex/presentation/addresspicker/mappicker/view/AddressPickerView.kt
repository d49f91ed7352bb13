/*
 * Contract through which a presenter drives the map-based address picker screen. It covers the map
 * container, camera, padding and compass, the search input with its loading, empty and result
 * states, and the confirm button. It also covers PPL markers and reporting a Google Play services
 * location settings Status.
 */
package com.zennomex.presentation.addresspicker.mappicker.view

import com.zennomex.map.LatLng
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.main.map.mapdata.PplMarkerData
import com.zennomex.presentation.main.map.view.MapContainer
import com.google.android.gms.common.api.Status

interface AddressPickerView : BaseView {

    val mapContainer: MapContainer

    /**
     * Unlike setSearchText, the address here is nullable, so implementations must handle a missing
     * value.
     */
    fun showAddress(address: String?)

    fun setSearchText(address: String)
    fun clearSearchInput()
    fun setZoom(zoom: Int)

    fun setMapPadding(left: Int, top: Int, right: Int)
    fun setMapEnabled(enabled: Boolean)

    fun setButtonEnabled(enabled: Boolean)

    fun moveCamera(location: LatLng, userInteraction: Boolean, unsetCallMode: Boolean)

    fun setSearchLoading(loading: Boolean)
    fun showEmptyState()
    fun showMessageRes(resId: Int)
    fun showSearchResult(result: SearchAddressResult)

    fun setCompassVisible(visible: Boolean)

    fun showPplMarkers(markers: List<PplMarkerData>?)

    fun showLocationSettingsError(status: Status)
}
