/*
 * Shows the details of one tracked order. The fragment reads an order id from its arguments,
 * passes it to the injected presenter, and then serves as a passive view that the presenter fills
 * through the TrackingOrderDetailsView callbacks. onCreate injects dependencies and opens the
 * order, and onCreateView looks up and caches every row's views. onStart and onStop attach and
 * detach the presenter, and onStart runs after onCreateView has filled the lateinit view fields.
 * Most callbacks either set one subtitle's text or toggle a title/subtitle pair. The carrier rows
 * choose between a normal and a wide layout by measuring their text, and load failures appear as a
 * full error layout or as an indefinite snackbar with a retry action.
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
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.trackingorderdetails.presenter.TrackingOrderDetailsPresenter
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
 * Implements the view interface used by TrackingOrderDetailsPresenter. Every callback writes to
 * views cached in onCreateView, so a call made before that point would hit an uninitialized
 * lateinit property and throw.
 */
class TrackingOrderDetailsFragment : BaseFragment(), TrackingOrderDetailsView {

    companion object {
        /**
         * Bundle key under which newInstance stores the order id and onCreate reads it back.
         */
        private const val ARG_ORDER_ID = "arg_order_id"

        /**
         * Use this factory instead of the constructor so the id survives fragment recreation
         * through the arguments bundle. A null orderId is stored as null, and onCreate then throws
         * IllegalStateException.
         */
        fun newInstance(orderId: String?): TrackingOrderDetailsFragment {
            val fragment = TrackingOrderDetailsFragment()
            val bundle = Bundle()
            bundle.putString(ARG_ORDER_ID, orderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Injected in onCreate by the tracking-order-details component, before the first call to
     * openOrder.
     */
    @Inject
    lateinit var presenter: TrackingOrderDetailsPresenter

    /**
     * Supplies colors, strings, typefaces and display metrics. It is also handed to
     * RouteAddressAdapter for its rows.
     */
    @Inject
    lateinit var resourceUtils: ResourceProvider

    /**
     * Shown or hidden as a whole by setRetryVisible.
     */
    private lateinit var contentView: View
    private lateinit var progressBar: ProgressBar

    /**
     * Full-screen error block filled by showAlert and hidden by hideProgress. It is separate from
     * the snackbar error.
     */
    private lateinit var layoutScreenRequestFailed: View
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    /**
     * Nullable because it exists only between hideDetails, which creates it, and showEmpty, which
     * dismisses and clears it.
     */
    private var errorSnackbar: Snackbar? = null

    private lateinit var toolbarSubtitle: TextView

    private lateinit var routeAddressesList: RecyclerView

    private lateinit var orderInfoLabel: TextView
    private lateinit var driverInfoLabel: TextView
    private lateinit var carrierInfoLabel: TextView
    private lateinit var insuranceInfoLabel: TextView

    private lateinit var tariffInfo: View
    private lateinit var tariffInfoTitle: TextView
    private lateinit var tariffInfoSubtitle: TextView
    private lateinit var tariffInfoIcon: ImageView

    private lateinit var orderedTimeTitle: TextView
    private lateinit var orderedTimeSubtitle: TextView
    private lateinit var paymentTitle: TextView
    private lateinit var paymentSubtitle: TextView
    private lateinit var orderPriceTitle: TextView
    private lateinit var orderPriceSubtitle: TextView
    private lateinit var waitPriceTitle: TextView
    private lateinit var waitPriceSubtitle: TextView

    private lateinit var tariffOptionsTitle: TextView
    private lateinit var tariffOptionsSubtitle: TextView
    private lateinit var tariffCommentsTitle: TextView
    private lateinit var tariffCommentsSubtitle: TextView

    private lateinit var driverNameTitle: TextView
    private lateinit var driverNameSubtitle: TextView
    private lateinit var driverCarTitle: TextView
    private lateinit var driverCarSubtitle: TextView
    private lateinit var driverCarNumberTitle: TextView
    private lateinit var driverCarNumberSubtitle: TextView

    private lateinit var assignedTimeTitle: TextView
    private lateinit var assignedTimeSubtitle: TextView
    private lateinit var collectAddressTimeTitle: TextView
    private lateinit var collectAddressTimeSubtitle: TextView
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

    /**
     * The "Big" variants are alternate rows for carrier name and INN values that are too wide for
     * the normal rows. Each value is written to both variants, and visibility decides which one
     * appears.
     */
    private lateinit var carrierNameTitleBig: TextView
    private lateinit var carrierNameSubtitleBig: TextView
    private lateinit var carrierInnTitleBig: TextView
    private lateinit var carrierInnSubtitleBig: TextView
    private lateinit var insuranceTitle: TextView
    private lateinit var insuranceSubtitle: TextView

    /**
     * The order of steps matters here: injection must happen before presenter is touched, or the
     * lateinit access throws. setHasOptionsMenu(true) lets this fragment receive
     * onOptionsItemSelected for the toolbar's home item.
     */
    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        ComponentProvider.getTrackingOrderDetailsComponent().injectTrackingOrderDetailsFragment(this)

        // Runs on every onCreate, including recreation after a configuration change, so the
        // presenter is asked to open the order each time. If the arguments or the stored id are
        // null, the let yields null and the elvis throws with the class name in the message.
        arguments?.getString(ARG_ORDER_ID)?.let(presenter::openOrder)
            ?: throw IllegalStateException("${TrackingOrderDetailsFragment::class.java.simpleName} has null arguments")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar color is set to white whenever the view is created, not just once per
        // fragment.
        setStatusBarColor(resourceUtils.getColor(R.color.white))
        val view = inflater.inflate(R.layout.fragment_tracking_order_details, container, false)

        val toolbarLayout = view.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        // Loaded from the app's assets by relative path and applied to the collapsing title, which
        // overrides the layout's default font.
        val titleTypeface = resourceUtils.loadTypeface("fonts/RobotoBold.ttf")
        toolbarLayout.setTitleTypeface(titleTypeface)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar is attached first, and only then are its icons tinted and the exit drawable
        // set as the navigation icon.
        attachToolbar(toolbar)
        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
        toolbar.setNavigationIcon(R.drawable.ic_exit)

        contentView = view.findViewById(R.id.content_view)
        progressBar = view.findViewById(R.id.progress_bar)
        // Tinted once here, and afterwards only shown or hidden through setProgressBarVisibility.
        progressBar.tintProgressBar(R.color.main_primary_color)

        layoutScreenRequestFailed = view.findViewById(R.id.request_error_layout)
        errorTitle = view.findViewById(R.id.error_title)
        errorDescription = view.findViewById(R.id.error_description)

        // The retry button lives inside the error layout and hands the retry decision to the
        // presenter.
        view.findViewById<View>(R.id.update_btn).setOnClickListener {
            presenter.onRetry()
        }

        view.findViewById<View>(R.id.tariff_info).setOnClickListener {
            presenter.cancelOrder()
        }

        toolbarSubtitle = view.findViewById(R.id.toolbar_subtitle)

        routeAddressesList = view.findViewById(R.id.route_addresses_list)
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so replacing the adapter in showRoute does not trigger a full relayout of the
        // parent.
        routeAddressesList.layoutManager = LinearLayoutManager(view.context)
        routeAddressesList.setHasFixedSize(true)

        orderInfoLabel = view.findViewById(R.id.order_info_label)
        driverInfoLabel = view.findViewById(R.id.driver_info_label)
        carrierInfoLabel = view.findViewById(R.id.carrier_info_label)
        insuranceInfoLabel = view.findViewById(R.id.insurance_info_label)

        tariffInfo = view.findViewById(R.id.tariff_info)
        // These three are looked up inside the tariff_info subtree rather than the whole view, so
        // they bind to the children of that one block.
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

        // The wide carrier rows are looked up alongside the normal ones so both sets are ready
        // before any carrier text arrives.
        carrierNameTitleBig = view.findViewById(R.id.carrier_name_title_big)
        carrierNameSubtitleBig = view.findViewById(R.id.carrier_name_subtitle_big)
        carrierInnTitleBig = view.findViewById(R.id.carrier_inn_title_big)
        carrierInnSubtitleBig = view.findViewById(R.id.carrier_inn_subtitle_big)

        insuranceTitle = view.findViewById(R.id.insurance_title)
        insuranceSubtitle = view.findViewById(R.id.insurance_subtitle)

        return view
    }

    /**
     * Shows or hides the entire content container in one call, which covers all the rows below it.
     */
    override fun setRetryVisible(isVisible: Boolean) {
        contentView.changeVisibilityIfNeed(isVisible)
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        progressBar.changeVisibilityIfNeed(isVisible)
    }

    override fun showFare(orderId: String) {
        toolbarSubtitle.text = orderId
    }

    /**
     * Each call builds a fresh RouteAddressAdapter from the pickup place and the drop-off list and
     * replaces any previous adapter. An empty drop-off list is passed through to the adapter
     * unchanged.
     */
    override fun showRoute(pickUpAddress: PlaceObject, dropOffAddresses: List<PlaceObject>) {
        routeAddressesList.adapter = RouteAddressAdapter(pickUpAddress, dropOffAddresses, resourceUtils)
    }

    /**
     * The four section labels each have their own visibility callback, so the presenter can hide a
     * section header independently of its rows.
     */
    override fun setStatusVisible(isVisible: Boolean) {
        orderInfoLabel.changeVisibilityIfNeed(isVisible)
    }

    override fun setButtonVisible(isVisible: Boolean) {
        driverInfoLabel.changeVisibilityIfNeed(isVisible)
    }

    override fun setMapVisible(isVisible: Boolean) {
        carrierInfoLabel.changeVisibilityIfNeed(isVisible)
    }

    override fun setDetailsVisible(isVisible: Boolean) {
        insuranceInfoLabel.changeVisibilityIfNeed(isVisible)
    }

    override fun setDriverVisible(isVisible: Boolean) {
        // Hides or shows the whole tariff block, which includes its title, subtitle and icon.
        tariffInfo.changeVisibilityIfNeed(isVisible)
    }

    /**
     * From here on, most setters toggle a title and its subtitle together, so a row never shows a
     * label without a value or the reverse.
     */
    override fun setCancelVisible(isVisible: Boolean) {
        orderedTimeTitle.changeVisibilityIfNeed(isVisible)
        orderedTimeSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun showOrderTime(time: String) {
        orderedTimeSubtitle.text = time
    }

    override fun setTipVisible(isVisible: Boolean) {
        paymentTitle.changeVisibilityIfNeed(isVisible)
        paymentSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun showCarName(method: String) {
        paymentSubtitle.text = method
    }

    override fun setInfoVisible(isVisible: Boolean) {
        orderPriceTitle.changeVisibilityIfNeed(isVisible)
        orderPriceSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun showStatus(price: String) {
        orderPriceSubtitle.text = price
    }

    override fun setPricesVisible(isVisible: Boolean) {
        waitPriceTitle.changeVisibilityIfNeed(isVisible)
        waitPriceSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun showDriverPhoto(price: String) {
        waitPriceSubtitle.text = price
    }

    override fun setSwitchVisible(isVisible: Boolean) {
        tariffOptionsTitle.changeVisibilityIfNeed(isVisible)
        tariffOptionsSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun showTitle(options: String) {
        tariffOptionsSubtitle.text = options
    }

    override fun setSupportVisible(isVisible: Boolean) {
        tariffCommentsTitle.changeVisibilityIfNeed(isVisible)
        tariffCommentsSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun showCarNumber(comments: String) {
        tariffCommentsSubtitle.text = comments
    }

    override fun setRouteVisible(isVisible: Boolean) {
        driverNameTitle.changeVisibilityIfNeed(isVisible)
        driverNameSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun showArrival(name: String) {
        driverNameSubtitle.text = name
    }

    override fun setRebookVisible(isVisible: Boolean) {
        driverCarTitle.changeVisibilityIfNeed(isVisible)
        driverCarSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun showPickupAddress(car: String) {
        driverCarSubtitle.text = car
    }

    override fun setHeaderVisible(isVisible: Boolean) {
        driverCarNumberTitle.changeVisibilityIfNeed(isVisible)
        driverCarNumberSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun showOrderNumber(carNumber: String) {
        driverCarNumberSubtitle.text = carNumber
    }

    override fun setShareVisible(isVisible: Boolean) {
        assignedTimeTitle.changeVisibilityIfNeed(isVisible)
        assignedTimeSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun setTimeVisible(isVisible: Boolean) {
        collectAddressTimeTitle.changeVisibilityIfNeed(isVisible)
        collectAddressTimeSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun setChatVisible(isVisible: Boolean) {
        onWayTimeTitle.changeVisibilityIfNeed(isVisible)
        onWayTimeSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun setCancelEnabled(isVisible: Boolean) {
        arrivalTimeTitle.changeVisibilityIfNeed(isVisible)
        arrivalTimeSubtitle.changeVisibilityIfNeed(isVisible)
    }

    override fun setPaymentVisible(isVisible: Boolean) {
        collectAddressTitle.changeVisibilityIfNeed(isVisible)
        collectAddressSubtitle.changeVisibilityIfNeed(isVisible)
    }

    /**
     * measure(0, 0) passes MeasureSpec.UNSPECIFIED for both dimensions, so measuredWidth is the
     * text's natural single-pass width, unconstrained by its parent. For example, on a 1080 px
     * screen the threshold is 540, so a value measuring 600 px returns true. Because the result
     * depends on the current text, the text must already be set.
     */
    private fun isTextWiderThanHalfScreen(view: TextView): Boolean {
        view.measure(0, 0)
        val width = view.measuredWidth
        val screenWidth = resourceUtils.getDisplayMetrics().widthPixels
        return width > screenWidth / 2
    }

    // Wide carrier name or INN values are shown in the "big" rows instead
    override fun setFooterVisible(isVisible: Boolean) {
        // Both the name and the INN are tested, so the two carrier rows switch to the wide layout
        // together. Because the measurement reads the current text, showAddress and
        // showDriverRating should run before this call. Otherwise the test measures stale or empty
        // text.
        if (isTextWiderThanHalfScreen(carrierNameSubtitle) || isTextWiderThanHalfScreen(carrierInnSubtitle)) {
            carrierNameTitle.changeVisibilityIfNeed(false)
            carrierNameSubtitle.changeVisibilityIfNeed(false)
            carrierNameTitleBig.changeVisibilityIfNeed(isVisible)
            carrierNameSubtitleBig.changeVisibilityIfNeed(isVisible)
        } else {
            carrierNameTitle.changeVisibilityIfNeed(isVisible)
            carrierNameSubtitle.changeVisibilityIfNeed(isVisible)
            carrierNameTitleBig.changeVisibilityIfNeed(false)
            carrierNameSubtitleBig.changeVisibilityIfNeed(false)
        }
    }

    /**
     * Writes the same value to both variants, so whichever row the visibility setters choose
     * already holds the text.
     */
    override fun showAddress(name: String) {
        carrierNameSubtitle.text = name
        carrierNameSubtitleBig.text = name
    }

    override fun setCallVisible(isVisible: Boolean) {
        // Uses the same test as setFooterVisible, so the INN rows always pick the same variant as
        // the name rows when both are set against the same texts.
        if (isTextWiderThanHalfScreen(carrierNameSubtitle) || isTextWiderThanHalfScreen(carrierInnSubtitle)) {
            carrierInnTitle.changeVisibilityIfNeed(false)
            carrierInnSubtitle.changeVisibilityIfNeed(false)
            carrierInnTitleBig.changeVisibilityIfNeed(isVisible)
            carrierInnSubtitleBig.changeVisibilityIfNeed(isVisible)
        } else {
            carrierInnTitle.changeVisibilityIfNeed(isVisible)
            carrierInnSubtitle.changeVisibilityIfNeed(isVisible)
            carrierInnTitleBig.changeVisibilityIfNeed(false)
            carrierInnSubtitleBig.changeVisibilityIfNeed(false)
        }
    }

    override fun setRatingVisible(isVisible: Boolean) {
        insuranceTitle.changeVisibilityIfNeed(isVisible)
        insuranceSubtitle.changeVisibilityIfNeed(isVisible)
    }

    /**
     * Does nothing if the fragment has no view. Otherwise it builds an indefinite snackbar
     * anchored to the root view, with a retry action that calls presenter.loadDetails and an
     * action color taken from resources.
     */
    override fun hideDetails() {
        getView()?.run {
            val resId = R.string.fail_loading_driver_info
            errorSnackbar = Snackbar.make(this, resourceUtils.getString(resId), Snackbar.LENGTH_INDEFINITE)
                .setAction(
                    resourceUtils.getString(R.string.retry),
                    View.OnClickListener { presenter.loadDetails() })
                .apply { setActionTextColor(resourceUtils.getColor(R.color.color_snackbar_action)) }
            // The reference was assigned on the previous statement, so it is non-null here.
            errorSnackbar!!.show()
        }
    }

    /**
     * Dismisses and forgets the snackbar only while the fragment still has a view. Without a view,
     * the reference is kept until a later call finds one.
     */
    override fun showEmpty() {
        errorSnackbar?.let {
            if (view != null) {
                it.dismiss()
                errorSnackbar = null
            }
        }
    }

    /**
     * Makes the error layout visible before filling its texts. It stays visible until hideProgress
     * is called.
     */
    override fun showAlert(title: String, description: String) {
        layoutScreenRequestFailed.changeVisibilityIfNeed(true)
        errorTitle.text = title
        errorDescription.text = description
    }

    override fun hideProgress() {
        layoutScreenRequestFailed.changeVisibilityIfNeed(false)
    }

    /**
     * Like the other show callbacks, this only sets text. Whether the row is visible is controlled
     * separately by setRatingVisible.
     */
    override fun showPaymentMethod(name: String) {
        insuranceSubtitle.text = name
    }

    override fun showComment(time: String) {
        assignedTimeSubtitle.text = time
    }

    override fun showFinishTime(time: String) {
        collectAddressSubtitle.text = time
    }

    override fun showMessage(tariff: String) {
        tariffInfoSubtitle.text = tariff
    }

    /**
     * Sets the arrival row's title rather than its subtitle, so the presenter controls both the
     * label and the value of that row.
     */
    override fun showDestination(text: String) {
        arrivalTimeTitle.text = text
    }

    override fun showDriverName(time: String) {
        arrivalTimeSubtitle.text = time
    }

    override fun showEta(time: String) {
        onWayTimeSubtitle.text = time
    }

    /**
     * Mirrors showAddress by writing the value into both INN variants for the width-based switch.
     */
    override fun showDriverRating(inn: String) {
        carrierInnSubtitle.text = inn
        carrierInnSubtitleBig.text = inn
    }

    override fun showCarModel(time: String) {
        collectAddressTimeSubtitle.text = time
    }

    /**
     * A null url does nothing. Otherwise the page opens in a custom tab with the given title.
     */
    override fun showDialog(url: String?, title: String) {
        url?.let { openCustomTab(this, it, title) }
    }

    /**
     * Delegates saving entirely to the presenter, which writes its own state into the supplied
     * bundle.
     */
    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * Releases the DI component obtained in onCreate, so the next onCreate requests a component
     * again through ComponentProvider.
     */
    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.releaseTrackingOrderDetailsComponent()
    }

    /**
     * The toolbar home item triggers the activity's back handling. Every other item falls through
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Attach must precede start so the presenter has a view when it begins. savedPresenterState
     * comes from BaseFragment and is passed along unchanged.
     */
    override fun onStart() {
        super.onStart()
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    /**
     * Pairs with onStart, so the presenter is detached whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        presenter.detach(this)
    }

}
