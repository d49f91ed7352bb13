/*
 * Implements CarsOverlay by passing work to three helpers: a PolylineAnimator for the car lines, a
 * CarBubbleDrawer for the bubble and a MapZoomer for the camera. The animator is created with the
 * object. attach creates the map delegate, container, drawer and zoomer, so any other method
 * called before attach fails on an uninitialized lateinit property. showCars turns each traffic
 * level into a color before animating. zoomTo passes the bubble's radius as padding so the zoomed
 * view leaves room for it.
 */
package com.zennomex.presentation.main.map.view.factories

import com.zennomex.driverroute.route.TrafficLevel
import com.zennomex.map.LatLng
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapFactory
import com.zennomex.map.MapPolylineOptions
import com.zennomex.presentation.main.map.presenter.carmovement.OrderView
import com.zennomex.presentation.main.map.view.MapContainer
import com.zennomex.ui.view.PolylineAnimator
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

class CarsOverlayImpl(
    private val resourceUtils: ResourceProvider,
    private val searchController: OrderView,
    private val mapFactory: MapFactory
) :
    CarsOverlay {

    private lateinit var mapController: MapDelegate
    private lateinit var mapContainer: MapContainer
    private lateinit var bubbleCarDrawer: CarBubbleDrawer
    private lateinit var mapZoomer: MapZoomer

    /**
     * Built at construction, before attach, so it gets the map delegate on each animateShow call
     * rather than holding it. The callback it receives closes the search controller.
     */
    private val carsManager = PolylineAnimator(mapFactory) {
        searchController.close()
    }

    private fun getTrafficColor(level: TrafficLevel): Int {
        // The when is used as a value and has no else branch, so each new TrafficLevel value needs
        // its own color branch here.
        val color = when (level) {
            TrafficLevel.FREELY -> R.color.color_traffic_freely
            TrafficLevel.SLOWER -> R.color.color_traffic_slower
            TrafficLevel.CONGESTED -> R.color.color_traffic_congested
            TrafficLevel.BLOCKED -> R.color.color_traffic_blocked
            TrafficLevel.NONE -> R.color.color_traffic_default
        }
        return resourceUtils.getColor(color)
    }

    override fun showCarBubble(location: LatLng, heightOffset: Int) {
        bubbleCarDrawer.showBubble(location, heightOffset)
    }

    override fun hideCarBubble() {
        bubbleCarDrawer.hideBubble()
    }

    override fun zoomTo(radius: Int, duration: Int) {
        // The radius is widened to Double for MapZoomer's geo offset. The bubble radius becomes
        // the camera padding.
        mapZoomer.zoomAround(radius.toDouble(), duration, bubbleCarDrawer.getBubbleRadius())
    }

    override fun clear() {
        // Cancels any running car animation, then detaches the bubble at once without a fade.
        carsManager.cancelAndClear()
        bubbleCarDrawer.removeBubble()
    }

    /**
     * Plays animation showing cars from previous state to a given
     *
     * @param points given cars as a list of pairs where first is a car's path
     * and second is a car's traffic level
     * @param duration a duration of the animation
     */
    override fun showCars(points: List<Pair<MapPolylineOptions, TrafficLevel>>, duration: Long) {
        // Each options object is colored with setColor and then returned itself. The list given to
        // the animator therefore holds the caller's own options objects.
        carsManager.animateShow(mapController, points.map {
            it.first.setColor(getTrafficColor(it.second))
            it.first
        }, duration)
    }

    /**
     * Plays animation hiding cars.
     *
     * @param duration a duration of the animation
     */
    override fun scheduleRefresh(duration: Long) {
        carsManager.animateHide(duration)
    }

    override fun getCenter(): LatLng {
        // Returns the camera target at call time, which is the same point MapZoomer zooms around.
        return mapController.cameraPosition.target
    }

    override fun attach(mapController: MapDelegate, mapContainer: MapContainer) {
        this.mapContainer = mapContainer
        this.mapController = mapController
        // Each attach builds a new drawer and zoomer. A bubble left attached by an earlier drawer
        // is not removed here.
        bubbleCarDrawer = CarBubbleDrawer(mapContainer, mapController)
        mapZoomer = MapZoomer(mapController, mapFactory)
    }
}
