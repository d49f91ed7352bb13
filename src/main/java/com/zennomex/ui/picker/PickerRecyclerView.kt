/*
 * Makes a RecyclerView act as a single-choice picker. A LinearSnapHelper snaps the nearest item
 * into the middle, and vertical padding of half the free height lets the first and last items
 * reach that middle slot, which two drawn lines frame. The padding is recomputed on size changes
 * and on adapter onChanged. When scrolling settles, or one scroll step moves half an item or more,
 * the snapped view's adapter position goes to the PickerListener. A tap on an item becomes a
 * delayed smooth scroll that centers it, while the touch still reaches the list.
 */
package com.zennomex.ui.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import pro.taxi777.Taxi777.R
import com.zennomex.util.DimenUtils

class PickerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), RecyclerView.OnItemTouchListener {

    private val snapHelper: LinearSnapHelper = LinearSnapHelper()

    private val gestureDetector: GestureDetector

    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The pixel height of one row, read from XML. It sizes the center slot and sets the half-item
     * threshold in onScrolled.
     */
    private var itemHeight: Int = 0

    private var selectedPosition: Int = NO_POSITION
    private var snapEnabled: Boolean = true

    private var edgePadding: Float = 0f

    private var pickerListener: PickerListener? = null

    private var observedAdapter: RecyclerView.Adapter<*>? = null

    interface PickerListener {
        fun onItemSelected(position: Int)
    }

    fun setPickerListener(listener: PickerListener?) {
        this.pickerListener = listener
    }

    init {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        })

        var lineWidth: Int = defaultStrokeWidth
        var lineColor = Color.GRAY
        if (attrs != null) {
            // Index 0 is read as item height, 1 as line color and 2 as line width. A zero or
            // missing item height makes require throw IllegalArgumentException, while with no
            // attrs at all itemHeight stays 0.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PickerRecyclerView)
            try {
                itemHeight = typedArray.getDimensionPixelSize(0, 0)
                require(itemHeight != 0) { "You must to specify item height in xml" }
                lineWidth = typedArray.getDimensionPixelSize(
                    2,
                    defaultStrokeWidth
                )
                lineColor =
                    typedArray.getColor(1, Color.GRAY)
            } finally {
                // Runs even when require throws.
                typedArray.recycle()
            }
        }

        // Items must draw into the padding, because the padding is where the rows above and below
        // the center row appear.
        clipToPadding = false

        linePaint.strokeWidth = lineWidth.toFloat()
        linePaint.color = lineColor

        snapHelper.attachToRecyclerView(this)

        overScrollMode = OVER_SCROLL_NEVER

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                // An idle state reports the settled position; any other state re-arms snapEnabled.
                if (i == RecyclerView.SCROLL_STATE_IDLE) {
                    if (snapEnabled) {
                        dispatchSelection(recyclerView)
                    }
                } else {
                    snapEnabled = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                super.onScrolled(recyclerView, i, i2)
                // A step of half an item or more reports at once; snapEnabled stays set, so the
                // following idle still reports the final snapped item.
                if (Math.abs(i2) >= itemHeight / 2) {
                    snapEnabled = true
                    dispatchSelection(recyclerView)
                }
            }
        })

        addOnItemTouchListener(this)
    }

    // A tap on an item scrolls it into the snap position
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val childView = rv.findChildViewUnder(e.getX(), e.getY())
        if (childView != null && gestureDetector.onTouchEvent(e)) {
            val layoutManager = getLayoutManager()
            if (layoutManager != null) {
                // Holds [dx, dy] needed to bring the tapped view to its snap point; a null result
                // becomes no move.
                val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, childView) ?: intArrayOf(0, 0)
                // The scroll starts 50 ms later, from the view's message queue rather than inside
                // the touch handling.
                rv.postDelayed(object : Runnable {
                    override fun run() {
                        rv.smoothScrollBy(snapDistance[0], snapDistance[1])
                    }
                }, 50)
            }
        }
        // Never intercepts, so the RecyclerView still handles the gesture itself.
        return false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Lines at y = edgePadding and y = height − edgePadding bound the center row; with height
        // 500 and itemHeight 100 they sit at 200 and 300.
        canvas.drawLine(0f, edgePadding, getWidth().toFloat(), edgePadding, linePaint)
        canvas.drawLine(0f, getHeight() - edgePadding, getWidth().toFloat(), getHeight() - edgePadding, linePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateVerticalPadding()
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // Unregisters from the previous adapter first so that adapter no longer calls into this
        // view.
        observedAdapter?.unregisterAdapterDataObserver(adapterObserver)
        observedAdapter = adapter
        super.setAdapter(adapter)
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver)
        }
    }

    /**
     * Observer that recomputes the vertical padding when the adapter data changes.
     */
    private val adapterObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {

        // Only the whole-data onChanged is handled; item-range notifications leave the padding as
        // it is.
        override fun onChanged() {
            super.onChanged()

            updateVerticalPadding()
        }
    }

    private fun updateVerticalPadding() {
        // With measured height 500 and itemHeight 100, padding is 200 at top and bottom, leaving
        // exactly one row between the lines.
        edgePadding = (getMeasuredHeight() - itemHeight) * 0.5f
        this.setPadding(0, edgePadding.toInt(), 0, edgePadding.toInt())
        invalidate()
    }

    private fun dispatchSelection(recyclerView: RecyclerView) {

        // Becomes NO_POSITION when there is no layout manager or no snap view, and that value is
        // passed to the listener unchanged.
        selectedPosition = findCenteredPosition(snapHelper, recyclerView)
        pickerListener?.onItemSelected(selectedPosition)
    }

    private fun findCenteredPosition(helper: SnapHelper, recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null) {

            val centerView = helper.findSnapView(layoutManager)
            if (centerView != null) {
                // findSnapView gives the child closest to the snap point, which with
                // LinearSnapHelper is the middle row.
                return layoutManager.getPosition(centerView)
            }
        }
        return NO_POSITION
    }

    companion object {

        /**
         * Computed once for the class and used when XML gives no line width or no attrs are
         * passed.
         */
        private val defaultStrokeWidth: Int = DimenUtils.dpToPx(1.0f)

    }

}
