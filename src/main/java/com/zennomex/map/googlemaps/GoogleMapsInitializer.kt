/*
 * Initializes the Maps SDK on attach, so that SDK factories such as BitmapDescriptorFactory work
 * before a map exists.
 */
package com.zennomex.map.googlemaps

import android.content.Context
import com.zennomex.map.MapAttachListener
import com.google.android.gms.maps.MapsInitializer

class GoogleMapsInitializer : MapAttachListener {
    override fun onAttach(context: Context) {
        MapsInitializer.initialize(context)
    }
}
