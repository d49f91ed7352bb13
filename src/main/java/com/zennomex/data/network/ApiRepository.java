/*
 * Wraps the app's remote calls in RxJava Single or Completable chains that build a request body,
 * optionally sign it, send it and check the reply. Request objects created with fromCallable are
 * built on each subscription. Chains started with Single.just reuse the caller's object, and in
 * some methods the api call is made as soon as the method runs. Signed chains attach error logging
 * only to the inner api call, so a failure while building or signing a request is passed on
 * without being logged. Unsigned chains rely on NetworkResponseMapper.handleResponse. Several
 * coupon and referral chains use ApiResponseChecker.validate and leave ApiInfoException out of the
 * error log. Almost every chain ends by composing a transformer from the shared
 * TokenRevokeRetryTransformer field, so whatever it adds applies across these methods.
 */
package com.zennomex.data.network;

import android.location.Location;
import android.os.Build;

import com.zennomex.api.entities.AboutLinksDto;
import com.zennomex.api.entities.AddressDto;
import com.zennomex.api.entities.ApiInfoException;
import com.zennomex.api.entities.AppInfo;
import com.zennomex.api.entities.AuthDataDto;
import com.zennomex.api.entities.AuthDataV2Dto;
import com.zennomex.api.entities.BindCardByFormData;
import com.zennomex.api.entities.CancelOrderReasonsResponse;
import com.zennomex.api.entities.CapabilitiesDto;
import com.zennomex.api.entities.CardsData;
import com.zennomex.api.entities.ChatAddMessageData;
import com.zennomex.api.entities.ChatGetMessagesData;
import com.zennomex.api.entities.ClientInfoDto;
import com.zennomex.api.entities.ConfirmPushDto;
import com.zennomex.api.entities.CouponsResponse;
import com.zennomex.api.entities.DriverChatResponse;
import com.zennomex.api.entities.DriverChatUnreadMessagesCountResponse;
import com.zennomex.api.entities.DriverData;
import com.zennomex.api.entities.DriverInfoDto;
import com.zennomex.api.entities.DriverInfoListResponse;
import com.zennomex.api.entities.DriverRouteData;
import com.zennomex.api.entities.EnterCouponResponse;
import com.zennomex.api.entities.FollowMeResponse;
import com.zennomex.api.entities.GetDriverPhoneResponse;
import com.zennomex.api.entities.GetOrderInfoData;
import com.zennomex.api.entities.GetOrderTrackData;
import com.zennomex.api.entities.GetOrdersData;
import com.zennomex.api.entities.LastAddressData;
import com.zennomex.api.entities.NewOrderData;
import com.zennomex.api.entities.OrderCancelData;
import com.zennomex.api.entities.OrderPriceDataDto;
import com.zennomex.api.entities.OrderRatingReasonsResponse;
import com.zennomex.api.entities.OrderStatusData;
import com.zennomex.api.entities.PollingDriverCoordinates;
import com.zennomex.api.entities.PredefinedLocationsResponse;
import com.zennomex.api.entities.PrepareCancelOrderResultData;
import com.zennomex.api.entities.ProlongateDto;
import com.zennomex.api.entities.ReferralInfoDto;
import com.zennomex.api.entities.ResultIntData;
import com.zennomex.api.entities.ResultResponse;
import com.zennomex.api.entities.ReverseGeocodeResponse;
import com.zennomex.api.entities.ServerErrorException;
import com.zennomex.api.entities.SetFavoriteResultData;
import com.zennomex.api.entities.SetOrderCancelReasonResponse;
import com.zennomex.api.entities.SupportedFeaturesResponse;
import com.zennomex.api.entities.SupportedTariffsResponse;
import com.zennomex.api.entities.TariffGroupsResponse;
import com.zennomex.api.entities.TariffOptionsResponse;
import com.zennomex.api.entities.UpdateClientInfoResultData;
import com.zennomex.api.entities.UpdateOrderData;
import com.zennomex.api.entities.donation.AboutDonationResponse;
import com.zennomex.api.entities.donation.RecommendDonationResponse;
import com.zennomex.api.entities.orderpricedetail.OrderPriceDetailDto;
import com.zennomex.api.entities.orderpricedetail.OrderPriceDetailFormattedDto;
import com.zennomex.api.entities.payservice.PayServiceItem;
import com.zennomex.api.entities.payservice.PayServiceResponse;
import com.zennomex.api.entities.pricedrop.SubscribePriceDropResponse;
import com.zennomex.api.entities.pricedrop.UnsubscribePriceDropResponse;
import com.zennomex.api.entities.promocard.PromoCardsDto;
import com.zennomex.api.entities.sberbank.SberbankAuthConfigsDto;
import com.zennomex.api.entities.tips.RecommendTipsResponse;
import com.zennomex.api.request.AddNewClientRequest;
import com.zennomex.api.request.BindCardByFormRequest;
import com.zennomex.api.request.CameOutRequest;
import com.zennomex.api.request.CancelOrderRequest;
import com.zennomex.api.request.ChatAddCsatRequest;
import com.zennomex.api.request.ChatAddMessageRequest;
import com.zennomex.api.request.ChatGetMessagesRequest;
import com.zennomex.api.request.CheckCardBindRequest;
import com.zennomex.api.request.CheckPhoneRequest;
import com.zennomex.api.request.ConfirmPushRequest;
import com.zennomex.api.request.DeleteCouponRequest;
import com.zennomex.api.request.DriverChatChatIdRequest;
import com.zennomex.api.request.DriverChatSendMessageRequest;
import com.zennomex.api.request.DriverCoordRequest;
import com.zennomex.api.request.EmptyRequest;
import com.zennomex.api.request.EnterCouponRequest;
import com.zennomex.api.request.FlushGzippedLogsRequest;
import com.zennomex.api.request.FlushRawLogsRequest;
import com.zennomex.api.request.FollowMeRequest;
import com.zennomex.api.request.GetAboutAppRequest;
import com.zennomex.api.request.GetAppInfoRequest;
import com.zennomex.api.request.GetCancelOrderReasonsRequest;
import com.zennomex.api.request.GetCapabilitiesRequest;
import com.zennomex.api.request.GetClientInfoRequest;
import com.zennomex.api.request.GetCouponsRequest;
import com.zennomex.api.request.GetCreditCardsRequest;
import com.zennomex.api.request.GetDriverInfoRequest;
import com.zennomex.api.request.GetDriverPhoneRequest;
import com.zennomex.api.request.GetDriverRouteRequest;
import com.zennomex.api.request.GetDriversRequest;
import com.zennomex.api.request.GetFavoriteAddressesRequest;
import com.zennomex.api.request.GetOrdersInfoRequest;
import com.zennomex.api.request.GetOrdersRequest;
import com.zennomex.api.request.GetPriceRequest;
import com.zennomex.api.request.GetSupportedTariffsRequest;
import com.zennomex.api.request.GetTariffGroupsRequest;
import com.zennomex.api.request.GetTariffOptionsRequest;
import com.zennomex.api.request.OrderRatingRequest;
import com.zennomex.api.request.OrderRemoveRequest;
import com.zennomex.api.request.OrderRequest;
import com.zennomex.api.request.OrderStatusRequest;
import com.zennomex.api.request.OrderTrackRequest;
import com.zennomex.api.request.PrepareCancelOrderRequest;
import com.zennomex.api.request.PrepareCouponActiveRequest;
import com.zennomex.api.request.ProlongateRequest;
import com.zennomex.api.request.PromoCardsRequest;
import com.zennomex.api.request.ReferralInfoRequest;
import com.zennomex.api.request.RemoveFavoriteAddressRequest;
import com.zennomex.api.request.SaveSessionDataRequest;
import com.zennomex.api.request.SendEmailInvoiceRequest;
import com.zennomex.api.request.SessionData;
import com.zennomex.api.request.SetCancelOrderReasonRequest;
import com.zennomex.api.request.SetCouponActiveRequest;
import com.zennomex.api.request.UnbindCardRequest;
import com.zennomex.api.request.UpdateClientInfoRequest;
import com.zennomex.api.request.UpdateOrderRequest;
import com.zennomex.api.request.UpdateUserAddressHistoryRequest;
import com.zennomex.api.request.WebRequest;
import com.zennomex.api.request.donation.AboutDonationRequest;
import com.zennomex.api.request.donation.RecommendDonationRequest;
import com.zennomex.api.request.donation.SubscribeDonationRequest;
import com.zennomex.api.request.donation.UnsubscribeDonationRequest;
import com.zennomex.api.request.payservice.PayServiceRequest;
import com.zennomex.api.request.pricedrop.SubscribePriceDropRequest;
import com.zennomex.api.request.pricedrop.UnsubscribePriceDropRequest;
import com.zennomex.api.request.sberbank.SberbankAuthRequest;
import com.zennomex.api.request.tips.RecommendTipsRequest;
import com.zennomex.retry.TokenRevokeRetryTransformer;
import com.zennomex.auth.MailIdAuthRequest;
import com.zennomex.auth.SendPhoneRequest;
import com.zennomex.auth.SocialAuthDto;
import com.zennomex.auth.TempTokenRequest;
import com.zennomex.driver.tracking.route.DriverRoute;
import com.zennomex.driver.tracking.route.GetDriverRouteBody;
import com.zennomex.mapping.LogItemMapper;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.LogUploader;
import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.logging.LogMessage;
import com.zennomex.location.LocationSource;
import com.zennomex.map.LatLng;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DialogUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

/**
 * Gateway over three remote APIs: ZennomexApi for most calls, WsSearchApi for addresses and
 * geocoding, and MobilePushApi for push confirmation. Most calls take one of two shapes. In the
 * first, a WebRequest goes through signRequest and is paired with an ErrorLoggingConsumer built
 * for that same request. In the second, an unsigned body is sent and the reply goes through
 * mapper.handleResponse. It also serves as the LogUploader through upload.
 */
public class ApiRepository implements LogUploader {
    /**
     * Endpoint interface for every method here except the address, geocoding, predefined-location
     * and push calls, which go to searchApi or pushApi.
     */
    private final ZennomexApi api;
    /**
     * Used only for validate inside the inner flatMap of getOrderPrice, getReferralInfo,
     * prepareCouponActivation, setCouponActive, deleteCoupon, enterCoupon and getCoupons. In each
     * of these, validate runs before doOnError, so anything it throws also reaches the
     * error-logging step.
     */
    private final ApiResponseChecker responseMapper;
    /**
     * Its handleResponse follows every unsigned call, and also checkPhoneV2, sendPhone and
     * getAboutLinks. None of those chains attaches an ErrorLoggingConsumer, so their failures are
     * not passed to errorLogger here.
     */
    private final NetworkResponseMapper mapper;
    /**
     * Only read here. It supplies the gzip flag, advertising id and installation id for upload,
     * and the GCM token for addChatMessage.
     */
    private final AppPrefs sessionData;
    /**
     * Supplies the auth token for the search calls and the user id for log uploads. It is read on
     * each use and never cached in this class.
     */
    private final ClientPrefs authStorage;
    /**
     * Only its device info JSON is used, and only in addChatMessage.
     */
    private final DeviceHelper deviceInfo;
    /**
     * Turns log messages into either a gzipped hex string or an item list, matching the branch
     * that upload takes.
     */
    private final LogItemMapper logMapper;
    /**
     * Only currentTimeMillis is used, as the timestamp string in log upload bodies.
     */
    private final TimeUtils appInfoProvider;

    /**
     * Despite the field name this is a TokenRevokeRetryTransformer. Its createSingleTransformer or
     * createCompletableTransformer is the last step of almost every chain below.
     */
    private final TokenRevokeRetryTransformer schedulers;
    /**
     * prepareRequest changes a WebRequest in place. The signRequest helper is the only caller.
     */
    private final WebRequestDecorator requestSigner;

    /**
     * Used only by confirmPush.
     */
    private final MobilePushApi pushApi;
    /**
     * Shared by every ErrorLoggingConsumer this class creates. Each consumer is given either the
     * WebRequest that failed or a service name.
     */
    private final ErrorLogger errorLogger;
    /**
     * Handles favorite addresses, last addresses, predefined locations, reverse geocoding and
     * address history. Some of these calls are signed and some are not.
     */
    private final WsSearchApi searchApi;

    /**
     * Every dependency arrives here and is held in a final field, so the endpoints and preference
     * stores a repository uses cannot change after construction.
     */
    public ApiRepository(ZennomexApi api,
                         WsSearchApi searchApi,
                         MobilePushApi pushApi,
                         NetworkResponseMapper mapper,
                         ApiResponseChecker responseMapper,
                         AppPrefs sessionData,
                         ClientPrefs authStorage,
                         DeviceHelper deviceInfo,
                         TimeUtils appInfoProvider,
                         WebRequestDecorator requestSigner,
                         AuthRepository authorizationRepository,
                         TokenRevokeRetryTransformer schedulers,
                         LogItemMapper logMapper,
                         ErrorLogger errorLogger) {
        this.api = api;
        this.searchApi = searchApi;
        this.pushApi = pushApi;
        this.mapper = mapper;
        this.responseMapper = responseMapper;
        this.sessionData = sessionData;
        this.authStorage = authStorage;
        this.deviceInfo = deviceInfo;
        this.appInfoProvider = appInfoProvider;
        this.schedulers = schedulers;
        this.requestSigner = requestSigner;
        this.logMapper = logMapper;
        this.errorLogger = errorLogger;
    }

    /**
     * Returns the same instance after prepareRequest has changed it, which lets it sit in a map
     * step. The generic type keeps the request's own class, so the next flatMap can hand it to the
     * typed api method. In chains started with Single.just on the caller's object, each
     * resubscription runs prepareRequest on that same object again.
     */
    private <T extends WebRequest> T signRequest(T request){
        requestSigner.prepareRequest(request);
        return request;
    }

    /**
     * Builds a new consumer for each request so the logged entry carries that request. It is
     * called inside flatMap, so the request it receives is the already signed one.
     */
    private ErrorLoggingConsumer newErrorMapper(WebRequest request){
        return new ErrorLoggingConsumer(errorLogger, request);
    }

    /**
     * For calls that have no WebRequest body, such as setFavoriteAddress, the consumer is
     * identified by a plain service name instead.
     */
    private ErrorLoggingConsumer newNamedErrorMapper(String service){
        return new ErrorLoggingConsumer(errorLogger, service);
    }

    /**
     * Unsigned shape: the chat id request is built on subscription and sent as is. Only
     * handleResponse decides whether the reply becomes an error.
     */
    public Single<DriverChatUnreadMessagesCountResponse> getDriverChatUnreadCount(final String chatId) {
        return Single.fromCallable(() -> new DriverChatChatIdRequest(chatId))
                .flatMap(api::getDriverChatUnreadMessagesCount)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Single.just captures the id when the method is called, but the request is built and signed
     * on subscription, so each resubscription sends a newly signed request. The doOnError sits on
     * the inner api Single: api failures are logged, then still passed on to the caller.
     */
    public Single<PollingDriverCoordinates> getDriverCoordinates(String driverProfileId) {
        return Single.just(driverProfileId)
                .map(DriverCoordRequest::new)
                .map(this::signRequest)
                .flatMap(request -> api.getDriverCoordinates(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * A failure while building or signing skips the logging consumer, because doOnError is
     * attached only to the inner api call.
     */
    public Single<DriverInfoDto> getDriverInfo(String driverId) {
        return Single.fromCallable(()-> new GetDriverInfoRequest(driverId))
                .map(this::signRequest)
                .flatMap(request -> api.getDriverInfo(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Keyed by order id, not driver id. The reply type comes straight from the api method, with no
     * handleResponse step.
     */
    public Single<GetDriverPhoneResponse> getDriverPhone(final String orderId) {
        return Single.fromCallable(() -> new GetDriverPhoneRequest(orderId))
                .map(this::signRequest)
                .flatMap(request -> api.getDriverPhone(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Not the same as getRouteToDriver below. This one sends a signed order-id request and returns
     * DriverRouteData without handleResponse.
     */
    public Single<DriverRouteData> getDriverRoute(String orderId) {
        return Single.fromCallable(() -> new GetDriverRouteRequest(orderId))
                .map(this::signRequest)
                .flatMap(request -> api.getDriverRoute(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The caller's own request object is the one signed, so after subscription its fields include
     * whatever prepareRequest set. The lambda parameter retrying is that same signed object.
     */
    public Single<DriverData> getDrivers(GetDriversRequest request) {
        return Single.just(request)
                .map(this::signRequest)
                .flatMap(retrying -> api.getDrivers(retrying).doOnError(newErrorMapper(retrying)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * An empty id list returns a local empty response at once and never reaches the api. A
     * non-empty list is sent unsigned, with no error logging and no transformer, so only
     * handleResponse is applied to the reply.
     */
    public Single<DriverInfoListResponse> getDriversInfo(List<String> driverIds) {
        return driverIds.isEmpty() ?
                Single.just(new DriverInfoListResponse(Collections.emptyList()))
                : api.getDriversInfo(driverIds).map(mapper::handleResponse);
    }

    /**
     * The signed GetFavoriteAddressesRequest only labels errors for the logging consumer. The
     * search call itself sends just the auth token, which is read when the inner Single is built
     * on subscription.
     */
    public Single<List<AddressDto>> getFavoriteAddresses(LatLng latLng) {
        return Single.fromCallable(() -> new GetFavoriteAddressesRequest(latLng))
                .map(this::signRequest)
                .flatMap(request -> searchApi.getFavoriteAddresses(authStorage.getAuthToken()).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The null check runs when the method is called, not on subscription. Returning Single.error
     * means the subscriber receives the IllegalArgumentException instead of it being thrown from
     * this method.
     */
    public Single<LastAddressData> getLastAddresses(String lat, String lng, String formType, String formName, String language) {
        if (authStorage.getAuthToken() == null) {
            return Single.error(new IllegalArgumentException("Illegal argument. Auth token  is null while loading last addresses"));
        }
        // The token is read a second time here, still at call time, and the search request also
        // goes out unsigned.
        return searchApi.getLastAddresses(authStorage.getAuthToken(), lat, lng, formType, formName, language)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Because this runs inside fromCallable, anything thrown by DialogUtils.checkFlag becomes an
     * error of the returned Single rather than escaping the method.
     */
    public Single<ChatGetMessagesData> getChatMessages(final long mobileClientId, boolean supportedChatFromRemote) {
        return Single.fromCallable(() -> {
            DialogUtils.checkFlag(supportedChatFromRemote);
            // The boolean is sent as an int: true becomes 1 and false becomes 0.
            return new ChatGetMessagesRequest(mobileClientId, supportedChatFromRemote ? 1 : 0);
        }).map(this::signRequest)
                .flatMap(request -> api.getMessages(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The list is returned exactly as the api method types it. Errors are logged against the
     * signed request.
     */
    public Single<List<OrderStatusData>> getOrderStatuses(String orderId) {
        return Single.fromCallable(() -> new OrderStatusRequest(orderId))
                .map(this::signRequest)
                .flatMap(request -> api.getOrderListStatus(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The bare order id string is sent as the request, unsigned, and handleResponse checks the
     * reply.
     */
    public Single<OrderPriceDetailDto> getOrderPriceDetail(String orderId) {
        return Single.just(orderId)
                .flatMap(api::getOrderPriceDetail)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Same call shape as getOrderPriceDetail, but no transformer is composed, so the chain ends at
     * handleResponse.
     */
    public Single<OrderPriceDetailFormattedDto> getOrderPriceDetailFormatted(String orderId) {
        return Single.just(orderId)
                .flatMap(api::getOrderPriceDetailFormatted)
                .map(mapper::handleResponse);

    }

    /**
     * doOnSuccess on Single.just sets osVersion on the caller's request at every subscription,
     * before signing. For example, a device at SDK level 33 sends "33". Since validate runs before
     * doOnError, anything validate throws is logged along with network failures.
     */
    public Single<OrderPriceDataDto> getOrderPrice(GetPriceRequest request) {
        return Single.just(request)
                .doOnSuccess(r -> r.setOsVersion(String.valueOf(Build.VERSION.SDK_INT)))
                .map(this::signRequest)
                .flatMap(retrying -> api
                        .getOrderPrice(retrying)
                        .map(responseMapper::validate)
                        .doOnError(newErrorMapper(retrying))
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * No request body is built. handleResponse alone decides success.
     */
    public Single<OrderRatingReasonsResponse> getOrderRatingReasons() {
        return api.getOrderRatingReasons()
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The value emitted by Single.just is ignored, and the request is built from the captured
     * orderId.
     */
    public Single<GetOrderTrackData> getOrderTrack(String orderId) {
        return Single.just(orderId)
                .map(ignored -> new OrderTrackRequest(orderId))
                .map(this::signRequest)
                .flatMap(request -> api.getOrderTrack(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * initOrder is sent as 1 or 0. lastOffset and limit pass through unchanged.
     */
    public Single<GetOrdersData> getOrders(boolean initOrder, String lastOffset, int limit) {
        return Single.fromCallable(() -> new GetOrdersRequest(initOrder ? 1 : 0, lastOffset, limit))
                .map(this::signRequest)
                .flatMap(request -> api.getOrders(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Signed shape keyed by order id. Failures are logged with the signed request and then passed
     * on.
     */
    public Single<GetOrderInfoData> getOrdersInfo(String orderId) {
        return Single.fromCallable(() -> new GetOrdersInfoRequest(orderId))
                .map(this::signRequest)
                .flatMap(request -> api.getOrdersInfo(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Goes straight to the search api with no request object, no signing and no error logging.
     * Only the transformer is added.
     */
    public Single<PredefinedLocationsResponse> getPredefinedLocations(double lat, double lng) {
        return searchApi.getPredefinedLocations(lat, lng).compose(schedulers.createSingleTransformer());
    }

    /**
     * PromoCardsRequest takes no arguments, so the body holds only what prepareRequest adds.
     */
    public Single<PromoCardsDto> getPromoCards() {
        return Single.fromCallable(PromoCardsRequest::new)
                .map(this::signRequest)
                .flatMap(request -> api.getPromoCards(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Unsigned shape. The driver profile id is wrapped and sent directly, and a reply that
     * handleResponse rejects becomes the error.
     */
    public Single<RecommendDonationResponse> getRecommendDonation(String driverProfileId) {
        return Single.fromCallable(() -> new RecommendDonationRequest(driverProfileId))
                .flatMap(api::getRecommendDonation)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Same unsigned shape as getRecommendDonation, using the same driver profile id argument for
     * tips.
     */
    public Single<RecommendTipsResponse> getRecommendTips(String driverProfileId) {
        return Single.fromCallable(() -> new RecommendTipsRequest(driverProfileId))
                .flatMap(api::getRecommendTips)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * An empty body is sent unsigned, so logout never passes through requestSigner. handleResponse
     * judges the reply.
     */
    public Single<ResultResponse> logout() {
        return Single.fromCallable(EmptyRequest::new)
                .flatMap(api::logout)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The value validate returns is what the Single emits. An ApiInfoException reaches the caller
     * without being logged. Any other error is logged against the signed request and then reaches
     * the caller too.
     */
    public Single<ReferralInfoDto> getReferralInfo(LatLng latLng) {
        return Single.fromCallable(() -> new ReferralInfoRequest(latLng))
                .map(this::signRequest)
                .flatMap(request ->
                    api
                        .getReferralInfo(request)
                        .map(responseMapper::validate)
                        .doOnError(e -> {
                            // This instanceof test is the only thing keeping ApiInfoException out
                            // of errorLogger. doOnError itself never stops the error from
                            // propagating.
                            if (!(e instanceof ApiInfoException))
                                newErrorMapper(request).accept(e);
                        })
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * osVersion is set on the caller's request inside fromCallable, so it happens on subscription
     * and before signing. prepareRequest therefore sees a request that already carries the
     * version.
     */
    public Single<NewOrderData> createOrder(OrderRequest orderRequest) {
        return Single.fromCallable(() -> {
                    orderRequest.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
                    return orderRequest;
                })
                .map(this::signRequest)
                .flatMap(request -> api.newOrder(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * No request body is built. The configs reply is checked by handleResponse.
     */
    public Single<SberbankAuthConfigsDto> getSberbankAuthConfigs() {
        return api.getSberbankAuthConfigs()
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * rating is an Integer and is passed to PayServiceRequest unchanged, null included. The body
     * is not signed.
     */
    public Single<PayServiceResponse> payForServices(List<PayServiceItem> paymentItems,
                                          Integer rating,
                                          String comment) {
        return Single.fromCallable(() -> new PayServiceRequest(paymentItems, rating, comment))
                .flatMap(api::payForTheServices)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * No request body is built. handleResponse alone decides success.
     */
    public Single<SupportedFeaturesResponse> getSupportedFeatures() {
        return api.getSupportedFeatures()
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * As in getOrderTrack, the emitted orderId is ignored and the captured one builds the request.
     */
    public Single<PrepareCancelOrderResultData> prepareCancelOrder(String orderId) {
        return Single.just(orderId)
                .map(ignored -> new PrepareCancelOrderRequest(orderId))
                .map(this::signRequest)
                .flatMap(request -> api.prepareCancelOrder(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * retrying and request are the same instance, so sending request still sends the signed body,
     * and errors are logged against it.
     */
    public Single<SupportedTariffsResponse> getSupportedTariffs(GetSupportedTariffsRequest request) {
        return Single.just(request)
                .map(this::signRequest)
                .flatMap(retrying -> api.getSupportedTariffs(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Follows the same validate and ApiInfoException filter as getReferralInfo. The emitted value
     * is the validated CouponsResponse.
     */
    public Single<CouponsResponse> prepareCouponActivation(String couponCode) {
        return Single.fromCallable(() -> new PrepareCouponActiveRequest(couponCode))
                .map(this::signRequest)
                .flatMap(request -> api
                        .prepareCouponActive(request)
                        .map(responseMapper::validate)
                        .doOnError(e -> {
                            // ApiInfoException is excluded here, as in the other validate chains.
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request).accept(e);
                            }
                        })
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Any reply from flushLogs is mapped to true, and a failure arrives as an error of the Single.
     * This method therefore never emits false.
     */
    @Override
    public Single<Boolean> upload(final List<LogMessage> messages) {
        // The app setting decides whether logs are sent gzipped or as a raw list
        return Single.fromCallable(sessionData::isLoggingGzipUploadRequest)
                .flatMap(isGzipping -> {
                    // The flag is read on subscription, so a change to the setting takes effect on
                    // the next upload without rebuilding anything.
                    if (isGzipping) {
                        // Both bodies carry the same user id, time, advertising id and
                        // installation id; only the form of the payload differs. The time is
                        // currentTimeMillis as a decimal string: for example, 1700 ms gives
                        // "1700".
                        FlushGzippedLogsRequest request = new FlushGzippedLogsRequest(
                                authStorage.getUserId(),
                                String.valueOf(appInfoProvider.currentTimeMillis()),
                                sessionData.getAdvertisingId(),
                                sessionData.getAppInstallationId(),
                                logMapper.toGzipHexString(messages)
                        );
                        // The request is built inside flatMap, so signRequest is called directly
                        // rather than as a map step. No error-logging consumer is attached to
                        // either branch.
                        signRequest(request);
                        // The content of the reply is discarded; only success matters.
                        return api.flushLogs(request).map(newState -> true);
                    } else {
                        // The raw branch hands messages to mapToItemList, producing a list instead
                        // of a compressed hex string.
                        FlushRawLogsRequest request = new FlushRawLogsRequest(
                                authStorage.getUserId(),
                                String.valueOf(appInfoProvider.currentTimeMillis()),
                                sessionData.getAdvertisingId(),
                                sessionData.getAppInstallationId(),
                                logMapper.mapToItemList(messages)
                        );

                        signRequest(request);
                        return api.flushLogs(request).map(newState -> true);
                    }
                })
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * tariffId is a Long, so it may be null, and it is passed to the request unchanged.
     */
    public Single<TariffGroupsResponse> getTariffGroups(Long tariffId) {
        return Single.fromCallable(() -> new GetTariffGroupsRequest(tariffId))
                .map(this::signRequest)
                .flatMap(request -> api.getTariffGroups(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The boolean is passed to ChatAddCsatRequest as is, unlike getChatMessages, which converts
     * its flag to 1 or 0.
     */
    public Single<ResultIntData> addCsat(Integer mobileClientChatId, boolean goToSitusation) {
        return Single.fromCallable(() -> new ChatAddCsatRequest(mobileClientChatId, goToSitusation))
                .map(this::signRequest)
                .flatMap(request -> api.addCsat(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The Long order id goes into GetTariffOptionsRequest unchanged, then through the usual signed
     * shape.
     */
    public Single<TariffOptionsResponse> getTariffOptions(Long orderId) {
        return Single.fromCallable(() -> new GetTariffOptionsRequest(orderId))
                .map(this::signRequest)
                .flatMap(request -> api.getTariffOptions(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Unsigned shape. The order id string is wrapped and the reply is checked by handleResponse.
     */
    public Single<ProlongateDto> prolongateOrder(String orderId) {
        return Single.fromCallable(() -> new ProlongateRequest(orderId))
                .flatMap(api::prolongateOrder)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The GCM token and device info JSON are read inside fromCallable, so they reflect the values
     * at subscription time, not at the time of the method call.
     */
    public Single<ChatAddMessageData> addChatMessage(final String text, final String mobileClientId) {
        return Single.fromCallable(() -> {
                    String gcmToken = sessionData.getGcmToken();
                    String deviceInfoJson = deviceInfo.getDeviceInfoJson();
                    return new ChatAddMessageRequest(text, mobileClientId, gcmToken, deviceInfoJson);
                })
                .map(this::signRequest)
                .flatMap(request ->
                        api
                            .addMessage(request)
                            .doOnError(newErrorMapper(request))
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * latLng is read inside fromCallable, so a null latLng becomes an error of the Single instead
     * of being thrown. Its latitude and longitude form the begin location.
     */
    public Single<DriverRoute> getRouteToDriver(LatLng latLng, String driverName) {
        return Single.fromCallable(() -> new GetDriverRouteBody(
                new GetDriverRouteBody.BeginLocation(latLng.getLatitude(), latLng.getLongitude()),
                driverName)
        )
                .flatMap(api::getDriverRoute)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The id token is sent unsigned, and handleResponse turns the reply into a SocialAuthDto or an
     * error.
     */
    public Single<SocialAuthDto> authWithMail(String idToken) {
        return Single.fromCallable(() -> new MailIdAuthRequest(idToken))
                .flatMap(api::authWithMailId)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The four strings reach AddNewClientRequest in this order, and the request is signed before
     * sending.
     */
    public Single<ResultIntData> registerUser(String userData, String cardData, String company, String employeeId) {
        return Single.fromCallable(() -> new AddNewClientRequest(userData, cardData, company, employeeId))
                .map(this::signRequest)
                .flatMap(request -> api.registerUser(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The three strings reach SberbankAuthRequest in this order, unsigned, and handleResponse
     * checks the reply.
     */
    public Single<SocialAuthDto> authWithSberbank(String code, String uuid, String operation) {
        return Single.fromCallable(() -> new SberbankAuthRequest(code, uuid, operation))
                .flatMap(api::authWithSberbankId)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * This call goes to the search api, but unlike the other search calls the request is signed
     * and its errors are logged.
     */
    public Single<ResultIntData> removeFavoriteAddress(String addressId) {
        return Single.fromCallable(() -> new RemoveFavoriteAddressRequest(addressId))
                .map(this::signRequest)
                .flatMap(request -> searchApi.removeFavoriteAddress(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The caller's request is the instance that gets signed and sent, so resubscribing signs it
     * again.
     */
    public Single<BindCardByFormData> bindCardByForm(BindCardByFormRequest request) {
        return Single.just(request)
                .map(this::signRequest)
                .flatMap(retrying -> api.bindCardByForm(retrying).doOnError(newErrorMapper(retrying)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Signed shape. The order id becomes the single field of OrderRemoveRequest.
     */
    public Single<ResultIntData> removeOrder(String removeOrderId){
        return Single.fromCallable(()-> new OrderRemoveRequest(removeOrderId))
                .map(this::signRequest)
                .flatMap(request -> api.removeOrder(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The order id is wrapped through the CameOutRequest constructor reference, then signed.
     */
    public Single<ResultIntData> cameOut(String orderId) {
        return Single
                .just(orderId)
                .map(CameOutRequest::new)
                .map(this::signRequest)
                .flatMap(request -> api.cameOut(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * A search call with no signing and no error logging. The literal 1 and false are passed on as
     * fixed arguments alongside the caller's values.
     */
    public Single<ReverseGeocodeResponse> reverseGeocode(double lat, double lng, LocationSource locationSource, boolean hasClosedCity) {
        return searchApi.reverseGeocode(lat, lng, 1, false, locationSource, hasClosedCity)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The caller's cancel request is signed in place. Failures are logged with it and then passed
     * on.
     */
    public Single<OrderCancelData> cancelOrder(CancelOrderRequest request) {
        return Single.just(request)
                .map(this::signRequest)
                .flatMap(retrying -> api.cancelOrder(retrying).doOnError(newErrorMapper(retrying)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The GCM token is wrapped in SessionData inside SaveSessionDataRequest. Like the other
     * Completable-returning methods, the chain ends with createCompletableTransformer rather than createSingleTransformer.
     */
    public Completable saveSessionData(String gcmToken) {
        // The inner call is a Completable, so flatMapCompletable is used, and the chain finishes
        // without emitting a value.
        return Single.fromCallable(() -> new SaveSessionDataRequest(new SessionData(gcmToken)))
                .map(this::signRequest)
                .flatMapCompletable(request -> api.saveSessionData(request)
                        .doOnError(newErrorMapper(request))
                )
                .compose(schedulers.createCompletableTransformer());
    }

    /**
     * The order id is wrapped through the CheckCardBindRequest constructor, then signed.
     */
    public Single<ResultIntData> checkCardBind(String orderId) {
        return Single.just(orderId)
                .map(CheckCardBindRequest::new)
                .map(this::signRequest)
                .flatMap(request -> api.checkCardBind(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The constructor receives text, then type, then chatId, an order different from the parameter
     * list.
     */
    public Single<DriverChatResponse> sendDriverChatMessage(final String text, final String chatId, final String type) {
        return Single.fromCallable(() -> new DriverChatSendMessageRequest(text, type, chatId))
                .flatMap(api::sendDriverChatMessage)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());

    }

    /**
     * The caller's CheckPhoneRequest is signed in place and sent. The reply type is AuthDataDto,
     * unlike checkPhoneV2.
     */
    public Single<AuthDataDto> checkPhone(CheckPhoneRequest checkPhoneRequest) {
        return Single.just(checkPhoneRequest)
                .map(this::signRequest)
                .flatMap(request -> api.checkPhone(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The email string is the only argument to SendEmailInvoiceRequest.
     */
    public Single<ResultIntData> sendEmailInvoice(String email) {
        return Single.just(email)
                .map(SendEmailInvoiceRequest::new)
                .map(this::signRequest)
                .flatMap(request -> api.sendEmailInvoice(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The temp token request is neither signed nor logged, and it is handed to api.checkPhone when
     * this method is called rather than on subscription.
     */
    public Single<AuthDataV2Dto> checkPhoneV2(TempTokenRequest checkPhoneRequest) {
        return api.checkPhone(checkPhoneRequest)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The five strings reach SendPhoneRequest in the order given. The reply is checked by
     * mapper.handleResponse before the chain ends with createCompletableTransformer.
     */
    public Completable sendPhone(String first, String second, String third, String fourth, String fifth) {
        // api.sendPhone is called as soon as this method runs. ignoreElement drops the handled
        // reply, so only completion or the error reaches the caller.
        return api.sendPhone(new SendPhoneRequest(first, second, third, fourth, fifth))
                .map(mapper::handleResponse)
                .ignoreElement()
                .compose(schedulers.createCompletableTransformer());
    }

    /**
     * Unsigned, and handleResponse checks the push confirmation reply.
     */
    public Single<ConfirmPushDto> confirmPush(String pushId){
        return Single.fromCallable(() -> new ConfirmPushRequest(pushId))
                .flatMap(pushApi::confirmPush)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }


    /**
     * The three strings reach SetCancelOrderReasonRequest in this order, inside fromCallable, so
     * they are read on subscription.
     */
    public Single<SetOrderCancelReasonResponse> setCancelOrderReason(final String orderId, String cancelId, String reason) {
        return Single.fromCallable(() -> new SetCancelOrderReasonRequest(
                    orderId,
                    cancelId,
                    reason
                )
        )
                .map(this::signRequest)
                .flatMap(request -> api
                    .setCancelOrderReason(request)
                    .doOnError(newErrorMapper(request))
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Same validate and ApiInfoException filter as the other coupon calls.
     */
    public Single<ResultIntData> setCouponActive(String couponCode) {
        return Single.fromCallable(() -> new SetCouponActiveRequest(couponCode))
                .map(this::signRequest)
                .flatMap(request -> api
                        .setCouponActive(request)
                        .map(responseMapper::validate)
                        .doOnError(e -> {
                            // Only errors other than ApiInfoException are logged.
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request).accept(e);
                            }
                        })
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * There is no WebRequest to attach, so errors are logged under the name "setfavorite". The
     * auth token is read when this method is called, not on subscription.
     */
    public Single<SetFavoriteResultData> setFavoriteAddress(AddressDto addressDto) {
        return searchApi.setFavoriteAddress(addressDto, authStorage.getAuthToken())
                .doOnError(newNamedErrorMapper("setfavorite"))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Same validate and ApiInfoException filter as the other coupon calls.
     */
    public Single<ResultIntData> deleteCoupon(String couponCode) {
        return Single.fromCallable(() -> new DeleteCouponRequest(couponCode))
                .map(this::signRequest)
                .flatMap(request -> api
                        .deleteCoupon(request)
                        .map(responseMapper::validate)
                        .doOnError(e -> {
                            // Only errors other than ApiInfoException are logged.
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request).accept(e);
                            }
                        })
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * As in getChatMessages, checkFlag runs inside fromCallable and the boolean is sent as 1 or 0.
     * rating and grades pass through unchanged.
     */
    public Single<ResultIntData> setOrderRating(final String orderId, final int rating, final List<String> grades, boolean goToSettable) {
        return Single.fromCallable(() -> {
                DialogUtils.checkFlag(goToSettable);
                return new OrderRatingRequest(orderId, rating, grades, goToSettable ? 1 : 0);
                }
        )
                .map(this::signRequest)
                .flatMap(request -> api
                    .setOrderRating(request)
                    .doOnError(newErrorMapper(request))
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * latLng and the code go into the request together, and the reply passes through validate
     * before it is emitted.
     */
    public Single<EnterCouponResponse> enterCoupon(LatLng latLng, String couponCode) {
        return Single.fromCallable(() -> new EnterCouponRequest(latLng, couponCode))
                .map(this::signRequest)
                .flatMap(request -> api
                        .enterCoupon(request)
                        .map(responseMapper::validate)
                        .doOnError(e -> {
                            // Only errors other than ApiInfoException are logged.
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request).accept(e);
                            }
                        })
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The amount is sent unsigned exactly as given, with no range check here.
     */
    public Single<ResultResponse> subscribeDonation(int amount) {
        return Single.fromCallable(() -> new SubscribeDonationRequest(amount))
                .flatMap(api::subscribeDonation)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The location is read on subscription, so a null location becomes an error of the Single. The
     * int cast truncates the float accuracy toward zero: for example, 12.9 becomes 12. The fixed
     * true is the last constructor argument.
     */
    public Single<FollowMeResponse> followMe(String orderId, Location location) {
        return Single.fromCallable(() -> new FollowMeRequest(
                    orderId,
                    location.getLatitude(),
                    location.getLongitude(),
                    (int)location.getAccuracy(),
                true
                )
        )
                .flatMap(api::followMe)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Unsigned shape. The order id is wrapped and the reply is checked by handleResponse.
     */
    public Single<SubscribePriceDropResponse> subscribePriceDrop(String orderId) {
        return Single.fromCallable(() -> new SubscribePriceDropRequest(orderId))
                .flatMap(api::subscribePriceDrop)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The request is built and sent when this method is called. throwServerErrorExceptionIfNeeded
     * runs on the raw reply before handleResponse, and anything it throws turns the Single into an
     * error and skips handleResponse.
     */
    public Single<AboutLinksDto> getAboutLinks(String language, String appVersion) {
        return api.getAbout(new GetAboutAppRequest(language, appVersion))
                .doOnSuccess(ServerErrorException::throwServerErrorExceptionIfNeeded)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The card id is wrapped through the UnbindCardRequest constructor, then signed.
     */
    public Single<ResultIntData> unbindCard(String cardId) {
        return Single.just(cardId)
                .map(UnbindCardRequest::new)
                .map(this::signRequest)
                .flatMap(request -> api.unbindCard(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Unsigned shape, keyed by the driver id.
     */
    public Single<AboutDonationResponse> getAboutDonation(String driverId) {
        return Single.fromCallable(() -> new AboutDonationRequest(driverId))
                .flatMap(api::getAboutDonation)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * UnsubscribeDonationRequest takes no arguments and is sent unsigned.
     */
    public Single<ResultResponse> unsubscribeDonation() {
        return Single.fromCallable(UnsubscribeDonationRequest::new)
                .flatMap(api::unsubscribeDonation)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * GetAppInfoRequest takes no arguments, so the body holds only what signing adds.
     */
    public Single<AppInfo> getAppInfo() {
        return Single.fromCallable(GetAppInfoRequest::new)
                .map(this::signRequest)
                .flatMap(request -> api.getAppInfo(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The unsigned counterpart to subscribePriceDrop, keyed by the same order id.
     */
    public Single<UnsubscribePriceDropResponse> unsubscribePriceDrop(String orderId) {
        return Single.fromCallable(() -> new UnsubscribePriceDropRequest(orderId))
                .flatMap(api::unsubscribePriceDrop)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Signed shape keyed by order id. Errors are logged with the request.
     */
    public Single<CancelOrderReasonsResponse> getCancelOrderReasons(String orderId) {
        return Single.fromCallable(() -> new GetCancelOrderReasonsRequest(orderId))
                .map(this::signRequest)
                .flatMap(request -> api.getCancelOrderReasons(request).doOnError(newErrorMapper(request)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The caller's update request is signed in place. Resubscribing signs the same object again.
     */
    public Single<UpdateClientInfoResultData> updateClientInfo(UpdateClientInfoRequest request) {
        return Single.just(request)
                .map(this::signRequest)
                .flatMap(retrying -> api.updateClientInfo(retrying).doOnError(newErrorMapper(retrying)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * A new capabilities request is created on each subscription, so each retry is signed afresh.
     */
    public Single<CapabilitiesDto> getCapabilities() {
        return Single.fromCallable(GetCapabilitiesRequest::new)
                .map(this::signRequest)
                .flatMap(retrying -> api.getCapabilities(retrying).doOnError(newErrorMapper(retrying)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The caller's update request is signed in place and sent.
     */
    public Single<UpdateOrderData> updateOrder(UpdateOrderRequest request) {
        return Single.just(request)
                .map(this::signRequest)
                .flatMap(retrying -> api.updateOrder(retrying).doOnError(newErrorMapper(retrying)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * A new client-info request is created on each subscription and signed before sending.
     */
    public Single<ClientInfoDto> getClientInfo() {
        return Single.fromCallable(GetClientInfoRequest::new)
                .map(this::signRequest)
                .flatMap(retrying -> api.getClientInfo(retrying).doOnError(newErrorMapper(retrying)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * Goes to WsSearchApi rather than ZennomexApi. The caller's request instance is signed, and
     * the chain ends with createCompletableTransformer.
     */
    public Completable updateUserAddressHistory(UpdateUserAddressHistoryRequest request) {
        // A failed search call is logged against the signed request and still ends the Completable
        // with that error.
        return Single.just(request)
                .map(this::signRequest)
                .flatMapCompletable(retrying -> searchApi.updateUserAddressHistory(retrying).doOnError(newErrorMapper(retrying)))
                .compose(schedulers.createCompletableTransformer());
    }

    /**
     * Coupons follow the validate path, and ApiInfoException is not logged.
     */
    public Single<CouponsResponse> getCoupons(LatLng latLng) {
        return Single.fromCallable(() -> new GetCouponsRequest(latLng))
                .map(this::signRequest)
                .flatMap(request -> api
                        .getCoupons(request)
                        .map(responseMapper::validate)
                        .doOnError(e -> {
                            // Only errors other than ApiInfoException are logged.
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request).accept(e);
                            }
                        })
                )
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * A new cards request is created on each subscription and signed before sending.
     */
    public Single<CardsData> getCreditCards() {
        return Single.fromCallable(GetCreditCardsRequest::new)
                .map(this::signRequest)
                .flatMap(retrying -> api.getCreditCards(retrying).doOnError(newErrorMapper(retrying)))
                .compose(schedulers.createSingleTransformer());
    }

    /**
     * The same unsigned shape as getDriverChatUnreadCount, reusing DriverChatChatIdRequest for the
     * full chat.
     */
    public Single<DriverChatResponse> getDriverChat(final String chatId) {
        return Single.fromCallable(() -> new DriverChatChatIdRequest(chatId))
                .flatMap(api::getDriverChat)
                .map(mapper::handleResponse)
                .compose(schedulers.createSingleTransformer());
    }
}
