/*
 * Hosts the views laid over the map: a pulsing marker placed by screen point, and a set of ppl
 * markers kept in a map keyed by marker id. setPplMarkers syncs that set with a given list by
 * removing, moving or adding containers. It then runs an overlap check that hides every unselected
 * label when any two markers clash on screen. Whether a whole marker shows depends on two flags:
 * pplMarkersFlag from the last setPplMarkers call and pplMarkersVisibleFlag. While attached, a
 * global layout listener looks up the pick-up, drop-off and finding-driver views by id after each
 * layout pass.
 */
package com.zennomex.presentation.main.map.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import com.zennomex.maplisteners.PplMarkerListener
import com.zennomex.presentation.main.map.mapdata.PplMarkerData
import com.zennomex.presentation.main.map.mapdata.PplViewMarkerData
import com.zennomex.ui.view.BaseFrameLayout
import com.zennomex.ui.view.FindingDriverAnimView
import com.zennomex.ui.view.marker.MarkerContainer
import com.zennomex.ui.view.marker.MarkerPulseView
import com.zennomex.ui.view.marker.ppl.PplMarkerContainer
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.navigation.ViewPropertyAnimatorListenerAdapter
import com.zennomex.navigation.ViewOverlapChecker
import com.zennomex.util.moveViewCenter
import com.zennomex.util.moveViewCenterAndRotate
import pro.taxi777.Taxi777.R

/**
 * Контейнер для размещения вью на карте, в нашем случае пинов, цели, начального пина [MarkerContainer], найденого
 * водителя [FindingDriverAnimView], надписи ожидаемого автомобиля [PplMarkerContainer]
 */
class MapContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseFrameLayout(context, attrs, defStyle), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Registered at construction, before the view is attached.
     */
    init {
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init has already added the listener once, so removing it first keeps it from being
        // registered twice.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        // Paired with onAttachedToWindow so the tree observer does not keep this view after
        // detach.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

    private var pickUpMarkerContainer: MarkerContainer? = null
    private var dropOffMarkerContainer: MarkerContainer? = null
    private var findingDriverView: FindingDriverAnimView? = null
    private var animatedMarker: MarkerPulseView? = null

    /**
     * Set by every setPplMarkers call. While it is false, isLabelVisible is false for every
     * marker.
     */
    private var pplMarkersFlag = false

    private var pplMarkerClickListener: PplMarkerListener? = null
    private val pplMarkersMap = HashMap<String, PplMarkerContainer>()

    private var pplMarkersVisibleFlag = true

    private val viewIntersector: ViewOverlapChecker by lazy { ViewOverlapChecker() }

    /**
     * Checks every ordered pair of distinct containers and returns on the first hit. Each pair is
     * compared label to label, label to pin and pin to label, never pin to pin. With zero or one
     * marker the result is false, and the cost grows with the square of the marker count.
     */
    private fun hasOverlappingPplLabels(): Boolean {
        for (outer in pplMarkersMap.values) {
            for (inner in pplMarkersMap.values) {
                if (outer !== inner) {
                    if (viewIntersector.isOverlapping(outer.pplLabelView, inner.pplLabelView)
                        || viewIntersector.isOverlapping(
                            outer.pplLabelView,
                            inner.pplView
                        )
                        || viewIntersector.isOverlapping(
                            outer.pplView,
                            inner.pplLabelView
                        )
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Acts on the whole container, unlike updateLabelsVisibility, which sets only the label view.
     */
    private fun applyLabelVisibility(ppl: PplMarkerContainer) {
        val visible = isLabelVisible(ppl)
        ppl.changeVisibilityIfNeed(visible)
    }

    /**
     * All or nothing: one clash anywhere makes every unselected label INVISIBLE, not only the
     * clashing ones, while selected labels stay VISIBLE. Example: with A selected and only B and C
     * overlapping, A's label stays shown and B's and C's are hidden.
     */
    private fun updateLabelsVisibility() {
        val hasOverlappingLabels = hasOverlappingPplLabels()
        for (ppl in pplMarkersMap.values) {
            if (!ppl.isSelected && hasOverlappingLabels) {
                ppl.pplLabelView?.setVisibility(View.INVISIBLE)
            } else {
                ppl.pplLabelView?.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun isLabelVisible(ppl: PplMarkerContainer): Boolean {
        // Example: with pplMarkersFlag true and pplMarkersVisibleFlag false, only a selected
        // marker is shown; with pplMarkersFlag false, none is.
        return (ppl.isSelected || pplMarkersVisibleFlag) && pplMarkersFlag
    }

    /**
     * Добавляет вью в контейнер на позицию с индексом 1.
     */
    fun addOverlayView(overlayView: View) {
        // ViewGroup.addView throws when the index is past the child count, so the container must
        // already hold at least one child.
        addView(overlayView, 1)
    }

    /**
     * Only the selection state changes here. Visibility is reapplied by the next setPplMarkers,
     * onZoomChanged or setPplMarkersVisibleFlag call.
     */
    fun deselectAllPplMarkers() {
        for (mapEntry in pplMarkersMap.entries) {
            val pplContainer = mapEntry.value
            pplContainer.isSelected = false
        }
    }

    /**
     * animate is passed on only to an existing marker. A new marker is added at index 1 and fades
     * in over 250 ms.
     */
    fun moveAnimatedMarker(position: Point, rotation: Float, animate: Boolean) {
        animatedMarker?.let {
            it.setMarkerAnimationState(animate)
            it.moveViewCenterAndRotate(position, rotation)
        } ?: run {
            val markerPulseView = MarkerPulseView(context)
            markerPulseView.rotation = rotation
            markerPulseView.alpha = 0f
            addView(markerPulseView, 1)
            // Offsetting by half the marker size puts the view's center on position.
            markerPulseView.x = (position.x - markerPulseView.markerSize / 2).toFloat()
            markerPulseView.y = (position.y - markerPulseView.markerSize / 2).toFloat()
            val animator = ViewCompat.animate(markerPulseView)
            animator.setDuration(250L)
            animator.alpha(1f)
            animator.start()
            animatedMarker = markerPulseView
        }
    }

    /**
     * Отображение ppl маркеров согласно переданным данным.
     */
    fun setPplMarkers(pplMarkers: List<PplViewMarkerData>, flag: Boolean) {
        // Set before the loops so that isLabelVisible below already uses the new value.
        pplMarkersFlag = flag
        //удаляем лишние маркеры
        val markersToLeave = HashSet<String>()
        for (marker in pplMarkers) {
            markersToLeave.add(marker.markerId)
        }

        // Stale entries are removed through the iterator so the map can shrink during the loop. An
        // empty list removes every marker.
        val it = pplMarkersMap.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            if (!markersToLeave.contains(entry.key)) {
                removeView(entry.value)
                it.remove()
            }
        }
        //добавляем новые маркеры
        for (marker in pplMarkers) {
            // If the list repeats an id, the later entry finds the container just added and only
            // moves it.
            val pplMarker: PplMarkerContainer? = pplMarkersMap[marker.markerId]
            if (pplMarker != null) {
                // ppl маркер уже существует, просто подвинем его
                applyLabelVisibility(pplMarker)
                pplMarker.moveViewCenter(marker.point)
            } else {
                //маркера еще нет его надо добавить
                val ppl = PplMarkerContainer(context)
                ppl.initPplView(marker.markerData.pplType)
                ppl.setLabel(marker.markerData.title)
                ppl.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (v?.visibility == View.VISIBLE) {
                            pplMarkerClickListener?.onPplMarkerClicked(marker.markerData)
                        }
                    }
                })

                //анимируем появление ppl-маркера
                val labelVisible = isLabelVisible(ppl)
                // A marker that will show starts transparent and fades in. A hidden one is made
                // INVISIBLE at full alpha so that it is opaque if shown later.
                if (labelVisible) {
                    ppl.alpha = 0f
                } else {
                    ppl.visibility = View.INVISIBLE
                    ppl.alpha = 1f
                }

                addView(ppl)
                ppl.moveViewCenter(marker.point)
                // Нужно, чтобы новые маркеры были ближе к пользователю и выше остальных маркеров
                ppl.bringToFront()

                if (labelVisible) {
                    val animator = ViewCompat.animate(ppl)
                    animator.alpha(1f)
                    animator.setDuration(250L)
                    animator.start()
                }

                pplMarkersMap[marker.markerId] = ppl
            }
        }
        // Runs once after all markers are placed, so the overlap check sees their final positions.
        updateLabelsVisibility()
    }

    fun movePplMarker(pplMarkerData: PplMarkerData, position: Point) {
        // An id not in the map is ignored.
        pplMarkersMap[pplMarkerData.id]?.let { pplMarker ->
            pplMarker.moveViewCenter(position)
        }
    }

    fun onZoomChanged(zoom: Float) {
        // Re-runs the label overlap check for the current marker positions.
        updateLabelsVisibility()
    }

    /**
     * Удаляет вью, переданное в [addOverlayView], из контейнера.
     */
    fun removeOverlayView(overlayView: View) {
        removeView(overlayView)
    }

    /**
     * The field is cleared at once, and both listener callbacks remove the view, so the marker is
     * gone however the fade ends. Calling this with no marker does nothing.
     */
    fun hideAnimatedMarker() {
        val marker = animatedMarker
        if (marker != null) {
            animatedMarker = null
            val animator = ViewCompat.animate(marker)
            animator.alpha(0f)
            animator.setDuration(250L)
            animator.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationCancel(view: View) {
                    removeView(marker)
                    // The identity check leaves alone any new marker that moveAnimatedMarker
                    // created while this one faded out.
                    if (animatedMarker === marker) animatedMarker = null
                }

                override fun onAnimationEnd(view: View) {
                    removeView(marker)
                    if (animatedMarker === marker) animatedMarker = null
                }
            })
            animator.start()
        }
    }

    fun clearPplMarkers() {
        // The pulsing marker is not touched here.
        for (pplMarker in pplMarkersMap.entries) {
            removeView(pplMarker.value)
        }
        pplMarkersMap.clear()
    }

    override fun onGlobalLayout() {
        // Runs on every layout pass, so these fields follow views added or replaced later.
        pickUpMarkerContainer = findViewById(R.id.pick_up_marker_container)
        dropOffMarkerContainer = findViewById(R.id.drop_off_marker_container)
        findingDriverView = findViewById(R.id.finding_driver_marker_view)
    }

    /**
     * The matching container gets shrinkOrReset and every other one gets growOrReset. An id not in
     * the map gives the same result as resetPplMarkers.
     */
    fun highlightPplMarker(pplMarkerData: PplMarkerData) {
        for (pplMarker in pplMarkersMap.entries) {
            if (pplMarker.key == pplMarkerData.id) {
                pplMarker.value.shrinkOrReset()
            } else {
                pplMarker.value.growOrReset()
            }
        }
    }

    fun resetPplMarkers() {
        for (pplMarker in pplMarkersMap.entries) {
            pplMarker.value.growOrReset()
        }
    }

    /**
     * Leaves at most one container selected, and an unknown id deselects all. Visibility is not
     * reapplied here.
     */
    fun selectPplMarker(pplMarkerData: PplMarkerData) {
        for (pplMarker in pplMarkersMap.entries) {
            if (pplMarker.key == pplMarkerData.id) {
                pplMarker.value.isSelected = true
                //выбранный маркер ставим ближе к пользователю
                pplMarker.value.bringToFront()
            } else {
                pplMarker.value.isSelected = false
            }
        }
    }

    fun setPplMarkerClickListener(listener: PplMarkerListener) {
        this.pplMarkerClickListener = listener
    }

    fun setPplMarkersVisibleFlag(pplMarkersVisibleFlag: Boolean) {
        // Reapplies container visibility at once, unlike the selection methods.
        this.pplMarkersVisibleFlag = pplMarkersVisibleFlag
        for (ppl in pplMarkersMap.values) {
            applyLabelVisibility(ppl)
        }
    }
}
