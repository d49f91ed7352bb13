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

import e.a.b_2;
import e.a.c0;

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
    private final ZennomexApi api;
    /**
     * Holds an ApiResponseChecker despite the field name; its validate step is used only by the
     * price, referral and coupon calls.
     */
    private final ApiResponseChecker responseMapper;
    /**
     * Supplies handleResponse for the unsigned calls and a few others that return the raw reply.
     */
    private final NetworkResponseMapper mapper;
    /**
     * Source of the gzip flag, advertising id and installation id for log upload, and of the GCM
     * token for chat messages.
     */
    private final AppPrefs sessionData;
    /**
     * Source of the auth token for WsSearchApi calls and of the user id for log upload.
     */
    private final ClientPrefs authStorage;
    private final DeviceHelper deviceInfo;
    private final LogItemMapper logMapper;
    /**
     * Only currentTimeMillis is read from it, as the timestamp string on uploaded logs.
     */
    private final TimeUtils appInfoProvider;

    /**
     * Despite the field name this is a TokenRevokeRetryTransformer. Its forSingle or
     * forCompletable is the last step of almost every chain below.
     */
    private final TokenRevokeRetryTransformer schedulers;
    /**
     * Every signRequest call delegates to this decorator.
     */
    private final WebRequestDecorator requestSigner;

    private final MobilePushApi pushApi;
    private final ErrorLogger errorLogger;
    private final WsSearchApi searchApi;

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
     * Hands the request to requestSigner.prepareRequest and returns that same instance. This lets
     * it sit as a mapping step in a chain, and the object that was signed is exactly the one later
     * sent. Sign only after every field is set, as createOrder, getOrderPrice and upload do.
     */
    private <T extends WebRequest> T signRequest(T request){
        requestSigner.prepareRequest(request);
        return request;
    }

    /**
     * The consumer is keyed by the request, so pass the very instance that was signed and sent.
     */
    private ErrorLoggingConsumer newErrorMapper(WebRequest request){
        return new ErrorLoggingConsumer(errorLogger, request);
    }

    /**
     * For calls with no WebRequest to key on, the consumer is keyed by a fixed service name, e.g.
     * "setfavorite".
     */
    private ErrorLoggingConsumer newNamedErrorMapper(String service){
        return new ErrorLoggingConsumer(errorLogger, service);
    }

    /**
     * Unsigned: the chat id request goes straight to the API and the reply through
     * mapper.handleResponse, with no ErrorLoggingConsumer.
     */
    public c0<DriverChatUnreadMessagesCountResponse> getDriverChatUnreadCount(final String chatId) {
        return c0.v(() -> new DriverChatChatIdRequest(chatId))
                .r(api::getDriverChatUnreadMessagesCount)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    /**
     * The profile id is wrapped by the DriverCoordRequest constructor reference, then signed
     * before sending.
     */
    public c0<PollingDriverCoordinates> getDriverCoordinates(String driverProfileId) {
        return c0.x(driverProfileId)
                .y(DriverCoordRequest::new)
                .y(this::signRequest)
                .r(request -> api.getDriverCoordinates(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<DriverInfoDto> getDriverInfo(String driverId) {
        return c0.v(()-> new GetDriverInfoRequest(driverId))
                .y(this::signRequest)
                .r(request -> api.getDriverInfo(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<GetDriverPhoneResponse> getDriverPhone(final String orderId) {
        return c0.v(() -> new GetDriverPhoneRequest(orderId))
                .y(this::signRequest)
                .r(request -> api.getDriverPhone(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<DriverRouteData> getDriverRoute(String orderId) {
        return c0.v(() -> new GetDriverRouteRequest(orderId))
                .y(this::signRequest)
                .r(request -> api.getDriverRoute(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    /**
     * The caller's own request instance is signed and sent, not a copy. The same holds for the
     * other methods whose lambda parameter is named retrying.
     */
    public c0<DriverData> getDrivers(GetDriversRequest request) {
        return c0.x(request)
                .y(this::signRequest)
                .r(retrying -> api.getDrivers(retrying).l(newErrorMapper(retrying)))
                .e(schedulers.forSingle());
    }

    /**
     * An empty id list never reaches the network; it yields a DriverInfoListResponse holding an
     * empty list. A non-empty list goes to the API unsigned and its reply through
     * mapper.handleResponse.
     */
    public c0<DriverInfoListResponse> getDriversInfo(List<String> driverIds) {
        return driverIds.isEmpty() ?
                c0.x(new DriverInfoListResponse(Collections.emptyList()))
                : api.getDriversInfo(driverIds).y(mapper::handleResponse);
    }

    public c0<List<AddressDto>> getFavoriteAddresses(LatLng latLng) {
        return c0.v(() -> new GetFavoriteAddressesRequest(latLng))
                .y(this::signRequest)
                .r(request -> searchApi.getFavoriteAddresses(authStorage.getAuthToken()).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    /**
     * Without an auth token this fails with IllegalArgumentException instead of sending a null
     * token. The coordinates are passed on as strings, unchanged.
     */
    public c0<LastAddressData> getLastAddresses(String lat, String lng, String formType, String formName, String language) {
        if (authStorage.getAuthToken() == null) {
            return c0.o(new IllegalArgumentException("Illegal argument. Auth token  is null while loading last addresses"));
        }
        return searchApi.getLastAddresses(authStorage.getAuthToken(), lat, lng, formType, formName, language)
                .e(schedulers.forSingle());
    }

    /**
     * The boolean is sent as an int flag: true becomes 1, false becomes 0.
     */
    public c0<ChatGetMessagesData> getChatMessages(final long mobileClientId, boolean supportedChatFromRemote) {
        return c0.v(() -> {
            DialogUtils.checkFlag(supportedChatFromRemote);
            return new ChatGetMessagesRequest(mobileClientId, supportedChatFromRemote ? 1 : 0);
        }).y(this::signRequest)
                .r(request -> api.getMessages(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<List<OrderStatusData>> getOrderStatuses(String orderId) {
        return c0.v(() -> new OrderStatusRequest(orderId))
                .y(this::signRequest)
                .r(request -> api.getOrderListStatus(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    /**
     * The order id itself is the request body; unsigned, reply through mapper.handleResponse.
     */
    public c0<OrderPriceDetailDto> getOrderPriceDetail(String orderId) {
        return c0.x(orderId)
                .r(api::getOrderPriceDetail)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<OrderPriceDetailFormattedDto> getOrderPriceDetailFormatted(String orderId) {
        return c0.x(orderId)
                .r(api::getOrderPriceDetailFormatted)
                .y(mapper::handleResponse);

    }

    /**
     * The OS version is written onto the caller's request before signRequest, so the signer
     * already sees it. On API level 29 the value is the string "29". The reply is also passed
     * through responseMapper.validate.
     */
    public c0<OrderPriceDataDto> getOrderPrice(GetPriceRequest request) {
        return c0.x(request)
                .n(r -> r.setOsVersion(String.valueOf(Build.VERSION.SDK_INT)))
                .y(this::signRequest)
                .r(retrying -> api
                        .getOrderPrice(retrying)
                        .y(responseMapper::validate)
                        .l(e -> newErrorMapper(retrying))
                )
                .e(schedulers.forSingle());
    }

    public c0<OrderRatingReasonsResponse> getOrderRatingReasons() {
        return api.getOrderRatingReasons()
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    /**
     * The emitted order id is ignored; the request is built from the captured orderId, which is
     * the same value.
     */
    public c0<GetOrderTrackData> getOrderTrack(String orderId) {
        return c0.x(orderId)
                .y(ignored -> new OrderTrackRequest(orderId))
                .y(this::signRequest)
                .r(request -> api.getOrderTrack(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    /**
     * initOrder is sent as 1 or 0; lastOffset and limit pass through unchanged for paging.
     */
    public c0<GetOrdersData> getOrders(boolean initOrder, String lastOffset, int limit) {
        return c0.v(() -> new GetOrdersRequest(initOrder ? 1 : 0, lastOffset, limit))
                .y(this::signRequest)
                .r(request -> api.getOrders(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<GetOrderInfoData> getOrdersInfo(String orderId) {
        return c0.v(() -> new GetOrdersInfoRequest(orderId))
                .y(this::signRequest)
                .r(request -> api.getOrdersInfo(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<PredefinedLocationsResponse> getPredefinedLocations(double lat, double lng) {
        return searchApi.getPredefinedLocations(lat, lng).e(schedulers.forSingle());
    }

    public c0<PromoCardsDto> getPromoCards() {
        return c0.v(PromoCardsRequest::new)
                .y(this::signRequest)
                .r(request -> api.getPromoCards(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<RecommendDonationResponse> getRecommendDonation(String driverProfileId) {
        return c0.v(() -> new RecommendDonationRequest(driverProfileId))
                .r(api::getRecommendDonation)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<RecommendTipsResponse> getRecommendTips(String driverProfileId) {
        return c0.v(() -> new RecommendTipsRequest(driverProfileId))
                .r(api::getRecommendTips)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    /**
     * Sends an EmptyRequest unsigned; the reply goes through mapper.handleResponse.
     */
    public c0<ResultResponse> logout() {
        return c0.v(EmptyRequest::new)
                .r(api::logout)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<ReferralInfoDto> getReferralInfo(LatLng latLng) {
        return c0.v(() -> new ReferralInfoRequest(latLng))
                .y(this::signRequest)
                .r(request ->
                    api
                        .getReferralInfo(request)
                        .y(responseMapper::validate)
                        .l(e -> {
                            if (!(e instanceof ApiInfoException))
                                newErrorMapper(request);
                        })
                )
                .e(schedulers.forSingle());
    }

    /**
     * As in getOrderPrice, the SDK level is set on the caller's OrderRequest before signing. The
     * instance the caller holds is therefore modified, and that same instance is sent.
     */
    public c0<NewOrderData> createOrder(OrderRequest orderRequest) {
        return c0.v(() -> {
                    orderRequest.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
                    return orderRequest;
                })
                .y(this::signRequest)
                .r(request -> api.newOrder(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<SberbankAuthConfigsDto> getSberbankAuthConfigs() {
        return api.getSberbankAuthConfigs()
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<PayServiceResponse> payForServices(List<PayServiceItem> paymentItems,
                                          Integer rating,
                                          String comment) {
        return c0.v(() -> new PayServiceRequest(paymentItems, rating, comment))
                .r(api::payForTheServices)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<SupportedFeaturesResponse> getSupportedFeatures() {
        return api.getSupportedFeatures()
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<PrepareCancelOrderResultData> prepareCancelOrder(String orderId) {
        return c0.x(orderId)
                .y(ignored -> new PrepareCancelOrderRequest(orderId))
                .y(this::signRequest)
                .r(request -> api.prepareCancelOrder(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<SupportedTariffsResponse> getSupportedTariffs(GetSupportedTariffsRequest request) {
        return c0.x(request)
                .y(this::signRequest)
                .r(retrying -> api.getSupportedTariffs(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<CouponsResponse> prepareCouponActivation(String couponCode) {
        return c0.v(() -> new PrepareCouponActiveRequest(couponCode))
                .y(this::signRequest)
                .r(request -> api
                        .prepareCouponActive(request)
                        .y(responseMapper::validate)
                        .l(e -> {
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request);
                            }
                        })
                )
                .e(schedulers.forSingle());
    }

    /**
     * Both branches fill the same fields: user id, timestamp, advertising id and installation id.
     * They differ only in the payload, which is either a gzip hex string or an item list from
     * logMapper.
     */
    @Override
    public c0<Boolean> upload(final List<LogMessage> messages) {
        // The app setting decides whether logs are sent gzipped or as a raw list
        return c0.v(sessionData::isLoggingGzipUploadRequest)
                .r(isGzipping -> {
                    if (isGzipping) {
                        // The timestamp is currentTimeMillis rendered as a decimal string, e.g.
                        // 1234567890123 becomes "1234567890123".
                        FlushGzippedLogsRequest request = new FlushGzippedLogsRequest(
                                authStorage.getUserId(),
                                String.valueOf(appInfoProvider.currentTimeMillis()),
                                sessionData.getAdvertisingId(),
                                sessionData.getAppInstallationId(),
                                logMapper.toGzipHexString(messages)
                        );
                        // Signed only after the constructor has set every field, as in the chained
                        // methods.
                        signRequest(request);
                        // The emitted Boolean is the constant true from this lambda; the response
                        // body is not read.
                        return api.flushLogs(request).y(newState -> true);
                    } else {
                        FlushRawLogsRequest request = new FlushRawLogsRequest(
                                authStorage.getUserId(),
                                String.valueOf(appInfoProvider.currentTimeMillis()),
                                sessionData.getAdvertisingId(),
                                sessionData.getAppInstallationId(),
                                logMapper.mapToItemList2(messages)
                        );

                        // Same signing order as the gzip branch.
                        signRequest(request);
                        return api.flushLogs(request).y(newState -> true);
                    }
                })
                .e(schedulers.forSingle());
    }

    public c0<TariffGroupsResponse> getTariffGroups(Long tariffId) {
        return c0.v(() -> new GetTariffGroupsRequest(tariffId))
                .y(this::signRequest)
                .r(request -> api.getTariffGroups(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    /**
     * goToSitusation is handed to the request as a boolean, unlike the int flags used by
     * getChatMessages and setOrderRating.
     */
    public c0<ResultIntData> addCsat(Integer mobileClientChatId, boolean goToSitusation) {
        return c0.v(() -> new ChatAddCsatRequest(mobileClientChatId, goToSitusation))
                .y(this::signRequest)
                .r(request -> api.addCsat(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<TariffOptionsResponse> getTariffOptions(Long orderId) {
        return c0.v(() -> new GetTariffOptionsRequest(orderId))
                .y(this::signRequest)
                .r(request -> api.getTariffOptions(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<ProlongateDto> prolongateOrder(String orderId) {
        return c0.v(() -> new ProlongateRequest(orderId))
                .r(api::prolongateOrder)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    /**
     * The GCM token and the device info JSON are read each time the request is built, so every
     * message carries the values current at that moment.
     */
    public c0<ChatAddMessageData> addChatMessage(final String text, final String mobileClientId) {
        return c0.v(() -> {
                    String gcmToken = sessionData.getGcmToken();
                    String deviceInfoJson = deviceInfo.getDeviceInfoJson();
                    return new ChatAddMessageRequest(text, mobileClientId, gcmToken, deviceInfoJson);
                })
                .y(this::signRequest)
                .r(request ->
                        api
                            .addMessage(request)
                            .l(newErrorMapper(request))
                )
                .e(schedulers.forSingle());
    }

    /**
     * latLng must be non-null, since its latitude and longitude are read to build the
     * BeginLocation. Unsigned; the reply goes through mapper.handleResponse.
     */
    public c0<DriverRoute> getRouteToDriver(LatLng latLng, String driverName) {
        return c0.v(() -> new GetDriverRouteBody(
                new GetDriverRouteBody.BeginLocation(latLng.getLatitude(), latLng.getLongitude()),
                driverName)
        )
                .r(api::getDriverRoute)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    /**
     * The mail and Sberbank sign-ins are both unsigned, go through mapper.handleResponse and yield
     * the same SocialAuthDto type.
     */
    public c0<SocialAuthDto> authWithMail(String idToken) {
        return c0.v(() -> new MailIdAuthRequest(idToken))
                .r(api::authWithMailId)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<ResultIntData> registerUser(String userData, String cardData, String company, String employeeId) {
        return c0.v(() -> new AddNewClientRequest(userData, cardData, company, employeeId))
                .y(this::signRequest)
                .r(request -> api.registerUser(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<SocialAuthDto> authWithSberbank(String code, String uuid, String operation) {
        return c0.v(() -> new SberbankAuthRequest(code, uuid, operation))
                .r(api::authWithSberbankId)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<ResultIntData> removeFavoriteAddress(String addressId) {
        return c0.v(() -> new RemoveFavoriteAddressRequest(addressId))
                .y(this::signRequest)
                .r(request -> searchApi.removeFavoriteAddress(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<BindCardByFormData> bindCardByForm(BindCardByFormRequest request) {
        return c0.x(request)
                .y(this::signRequest)
                .r(retrying -> api.bindCardByForm(retrying).l(newErrorMapper(retrying)))
                .e(schedulers.forSingle());
    }

    public c0<ResultIntData> removeOrder(String removeOrderId){
        return c0.v(()-> new OrderRemoveRequest(removeOrderId))
                .y(this::signRequest)
                .r(request -> api.removeOrder(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<ResultIntData> cameOut(String orderId) {
        return c0
                .x(orderId)
                .y(CameOutRequest::new)
                .y(this::signRequest)
                .r(request -> api.cameOut(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    /**
     * Only lat, lng, locationSource and hasClosedCity vary; the other two arguments are fixed
     * here.
     */
    public c0<ReverseGeocodeResponse> reverseGeocode(double lat, double lng, LocationSource locationSource, boolean hasClosedCity) {
        return searchApi.reverseGeocode(lat, lng, 1, false, locationSource, hasClosedCity)
                .e(schedulers.forSingle());
    }

    public c0<OrderCancelData> cancelOrder(CancelOrderRequest request) {
        return c0.x(request)
                .y(this::signRequest)
                .r(retrying -> api.cancelOrder(retrying).l(newErrorMapper(retrying)))
                .e(schedulers.forSingle());
    }

    /**
     * The GCM token is wrapped in SessionData inside SaveSessionDataRequest. Like the other
     * b_2-returning methods, the chain ends with forCompletable rather than forSingle.
     */
    public b_2 saveSessionData(String gcmToken) {
        return c0.v(() -> new SaveSessionDataRequest(new SessionData(gcmToken)))
                .y(this::signRequest)
                .s(request -> api.saveSessionData(request)
                        .s(newErrorMapper(request))
                )
                .j(schedulers.forCompletable());
    }

    public c0<ResultIntData> checkCardBind(String orderId) {
        return c0.x(orderId)
                .y(CheckCardBindRequest::new)
                .y(this::signRequest)
                .r(request -> api.checkCardBind(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<DriverChatResponse> sendDriverChatMessage(final String text, final String chatId, final String type) {
        return c0.v(() -> new DriverChatSendMessageRequest(text, type, chatId))
                .r(api::sendDriverChatMessage)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());

    }

    /**
     * Signed variant: takes a CheckPhoneRequest and returns AuthDataDto. Compare checkPhoneV2,
     * which sends a TempTokenRequest to the same-named API method.
     */
    public c0<AuthDataDto> checkPhone(CheckPhoneRequest checkPhoneRequest) {
        return c0.x(checkPhoneRequest)
                .y(this::signRequest)
                .r(request -> api.checkPhone(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<ResultIntData> sendEmailInvoice(String email) {
        return c0.x(email)
                .y(SendEmailInvoiceRequest::new)
                .y(this::signRequest)
                .r(request -> api.sendEmailInvoice(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    /**
     * Unsigned variant: the TempTokenRequest is sent as given and the reply goes through
     * mapper.handleResponse, yielding AuthDataV2Dto.
     */
    public c0<AuthDataV2Dto> checkPhoneV2(TempTokenRequest checkPhoneRequest) {
        return api.checkPhone(checkPhoneRequest)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    /**
     * The five strings reach SendPhoneRequest in the order given. The reply is checked by
     * mapper.handleResponse before the chain ends with forCompletable.
     */
    public b_2 sendPhone(String first, String second, String third, String fourth, String fifth) {
        return api.sendPhone(new SendPhoneRequest(first, second, third, fourth, fifth))
                .y(mapper::handleResponse)
                .w()
                .j(schedulers.forCompletable());
    }

    /**
     * The only call routed through MobilePushApi.
     */
    public c0<ConfirmPushDto> confirmPush(String pushId){
        return c0.v(() -> new ConfirmPushRequest(pushId))
                .r(pushApi::confirmPush)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }


    public c0<SetOrderCancelReasonResponse> setCancelOrderReason(final String orderId, String cancelId, String reason) {
        return c0.v(() -> new SetCancelOrderReasonRequest(
                    orderId,
                    cancelId,
                    reason
                )
        )
                .y(this::signRequest)
                .r(request -> api
                    .setCancelOrderReason(request)
                    .l(newErrorMapper(request))
                )
                .e(schedulers.forSingle());
    }

    public c0<ResultIntData> setCouponActive(String couponCode) {
        return c0.v(() -> new SetCouponActiveRequest(couponCode))
                .y(this::signRequest)
                .r(request -> api
                        .setCouponActive(request)
                        .y(responseMapper::validate)
                        .l(e -> {
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request);
                            }
                        })
                )
                .e(schedulers.forSingle());
    }

    /**
     * No WebRequest exists here, so errors are keyed by the fixed name "setfavorite". The auth
     * token is read from ClientPrefs on each call.
     */
    public c0<SetFavoriteResultData> setFavoriteAddress(AddressDto addressDto) {
        return searchApi.setFavoriteAddress(addressDto, authStorage.getAuthToken())
                .l(newNamedErrorMapper("setfavorite"))
                .e(schedulers.forSingle());
    }

    public c0<ResultIntData> deleteCoupon(String couponCode) {
        return c0.v(() -> new DeleteCouponRequest(couponCode))
                .y(this::signRequest)
                .r(request -> api
                        .deleteCoupon(request)
                        .y(responseMapper::validate)
                        .l(e -> {
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request);
                            }
                        })
                )
                .e(schedulers.forSingle());
    }

    /**
     * goToSettable is sent as 1 or 0; orderId, rating and grades pass through unchanged.
     */
    public c0<ResultIntData> setOrderRating(final String orderId, final int rating, final List<String> grades, boolean goToSettable) {
        return c0.v(() -> {
                DialogUtils.checkFlag(goToSettable);
                return new OrderRatingRequest(orderId, rating, grades, goToSettable ? 1 : 0);
                }
        )
                .y(this::signRequest)
                .r(request -> api
                    .setOrderRating(request)
                    .l(newErrorMapper(request))
                )
                .e(schedulers.forSingle());
    }

    public c0<EnterCouponResponse> enterCoupon(LatLng latLng, String couponCode) {
        return c0.v(() -> new EnterCouponRequest(latLng, couponCode))
                .y(this::signRequest)
                .r(request -> api
                        .enterCoupon(request)
                        .y(responseMapper::validate)
                        .l(e -> {
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request);
                            }
                        })
                )
                .e(schedulers.forSingle());
    }

    /**
     * The amount is passed as given.
     */
    public c0<ResultResponse> subscribeDonation(int amount) {
        return c0.v(() -> new SubscribeDonationRequest(amount))
                .r(api::subscribeDonation)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    /**
     * location must be non-null. Accuracy is in metres, and the int cast truncates toward zero:
     * 12.7 becomes 12 and 0.4 becomes 0. The last argument is always true here.
     */
    public c0<FollowMeResponse> followMe(String orderId, Location location) {
        return c0.v(() -> new FollowMeRequest(
                    orderId,
                    location.getLatitude(),
                    location.getLongitude(),
                    (int)location.getAccuracy(),
                true
                )
        )
                .r(api::followMe)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<SubscribePriceDropResponse> subscribePriceDrop(String orderId) {
        return c0.v(() -> new SubscribePriceDropRequest(orderId))
                .r(api::subscribePriceDrop)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    /**
     * ServerErrorException.throwServerErrorExceptionIfNeeded is chained ahead of
     * mapper.handleResponse, so that check sees the reply first.
     */
    public c0<AboutLinksDto> getAboutLinks(String language, String appVersion) {
        return api.getAbout(new GetAboutAppRequest(language, appVersion))
                .n(ServerErrorException::throwServerErrorExceptionIfNeeded)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<ResultIntData> unbindCard(String cardId) {
        return c0.x(cardId)
                .y(UnbindCardRequest::new)
                .y(this::signRequest)
                .r(request -> api.unbindCard(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<AboutDonationResponse> getAboutDonation(String driverId) {
        return c0.v(() -> new AboutDonationRequest(driverId))
                .r(api::getAboutDonation)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<ResultResponse> unsubscribeDonation() {
        return c0.v(UnsubscribeDonationRequest::new)
                .r(api::unsubscribeDonation)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<AppInfo> getAppInfo() {
        return c0.v(GetAppInfoRequest::new)
                .y(this::signRequest)
                .r(request -> api.getAppInfo(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<UnsubscribePriceDropResponse> unsubscribePriceDrop(String orderId) {
        return c0.v(() -> new UnsubscribePriceDropRequest(orderId))
                .r(api::unsubscribePriceDrop)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }

    public c0<CancelOrderReasonsResponse> getCancelOrderReasons(String orderId) {
        return c0.v(() -> new GetCancelOrderReasonsRequest(orderId))
                .y(this::signRequest)
                .r(request -> api.getCancelOrderReasons(request).l(newErrorMapper(request)))
                .e(schedulers.forSingle());
    }

    public c0<UpdateClientInfoResultData> updateClientInfo(UpdateClientInfoRequest request) {
        return c0.x(request)
                .y(this::signRequest)
                .r(retrying -> api.updateClientInfo(retrying).l(newErrorMapper(retrying)))
                .e(schedulers.forSingle());
    }

    public c0<CapabilitiesDto> getCapabilities() {
        return c0.v(GetCapabilitiesRequest::new)
                .y(this::signRequest)
                .r(retrying -> api.getCapabilities(retrying).l(newErrorMapper(retrying)))
                .e(schedulers.forSingle());
    }

    public c0<UpdateOrderData> updateOrder(UpdateOrderRequest request) {
        return c0.x(request)
                .y(this::signRequest)
                .r(retrying -> api.updateOrder(retrying).l(newErrorMapper(retrying)))
                .e(schedulers.forSingle());
    }

    public c0<ClientInfoDto> getClientInfo() {
        return c0.v(GetClientInfoRequest::new)
                .y(this::signRequest)
                .r(retrying -> api.getClientInfo(retrying).l(newErrorMapper(retrying)))
                .e(schedulers.forSingle());
    }

    /**
     * Goes to WsSearchApi rather than ZennomexApi. The caller's request instance is signed, and
     * the chain ends with forCompletable.
     */
    public b_2 updateUserAddressHistory(UpdateUserAddressHistoryRequest request) {
        return c0.x(request)
                .y(this::signRequest)
                .s(retrying -> searchApi.updateUserAddressHistory(retrying).s(newErrorMapper(retrying)))
                .j(schedulers.forCompletable());
    }

    public c0<CouponsResponse> getCoupons(LatLng latLng) {
        return c0.v(() -> new GetCouponsRequest(latLng))
                .y(this::signRequest)
                .r(request -> api
                        .getCoupons(request)
                        .y(responseMapper::validate)
                        .l(e -> {
                            if (!(e instanceof ApiInfoException)) {
                                newErrorMapper(request);
                            }
                        })
                )
                .e(schedulers.forSingle());
    }

    public c0<CardsData> getCreditCards() {
        return c0.v(GetCreditCardsRequest::new)
                .y(this::signRequest)
                .r(retrying -> api.getCreditCards(retrying).l(newErrorMapper(retrying)))
                .e(schedulers.forSingle());
    }

    public c0<DriverChatResponse> getDriverChat(final String chatId) {
        return c0.v(() -> new DriverChatChatIdRequest(chatId))
                .r(api::getDriverChat)
                .y(mapper::handleResponse)
                .e(schedulers.forSingle());
    }
}
