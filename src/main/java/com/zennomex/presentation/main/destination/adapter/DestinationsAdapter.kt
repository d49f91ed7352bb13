/*
 * Shows an ordered list of places in a RecyclerView where the leading run of completed
 * destinations is locked and the remaining ones can be dragged, removed or clicked. The state is
 * shared by the adapter, its ItemTouchHelper callback and the view holders: the place list, the
 * completed ids, the index of the last completed place, and a reorder switch. Touching a row's
 * move handle starts a drag. The callback then decides whether the row may move and where it may
 * drop, and it reorders the list step by step. When the gesture ends, or a row is removed, the
 * listener receives a fresh copy of the list.
 */
package com.zennomex.presentation.main.destination.adapter

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.util.ResourceProvider
import com.zennomex.util.clearAddAll
import com.zennomex.util.inflateView
import com.zennomex.navigation.BaseViewHolder
import com.zennomex.util.toAlpha
import com.zennomex.util2.PlaceUtils
import pro.taxi777.Taxi777.R

/**
 * Takes a nullable listener, so every callback is skipped when none is given.
 */
class DestinationsAdapter(
    private val resourceUtils: ResourceProvider,
    private val listener: DestinationListener?
) : RecyclerView.Adapter<DestinationsAdapter.DestinationViewHolder>() {

    /**
     * Backing list in display order; drags and removals change it in place.
     */
    private val destinations = ArrayList<PlaceObject>()
    /**
     * Ids counted as completed when deciding whether a row is locked.
     */
    private val completedIds = ArrayList<Int>()

    /**
     * Index of the last completed place, or -1 (equal to RecyclerView.NO_POSITION) when none is
     * completed; rows above this index are the movable ones.
     */
    private var completedPosition = -1
    private var reorderable = true

    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun canDropOver(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Both the dragged row and the row under it must lie past the completed prefix. With
            // completedPosition 1, a row cannot be dropped on position 0 or 1.
            val fromPosition = current.adapterPosition
            val toPosition = target.adapterPosition
            return fromPosition != RecyclerView.NO_POSITION
                && toPosition != RecyclerView.NO_POSITION
                && fromPosition > completedPosition
                && toPosition > completedPosition
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val place = destinations[position]
                // Returning 0 disables dragging for a completed row, when fewer than two rows
                // remain to reorder, or while reordering is turned off.
                if (PlaceUtils.isDestinationCompleted(place, completedIds)
                    || countUncompleted() < 2
                    || !reorderable
                ) {
                    return 0
                }
                // No swipe directions are given, so onSwiped is never reached.
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags)
            }
            return 0
        }

        override fun onMove(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = current.adapterPosition
            val toPosition = target.adapterPosition
            if (fromPosition != RecyclerView.NO_POSITION && toPosition != RecyclerView.NO_POSITION) {
                // Remove-then-insert moves one item. From 2 to 3, [a,b,c,d] becomes [a,b,d,c].
                val item = destinations[fromPosition]
                destinations.removeAt(fromPosition)
                destinations.add(toPosition, item)
                notifyItemMoved(fromPosition, toPosition)
                return true
            }
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // do nothing
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            when (actionState) {
                // The idle state arrives once the drag is released, so the listener gets one
                // update per gesture instead of one per step.
                ItemTouchHelper.ACTION_STATE_IDLE -> {
                    listener?.onDestinationsChanged(getDestinationsCopy())
                }
            }
        }
    })

    /**
     * Counts rows after the completed prefix. With 5 places and completedPosition 1, the result is
     * 5 - 2 = 3.
     */
    private fun countUncompleted(): Int {
        if (completedPosition == RecyclerView.NO_POSITION) {
            return destinations.size
        }
        return destinations.size - (completedPosition + 1)
    }

    override fun getItemCount(): Int = destinations.size

    /**
     * A null view is ignored, so drags only work after a real RecyclerView is attached.
     */
    fun attachToRecyclerView(view: RecyclerView?) {
        view?.let {
            itemTouchHelper.attachToRecyclerView(it)
        }
    }

    /**
     * Returns a new list, so receivers cannot change the adapter's backing list.
     */
    fun getDestinationsCopy(): ArrayList<PlaceObject> {
        return ArrayList(destinations)
    }

    override fun onBindViewHolder(holder: DestinationViewHolder, position: Int) {
        holder.bind(destinations[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationViewHolder {
        return DestinationViewHolder(
            itemView = parent.inflateView(R.layout.item_destination, false)
        )
    }

    /**
     * completedPosition is looked up in the current destinations, so this must run after
     * setDestinations, or the index will refer to the old list.
     */
    fun setCompletedIds(completedDestinationsIds: List<Int>) {
        completedIds.clearAddAll(completedDestinationsIds)
        completedPosition = PlaceUtils.findLastCompletedDestinationIndex(
            destinations, completedDestinationsIds
        )
    }

    fun setDestinations(destinations: List<PlaceObject>) {
        this.destinations.clearAddAll(destinations)
    }

    fun setReorderable(reorderable: Boolean) {
        this.reorderable = reorderable
    }

    inner class DestinationViewHolder(itemView: View) :
        BaseViewHolder<PlaceObject>(itemView),
        View.OnClickListener {

        private val actionView: View = itemView.findViewById(R.id.destination_action_view)
        private val actionIcon: ImageView = itemView.findViewById(R.id.destination_action_icon)
        private val text: TextView = itemView.findViewById(R.id.destination_text)
        private val moveView: View = itemView.findViewById(R.id.move_destination_view)
        private val moveIcon: ImageView = itemView.findViewById(R.id.move_destination_icon)

        /**
         * Pressing the handle starts the drag at once, with no long-press. The drag still passes
         * through getMovementFlags, and returning false leaves the touch to other handlers.
         */
        init {
            moveView.setOnTouchListener(object : View.OnTouchListener {

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(this@DestinationViewHolder)
                    }
                    return false
                }
            })
        }

        override fun onClick(v: View) {
            // The position is NO_POSITION while the row is being removed or re-laid out, and such
            // clicks are dropped.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                when (v.id) {
                    R.id.destination_action_view -> {
                        // Removal changes the list and notifies the listener, but
                        // completedPosition is not recomputed here.
                        destinations.removeAt(position)
                        notifyItemRemoved(position)
                        listener?.onDestinationsChanged(getDestinationsCopy())
                    }
                    R.id.destination_text -> {
                        listener?.onDestinationClicked(destinations[position])
                    }
                }
            }
        }

        fun bind(item: PlaceObject) {
            val position = adapterPosition
            val placeText = PlaceUtils.getPlaceDisplayText(item, resourceUtils)
            text.text = placeText

            // A list with only one item has nothing to reorder, so the handle is hidden while
            // keeping its space.
            moveView.visibility = if (itemCount == 1) View.INVISIBLE else View.VISIBLE

            // A row is locked when it lies before the last completed index or its id is completed.
            // Locked rows show the done icon at full opacity and lose all click handling.
            if (position < completedPosition
                || PlaceUtils.isDestinationCompleted(item, completedIds)
            ) {
                actionIcon.imageAlpha = toAlpha(1f)
                moveIcon.imageAlpha = toAlpha(1f)
                text.alpha = 1f
                moveView.visibility = View.INVISIBLE

                actionIcon.setImageResource(R.drawable.ic_done)
                actionView.visibility = View.VISIBLE
                actionView.setOnClickListener(null)
                text.setOnClickListener(null)
                moveView.setOnClickListener(null)
                return
            }

            actionIcon.setImageResource(R.drawable.ic_close_grey)
            // The single destination left after the completed ones cannot be removed
            if (completedPosition != RecyclerView.NO_POSITION
                && position == completedPosition + 1
                && position == destinations.size - 1
            ) {
                // For example, with completedPosition 1 and three places, position 2 hides its
                // remove button.
                actionView.visibility = View.INVISIBLE
                actionView.setOnClickListener(null)
            } else {
                actionView.setOnClickListener(this)
                actionView.visibility = View.VISIBLE
            }
            // Reordering also gates removal and clicks: when it is off, rows are dimmed to 30%
            // opacity and their listeners are cleared.
            if (reorderable) {
                actionIcon.imageAlpha = toAlpha(1f)
                moveIcon.imageAlpha = toAlpha(1f)
                text.alpha = 1f
                actionView.setOnClickListener(this)
                text.setOnClickListener(this)
                moveView.setOnClickListener(this)
            } else {
                actionIcon.imageAlpha = toAlpha(0.3f)
                moveIcon.imageAlpha = toAlpha(0.3f)
                text.alpha = 0.3f
                actionView.setOnClickListener(null)
                text.setOnClickListener(null)
                moveView.setOnClickListener(null)
            }

            // With fewer than two movable rows, the handle is hidden, which matches
            // getMovementFlags refusing the drag.
            if (countUncompleted() < 2) {
                moveView.visibility = View.INVISIBLE
                moveView.setOnClickListener(null)
            }
        }
    }

    /**
     * Receives the full list after a drag or removal, and the tapped place when a row's text is
     * clicked.
     */
    interface DestinationListener {
        fun onDestinationsChanged(destinations: List<PlaceObject>)
        fun onDestinationClicked(place: PlaceObject)
    }
}
