/*
 * Wires four bottom sheet containers found in a CoordinatorLayout to touch flags and slide/state
 * callbacks, and shows or collapses them by posting work to the main looper. It also opens dialog
 * fragments by tag, adding each one only if no fragment with that tag is present, and routes back
 * presses to the visible sheet fragments. setFragmentManager and bindContainers must run before
 * any other method, because the lateinit fields would otherwise throw
 * UninitializedPropertyAccessException. Peek height changes send a MAIN offset to the map offset
 * controller, and the ppl picker sheet sends an OVERLAY offset on every slide, state change and
 * show.
 */
package com.zennomex.presentation.common.bs

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zennomex.errorreporting.Logger
import com.zennomex.logging.LogMessage
import com.zennomex.navigation.Condition
import com.zennomex.presentation.main.childseats.view.ChildSeatsBottomSheet
import com.zennomex.presentation.main.destination.adapter.RouteDestinationsFragment
import com.zennomex.presentation.main.mainfragment.holdonboarding.HoldOnboardingArgs
import com.zennomex.presentation.main.mainfragment.holdonboarding.injection.HoldOnboardingFragment
import com.zennomex.presentation.main.mainfragment.paidcancellation.PaidCancellationArgs
import com.zennomex.presentation.main.mainfragment.paidcancellation.injection.PaidCancellationFragment
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.ScheduledOrderInfoArgs
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.injection.ScheduledOrderInfoDialog
import com.zennomex.presentation.main.mapoffset.MapOffset
import com.zennomex.presentation.main.mapoffset.MapOffsetController
import com.zennomex.presentation.main.mapoffset.MapOffsetType
import com.zennomex.presentation.main.controller.confirmcarpool.view.CarpoolConfirmDialog
import com.zennomex.presentation.main.controller.ordercomment.view.OrderCommentDialog
import com.zennomex.presentation.main.controller.orderoptions.view.OrderOptionsFragment
import com.zennomex.presentation.main.payments.sheet.PaymentsFragment
import com.zennomex.presentation.main.postpayment.PostPaymentFragment
import com.zennomex.presentation.main.schedule.date.view.OrderDateFragment
import com.zennomex.presentation.tariffdetails.view.TariffDetailsFragment
import com.zennomex.domain.entity.coupon.ShortCouponEntity
import com.zennomex.ui.view.MainBottomSheetBehavior
import com.zennomex.util.DialogUtils
import com.zennomex.util.changeVisibilityIfNeed
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Completable
import pro.taxi777.Taxi777.R

/**
 * Подключение бутсит контейнеров и событий с ними.
 */
class BottomSheetManager
        (
    private val mapOffsetProvider: MapOffsetController,
    private val logger: Logger
) {

    // Fragment ids that handleBackPress asks in turn. setOf keeps insertion order, so a fragment
    // earlier in this list takes the back press before one later in it.
    private val bottomSheetFragmentIds: Set<Int> = setOf(
            R.id.bs_fragment_order_addresses,
            R.id.bs_fragment_order_tariffs,
            R.id.bs_fragment_tracking_order,
            R.id.bs_fragment_ppl_picker
    )

    // Set through setFragmentManager. Every tag and id lookup below goes through whichever manager
    // was set last.
    private lateinit var fragmentManager: FragmentManager

    // The four containers are assigned in bindContainers. getContainerId later matches them by
    // equality to find the fragment hosted inside each one.
    private lateinit var orderAddressesBottomSheetContainer: BottomSheetContainer

    private lateinit var orderTariffsBottomSheetContainer: BottomSheetContainer

    private lateinit var trackingOrderBottomSheetContainer: BottomSheetContainer

    private lateinit var pplPickerBottomSheetContainer: BottomSheetContainer

    // Work posted here runs on a later main thread iteration. So show, collapse and non-animated
    // peek height changes have not taken effect yet when those methods return.
    private val handler = Handler(Looper.getMainLooper())

    // Переиспользуемая структура для видимой области родителя
    private val visibleRect = Rect()

    fun bindContainers(rootLayout: CoordinatorLayout) {
        orderAddressesBottomSheetContainer =
                rootLayout.findViewById(R.id.bs_order_addresses)
        orderTariffsBottomSheetContainer =
                rootLayout.findViewById(R.id.bs_order_tariffs)
        trackingOrderBottomSheetContainer =
                rootLayout.findViewById(R.id.bs_tracking_order)
        pplPickerBottomSheetContainer =
                rootLayout.findViewById(R.id.bs_ppl_picker)
        // Addresses, tariffs and the ppl picker intercept touches without nested scrolling. The
        // tracking sheet does the reverse: it does not intercept touches but does allow nested
        // scrolling.
        setupBehavior(orderAddressesBottomSheetContainer, true, isNestedScroll = false)
        setupBehavior(orderTariffsBottomSheetContainer, true, isNestedScroll = false)
        setupBehavior(trackingOrderBottomSheetContainer, false, true)
        setupBehavior(pplPickerBottomSheetContainer, true, false)
    }

    private fun setupBehavior(
            container: BottomSheetContainer,
            isTouchInterceptEnabled: Boolean,
            isNestedScroll: Boolean
    ) {
        // Each container gets its own fixed flag set and one callback. That callback forwards
        // every event to the manager's public handlers below.
        container.behavior.let { behavior ->
            behavior.setTouchEventHandler(
                    BottomSheetFlags(isTouchInterceptEnabled, isNestedScroll))
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // The cast relies on the behavior reporting the container it was installed on.
                    // Any other view type would throw ClassCastException.
                    onBottomSheetSlide(bottomSheet as BottomSheetContainer, slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    onBottomSheetStateChanged(bottomSheet as BottomSheetContainer, newState)
                }
            })
        }
    }

    /**
     * Обработка нажатия на кнопку "Назад".
     * @return true, если событие было потреблено, false - если нет.
     */
    fun handleBackPress(): Boolean {
        // An open tariff details sheet takes priority over all other sheets. In that case the
        // press is consumed after its tariffs are reloaded.
        if (hasTariffDetailsOpen()) {
            closeTariffDetails()
            return true
        }
        // The first fragment in the list that is a Condition and is both resumed and visible
        // decides the result. Its test() value is returned even when it is false. For example, if
        // the addresses fragment answers false, the tariffs fragment is never asked.
        for (id in bottomSheetFragmentIds) {
            val fragment = fragmentManager.findFragmentById(id)
            if (fragment is Condition) {
                if (fragment.isResumed && fragment.isVisible) {
                    return fragment.test()
                }
            }
        }
        // Also reached when none of the fragments is resumed, visible and a Condition. The caller
        // then handles the back press itself.
        return false
    }

    fun findPostPaymentDialog(): PostPaymentFragment? {
        // The tag must match the one used in showPostPaymentDialog. The safe cast yields null both
        // when nothing is found and when a fragment of another type holds the tag.
        val dialogPost = fragmentManager.findFragmentByTag("TAG_POST_PAYMENT_DIALOG")
        return (dialogPost as? PostPaymentFragment)
    }

    fun getOrderTariffsState(): Int {
        // Returns the raw BottomSheetBehavior state constant, such as STATE_COLLAPSED or
        // STATE_EXPANDED.
        return orderTariffsBottomSheetContainer.behavior.state
    }

    fun dismissConfirmCarpoolDialog() {
        dismissDialogByTag("tag_confirm_carpool_dialog")
    }

    fun hideConfirmCarpoolDialog() {
        // Same effect as dismissConfirmCarpoolDialog: both end in dismissDialogByTag with the same
        // tag.
        dismissConfirmCarpoolDialog()
    }

    fun collapseOrderAddresses() {
        // The collapse is posted, so the state is unchanged when this returns.
        orderAddressesBottomSheetContainer.let(::collapseContainer)
    }

    fun isPplPickerShown(): Boolean {
        return pplPickerBottomSheetContainer.isOpen
    }

    fun dismissOrderRouteDialog() {
        dismissDialogByTag("tag_order_route_dialog")
    }

    fun collapseOrderTariffs() {
        orderTariffsBottomSheetContainer.let(::collapseContainer)
    }

    fun collapsePplPicker() {
        pplPickerBottomSheetContainer.let(::collapseContainer)
    }

    fun closeTariffDetails() {
        // Reloads the tariffs in the tariff details fragment. Does nothing if no such fragment is
        // attached at that id.
        getTariffDetailsFragment()?.reloadTariffs()
    }

    fun collapseTrackingOrder() {
        trackingOrderBottomSheetContainer.let(::collapseContainer)
    }

    fun hasTariffDetailsOpen(): Boolean {
        // False when the tariff details fragment is absent.
        return getTariffDetailsFragment()?.isSheetOpen ?: false
    }

    /**
     * Проверка на то, что открыт диалог выбора опций заказа.
     * @return true, если открыт.
     */
    fun isOrderOptionsDialogVisible(): Boolean {
        // False when no fragment holds the tag. It can also be false while the dialog is added but
        // not yet visible.
        return fragmentManager.findFragmentByTag("tag_order_options_dialog")?.isVisible ?: false
    }

    fun onBottomSheetSlide(bottomSheet: BottomSheetContainer, slideOffset: Float) {
        // The overlay offset is reported before the container's own callback runs. So a callback
        // that reads the map offset already sees the updated value for the ppl picker.
        reportPplOverlayOffset(bottomSheet)
        // Only the tracking sheet gets a containerCallback through this class. For the other
        // containers this is a no-op unless something else sets one.
        bottomSheet.containerCallback?.onSlide(bottomSheet, slideOffset)
    }

    fun onBottomSheetStateChanged(bottomSheet: BottomSheetContainer, newState: Int) {
        // Same ordering as onBottomSheetSlide, this time for state changes.
        reportPplOverlayOffset(bottomSheet)
        bottomSheet.containerCallback?.onStateChanged(bottomSheet, newState)
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager =
                fragmentManager
    }

    fun setOrderAddressesPeekHeight(height: Int) {
        orderAddressesBottomSheetContainer.let {
            // Not animated, so the change is posted to the handler; see setPeekHeight.
            setPeekHeight(it, height, false)
        }
    }

    fun setOrderTariffsPeekHeight(height: Int) {
        orderTariffsBottomSheetContainer.let {
            setPeekHeight(it, height, false)
        }
    }

    fun animateOrderTariffsPeekHeight(height: Int) {
        orderTariffsBottomSheetContainer.let {
            // Differs from setOrderTariffsPeekHeight only in that the height and map offset are
            // applied synchronously instead of being posted.
            setPeekHeight(it, height, true)
        }
    }

    fun setTrackingOrderCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        // A single slot: a later call replaces the earlier callback.
        trackingOrderBottomSheetContainer.containerCallback = callback
    }

    fun setTrackingOrderPeekHeight(height: Int) {
        trackingOrderBottomSheetContainer.let {
            setPeekHeight(it, height, false)
        }
    }

    fun showChildSeatsDialog() {
        // The tag check makes repeated calls a no-op while a fragment with this tag is present.
        // commit() is asynchronous, and like any commit it throws IllegalStateException if it runs
        // after the host has saved its state.
        if (fragmentManager.findFragmentByTag("tag_child_seats_dialog") == null) {
            val childSeatsBottomSheetFragment = ChildSeatsBottomSheet.newInstance()
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_child_seats_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager.beginTransaction().apply {
                add(childSeatsBottomSheetFragment, "tag_child_seats_dialog")
                commit()
            }
        }
    }

    fun showConfirmCarpoolDialog() {
        // Same guarded add, log and commit pattern as showChildSeatsDialog, keyed by the carpool
        // tag.
        if (fragmentManager.findFragmentByTag("tag_confirm_carpool_dialog") == null) {
            val confirmCarpoolDialog = CarpoolConfirmDialog.create()
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_confirm_carpool_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager
                    .beginTransaction()
                    .apply {
                        add(confirmCarpoolDialog, "tag_confirm_carpool_dialog")
                        commit()
                    }
        }
    }

    fun showHoldOnboardingDialog(args: HoldOnboardingArgs) {
        if (fragmentManager.findFragmentByTag("tag_hold_onboarding_dialog") == null) {
            // The caller's args go into newInstance. They are used only if no dialog with this tag
            // exists, so a second call with different args is dropped.
            val dialog = HoldOnboardingFragment.newInstance(args)
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_hold_onboarding_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager
                    .beginTransaction()
                    .apply {
                        add(dialog, "tag_hold_onboarding_dialog")
                        commit()
                    }
        }
    }

    fun showOrderAddresses() {
        orderAddressesBottomSheetContainer.apply {
            // The fragment view is made visible right away and again inside the posted
            // showContainer. The sheet ends collapsed, not expanded.
            setFragmentVisibility(this, true)
            showContainer(this)
        }
    }

    fun showOrderCommentDialog() {
        if (fragmentManager.findFragmentByTag("tag_order_comment_dialog") == null) {
            val commentDialogFragment = OrderCommentDialog.create()
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_order_comment_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager.beginTransaction().apply {
                add(commentDialogFragment, "tag_order_comment_dialog")
                commit()
            }
        }
    }

    fun showOrderOptionsDialog() {
        if (fragmentManager.findFragmentByTag("tag_order_options_dialog") == null) {
            val optionsDialogFragment = OrderOptionsFragment.create()
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_order_options_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager.beginTransaction().apply {
                add(optionsDialogFragment, "tag_order_options_dialog")
                commit()
            }
        }
    }

    fun showOrderRouteDialog() {
        if (fragmentManager.findFragmentByTag("tag_order_route_dialog") == null) {
            val routeDialogFragment = RouteDestinationsFragment.newInstance()
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_order_route_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager.beginTransaction().apply {
                add(routeDialogFragment, "tag_order_route_dialog")
                commit()
            }
        }
    }

    fun showOrderTariffs() {
        orderTariffsBottomSheetContainer.apply {
            // Same two-step show as showOrderAddresses, ending in the collapsed state.
            setFragmentVisibility(this, true)
            showContainer(this)
        }
    }

    fun showPaidCancellationDialog(args: PaidCancellationArgs) {
        if (fragmentManager.findFragmentByTag("tag_paid_cancellation_dialog") == null) {
            // As with hold onboarding, args apply only when the tag is free.
            val dialog = PaidCancellationFragment.newInstance(args)
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_paid_cancellation_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager
                    .beginTransaction()
                    .apply {
                        add(dialog, "tag_paid_cancellation_dialog")
                        commit()
                    }
        }
    }

    fun showPaymentsDialog() {
        if (fragmentManager.findFragmentByTag("tag_payments_dialog") == null) {
            val paymentsDialogFragment = PaymentsFragment.create()
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_payments_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager.beginTransaction().apply {
                add(paymentsDialogFragment, "tag_payments_dialog")
                commit()
            }
        }
    }

    fun showPostPaymentDialog() {
        // The upper-case tag is shared with findPostPaymentDialog. Changing one without the other
        // breaks that lookup and this duplicate check.
        if (fragmentManager.findFragmentByTag("TAG_POST_PAYMENT_DIALOG") == null) {
            val postPaymentDialogFragment = PostPaymentFragment.newInstance()
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "TAG_POST_PAYMENT_DIALOG"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager.beginTransaction().apply {
                add(postPaymentDialogFragment, "TAG_POST_PAYMENT_DIALOG")
                commit()
            }
        }
    }

    fun showPplPicker() {
        pplPickerBottomSheetContainer.apply {
            // The ppl picker is the one container that showContainer expands. It also reports an
            // overlay offset once the state is set.
            setFragmentVisibility(this, true)
            showContainer(this)
        }
    }

    fun showCoupons(coupons: List<ShortCouponEntity>) {
        // Forwarded to the tariff details fragment. Silently dropped if that fragment is not
        // attached.
        getTariffDetailsFragment()?.showCoupons(coupons)
    }

    fun showScheduleOrderDateDialog() {
        if (fragmentManager.findFragmentByTag("tag_schedule_order_date_dialog") == null) {
            val orderDateFragmentDialogFragment = OrderDateFragment.createFragment()
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_schedule_order_date_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager.beginTransaction().apply {
                add(orderDateFragmentDialogFragment, "tag_schedule_order_date_dialog")
                commit()
            }
        }
    }

    fun showScheduledOrderInfoDialog(args: ScheduledOrderInfoArgs) {
        if (fragmentManager.findFragmentByTag("tag_scheduled_order_info_dialog") == null) {
            // Args apply only when no dialog with this tag is present.
            val dialog = ScheduledOrderInfoDialog.newInstance(args)
            logger.log(
                    "Show dialog",
                    LogMessage.LogSource.APP,
                    mapOf("dialog_tag" to "tag_scheduled_order_info_dialog"),
                    LogMessage.LogLevel.INFO
            )
            fragmentManager.beginTransaction().apply {
                add(dialog, "tag_scheduled_order_info_dialog")
                commit()
            }
        }
    }

    fun selectTariff(tariffId: Int?) {
        // A null id is passed through unchanged to the fragment.
        getTariffDetailsFragment()?.onTariffSelected(tariffId)
    }

    fun showTrackingOrder() {
        trackingOrderBottomSheetContainer.apply {
            setFragmentVisibility(this, true)
            showContainer(this)
        }
    }

    fun waitForPostPaymentDialogDismiss(): Completable {
        // This scans the fragment list by type, not by tag, and is evaluated once when this method
        // is called, not when the Completable is subscribed. A dialog shown afterwards is
        // therefore not observed.
        val postPaymentFragment =
                fragmentManager.fragments.firstOrNull { it is PostPaymentFragment }
        val postPaymentDialog = (postPaymentFragment as? PostPaymentFragment)?.dialog
        return Completable
                .create { emitter ->
                    if (postPaymentDialog == null) {
                        // With no dialog at call time, each subscriber completes immediately.
                        emitter.onComplete()
                    } else {
                        // This replaces the dialog's dismiss listener. DialogFragment normally
                        // registers itself there, so the fragment's onDismiss is called by hand to
                        // keep its own dismiss handling running before completion is signalled.
                        postPaymentDialog.setOnDismissListener {
                            (postPaymentFragment as? PostPaymentFragment)?.onDismiss(it)
                            emitter.onComplete()
                        }
                    }
                }
                .onErrorComplete()
    }


    private fun dismissDialogByTag(tag: String) {
        val dialog = fragmentManager.findFragmentByTag(tag)
        // Absent tags and fragments that are not a DialogFragment are ignored.
        if (dialog is DialogFragment) {
            DialogUtils.dismissDialog(dialog)
        }
    }

    private fun setFragmentVisibility(container: BottomSheetContainer, visible: Boolean) {
        // A no-op when the container is not one of the four bound ones, when no fragment sits at
        // its id, or when that fragment has no view yet.
        getContainerId(container)?.let {
            fragmentManager.findFragmentById(it)?.view?.let { view ->
                view.changeVisibilityIfNeed(visible)
            }
        }
    }

    private fun setPeekHeight(
            container: BottomSheetContainer,
            height: Int,
            shouldAnimate: Boolean
    ) {
        // The map offset always equals the new peek height in pixels. For example, a height of 320
        // gives MapOffset(320f, MAIN).
        if (shouldAnimate) {
            container.setBottomSheetPeekHeight(height)
            mapOffsetProvider.setMapOffset(MapOffset(height.toFloat(), MapOffsetType.MAIN))
        } else {
            // Откладываем установку до следующей итерации главного потока
            handler.post {
                container.setBottomSheetPeekHeight(height)
                mapOffsetProvider.setMapOffset(MapOffset(height.toFloat(), MapOffsetType.MAIN))
            }
        }
    }

    private fun collapseContainer(container: BottomSheetContainer) {
        // The fragment view is hidden and the sheet collapsed within the same posted runnable. An
        // observer on a later iteration therefore sees both changes together.
        handler.post {
            setFragmentVisibility(container, false)
            container.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    private fun getTariffDetailsFragment(): TariffDetailsFragment? {
        // The nullable cast returns null when no fragment is attached there. It throws
        // ClassCastException if a fragment of another type holds that id.
        val fragment = fragmentManager.findFragmentById(R.id.bs_fragment_tariff_details)

        return fragment as TariffDetailsFragment?
    }

    /**
     * Показывает элемент с панелью.
     *
     * @param container контейнер.
     */
    private fun showContainer(container: BottomSheetContainer) {
        // Posted, so the sheet's state and the overlay offset change only after the caller
        // returns.
        handler.post {
            setFragmentVisibility(container, true)
            if (isPplPickerContainer(container)) {
                container.setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
            } else {
                container.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            // Has an effect only for the ppl picker; see reportPplOverlayOffset.
            reportPplOverlayOffset(container)
        }
    }

    private fun isPplPickerContainer(container: BottomSheetContainer): Boolean {
        // Compared with equals against the bound field.
        return container == pplPickerBottomSheetContainer
    }

    private fun reportPplOverlayOffset(container: BottomSheetContainer) {
        // The offset is the distance from the bottom of the parent's visible rectangle to the
        // sheet's y. For example, a visible bottom of 1920 and y of 1200 give an overlay offset of
        // 720f. The cast throws if the container has been detached and has no parent. visibleRect
        // is reused so each slide event does not allocate a new Rect.
        if (isPplPickerContainer(container)) {
            val parent = container.parent as ViewGroup
            parent.getGlobalVisibleRect(visibleRect)
            mapOffsetProvider.setMapOffset(
                    MapOffset(visibleRect.bottom - container.y, MapOffsetType.OVERLAY)
            )
        }
    }

    private fun getContainerId(container: BottomSheetContainer): Int? {
        // Each bound container maps to the fragment id hosted inside it. Any other container
        // yields null, which setFragmentVisibility treats as a no-op.
        return when (container) {
            orderAddressesBottomSheetContainer -> R.id.bs_fragment_order_addresses
            orderTariffsBottomSheetContainer -> R.id.bs_fragment_order_tariffs
            trackingOrderBottomSheetContainer -> R.id.bs_fragment_tracking_order
            pplPickerBottomSheetContainer -> R.id.bs_fragment_ppl_picker
            else -> null
        }
    }

    // An immutable pair of flags read by MainBottomSheetBehavior through its TouchEventHandler
    // interface. Each container's values are fixed in bindContainers.
    private class BottomSheetFlags
    constructor(
        private val isTouchInterceptEnabled: Boolean,
        private val isNestedScroll: Boolean
    ) : MainBottomSheetBehavior.TouchEventHandler {

        override fun isNestedScrollEnabled(): Boolean {
            return isNestedScroll
        }

        override fun isTouchInterceptEnabled(): Boolean {
            return isTouchInterceptEnabled
        }

    }
}
