/*
 * Builds one scrollable detail page per DetailedTariff for a ViewPager, filling the title, prices,
 * icons, car image, price-modifier list and advantage cards from that tariff's fields. setData
 * replaces the list, and because getItemPosition returns POSITION_NONE the pager rebuilds every
 * page afterwards. On each page, a scroll listener fades the large title, price and demand icon
 * while sliding a small top title into place. A touch listener snaps a partial scroll to either
 * end of that range. Three dimensions read at construction drive both listeners, and the single
 * wasAtTop field is shared by the touch listeners of all pages.
 */
package com.zennomex.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.zennomex.domain.entity.PriceModificatorType
import com.zennomex.entity.DetailedTariff
import com.zennomex.util.ColorParser
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import com.zennomex.util.showIfNotBlank
import com.squareup.picasso.Picasso

import pro.taxi777.Taxi777.R

/**
 * priceModificatorItemClickListener receives the tapped modifier type together with the
 * tariffGroupId of the page it sits on.
 */
class TariffDetailPagerAdapter(
    private val picasso: Picasso,
    private val resourceUtils: ResourceProvider,
    private val colorUtils: ColorParser,
    val priceModificatorItemClickListener: (PriceModificatorType, Int) -> Unit
) : PagerAdapter() {

    private val items = ArrayList<DetailedTariff>()

    /**
     * One flag for all pages: each touch listener sets it on ACTION_DOWN and reads it on the later
     * ACTION_MOVE events of the same gesture.
     */
    private var wasAtTop: Boolean = false
    private val titleTariffDelta = resourceUtils.getDimension(R.dimen.title_tariff_delta)
    private val topTitleTariffDelta = resourceUtils.getDimension(R.dimen.top_title_tariff_delta)
    private val topTitleStartMarginTop = resourceUtils.getDimension(R.dimen.top_title_start_margin_top)
    /**
     * Loaded once on first use, and the same mutated instance is set on every page's cheap icon,
     * so its state is not shared with other users of that resource.
     */
    private val cheapIconDrawable: Drawable by lazy { resourceUtils.getDrawable(R.drawable.ic_cheap_tariff).mutate() }

    /**
     * Every existing page is reported as stale, so after notifyDataSetChanged the pager destroys
     * all pages and instantiates them again from items.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    /**
     * Returns the tariff's group id rather than the position, and throws for a position outside
     * items.
     */
    fun getItemId(position: Int): Int = items[position].tariffGroupId

    fun setData(newData: List<DetailedTariff>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key object removed here is the page view that instantiateItem returned.
        container.removeView(`object` as? View)
    }

    override fun getCount() = items.size

    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tariff = items[position]
        val view = container.inflateView(
            layoutId = R.layout.layout_tariff_advantage_screen
        )

        val titleView = view.findViewById<TextView>(R.id.tariff_title)
        titleView.showIfNotBlank(tariff.title)

        val priceView = view.findViewById<TextView>(R.id.tariff_price)
        priceView.showIfNotBlank(tariff.price)

        val priceIconView = view.findViewById<ImageView>(R.id.tariff_price_high_demand_icon)
        val hasHighCoefficient = tariff.priceModificators.any { it.type == PriceModificatorType.COEFFICIENT }
        // The high-demand icon shows only when a COEFFICIENT modifier exists and a non-blank price
        // is present.
        priceIconView.changeVisibilityIfNeed(hasHighCoefficient && !tariff.price.isNullOrBlank())

        val topTitleView = view.findViewById<TextView>(R.id.tariff_top_title)
        topTitleView.showIfNotBlank(tariff.title)

        val cheapIcon = view.findViewById<ImageView>(R.id.cheap_icon)
        cheapIcon.setImageDrawable(cheapIconDrawable)
        cheapIcon.changeVisibilityIfNeed(tariff.hasCheapPrice)

        val descriptionView = view.findViewById<TextView>(R.id.tariff_description)
        descriptionView.showIfNotBlank(tariff.description)

        val carDescriptionView = view.findViewById<TextView>(R.id.tariff_cars)
        carDescriptionView.showIfNotBlank(tariff.carsDescription)

        val oldPriceView = view.findViewById<TextView>(R.id.tariff_old_price)
        // OR keeps any paint flags already set while adding the strike-through.
        oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        oldPriceView.showIfNotBlank(tariff.oldPrice)

        val carImageView = view.findViewById<ImageView>(R.id.tariff_car_image)
        if (tariff.carImageUrl.isNullOrBlank()) {
            carImageView.changeVisibilityIfNeed(false)
        } else {
            carImageView.changeVisibilityIfNeed(true)
            picasso.load(Uri.parse(tariff.carImageUrl))
                .placeholder(R.drawable.car_placeholder)
                .into(carImageView)
        }

        val priceModificatorsList = view.findViewById<RecyclerView>(R.id.tariff_detailed_price_modificators_list)
        val greySeparator = view.findViewById<View>(R.id.grey_separator)
        // With nested scrolling off, scroll gestures on the inner list go to the outer
        // NestedScrollView instead.
        ViewCompat.setNestedScrollingEnabled(priceModificatorsList, false)
        val priceModificators = tariff.priceModificators

        if (priceModificators.isEmpty()) {
            priceModificatorsList.changeVisibilityIfNeed(false)
            greySeparator.changeVisibilityIfNeed(false)
        } else {
            priceModificatorsList.changeVisibilityIfNeed(true)
            greySeparator.changeVisibilityIfNeed(true)

            priceModificatorsList.layoutManager = LinearLayoutManager(container.context)
            // The click callback adds this page's tariffGroupId, captured when the page is built.
            priceModificatorsList.adapter = PriceModificatorsAdapter(priceModificators, {
                priceModificatorItemClickListener(it, tariff.tariffGroupId)
            })
        }

        val cardsList = view.findViewById<RecyclerView>(R.id.tariff_advantage_cards_list)

        // A null or empty card list hides the horizontal list.
        if (tariff.tariffCards.isNullOrEmpty()) {
            cardsList.changeVisibilityIfNeed(false)
        } else {
            cardsList.layoutManager = LinearLayoutManager(container.context, LinearLayoutManager.HORIZONTAL, false)
            cardsList.adapter = TariffAdvantageAdapter(tariff.tariffCards, colorUtils, resourceUtils)
        }

        val nestedScroll = view.findViewById<NestedScrollView>(R.id.tariff_detail_nested_scroll)
        val detailContainer = view.findViewById<ConstraintLayout>(R.id.tariff_detail_container)

        // Give the content enough extra space so the title can always collapse fully
        detailContainer.post {
            // Zero heights mean layout has not happened yet, so nothing is changed. Example:
            // container 1000, scroll view 950 and titleTariffDelta 120 give a delta of 50, so the
            // bottom margin grows by 70.
            if (detailContainer.height > 0 && nestedScroll.height > 0) {
                val heightDelta: Int = detailContainer.height - nestedScroll.height
                if (heightDelta > 0 && heightDelta < titleTariffDelta) {
                    val params = detailContainer.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin += titleTariffDelta.toInt() - heightDelta
                    detailContainer.layoutParams = params
                }
            }
        }

        val topShadowLine = view.findViewById<View>(R.id.top_shadow_line)

        nestedScroll.setOnScrollChangeListener { _: NestedScrollView?, newX: Int, newY: Int, _: Int, _: Int ->
            titleView?.apply {
                // The alpha falls linearly with scroll: with titleTariffDelta 120, newY 0 gives 1,
                // 60 gives 0.5 and 120 gives 0.
                alpha = (titleTariffDelta - newY) / titleTariffDelta
            }

            priceView.apply {
                alpha = (titleTariffDelta - newY) / titleTariffDelta
            }

            priceIconView.apply {
                alpha = (titleTariffDelta - newY) / titleTariffDelta
            }

            val topTitleLayoutParams = (topTitleView.layoutParams as FrameLayout.LayoutParams).apply {
                // The top margin is the start margin minus newY capped at topTitleTariffDelta.
                // With a start of 100 and a delta of 60, newY 30 gives 70, and newY 200 gives 40.
                val yPos = (topTitleStartMarginTop - if (newY > topTitleTariffDelta) topTitleTariffDelta else newY.toFloat()).toInt()
                topMargin = yPos
            }

            topTitleView.apply {
                layoutParams = topTitleLayoutParams
                // The numerator equals the capped scroll offset, so with a start of 100 and a
                // delta of 60, newY 20 gives 20 / 40 = 0.5.
                alpha = (topTitleStartMarginTop - topTitleLayoutParams.topMargin) / (topTitleStartMarginTop - topTitleTariffDelta)
            }

            topShadowLine.apply {
                // The shadow line follows the top title at one fifth of its alpha.
                alpha = topTitleView.alpha / 5
            }
        }

        nestedScroll.setOnTouchListener { v, event ->
            when (event.action) {
                // Records whether this gesture started with the content scrolled fully up.
                MotionEvent.ACTION_DOWN -> wasAtTop = v.scrollY == 0
                MotionEvent.ACTION_MOVE -> {
                    // Consuming the move stops the scroll view from handling drags that began
                    // lower down once they reach the top.
                    if (v.scrollY == 0 && !wasAtTop) {
                        return@setOnTouchListener true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Snap to either the expanded or the collapsed title position
                    if (v.scrollY > 0 && v.scrollY < topTitleTariffDelta) {
                        // Snaps to the nearer end. With topTitleTariffDelta 60, scrollY 20 goes to
                        // 0 and scrollY 40 goes to 60.
                        val yPos = if (v.scrollY < topTitleTariffDelta - v.scrollY) 0 else topTitleTariffDelta
                        v.scrollTo(0, yPos.toInt())
                    }
                }
                else -> return@setOnTouchListener false
            }
            // Returning false lets the NestedScrollView still handle the event itself.
            false
        }

        // The inflated view is added to the pager and also serves as the page's key object.
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This matches because instantiateItem returns the page view itself as the key.
        return view == `object`
    }
}
