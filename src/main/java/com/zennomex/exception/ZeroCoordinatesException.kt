/*
 * Exception whose message adds the formatted point and the source, as "<message> location=<point>,
 * source: <source>".
 */
package com.zennomex.exception

import com.zennomex.location.LocationSource
import com.zennomex.map.LatLng
import com.zennomex.util.MapHelper

class ZeroCoordinatesException(message: String, private val point: LatLng, source: LocationSource) :
    Exception("$message location=${MapHelper.formatLatLng(point)}, source: $source")
