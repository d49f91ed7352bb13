/*
 * Holds the route color and the start and end cap circles for map routes. Caps are built at
 * construction; after a failure, each cap getter retries the build and returns whatever cap is
 * then stored.
 */
package com.zennomex.util

import android.content.Context
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.map.MapCallback
import com.zennomex.map.MapFactory
import pro.taxi777.Taxi777.R

class RouteMapHolder(
    context: Context,
    resourceUtils: ResourceProvider,
    private val mapFactory: MapFactory,
    private val errorLogger: ErrorLogger
) {

    private val routeColor: Int

    private var startCap: MapCallback? = null
    private var endCap: MapCallback? = null

    private var initialized: Boolean

    init {
        mapFactory.createAttachListener().onAttach(context)
        routeColor = resourceUtils.getColor(R.color.color_map_route)
        initialized = tryLoadCaps()
    }

    fun getStartCap() = if (initialized) startCap else {
        initialized = tryLoadCaps()
        this.startCap
    }

    fun getEndCap() = if (initialized) endCap else {
        initialized = tryLoadCaps()
        this.endCap
    }

    fun getRouteColor() = routeColor

    /**
     * Both caps use the same drawable, the start at 16 and the end at 25; any exception is logged
     * to Timber and the error logger and yields false.
     */
    private fun tryLoadCaps() = try {
        startCap = mapFactory.createCircle(R.drawable.cap_route, 16f)
        endCap = mapFactory.createCircle(R.drawable.cap_route, 25f)
        true
    } catch (exception: Exception) {
        timber.log.Timber.e(exception)
        errorLogger.recordThrowable(exception)
        false
    }
}
