/*
 * Shows a map under a fixed pin and relays its camera events to MapPickerPresenter as camera
 * positions. The presenter drives the screen back through the AddressPickerView calls below, which
 * set the pin images, address text, loading state, camera, ppl markers and result. The map arrives
 * asynchronously after onViewCreated and is dropped in onDestroyView. Map calls made outside that
 * window do nothing. MapView lifecycle events are forwarded by hand. Permission and
 * location-settings answers return through the request codes in the companion and are handed to
 * the presenter.
 */
package com.zennomex.presentation.addresspicker.mappicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.Status
import com.zennomex.di.ComponentProvider
import com.zennomex.logger.AppLogger
import com.zennomex.map.CameraMoveReason
import com.zennomex.map.CameraUpdateFactory
import com.zennomex.map.LatLng
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapFactory
import com.zennomex.map.MapView
import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation.VoidCallback
import com.zennomex.preferences.AppPrefs
import com.zennomex.presentation.addresspicker.mappicker.presenter.MapPickerPresenter
import com.zennomex.presentation.addresspicker.mappicker.view.AddressPickerView
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.main.map.mapdata.PplMarkerData
import com.zennomex.presentation.main.map.mapdata.PplViewMarkerData
import com.zennomex.presentation.main.map.view.MapContainer
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.hasPermissions
import com.zennomex.util.requestFragmentPermissions
import pro.taxi777.Taxi777.R
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

/**
 * Address on the map: the user moves the map under a fixed pin, the address under the pin is
 * looked up, and Done returns it. Hosted by AddressPickerActivity (MapAddressPickerScreen).
 */
class AddressPickerListView : BaseFragment(), AddressPickerView, VoidCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Filled by the address picker component in onCreate, before any of them is used.
     */
    lateinit var presenter: MapPickerPresenter
    lateinit var resourceUtils: ResourceProvider
    lateinit var deviceHelper: DeviceHelper
    lateinit var preferences: AppPrefs
    lateinit var mapController: MapFactory
    lateinit var logger: AppLogger

    private lateinit var toolbar: Toolbar
    private lateinit var mapView: MapView
    private lateinit var pinView: ImageView
    private lateinit var pinCircleView: ImageView
    private lateinit var addressText: TextView
    private lateinit var addressProgress: ProgressBar
    private lateinit var confirmButton: TextView
    private lateinit var myLocationButton: View
    private lateinit var pickerMapContainer: MapContainer

    private var map: MapDelegate? = null
    /**
     * The last list the presenter sent. movePplMarkers uses it after each camera move to put every
     * marker back over its map point.
     */
    private var pplMarkers: List<PplMarkerData> = emptyList()

    override val mapContainer: MapContainer
        get() = pickerMapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getAddressPickerComponent().injectAddressPickerList(this)
        setHasOptionsMenu(true)
        // The fragment cannot work without its SearchAddressArgs. A missing argument throws
        // IllegalArgumentException at creation, and newInstance is what supplies it.
        presenter.setArguments(
            arguments?.getParcelable(ARG_SEARCH_ARGUMENTS)
                ?: throw IllegalArgumentException(
                    "${javaClass.name} requires argument with key $ARG_SEARCH_ARGUMENTS of type ${SearchAddressArgs::class.java.name}"
                )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_map_address_picker, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        attachToolbar(toolbar)
        mapView = view.findViewById(R.id.map_view)
        pickerMapContainer = view.findViewById(R.id.map_container)
        // Taps on ppl markers go straight to the presenter.
        pickerMapContainer.setPplMarkerClickListener(presenter)
        pinView = view.findViewById(R.id.pin_view)
        pinCircleView = view.findViewById(R.id.pin_circle_view)
        addressText = view.findViewById(R.id.address_text)
        addressProgress = view.findViewById(R.id.address_progress)
        confirmButton = view.findViewById(R.id.confirm_button)
        confirmButton.setOnClickListener { presenter.onBackPressed() }
        myLocationButton = view.findViewById(R.id.my_location_button)
        myLocationButton.setOnClickListener { presenter.onMapReady() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView needs every lifecycle event from the fragment, starting here. The saved
        // state restores what saveState wrote.
        mapView.onCreate(savedInstanceState)
        // The map comes later through this callback. Presenter calls that reach the view before
        // then find map null and are dropped, not queued.
        mapView.getMapAsync { onMapReady(this) }
        // Attached after the map is requested, so the presenter may talk to the view before the
        // map exists.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    private fun onMapReady(map: MapDelegate) {
        this.map = map
        // A move the app starts itself doesn't select a point; a gesture does, and the address
        // under the pin is looked up once the camera stops.
        map.setOnCameraMoveStartedListener { reason ->
            presenter.onPointUpdated(map.cameraPosition, reason != CameraMoveReason.DEVELOPER_ANIMATION)
        }
        // Marker screen points depend on the projection, so every finished move repositions the
        // stored markers.
        map.setOnCameraMoveFinishedListener {
            presenter.onPointSelected(map.cameraPosition)
            movePplMarkers()
        }
        map.setOnCameraIdleListener { presenter.onPointDeselected(map.cameraPosition) }
        // Called after the listeners are set, so any camera move it causes reaches them.
        presenter.centerOnUser()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * The map pauses before the fragment, the reverse of the order in onResume.
     */
    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    /**
     * The map stops before the fragment, the reverse of the order in onStart.
     */
    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written into the same bundle that onViewCreated later hands to mapView.onCreate.
        mapView.saveState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroyView() {
        // Detached first, so the presenter stops calling into views that are going away. Setting
        // map to null then turns any remaining map calls into no-ops.
        presenter.detach(this)
        map = null
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun savePresenterState(presenterState: Bundle) {
        presenter.saveState(presenterState)
    }

    /**
     * VoidCallback entry. It makes the same presenter call as the toolbar home button.
     */
    override fun run() {
        presenter.onCameraIdle()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            presenter.onCameraIdle()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Code 15 is the answer to the dialog opened in showLocationSettingsError. OK asks the
     * presenter for the location. Any other answer takes the same path as a dialog that could not
     * be opened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.requestLocation()
            } else {
                presenter.onConfirmClick()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // EasyPermissions matches the grant results and calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Only code 4 is handled, the one clearSearchInput requests with. Other codes are ignored.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            presenter.setLocationEnabled(true)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            presenter.setLocationEnabled(false)
        }
    }

    /**
     * A null address empties the text.
     */
    override fun showAddress(address: String?) {
        addressText.text = address
    }

    /**
     * Shown as the action bar title. Nothing happens without an AppCompatActivity host or an
     * action bar.
     */
    override fun setSearchText(address: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = address
    }

    /**
     * Asks for the location permission; the answer goes to the presenter through setLocationEnabled.
     */
    override fun clearSearchInput() {
        // A detached fragment has no context, so the request is dropped.
        val context = context ?: return
        if (hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            presenter.setLocationEnabled(true)
        } else {
            requestFragmentPermissions(this, REQUEST_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * The background of the circle under the pin (pick-up or drop-off).
     */
    override fun setZoom(zoom: Int) {
        pinCircleView.setImageResource(zoom)
    }

    /**
     * The pin's drawable and its colour; the third value (the pulse colour) has no view here.
     */
    override fun setMapPadding(left: Int, top: Int, right: Int) {
        pinView.setImageResource(left)
        // top is a colour resource, resolved against the context. requireContext throws if the
        // fragment is detached.
        pinView.setColorFilter(ContextCompat.getColor(requireContext(), top))
    }

    /**
     * Only scroll and zoom gestures are switched. Before the map is ready nothing changes.
     */
    override fun setMapEnabled(enabled: Boolean) {
        map?.uiSettings?.apply {
            setScrollGesturesEnabled(enabled)
            setZoomGesturesEnabled(enabled)
        }
    }

    override fun setButtonEnabled(enabled: Boolean) {
        confirmButton.isEnabled = enabled
    }

    /**
     * userInteraction brings the camera to the street zoom; unsetCallMode animates the move.
     */
    override fun moveCamera(location: LatLng, userInteraction: Boolean, unsetCallMode: Boolean) {
        // Example: userInteraction true and unsetCallMode false jumps straight to the location at
        // zoom 17. Both false keeps the current zoom and jumps. Before the map is ready the move
        // is lost.
        val map = map ?: return
        val update = if (userInteraction) {
            CameraUpdateFactory.newLatLngZoom(location, STREET_ZOOM)
        } else {
            CameraUpdateFactory.newLatLng(location)
        }
        if (unsetCallMode) {
            map.animateCamera(update)
        } else {
            map.moveCamera(update)
        }
    }

    override fun setSearchLoading(loading: Boolean) {
        addressProgress.changeVisibilityIfNeed(loading)
    }

    /**
     * With the permission granted, the map shows the user's location.
     */
    override fun showEmptyState() {
        map?.setMyLocationEnabled(true)
    }

    /**
     * The bottom offset of the map, in pixels, so the pin stays above the bottom panel.
     */
    override fun showMessageRes(resId: Int) {
        map?.setPadding(0, 0, 0, resId)
    }

    /**
     * The host gets RESULT_OK with the result under "extra_search_address_result" and then
     * finishes. A detached fragment sends nothing.
     */
    override fun showSearchResult(result: SearchAddressResult) {
        activity?.let {
            val data = Intent()
            data.putExtra("extra_search_address_result", result)
            it.setResult(Activity.RESULT_OK, data)
            it.finish()
        }
    }

    override fun setCompassVisible(visible: Boolean) {
        map?.uiSettings?.setCompassEnabled(visible)
    }

    /**
     * A null list counts as empty. Example: three markers with the map ready become three
     * PplViewMarkerData, each at its screen point from the current projection. Without a map the
     * container is cleared, but the list is still stored.
     */
    override fun showPplMarkers(markers: List<PplMarkerData>?) {
        pplMarkers = markers.orEmpty()
        val projection = map?.projection
        if (pplMarkers.isEmpty() || projection == null) {
            pickerMapContainer.clearPplMarkers()
        } else {
            pickerMapContainer.setPplMarkers(pplMarkers.map { PplViewMarkerData(it, projection.toScreenLocation(it.location)) }, true)
        }
    }

    private fun movePplMarkers() {
        // Returns when the map is not ready. Otherwise each stored marker is moved to its screen
        // point under the current projection.
        val projection = map?.projection ?: return
        pplMarkers.forEach { pickerMapContainer.movePplMarker(it, projection.toScreenLocation(it.location)) }
    }

    /**
     * Opens the system dialog that turns location on; the answer comes back to onActivityResult.
     */
    override fun showLocationSettingsError(status: Status) {
        try {
            // A status without a resolution is raised as the same exception as a failed launch, so
            // both reach the catch below.
            val intentSender = status.resolution?.intentSender ?: throw IntentSender.SendIntentException("No resolution")
            startIntentSenderForResult(intentSender, REQUEST_LOCATION_SETTINGS, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            Timber.e(e)
            // The same presenter call that a declined settings dialog makes in onActivityResult.
            presenter.onConfirmClick()
        }
    }

    companion object {

        private const val ARG_SEARCH_ARGUMENTS = "arg_search_arguments"
        /**
         * Matched in onActivityResult to recognise the settings dialog's answer.
         */
        private const val REQUEST_LOCATION_SETTINGS = 15
        /**
         * Matched in onPermissionsGranted and onPermissionsDenied.
         */
        private const val REQUEST_LOCATION_PERMISSION = 4
        /**
         * The zoom moveCamera applies when userInteraction is set.
         */
        private const val STREET_ZOOM = 17f

        /**
         * The only way shown to supply the SearchAddressArgs that onCreate requires.
         */
        fun newInstance(args: SearchAddressArgs): AddressPickerListView {
            return AddressPickerListView().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SEARCH_ARGUMENTS, args)
                }
            }
        }
    }
}
