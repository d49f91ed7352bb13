/*
 * Shows tariff groups in a RecyclerView, with each item's price state, discount, high-demand
 * arrows and a "cheap" marker, and animates the car icon of the selected item. Item data comes
 * from `updateData`, either diffed by group id or fully reset. Price data is looked up by group id
 * in the constructor map each time an item is bound. The selected and highlighted items are
 * tracked as adapter positions, where -1 means none. Their setters notify only the positions they
 * touch, so `onBindViewHolder` recomputes every visual flag from that shared state. Attach, detach
 * and recycle callbacks start and stop the looping arrows animation and the car animator.
 */
package com.zennomex.presentation.main.mainfragment.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.zennomex.api.entities.Discount
import com.zennomex.domain.entity.DiscountEntity
import com.zennomex.domain.entity.PriceEntity
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.util.DimenUtils
import com.zennomex.util.Utils
import com.zennomex.navigation.AnimatorListenerAdapter2
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import com.zennomex.util.tintProgressBar
import com.zennomex.util2.TariffIconUtils

import pro.taxi777.Taxi777.R

/**
 * A group with no entry in `tariffGroupIdPriceMap` is treated as still loading: it shows the
 * spinner, hides the dash and counts as enabled.
 */
class TariffAdapter(
    private val tariffGroupIdPriceMap: Map<Int, PriceEntity>,
    private val onTariffItemClickListener: OnTariffClickListener,
    private var pricesVisible: Boolean,
    private val showTotalPrice: Boolean
) :
    RecyclerView.Adapter<TariffAdapter.TariffViewHolder>() {

    /**
     * Mutated in place by `replaceGroups`, so this instance is never swapped out.
     */
    private val groups = ArrayList<TariffGroup>()

    /**
     * `previousPosition` lets `onBindViewHolder` tell a newly selected item, which plays the car
     * animation once, from a rebind of the same selection, which just snaps to the final state.
     */
    private var selectedPosition = -1
    private var previousPosition = -1
    private var highlightedPosition = -1

    /**
     * For example, ABSOLUTE with value 50 gives "-50₽" and RELATIVE with value 10 gives "-10%". A
     * null discount or any other type gives null, which hides the badge.
     */
    private fun formatDiscount(discount: DiscountEntity?) = when {
        discount == null -> null
        discount.type == Discount.Type.ABSOLUTE -> "-" + discount.value + "₽"
        discount.type == Discount.Type.RELATIVE -> "-" + discount.value + "%"
        else -> null
    }

    /**
     * `showTotal` chooses `totalPrice` over `price`. Only fixed prices drop the approximation
     * sign, so 350 becomes "350₽" when fixed and "≈350₽" otherwise.
     */
    private fun formatPrice(priceEntity: PriceEntity?, showTotal: Boolean): String {
        return buildString {
            val price = if (showTotal) priceEntity?.totalPrice else priceEntity?.price
            if (priceEntity?.isFixedPrice == true) {
                append(price)
            } else {
                append("≈").append(price)
            }
            append('₽')
        }
    }

    private fun replaceGroups(newGroups: List<TariffGroup>) = groups.apply {
        clear()
        addAll(newGroups)
    }

    val selectedItemPosition: Int
        get() = this.selectedPosition

    /**
     * Returns false only when the map has an entry for the group whose price is unavailable. An
     * out-of-range position or a missing entry yields true.
     */
    fun isItemEnabled(position: Int) =
        groups.getOrNull(position)?.id?.let { tariffId ->
            tariffGroupIdPriceMap[tariffId]?.isPriceAvailable
        } ?: true

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        val group = groups[position]
        val priceEntity = tariffGroupIdPriceMap[group.id]
        val formattedDiscount = formatDiscount(priceEntity?.discount)
        val selected = selectedPosition == position
        // The badge and the struck-through old price are mutually exclusive: the badge needs a
        // price of zero or less, the old price a positive one, and both appear only on the
        // selected item.
        val showDiscount = selected && priceEntity != null && priceEntity.isPriceAvailable &&
            priceEntity.price <= 0 && priceEntity.hasDiscount && formattedDiscount != null
        val showOldPrice = selected && priceEntity != null && priceEntity.isPriceAvailable &&
            priceEntity.price > 0 && (priceEntity.hasDiscount || priceEntity.newUserDiscount)
        // A cheap item never shows high-demand arrows, even when its price entry reports high
        // demand.
        val isCheap = position == highlightedPosition
        val showHighDemandIcon = selected && priceEntity != null && priceEntity.isPriceAvailable &&
            priceEntity.isShowHighDemand && priceEntity.isHighDemand && !isCheap
        // A missing entry counts as available, so the dash stays hidden while the loader spins.
        val isPriceAvailable = priceEntity == null || priceEntity.isPriceAvailable

        holder.itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.caption.text = group.title

        holder.priceLoader.changeVisibilityIfNeed(priceEntity == null)
        holder.priceUnavailableDash.changeVisibilityIfNeed(!isPriceAvailable)
        holder.highDemandArrows.changeVisibilityIfNeed(showHighDemandIcon)
        holder.cheapIcon.changeVisibilityIfNeed(isCheap)

        // Runs on every bind, because a recycled holder may still be looping arrows from an
        // earlier item.
        if (showHighDemandIcon) {
            holder.startHighDemandAnimation()
        } else {
            holder.stopHighDemandAnimation()
        }
        // A positive price with `showTotalPrice` shows the formatted total, e.g. "≈420₽".
        // Otherwise the entry's short label is shown, and nothing at all while loading.
        holder.totalPrice.text = when {
            priceEntity != null && priceEntity.price > 0 && showTotalPrice ->
                formatPrice(priceEntity, true)
            priceEntity != null ->
                priceEntity.shortLabel
            else -> null
        }
        holder.totalPrice.changeVisibilityIfNeed(priceEntity != null && isPriceAvailable)

        // Always formatted from `price`, not the total; the strike-through flag is set once in the
        // holder's init.
        holder.oldPrice.text = formatPrice(priceEntity, false)
        holder.oldPrice.changeVisibilityIfNeed(showOldPrice && isPriceAvailable)

        holder.discountBadge.changeVisibilityIfNeed(showDiscount && isPriceAvailable)
        holder.discountBadge.text = formattedDiscount

        holder.carIcon.setImageResource(TariffIconUtils.getTariffIconRes(group))
        (holder.contentContainer.layoutParams as RecyclerView.LayoutParams).apply {
            // Adds edge spacing before the first item and after the last. A single-item list takes
            // only the left margin, because position 0 is checked first.
            if (position == 0) {
                setMargins(MARGIN, 0, 0, 0)
            } else if (position == groups.size - 1) {
                setMargins(0, 0, MARGIN, 0)
            } else {
                setMargins(0, 0, 0, 0)
            }
        }

        // `animated` is true only for a selected item whose position differs from
        // `previousPosition`. Copying the selection into `previousPosition` afterwards stops later
        // rebinds of the same item, such as the one from `setPricesVisible`, from replaying the
        // animation.
        holder.animateState(selected, selected && previousPosition != selectedPosition)
        if (selected) {
            previousPosition = selectedPosition
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TariffViewHolder(parent.inflateView(R.layout.layout_tariff_item))

    override fun onViewAttachedToWindow(holder: TariffViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The cast assumes the arrows image holds an `Animatable` drawable; the animation was
        // stopped on detach, so it is resumed here.
        if (holder.highDemandArrows.visibility == View.VISIBLE &&
            !(holder.highDemandArrows.drawable as Animatable).isRunning
        ) {
            holder.startHighDemandAnimation()
        }
    }

    override fun onViewDetachedFromWindow(holder: TariffViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stopping here and on recycle also cancels the car animator, so its end listener cannot
        // write icon state into a holder that now shows another item.
        holder.stopHighDemandAnimation()
        holder.clearAnimation()
    }

    override fun onViewRecycled(holder: TariffViewHolder) {
        super.onViewRecycled(holder)
        holder.stopHighDemandAnimation()
        holder.clearAnimation()
    }

    fun clearHighlight() {
        notifyItemChanged(highlightedPosition)
        highlightedPosition = -1
    }

    /**
     * Both the old and the new position are rebound. Because `previousPosition` differs from the
     * new selection, the new item animates in.
     */
    fun setSelectedPosition(newSelectedPosition: Int) {
        previousPosition = selectedPosition
        selectedPosition = newSelectedPosition
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
    }

    fun updateData(newData: List<TariffGroup>, fullReset: Boolean) {
        if (!fullReset) {
            // The diff must be computed before `replaceGroups`, because `groups` is the same list
            // object handed to the callback and is overwritten in place.
            val diffResult = DiffUtil.calculateDiff(TariffDiffCallback(groups, newData))
            replaceGroups(newData)
            diffResult.dispatchUpdatesTo(this)
        } else {
            replaceGroups(newData)
            // A full reset drops the highlight but keeps `selectedPosition` unchanged.
            highlightedPosition = -1
            notifyDataSetChanged()
        }
    }

    fun setPricesVisible(visible: Boolean) {
        if (pricesVisible != visible) {
            pricesVisible = visible
            // Only the selected item is rebound.
            notifyItemChanged(selectedPosition)
        }
    }

    fun setHighlightedPosition(position: Int) {
        // Rebinds the previously highlighted item so its cheap icon disappears before the new one
        // is drawn.
        clearHighlight()
        highlightedPosition = position
        notifyItemChanged(position)
    }

    /**
     * Inner, so clicks can read the adapter's `selectedPosition` and listener.
     */
    inner class TariffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val contentContainer: ViewGroup = itemView.findViewById(R.id.content_container)
        val caption: TextView = itemView.findViewById(R.id.caption)
        val priceLoader: ProgressBar = itemView.findViewById(R.id.price_loader)
        val totalPrice: TextView = itemView.findViewById(R.id.total_price)
        val priceUnavailableDash: View = itemView.findViewById(R.id.price_unavailable_dash)
        val highDemandArrows: ImageView = itemView.findViewById(R.id.high_demand_arrows)
        val oldPrice: TextView = itemView.findViewById(R.id.old_price)
        val discountBadge: TextView = itemView.findViewById(R.id.discount_badge)
        val carIcon: ImageView = itemView.findViewById(R.id.car_icon)
        val cheapIcon: ImageView = itemView.findViewById(R.id.cheap_icon)
        private val easeInterpolator: Interpolator = Utils.newCmEaseInterpolator()
        /**
         * Held so a running animation can be cancelled before a new state is applied or the holder
         * is reused.
         */
        private var carAnimator: Animator? = null

        // Restarts the high demand arrows animation each time it ends
        private val drawableCallback: Animatable2Compat.AnimationCallback = object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                // Posted so the restart runs after the end callback has returned rather than
                // inside it.
                highDemandArrows.post {
                    (highDemandArrows.drawable as Animatable).start()
                }
            }
        }

        init {
            itemView.setOnClickListener(this)
            cheapIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_cheap_tariff))
            priceLoader.tintProgressBar(R.color.main_primary_color)
            oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        fun clearAnimation() {
            carIcon.clearAnimation()
            cancelCarAnimator()
            highDemandArrows.clearAnimation()
        }

        private fun cancelCarAnimator() {
            // Listeners are removed first because cancelling an Animator also fires
            // `onAnimationEnd`, which would otherwise apply the stale target state.
            carAnimator?.removeAllListeners()
            carAnimator?.cancel()
            carAnimator = null
        }

        /**
         * Selected means translationX 4, alpha 1 and scale 1; unselected means 0, 0.4 and 0.9. The
         * end listener writes these exact values, so the icon settles on them whatever the
         * animator resource leaves behind.
         */
        fun animateState(selected: Boolean, animated: Boolean) {
            val transition = if (selected) 4.0f else 0.0f
            val alpha = if (selected) 1.0f else 0.4f
            val scale = if (selected) 1.0f else 0.9f
            cancelCarAnimator()
            if (animated) {
                carIcon.clearAnimation()
                val animRes = if (selected) R.animator.tariff_car_in else R.animator.tariff_car_out
                val animator = AnimatorInflater.loadAnimator(itemView.context, animRes)
                animator.setTarget(carIcon)
                animator.addListener(
                    object : AnimatorListenerAdapter2() {
                        override fun onAnimationEnd(animation: Animator) {
                            setScale(scale)
                            carIcon.translationX = transition
                            carIcon.alpha = alpha
                        }
                    }
                )
                animator.interpolator = easeInterpolator
                animator.start()
                carAnimator = animator
            } else {
                setScale(scale)
                carIcon.translationX = transition
                carIcon.alpha = alpha
            }
        }

        fun setScale(scale: Float) {
            carIcon.scaleX = scale
            carIcon.scaleY = scale
        }

        fun startHighDemandAnimation() {
            // The callback is registered before starting, so each finished run restarts and the
            // arrows loop.
            AnimatedVectorDrawableCompat.registerAnimationCallback(highDemandArrows.drawable, drawableCallback)
            (highDemandArrows.drawable as Animatable).start()
        }

        fun stopHighDemandAnimation() {
            // The callback is unregistered before stopping, so an end event cannot restart the
            // arrows.
            AnimatedVectorDrawableCompat.unregisterAnimationCallback(highDemandArrows.drawable, drawableCallback)
            (highDemandArrows.drawable as Animatable).stop()
        }

        override fun onClick(v: View) {
            // `NO_POSITION` occurs while the holder is being removed or its position is pending;
            // such clicks are ignored.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onTariffItemClickListener.onTariffClick(position)
                // The listener is called for every valid click. The haptic check runs after it
                // returns, so it sees any selection change the listener has made.
                if (selectedPosition != position) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                }
            }
        }
    }

    private class TariffDiffCallback(
        private val oldList: List<TariffGroup>,
        private val newList: List<TariffGroup>
    ) : DiffUtil.Callback() {

        /**
         * Returning false makes every item matched by id count as changed, so it is rebound and
         * picks up current prices.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = false

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldGroup = oldList[oldItemPosition]
            val newGroup = newList[newItemPosition]
            return oldGroup.id == newGroup.id
        }

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size
    }

    /**
     * Receives the adapter position of a clicked item.
     */
    interface OnTariffClickListener {
        fun onTariffClick(position: Int)
    }

    companion object {
        /**
         * 16dp converted to pixels once, when the companion is initialised.
         */
        val MARGIN = DimenUtils.dpToPx(16f)
    }
}
