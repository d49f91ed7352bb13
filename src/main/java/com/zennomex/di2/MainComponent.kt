/*
 * Serves the main screen: MainActivity, the fragments, dialogs and bottom sheet around it, and
 * five presenters handed out directly. It has two kinds of member. Getters return a presenter to
 * the caller, and methods that return nothing take a view object that already exists. The getters
 * let a view obtain its presenter without it being passed in. The inject methods only act on the
 * instance they are given.
 */
package com.zennomex.di2

import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.drawermenu.view.NavigationDrawerFragment
import com.zennomex.presentation.main.mainfragment.holdonboarding.injection.HoldOnboardingFragment
import com.zennomex.presentation.main.mainfragment.orderaddresses.presenter.OrderAddressesPresenter
import com.zennomex.presentation.main.mainfragment.orderaddresses.view.OrderAddressesFragment
import com.zennomex.presentation.main.mainfragment.ordertariffs.presenter.OrderTariffsPresenter
import com.zennomex.presentation.main.mainfragment.ordertariffs.view.OrderTariffsFragment
import com.zennomex.presentation.main.mainfragment.paidcancellation.injection.PaidCancellationFragment
import com.zennomex.presentation.main.mainfragment.presenter.MainPresenter
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.injection.ScheduledOrderInfoDialog
import com.zennomex.presentation.main.mainfragment.trackingorder.presenter.TrackingOrderPresenter
import com.zennomex.presentation.main.mainfragment.trackingorder.view.TrackingOrderFragment
import com.zennomex.presentation.main.mainfragment.view.MainFragment
import com.zennomex.presentation.main.map.presenter.MapPresenter
import com.zennomex.presentation.main.map.view.GoogleMapFragment
import com.zennomex.presentation.main.controller.confirmcarpool.view.CarpoolConfirmDialog
import com.zennomex.presentation.main.childseats.view.ChildSeatsBottomSheet
import com.zennomex.presentation.main.controller.ordercomment.view.OrderCommentDialog
import com.zennomex.presentation.main.schedule.date.view.OrderDateFragment
import com.zennomex.presentation.main.destination.adapter.RouteDestinationsFragment
import com.zennomex.presentation.main.controller.orderoptions.view.OrderOptionsFragment
import com.zennomex.presentation.main.payments.sheet.PaymentsFragment
import com.zennomex.presentation.main.postpayment.PostPaymentFragment
import com.zennomex.presentation.pplpicker.view.PplPickerFragment
import com.zennomex.presentation.tariffdetails.view.TariffDetailsFragment

interface MainComponent {

    fun injectMain(activity: MainActivity)
    /**
     * Takes PplPickerFragment, which sits outside the main presentation package but is still
     * served here.
     */
    fun injectPplPicker(view: PplPickerFragment)

    /**
     * These five getters return presenters instead of taking a target. Whether repeated calls give
     * a new or a shared instance is left to the implementation.
     */
    fun getMainFragmentPresenter(): MainPresenter
    fun getTrackingOrderPresenter(): TrackingOrderPresenter
    fun getMapPresenter(): MapPresenter
    fun getOrderTariffsPresenter(): OrderTariffsPresenter
    fun getOrderAddressesPresenter(): OrderAddressesPresenter

    /**
     * From here on, every method takes one existing view and returns nothing. MainFragment and
     * each of its child fragments have separate methods, so every view must call its own.
     */
    fun injectOrderTariffs(view: OrderTariffsFragment)
    fun injectTariffDetails(view: TariffDetailsFragment)
    /**
     * The map view comes in here while MapPresenter comes from the getter above, so both sides of
     * the map are served by this interface.
     */
    fun injectGoogleMap(view: GoogleMapFragment)
    fun injectMainFragmentView(view: MainFragment)
    fun injectChildSeats(view: ChildSeatsBottomSheet)
    fun injectTrackingOrder(view: TrackingOrderFragment)
    fun injectOrderAddresses(view: OrderAddressesFragment)
    fun injectPaidCancellation(view: PaidCancellationFragment)

    /**
     * The parameter names fragment, dialog and view have no effect; only the declared type selects
     * the method.
     */
    fun injectHoldOnboarding(view: HoldOnboardingFragment)
    fun injectScheduledOrderInfo(dialog: ScheduledOrderInfoDialog)
    fun injectNavigationDrawer(fragment: NavigationDrawerFragment)
    fun injectPostPayment(fragment: PostPaymentFragment)
    fun injectRouteDestinations(fragment: RouteDestinationsFragment)
    fun injectOrderOptions(fragment: OrderOptionsFragment)
    fun injectOrderComment(dialog: OrderCommentDialog)
    fun injectCarpoolConfirm(dialog: CarpoolConfirmDialog)
    fun injectOrderDate(view: OrderDateFragment)
    /**
     * This is the PaymentsFragment from the main payments sheet package. PaymentComponent takes a
     * different class with the same simple name.
     */
    fun injectPayments(view: PaymentsFragment)
}
