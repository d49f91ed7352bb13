/*
 * Declares the contract of the application-level dependency graph: read-only properties that hand
 * out feature components, plus two methods that fill in the dependencies of the application object
 * and of the Sberbank redirect activity. Each property's declared type, not its name, decides
 * which component it returns. For example, dialogComponent yields an AddressPickerComponent and
 * supportComponent yields a MainComponent. The interface holds no state of its own, and any
 * implementation must supply every accessor.
 */
package com.zennomex.di

import com.zennomex.CMApplication
import com.zennomex.presentation.sberbankredirect.SberbankRedirectActivity
import com.zennomex.di2.ActiveOrderServiceComponent
import com.zennomex.di2.AccountComponent
import com.zennomex.di2.AboutComponent
import com.zennomex.di2.AddressPickerComponent
import com.zennomex.di2.AuthComponent
import com.zennomex.di2.CommentComponent
import com.zennomex.di2.CouponComponent
import com.zennomex.di2.DataComponent
import com.zennomex.di2.DonationComponent
import com.zennomex.di2.DriverChatComponent
import com.zennomex.di2.EntranceComponent
import com.zennomex.di2.FavoriteAddressesComponent
import com.zennomex.di2.FcmComponent
import com.zennomex.di2.FiscalReceiptComponent
import com.zennomex.di2.ImageViewerComponent
import com.zennomex.di2.MainComponent
import com.zennomex.di2.NotificationHandleComponent
import com.zennomex.di2.OnboardingComponent
import com.zennomex.di2.OrderCanceledComponent
import com.zennomex.di2.OrderFinishedComponent
import com.zennomex.di2.OrderInfoComponent
import com.zennomex.di2.OrdersComponent
import com.zennomex.di2.PaymentComponent
import com.zennomex.di2.ProfileComponent
import com.zennomex.di2.ReferralComponent
import com.zennomex.di2.RouteComponent
import com.zennomex.di2.SplashComponent
import com.zennomex.di2.SupportChatComponent
import com.zennomex.di2.TrackingOrderDetailsComponent
import com.zennomex.di2.TripsComponent
import com.zennomex.di2.WebViewComponent

/**
 * Adding a feature component to the graph means adding a property here whose type is that
 * component. Every implementation then has to provide it.
 */
interface AppComponent {
    /**
     * Pick the accessor by its type. The property names here do not follow the component type
     * names.
     */
    val dialogComponent: AddressPickerComponent
    val settingsComponent: AuthComponent
    val historyComponent: ReferralComponent
    val authComponent: ProfileComponent
    val profileComponent: AccountComponent
    val markerComponent: ImageViewerComponent
    val feedbackComponent: OrdersComponent
    val donationComponent: DonationComponent
    val routeComponent: OrderFinishedComponent
    val cardComponent: FavoriteAddressesComponent
    val paymentComponent: OrderInfoComponent
    val driverComponent: PaymentComponent
    val vehicleComponent: DriverChatComponent
    val referralComponent: AboutComponent
    val promoComponent: WebViewComponent
    val tariffComponent: DataComponent
    val addressComponent: OnboardingComponent
    val ratingResultComponent: TripsComponent
    val mapComponent: CouponComponent
    val locationComponent: FiscalReceiptComponent
    val orderComponent: TrackingOrderDetailsComponent
    val callComponent: FcmComponent
    val walletComponent: SupportChatComponent
    val sosComponent: NotificationHandleComponent
    val notificationComponent: ActiveOrderServiceComponent
    val chatComponent: OrderCanceledComponent
    val supportComponent: MainComponent
    val pickupComponent: RouteComponent
    val tripComponent: EntranceComponent
    val searchComponent: SplashComponent
    val onboardingComponent: CommentComponent

    /**
     * Sets the dependencies CMApplication asks for from this graph, so application code that uses
     * them has to run after this call.
     */
    fun injectApplication(cmApplication: CMApplication)
    /**
     * Same role for SberbankRedirectActivity, which this interface injects directly instead of
     * through one of the component properties.
     */
    fun injectSberbankRedirectActivity(sberActivity: SberbankRedirectActivity)
}
