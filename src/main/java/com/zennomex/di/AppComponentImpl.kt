package com.zennomex.di

import com.zennomex.CMApplication
import com.zennomex.CMApplicationInjector
import com.zennomex.about.AboutRepository
import com.zennomex.abtesting.ABTest
import com.zennomex.analytics.AnalyticsTracker
import com.zennomex.analytics2.AnalyticsTrackerFactory
import com.zennomex.analytics2.TariffDbCache
import com.zennomex.analytics2.TariffsDataCache
import com.zennomex.analytics2.TariffsRepository
import com.zennomex.auth.AuthResultMapper
import com.zennomex.auth.ClientInfoStore
import com.zennomex.auth.RiderSocketClient
import com.zennomex.calculation.CalculationRepository
import com.zennomex.converter.PaymentTypeConverter
import com.zennomex.converter.WsOrderResponseParser
import com.zennomex.converter.base.EnumStringConverterFactory
import com.zennomex.converter.base.JsonConverter
import com.zennomex.credentials.CredentialHintSource
import com.zennomex.creditcards.CreditCardRepository
import com.zennomex.creditcards.PairFactory
import com.zennomex.creditcards.PaymentRepository
import com.zennomex.data.db.AppDatabase
import com.zennomex.data.network.ApiRepository
import com.zennomex.data.network.ApiResponseChecker
import com.zennomex.data.network.AuthHeaderInterceptor
import com.zennomex.data.network.HeaderInterceptor
import com.zennomex.data.network.JsonApiClientFactory
import com.zennomex.data.network.ManagerFactory
import com.zennomex.data.network.MobilePushApi
import com.zennomex.data.network.NetworkResponseMapper
import com.zennomex.data.network.NetworkServiceFactory
import com.zennomex.data.network.WebRequestDecorator
import com.zennomex.data.network.WsSearchApi
import com.zennomex.data.network.ZennomexApi
import com.zennomex.device2.DeviceInfo
import com.zennomex.di.abtest.AbTestProvider
import com.zennomex.di.abtest.PlaceIdentifier
import com.zennomex.di.cache.CacheProvider
import com.zennomex.di.checkout.CheckoutProvider
import com.zennomex.di.checkout.MapSettings
import com.zennomex.di.controller.ControllerFactory
import com.zennomex.di.controller.inject.OrderPriceDetailDialog
import com.zennomex.di.controller.inject.ServiceInjector
import com.zennomex.di.driver.DriverTracker
import com.zennomex.di.driver.DriverTrackerFactory
import com.zennomex.di.history.HistoryProvider
import com.zennomex.di.mappresenter.MapPresenterFactory
import com.zennomex.di.network.NetworkProvider
import com.zennomex.di.network.PayServiceInteractor
import com.zennomex.di.order.OrderPresenterFactory
import com.zennomex.di.payment.OrderOptionsInteractor
import com.zennomex.di.payment.PaymentProvider
import com.zennomex.di.paymenttype.PaymentTypeProvider
import com.zennomex.di.paymenttype.PaymentsInteractor
import com.zennomex.di.presenter.AppNotificationFactory
import com.zennomex.di.presenter.AuthDataHolder
import com.zennomex.di.presenter.CoordinatorFactory
import com.zennomex.di.presenter.PresenterFactory
import com.zennomex.di.pricing.PricingProvider
import com.zennomex.di.pricing.PromoInteractor
import com.zennomex.di.profile.ProfileProvider
import com.zennomex.di.profile.ProfileSettings
import com.zennomex.di.profile2.ProfileFactory
import com.zennomex.di.rateapp.RateAppDialog
import com.zennomex.di.rateapp.RateAppInjector
import com.zennomex.di.rating.OrderCache
import com.zennomex.di.rating.RatingProvider
import com.zennomex.di.rating.SearchCarInteractor
import com.zennomex.di.service.ServiceFactory
import com.zennomex.di.session.ClientInteractor
import com.zennomex.di.settings.DonationInteractor
import com.zennomex.di.settings2.OrderFeedbackInteractor
import com.zennomex.di.settings2.SettingsProvider
import com.zennomex.di.startup.StartupTask
import com.zennomex.di.startup.StartupTaskFactory
import com.zennomex.di.storage.RideRepository
import com.zennomex.di.storage.StorageFactory
import com.zennomex.di.wallet.ProfileRepository
import com.zennomex.di.wallet.WalletProvider
import com.zennomex.di2.AboutComponent
import com.zennomex.di2.AccountComponent
import com.zennomex.di2.ActiveOrderServiceComponent
import com.zennomex.di2.AddressPickerComponent
import com.zennomex.di2.AuthComponent
import com.zennomex.di2.BottomSheetPresenterFactory
import com.zennomex.di2.CalculationRateLoggerFactory
import com.zennomex.di2.CommentComponent
import com.zennomex.di2.CouponComponent
import com.zennomex.di2.CouponPresenterFactory
import com.zennomex.di2.CouponScreenFactory
import com.zennomex.di2.DataComponent
import com.zennomex.di2.DonationComponent
import com.zennomex.di2.DriverChatComponent
import com.zennomex.di2.EntranceComponent
import com.zennomex.di2.FavoriteAddressesComponent
import com.zennomex.di2.FcmComponent
import com.zennomex.di2.FiscalReceiptComponent
import com.zennomex.di2.GoogleAuthClientFactory
import com.zennomex.di2.ImageViewerComponent
import com.zennomex.di2.MainComponent
import com.zennomex.di2.MainFragmentStateFactory
import com.zennomex.di2.MainPresenterFactory
import com.zennomex.di2.MainRouterFactory
import com.zennomex.di2.MapScreenPresenterFactory
import com.zennomex.di2.MapStateFactory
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
import com.zennomex.di2.ServiceHelperFactory
import com.zennomex.di2.SpeechRecognizerFactory2
import com.zennomex.di2.SplashComponent
import com.zennomex.di2.SupportChatComponent
import com.zennomex.di2.TrackingOrderDetailsComponent
import com.zennomex.di2.TripsComponent
import com.zennomex.di2.TripsFragmentComponent
import com.zennomex.di2.TripsItemComponent
import com.zennomex.di2.WebViewComponent
import com.zennomex.domain.auth.AuthComponentFactory
import com.zennomex.domain.auth.AuthInteractor
import com.zennomex.domain.order.OrderInteractorFactory
import com.zennomex.domain.order.OrderNotificationManager
import com.zennomex.domain.order.OrderService
import com.zennomex.domain.order.ScheduledOrderTimeValidatorFactory
import com.zennomex.donation.DonationDataSource
import com.zennomex.driver.factory.DriverRepositoryFactory
import com.zennomex.driver.tracking.DriverWebSocketClient
import com.zennomex.driver.tracking.DriversRepository
import com.zennomex.driver.tracking.PollingDriversRepository
import com.zennomex.driver.tracking.route.mapper.DriverDataMapper
import com.zennomex.driver.tracking.route.mapper.DriverMapper
import com.zennomex.driver.tracking.route.mapper.RouteMapper
import com.zennomex.driver.tracking.route.mapper.RouteWithTrafficMapper
import com.zennomex.driver.tracking.route.mapper.StepMapper
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.ErrorReporterFactory
import com.zennomex.errorreporting.Logger
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.factories.FeedbackRepository
import com.zennomex.factories.RequestProcessorFactory
import com.zennomex.featuretoggle.FeatureToggleProvider
import com.zennomex.interactor.CacheInteractorFactory
import com.zennomex.location.provider.LocationProvider
import com.zennomex.location.provider.LocationProviderFactory
import com.zennomex.logger.AppLogger
import com.zennomex.logger.DriverInfoLogger
import com.zennomex.map.MapFactory
import com.zennomex.mapping.AboutMapper
import com.zennomex.mapping.AddressMapper
import com.zennomex.mapping.AppNotificationMapper
import com.zennomex.mapping.CallDriverMapper
import com.zennomex.mapping.ClientInfoMapper
import com.zennomex.mapping.CouponMapper
import com.zennomex.mapping.DonationMapper
import com.zennomex.mapping.DriverChatMapper
import com.zennomex.mapping.DriverInfoMapper
import com.zennomex.mapping.LogItemMapper
import com.zennomex.mapping.OrderMapper
import com.zennomex.mapping.OrderPriceDataMapper
import com.zennomex.mapping.OrderPriceDetailMapper
import com.zennomex.mapping.PlaceResultMapper
import com.zennomex.mapping.PriceDetailMapperFactory
import com.zennomex.mapping.PriceDropMapper
import com.zennomex.mapping.ProlongateMapper
import com.zennomex.mapping.ReasonsMapper
import com.zennomex.mapping.ReferralInfoMapper
import com.zennomex.mapping.SupportChatMapper
import com.zennomex.modules.AddressModuleFactory
import com.zennomex.modules.CalculationInteractor
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.navigation.SchedulerProvider
import com.zennomex.network.ContextStore
import com.zennomex.notifications.AppNotificationRepository
import com.zennomex.notifications2.AppNotificationInteractor
import com.zennomex.notifications2.NotificationHandlerFactory
import com.zennomex.orderoptions.EmptyStateFactory
import com.zennomex.orderoptions.OrderOptionsStore
import com.zennomex.orderrequest.LocalOrderStore
import com.zennomex.orders.internal.ActiveOrdersTracker
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.orders.internal.OrderRepositoryFactory
import com.zennomex.orders.internal.OrderWebSocketClient
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.AppPrefsFactory
import com.zennomex.preferences.ClientPrefs
import com.zennomex.preferences.ClientPrefsFactory
import com.zennomex.preferences.JsonCacheFactory
import com.zennomex.presentation.about.presenter.AboutPresenterFactory
import com.zennomex.presentation.about.view.AboutFragment
import com.zennomex.presentation.about.view.AboutViewInjector
import com.zennomex.presentation.addcard.presenter.AddCardPresenterFactory
import com.zennomex.presentation.addcard.view.AddCardFragment
import com.zennomex.presentation.addcard.view.AddCardViewInjector
import com.zennomex.presentation.addresspicker.AddressPickerActivity
import com.zennomex.presentation.addresspicker.AddressPickerInjector
import com.zennomex.presentation.addresspicker.list.SearchAddressPickerFragment
import com.zennomex.presentation.addresspicker.list.SearchPickerInjector
import com.zennomex.presentation.addresspicker.mappicker.AddressPickerListView
import com.zennomex.presentation.addresspicker.mappicker.MapPickerInjector
import com.zennomex.presentation.addresspicker.mappicker.presenter.MapAddressPickerPresenterFactory
import com.zennomex.presentation.addresspicker.searchpicker.presenter.SearchAddressPickerPresenterImpl
import com.zennomex.presentation.auth.AuthActivity
import com.zennomex.presentation.auth.AuthActivityInjector
import com.zennomex.presentation.auth.AuthStepListener
import com.zennomex.presentation.auth.addphone.injection.AddPhoneFragmentInjector
import com.zennomex.presentation.auth.addphone.presenter.AddPhonePresenterImpl
import com.zennomex.presentation.auth.code.injection.CodeFragment
import com.zennomex.presentation.auth.code.injection.CodeFragmentInjector
import com.zennomex.presentation.auth.code.presenter.CodePresenterFactory
import com.zennomex.presentation.auth.phone.injection.PhoneFragment
import com.zennomex.presentation.auth.phone.injection.PhoneFragmentInjector
import com.zennomex.presentation.auth.phone.presenter.PhonePresenterFactory
import com.zennomex.presentation.changeuserfield.presenter.ChangeUserFieldPresenterFactory
import com.zennomex.presentation.changeuserfield.view.ChangeUserFieldFragment
import com.zennomex.presentation.changeuserfield.view.ChangeUserFieldMembersInjector
import com.zennomex.presentation.comment.presenter.CommentPresenterFactory
import com.zennomex.presentation.comment.view.CommentFragment
import com.zennomex.presentation.comment.view.CommentMembersInjector
import com.zennomex.presentation.coupon.CouponsActivity
import com.zennomex.presentation.coupon.CouponsActivityMembersInjector
import com.zennomex.presentation.coupon.addcoupon.di.AddCouponFragment
import com.zennomex.presentation.coupon.addcoupon.di.AddCouponFragmentInjector
import com.zennomex.presentation.coupon.addcoupon.presenter.AddCouponPresenterFactory
import com.zennomex.presentation.coupon.bonus.CouponDetailsPresenterFactory
import com.zennomex.presentation.coupon.chain.di.CouponChainPresenterFactory
import com.zennomex.presentation.coupon.couponinfo.view.CouponInfoFragment
import com.zennomex.presentation.coupon.couponinfo.view.CouponInfoFragmentMembersInjector
import com.zennomex.presentation.coupon.couponslist.presenter.CouponsListPresenterFactory
import com.zennomex.presentation.coupon.couponslist.view.CouponsListFragment
import com.zennomex.presentation.coupon.couponslist.view.CouponsListFragmentInjector
import com.zennomex.presentation.coupon.details.di.CouponDetailsFragmentInjector
import com.zennomex.presentation.coupon.details.di.LoadingCouponFragment
import com.zennomex.presentation.coupon.replace.CouponScreenInjector
import com.zennomex.presentation.coupon.replace.ReplaceCouponFragment
import com.zennomex.presentation.donation.dialog.di.DonationDialogInjector
import com.zennomex.presentation.donation.dialog.di.FoundationInfoFragment
import com.zennomex.presentation.donation.fragment.di.DonationFragment
import com.zennomex.presentation.donation.fragment.di.DonationFragmentInjector
import com.zennomex.presentation.donation.presenter.DonationPresenterFactory
import com.zennomex.presentation.donation.presenter2.DonationViewFactory
import com.zennomex.presentation.driverchat.view.DriverChatFragment
import com.zennomex.presentation.driverchat.view.DriverChatViewInjector
import com.zennomex.presentation.entrance.presenter.EntrancePresenterFactory
import com.zennomex.presentation.entrance.view.EntranceActivityInjector
import com.zennomex.presentation.entrance.view.EntranceFragment
import com.zennomex.presentation.favoriteaddresses.FavoriteAddressesActivity
import com.zennomex.presentation.favoriteaddresses.FavoriteAddressesActivityInjector
import com.zennomex.presentation.favoriteaddresses.add.presenter.AddFavoriteAddressPresenterFactory
import com.zennomex.presentation.favoriteaddresses.add.view.AddFavoriteAddressFragment
import com.zennomex.presentation.favoriteaddresses.add.view.EditFavoriteAddressInjector
import com.zennomex.presentation.favoriteaddresses.list.presenter.FavoriteListPresenterFactory
import com.zennomex.presentation.favoriteaddresses.presenter.FavoriteSearchPresenterFactory
import com.zennomex.presentation.favoriteaddresses.selectaddresses.FavoriteSearchInjector
import com.zennomex.presentation.favoriteaddresses.selectaddresses.SelectAddressesFragment
import com.zennomex.presentation.favoriteaddresses.view.FavoriteAddressesFragment
import com.zennomex.presentation.favoriteaddresses.view.FavoriteListInjector
import com.zennomex.presentation.fiscalreceipt.FiscalReceiptActivity
import com.zennomex.presentation.fiscalreceipt.FiscalReceiptActivityInjector
import com.zennomex.presentation.fiscalreceipt.di.FiscalReceiptFragment
import com.zennomex.presentation.fiscalreceipt.di.FiscalReceiptPresenterInjector
import com.zennomex.presentation.fiscalreceipt.injection.FiscalReceiptListFragment
import com.zennomex.presentation.fiscalreceipt.injection.FiscalReceiptMembersInjector
import com.zennomex.presentation.imageviewer.presenter.ImageViewerPresenterFactory
import com.zennomex.presentation.imageviewer.view.ImageViewerActivity
import com.zennomex.presentation.imageviewer.view.ImageViewerInjector
import com.zennomex.presentation.main.GlobalMainPresenter
import com.zennomex.presentation.main.GlobalMainPresenterFactory
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.MainActivityInjector
import com.zennomex.presentation.main.childseats.presenter.ChildSeatsPresenterImpl
import com.zennomex.presentation.main.childseats.view.CardPresenterInjector
import com.zennomex.presentation.main.childseats.view.ChildSeatsBottomSheet
import com.zennomex.presentation.main.controller.MainScreenFactory
import com.zennomex.presentation.main.controller.confirmcarpool.presenter.CarpoolConfirmPresenterImpl
import com.zennomex.presentation.main.controller.confirmcarpool.view.CarpoolConfirmDialog
import com.zennomex.presentation.main.controller.confirmcarpool.view.PaymentPresenterInjector
import com.zennomex.presentation.main.controller.ordercomment.presenter.OrderCommentPresenterImpl
import com.zennomex.presentation.main.controller.ordercomment.view.OrderCommentDialog
import com.zennomex.presentation.main.controller.ordercomment.view.RouteInjector
import com.zennomex.presentation.main.controller.orderoptions.view.OrderOptionsFragment
import com.zennomex.presentation.main.controller.orderoptions.view.OrderOptionsInjector
import com.zennomex.presentation.main.destination.adapter.OrderRouteInjector
import com.zennomex.presentation.main.destination.adapter.RouteDestinationsFragment
import com.zennomex.presentation.main.drawermenu.presenter.MenuPresenterFactory
import com.zennomex.presentation.main.drawermenu.view.NavigationDrawerFragment
import com.zennomex.presentation.main.drawermenu.view.NavigationDrawerInjector
import com.zennomex.presentation.main.mainfragment.holdonboarding.injection.HoldOnboardingFragment
import com.zennomex.presentation.main.mainfragment.holdonboarding.injection.HoldOnboardingInjector
import com.zennomex.presentation.main.mainfragment.holdonboarding.presenter.HoldOnboardingPresenterImpl
import com.zennomex.presentation.main.mainfragment.orderaddresses.presenter.OrderAddressesPresenter
import com.zennomex.presentation.main.mainfragment.orderaddresses.presenter.OrderAddressesPresenterFactory
import com.zennomex.presentation.main.mainfragment.orderaddresses.view.OrderAddressesFragment
import com.zennomex.presentation.main.mainfragment.orderaddresses.view.OrderAddressesFragmentInjector
import com.zennomex.presentation.main.mainfragment.orderoptions.presenter.OrderOptionsPresenterImpl
import com.zennomex.presentation.main.mainfragment.orderroute.presenter.OrderRoutePresenterImpl
import com.zennomex.presentation.main.mainfragment.ordertariffs.presenter.OrderTariffsPresenter
import com.zennomex.presentation.main.mainfragment.ordertariffs.presenter.OrderTariffsPresenterImpl_Factory
import com.zennomex.presentation.main.mainfragment.ordertariffs.view.OrderTariffsFragment
import com.zennomex.presentation.main.mainfragment.ordertariffs.view.OrderTariffsFragmentInjector
import com.zennomex.presentation.main.mainfragment.paidcancellation.injection.PaidCancellationFragment
import com.zennomex.presentation.main.mainfragment.paidcancellation.injection.PaidCancellationMembersInjector
import com.zennomex.presentation.main.mainfragment.paidcancellation.presenter.PaidCancellationPresenterImpl
import com.zennomex.presentation.main.mainfragment.postpayment.presenter.PostPaymentDialogPresenterImpl_Factory
import com.zennomex.presentation.main.mainfragment.presenter.MainPresenter
import com.zennomex.presentation.main.mainfragment.presenter.MainPresenterImpl_Factory
import com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress.TrackingOrderDependencies_Factory
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.injection.ScheduledOrderInfoDialog
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.injection.ScheduledOrderInfoMembersInjector
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.presenter.ScheduledOrderInfoPresenterImpl
import com.zennomex.presentation.main.mainfragment.trackingorder.presenter.TrackingOrderPresenter
import com.zennomex.presentation.main.mainfragment.trackingorder.presenter.TrackingOrderPresenterImpl_Factory
import com.zennomex.presentation.main.mainfragment.trackingorder.view.TrackingOrderFragment
import com.zennomex.presentation.main.mainfragment.trackingorder.view.TrackingOrderFragmentBinder
import com.zennomex.presentation.main.mainfragment.view.MainFragment
import com.zennomex.presentation.main.mainfragment.view.MainFragmentInjector
import com.zennomex.presentation.main.map.mapdata.MapDataFactory
import com.zennomex.presentation.main.map.mapdata.RouteDataFactory
import com.zennomex.presentation.main.map.presenter.MainMapPresenterImplFactory
import com.zennomex.presentation.main.map.presenter.MapPresenter
import com.zennomex.presentation.main.map.presenter.carmovement.DriverRoutePresenter
import com.zennomex.presentation.main.map.presenter.carmovement.MapDependencyFactory
import com.zennomex.presentation.main.map.presenter.carmovement.OrderView
import com.zennomex.presentation.main.map.view.GoogleMapFragment
import com.zennomex.presentation.main.map.view.GoogleMapInjector
import com.zennomex.presentation.main.map.view.factories.TrafficMapViewFactory
import com.zennomex.presentation.main.payment.selection.PaymentListPresenterImpl
import com.zennomex.presentation.main.payments.sheet.PaymentsInjector
import com.zennomex.presentation.main.postpayment.PostPaymentFragment
import com.zennomex.presentation.main.postpayment.PostpaymentInjector
import com.zennomex.presentation.main.schedule.date.presenter.OrderDatePresenterImpl
import com.zennomex.presentation.main.schedule.date.view.MainPresenterInjector
import com.zennomex.presentation.main.schedule.date.view.OrderDateFragment
import com.zennomex.presentation.onboarding.OnboardingManager
import com.zennomex.presentation.onboarding.presenter.OnboardingPresenterFactory
import com.zennomex.presentation.onboarding.presenter2.OnboardingLoggerPresenterFactory
import com.zennomex.presentation.onboarding.view.OnboardingFragment
import com.zennomex.presentation.onboarding.view.OnboardingPresenterInjector
import com.zennomex.presentation.onboarding.view2.OnboardingLoggerInjector
import com.zennomex.presentation.onboarding.view2.SinglePageOnboardingFragment
import com.zennomex.presentation.ordercanceled.OrderCanceledActivity
import com.zennomex.presentation.ordercanceled.OrderCanceledInjector
import com.zennomex.presentation.ordercanceled.anotherreason.presenter.CanceledAnotherReasonPresenterFactory
import com.zennomex.presentation.ordercanceled.anotherreason.view.CanceledAnotherReasonFragment
import com.zennomex.presentation.ordercanceled.anotherreason.view.CanceledAnotherReasonInjector
import com.zennomex.presentation.ordercanceled.reasons.presenter.CanceledReasonsPresenterFactory
import com.zennomex.presentation.ordercanceled.reasons.view.CanceledReasonsFragment
import com.zennomex.presentation.ordercanceled.reasons.view.CanceledReasonsInjector
import com.zennomex.presentation.orderfinished.OrderFinishedActivity
import com.zennomex.presentation.orderfinished.OrderFinishedInjector
import com.zennomex.presentation.orderfinished.feedback.OrderFinishedFeedbackInjector
import com.zennomex.presentation.orderfinished.feedback.OrderFinishedFragment
import com.zennomex.presentation.orderfinished.feedback.presenter.OrderFinishedPresenterFactory
import com.zennomex.presentation.orderinfo.presenter.OrderInfoPresenterImpl_Factory
import com.zennomex.presentation.orderinfo.view.OrderInfoActivity
import com.zennomex.presentation.orderinfo.view.OrderInfoActivityInjector
import com.zennomex.presentation.orders.injection.OrderInjector
import com.zennomex.presentation.orders.injection.OrdersFragment
import com.zennomex.presentation.payment.presenter.PaymentsPresenterFactory
import com.zennomex.presentation.payment.view.PaymentsFragmentInjector
import com.zennomex.presentation.pplpicker.view.PplPickerFragment
import com.zennomex.presentation.pplpicker.view.PplPickerFragmentInjector
import com.zennomex.presentation.profile.ProfileActivity
import com.zennomex.presentation.profile.ProfileActivityInjector
import com.zennomex.presentation.profile.injection.NotificationsSettingsFragment
import com.zennomex.presentation.profile.injection.ProfileDialogInjector
import com.zennomex.presentation.profile.menu.presenter.ProfileMenuPresenterFactory
import com.zennomex.presentation.profile.notifications.presenter.ProfileSettingsPresenterImpl
import com.zennomex.presentation.profile.view.ProfileCView
import com.zennomex.presentation.profile.view.ProfileViewInjector
import com.zennomex.presentation.rateapp.presenter.RateAppPresenterFactory
import com.zennomex.presentation.referral.presenter.ReferralPresenterFactory
import com.zennomex.presentation.referral.view.ReferralFragment
import com.zennomex.presentation.referral.view.ReferralMembersInjector
import com.zennomex.presentation.sberbankredirect.SberbankRedirectActivity
import com.zennomex.presentation.sberbankredirect.SberbankRedirectActivityMembersInjector
import com.zennomex.presentation.splash.fragment.SplashFragment
import com.zennomex.presentation.splash.fragment.SplashMembersInjector
import com.zennomex.presentation.splash.presenter.SplashPresenterFactory
import com.zennomex.presentation.supportchat.view.SupportChatFragment
import com.zennomex.presentation.supportchat.view.SupportChatViewMembersInjector
import com.zennomex.presentation.tariffdetails.view.TariffDetailsFragment
import com.zennomex.presentation.tariffdetails.view.TariffDetailsFragmentMembersInjector
import com.zennomex.presentation.trackingorderdetails.TrackingOrderDetailsActivity
import com.zennomex.presentation.trackingorderdetails.TrackingOrderDetailsActivityMembersInjector
import com.zennomex.presentation.trackingorderdetails.presenter.TrackingOrderDetailsPresenterFactory
import com.zennomex.presentation.trackingorderdetails.presenter.TrackingOrderDetailsPresenterV2Factory
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsFragment
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsFragment2
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsFragmentMembersInjector
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsSheetMembersInjector
import com.zennomex.presentation.trips.TripsActivity
import com.zennomex.presentation.trips.TripsPresenterBinder
import com.zennomex.presentation.trips.content.TripsListFragment
import com.zennomex.presentation.trips.content.TripsListFragmentInjector
import com.zennomex.presentation.trips.presenter.TripsPresenterImpl_Factory
import com.zennomex.presentation.trips.presenter.TripsScreenPresenterImpl_Factory
import com.zennomex.presentation.webview.WebViewActivity
import com.zennomex.presentation.webview.WebViewActivityMembers
import com.zennomex.presenters.AddressPresenterFactory
import com.zennomex.pricedrop.DataRepositoryFactory
import com.zennomex.pricedrop.PriceDropRepository
import com.zennomex.promocard.PromoCardMapper
import com.zennomex.promocard.PromoCardRepositoryFactory
import com.zennomex.promocard.PromoRepository
import com.zennomex.repository.auth.AuthResultMapperFactory
import com.zennomex.repository.auth.ClientInfoRepositoryImplFactory
import com.zennomex.repository.auth.NetworkAuthRepositoryFactory
import com.zennomex.repository.calculation.CalculationRepositoryImplFactory
import com.zennomex.repository.donation.DonationRepositoryFactory
import com.zennomex.repository.notifications.AppNotificationRepositoryImplFactory
import com.zennomex.repository.supportchat.SupportChatRepositoryImplFactory
import com.zennomex.retry.TokenRevokeRetryTransformer
import com.zennomex.search.AddressSearcher
import com.zennomex.service.ActiveOrderInjector
import com.zennomex.service.ActiveOrderService
import com.zennomex.service.FcmListenerInjector
import com.zennomex.service.FcmListenerService
import com.zennomex.service.NotificationHandleInjector
import com.zennomex.service.NotificationHandleService
import com.zennomex.supportchat.SupportChatRepository
import com.zennomex.util.AppNotifier
import com.zennomex.util.ColorParser
import com.zennomex.util.CompositeProviderFactory
import com.zennomex.util.ContextErrorLogFactory
import com.zennomex.util.ContextErrorLogFactoryB
import com.zennomex.util.ContextPaymentFactory
import com.zennomex.util.DeeplinkParser
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ErrorLogProviderFactory
import com.zennomex.util.ForegroundTracker
import com.zennomex.util.GooglePayRequests
import com.zennomex.util.PaymentInfoFactory
import com.zennomex.util.ResourceProvider
import com.zennomex.util.RouteMapHolder
import com.zennomex.util.SberbankAuthHelper
import com.zennomex.util.SingleDependencyFactory
import com.zennomex.util.SingletonFactory
import com.zennomex.util2.ErrorLogMapFactory
import com.zennomex.util2.ZeroCoordinateLogger
import com.zennomex.navigation2.voice.dialog.RouteView
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import dagger.internal.DoubleCheck
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import retrofit2.Retrofit
import ru.terrakok.cicerone.NavigatorHolder

/**
 * Written by hand in the shape Dagger would generate: every binding is a Provider built from the
 * decompiled factories (or the module method where no factory exists). Bindings wrapped in
 * single() live as long as this component; the others, presenters above all, give a new instance
 * on every get(). The `by lazy` wrappers only let the declarations stand in any order.
 */
class AppComponentImpl private constructor(
    private val contextModule: ContextModule,
    private val networkModule: NetworkModule
) : AppComponent {

    class Builder {
        private var contextModule: ContextModule? = null
        private var networkModule: NetworkModule? = null

        fun appModule(module: ContextModule) = apply { contextModule = module }

        fun networkModule(module: NetworkModule) = apply { networkModule = module }

        fun build(): AppComponent = AppComponentImpl(
            checkNotNull(contextModule) { "ContextModule must be set" },
            checkNotNull(networkModule) { "NetworkModule must be set" }
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    private fun <T> single(factory: Provider<out T>): Provider<T> =
        DoubleCheck.provider<Provider<T>, T>(Provider<T> { factory.get() })

    private val appModule = AppModule()
    private val contextModule2 = ContextModule2()
    private val abTestModule = ABTestModule()
    private val analyticsModule = AnalyticsModule()
    private val locationModule = LocationModule()
    private val loggingModule = LoggingModule2()
    private val navigationModule = NavigationModule()

    // Core: context, preferences, resources, logging
    private val context by lazy { ProvideContextFactory.create(contextModule) }
    private val errorLogger: Provider<ErrorLogger> by lazy { single(Provider { loggingModule.provideErrorLogger() }) }
    private val gson: Provider<Gson> by lazy { single(Provider { appModule.provideGson() }) }
    private val jsonConverter: Provider<JsonConverter> by lazy { single(Provider { appModule.provideJsonConverter(gson.get()) }) }
    private val deviceHelper: Provider<DeviceHelper> by lazy { single(ContextErrorLogFactory.create(context, errorLogger)) }
    private val clientInfoMapper: Provider<ClientInfoMapper> by lazy { single(ConfigFactory.create(appModule)) }
    private val appPrefs: Provider<AppPrefs> by lazy { single(AppPrefsFactory.create(context, deviceHelper, gson)) }
    private val clientPrefs: Provider<ClientPrefs> by lazy { single(ClientPrefsFactory.create(context, gson, clientInfoMapper)) }
    private val resourceProvider: Provider<ResourceProvider> by lazy { single(ContextPaymentFactory.create(context, appPrefs, deviceHelper)) }
    private val timeUtils: Provider<TimeUtils> by lazy { single(ErrorReporterFactory.create(errorLogger)) }
    private val logger: Provider<Logger> by lazy {
        single(Provider { loggingModule.provideLogCollector(context.get(), loggingModule.provideLogUploader(apiRepository.get()), timeUtils.get()) })
    }
    private val analyticsTracker: Provider<AnalyticsTracker> by lazy {
        single(Provider { analyticsModule.provideAnalyticsTracker(context.get(), appPrefs.get(), errorLogger.get()) })
    }
    private val appLogger: Provider<AppLogger> by lazy {
        single(Provider { analyticsModule.provideEventLogger(deviceHelper.get(), appPrefs.get(), clientPrefs.get(), analyticsTracker.get(), logger.get(), errorLogger.get()) })
    }
    private val driverInfoLogger: Provider<DriverInfoLogger> by lazy { single(ProvideLoggerFactory.create(loggingModule, logger)) }
    private val foregroundTracker: Provider<ForegroundTracker> by lazy { single(Provider { contextModule.provideAppUtils(errorLogger.get()) }) }
    private val deviceInfo: Provider<DeviceInfo> by lazy {
        single(com.zennomex.device2.DeviceInfoFactory.create(context, appPrefs, Provider { contextModule.createContextLogger(context.get()) }, deviceHelper))
    }
    private val featureToggles: Provider<FeatureToggleProvider> by lazy { single(ContextServiceFactory.create(contextModule2, context)) }
    private val picasso: Provider<Picasso> by lazy { ProvidePicassoFactory.create(contextModule, context) }
    private val mapFactory: Provider<MapFactory> by lazy { ProvideMapFactory.create(contextModule) }
    private val schedulerProvider: Provider<SchedulerProvider> by lazy { ProvideStaticResourcesFactory.create(contextModule) }
    private val contextStore: Provider<ContextStore> by lazy { single(ContextServiceFactory2.create(networkModule, context)) }
    private val deeplinkParser: Provider<DeeplinkParser> by lazy { single(ErrorLogProviderFactory.create(resourceProvider, errorLogger, context)) }
    private val colorParser: Provider<ColorParser> by lazy { single(SingletonFactory.getInstance()) }
    private val googlePayRequests: Provider<GooglePayRequests> by lazy { single(Provider { GooglePayRequests(gson.get()) }) }
    private val credentialHintSource: Provider<CredentialHintSource> by lazy { ServiceHelperFactory.create(context) }
    private val authDataHolder: Provider<AuthDataHolder> by lazy { single(CoordinatorFactory.getInstance()) }

    // Navigation: one Cicerone for the whole app
    private val navigatorHolder: Provider<NavigatorHolder> by lazy { ProvideNavigatorHolderFactory.create(navigationModule) }
    private val router: Provider<CallbackRegistry> by lazy { ProvideRouterFactory.create(navigationModule) }

    // Network
    private val httpLoggingInterceptor: Provider<HttpLoggingInterceptor> by lazy {
        single(LoggingInterceptorFactory.create(networkModule, LoggerFactory.create(networkModule)))
    }
    private val headerInterceptor: Provider<HeaderInterceptor> by lazy { single(com.zennomex.data.network.ProviderFactory.create(appPrefs, clientPrefs)) }
    private val authHeaderInterceptor: Provider<AuthHeaderInterceptor> by lazy { single(com.zennomex.data.network.RepositoryFactory.create(appPrefs, clientPrefs)) }
    private val okHttpClientBuilder: Provider<OkHttpClient.Builder> by lazy {
        OkHttpBuilderFactory.create(networkModule, headerInterceptor, authHeaderInterceptor, httpLoggingInterceptor)
    }
    private val okHttpClient: Provider<OkHttpClient> by lazy { single(OkHttpClientFactory.create(networkModule, okHttpClientBuilder)) }
    private val enumConverterFactory: Provider<EnumStringConverterFactory> by lazy { single(BaseConverterFactory.create(appModule)) }
    private val retrofitBuilder: Provider<Retrofit.Builder> by lazy {
        RetrofitBuilderFactory.create(
            networkModule, okHttpClient, ProvideCallAdapterFactoryFactory.create(networkModule),
            Provider { appModule.provideConverterFactory(gson.get()) }, enumConverterFactory
        )
    }
    private val retrofit: Provider<Retrofit> by lazy { single(RetrofitFactory.create(networkModule, retrofitBuilder)) }
    private val zennomexApi: Provider<ZennomexApi> by lazy { single(ProvideApiFactory.create(networkModule, retrofit)) }
    private val wsSearchApi: Provider<WsSearchApi> by lazy { single(Provider { networkModule.provideWsSearchApi(retrofitBuilder.get()) }) }
    private val mobilePushApi: Provider<MobilePushApi> by lazy { single(MobilePushApiFactory.create(networkModule, retrofitBuilder)) }
    private val networkResponseMapper: Provider<NetworkResponseMapper> by lazy {
        single(JsonApiClientFactory.create(jsonConverter, deviceHelper, resourceProvider, errorLogger))
    }
    private val webRequestDecorator: Provider<WebRequestDecorator> by lazy {
        single(com.zennomex.data.network.ServiceFactory.create(clientPrefs, appPrefs, resourceProvider))
    }
    private val networkAuthRepository: Provider<com.zennomex.data.network.AuthRepository> by lazy {
        single(ManagerFactory.create(networkResponseMapper, zennomexApi, clientPrefs, webRequestDecorator, errorLogger))
    }
    private val tokenRevokeRetryTransformer: Provider<TokenRevokeRetryTransformer> by lazy {
        single(com.zennomex.retry.RepositoryFactory.create(clientPrefs, networkAuthRepository))
    }
    private val apiRepository: Provider<ApiRepository> by lazy {
        single(
            NetworkServiceFactory.create(
                zennomexApi, wsSearchApi, mobilePushApi, networkResponseMapper,
                single(PushApiFactory.create(networkModule, resourceProvider)), appPrefs, clientPrefs, deviceHelper,
                timeUtils, webRequestDecorator, networkAuthRepository, tokenRevokeRetryTransformer,
                single(Provider { appModule.provideGsonMapper(gson.get()) }), errorLogger
            )
        )
    }

    // Mappers
    private val appNotificationMapper: Provider<AppNotificationMapper> by lazy { single(AuthStoreFactory.create(appModule, errorLogger, colorParser)) }
    private val couponMapper: Provider<CouponMapper> by lazy { single(ErrorStoreFactory.create(appModule, errorLogger)) }
    private val priceDropMapper: Provider<PriceDropMapper> by lazy { single(ProvidePriceDropMapperFactory.create(appModule, errorLogger)) }
    private val orderPriceDataMapper: Provider<OrderPriceDataMapper> by lazy {
        single(ProvideNotificationHandlerFactory.create(appModule, appNotificationMapper, couponMapper, priceDropMapper, errorLogger))
    }
    private val orderPriceDetailMapper: Provider<OrderPriceDetailMapper> by lazy { single(ProvideProfileMapperFactory.create(appModule, errorLogger)) }
    private val orderMapper: Provider<OrderMapper> by lazy { single(PriceDetailMapperFactory.create(resourceProvider)) }
    private val prolongateMapper: Provider<ProlongateMapper> by lazy { single(ProvideRideMapperFactory.create(appModule, errorLogger)) }
    private val driverInfoMapper: Provider<DriverInfoMapper> by lazy { single(RepositoryFactory.create(appModule, driverInfoLogger)) }
    private val driverMapper: Provider<DriverMapper> by lazy { single(ErrorMapperFactory.create(appModule, errorLogger)) }
    private val driverDataMapper: Provider<DriverDataMapper> by lazy { single(ConfigMapperFactory.create(appModule, driverMapper)) }
    private val stepMapper: Provider<StepMapper> by lazy { single(DeviceInfoFactory.create(appModule)) }
    private val routeWithTrafficMapper: Provider<RouteWithTrafficMapper> by lazy { single(SecondaryStoreFactory.create(appModule, stepMapper)) }
    private val routeMapper: Provider<RouteMapper> by lazy { single(MapperFactory.create(appModule, routeWithTrafficMapper)) }
    private val driverRouteMapper: Provider<com.zennomex.di.driver.RouteMapper> by lazy { single(ProvideServiceStatusMapperFactory.create(appModule)) }
    private val callDriverMapper: Provider<CallDriverMapper> by lazy { single(ErrorHandlerFactory.create(appModule, errorLogger)) }
    private val driverChatMapper: Provider<DriverChatMapper> by lazy { single(SettingsFactory.create(appModule)) }
    private val aboutMapper: Provider<AboutMapper> by lazy { single(ProvideAppNotificationMapperFactory.create(appModule, errorLogger)) }
    private val supportChatMapper: Provider<SupportChatMapper> by lazy { single(SessionFactory.create(appModule, errorLogger)) }
    private val donationMapper: Provider<DonationMapper> by lazy { single(GatewayFactory.create(appModule, errorLogger)) }
    private val addressMapper: Provider<AddressMapper> by lazy { single(ValidatorFactory.create(appModule, errorLogger, jsonConverter)) }
    private val placeResultMapper: Provider<PlaceResultMapper> by lazy {
        single(Provider { appModule.provideAddressRepository(errorLogger.get(), addressMapper.get()) })
    }
    private val referralInfoMapper: Provider<ReferralInfoMapper> by lazy { single(ProvideResourceMapperFactory.create(appModule, resourceProvider)) }
    private val promoCardMapper: Provider<PromoCardMapper> by lazy { single(ProvideDeeplinkMapperFactory.create(appModule, errorLogger, deeplinkParser)) }
    private val wsOrderResponseParser: Provider<WsOrderResponseParser> by lazy { single(ConverterFactory.create(appModule, jsonConverter)) }
    private val paymentTypeConverter: Provider<PaymentTypeConverter> by lazy { single(ProvidePaymentTypeConverterFactory.create(appModule)) }
    private val reasonsMapper: Provider<ReasonsMapper> by lazy { single(ProvideEmptyMapperFactory.create(appModule)) }

    // Sockets
    private val orderWebSocketClient: Provider<OrderWebSocketClient> by lazy {
        single(ApiClientFactory.create(networkModule, okHttpClientBuilder, resourceProvider, wsOrderResponseParser, clientPrefs, errorLogger, deviceHelper, logger))
    }
    private val driverWebSocketClient: Provider<DriverWebSocketClient> by lazy {
        single(ApiClientFactory2.create(networkModule, okHttpClientBuilder, resourceProvider, clientPrefs, errorLogger, deviceHelper, logger))
    }
    private val riderSocketClient: Provider<RiderSocketClient> by lazy {
        single(ApiServiceFactory.create(networkModule, okHttpClientBuilder, resourceProvider, clientPrefs, errorLogger, deviceHelper, logger))
    }

    // Stores and repositories
    private val clientInfoStore: Provider<ClientInfoStore> by lazy {
        single(ClientInfoRepositoryImplFactory.create(clientPrefs, apiRepository, appPrefs, clientInfoMapper, appLogger, errorLogger, logger))
    }
    private val activeOrdersTracker: Provider<ActiveOrdersTracker> by lazy { single(ProvideOrderStateStoreFactory.create()) }
    private val orderRepository: Provider<OrderRepository> by lazy {
        single(
            OrderRepositoryFactory.create(
                clientInfoStore, deviceInfo, apiRepository, orderWebSocketClient, orderMapper, orderPriceDataMapper,
                prolongateMapper, activeOrdersTracker, appLogger, errorLogger, driverInfoLogger
            )
        )
    }
    private val pollingDriversRepository: Provider<PollingDriversRepository> by lazy {
        single(Provider {
            AppModuleFacade.provideDriversPollingRepository(
                apiRepository.get(), driverRouteMapper.get(), callDriverMapper.get(), deviceHelper.get(), errorLogger.get(),
                driverInfoMapper.get(), driverDataMapper.get(), routeMapper.get()
            )
        })
    }
    private val socketDriversRepository: Provider<com.zennomex.driver.tracking.DriverTracker> by lazy {
        single(Provider {
            AppModuleFacade.provideDriversSocketRepository(
                orderRepository.get(), clientInfoStore.get(), apiRepository.get(), driverWebSocketClient.get(),
                driverRouteMapper.get(), callDriverMapper.get(), deviceHelper.get(), errorLogger.get(),
                driverInfoMapper.get(), driverDataMapper.get(), routeMapper.get()
            )
        })
    }
    private val driversRepository: Provider<DriversRepository> by lazy {
        single(Provider { AppModuleFacade.provideDriversRepository(pollingDriversRepository.get(), socketDriversRepository.get(), clientPrefs.get()) })
    }
    private val orderOptionsStore: Provider<OrderOptionsStore> by lazy { single(EmptyStateFactory.getInstance()) }
    private val reactiveLocationProvider: Provider<ReactiveLocationProvider> by lazy {
        single(Provider { locationModule.provideLocationProvider(context.get(), HttpLoggerFactory.create(locationModule).get()) })
    }
    private val zeroCoordinateLogger: Provider<ZeroCoordinateLogger> by lazy { single(ErrorLogMapFactory.create(errorLogger, mapFactory)) }
    private val locationProvider: Provider<LocationProvider> by lazy {
        single(
            LocationProviderFactory.create(
                reactiveLocationProvider, clientInfoStore, orderOptionsStore, apiRepository, placeResultMapper,
                zeroCoordinateLogger, deviceHelper, errorLogger
            )
        )
    }
    private val abTest: Provider<ABTest> by lazy {
        single(ABTestFactory.create(abTestModule, context, ParamUpdaterFactory.create(abTestModule, apiRepository)))
    }
    private val appDatabase: Provider<AppDatabase> by lazy { single(Provider { AppModuleFacade.provideDatabase(context.get()) }) }
    private val tariffsDataCache: Provider<TariffsDataCache> by lazy { single(ProvideAbTestingHelperFactory.create()) }
    private val tariffDbCache: Provider<TariffDbCache> by lazy { single(ProvideLocalStorageFactory.create(appDatabase, errorLogger, jsonConverter)) }
    private val tariffsRepository: Provider<TariffsRepository> by lazy {
        single(AnalyticsTrackerFactory.create(tariffDbCache, tariffsDataCache, apiRepository, appLogger))
    }
    private val orderOptionsInteractor: Provider<OrderOptionsInteractor> by lazy {
        single(PaymentProvider.create(orderOptionsStore, tariffsRepository, resourceProvider, jsonConverter))
    }
    private val localOrderStore: Provider<LocalOrderStore> by lazy {
        single(PaymentRepositoryFactory.create(paymentTypeConverter, jsonConverter, resourceProvider, errorLogger))
    }
    private val orderNotificationManager: Provider<OrderNotificationManager> by lazy {
        single(
            OrderFactory.create(
                context, orderRepository, locationProvider, driversRepository, clientInfoStore, riderSocketClient,
                resourceProvider, timeUtils, abTest, foregroundTracker
            )
        )
    }
    private val orderService: Provider<OrderService> by lazy {
        single(
            OrderInteractorFactory.create(
                orderOptionsStore, locationProvider, orderRepository, orderNotificationManager, deviceInfo,
                tariffsRepository, orderOptionsInteractor, apiRepository, orderPriceDetailMapper, localOrderStore,
                ScheduledOrderTimeValidatorFactory.create(resourceProvider), deeplinkParser, driversRepository,
                resourceProvider, appLogger
            )
        )
    }
    private val creditCardRepository: Provider<CreditCardRepository> by lazy { single(PairFactory.create(clientInfoStore, apiRepository)) }
    private val paymentInfoFactory: Provider<PaymentInfoFactory> by lazy { single(SingleDependencyFactory.create(resourceProvider)) }
    private val paymentRepository: Provider<PaymentRepository> by lazy {
        single(
            com.zennomex.creditcards.ContextFactory.create(
                clientInfoStore, creditCardRepository, googlePayRequests, errorLogger, paymentInfoFactory, context
            )
        )
    }
    private val paymentsInteractor: Provider<PaymentsInteractor> by lazy {
        single(PaymentTypeProvider.create(paymentRepository, creditCardRepository, paymentInfoFactory, errorLogger, paymentTypeConverter))
    }
    private val promoRepository: Provider<PromoRepository> by lazy {
        single(PromoCardRepositoryFactory.create(apiRepository, referralInfoMapper, promoCardMapper, couponMapper, resourceProvider))
    }
    private val promoInteractor: Provider<PromoInteractor> by lazy { single(PricingProvider.create(orderRepository, locationProvider, promoRepository)) }
    private val addressSearcher: Provider<AddressSearcher> by lazy {
        single(
            ProvideWsSearchClientFactory.create(
                networkModule, okHttpClient, locationProvider, orderRepository, jsonConverter, addressMapper,
                clientPrefs, resourceProvider, deviceHelper, logger
            )
        )
    }
    private val searchAddressRepository: Provider<com.zennomex.search.AddressRepository> by lazy {
        single(com.zennomex.search.AddressRepositoryFactory.create(locationProvider, clientInfoStore, addressMapper, apiRepository))
    }
    private val addressRepository: Provider<com.zennomex.addresses.AddressRepository> by lazy {
        single(
            com.zennomex.addresses.AddressRepositoryFactory.create(
                searchAddressRepository, addressSearcher, locationProvider, clientInfoStore, orderRepository, errorLogger
            )
        )
    }
    private val clientInteractor: Provider<ClientInteractor> by lazy {
        single(
            com.zennomex.di.session.SessionFactory.create(
                deviceInfo, clientInfoStore, promoRepository, paymentRepository, creditCardRepository,
                searchAddressRepository, orderRepository, driversRepository, appLogger, logger
            )
        )
    }
    private val authInteractor: Provider<AuthInteractor> by lazy {
        val authResultMapper: Provider<AuthResultMapper> = single(AuthResultMapperFactory.create(errorLogger, resourceProvider))
        single(
            AuthComponentFactory.create(
                clientInfoStore, deviceInfo, appPrefs, logger, clientInteractor,
                single<com.zennomex.domain.auth.AuthRepository>(NetworkAuthRepositoryFactory.create(apiRepository, authResultMapper, resourceProvider)),
                appLogger, paymentsInteractor, sberbankAuthHelper
            )
        )
    }
    private val sberbankAuthHelper: Provider<SberbankAuthHelper> by lazy { single(ContextErrorLogFactoryB.create(context, errorLogger)) }
    private val appNotificationRepository: Provider<AppNotificationRepository> by lazy {
        single(AppNotificationRepositoryImplFactory.create(appNotificationMapper))
    }
    private val appNotificationInteractor: Provider<AppNotificationInteractor> by lazy {
        single(NotificationHandlerFactory.create(appNotificationRepository, orderRepository, appPrefs, deviceHelper))
    }
    private val appNotifier: Provider<AppNotifier> by lazy { single(CompositeProviderFactory.create(context, deviceHelper, resourceProvider)) }
    private val appNotificationFactory: Provider<AppNotificationFactory> by lazy { single(PresenterFactory.create(deviceHelper, resourceProvider)) }
    private val onboardingManager: Provider<OnboardingManager> by lazy {
        single(ProvideOnboardingFactory.create(contextModule, clientPrefs, appPrefs, resourceProvider, abTest, appLogger))
    }
    private val mapSettings: Provider<MapSettings> by lazy { single(CheckoutProvider.create(tariffsRepository, orderRepository, paymentTypeConverter, apiRepository)) }
    private val placeIdentifier: Provider<PlaceIdentifier> by lazy { single(AbTestProvider.create(locationProvider, orderRepository, abTest)) }
    private val payServiceInteractor: Provider<PayServiceInteractor> by lazy { single(NetworkProvider.create(apiRepository)) }
    private val priceDropRepository: Provider<PriceDropRepository> by lazy { single(DataRepositoryFactory.create(apiRepository, priceDropMapper)) }
    private val profileRepository: Provider<ProfileRepository> by lazy { single(WalletProvider.create(priceDropRepository, orderRepository)) }
    private val searchCarInteractor: Provider<SearchCarInteractor> by lazy {
        single(RatingProvider.create(single<OrderCache>(CacheInteractorFactory.create(single(JsonCacheFactory.create(context, gson))))))
    }
    private val feedbackRepository: Provider<FeedbackRepository> by lazy { single(RequestProcessorFactory.create(apiRepository, reasonsMapper)) }
    private val orderFeedbackInteractor: Provider<OrderFeedbackInteractor> by lazy { single(SettingsProvider.create(feedbackRepository)) }
    private val profileSettings: Provider<ProfileSettings> by lazy { single(ProfileProvider.create(apiRepository)) }
    private val sessionSource: Provider<com.zennomex.di.history.AuthRepository> by lazy { single(HistoryProvider.create(apiRepository)) }
    private val donationInteractor: Provider<DonationInteractor> by lazy {
        val donationDataSource: Provider<DonationDataSource> = single(DonationRepositoryFactory.create(apiRepository, donationMapper))
        single(com.zennomex.di.settings.SettingsFactory.create(donationDataSource))
    }
    private val rideRepository: Provider<RideRepository> by lazy {
        val supportChatRepository: Provider<SupportChatRepository> = single(SupportChatRepositoryImplFactory.create(apiRepository, supportChatMapper))
        single(StorageFactory.create(supportChatRepository))
    }
    private val driverChatRepository: Provider<com.zennomex.di.cache.DriverChatRepository> by lazy {
        single(CacheProvider.create(single<com.zennomex.driver.factory.DriverChatRepository>(DriverRepositoryFactory.create(apiRepository, driverChatMapper))))
    }
    private val startupTask: Provider<StartupTask> by lazy {
        single(
            StartupTaskFactory.create(
                deviceInfo, tariffsRepository, apiRepository, resourceProvider, deviceHelper, appPrefs, clientPrefs,
                appLogger, appNotifier, abTest
            )
        )
    }
    private val driverTracker: Provider<DriverTracker> by lazy {
        single(DriverTrackerFactory.create(orderOptionsInteractor, orderRepository, driversRepository, clientPrefs))
    }
    private val calculationInteractor: Provider<CalculationInteractor> by lazy {
        val calculationRepository: Provider<CalculationRepository> = single(CalculationRepositoryImplFactory.create())
        single(
            AddressModuleFactory.create(
                calculationRepository, orderRepository, orderOptionsStore, appNotificationInteractor, tariffsRepository,
                mapSettings, localOrderStore
            )
        )
    }
    private val aboutInteractor: Provider<com.zennomex.presenters.ResourceProvider> by lazy {
        val aboutRepository: Provider<AboutRepository> = single(com.zennomex.about.SettingsFactory.create(apiRepository, aboutMapper))
        single(AddressPresenterFactory.create(aboutRepository, locationProvider))
    }

    // Subcomponents: a new one on every read; ComponentProvider keeps it until it is cleared.

    override val dialogComponent: AddressPickerComponent
        get() = object : AddressPickerComponent {
            private val mapOffsetController = single(MainRouterFactory.create())
            private val pplMarkerPresenter = single(MapStateFactory.create())

            override fun injectAddressPickerList(view: AddressPickerListView) {
                MapPickerInjector.injectLogger(view, appLogger.get())
                MapPickerInjector.injectNavigator(view, appPrefs.get())
                MapPickerInjector.injectPreferences(view, deviceHelper.get())
                MapPickerInjector.injectMapController(view, mapFactory.get())
                MapPickerInjector.injectPresenter(
                    view,
                    MapAddressPickerPresenterFactory.create(
                        mapOffsetController, pplMarkerPresenter, router, placeIdentifier, appLogger, deviceHelper,
                        zeroCoordinateLogger, resourceProvider
                    ).get()
                )
                MapPickerInjector.injectSchedulers(view, resourceProvider.get())
            }

            override fun injectAddressPickerMap(view: SearchAddressPickerFragment) {
                SearchPickerInjector.injectLogger(view, appLogger.get())
                SearchPickerInjector.injectPreferences(view, deviceHelper.get())
                SearchPickerInjector.injectPresenter(
                    view,
                    SearchAddressPickerPresenterImpl(
                        addressRepository.get(), orderService.get(), router.get(), appLogger.get(), deviceHelper.get(),
                        resourceProvider.get()
                    )
                )
                SearchPickerInjector.injectSchedulers(view, resourceProvider.get())
            }

            override fun injectAddressPicker(activity: AddressPickerActivity) {
                AddressPickerInjector.injectLogger(activity, appLogger.get())
                AddressPickerInjector.injectEventBus(activity, navigatorHolder.get())
                AddressPickerInjector.injectRouter(activity, router.get())
            }
        }

    override val settingsComponent: AuthComponent
        get() = object : AuthComponent {
            override fun getAuthNavigator(): AuthStepListener = object : AuthStepListener {
                override fun onStep(fragment: com.zennomex.presentation.auth.addphone.injection.AddPhoneFragment) {
                    AddPhoneFragmentInjector.injectPicasso(fragment, picasso.get())
                    AddPhoneFragmentInjector.injectPresenter(
                        fragment,
                        AddPhonePresenterImpl(
                            credentialHintSource.get(), authInteractor.get(), resourceProvider.get(), router.get(),
                            appLogger.get(), authDataHolder.get(), appNotificationInteractor.get(),
                            appNotificationFactory.get(), deviceHelper.get(), GoogleAuthClientFactory.create(context).get()
                        )
                    )
                    AddPhoneFragmentInjector.injectConfig(fragment, resourceProvider.get())
                }
            }

            override fun injectAuthFormFragment(view: PhoneFragment) {
                PhoneFragmentInjector.injectErrorLogger(view, errorLogger.get())
                PhoneFragmentInjector.injectPresenter(
                    view,
                    PhonePresenterFactory.create(
                        credentialHintSource, authInteractor, resourceProvider, schedulerProvider, router, picasso,
                        errorLogger, appLogger, sberbankAuthHelper, abTest, authDataHolder, appNotificationInteractor,
                        appNotificationFactory, deviceHelper, GoogleAuthClientFactory.create(context)
                    ).get()
                )
                PhoneFragmentInjector.injectConfig(view, resourceProvider.get())
            }

            override fun injectAuthCodeFragment(view: CodeFragment) {
                CodeFragmentInjector.injectErrorLogger(view, errorLogger.get())
                CodeFragmentInjector.injectPresenter(
                    view,
                    CodePresenterFactory.create(
                        authInteractor, clientInteractor, paymentsInteractor, resourceProvider, deviceHelper, router,
                        appLogger, authDataHolder, appNotificationInteractor, appNotificationFactory
                    ).get()
                )
                CodeFragmentInjector.injectConfig(view, resourceProvider.get())
            }

            override fun injectAuth(activity: AuthActivity) {
                AuthActivityInjector.injectLogger(activity, appLogger.get())
                AuthActivityInjector.injectEventBus(activity, navigatorHolder.get())
                AuthActivityInjector.injectNavigator(activity, router.get())
            }
        }

    override val historyComponent: ReferralComponent
        get() = object : ReferralComponent {
            override fun injectReferral(view: ReferralFragment) {
                ReferralMembersInjector.setPresenter(
                    view, ReferralPresenterFactory.create(promoInteractor, appLogger, deviceHelper, resourceProvider).get()
                )
                ReferralMembersInjector.setAnalytics(view, resourceProvider.get())
            }
        }

    override val authComponent: ProfileComponent
        get() = object : ProfileComponent {
            override fun injectNotificationsSettings(view: NotificationsSettingsFragment) {
                ProfileDialogInjector.injectPresenter(
                    view, ProfileSettingsPresenterImpl(clientInteractor.get(), router.get(), resourceProvider.get())
                )
                ProfileDialogInjector.injectImageHelper(view, resourceProvider.get())
            }

            override fun injectProfileInfo(view: ProfileCView) {
                ProfileViewInjector.injectLogger(view, appLogger.get())
                ProfileViewInjector.injectPreferences(view, deviceHelper.get())
                ProfileViewInjector.injectPicasso(view, picasso.get())
                ProfileViewInjector.injectPresenter(
                    view,
                    ProfileMenuPresenterFactory.create(
                        credentialHintSource, clientInteractor, deviceHelper, appPrefs, resourceProvider, appLogger,
                        errorLogger, logger, router
                    ).get()
                )
                ProfileViewInjector.injectImageHelper(view, resourceProvider.get())
            }

            override fun injectProfile(activity: ProfileActivity) {
                ProfileActivityInjector.injectNavigatorHolder(activity, navigatorHolder.get())
                ProfileActivityInjector.injectRouter(activity, router.get())
            }

            override fun injectChangeUserField(view: ChangeUserFieldFragment) {
                ChangeUserFieldMembersInjector.injectRouter(view, resourceProvider.get())
                ChangeUserFieldMembersInjector.injectPresenter(
                    view, ChangeUserFieldPresenterFactory.create(router, clientInteractor, resourceProvider, deviceHelper, appPrefs).get()
                )
            }
        }

    override val profileComponent: AccountComponent
        get() = object : AccountComponent {
            override fun injectAccount(rateAppDialog: RateAppDialog) {
                RateAppInjector.injectPresenter(rateAppDialog, RateAppPresenterFactory.create(appPrefs, deviceHelper, appLogger).get())
            }
        }

    override val markerComponent: ImageViewerComponent
        get() = object : ImageViewerComponent {
            override fun injectImageViewer(activity: ImageViewerActivity) {
                ImageViewerInjector.injectPicasso(activity, picasso.get())
                ImageViewerInjector.injectPresenter(activity, ImageViewerPresenterFactory.create(deviceHelper, resourceProvider).get())
            }
        }

    override val feedbackComponent: OrdersComponent
        get() = object : OrdersComponent {
            override fun injectOrders(view: OrdersFragment) {
                OrderInjector.injectOrderRouter(
                    view, com.zennomex.presentation.orders.factory.OrderPresenterFactory.create(orderService, errorLogger).get()
                )
                OrderInjector.injectCache(view, resourceProvider.get())
                OrderInjector.injectNavigator(view, timeUtils.get())
            }
        }

    override val donationComponent: DonationComponent
        get() = object : DonationComponent {
            override fun injectFoundationInfo(view: FoundationInfoFragment) {
                DonationDialogInjector.setImageLoader(view, picasso.get())
                DonationDialogInjector.setScreenPresenter(view, DonationViewFactory.getInstance().get())
            }

            override fun injectDonation(view: DonationFragment) {
                DonationFragmentInjector.setImageLoader(view, picasso.get())
                DonationFragmentInjector.setPresenter(
                    view, DonationPresenterFactory.create(donationInteractor, resourceProvider, deviceHelper, router, errorLogger).get()
                )
                DonationFragmentInjector.setTracker(view, resourceProvider.get())
            }
        }

    override val routeComponent: OrderFinishedComponent
        get() = object : OrderFinishedComponent {
            override fun injectOrderFinishedRating(view: OrderFinishedFragment) {
                OrderFinishedFeedbackInjector.injectRouter(view, googlePayRequests.get())
                OrderFinishedFeedbackInjector.injectPresenter(
                    view,
                    OrderFinishedPresenterFactory.create(
                        clientInteractor, orderService, orderFeedbackInteractor, payServiceInteractor, donationInteractor,
                        router, appPrefs, deviceHelper, resourceProvider, appLogger, errorLogger
                    ).get()
                )
                OrderFinishedFeedbackInjector.injectDispatcher(view, resourceProvider.get())
            }

            override fun injectOrderFinished(activity: OrderFinishedActivity) {
                OrderFinishedInjector.injectRouter(activity, navigatorHolder.get())
                OrderFinishedInjector.injectPresenter(activity, router.get())
            }
        }

    override val cardComponent: FavoriteAddressesComponent
        get() = object : FavoriteAddressesComponent {
            override fun injectSelectAddresses(view: SelectAddressesFragment) {
                FavoriteSearchInjector.injectPresenter(
                    view, FavoriteSearchPresenterFactory.create(addressRepository, deviceHelper, resourceProvider, router).get()
                )
                FavoriteSearchInjector.injectResourceUtils(view, resourceProvider.get())
            }

            override fun injectAddFavoriteAddress(view: AddFavoriteAddressFragment) {
                EditFavoriteAddressInjector.injectPresenter(
                    view,
                    AddFavoriteAddressPresenterFactory.create(addressRepository, orderService, router, deviceHelper, resourceProvider).get()
                )
                EditFavoriteAddressInjector.injectResourceUtils(view, resourceProvider.get())
            }

            override fun injectFavoriteAddressesFragment(view: FavoriteAddressesFragment) {
                FavoriteListInjector.injectFavoriteAddressesPresenter(
                    view, FavoriteListPresenterFactory.create(addressRepository, deviceHelper, resourceProvider, router).get()
                )
                FavoriteListInjector.injectResUtils(view, resourceProvider.get())
            }

            override fun injectFavoriteAddresses(activity: FavoriteAddressesActivity) {
                FavoriteAddressesActivityInjector.injectNavigatorHolder(activity, navigatorHolder.get())
                FavoriteAddressesActivityInjector.injectRouter(activity, router.get())
            }
        }

    override val paymentComponent: OrderInfoComponent
        get() = object : OrderInfoComponent {
            override fun injectOrderInfo(activity: OrderInfoActivity) {
                OrderInfoActivityInjector.injectPresenter(
                    activity,
                    OrderInfoPresenterImpl_Factory.create(
                        credentialHintSource, clientInteractor, orderService, driverTracker, resourceProvider, deviceHelper,
                        errorLogger, appLogger
                    ).get()
                )
                OrderInfoActivityInjector.injectResources(activity, resourceProvider.get())
                OrderInfoActivityInjector.injectPicasso(activity, picasso.get())
                OrderInfoActivityInjector.injectMapProvider(activity, mapFactory.get())
            }
        }

    override val driverComponent: PaymentComponent
        get() = object : PaymentComponent {
            override fun injectPayment(view: com.zennomex.presentation.payment.view.PaymentsFragment) {
                PaymentsFragmentInjector.injectPresenter(
                    view,
                    PaymentsPresenterFactory.create(clientInteractor, paymentsInteractor, orderService, deviceHelper, resourceProvider).get()
                )
                PaymentsFragmentInjector.injectRouter(view, resourceProvider.get())
            }

            override fun injectAddCard(view: AddCardFragment) {
                AddCardViewInjector.injectLogger(view, appLogger.get())
                AddCardViewInjector.injectPresenter(
                    view, AddCardPresenterFactory.create(paymentsInteractor, appLogger, deviceHelper, resourceProvider, errorLogger).get()
                )
                AddCardViewInjector.injectSchedulers(view, resourceProvider.get())
            }
        }

    override val vehicleComponent: DriverChatComponent
        get() = object : DriverChatComponent {
            override fun injectDriverChat(view: DriverChatFragment) {
                DriverChatViewInjector.injectDriverChatContract(
                    view, ProfileFactory.create(resourceProvider, driverChatRepository, errorLogger, appLogger).get()
                )
                DriverChatViewInjector.injectResourceUtils(view, resourceProvider.get())
                DriverChatViewInjector.injectDeviceHelper(view, deviceHelper.get())
            }
        }

    override val referralComponent: AboutComponent
        get() = object : AboutComponent {
            override fun injectAbout(aboutFragment: AboutFragment) {
                AboutViewInjector.injectEventSink(aboutFragment, featureToggles.get())
                AboutViewInjector.injectPresenter(
                    aboutFragment,
                    AboutPresenterFactory.create(aboutInteractor, apiRepository, resourceProvider, deviceHelper, appPrefs).get()
                )
                AboutViewInjector.injectSchedulers(aboutFragment, resourceProvider.get())
            }
        }

    override val promoComponent: WebViewComponent
        get() = object : WebViewComponent {
            override fun injectWebView(webViewActivity: WebViewActivity) {
                WebViewActivityMembers.setPresenter(webViewActivity, deviceHelper.get())
                WebViewActivityMembers.setRouter(webViewActivity, resourceProvider.get())
                WebViewActivityMembers.setNavigator(webViewActivity, deeplinkParser.get())
            }
        }

    override val tariffComponent: DataComponent
        get() = object : DataComponent {
            override fun injectData(dialog: OrderPriceDetailDialog) {
                ServiceInjector.injectService(dialog, ControllerFactory.create(resourceProvider).get())
            }
        }

    override val addressComponent: OnboardingComponent
        get() = object : OnboardingComponent {
            override fun injectOnboarding(view: OnboardingFragment) {
                OnboardingPresenterInjector.injectPresenter(view, OnboardingPresenterFactory.create(onboardingManager, appLogger).get())
                OnboardingPresenterInjector.injectDispatcher(view, resourceProvider.get())
            }

            override fun injectSinglePageOnboarding(view: SinglePageOnboardingFragment) {
                OnboardingLoggerInjector.injectPresenter(view, OnboardingLoggerPresenterFactory.create(appLogger).get())
            }
        }

    override val ratingResultComponent: TripsComponent
        get() = object : TripsComponent {
            override fun injectTrips(tripsActivity: TripsActivity) {
                TripsPresenterBinder.injectPresenter(tripsActivity, TripsScreenPresenterImpl_Factory.create(orderService).get())
            }

            override fun getTripsFragmentComponent(): TripsFragmentComponent = object : TripsFragmentComponent {
                override fun injectTripsFragment(fragment: TripsListFragment) = injectTripsList(fragment)
            }

            override fun getTripsItemComponent(): TripsItemComponent = object : TripsItemComponent {
                override fun injectTripsItem(fragment: TripsListFragment) = injectTripsList(fragment)
            }
        }

    private fun injectTripsList(fragment: TripsListFragment) {
        TripsListFragmentInjector.setPresenter(fragment, TripsPresenterImpl_Factory.create(orderService, resourceProvider, appLogger).get())
        TripsListFragmentInjector.setHelper(fragment, resourceProvider.get())
    }

    override val mapComponent: CouponComponent
        get() = object : CouponComponent {
            override fun injectCouponsList(view: CouponsListFragment) {
                CouponsListFragmentInjector.setRouter(view, CouponScreenFactory.create(resourceProvider).get())
                CouponsListFragmentInjector.setImageLoader(view, picasso.get())
                CouponsListFragmentInjector.setPresenter(
                    view,
                    CouponsListPresenterFactory.create(
                        promoInteractor, router, deviceHelper, deeplinkParser, picasso, resourceProvider, appLogger
                    ).get()
                )
                CouponsListFragmentInjector.setTracker(view, resourceProvider.get())
            }

            override fun injectAddCoupon(view: AddCouponFragment) {
                AddCouponFragmentInjector.setPresenter(
                    view,
                    AddCouponPresenterFactory.create(
                        clientInteractor, promoInteractor, router, deviceHelper, resourceProvider, appLogger, errorLogger
                    ).get()
                )
                AddCouponFragmentInjector.setTracker(view, resourceProvider.get())
            }

            override fun injectLoadingCoupon(view: LoadingCouponFragment) {
                CouponDetailsFragmentInjector.setDetailsView(
                    view,
                    CouponDetailsPresenterFactory.create(promoInteractor, schedulerProvider, resourceProvider, errorLogger, router).get()
                )
            }

            override fun injectReplaceCoupon(view: ReplaceCouponFragment) {
                CouponScreenInjector.setRouter(view, CouponScreenFactory.create(resourceProvider).get())
                CouponScreenInjector.setChainView(
                    view, CouponChainPresenterFactory.create(promoInteractor, router, deviceHelper, resourceProvider).get()
                )
                CouponScreenInjector.setTracker(view, resourceProvider.get())
            }

            override fun injectCouponInfo(view: CouponInfoFragment) {
                CouponInfoFragmentMembersInjector.injectRouter(view, resourceProvider.get())
                CouponInfoFragmentMembersInjector.injectPresenter(
                    view,
                    com.zennomex.presentation.coupon.status.di.CouponPresenterFactory.create(
                        promoInteractor, router, CouponPresenterFactory.create(resourceProvider), deviceHelper, resourceProvider
                    ).get()
                )
                CouponInfoFragmentMembersInjector.injectPicasso(view, picasso.get())
            }

            override fun injectCoupons(activity: CouponsActivity) {
                CouponsActivityMembersInjector.injectInteractor(activity, router.get())
                CouponsActivityMembersInjector.injectFragmentInjector(activity, navigatorHolder.get())
            }
        }

    override val locationComponent: FiscalReceiptComponent
        get() = object : FiscalReceiptComponent {
            override fun injectFiscalReceipt(activity: FiscalReceiptActivity) {
                FiscalReceiptActivityInjector.injectNavigatorHolder(activity, navigatorHolder.get())
                FiscalReceiptActivityInjector.injectRouter(activity, router.get())
            }

            override fun injectFiscalReceiptList(view: FiscalReceiptListFragment) {
                FiscalReceiptMembersInjector.injectPresenter(
                    view, com.zennomex.presentation.fiscalreceipt.presenter.FiscalReceiptPresenterFactory.create(router, resourceProvider).get()
                )
                FiscalReceiptMembersInjector.injectResourceUtils(view, resourceProvider.get())
            }

            override fun injectFiscalReceiptFragment(view: FiscalReceiptFragment) {
                FiscalReceiptPresenterInjector.injectPresenter(
                    view, com.zennomex.presentation.fiscalreceipt.receipt.presenter.FiscalReceiptPresenterFactory.create().get()
                )
            }
        }

    override val orderComponent: TrackingOrderDetailsComponent
        get() = object : TrackingOrderDetailsComponent {
            override fun injectTrackingOrderDetailsFragment(view: TrackingOrderDetailsFragment) {
                TrackingOrderDetailsSheetMembersInjector.setPresenter(
                    view,
                    TrackingOrderDetailsPresenterFactory.create(
                        orderOptionsInteractor, orderService, driverTracker, deviceHelper, timeUtils, resourceProvider
                    ).get()
                )
                TrackingOrderDetailsSheetMembersInjector.setResources(view, resourceProvider.get())
            }

            override fun injectTrackingOrderDetailsInfo(view: TrackingOrderDetailsFragment2) {
                TrackingOrderDetailsFragmentMembersInjector.setPresenter(
                    view,
                    TrackingOrderDetailsPresenterV2Factory.create(
                        orderOptionsInteractor, orderService, driverTracker, deviceHelper, timeUtils, resourceProvider
                    ).get()
                )
                TrackingOrderDetailsFragmentMembersInjector.setResources(view, resourceProvider.get())
            }

            override fun injectTrackingOrderDetails(activity: TrackingOrderDetailsActivity) {
                TrackingOrderDetailsActivityMembersInjector.setErrorHandler(activity, featureToggles.get())
            }
        }

    override val callComponent: FcmComponent
        get() = object : FcmComponent {
            override fun injectFcmListenerService(service: FcmListenerService) {
                FcmListenerInjector.injectAnalytics(service, appLogger.get())
                FcmListenerInjector.injectAppDataRepository(service, deviceInfo.get())
                FcmListenerInjector.injectAppRepository(service, appNotificationMapper.get())
                FcmListenerInjector.injectAppNotificationRepository(service, appNotificationRepository.get())
                FcmListenerInjector.injectAppPrefs(service, appPrefs.get())
                FcmListenerInjector.injectAppUtils(service, deviceHelper.get())
                FcmListenerInjector.injectClientInteractor(service, clientInteractor.get())
                FcmListenerInjector.injectClientPrefs(service, clientPrefs.get())
                FcmListenerInjector.injectNotificationUtils(service, appNotifier.get())
                FcmListenerInjector.injectOrderInteractor(service, orderService.get())
                FcmListenerInjector.injectPushInteractor(service, profileSettings.get())
            }
        }

    override val walletComponent: SupportChatComponent
        get() = object : SupportChatComponent {
            override fun injectSupportChat(view: SupportChatFragment) {
                SupportChatViewMembersInjector.setLogger(view, appLogger.get())
                SupportChatViewMembersInjector.setAnalytics(view, deviceHelper.get())
                SupportChatViewMembersInjector.setPicasso(view, picasso.get())
                SupportChatViewMembersInjector.setImageLoader(
                    view, ServiceFactory.create(rideRepository, clientInteractor, deviceHelper, resourceProvider, appLogger).get()
                )
                SupportChatViewMembersInjector.setResources(view, resourceProvider.get())
            }
        }

    override val sosComponent: NotificationHandleComponent
        get() = object : NotificationHandleComponent {
            override fun injectNotificationHandleService(service: NotificationHandleService) {
                NotificationHandleInjector.injectAnalytics(service, appLogger.get())
                NotificationHandleInjector.injectOrderInteractor(service, orderService.get())
            }
        }

    override val notificationComponent: ActiveOrderServiceComponent
        get() = object : ActiveOrderServiceComponent {
            override fun injectActiveOrderService(service: ActiveOrderService) {
                ActiveOrderInjector.injectNotificationUtils(service, appNotifier.get())
                ActiveOrderInjector.injectResourceUtils(service, resourceProvider.get())
            }
        }

    override val chatComponent: OrderCanceledComponent
        get() = object : OrderCanceledComponent {
            override fun injectCancelReasonsView(view: CanceledReasonsFragment) {
                CanceledReasonsInjector.injectPresenter(
                    view, CanceledReasonsPresenterFactory.create(router, orderFeedbackInteractor, appLogger, resourceProvider).get()
                )
            }

            override fun injectCancelReasons(view: CanceledAnotherReasonFragment) {
                CanceledAnotherReasonInjector.injectPresenter(
                    view, CanceledAnotherReasonPresenterFactory.create(router, orderFeedbackInteractor, appLogger, resourceProvider).get()
                )
            }

            override fun injectOrderCanceled(activity: OrderCanceledActivity) {
                OrderCanceledInjector.injectRouter(activity, navigatorHolder.get())
                OrderCanceledInjector.injectPresenter(activity, router.get())
            }
        }

    override val supportComponent: MainComponent
        get() = MainComponentImpl()

    override val pickupComponent: RouteComponent
        get() = object : RouteComponent {
            override fun injectRoute(view: RouteView) {
                view.speechRecognizerHandler = com.zennomex.di.speech.SpeechRecognizerFactory.create(
                    SpeechRecognizerFactory2.create(context), resourceProvider, errorLogger
                ).get()
            }
        }

    override val tripComponent: EntranceComponent
        get() = object : EntranceComponent {
            override fun injectEntrance(view: EntranceFragment) {
                EntranceActivityInjector.injectPresenter(view, EntrancePresenterFactory.create(resourceProvider).get())
                EntranceActivityInjector.injectResourceUtils(view, resourceProvider.get())
            }
        }

    override val searchComponent: SplashComponent
        get() = object : SplashComponent {
            override fun injectSplash(view: SplashFragment) {
                SplashMembersInjector.setRouter(view, deeplinkParser.get())
                SplashMembersInjector.setPresenter(
                    view, SplashPresenterFactory.create(startupTask, mapSettings, clientInteractor, orderService, appLogger, logger).get()
                )
                SplashMembersInjector.setResources(view, resourceProvider.get())
            }
        }

    override val onboardingComponent: CommentComponent
        get() = object : CommentComponent {
            override fun injectComment(view: CommentFragment) {
                CommentMembersInjector.injectRouter(view, resourceProvider.get())
                CommentMembersInjector.injectPresenter(view, CommentPresenterFactory.create(router).get())
            }
        }

    override fun injectApplication(cmApplication: CMApplication) {
        CMApplicationInjector.setLogger(cmApplication, appLogger.get())
        CMApplicationInjector.setAppStateTracker(cmApplication, foregroundTracker.get())
        CMApplicationInjector.setNotificationRepository(cmApplication, appNotificationInteractor.get())
        CMApplicationInjector.setLocalStorage(cmApplication, appPrefs.get())
        CMApplicationInjector.setAppConfig(cmApplication, deviceHelper.get())
        CMApplicationInjector.setSessionStorage(cmApplication, clientPrefs.get())
        CMApplicationInjector.setErrorReporter(cmApplication, errorLogger.get())
        CMApplicationInjector.setLifecycleHandler(cmApplication, logger.get())
        CMApplicationInjector.setNotificationHandler(cmApplication, appNotifier.get())
        CMApplicationInjector.setOrderRepository(cmApplication, orderService.get())
        CMApplicationInjector.setAuthRepository(cmApplication, sessionSource.get())
    }

    override fun injectSberbankRedirectActivity(sberActivity: SberbankRedirectActivity) {
        SberbankRedirectActivityMembersInjector.setErrorLogger(sberActivity, errorLogger.get())
    }

    /**
     * One per MainActivity. The bottom sheet, map controllers and the five main presenters are made
     * once here, so the getters hand GlobalMainPresenter the same instances the views are given.
     */
    private inner class MainComponentImpl : MainComponent {
        private val mapOffsetController = single(MainRouterFactory.create())
        private val bottomSheetManager = single(BottomSheetPresenterFactory.create(mapOffsetController, logger))
        private val pplMarkerPresenter = single(MapStateFactory.create())
        private val pplGroupPresenter = single(MapScreenPresenterFactory.create())
        private val driverMarkersPresenter = single(com.zennomex.di2.MapPresenterFactory.create(errorLogger))
        private val mainScreenCommandQueue = single(MainScreenFactory.create())
        private val appNotificationPresenter = single(com.zennomex.di2.OrderPresenterFactory.create(orderService, deviceHelper, appLogger))
        private val priceDropPresenter = single(MainFragmentStateFactory.create())
        private val searchCarPresenter: Provider<OrderView> by lazy {
            single(
                com.zennomex.presentation.main.map.presenter.carmovement.MapPresenterFactory.create(
                    driverMarkersPresenter, driverTracker, searchCarInteractor, driverMapper,
                    single<DriverRoutePresenter>(MapDependencyFactory.create(driverTracker, driverMarkersPresenter, mapFactory))
                )
            )
        }
        private val routeDataFactory: Provider<RouteDataFactory> by lazy {
            single(
                MapDataFactory.create(
                    single(Provider { RouteMapHolder(context.get(), resourceProvider.get(), mapFactory.get(), errorLogger.get()) }),
                    mapFactory
                )
            )
        }

        private val globalMainPresenter: Provider<GlobalMainPresenter> = single(
            GlobalMainPresenterFactory.create(
                bottomSheetManager, orderService, appNotificationInteractor, appNotificationFactory, authDataHolder,
                onboardingManager, appPrefs, clientPrefs, appLogger, deviceHelper, deeplinkParser
            )
        )
        private val mainPresenter: Provider<MainPresenter> = single(
            MainPresenterImpl_Factory.create(
                globalMainPresenter, orderService, orderOptionsInteractor, driverTracker, clientInteractor,
                appNotificationInteractor, appNotificationFactory, contextStore, bottomSheetManager,
                appNotificationPresenter, priceDropPresenter, mainScreenCommandQueue, resourceProvider, deviceHelper,
                appPrefs, appLogger, errorLogger, abTest
            )
        )
        private val trackingOrderPresenter: Provider<TrackingOrderPresenter> = single(
            TrackingOrderPresenterImpl_Factory.create(
                globalMainPresenter, mainScreenCommandQueue, orderService, driverTracker, clientInteractor,
                placeIdentifier, driverChatRepository, onboardingManager, contextStore, bottomSheetManager,
                TrackingOrderDependencies_Factory.create(logger, timeUtils), resourceProvider, deviceHelper, timeUtils,
                appPrefs, appLogger, errorLogger, abTest
            )
        )
        private val mapPresenter: Provider<MapPresenter> by lazy {
            single(
                MainMapPresenterImplFactory.create(
                    globalMainPresenter, mapOffsetController, driverMarkersPresenter, pplMarkerPresenter,
                    pplGroupPresenter, placeIdentifier, driverTracker, orderService, clientInteractor, deviceInfo,
                    routeDataFactory, appNotificationInteractor, appNotificationFactory, appPrefs, resourceProvider,
                    deviceHelper, appLogger, errorLogger, logger, mapFactory, searchCarPresenter, abTest
                )
            )
        }
        private val orderTariffsPresenter: Provider<OrderTariffsPresenter> = single(
            OrderTariffsPresenterImpl_Factory.create(
                globalMainPresenter, mainScreenCommandQueue, mapSettings, orderService, calculationInteractor,
                orderOptionsInteractor, paymentsInteractor, driverTracker, clientInteractor, profileRepository,
                appNotificationInteractor, appNotificationFactory, onboardingManager, bottomSheetManager,
                appNotificationPresenter, priceDropPresenter, deviceHelper, resourceProvider, appPrefs, appLogger,
                errorLogger, CalculationRateLoggerFactory.create(errorLogger), MainPresenterFactory.create(errorLogger, logger),
                abTest
            )
        )
        private val orderAddressesPresenter: Provider<OrderAddressesPresenter> = single(
            OrderAddressesPresenterFactory.create(
                globalMainPresenter, orderService, orderOptionsInteractor, driverTracker, clientInteractor,
                bottomSheetManager, resourceProvider, appLogger, errorLogger
            )
        )

        override fun getMainFragmentPresenter(): MainPresenter = mainPresenter.get()

        override fun getTrackingOrderPresenter(): TrackingOrderPresenter = trackingOrderPresenter.get()

        override fun getMapPresenter(): MapPresenter = mapPresenter.get()

        override fun getOrderTariffsPresenter(): OrderTariffsPresenter = orderTariffsPresenter.get()

        override fun getOrderAddressesPresenter(): OrderAddressesPresenter = orderAddressesPresenter.get()

        override fun injectMain(activity: MainActivity) {
            MainActivityInjector.injectLogger(activity, appLogger.get())
            MainActivityInjector.injectAnalytics(activity, deviceHelper.get())
            MainActivityInjector.injectCommon(activity, bottomSheetManager.get())
            MainActivityInjector.injectErrorLogger(activity, errorLogger.get())
            MainActivityInjector.injectPresenter(activity, globalMainPresenter.get())
            MainActivityInjector.injectRouter(activity, googlePayRequests.get())
            MainActivityInjector.injectSettings(activity, resourceProvider.get())
        }

        override fun injectPplPicker(view: PplPickerFragment) {
            PplPickerFragmentInjector.injectPresenter(view, MapPresenterFactory.create(pplGroupPresenter).get())
            PplPickerFragmentInjector.injectImageHelper(view, resourceProvider.get())
        }

        override fun injectOrderTariffs(view: OrderTariffsFragment) {
            OrderTariffsFragmentInjector.injectPresenter(view, orderTariffsPresenter.get())
            OrderTariffsFragmentInjector.injectResourceProvider(view, resourceProvider.get())
            OrderTariffsFragmentInjector.injectBottomSheetController(view, bottomSheetManager.get())
        }

        override fun injectTariffDetails(view: TariffDetailsFragment) {
            TariffDetailsFragmentMembersInjector.setCoordinator(view, colorParser.get())
            TariffDetailsFragmentMembersInjector.setPicasso(view, picasso.get())
            TariffDetailsFragmentMembersInjector.setImageLoader(
                view,
                OrderPresenterFactory.create(globalMainPresenter, calculationInteractor, orderService, profileRepository, errorLogger, appLogger).get()
            )
            TariffDetailsFragmentMembersInjector.setResources(view, resourceProvider.get())
        }

        override fun injectGoogleMap(view: GoogleMapFragment) {
            GoogleMapInjector.injectLocationTracker(view, deviceHelper.get())
            GoogleMapInjector.injectErrorLogger(view, errorLogger.get())
            GoogleMapInjector.injectMapRepository(view, mapFactory.get())
            GoogleMapInjector.injectPresenter(view, mapPresenter.get())
            GoogleMapInjector.injectNavigator(view, resourceProvider.get())
            GoogleMapInjector.injectCallback(view, TrafficMapViewFactory.create(resourceProvider, searchCarPresenter, mapFactory).get())
        }

        override fun injectMainFragmentView(view: MainFragment) {
            MainFragmentInjector.injectPresenter(view, mainPresenter.get())
            MainFragmentInjector.injectResourceProvider(view, resourceProvider.get())
            MainFragmentInjector.injectBottomSheetPresenter(view, bottomSheetManager.get())
        }

        override fun injectChildSeats(view: ChildSeatsBottomSheet) {
            CardPresenterInjector.injectDelegate(view, ChildSeatsPresenterImpl(orderOptionsInteractor.get(), resourceProvider.get()))
        }

        override fun injectTrackingOrder(view: TrackingOrderFragment) {
            TrackingOrderFragmentBinder.setPresenter(view, trackingOrderPresenter.get())
            TrackingOrderFragmentBinder.setResourceManager(view, resourceProvider.get())
        }

        override fun injectOrderAddresses(view: OrderAddressesFragment) {
            OrderAddressesFragmentInjector.injectPresenter(view, orderAddressesPresenter.get())
            OrderAddressesFragmentInjector.injectResources(view, resourceProvider.get())
        }

        override fun injectPaidCancellation(view: PaidCancellationFragment) {
            PaidCancellationMembersInjector.injectDependency(view, PaidCancellationPresenterImpl(globalMainPresenter.get(), appLogger.get()))
        }

        override fun injectHoldOnboarding(view: HoldOnboardingFragment) {
            HoldOnboardingInjector.injectOnboardingPresenter(
                view, HoldOnboardingPresenterImpl(globalMainPresenter.get(), appPrefs.get(), resourceProvider.get())
            )
            HoldOnboardingInjector.injectSettings(view, resourceProvider.get())
        }

        override fun injectScheduledOrderInfo(dialog: ScheduledOrderInfoDialog) {
            ScheduledOrderInfoMembersInjector.injectDependency(dialog, ScheduledOrderInfoPresenterImpl(resourceProvider.get()))
        }

        override fun injectNavigationDrawer(fragment: NavigationDrawerFragment) {
            NavigationDrawerInjector.injectPicasso(fragment, picasso.get())
            NavigationDrawerInjector.injectPresenter(
                fragment,
                MenuPresenterFactory.create(
                    clientInteractor, orderService, paymentsInteractor, resourceProvider, appLogger, errorLogger, abTest, appPrefs
                ).get()
            )
            NavigationDrawerInjector.injectSettings(fragment, resourceProvider.get())
        }

        override fun injectPostPayment(fragment: PostPaymentFragment) {
            PostpaymentInjector.injectRouter(fragment, googlePayRequests.get())
            PostpaymentInjector.injectPresenter(
                fragment,
                PostPaymentDialogPresenterImpl_Factory.create(
                    paymentsInteractor, orderService, payServiceInteractor, resourceProvider, appLogger
                ).get()
            )
            PostpaymentInjector.injectDispatcher(fragment, resourceProvider.get())
        }

        override fun injectRouteDestinations(fragment: RouteDestinationsFragment) {
            OrderRouteInjector.injectOrderRoutePresenter(
                fragment,
                OrderRoutePresenterImpl(
                    globalMainPresenter.get(), clientInteractor.get(), orderService.get(), resourceProvider.get(),
                    appLogger.get(), errorLogger.get()
                )
            )
            OrderRouteInjector.injectOrderRouteNavigator(fragment, resourceProvider.get())
        }

        override fun injectOrderOptions(fragment: OrderOptionsFragment) {
            OrderOptionsInjector.injectOrderOptions(
                fragment,
                OrderOptionsPresenterImpl(orderService.get(), orderOptionsInteractor.get(), bottomSheetManager.get(), resourceProvider.get())
            )
        }

        override fun injectOrderComment(dialog: OrderCommentDialog) {
            RouteInjector.injectRouteDelegate(dialog, OrderCommentPresenterImpl(orderOptionsInteractor.get()))
        }

        override fun injectCarpoolConfirm(dialog: CarpoolConfirmDialog) {
            PaymentPresenterInjector.injectPaymentDelegate(dialog, CarpoolConfirmPresenterImpl(orderService.get()))
        }

        override fun injectOrderDate(view: OrderDateFragment) {
            MainPresenterInjector.injectPresenter(view, OrderDatePresenterImpl(orderService.get(), resourceProvider.get()))
        }

        override fun injectPayments(view: com.zennomex.presentation.main.payments.sheet.PaymentsFragment) {
            PaymentsInjector.injectPaymentsPresenter(
                view,
                PaymentListPresenterImpl(
                    bottomSheetManager.get(), paymentsInteractor.get(), orderService.get(), clientInteractor.get(),
                    appLogger.get(), resourceProvider.get(), errorLogger.get()
                )
            )
            PaymentsInjector.injectPaymentsNavigator(view, resourceProvider.get())
        }
    }
}
