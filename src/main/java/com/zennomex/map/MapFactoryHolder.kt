/*
 * Holds the MapFactory, read through a DefaultValueDelegate given GoogleMapFactory.
 */
package com.zennomex.map

import com.zennomex.map.googlemaps.GoogleMapFactory

internal object MapFactoryHolder {

    val mapFactory: MapFactory by DefaultValueDelegate(GoogleMapFactory)
}
