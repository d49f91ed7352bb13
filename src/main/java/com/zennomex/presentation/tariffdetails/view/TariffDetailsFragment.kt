/*
 * Shows detailed tariffs as pages of a ViewPager inside a bottom sheet, with a row of tab
 * indicators, and opens separate dialog sheets for coupons and price-drop push settings. The
 * presenter drives the screen through the view methods: showTariffs builds the indicators and
 * fills the adapter, showPriceCount selects a page, and showProgress and showEmptyState expand or
 * collapse the sheet. Page swipes send the tariff id back to the presenter only while the sheet
 * counts as open, and collapsing hides the content and calls presenter.closeScreen. Injection in
 * onCreate must come before onCreateView, which sets every lateinit view. The presenter is
 * attached in onViewCreated and detached in onDestroyView.
 */
package com.zennomex.presentation.tariffdetails.view

import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennomex.domain.entity.PriceModificatorType
import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.domain.entity.coupon.ShortCouponEntity
import com.zennomex.entity.DetailedTariff
import com.zennomex.di.order.TariffDetailsPresenter
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.ui.adapter.PromoCodeDetailedAdapter
import com.zennomex.ui.adapter.TariffDetailPagerAdapter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.ui.view.vpbs.ViewPagerBottomSheetBehavior
import com.zennomex.ui.view.vpbs.ViewPagerBottomSheetHelper
import com.zennomex.util.ColorParser
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.openCustomTab
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlin.math.pow
import pro.taxi777.Taxi777.R

/** Экран с информацией по тарифу */
class TariffDetailsFragment : BaseFragment(), TariffDetailsView {

  /** Пресентер */
  @Inject
  lateinit var presenter: TariffDetailsPresenter

  /** Пикассо */
  @Inject
  lateinit var picasso: Picasso

  /** Утилиты для работы с ресурсами. */
  @Inject
  lateinit var resourceUtils: ResourceProvider

  /** Утилиты для работы с цветом */
  @Inject
  lateinit var colorUtils: ColorParser

  /**
   * Sheet behavior whose state sets the content visibility, the alpha of the decorations and
   * whether page changes reach the presenter.
   */
  private lateinit var detailedTariffBehavior: ViewPagerBottomSheetBehavior<View>
  private lateinit var detailedTariffViewPager: ViewPager
  private lateinit var detailedTariffTabsContainer: LinearLayout
  private lateinit var detailedTariffBackground: View
  private lateinit var detailedTariffBottomShadow: View
  private lateinit var detailedTariffBottomShadowSpace: View
  /**
   * Pixels taken off the parent height when sizing dialog content; it stays 0 until onCreateView
   * reads the dimension.
   */
  private var topOffset: Int = 0
  private lateinit var viewPagerAdapter: TariffDetailPagerAdapter

  /**
   * Rebuilds only when the count differs, so a repeated showTariffs with the same number of
   * tariffs keeps the existing indicators and their alpha. Each indicator has weight 1, so 3
   * tariffs give three indicators of a third of the width each, all starting half transparent as
   * unselected.
   */
  private fun createTabIndicators(size: Int) {
    if (detailedTariffTabsContainer.childCount != size) {
      detailedTariffTabsContainer.removeAllViews()
      (0 until size).forEach {
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.bg_tariff_detailed_tab_indicator)
        imageView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1f
        )
        imageView.alpha = 0.5f
        detailedTariffTabsContainer.addView(imageView)
      }
    }
  }

  /** @inheritDoc */
  override fun showProgress() {
    // Progress is shown by expanding the sheet.
    detailedTariffBehavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  /** @inheritDoc */
  override fun showCoupons(coupons: List<ShortCouponEntity>) {
    // Every call builds a new dialog and content view; nothing is reused between calls.
    val dialog = CmBottomSheetDialog(requireContext())
    val contentView = layoutInflater.inflate(R.layout.bs_promo_code, view as ViewGroup, false)
    // The content fills the parent minus topOffset, for example 1920 - 200 = 1720 px; this is
    // skipped when the fragment view has no parent View.
    parentHeight?.let { contentView.layoutParams.height = it - topOffset }

    val promoCodesView = contentView.findViewById<RecyclerView>(R.id.promo_code_list)
    promoCodesView.layoutManager = LinearLayoutManager(context)
    // The adapter's click callback passes its argument straight to presenter.openUrl.
    val promoCodeAdapter = PromoCodeDetailedAdapter(coupons) { presenter.openUrl(it) }
    promoCodesView.adapter = promoCodeAdapter

    val closeButton = contentView.findViewById<AppCompatTextView>(R.id.promo_code_bs_close)
    closeButton.setOnClickListener(PromoCloseListener(dialog))

    dialog.setContentView(contentView)
    dialog.setOnShowListener {
      // The tabs are hidden only if the sheet is open, and the dismiss listener restores them
      // under the same check.
      if (isSheetOpen) {
        detailedTariffTabsContainer.alpha = 0f
      }
    }
    dialog.setOnDismissListener {
      if (isSheetOpen) {
        detailedTariffTabsContainer.alpha = 1f
      }
    }
    dialog.show()
  }

  /** @inheritDoc */
  override fun showPriceDrop(subscribePriceDropEntity: SubscribePriceDropEntity?) {
    // With a null entity the whole push block (switch, title, subtitle and divider) is hidden, and
    // only the rest of the sheet shows.
    val dialog = CmBottomSheetDialog(requireContext())
    val contentView = layoutInflater.inflate(R.layout.bs_high_demand, view as ViewGroup, false)
    parentHeight?.let { contentView.layoutParams.height = it - topOffset }

    val switch = contentView.findViewById<SwitchCompat>(R.id.bs_high_demand_push_switch)
    val switchTitle = contentView.findViewById<TextView>(R.id.bs_high_demand_switch_title)
    val switchSubTitle = contentView.findViewById<TextView>(R.id.bs_high_demand_switch_sub_title)
    val pushDivider = contentView.findViewById<View>(R.id.bs_high_demand_divider)
    if (subscribePriceDropEntity == null) {
      switch.changeVisibilityIfNeed(false)
      switchTitle.changeVisibilityIfNeed(false)
      switchSubTitle.changeVisibilityIfNeed(false)
      pushDivider.changeVisibilityIfNeed(false)
    } else {
      switch.changeVisibilityIfNeed(true)
      // The initial check state is set before the listener is attached, so showing the sheet does
      // not call togglePriceDrop.
      switch.isChecked = subscribePriceDropEntity.isActive
      switch.setOnCheckedChangeListener { _, isChecked ->
        presenter.togglePriceDrop(isChecked)
        // The subtitle follows the switch at once, picking subTitleOn or subTitleOff.
        switchSubTitle.text = if (isChecked) subscribePriceDropEntity.subTitleOn else subscribePriceDropEntity.subTitleOff
      }

      switchTitle.changeVisibilityIfNeed(true)
      switchTitle.text = subscribePriceDropEntity.title

      switchSubTitle.changeVisibilityIfNeed(true)
      switchSubTitle.text = if (subscribePriceDropEntity.isActive) subscribePriceDropEntity.subTitleOn else subscribePriceDropEntity.subTitleOff

      pushDivider.changeVisibilityIfNeed(true)
    }

    val closeButton = contentView.findViewById<AppCompatTextView>(R.id.promo_code_bs_close)
    closeButton.setOnClickListener(BottomSheetCloseListener(dialog))

    val icon = contentView.findViewById<ImageView>(R.id.high_demand_bs_icon)
    // The callback restarts the icon animation each time it ends, so it loops until the dialog is
    // dismissed.
    val animationCallback = DrawableAnimationCallback(icon)
    AnimatedVectorDrawableCompat.registerAnimationCallback(icon.drawable, animationCallback)
    (icon.drawable as Animatable).start()

    dialog.setContentView(contentView)
    dialog.setOnShowListener {
      // Unlike the coupon sheet, the tabs are hidden and restored whatever the sheet state is.
      detailedTariffTabsContainer.alpha = 0f
    }
    dialog.setOnDismissListener {
      detailedTariffTabsContainer.alpha = 1f
      // Unregistering and stopping here ends the loop; otherwise the callback would keep
      // restarting the animation after the sheet is closed.
      AnimatedVectorDrawableCompat.unregisterAnimationCallback(icon.drawable, animationCallback)
      (icon.drawable as Animatable).stop()
      icon.clearAnimation()
    }
    dialog.show()
  }

  /** Высота родительской Вью. */
  private val parentHeight: Int?
    get() = (view?.parent as? View)?.height

  /** Переключено ли состояние [detailedTariffBehavior] на открытое. */
  val isSheetOpen: Boolean
    get() {
      // Dragging and settling count as open too, so page changes during a gesture still reach the
      // presenter.
      return detailedTariffBehavior.state == BottomSheetBehavior.STATE_EXPANDED ||
          detailedTariffBehavior.state == BottomSheetBehavior.STATE_SETTLING ||
          detailedTariffBehavior.state == BottomSheetBehavior.STATE_DRAGGING
    }

  /** @inheritDoc */
  override fun showEmptyState() {
    // Collapsing runs onStateChanged, which hides the content and calls presenter.closeScreen.
    detailedTariffBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
  }

  /** @inheritDoc */
  override fun showPriceCount(count: Int) {
    (0 until detailedTariffTabsContainer.childCount).forEach {
      // Only the indicator at index count is fully opaque; an out-of-range count leaves every
      // indicator at half alpha.
      val imageView = detailedTariffTabsContainer.getChildAt(it)
      imageView?.alpha = if (it == count) 1f else 0.5f
    }
    // Moving the pager fires onPageSelected, which reports the tariff again if the sheet is open.
    detailedTariffViewPager.setCurrentItem(count)
  }

  /** @inheritDoc */
  override fun savePresenterState(savedState: Bundle) {
    presenter.saveState(savedState)
  }

  /** @inheritDoc */
  override fun showDialog(url: String, title: String) {
    openCustomTab(this, url, title)
  }

  fun reloadTariffs() {
    // Reloading goes through the presenter, which pushes results back through showTariffs.
    presenter.showPriceInfo()
  }

  fun onTariffSelected(tariffId: Int?) {
    presenter.updateSelectedTariff(tariffId)
  }

  /** @see BaseFragment */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (requireActivity() as MainActivity).activityComponent.injectTariffDetails(this)
  }

  /** @see BaseFragment */
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val contentView = inflater.inflate(R.layout.fragment_bs_tariff_details, container, false)
    // The adapter reports the price modificator type and value chosen on a page to the presenter.
    viewPagerAdapter = TariffDetailPagerAdapter(picasso, resourceUtils, colorUtils) { type: PriceModificatorType, value: Int ->
      presenter.onPriceModificatorSelected(type, value)
    }
    detailedTariffViewPager = contentView.findViewById<ViewPager>(R.id.detailed_tariff_view_pager).apply {
      pageMargin = resourceUtils.getDimensionPixelSize(R.dimen.tariff_details_page_margin)
      adapter = viewPagerAdapter
    }
    ViewPagerBottomSheetHelper.setupPager(detailedTariffViewPager)
    detailedTariffBehavior = ViewPagerBottomSheetBehavior.from(contentView.findViewById(R.id.detailed_tariff_bottom_sheet)).apply {
      // With a peek height of 0 the collapsed sheet takes no visible height, so collapsed works as
      // closed.
      peekHeight = 0
      isHideable = true
      isDraggable = true
      state = BottomSheetBehavior.STATE_COLLAPSED
    }
    detailedTariffTabsContainer = contentView.findViewById(R.id.detailed_tariff_tab_container)
    detailedTariffBackground = contentView.findViewById(R.id.detailed_tariff_background)
    detailedTariffBottomShadow = contentView.findViewById(R.id.detailed_tariff_bottom_shadow)
    detailedTariffBottomShadowSpace = contentView.findViewById(R.id.detailed_tariff_bottom_shadow_space)
    detailedTariffViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageSelected(position: Int) {
        // The adapter maps the page position to a tariff id.
        val tariffId = viewPagerAdapter.getItemId(position)
        tabSelectedCallback(tariffId)
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only while between two pages: the current indicator fades from 1 to 0.5 and the next one
        // rises from 0.5 to 1. For example, at offset 0.4 the current indicator is 0.8 and the
        // next is 0.7.
        if (positionOffset > 0f && positionOffset < 1f) {
          val imageView0 = detailedTariffTabsContainer.getChildAt(position)
          imageView0?.alpha = 1f - positionOffset * 0.5f
          val imageView1 = detailedTariffTabsContainer.getChildAt(position + 1)
          imageView1?.alpha = positionOffset * 0.5f + 0.5f
        }
      }

      override fun onPageScrollStateChanged(state: Int) {}
    })

    detailedTariffBehavior.addCallback(object : ViewPagerBottomSheetBehavior.Callback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Alpha is the square of the slide offset, so the fade is slow near collapsed and quick
        // near expanded; an offset of 0.5 gives 0.25.
        detailedTariffBackground.alpha = (slideOffset.toDouble().pow(2.0)).toFloat()
        detailedTariffTabsContainer.alpha = (slideOffset.toDouble().pow(2.0)).toFloat()
        detailedTariffBottomShadow.alpha = (slideOffset.toDouble().pow(2.0)).toFloat()
        detailedTariffBottomShadowSpace.alpha = (slideOffset.toDouble().pow(2.0)).toFloat()
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
          BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_SETTLING -> {
            contentView.visibility = View.VISIBLE
          }
          BottomSheetBehavior.STATE_COLLAPSED -> {
            // In any other state, such as hidden, the visibility is left as it was.
            contentView.visibility = View.INVISIBLE
            presenter.closeScreen()
          }
          else -> { /* no-op */ }
        }
      }
    })

    ViewCompat.setNestedScrollingEnabled(contentView, false)

    // topOffset is set only here, so it is 0 for dialogs shown before the view is created.
    topOffset = resourceUtils.getDimensionPixelSize(R.dimen.tariff_details_top_offset)
    return contentView
  }

  /** Колбек выбора тарифа при смене страницы. */
  private val tabSelectedCallback: (Int) -> Unit = {
    if (isSheetOpen) {
      // The guard keeps page changes made while the sheet is collapsed, such as those from
      // setData, from selecting a tariff.
      presenter.selectTariff(it)
    }
  }

  /** @inheritDoc */
  override fun onDestroyView() {
    super.onDestroyView()
    // The presenter is detached after the view is destroyed, so it must not call view methods
    // after this point.
    presenter.detach(this)
  }

  /** @see BaseFragment */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Attaching after the view exists lets the presenter call view methods at once, with the state
    // saved by BaseFragment.
    presenter.attach(this, savedPresenterState)
  }

  /** @see BaseFragment */
  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // If the sheet is restored as expanded while the fragment view is not visible, it is
    // collapsed, which also runs the collapse handling in onStateChanged.
    if (detailedTariffBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
      if (view?.visibility != View.VISIBLE) {
        detailedTariffBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
      }
    }
  }

  /** @inheritDoc */
  override fun showTariffs(data: List<DetailedTariff>) {
    // Indicators are built before the data is set, so their count matches the pages the adapter
    // will show.
    createTabIndicators(data.size)
    viewPagerAdapter.setData(data)
  }
}
