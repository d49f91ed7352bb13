/*
 * RecyclerView adapter that groups coupons by status and shows them as one scrolling list, with an
 * optional title above each non-empty group. submitCoupons rebuilds the flat items list, which
 * holds both coupons and section headers. getItemViewType, onBindViewHolder and the click handler
 * all index that list by position, and the view type picks which holder is built.
 * SectionDividerDecoration reads those view types back from the adapter to draw a divider wherever
 * a coupon is followed by a header.
 */
package com.zennomex.presentation.coupon

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.api.entities.CouponStatus
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.navigation.BaseViewHolder
import com.zennomex.util.ResourceProvider
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class CouponsAdapter(
    private val listener: OnCouponClickListener?,
    private val resourceUtils: ResourceProvider,
    private val couponHelper: CouponViewStyler,
    private val showSectionTitles: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only CouponEntity and CouponsSection objects; getItemViewType throws on any other
     * class.
     */
    private val items = mutableListOf<Any>()

    fun submitCoupons(data: List<CouponEntity>) {
        val active = mutableListOf<CouponEntity>()
        val inactive = mutableListOf<CouponEntity>()
        val expired = mutableListOf<CouponEntity>()
        // Order within each group follows the input, and coupons with any status other than the
        // three listed are not shown.
        data.forEach { coupon ->
            when (coupon.couponStatus) {
                CouponStatus.ACTIVE -> active += coupon
                CouponStatus.INACTIVE -> inactive += coupon
                CouponStatus.EXPIRED -> expired += coupon
                else -> Unit
            }
        }
        // Example: input [inactive A, active B, expired C] with titles gives [Active title, B,
        // Inactive title, A, Expired title, C], or [B, A, C] without titles. An empty group gets
        // no title.
        with(items) {
            clear()
            if (active.isNotEmpty()) {
                if (showSectionTitles) {
                    CouponsSection(resourceUtils.getString(R.string.coupons_section_title_active)).let(::add)
                }
                addAll(active)
            }
            if (inactive.isNotEmpty()) {
                if (showSectionTitles) {
                    CouponsSection(resourceUtils.getString(R.string.coupons_section_title_inactive)).let(::add)
                }
                addAll(inactive)
            }
            if (expired.isNotEmpty()) {
                if (showSectionTitles) {
                    CouponsSection(resourceUtils.getString(R.string.coupons_section_title_expired)).let(::add)
                }
                addAll(expired)
            }
        }
        // A full refresh is used because the whole list is rebuilt on each call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type follows the runtime class of the item, so coupons and headers each get their
     * own layout.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CouponEntity -> VIEW_TYPE_COUPON
        is CouponsSection -> VIEW_TYPE_SECTION
        else -> throw IllegalArgumentException("Unsupported item class: ${items[position]::class.java}")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_COUPON -> (holder as CouponViewHolder).bind(items[position] as CouponEntity)
            VIEW_TYPE_SECTION -> (holder as SectionViewHolder).bind(items[position] as CouponsSection)
            else -> throw IllegalArgumentException("Unsupported item view type: ${holder.itemViewType}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_COUPON -> CouponViewHolder(parent.inflateView(R.layout.item_coupon))
        VIEW_TYPE_SECTION -> SectionViewHolder(parent.inflateView(R.layout.item_coupons_section))
        else -> throw IllegalArgumentException("Unsupported item view type: $viewType")
    }

    inner class CouponViewHolder(itemView: View) : BaseViewHolder<CouponEntity>(itemView) {

        private val promoCodeView: TextView = itemView.findViewById(R.id.promo_code)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val subTitleView: TextView = itemView.findViewById(R.id.sub_title)

        fun bind(item: CouponEntity) {
            with(itemView) {
                couponHelper.bind(item, promoCodeView, titleView, subTitleView)
                // A null listener leaves the row with no click handler.
                listener?.let { clickListener ->
                    setOnClickListener {
                        // The position is read at click time, not at bind time, so the click
                        // reports the coupon now at that row. NO_POSITION means the holder is no
                        // longer tied to an item, so the click is ignored.
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            clickListener.onCouponClick(items[position] as CouponEntity)
                        }
                    }
                }
            }
        }
    }

    inner class SectionViewHolder(itemView: View) : BaseViewHolder<CouponsSection>(itemView) {

        private val sectionTitleView: TextView = itemView.findViewById(R.id.section_title)

        fun bind(item: CouponsSection) {
            sectionTitleView.text = item.sectionTitle
        }
    }

    class SectionDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

        // Draws the divider below a coupon that is directly followed by a section header.
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            val childCount = parent.childCount
            // With fewer than two attached children there is no coupon and header pair to check.
            if (childCount < 2) return
            // Only adjacent attached children are compared, so no divider is drawn above a header
            // that sits first on screen.
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                val nextChild = parent.getChildAt(i + 1)
                val adapter = parent.adapter
                if (adapter != null) {
                    if (getViewType(parent, adapter, child) == VIEW_TYPE_COUPON &&
                        getViewType(parent, adapter, nextChild) == VIEW_TYPE_SECTION
                    ) {
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        // The divider starts at the coupon's outer bottom edge and extends
                        // downward by its intrinsic height. This decoration reserves no space, so
                        // the divider is drawn over the top of the header.
                        val top = child.bottom + params.bottomMargin
                        val bottom = top + divider.intrinsicHeight
                        divider.setBounds(left, top, right, bottom)
                        divider.draw(canvas)
                    }
                }
            }
        }

        private fun getViewType(parent: RecyclerView, adapter: RecyclerView.Adapter<*>, child: View): Int {
            val holderPosition = parent.getChildAdapterPosition(child)
            return adapter.getItemViewType(holderPosition)
        }
    }

    interface OnCouponClickListener {
        fun onCouponClick(coupon: CouponEntity)
    }

    /**
     * Header item whose title comes from string resources in submitCoupons. Being a data class,
     * headers with equal titles are equal.
     */
    data class CouponsSection(val sectionTitle: String)

    /**
     * The adapter and the divider decoration both use these view type codes.
     */
    companion object {
        private const val VIEW_TYPE_COUPON = 0
        private const val VIEW_TYPE_SECTION = 1
    }
}
