/*
 * Holds a Google Maps Cap behind the MapCallback interface for use within the module.
 */
package com.zennomex.map.googlemaps

import com.zennomex.map.MapCallback
import com.google.android.gms.maps.model.Cap

internal class CapWrapper(internal val cap: Cap) : MapCallback
