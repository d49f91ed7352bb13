/*
 * Shows each child seat option as a row with minus and plus controls and keeps a per-id count of
 * how many of that seat are picked. setSelectedChildSeats seeds the counts from a list where one
 * seat may repeat, and row clicks change them. getSelectedSeatsList turns them back into such a
 * list, which is reported to ChildSeatListener after every click. The total across all ids is
 * capped at MAX_CHILD_SEATS_COUNT, and reaching the cap disables plus on every row, so each click
 * rebinds the whole range.
 */
package com.zennomex.presentation.main.childseats.view

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.api.entities.ChildSeat
import com.zennomex.util.ResourceProvider
import com.zennomex.util.tintDrawable
import kotlin.collections.sort
import pro.taxi777.Taxi777.R

class ChildSeatsAdapter(
    private val childSeats: List<ChildSeat>,
    private val listener: ChildSeatListener,
    resourceUtils: ResourceProvider
) : RecyclerView.Adapter<ChildSeatsAdapter.SeatViewHolder>() {

    private val minusDrawableEnabled = resourceUtils.getDrawable(R.drawable.ic_minus)
    private val plusDrawableEnabled = resourceUtils.getDrawable(R.drawable.ic_plus)

    /**
     * Disabled icons are built in init below from the enabled ones.
     */
    private val minusDrawableDisabled: Drawable

    private val plusDrawableDisabled: Drawable

    /**
     * Maps seat id to picked count; SparseIntArray.get returns 0 for an id with no entry.
     */
    private val selectedCounts = SparseIntArray()

    /**
     * Each disabled icon is a mutated copy of the enabled one's constant state, so the tint leaves
     * the enabled drawable and other users of the same resource unchanged; constantState!! throws
     * if the drawable has none.
     */
    init {
        with(minusDrawableEnabled.constantState!!.newDrawable().mutate()) {
            val colorFilter = resourceUtils.getColor(R.color.black_30)
            minusDrawableDisabled = tintDrawable(colorFilter)
        }
        with(plusDrawableEnabled.constantState!!.newDrawable().mutate()) {
            val colorFilter = resourceUtils.getColor(R.color.black_30)
            plusDrawableDisabled = tintDrawable(colorFilter)
        }
    }

    /**
     * Rebuilds the counts from a list where a seat appears once per pick, e.g. [A, A, B] gives
     * A=2, B=1 and 0 for every other option. It posts no change notification, so rows show these
     * counts when they are next bound.
     */
    fun setSelectedChildSeats(selectedChildSeats: List<ChildSeat>) {
        selectedCounts.clear()

        for (childSeat in childSeats) {
            selectedCounts.put(childSeat.id, 0)
        }

        selectedChildSeats.forEach { childSeat -> selectedCounts.put(childSeat.id, selectedCounts.get(childSeat.id) + 1) }
    }

    /**
     * Expands the counts back into one entry per pick, walking only the ids in childSeats. It then
     * sorts by ChildSeat's natural ordering; e.g. A=2, B=0 gives [A, A].
     */
    fun getSelectedSeatsList(): List<ChildSeat> {
        val selectedSeats = mutableListOf<ChildSeat>()

        for (i in childSeats.indices) {
            for (j in 0 until selectedCounts.get(childSeats[i].id)) {
                selectedSeats.add(childSeats[i])
            }
        }

        selectedSeats.sort()

        return selectedSeats
    }

    override fun getItemCount(): Int = childSeats.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatViewHolder =
        SeatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_child_seat, parent, false))

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SeatViewHolder, position: Int) {
        val childSeatRate = childSeats[position]

        holder.caption.text = childSeatRate.oneItemCaption
        // The predicate trims leading and trailing characters at or below a space, not the comma
        // between the captions.
        holder.description.text = "${childSeatRate.weightCaption}, ${childSeatRate.ageCaption}".trim { it <= ' ' }
        holder.count.text = "${selectedCounts.get(childSeatRate.id)}"

        // Plus is disabled on every row once the total reaches the cap, e.g. A=1 and B=1 make 2.
        // Minus stays enabled only on rows whose own count is above 0.
        val isMaxSeatsCount = countSelectedSeats() == MAX_CHILD_SEATS_COUNT
        holder.setPlusEnabled(!isMaxSeatsCount)
        holder.setMinusEnabled(selectedCounts.get(childSeatRate.id) > 0)
    }

    /**
     * Sums every stored count, so the cap is checked against all seats, not just the row being
     * bound.
     */
    private fun countSelectedSeats(): Int {
        var selectedSeatsCount = 0
        for (i in 0 until selectedCounts.size()) {
            val key = selectedCounts.keyAt(i)
            selectedSeatsCount += selectedCounts.get(key)
        }
        return selectedSeatsCount
    }

    inner class SeatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val caption: TextView = itemView.findViewById(R.id.child_seat_caption)

        val description: TextView = itemView.findViewById(R.id.child_seat_description)

        val count: TextView = itemView.findViewById(R.id.child_seats_count_text)

        val minusContainer: ViewGroup = itemView.findViewById(R.id.child_seat_minus_btn_container)
        val plusContainer: ViewGroup = itemView.findViewById(R.id.child_seat_plus_btn_container)

        private val minusButton: Button = itemView.findViewById(R.id.btn_child_seat_minus)
        private val plusButton: Button = itemView.findViewById(R.id.btn_child_seat_plus)

        private val minusIcon: ImageView = itemView.findViewById(R.id.img_child_seat_minus)
        private val plusIcon: ImageView = itemView.findViewById(R.id.img_child_seat_plus)

        init {
            minusContainer.setOnClickListener(this)
            plusContainer.setOnClickListener(this)
            minusButton.setOnClickListener(this)
            plusButton.setOnClickListener(this)
        }

        fun setMinusEnabled(enabled: Boolean) {
            minusButton.isEnabled = enabled
            minusIcon.setImageDrawable(if (enabled) minusDrawableEnabled else minusDrawableDisabled)
        }

        fun setPlusEnabled(enabled: Boolean) {
            plusButton.isEnabled = enabled
            plusIcon.setImageDrawable(if (enabled) plusDrawableEnabled else plusDrawableDisabled)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the holder has no current item; such clicks
            // change nothing.
            if (position != RecyclerView.NO_POSITION) {
                val seatId = childSeats[position].id
                val oldValue = selectedCounts.get(seatId)
                // totalCount is read before the change, so with a total of 1 a plus still adds one
                // and with 2 it does nothing. Together with the oldValue check, this keeps each
                // count at 0 or more however the click arrived.
                val totalCount = countSelectedSeats()
                when (v.id) {
                    R.id.btn_child_seat_minus -> {
                        if (oldValue > 0) selectedCounts.put(seatId, oldValue - 1)
                    }
                    R.id.btn_child_seat_plus -> {
                        if (totalCount < MAX_CHILD_SEATS_COUNT) {
                            selectedCounts.put(seatId, oldValue + 1)
                        }
                    }
                    // A container click runs performClick on its button, which re-enters onClick
                    // with the button's id and applies the count change there. isPressed is set,
                    // then cleared on a posted message, to show press feedback.
                    R.id.child_seat_plus_btn_container -> {
                        plusButton.performClick()
                        plusButton.isPressed = true
                        plusButton.post { plusButton.isPressed = false }
                    }
                    R.id.child_seat_minus_btn_container -> {
                        minusButton.performClick()
                        minusButton.isPressed = true
                        minusButton.post { minusButton.isPressed = false }
                    }
                }

                // Every row is rebound because one change can flip the plus state of all rows at
                // the cap.
                notifyItemRangeChanged(0, childSeats.size)
                listener.onSelectedChildSeatsChanged(getSelectedSeatsList())
            }
        }
    }

    interface ChildSeatListener {
        fun onSelectedChildSeatsChanged(selectedSeats: List<ChildSeat>)
    }

    companion object {
        /**
         * Limit on the sum of all counts, not on any single seat.
         */
        private const val MAX_CHILD_SEATS_COUNT = 2
    }
}
