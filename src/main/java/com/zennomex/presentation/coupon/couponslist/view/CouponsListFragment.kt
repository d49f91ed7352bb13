/*
 * Shows a horizontal strip of promo cards and a vertical list of coupons, plus progress,
 * empty-state and request-error layouts, and hands user actions to an injected
 * CouponsListPresenter. Dependencies are injected in onCreate, before onCreateView reads them to
 * build the views and adapters. Views are bound to lateinit fields in onCreateView. onViewCreated
 * attaches and starts the presenter, which then drives the screen through the CouponsListView
 * calls. onDestroyView detaches it again, so view callbacks only touch fields that onCreateView
 * has set.
 */
package com.zennomex.presentation.coupon.couponslist.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.promocard.PromoCardEntity
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.coupon.CouponViewStyler
import com.zennomex.presentation.coupon.CouponsAdapter
import com.zennomex.presentation.coupon.couponslist.presenter.CouponsListPresenter
import com.zennomex.presentation.referral.ReferralActivity
import com.zennomex.presentation.webview.WebViewActivity
import com.zennomex.ui.CenterSnapHelper
import com.zennomex.ui.adapter.PromoCardAdapter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.setTitleTypeface
import com.zennomex.util.tintProgressBar
import com.zennomex.util.tintToolbarIcons
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.squareup.picasso.Picasso
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class CouponsListFragment : BaseFragment(), CouponsListView {

   private lateinit var toolbar: Toolbar
   private lateinit var promoCardsList: RecyclerView
   private lateinit var promoCardAdapter: PromoCardAdapter
   private lateinit var enterNewPromoCodeItem: View
   private lateinit var couponsList: RecyclerView
   private lateinit var progressBar: ProgressBar
   private lateinit var emptyCouponsStub: View
   private lateinit var layoutScreenRequestFailed: View
   private lateinit var errorTitle: TextView
   private lateinit var errorDescription: TextView
   private lateinit var updateButton: View
   private lateinit var couponsAdapter: CouponsAdapter

   @Inject
   lateinit var presenter: CouponsListPresenter
   @Inject
   lateinit var resourceUtils: ResourceProvider
   @Inject
   lateinit var couponHelper: CouponViewStyler
   @Inject
   lateinit var picasso: Picasso

   override fun showPromoCards(cards: List<PromoCardEntity>) {
      promoCardAdapter.setCards(cards)
   }

   /**
    * A null list clears the adapter and hides the list, while a non-null list, even an empty one,
    * is shown. The empty-state stub is toggled separately, through showEmptyCoupons.
    */
   override fun showCoupons(list: List<CouponEntity>?) {
      if (list != null) {
         couponsAdapter.submitCoupons(list)
         couponsList.changeVisibilityIfNeed(true)
      } else {
         couponsAdapter.submitCoupons(emptyList())
         couponsList.changeVisibilityIfNeed(false)
      }
   }

   override fun showEmptyCoupons(isEmpty: Boolean) {
      emptyCouponsStub.changeVisibilityIfNeed(isEmpty)
   }

   override fun openReferral() {
      // When the fragment has no host activity, nothing is started and the call is silently
      // dropped.
      activity?.also {
         startActivity(ReferralActivity.newIntent(it, "coupons_list"))
      }
   }

   override fun setCouponsListVisible(visible: Boolean) {
      couponsList.changeVisibilityIfNeed(visible)
   }

   override fun savePresenterState(savedState: Bundle) {
      presenter.saveState(savedState)
   }

   override fun openWebView(url: String, title: String) {
      // Like openReferral this does nothing without a host activity, but it starts the screen
      // through the activity rather than the fragment.
      activity?.also {
         it.startActivity(WebViewActivity.createIntent(context = it, url = url, title = title))
      }
   }

   override fun hideRequestFailed() {
      layoutScreenRequestFailed.changeVisibilityIfNeed(false)
   }

   override fun showProgress(visible: Boolean) {
      progressBar.changeVisibilityIfNeed(visible)
   }

   /**
    * Both texts are filled before the error layout is made visible, so it never shows stale text.
    */
   override fun showRequestFailed(title: String, description: String) {
      errorTitle.text = title
      errorDescription.text = description
      layoutScreenRequestFailed.changeVisibilityIfNeed(true)
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Injection must happen here, ahead of onCreateView, which reads presenter, resourceUtils,
      // couponHelper and picasso.
      ComponentProvider.getCouponComponent().injectCouponsList(this)
      // Without this, neither onCreateOptionsMenu nor onOptionsItemSelected is called, so the home
      // button would not reach the presenter.
      setHasOptionsMenu(true)
   }

   override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
      super.onCreateOptionsMenu(menu, inflater)
      // This reads the toolbar field, so it relies on onCreateView having already assigned it.
      toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      val rootView = inflater.inflate(R.layout.fragment_coupons_list, container, false)

      val toolbarLayout = rootView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
      toolbarLayout.setTitleTypeface(resourceUtils.loadTypeface("fonts/RobotoBold.ttf"))

      toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
      attachToolbar(toolbar)

      promoCardsList = rootView.findViewById<RecyclerView>(R.id.promo_cards_list)
      promoCardsList.layoutManager =
         object : LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean = true
         }
      promoCardsList.setHasFixedSize(true)
      // Nested scrolling is turned off for both lists, here and for couponsList below.
      ViewCompat.setNestedScrollingEnabled(promoCardsList, false)

      // The same presenter instance is handed to both the promo card adapter and the coupons
      // adapter.
      promoCardAdapter = PromoCardAdapter(presenter, picasso)
      promoCardsList.adapter = promoCardAdapter

      val snapHelper = CenterSnapHelper()
      snapHelper.attachToRecyclerView(promoCardsList)

      enterNewPromoCodeItem = rootView.findViewById<View>(R.id.enter_new_promo_code_item)
      enterNewPromoCodeItem.setOnClickListener {
         presenter.onAddCouponClick()
      }

      couponsList = rootView.findViewById(R.id.coupons_list)
      ViewCompat.setNestedScrollingEnabled(couponsList, false)
      couponsList.layoutManager = LinearLayoutManager(rootView.context)
      // With no item animator, each submitCoupons call updates rows without RecyclerView's default
      // change animations.
      couponsList.itemAnimator = null
      val drawable = resourceUtils.getDrawable(R.drawable.divider_drawable)
      val sectionDividerDecoration = CouponsAdapter.SectionDividerDecoration(drawable)
      couponsList.addItemDecoration(sectionDividerDecoration)
      couponsAdapter = CouponsAdapter(presenter, resourceUtils, couponHelper, true)
      couponsList.adapter = couponsAdapter

      progressBar = rootView.findViewById(R.id.progress_bar)
      progressBar.tintProgressBar(R.color.main_primary_color)

      emptyCouponsStub = rootView.findViewById(R.id.empty_coupons_stub)
      layoutScreenRequestFailed = rootView.findViewById(R.id.request_error_layout)
      errorTitle = layoutScreenRequestFailed.findViewById(R.id.error_title)
      errorDescription = layoutScreenRequestFailed.findViewById(R.id.error_description)
      updateButton = layoutScreenRequestFailed.findViewById(R.id.update_btn)
      // The retry button inside the error layout asks the presenter to reload.
      updateButton.setOnClickListener { presenter.refresh() }

      // Shift the toolbar down by the top window inset
      ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
         val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
         // Each inset pass overwrites the margin instead of adding to it, so repeated passes stay
         // stable: with a 24px top inset, topMargin is 24 every time.
         params.topMargin = insets.systemWindowInsetTop
         toolbar.layoutParams = params

         // Returning consumed insets stops them from being dispatched to the root's children, so
         // no child view pads for the status bar a second time.
         insets.consumeSystemWindowInsets()
      }

      return rootView
   }

   override fun onDestroyView() {
      // The presenter is detached before the views are torn down, so it stops calling into this
      // fragment while its lateinit views are still valid.
      presenter.detach(this)
      super.onDestroyView()
   }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      return when (item.itemId) {
         // The toolbar's home button is consumed here and routed to the presenter, while every
         // other item falls through to the default handling.
         android.R.id.home -> {
            presenter.onCloseClick()
            true
         }
         else -> super.onOptionsItemSelected(item)
      }
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // This triggers the insets listener registered in onCreateView, so the toolbar margin is
      // applied as soon as the view exists.
      ViewCompat.requestApplyInsets(view)
      // The presenter is attached, with the state BaseFragment holds as savedPresenterState,
      // before start is called, so it has a view to call back into.
      presenter.attach(this, savedPresenterState)
      presenter.start()
   }

   companion object CouponsListFragmentCompanion {
      fun newInstance() = CouponsListFragment()
   }

}
