/*
 * Holds the whole display state of the main-screen map in one mutable object that can be
 * parcelled. It keeps the screen-state pair, the pick-up and drop-off places, camera flags,
 * visibility and clickability flags, and marker, route and camera data. Each mode setter
 * overwrites a fixed group of flags in one call. showInfo, showProgress and blockMarkers instead
 * change the existing marker data objects in place. writeToParcel and the private Parcel
 * constructor must handle fields in exactly the same order, because nothing in the stream labels
 * them.
 */
package com.zennomex.presentation.main.map

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.map.LatLng
import com.zennomex.map.LatLngBounds
import com.zennomex.presentation.main.MainScreenState
import com.zennomex.presentation.main.map.mapdata.AddressMarkerData
import com.zennomex.presentation.main.map.mapdata.InfoMarkerData
import com.zennomex.presentation.main.map.mapdata.LocationMarkerData
import com.zennomex.presentation.main.map.mapdata.MainMarkerData
import com.zennomex.presentation.main.map.mapdata.MapCameraData
import com.zennomex.presentation.main.map.mapdata.PplMarkerData
import com.zennomex.presentation.main.map.mapdata.RouteData

/**
 * Nothing here notifies anyone when a field changes, so whoever renders the map must read the
 * model again after each change.
 */
class MapModel : Parcelable {

    /**
     * The old and new screen states are kept as a pair so a transition can be seen.
     * newMainScreenState can be set freely, and commitNewState then copies it here.
     */
    var oldMainScreenState: MainScreenState = MainScreenState.INIT

    var newMainScreenState: MainScreenState = MainScreenState.INIT
    /**
     * These can be set only through the constructors, the parcel, or the set...LocationAndMarker
     * methods, which also replace the matching marker data.
     */
    var pickUpLocation: PlaceObject? = null
        private set
    var dropOffLocation: PlaceObject? = null
        private set

    /**
     * The JvmName annotations give Java callers getters with an is prefix, such as
     * isNeedMoveCamera(). Renaming a property therefore changes the getter name Java sees.
     */
    @get:JvmName("isNeedMoveCamera") var needMoveCamera = false
    @get:JvmName("isCameraMovedByUser") var cameraMovedByUser = false
    @get:JvmName("isNeedZoom") var needZoom = false
    /**
     * Only setPickUpModeState sets this to true; resetVisibility and every other mode setter clear
     * it.
     */
    @get:JvmName("isNeedHandleCameraMoving") var needHandleCameraMoving = false
        private set
    var myLocationButtonVisible = false
        private set
    /**
     * No method in this class changes this state; it starts as DISABLED in both constructors
     * unless one is passed in.
     */
    var followMeButtonState = FollowMeButtonState.DISABLED
    /**
     * resetVisibility and most mode setters clear this, but setDriverModeState leaves it as it
     * was.
     */
    var isFollowMeButtonVisible = false
    var mapTouchable = false
        private set
    var isPplMarkersVisible = false
        private set
    var centerMarkerVisible = false
        private set
    /**
     * resetVisibility and setDriverModeState set this to true, while the route, pick-up and hidden
     * modes set it to false.
     */
    var driverStatusMarkerVisible = false
    var pickUpMarkerVisible = false
        private set
    var dropOffMarkerVisible = false
        private set
    /**
     * Every mode setter and resetVisibility set both content flags to true, except
     * setHiddenMarkersState. That mode shows the address markers but hides their content.
     */
    var pickUpMarkerContentVisible = false
    var dropOffMarkerContentVisible = false
    var preliminaryRouteVisible = false
        private set
    var pickUpMarkerClickable = false
        private set
    var dropOffMarkerClickable = false
        private set

    /**
     * This is replaced only through updatePplMarkers, which stores the given list itself without
     * copying it.
     */
    var pplMarkers: List<PplMarkerData> = ArrayList()
        private set
    /**
     * This is never null, so showInfo, showProgress and blockMarkers can change its state without
     * a null check.
     */
    var centerMarkerData: MainMarkerData = MainMarkerData()
        private set
    var driverStatusMarkerData: MainMarkerData? = null
    var pickUpMarkerData: AddressMarkerData? = null
        private set
    var dropOffMarkerData: AddressMarkerData? = null
        private set
    var preliminaryRouteData: RouteData? = null
    var driverRouteData: RouteData? = null
    var infoMarkersData: List<InfoMarkerData> = ArrayList()
        private set
    var destinations: List<LatLng> = ArrayList()
    var myLocationMarkerData: LocationMarkerData? = null
    var cameraData: MapCameraData? = null
    /**
     * This is parcelled, but toString leaves it out.
     */
    var bounds: LatLngBounds? = null

    /**
     * Unlike the full constructor's defaults, this one turns on needMoveCamera, needZoom, the
     * my-location button, map touch and both marker click flags. Everything else is false, null or
     * an empty list.
     */
    constructor() : this(
        MainScreenState.INIT,
        MainScreenState.INIT,
        needMoveCamera = true,
        needZoom = true,
        myLocationButtonVisible = true,
        mapTouchable = true,
        pickUpMarkerClickable = true,
        dropOffMarkerClickable = true,
        centerMarkerData = MainMarkerData(),
        infoMarkersDataList = ArrayList(),
        destinations = ArrayList()
    )

    // Read order must match writeToParcel.
    private constructor(parcel: Parcel) {
        // valueOf throws for a name MainScreenState does not have, so enum constant names must
        // match between writing and reading.
        oldMainScreenState = MainScreenState.valueOf(parcel.readString())
        newMainScreenState = MainScreenState.valueOf(parcel.readString())
        // A 1 or 0 written by writeToParcel says whether the object follows. The object itself is
        // read straight through CREATOR, with no class name before it.
        if (parcel.readInt() != 0) {
            pickUpLocation = PlaceObject.CREATOR.createFromParcel(parcel)
        }
        if (parcel.readInt() != 0) {
            dropOffLocation = PlaceObject.CREATOR.createFromParcel(parcel)
        }
        // Booleans travel as ints, and any non-zero value reads as true. For example,
        // needMoveCamera = true is written as 1 and read back as true.
        needMoveCamera = parcel.readInt() != 0
        cameraMovedByUser = parcel.readInt() != 0
        needZoom = parcel.readInt() != 0
        needHandleCameraMoving = parcel.readInt() != 0
        myLocationButtonVisible = parcel.readInt() != 0
        followMeButtonState = FollowMeButtonState.valueOf(parcel.readString())
        isFollowMeButtonVisible = parcel.readInt() != 0
        mapTouchable = parcel.readInt() != 0
        isPplMarkersVisible = parcel.readInt() != 0
        centerMarkerVisible = parcel.readInt() != 0
        driverStatusMarkerVisible = parcel.readInt() != 0
        pickUpMarkerVisible = parcel.readInt() != 0
        dropOffMarkerVisible = parcel.readInt() != 0
        pickUpMarkerContentVisible = parcel.readInt() != 0
        dropOffMarkerContentVisible = parcel.readInt() != 0
        preliminaryRouteVisible = parcel.readInt() != 0
        pickUpMarkerClickable = parcel.readInt() != 0
        dropOffMarkerClickable = parcel.readInt() != 0
        // These four fields use readParcelable, which matches writeParcelable. That call writes
        // the class name first and handles null itself, so these fields have no 1/0 prefix.
        centerMarkerData = parcel.readParcelable(MapModel::class.java.classLoader)
        driverStatusMarkerData = parcel.readParcelable(MapModel::class.java.classLoader)
        pickUpMarkerData = parcel.readParcelable(MapModel::class.java.classLoader)
        dropOffMarkerData = parcel.readParcelable(MapModel::class.java.classLoader)
        // The route data uses the same 1/0 presence prefix as the places above, then its CREATOR
        // reads the object directly.
        if (parcel.readInt() != 0) {
            preliminaryRouteData = RouteData.CREATOR.createFromParcel(parcel)
        }
        if (parcel.readInt() != 0) {
            driverRouteData = RouteData.CREATOR.createFromParcel(parcel)
        }
        // A count comes first, then that many raw InfoMarkerData records. For example, a stored 2
        // makes the loop below read two records. The cast to ArrayList holds only because the list
        // was just created as one.
        val infoMarkersCount = parcel.readInt()
        infoMarkersData = ArrayList(infoMarkersCount)
        repeat(infoMarkersCount) {
            val infoData = InfoMarkerData.CREATOR.createFromParcel(parcel)
            (infoMarkersData as ArrayList<InfoMarkerData>).add(infoData)
        }
        val destinationsCount = parcel.readInt()
        destinations = ArrayList(destinationsCount)
        repeat(destinationsCount) {
            // Unlike the info markers, each destination was written with writeParcelable, so each
            // one is read back with its class header.
            val destination = parcel.readParcelable<LatLng>(MapModel::class.java.classLoader)
            (destinations as ArrayList<LatLng>).add(destination)
        }
        if (parcel.readInt() != 0) {
            myLocationMarkerData = LocationMarkerData.CREATOR.createFromParcel(parcel)
        }
        // cameraData and bounds close the stream. Any new field must be added at the same position
        // here and in writeToParcel.
        cameraData = parcel.readParcelable(MapModel::class.java.classLoader)
        bounds = parcel.readParcelable(MapModel::class.java.classLoader)
    }

    /**
     * centerMarkerData and both lists are required. The lists are stored as passed in, without
     * copying.
     */
    constructor(
        oldMainScreenState: MainScreenState,
        newMainScreenState: MainScreenState,
        pickUpLocation: PlaceObject? = null,
        dropOffLocation: PlaceObject? = null,
        needMoveCamera: Boolean = false,
        cameraMovedByUser: Boolean = false,
        needZoom: Boolean = false,
        needHandleCameraMoving: Boolean = false,
        myLocationButtonVisible: Boolean = false,
        followMeButtonState: FollowMeButtonState = FollowMeButtonState.DISABLED,
        isFollowMeButtonVisible: Boolean = false,
        mapTouchable: Boolean = false,
        isPplMarkersVisible: Boolean = false,
        centerMarkerVisible: Boolean = false,
        driverStatusMarkerVisible: Boolean = false,
        pickUpMarkerVisible: Boolean = false,
        dropOffMarkerVisible: Boolean = false,
        pickUpMarkerContentVisible: Boolean = false,
        dropOffMarkerContentVisible: Boolean = false,
        preliminaryRouteVisible: Boolean = false,
        pickUpMarkerClickable: Boolean = false,
        dropOffMarkerClickable: Boolean = false,
        centerMarkerData: MainMarkerData,
        driverStatusMarkerData: MainMarkerData? = null,
        pickUpMarkerData: AddressMarkerData? = null,
        dropOffMarkerData: AddressMarkerData? = null,
        preliminaryRouteData: RouteData? = null,
        driverRouteData: RouteData? = null,
        infoMarkersDataList: List<InfoMarkerData>,
        destinations: List<LatLng>,
        myLocationMarkerData: LocationMarkerData? = null,
        cameraData: MapCameraData? = null,
        bounds: LatLngBounds? = null
    ) {
        this.oldMainScreenState = oldMainScreenState
        this.newMainScreenState = newMainScreenState
        this.pickUpLocation = pickUpLocation
        this.dropOffLocation = dropOffLocation
        this.needMoveCamera = needMoveCamera
        this.cameraMovedByUser = cameraMovedByUser
        this.needZoom = needZoom
        this.needHandleCameraMoving = needHandleCameraMoving
        this.myLocationButtonVisible = myLocationButtonVisible
        this.followMeButtonState = followMeButtonState
        this.isFollowMeButtonVisible = isFollowMeButtonVisible
        this.mapTouchable = mapTouchable
        this.isPplMarkersVisible = isPplMarkersVisible
        this.centerMarkerVisible = centerMarkerVisible
        this.driverStatusMarkerVisible = driverStatusMarkerVisible
        this.pickUpMarkerVisible = pickUpMarkerVisible
        this.dropOffMarkerVisible = dropOffMarkerVisible
        this.pickUpMarkerContentVisible = pickUpMarkerContentVisible
        this.dropOffMarkerContentVisible = dropOffMarkerContentVisible
        this.preliminaryRouteVisible = preliminaryRouteVisible
        this.pickUpMarkerClickable = pickUpMarkerClickable
        this.dropOffMarkerClickable = dropOffMarkerClickable
        this.centerMarkerData = centerMarkerData
        this.driverStatusMarkerData = driverStatusMarkerData
        this.pickUpMarkerData = pickUpMarkerData
        this.dropOffMarkerData = dropOffMarkerData
        this.preliminaryRouteData = preliminaryRouteData
        this.driverRouteData = driverRouteData
        this.infoMarkersData = infoMarkersDataList
        this.destinations = destinations
        this.myLocationMarkerData = myLocationMarkerData
        this.cameraData = cameraData
        this.bounds = bounds
    }

    /**
     * Afterwards old and new are equal until newMainScreenState is set again.
     */
    fun commitNewState() {
        oldMainScreenState = newMainScreenState
    }

    // A null list is stored as an empty one.
    @JvmName("setPplMarkers") fun updatePplMarkers(markers: List<PplMarkerData>?) {
        // Through JvmName, Java callers see this as setPplMarkers(...).
        pplMarkers = markers ?: ArrayList()
    }

    // A null list is stored as an empty one.
    @JvmName("setInfoMarkersData") fun updateInfoMarkers(markers: List<InfoMarkerData>?) {
        // Through JvmName, Java callers see this as setInfoMarkersData(...).
        infoMarkersData = markers ?: ArrayList()
    }

    /**
     * Hides everything and blocks touch and clicks, except that the driver status marker and both
     * content flags become true. The camera flags needMoveCamera, needZoom and cameraMovedByUser
     * are not touched, and neither is followMeButtonState.
     */
    fun resetVisibility() {
        needHandleCameraMoving = false
        myLocationButtonVisible = false
        isFollowMeButtonVisible = false
        mapTouchable = false
        isPplMarkersVisible = false
        centerMarkerVisible = false
        driverStatusMarkerVisible = true
        pickUpMarkerVisible = false
        dropOffMarkerVisible = false
        pickUpMarkerContentVisible = true
        dropOffMarkerContentVisible = true
        preliminaryRouteVisible = false
        pickUpMarkerClickable = false
        dropOffMarkerClickable = false
    }

    /**
     * The place and its marker data are set together, and passing nulls clears both. dropOffLatLng
     * reads from the marker data, not from the place.
     */
    fun setDropOffLocationAndMarker(location: PlaceObject?, markerData: AddressMarkerData?) {
        dropOffLocation = location
        dropOffMarkerData = markerData
    }

    /**
     * The place and its marker data are set together. pickUpLatLng comes from markerData, so a
     * non-null location with a null marker still gives a null pickUpLatLng.
     */
    fun setPickUpLocationAndMarker(location: PlaceObject?, markerData: AddressMarkerData?) {
        pickUpLocation = location
        pickUpMarkerData = markerData
    }

    /**
     * Only the center, pick-up and driver status markers switch to BLOCK. The drop-off marker data
     * stays as it is, and null marker data is skipped.
     */
    fun blockMarkers() {
        centerMarkerData.state = MainMarkerData.State.BLOCK
        pickUpMarkerData?.state = AddressMarkerData.MarkerState.BLOCK
        driverStatusMarkerData?.state = MainMarkerData.State.BLOCK
    }

    /**
     * The same texts go to all three markers. subText goes to firstText on the main markers and
     * through setText on the pick-up marker. The driver status marker also has its secondText
     * cleared. Null arguments are stored as null, and the drop-off marker is not touched.
     */
    fun showInfo(mainText: String?, subText: String?) {
        centerMarkerData.state = MainMarkerData.State.INFO
        centerMarkerData.mainText = mainText
        centerMarkerData.firstText = subText

        pickUpMarkerData?.state = AddressMarkerData.MarkerState.INFO
        pickUpMarkerData?.setMainText(mainText)
        pickUpMarkerData?.setText(subText)

        driverStatusMarkerData?.state = MainMarkerData.State.INFO
        driverStatusMarkerData?.mainText = mainText
        driverStatusMarkerData?.firstText = subText
        driverStatusMarkerData?.secondText = null
    }

    /**
     * Switches the same three markers as blockMarkers to PROGRESS, skipping any marker data that
     * is null.
     */
    fun showProgress() {
        centerMarkerData.state = MainMarkerData.State.PROGRESS
        pickUpMarkerData?.state = AddressMarkerData.MarkerState.PROGRESS
        driverStatusMarkerData?.state = MainMarkerData.State.PROGRESS
    }

    /**
     * These three positions come from the marker data, so each is null whenever its marker data is
     * null.
     */
    val driverStatusLatLng: LatLng?
        get() = driverStatusMarkerData?.location

    val dropOffLatLng: LatLng?
        get() = dropOffMarkerData?.location

    val pickUpLatLng: LatLng?
        get() = pickUpMarkerData?.location

    /**
     * Matches resetVisibility except that the my-location button and map touch are on. It also
     * leaves isFollowMeButtonVisible unchanged instead of hiding it.
     */
    fun setDriverModeState() {
        needHandleCameraMoving = false
        myLocationButtonVisible = true
        mapTouchable = true
        isPplMarkersVisible = false
        centerMarkerVisible = false
        driverStatusMarkerVisible = true
        pickUpMarkerVisible = false
        dropOffMarkerVisible = false
        pickUpMarkerContentVisible = true
        dropOffMarkerContentVisible = true
        preliminaryRouteVisible = false
        pickUpMarkerClickable = false
        dropOffMarkerClickable = false
    }

    /**
     * Shows only the pick-up marker and no preliminary route, yet marks both markers clickable.
     * The drop-off marker stays hidden.
     */
    fun setRouteModeState() {
        needHandleCameraMoving = false
        myLocationButtonVisible = true
        isFollowMeButtonVisible = false
        mapTouchable = true
        isPplMarkersVisible = false
        centerMarkerVisible = false
        driverStatusMarkerVisible = false
        pickUpMarkerVisible = true
        dropOffMarkerVisible = false
        pickUpMarkerContentVisible = true
        dropOffMarkerContentVisible = true
        preliminaryRouteVisible = false
        pickUpMarkerClickable = true
        dropOffMarkerClickable = true
    }

    /**
     * Same as setRouteModeState, but also shows the drop-off marker and the preliminary route.
     */
    fun setRouteWithMarkersState() {
        needHandleCameraMoving = false
        myLocationButtonVisible = true
        isFollowMeButtonVisible = false
        mapTouchable = true
        isPplMarkersVisible = false
        centerMarkerVisible = false
        driverStatusMarkerVisible = false
        pickUpMarkerVisible = true
        dropOffMarkerVisible = true
        pickUpMarkerContentVisible = true
        dropOffMarkerContentVisible = true
        preliminaryRouteVisible = true
        pickUpMarkerClickable = true
        dropOffMarkerClickable = true
    }

    /**
     * The only mode that handles camera moves and shows the ppl markers and the center marker. The
     * address markers are hidden, yet their click flags stay on.
     */
    fun setPickUpModeState() {
        needHandleCameraMoving = true
        myLocationButtonVisible = true
        isFollowMeButtonVisible = false
        mapTouchable = true
        isPplMarkersVisible = true
        centerMarkerVisible = true
        driverStatusMarkerVisible = false
        pickUpMarkerVisible = false
        dropOffMarkerVisible = false
        pickUpMarkerContentVisible = true
        dropOffMarkerContentVisible = true
        preliminaryRouteVisible = false
        pickUpMarkerClickable = true
        dropOffMarkerClickable = true
    }

    /**
     * Keeps both address markers visible but hides their content and turns off clicks on them.
     * Touch and the my-location button stay on.
     */
    fun setHiddenMarkersState() {
        needHandleCameraMoving = false
        myLocationButtonVisible = true
        isFollowMeButtonVisible = false
        mapTouchable = true
        isPplMarkersVisible = false
        centerMarkerVisible = false
        driverStatusMarkerVisible = false
        pickUpMarkerVisible = true
        dropOffMarkerVisible = true
        pickUpMarkerContentVisible = false
        dropOffMarkerContentVisible = false
        preliminaryRouteVisible = false
        pickUpMarkerClickable = false
        dropOffMarkerClickable = false
    }

    /**
     * True when at least one info marker is stored; the empty list set for null input gives false.
     */
    fun hasInfoMarkers(): Boolean = !infoMarkersData.isEmpty()

    /**
     * Builds a JSON-like string for logging. Flags and places are quoted. Lists appear only as
     * counts, such as pplMarkersCount. Nested objects are inserted with their own toString output,
     * unquoted. bounds is left out.
     */
    override fun toString(): String {
        return "{\"MapModel\":{" +
            "\"oldMainScreenState\":$oldMainScreenState, " +
            "\"newMainScreenState\":$newMainScreenState, " +
            "\"pickUpLocation\":\"$pickUpLocation\", " +
            "\"dropOffLocation\":\"$dropOffLocation\", " +
            "\"needMoveCamera\":\"$needMoveCamera\", " +
            "\"cameraMovedByUser\":\"$cameraMovedByUser\", " +
            "\"needZoom\":\"$needZoom\", " +
            "\"needHandleCameraMoving\":\"$needHandleCameraMoving\", " +
            "\"myLocationButtonVisible\":\"$myLocationButtonVisible\", " +
            "\"followMeButtonState\":\"$followMeButtonState\", " +
            "\"isFollowMeButtonVisible\":\"$isFollowMeButtonVisible\", " +
            "\"mapTouchable\":\"$mapTouchable\", " +
            "\"isPplMarkersVisible\":\"$isPplMarkersVisible\", " +
            "\"centerMarkerVisible\":\"$centerMarkerVisible\", " +
            "\"driverStatusMarkerVisible\":\"$driverStatusMarkerVisible\", " +
            "\"pickUpMarkerVisible\":\"$pickUpMarkerVisible\", " +
            "\"dropOffMarkerVisible\":\"$dropOffMarkerVisible\", " +
            "\"pickUpMarkerContentVisible\":\"$pickUpMarkerContentVisible\", " +
            "\"dropOffMarkerContentVisible\":\"$dropOffMarkerContentVisible\", " +
            "\"preliminaryRouteVisible\":\"$preliminaryRouteVisible\", " +
            "\"pickUpMarkerClickable\":\"$pickUpMarkerClickable\", " +
            "\"dropOffMarkerClickable\":\"$dropOffMarkerClickable\", " +
            "\"pplMarkersCount\":${pplMarkers.size}, " +
            "\"centerMarkerData\":$centerMarkerData, " +
            "\"driverStatusMarkerData\":$driverStatusMarkerData, " +
            "\"pickUpMarkerData\":$pickUpMarkerData, " +
            "\"dropOffMarkerData\":$dropOffMarkerData, " +
            "\"preliminaryRouteData\":$preliminaryRouteData, " +
            "\"driverRouteData\":$driverRouteData, " +
            "\"infoMarkersCount\":${infoMarkersData.size}, " +
            "\"destinationsCount\":${destinations.size}, " +
            "\"myLocationMarkerData\":$myLocationMarkerData, " +
            "\"cameraData\":$cameraData" +
            "}}"
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order defines the format the private Parcel constructor reads. Moving, adding or
     * removing any write needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(oldMainScreenState.name)
        parcel.writeString(newMainScreenState.name)

        // Nullable objects written directly get a 1 or 0 presence marker first, because a raw
        // writeToParcel call cannot encode null.
        if (pickUpLocation != null) {
            parcel.writeInt(1)
            pickUpLocation!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (dropOffLocation != null) {
            parcel.writeInt(1)
            dropOffLocation!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (needMoveCamera) 1 else 0)
        parcel.writeInt(if (cameraMovedByUser) 1 else 0)
        parcel.writeInt(if (needZoom) 1 else 0)
        parcel.writeInt(if (needHandleCameraMoving) 1 else 0)
        parcel.writeInt(if (myLocationButtonVisible) 1 else 0)
        // The enum is written by name, so the reader's valueOf depends on that name still
        // existing.
        parcel.writeString(followMeButtonState.name)
        parcel.writeInt(if (isFollowMeButtonVisible) 1 else 0)
        parcel.writeInt(if (mapTouchable) 1 else 0)
        parcel.writeInt(if (isPplMarkersVisible) 1 else 0)
        parcel.writeInt(if (centerMarkerVisible) 1 else 0)
        parcel.writeInt(if (driverStatusMarkerVisible) 1 else 0)
        parcel.writeInt(if (pickUpMarkerVisible) 1 else 0)
        parcel.writeInt(if (dropOffMarkerVisible) 1 else 0)
        parcel.writeInt(if (pickUpMarkerContentVisible) 1 else 0)
        parcel.writeInt(if (dropOffMarkerContentVisible) 1 else 0)
        parcel.writeInt(if (preliminaryRouteVisible) 1 else 0)
        parcel.writeInt(if (pickUpMarkerClickable) 1 else 0)
        parcel.writeInt(if (dropOffMarkerClickable) 1 else 0)

        // writeParcelable writes the class name and encodes null itself, so these fields need no
        // presence marker.
        parcel.writeParcelable(centerMarkerData, flags)
        parcel.writeParcelable(driverStatusMarkerData, flags)
        parcel.writeParcelable(pickUpMarkerData, flags)
        parcel.writeParcelable(dropOffMarkerData, flags)

        if (preliminaryRouteData != null) {
            parcel.writeInt(1)
            preliminaryRouteData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (driverRouteData != null) {
            parcel.writeInt(1)
            driverRouteData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // The count is written before the items because the reader uses it to know how many
        // records follow. Each item is written raw, without a class name.
        parcel.writeInt(infoMarkersData.size)
        infoMarkersData.forEach {
            it.writeToParcel(parcel, 0)
        }

        // Each destination goes through writeParcelable, which matches the per-item readParcelable
        // in the reader.
        parcel.writeInt(destinations.size)
        destinations.forEach {
            parcel.writeParcelable(it, flags)
        }

        if (myLocationMarkerData != null) {
            parcel.writeInt(1)
            myLocationMarkerData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // These are the last two fields, matching the end of the private constructor.
        parcel.writeParcelable(cameraData, flags)
        parcel.writeParcelable(bounds, flags)
    }

    companion object {
        /**
         * Android finds a Parcelable's creator through a static CREATOR field, and JvmField
         * exposes this property as that field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MapModel> = MapModelCreator()
    }

    class MapModelCreator : Parcelable.Creator<MapModel> {

        /**
         * Delegates to the private constructor, which reads the fields in writeToParcel order.
         */
        override fun createFromParcel(parcel: Parcel): MapModel = MapModel(parcel)

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<MapModel?> = arrayOfNulls(size)
    }
}
