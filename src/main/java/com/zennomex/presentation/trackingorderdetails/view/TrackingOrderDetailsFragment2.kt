/*
 * Shows one order's details screen as the passive view of TrackingOrderDetailsPricingPresenter. In
 * onCreate the fragment reads an order id from its arguments, injects its dependencies and hands
 * the id to the presenter. onCreateView inflates the layout and binds every label, row pair and
 * list into lateinit fields. Only in onStart is the fragment attached, after which the presenter
 * drives the screen: the set...Visible methods show or hide row pairs, and the show... methods
 * fill their text. Taps, the retry snackbar and the toolbar home action lead back into the
 * presenter or the activity, and the presenter is detached in onStop.
 */
package com.zennomex.presentation.trackingorderdetails.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedEntity
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.trackingorderdetails.presenter.TrackingOrderDetailsPricingPresenter
import com.zennomex.ui.adapter.RouteAddressAdapter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.openCustomTab
import com.zennomex.util.setStatusBarColor
import com.zennomex.util.setTitleTypeface
import com.zennomex.util.tintProgressBar
import com.zennomex.util.tintToolbarIcons
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import pro.taxi777.Taxi777.R

/**
 * Top-level wrapper so the class body can call changeVisibilityIfNeed(view, flag) as a plain
 * function; it only delegates to the View extension of the same name from com.zennomex.util.
 */
private fun changeVisibilityIfNeed(view: View, visible: Boolean) = view.changeVisibilityIfNeed(visible)

/**
 *
 * Отображает информацию об заказе. Откуда - куда, кто нас
 * везет, резюме заказа.
 *
 */

class TrackingOrderDetailsFragment2 : BaseFragment(), TrackingOrderDetailsPricingView {

    companion object {
        /**
         * Builds the fragment with the order id stored in its arguments under ARG_ORDER_ID. A null
         * orderId is stored as is, and onCreate then fails with IllegalStateException because
         * getString returns null for it.
         */
        fun newInstance(orderId: String?): TrackingOrderDetailsFragment2 {
            val fragment = TrackingOrderDetailsFragment2()
            fragment.arguments = Bundle().also { it.putString(ARG_ORDER_ID, orderId) }
            return fragment
        }

        /**
         * Key shared by newInstance and onCreate; both must use the same key or onCreate finds no
         * id.
         */
        private const val ARG_ORDER_ID = "arg_order_id"
    }

    private lateinit var progressBar: ProgressBar
    // Holds the indefinite snackbar created by hideDetails so showEmpty can dismiss it later; null
    // while none is tracked.
    private var snackbar: Snackbar? = null
    // Root of the loaded content; setRetryVisible toggles it as a whole rather than a single row.
    private lateinit var contentView: View
    // Error panel that showAlert shows and hideProgress hides again.
    private lateinit var layoutScreenRequestFailed: View
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    private lateinit var toolbarSubtitle: TextView
    private lateinit var routeAddressesList: RecyclerView

    private lateinit var orderInfoLabel: TextView
    private lateinit var driverInfoLabel: TextView
    private lateinit var carrierInfoLabel: TextView
    private lateinit var orderPriceDetailsInfoLabel: TextView
    private lateinit var insuranceInfoLabel: TextView
    private lateinit var tariffInfo: View
    private lateinit var tariffInfoTitle: TextView
    private lateinit var tariffInfoSubtitle: TextView
    private lateinit var tariffInfoIcon: ImageView
    private lateinit var orderedTimeTitle: TextView
    private lateinit var orderedTimeSubtitle: TextView
    private lateinit var driverNameTitle: TextView
    private lateinit var driverNameSubtitle: TextView
    private lateinit var driverCarTitle: TextView
    private lateinit var driverCarSubtitle: TextView
    private lateinit var driverCarNumberTitle: TextView
    private lateinit var driverCarNumberSubtitle: TextView
    private lateinit var paymentTitle: TextView
    private lateinit var paymentSubtitle: TextView
    private lateinit var collectAddressTimeTitle: TextView
    private lateinit var collectAddressTimeSubtitle: TextView
    private lateinit var orderPriceTitle: TextView
    private lateinit var orderPriceSubtitle: TextView
    private lateinit var waitPriceTitle: TextView
    private lateinit var waitPriceSubtitle: TextView
    private lateinit var tariffOptionsTitle: TextView
    private lateinit var tariffOptionsSubtitle: TextView
    private lateinit var tariffCommentsTitle: TextView
    private lateinit var tariffCommentsSubtitle: TextView
    private lateinit var assignedTimeTitle: TextView
    private lateinit var assignedTimeSubtitle: TextView
    private lateinit var onWayTimeTitle: TextView
    private lateinit var onWayTimeSubtitle: TextView
    private lateinit var arrivalTimeTitle: TextView
    private lateinit var arrivalTimeSubtitle: TextView
    private lateinit var collectAddressTitle: TextView
    private lateinit var collectAddressSubtitle: TextView
    private lateinit var carrierNameTitle: TextView
    private lateinit var carrierNameSubtitle: TextView
    private lateinit var carrierInnTitle: TextView
    private lateinit var carrierInnSubtitle: TextView
    // The four ...Big fields are alternate versions of the carrier name and inn rows;
    // setFooterVisible and setCallVisible show either these or the normal rows, never both,
    // depending on text width.
    private lateinit var carrierNameTitleBig: TextView
    private lateinit var carrierNameSubtitleBig: TextView
    private lateinit var carrierInnTitleBig: TextView
    private lateinit var carrierInnSubtitleBig: TextView
    private lateinit var insuranceTitle: TextView
    private lateinit var insuranceSubtitle: TextView

    private lateinit var orderPriceDetailList: RecyclerView

    // Created in onCreateView and kept so showPriceDetails can push new data into the same adapter
    // instead of replacing it.
    private lateinit var orderPriceDetailFormattedAdapter: OrderPriceDetailAdapter

    // Both injected fields are filled by the component call in onCreate; reading them before that
    // throws UninitializedPropertyAccessException.
    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var presenter: TrackingOrderDetailsPricingPresenter

    // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 for both axes, so measuredWidth
    // becomes the width the current text wants with no limit from the layout. The result is true
    // when that width is over half the display width, using integer division: on a 1080 px wide
    // display the limit is 540, so a 600 px text returns true and a 540 px text returns false.
    private fun isTextOverHalfScreen(textView: TextView): Boolean {
        textView.measure(0, 0)
        return textView.measuredWidth > resourceUtils.getDisplayMetrics().widthPixels / 2
    }

    // Shows or hides the carrier inn rows. When either carrier subtitle is wider than half the
    // screen, the normal inn rows are hidden and the Big rows take the flag; otherwise the normal
    // rows take it and the Big rows are hidden. With visible false all four end hidden. The test
    // measures whatever text is set at call time, so showAddress and showDriverRating need to run
    // first for the choice to match the real values.
    override fun setCallVisible(visible: Boolean) {
        if (isTextOverHalfScreen(carrierNameSubtitle) || isTextOverHalfScreen(carrierInnSubtitle)) {
            changeVisibilityIfNeed(carrierInnTitle, false)
            changeVisibilityIfNeed(carrierInnSubtitle, false)
            changeVisibilityIfNeed(carrierInnTitleBig, visible)
            changeVisibilityIfNeed(carrierInnSubtitleBig, visible)
        } else {
            changeVisibilityIfNeed(carrierInnTitle, visible)
            changeVisibilityIfNeed(carrierInnSubtitle, visible)
            changeVisibilityIfNeed(carrierInnTitleBig, false)
            changeVisibilityIfNeed(carrierInnSubtitleBig, false)
        }
    }

    // Toggles the tariff comments row pair that showCarNumber fills.
    override fun setSupportVisible(visible: Boolean) {
        changeVisibilityIfNeed(tariffCommentsTitle, visible)
        changeVisibilityIfNeed(tariffCommentsSubtitle, visible)
    }

    // Toggles the whole tariff_info block; since that block's click calls presenter.cancelOrder,
    // hiding it also removes that action.
    override fun setDriverVisible(visible: Boolean) {
        changeVisibilityIfNeed(tariffInfo, visible)
    }

    // Toggles the arrival time row pair, whose title is set by showDestination and subtitle by
    // showDriverName.
    override fun setCancelEnabled(enabled: Boolean) {
        changeVisibilityIfNeed(arrivalTimeTitle, enabled)
        changeVisibilityIfNeed(arrivalTimeSubtitle, enabled)
    }

    override fun setDetailsVisible(visible: Boolean) {
        changeVisibilityIfNeed(insuranceInfoLabel, visible)
    }

    // Toggles the wait price row pair that showDriverPhoto fills.
    override fun setPricesVisible(visible: Boolean) {
        changeVisibilityIfNeed(waitPriceTitle, visible)
        changeVisibilityIfNeed(waitPriceSubtitle, visible)
    }

    // Toggles the ordered time row pair that showOrderTime fills.
    override fun setCancelVisible(visible: Boolean) {
        changeVisibilityIfNeed(orderedTimeTitle, visible)
        changeVisibilityIfNeed(orderedTimeSubtitle, visible)
    }

    override fun setPaymentVisible(visible: Boolean) {
        changeVisibilityIfNeed(collectAddressTitle, visible)
        changeVisibilityIfNeed(collectAddressSubtitle, visible)
    }

    override fun setSwitchVisible(visible: Boolean) {
        changeVisibilityIfNeed(tariffOptionsTitle, visible)
        changeVisibilityIfNeed(tariffOptionsSubtitle, visible)
    }

    override fun setInfoVisible(visible: Boolean) {
        changeVisibilityIfNeed(orderPriceTitle, visible)
        changeVisibilityIfNeed(orderPriceSubtitle, visible)
    }

    // Only the progress bar changes here; the error panel is handled by showAlert and
    // hideProgress.
    override fun setProgressBarVisibility(visible: Boolean) {
        changeVisibilityIfNeed(progressBar, visible)
    }

    // Same width test and branches as setCallVisible, applied to the carrier name rows. Both
    // methods test the same two subtitles, so as long as the text does not change between the
    // calls they pick the same variant and the name and inn rows stay in one style.
    override fun setFooterVisible(visible: Boolean) {
        if (isTextOverHalfScreen(carrierNameSubtitle) || isTextOverHalfScreen(carrierInnSubtitle)) {
            changeVisibilityIfNeed(carrierNameTitle, false)
            changeVisibilityIfNeed(carrierNameSubtitle, false)
            changeVisibilityIfNeed(carrierNameTitleBig, visible)
            changeVisibilityIfNeed(carrierNameSubtitleBig, visible)
        } else {
            changeVisibilityIfNeed(carrierNameTitle, visible)
            changeVisibilityIfNeed(carrierNameSubtitle, visible)
            changeVisibilityIfNeed(carrierNameTitleBig, false)
            changeVisibilityIfNeed(carrierNameSubtitleBig, false)
        }
    }

    override fun setRebookVisible(visible: Boolean) {
        changeVisibilityIfNeed(driverCarTitle, visible)
        changeVisibilityIfNeed(driverCarSubtitle, visible)
    }

    override fun setMapVisible(visible: Boolean) {
        changeVisibilityIfNeed(carrierInfoLabel, visible)
    }

    // Toggles only the price detail section label; setBannerVisible toggles the list below it.
    override fun setSummaryVisible(visible: Boolean) {
        changeVisibilityIfNeed(orderPriceDetailsInfoLabel, visible)
    }

    override fun setRouteVisible(visible: Boolean) {
        changeVisibilityIfNeed(driverNameTitle, visible)
        changeVisibilityIfNeed(driverNameSubtitle, visible)
    }

    override fun setChatVisible(visible: Boolean) {
        changeVisibilityIfNeed(onWayTimeTitle, visible)
        changeVisibilityIfNeed(onWayTimeSubtitle, visible)
    }

    override fun setRatingVisible(visible: Boolean) {
        changeVisibilityIfNeed(insuranceTitle, visible)
        changeVisibilityIfNeed(insuranceSubtitle, visible)
    }

    override fun setBannerVisible(visible: Boolean) {
        // Toggles the order price detail list that showPriceDetails fills through its adapter.
        changeVisibilityIfNeed(orderPriceDetailList, visible)
    }

    override fun setTimeVisible(visible: Boolean) {
        changeVisibilityIfNeed(collectAddressTimeTitle, visible)
        changeVisibilityIfNeed(collectAddressTimeSubtitle, visible)
    }

    override fun setHeaderVisible(visible: Boolean) {
        changeVisibilityIfNeed(driverCarNumberTitle, visible)
        changeVisibilityIfNeed(driverCarNumberSubtitle, visible)
    }

    override fun setTipVisible(visible: Boolean) {
        changeVisibilityIfNeed(paymentTitle, visible)
        changeVisibilityIfNeed(paymentSubtitle, visible)
    }

    override fun setShareVisible(visible: Boolean) {
        changeVisibilityIfNeed(assignedTimeTitle, visible)
        changeVisibilityIfNeed(assignedTimeSubtitle, visible)
    }

    // Toggles the order info label; the rows under it have their own setters.
    override fun setStatusVisible(visible: Boolean) {
        changeVisibilityIfNeed(orderInfoLabel, visible)
    }

    // Toggles content_view as a whole; the error panel and progress bar are siblings it does not
    // cover.
    override fun setRetryVisible(visible: Boolean) {
        changeVisibilityIfNeed(contentView, visible)
    }

    override fun setButtonVisible(visible: Boolean) {
        changeVisibilityIfNeed(driverInfoLabel, visible)
    }

    override fun showArrival(name: String) {
        driverNameSubtitle.text = name
    }

    override fun showOrderTime(time: String) {
        orderedTimeSubtitle.text = time
    }

    override fun showFinishTime(time: String) {
        collectAddressSubtitle.text = time
    }

    override fun showStatus(price: String) {
        orderPriceSubtitle.text = price
    }

    override fun showTitle(options: String) {
        tariffOptionsSubtitle.text = options
    }

    override fun showComment(time: String) {
        assignedTimeSubtitle.text = time
    }

    override fun showPaymentMethod(name: String) {
        insuranceSubtitle.text = name
    }

    override fun showEta(time: String) {
        onWayTimeSubtitle.text = time
    }

    override fun showDestination(text: String) {
        arrivalTimeTitle.text = text
    }

    // Writes the same text into both carrier name subtitles so whichever variant setFooterVisible
    // picks already shows it; this text is also what isTextOverHalfScreen measures.
    override fun showAddress(name: String) {
        carrierNameSubtitle.text = name
        carrierNameSubtitleBig.text = name
    }

    override fun showCarModel(time: String) {
        collectAddressTimeSubtitle.text = time
    }

    override fun showCarName(method: String) {
        paymentSubtitle.text = method
    }

    override fun showCarNumber(comments: String) {
        tariffCommentsSubtitle.text = comments
    }

    override fun showOrderNumber(carNumber: String) {
        driverCarNumberSubtitle.text = carNumber
    }

    // Same as showAddress for the inn subtitles; this text also feeds the width test in
    // setCallVisible and setFooterVisible.
    override fun showDriverRating(inn: String) {
        carrierInnSubtitle.text = inn
        carrierInnSubtitleBig.text = inn
    }

    override fun showDriverPhoto(price: String) {
        waitPriceSubtitle.text = price
    }

    // Builds a new RouteAddressAdapter on every call from the pickup place and the drop-off list;
    // the list's layout manager is set once in onCreateView.
    override fun showRoute(pickUpAddress: PlaceObject, dropOffAddresses: List<PlaceObject>) {
        routeAddressesList.adapter = RouteAddressAdapter(pickUpAddress, dropOffAddresses, resourceUtils)
    }

    // Works only after onCreateView, since the adapter field is assigned there and is lateinit.
    override fun showPriceDetails(detail: OrderPriceDetailFormattedEntity) {
        orderPriceDetailFormattedAdapter.setOrderPriceDetail(detail)
    }

    // Puts the order id into the toolbar subtitle under the collapsing title.
    override fun showFare(orderId: String) {
        toolbarSubtitle.text = orderId
    }

    override fun showPickupAddress(car: String) {
        driverCarSubtitle.text = car
    }

    override fun showMessage(tariff: String) {
        tariffInfoSubtitle.text = tariff
    }

    // With a null phone nothing happens; otherwise openCustomTab receives this fragment, the phone
    // string and the title.
    override fun showDialog(phone: String?, title: String) {
        if (phone != null) {
            openCustomTab(this, phone, title)
        }
    }

    // Shows the error panel with the given title and description; it stays up until hideProgress
    // hides it.
    override fun showAlert(title: String?, description: String?) {
        changeVisibilityIfNeed(layoutScreenRequestFailed, true)
        errorTitle.text = title
        errorDescription.text = description
    }

    override fun showDriverName(time: String) {
        arrivalTimeSubtitle.text = time
    }

    // setHasOptionsMenu(true) lets onOptionsItemSelected receive the toolbar home tap. Injection
    // must come before presenter.openOrder because presenter is lateinit and filled by it.
    // openOrder runs before any view exists; the presenter only gets the view in onStart.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        ComponentProvider.getTrackingOrderDetailsComponent().injectTrackingOrderDetailsInfo(this)
        // Missing arguments and a missing or null id both end here with IllegalStateException, so
        // the fragment has to come from newInstance with a non-null id.
        val orderId = arguments?.getString(ARG_ORDER_ID)
                ?: throw IllegalStateException("${TrackingOrderDetailsFragment2::class.java.simpleName} has null arguments")
        presenter.openOrder(orderId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets the status bar to white before inflating.
        setStatusBarColor(resourceUtils.getColor(R.color.white))

        val view = inflater.inflate(R.layout.fragment_tracking_order_details_v2, container, false)
        val collapsingToolbar = view.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        // Loads the bold title font from the asset path through resourceUtils and applies it to
        // the collapsing toolbar title.
        collapsingToolbar.setTitleTypeface(this.resourceUtils.loadTypeface("fonts/RobotoBold.ttf"))
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // attachToolbar hooks the toolbar into the fragment, so the navigation icon's tap arrives
        // in onOptionsItemSelected as android.R.id.home.
        this.attachToolbar(toolbar)

        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
        toolbar.setNavigationIcon(R.drawable.ic_exit)

        contentView = view.findViewById(R.id.content_view)
        progressBar = view.findViewById(R.id.progress_bar)
        progressBar.tintProgressBar(R.color.main_primary_color)

        layoutScreenRequestFailed = view.findViewById(R.id.request_error_layout)
        errorTitle = view.findViewById(R.id.error_title)
        errorDescription = view.findViewById(R.id.error_description)
        // Retry button inside the error panel; it calls presenter.onRetry, and the presenter
        // decides when to hide the panel.
        view.findViewById<View>(R.id.update_btn).setOnClickListener {
            this.presenter.onRetry()
        }
        // tariff_info is looked up here for its click handler and again below as tariffInfo; a tap
        // calls presenter.cancelOrder.
        view.findViewById<View>(R.id.tariff_info).setOnClickListener {
            this.presenter.cancelOrder()
        }
        // Header
        toolbarSubtitle = view.findViewById<TextView>(R.id.toolbar_subtitle)
        // Route list uses a vertical LinearLayoutManager; setHasFixedSize(true) tells RecyclerView
        // that adapter changes from showRoute do not change the list's own size.
        routeAddressesList = view.findViewById(R.id.route_addresses_list)
        routeAddressesList.layoutManager = LinearLayoutManager(view.context)
        routeAddressesList.setHasFixedSize(true)

        orderInfoLabel = view.findViewById(R.id.order_info_label)

        driverInfoLabel = view.findViewById(R.id.driver_info_label)

        carrierInfoLabel = view.findViewById(R.id.carrier_info_label)

        insuranceInfoLabel = view.findViewById(R.id.insurance_info_label)

        orderPriceDetailsInfoLabel = view.findViewById(R.id.order_price_detail_info_label)

        // The title, subtitle and icon are looked up inside tariffInfo rather than the whole view,
        // so ids are resolved within that block.
        tariffInfo = view.findViewById(R.id.tariff_info)
        tariffInfoTitle = tariffInfo.findViewById(R.id.tariff_info_title)
        tariffInfoSubtitle = tariffInfo.findViewById(R.id.tariff_info_subtitle)
        tariffInfoIcon = tariffInfo.findViewById(R.id.tariff_info_ic)

        orderedTimeTitle = view.findViewById(R.id.ordered_time_title)
        orderedTimeSubtitle = view.findViewById(R.id.ordered_time_subtitle)

        paymentTitle = view.findViewById(R.id.payment_title)
        paymentSubtitle = view.findViewById(R.id.payment_subtitle)

        orderPriceTitle = view.findViewById(R.id.order_price_title)
        orderPriceSubtitle = view.findViewById(R.id.order_price_subtitle)
        waitPriceTitle = view.findViewById(R.id.wait_price_title)
        waitPriceSubtitle = view.findViewById(R.id.wait_price_subtitle)
        tariffOptionsTitle = view.findViewById(R.id.tariff_options_title)
        tariffOptionsSubtitle = view.findViewById(R.id.tariff_options_subtitle)
        tariffCommentsTitle = view.findViewById(R.id.tariff_comments_title)
        tariffCommentsSubtitle = view.findViewById(R.id.tariff_comments_subtitle)
        driverNameTitle = view.findViewById(R.id.driver_name_title)
        driverNameSubtitle = view.findViewById(R.id.driver_name_subtitle)
        driverCarTitle = view.findViewById(R.id.driver_car_title)
        driverCarSubtitle = view.findViewById(R.id.driver_car_subtitle)
        driverCarNumberTitle = view.findViewById(R.id.driver_car_number_title)
        driverCarNumberSubtitle = view.findViewById(R.id.driver_car_number_subtitle)
        assignedTimeTitle = view.findViewById(R.id.assigned_time_title)
        assignedTimeSubtitle = view.findViewById(R.id.assigned_time_subtitle)
        collectAddressTimeTitle = view.findViewById(R.id.collect_address_time_title)
        collectAddressTimeSubtitle = view.findViewById(R.id.collect_address_time_subtitle)
        onWayTimeTitle = view.findViewById(R.id.on_way_title)
        onWayTimeSubtitle = view.findViewById(R.id.on_way_subtitle)
        arrivalTimeTitle = view.findViewById(R.id.arrival_time_title)
        arrivalTimeSubtitle = view.findViewById(R.id.arrival_time_subtitle)
        collectAddressTitle = view.findViewById(R.id.collect_address_title)
        collectAddressSubtitle = view.findViewById(R.id.collect_address_subtitle)
        carrierNameTitle = view.findViewById(R.id.carrier_name_title)
        carrierNameSubtitle = view.findViewById(R.id.carrier_name_subtitle)
        carrierInnTitle = view.findViewById(R.id.carrier_inn_title)
        carrierInnSubtitle = view.findViewById(R.id.carrier_inn_subtitle)
        carrierNameTitleBig = view.findViewById(R.id.carrier_name_title_big)
        carrierNameSubtitleBig = view.findViewById(R.id.carrier_name_subtitle_big)
        carrierInnTitleBig = view.findViewById(R.id.carrier_inn_title_big)
        carrierInnSubtitleBig = view.findViewById(R.id.carrier_inn_subtitle_big)
        insuranceTitle = view.findViewById(R.id.insurance_title)
        insuranceSubtitle = view.findViewById(R.id.insurance_subtitle)

        // List of order price details
        orderPriceDetailFormattedAdapter = OrderPriceDetailAdapter()
        // The price detail adapter is attached once here; later data goes through
        // showPriceDetails.
        orderPriceDetailList = view.findViewById(R.id.order_price_detail_rv)
        orderPriceDetailList.layoutManager = LinearLayoutManager(view.context)
        orderPriceDetailList.adapter = orderPriceDetailFormattedAdapter

        // Every lateinit view field is assigned by this point, which is why the presenter is
        // attached only in onStart and not in onCreate.
        return view
    }

    // The component is released only when the fragment itself is destroyed, not when its view is,
    // so the injected presenter outlives view recreation.
    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.releaseTrackingOrderDetailsComponent()
    }

    // The home tap asks the activity to go back; with no activity it still returns true and does
    // nothing else.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Attaches after onCreateView has bound the views, passing savedPresenterState from
    // BaseFragment, then starts the presenter.
    override fun onStart() {
        super.onStart()
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    // Detaching here keeps the presenter from calling into the view while the fragment is stopped;
    // onStart attaches again.
    override fun onStop() {
        super.onStop()
        presenter.detach(this)
    }

    // Dismisses and forgets the tracked snackbar, but only while the fragment has a view; with no
    // view the reference is kept.
    override fun showEmpty() {
        view?.let {
            snackbar?.dismiss()
            snackbar = null
        }
    }

    // Builds an indefinite snackbar on the fragment's view whose retry action calls
    // presenter.loadDetails, stores it for showEmpty, and returns it from let so ?.show() runs
    // only when the view is non-null.
    override fun hideDetails() {
        view?.let {
            val snackBar = Snackbar.make(it, resourceUtils.getString(R.string.fail_loading_driver_info), Snackbar.LENGTH_INDEFINITE)
            snackBar.setAction(resourceUtils.getString(R.string.retry)) {
                presenter.loadDetails()
            }
            snackBar.setActionTextColor(resourceUtils.getColor(R.color.color_snackbar_action))
            snackbar = snackBar
            snackBar
        }?.show()
    }

    // Hides the error panel shown by showAlert; the progress bar itself is left to
    // setProgressBarVisibility.
    override fun hideProgress() {
        changeVisibilityIfNeed(layoutScreenRequestFailed, false)
    }

    // Forwards the outgoing state bundle to presenter.saveState.
    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }
}
