/*
 * Holds one application-wide dependency graph and hands out feature subcomponents, caching each
 * one so repeated lookups return the same object. initialize must run first: it builds the
 * AppComponent from string resources and keeps it, and every getter whose entry is not cached
 * reads a property of that AppComponent. Each get method looks in the shared store under its own
 * return type's class key. On a miss it fetches one AppComponent property, stores it under that
 * key and returns it. The matching clear or release method removes that single key, so the next
 * get call fetches the property again.
 */
package com.zennomex.di

import android.content.Context
import com.zennomex.di2.AboutComponent
import com.zennomex.di2.AccountComponent
import com.zennomex.di2.ActiveOrderServiceComponent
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
import com.zennomex.presentation.auth.AuthStepListener
import pro.taxi777.Taxi777.R

@Suppress("UNCHECKED_CAST")
object ComponentProvider {

    // Subcomponents created on demand, cached by their class until cleared
    private val store: TypedStore = TypedStore()

    /**
     * Set only by initialize. Reading it before then throws UninitializedPropertyAccessException,
     * whether through getAppComponent or through any getter whose key is not yet cached. Calling
     * initialize again replaces it but leaves the store untouched, so entries cached earlier still
     * come from the previous graph.
     */
    private lateinit var appComponent: AppComponent

    /**
     * The three URLs come from string resources, so they follow the build's resource set. The
     * websocket search URL is passed as wsSearchApiUrl, and the mobile push URL is passed
     * separately as mobilePushApiUrl.
     */
    private fun createAppComponent(context: Context): AppComponent {
        val baseUrl = context.getString(R.string.api_base_url)
        val mobilePushUrl = context.getString(R.string.api_mobile_push_url)
        val wsUrl = context.getString(R.string.ws_search_api_url)
        // The NetworkModule arguments are named, so each URL lands in its own parameter. This
        // method only returns the built component; initialize is what stores it in appComponent.
        return AppComponentImpl.builder()
            .appModule(ContextModule(context))
            .networkModule(
                NetworkModule(
                    zennomexApiUrl = baseUrl,
                    wsSearchApiUrl = wsUrl,
                    mobilePushApiUrl = mobilePushUrl
                )
            )
            .build()
    }

    fun getAccountComponent(): AccountComponent {
        // The key is the class object AccountComponent::class. The as? cast turns a missing entry
        // into null, so control falls to the elvis branch. There let stores the profileComponent
        // value and returns it. Traced: the first call misses, stores and returns the value; a
        // second call finds the entry and returns that same instance without touching
        // appComponent.
        return (store.values[AccountComponent::class] as? AccountComponent) ?: appComponent.profileComponent.let {
            store.values[AccountComponent::class] = it
            it
        }
    }

    fun getReferralComponent(): ReferralComponent {
        // The store key always follows the getter's return type, not the name of the AppComponent
        // property read on a miss; here historyComponent is cached as ReferralComponent.
        return (store.values[ReferralComponent::class] as? ReferralComponent) ?: appComponent.historyComponent.let {
            store.values[ReferralComponent::class] = it
            it
        }
    }

    fun getSplashComponent(): SplashComponent {
        return (store.values[SplashComponent::class] as? SplashComponent) ?: appComponent.searchComponent.let {
            store.values[SplashComponent::class] = it
            it
        }
    }

    fun getSupportChatComponent(): SupportChatComponent {
        return (store.values[SupportChatComponent::class] as? SupportChatComponent) ?: appComponent.walletComponent.let {
            store.values[SupportChatComponent::class] = it
            it
        }
    }

    fun getTrackingOrderDetailsComponent(): TrackingOrderDetailsComponent {
        // Between a call to this getter and releaseTrackingOrderDetailsComponent, every caller
        // shares one cached object.
        return (store.values[TrackingOrderDetailsComponent::class] as? TrackingOrderDetailsComponent) ?: appComponent.orderComponent.let {
            store.values[TrackingOrderDetailsComponent::class] = it
            it
        }
    }

    fun getTripsComponent(): TripsComponent {
        return (store.values[TripsComponent::class] as? TripsComponent) ?: appComponent.ratingResultComponent.let {
            store.values[TripsComponent::class] = it
            it
        }
    }

    fun getRouteComponent(): RouteComponent {
        return (store.values[RouteComponent::class] as? RouteComponent) ?: appComponent.pickupComponent.let {
            store.values[RouteComponent::class] = it
            it
        }
    }

    fun getWebViewComponent(): WebViewComponent {
        return (store.values[WebViewComponent::class] as? WebViewComponent) ?: appComponent.promoComponent.let {
            store.values[WebViewComponent::class] = it
            it
        }
    }

    /**
     * Returns the same instance it stores, so the caller can use it right away. Every getter and
     * getAppComponent depend on this having run.
     */
    fun initialize(context: Context): AppComponent {
        appComponent = createAppComponent(context)

        return appComponent
    }

    /**
     * Removes only the cached reference. The next getAboutComponent call reads
     * appComponent.referralComponent again. Whether that gives a new object is up to AppComponent.
     */
    fun clearAboutComponent() {
        store.values.remove(AboutComponent::class)
    }

    fun clearActiveOrderServiceComponent() {
        store.values.remove(ActiveOrderServiceComponent::class)
    }

    fun clearAddressPickerComponent() {
        store.values.remove(AddressPickerComponent::class)
    }

    /**
     * The AuthStepListener entry stays in place. getAuthDependency keeps returning the navigator
     * taken from the earlier AuthComponent until clearAuthDependency also runs.
     */
    fun clearAuthComponent() {
        store.values.remove(AuthComponent::class)
    }

    fun clearCommentComponent() {
        store.values.remove(CommentComponent::class)
    }

    fun clearCouponsComponent() {
        store.values.remove(CouponComponent::class)
    }

    fun clearDonationComponent() {
        store.values.remove(DonationComponent::class)
    }

    fun clearDriverChatComponent() {
        store.values.remove(DriverChatComponent::class)
    }

    fun clearEntranceComponent() {
        store.values.remove(EntranceComponent::class)
    }

    fun clearFavoriteAddressesComponent() {
        store.values.remove(FavoriteAddressesComponent::class)
    }

    fun clearFcmServiceComponent() {
        store.values.remove(FcmComponent::class)
    }

    fun clearCachedFiscalReceiptComponent() {
        store.values.remove(FiscalReceiptComponent::class)
    }

    fun clearImageViewerComponent() {
        store.values.remove(ImageViewerComponent::class)
    }

    /**
     * This key is the listener type AuthStepListener::class, not a component class. It is the
     * entry filled by getAuthDependency.
     */
    fun clearAuthDependency() {
        store.values.remove(AuthStepListener::class)
    }

    fun clearNotificationHandleComponent() {
        store.values.remove(NotificationHandleComponent::class)
    }

    fun clearOnboardingComponent() {
        store.values.remove(OnboardingComponent::class)
    }

    fun clearOrderCanceledComponent() {
        store.values.remove(OrderCanceledComponent::class)
    }

    fun clearOrderFinishedComponent() {
        store.values.remove(OrderFinishedComponent::class)
    }

    fun clearOrderInfoComponent() {
        store.values.remove(OrderInfoComponent::class)
    }

    /**
     * On a miss this reads appComponent.referralComponent. The result is cached under
     * AboutComponent::class, the key that clearAboutComponent removes.
     */
    fun getAboutComponent(): AboutComponent {
        return (store.values[AboutComponent::class] as? AboutComponent) ?: appComponent.referralComponent.let {
            store.values[AboutComponent::class] = it
            it
        }
    }

    fun clearDataComponent() {
        store.values.remove(DataComponent::class)
    }

    fun getActiveOrderServiceComponent(): ActiveOrderServiceComponent {
        // It is cached under the ActiveOrderServiceComponent key. So
        // clearActiveOrderServiceComponent, not any notification-named method, drops it.
        return (store.values[ActiveOrderServiceComponent::class] as? ActiveOrderServiceComponent) ?: appComponent.notificationComponent.let {
            store.values[ActiveOrderServiceComponent::class] = it
            it
        }
    }

    fun clearOrdersComponent() {
        store.values.remove(OrdersComponent::class)
    }

    fun getAddressPickerComponent(): AddressPickerComponent {
        // This works the same way as the single-line getters. Only the line break before the elvis
        // differs.
        return (store.values[AddressPickerComponent::class] as? AddressPickerComponent)
            ?: appComponent.dialogComponent.let {
                store.values[AddressPickerComponent::class] = it
                it
            }
    }

    fun clearPaymentsComponent() {
        store.values.remove(PaymentComponent::class)
    }

    /**
     * Reads the stored graph directly and bypasses the store. It throws if initialize has not run.
     */
    fun getAppComponent(): AppComponent {
        return appComponent
    }

    fun clearProfileComponent() {
        store.values.remove(ProfileComponent::class)
    }

    fun getAuthComponent(): AuthComponent {
        // getAuthDependency calls this on its own miss path. So a first getAuthDependency call
        // fills this entry as well as its own.
        return (store.values[AuthComponent::class] as? AuthComponent) ?: appComponent.settingsComponent.let {
                store.values[AuthComponent::class] = it
                it
            }
    }

    fun clearAccountComponent() {
        store.values.remove(AccountComponent::class)
    }

    fun getCommentComponent(): CommentComponent {
        return (store.values[CommentComponent::class] as? CommentComponent) ?: appComponent.onboardingComponent.let {
            store.values[CommentComponent::class] = it
            it
        }
    }

    fun clearReferralComponent() {
        store.values.remove(ReferralComponent::class)
    }

    fun getCouponComponent(): CouponComponent {
        return (store.values[CouponComponent::class] as? CouponComponent) ?: appComponent.mapComponent.let {
            store.values[CouponComponent::class] = it
            it
        }
    }

    fun clearSplashComponent() {
        store.values.remove(SplashComponent::class)
    }

    fun getDonationComponent(): DonationComponent {
        return (store.values[DonationComponent::class] as? DonationComponent) ?: appComponent.donationComponent.let {
            store.values[DonationComponent::class] = it
            it
        }
    }

    fun clearSupportChatComponent() {
        store.values.remove(SupportChatComponent::class)
    }

    fun getDriverChatComponent(): DriverChatComponent {
        return (store.values[DriverChatComponent::class] as? DriverChatComponent) ?: appComponent.vehicleComponent.let {
            store.values[DriverChatComponent::class] = it
            it
        }
    }

    /**
     * Named release rather than clear, but it removes the entry in the same way.
     */
    fun releaseTrackingOrderDetailsComponent() {
        store.values.remove(TrackingOrderDetailsComponent::class)
    }

    fun getEntranceComponent(): EntranceComponent {
        return (store.values[EntranceComponent::class] as? EntranceComponent) ?: appComponent.tripComponent.let {
            store.values[EntranceComponent::class] = it
            it
        }
    }

    /**
     * Removes only the TripsComponent key. The next getTripsComponent reads
     * appComponent.ratingResultComponent again.
     */
    fun releaseTripsComponent() {
        store.values.remove(TripsComponent::class)
    }

    fun getFavoriteAddressesComponent(): FavoriteAddressesComponent {
        // This is the same lookup, miss, store and return pattern, with the value taken from
        // appComponent.cardComponent.
        return (store.values[FavoriteAddressesComponent::class] as? FavoriteAddressesComponent)
            ?: appComponent.cardComponent.let {
                store.values[FavoriteAddressesComponent::class] = it
                it
            }
    }

    fun clearRouteComponent() {
        store.values.remove(RouteComponent::class)
    }

    fun getFcmComponent(): FcmComponent {
        return (store.values[FcmComponent::class] as? FcmComponent) ?: appComponent.callComponent.let {
            store.values[FcmComponent::class] = it
            it
        }
    }

    /**
     * The key is WebViewComponent::class, which matches getWebViewComponent, despite the Activity
     * wording in the method name.
     */
    fun clearWebViewActivityComponent() {
        store.values.remove(WebViewComponent::class)
    }

    fun getFiscalReceiptComponent(): FiscalReceiptComponent {
        return (store.values[FiscalReceiptComponent::class] as? FiscalReceiptComponent) ?: appComponent.locationComponent.let {
            store.values[FiscalReceiptComponent::class] = it
            it
        }
    }

    fun getImageViewerComponent(): ImageViewerComponent {
        return (store.values[ImageViewerComponent::class] as? ImageViewerComponent) ?: appComponent.markerComponent.let {
            store.values[ImageViewerComponent::class] = it
            it
        }
    }

    fun getAuthDependency(): AuthStepListener {
        // On a miss this first goes through getAuthComponent, which returns the cached
        // AuthComponent or caches settingsComponent. It then stores that component's
        // getAuthNavigator() result under AuthStepListener::class. Traced from an empty store: one
        // call leaves two entries, AuthComponent and AuthStepListener. A later call returns the
        // stored navigator without asking the component again.
        return (store.values[AuthStepListener::class] as? AuthStepListener) ?: getAuthComponent().getAuthNavigator().let {
            store.values[AuthStepListener::class] = it
            it
        }
    }

    fun getNotificationHandleComponent(): NotificationHandleComponent {
        return (store.values[NotificationHandleComponent::class] as? NotificationHandleComponent) ?: appComponent.sosComponent.let {
            store.values[NotificationHandleComponent::class] = it
            it
        }
    }

    fun getOnboardingComponent(): OnboardingComponent {
        return (store.values[OnboardingComponent::class] as? OnboardingComponent) ?: appComponent.addressComponent.let {
            store.values[OnboardingComponent::class] = it
            it
        }
    }

    fun getOrderCanceledComponent(): OrderCanceledComponent {
        // The value comes from appComponent.chatComponent. clearOrderCanceledComponent drops it.
        return (store.values[OrderCanceledComponent::class] as? OrderCanceledComponent) ?: appComponent.chatComponent.let {
            store.values[OrderCanceledComponent::class] = it
            it
        }
    }

    fun getOrderFinishedComponent(): OrderFinishedComponent {
        return (store.values[OrderFinishedComponent::class] as? OrderFinishedComponent) ?: appComponent.routeComponent.let {
            store.values[OrderFinishedComponent::class] = it
            it
        }
    }

    fun getOrderInfoComponent(): OrderInfoComponent {
        return (store.values[OrderInfoComponent::class] as? OrderInfoComponent) ?: appComponent.paymentComponent.let {
            store.values[OrderInfoComponent::class] = it
            it
        }
    }

    fun getDataComponent(): DataComponent {
        // It is cached under DataComponent::class, so clearDataComponent is the method that
        // releases it.
        return (store.values[DataComponent::class] as? DataComponent) ?: appComponent.tariffComponent.let {
            store.values[DataComponent::class] = it
            it
        }
    }

    fun getOrdersComponent(): OrdersComponent {
        return (store.values[OrdersComponent::class] as? OrdersComponent) ?: appComponent.feedbackComponent.let {
            store.values[OrdersComponent::class] = it
            it
        }
    }

    fun getPaymentComponent(): PaymentComponent {
        // On a miss this reads appComponent.driverComponent. clearPaymentsComponent removes the
        // cached entry.
        return (store.values[PaymentComponent::class] as? PaymentComponent) ?: appComponent.driverComponent.let {
            store.values[PaymentComponent::class] = it
            it
        }
    }

    /**
     * On a miss this reads appComponent.authComponent but caches it under ProfileComponent::class.
     * So clearProfileComponent, not clearAuthComponent, is what drops it.
     */
    fun getProfileComponent(): ProfileComponent {
        return (store.values[ProfileComponent::class] as? ProfileComponent) ?: appComponent.authComponent.let {
            store.values[ProfileComponent::class] = it
            it
        }
    }
}
