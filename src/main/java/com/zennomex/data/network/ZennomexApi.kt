/*
 * Declares the main backend's HTTP calls for Retrofit, covering sign-in, orders, drivers, chat,
 * coupons, tariffs, cards, payments, tips and donations. Calls typed Single<Response<T>> emit the
 * response for any HTTP status and fail only on transport or parsing errors. Calls typed Single<T>
 * instead fail with an error on any non-2xx status. Every path without a version prefix is a POST
 * that carries a request object as its body, and all GET calls sit under v2. Several names are
 * overloaded, and Kotlin picks the endpoint from the argument's type at compile time.
 */
package com.zennomex.data.network

import com.zennomex.api.entities.AboutLinksDto
import com.zennomex.api.entities.AppInfo
import com.zennomex.api.entities.AuthDataDto
import com.zennomex.api.entities.AuthDataV2Dto
import com.zennomex.api.entities.BaseApiResponse
import com.zennomex.api.entities.BindCardByFormData
import com.zennomex.api.entities.CancelOrderReasonsResponse
import com.zennomex.api.entities.CapabilitiesDto
import com.zennomex.api.entities.CardsData
import com.zennomex.api.entities.ChatAddMessageData
import com.zennomex.api.entities.ChatGetMessagesData
import com.zennomex.api.entities.ClientInfoDto
import com.zennomex.api.entities.CouponsResponse
import com.zennomex.api.entities.DriverChatResponse
import com.zennomex.api.entities.DriverChatUnreadMessagesCountResponse
import com.zennomex.api.entities.DriverData
import com.zennomex.api.entities.DriverInfoDto
import com.zennomex.api.entities.DriverInfoListResponse
import com.zennomex.api.entities.DriverRouteData
import com.zennomex.api.entities.EnterCouponResponse
import com.zennomex.api.entities.FollowMeResponse
import com.zennomex.api.entities.GetDriverPhoneResponse
import com.zennomex.api.entities.GetOrderInfoData
import com.zennomex.api.entities.GetOrderTrackData
import com.zennomex.api.entities.GetOrdersData
import com.zennomex.api.entities.NewOrderData
import com.zennomex.api.entities.OrderCancelData
import com.zennomex.api.entities.OrderPriceDataDto
import com.zennomex.api.entities.OrderRatingReasonsResponse
import com.zennomex.api.entities.OrderStatusData
import com.zennomex.api.entities.PollingDriverCoordinates
import com.zennomex.api.entities.PrepareCancelOrderResultData
import com.zennomex.api.entities.ProlongateDto
import com.zennomex.api.entities.ReferralInfoDto
import com.zennomex.api.entities.ResultIntData
import com.zennomex.api.entities.ResultResponse
import com.zennomex.api.entities.SetDefaultOptionsResponse
import com.zennomex.api.entities.SetOrderCancelReasonResponse
import com.zennomex.api.entities.SupportedFeaturesResponse
import com.zennomex.api.entities.SupportedTariffsResponse
import com.zennomex.api.entities.TariffGroupsResponse
import com.zennomex.api.entities.TariffOptionsResponse
import com.zennomex.api.entities.UpdateClientInfoResultData
import com.zennomex.api.entities.UpdateOrderData
import com.zennomex.api.entities.donation.AboutDonationResponse
import com.zennomex.api.entities.donation.RecommendDonationResponse
import com.zennomex.api.entities.orderpricedetail.OrderPriceDetailDto
import com.zennomex.api.entities.orderpricedetail.OrderPriceDetailFormattedDto
import com.zennomex.api.entities.payservice.PayServiceResponse
import com.zennomex.api.entities.pricedrop.SubscribePriceDropResponse
import com.zennomex.api.entities.pricedrop.UnsubscribePriceDropResponse
import com.zennomex.api.entities.promocard.PromoCardsDto
import com.zennomex.api.entities.sberbank.SberbankAuthConfigsDto
import com.zennomex.api.entities.tips.RecommendTipsResponse
import com.zennomex.api.request.AddNewClientRequest
import com.zennomex.api.request.BindCardByFormRequest
import com.zennomex.api.request.CameOutRequest
import com.zennomex.api.request.CancelOrderRequest
import com.zennomex.api.request.ChatAddCsatRequest
import com.zennomex.api.request.ChatAddMessageRequest
import com.zennomex.api.request.ChatGetMessagesRequest
import com.zennomex.api.request.CheckCardBindRequest
import com.zennomex.api.request.CheckOrderPay
import com.zennomex.api.request.CheckPhoneRequest
import com.zennomex.api.request.DeleteCouponRequest
import com.zennomex.api.request.DriverChatChatIdRequest
import com.zennomex.api.request.DriverChatSendMessageRequest
import com.zennomex.api.request.DriverCoordRequest
import com.zennomex.api.request.EmptyRequest
import com.zennomex.api.request.EnterCouponRequest
import com.zennomex.api.request.FlushGzippedLogsRequest
import com.zennomex.api.request.FlushRawLogsRequest
import com.zennomex.api.request.FollowMeRequest
import com.zennomex.api.request.GetAboutAppRequest
import com.zennomex.api.request.GetAppInfoRequest
import com.zennomex.api.request.GetCancelOrderReasonsRequest
import com.zennomex.api.request.GetCapabilitiesRequest
import com.zennomex.api.request.GetClientInfoRequest
import com.zennomex.api.request.GetCouponsRequest
import com.zennomex.api.request.GetCreditCardsRequest
import com.zennomex.api.request.GetDriverInfoRequest
import com.zennomex.api.request.GetDriverPhoneRequest
import com.zennomex.api.request.GetDriverRouteRequest
import com.zennomex.api.request.GetDriversRequest
import com.zennomex.api.request.GetOrdersInfoRequest
import com.zennomex.api.request.GetOrdersRequest
import com.zennomex.api.request.GetPriceRequest
import com.zennomex.api.request.GetSupportedTariffsRequest
import com.zennomex.api.request.GetTariffGroupsRequest
import com.zennomex.api.request.GetTariffOptionsRequest
import com.zennomex.api.request.OrderRatingRequest
import com.zennomex.api.request.OrderRemoveRequest
import com.zennomex.api.request.OrderRequest
import com.zennomex.api.request.OrderStatusRequest
import com.zennomex.api.request.OrderTrackRequest
import com.zennomex.api.request.PayOrderRequest
import com.zennomex.api.request.PrepareCancelOrderRequest
import com.zennomex.api.request.PrepareCouponActiveRequest
import com.zennomex.api.request.ProlongateRequest
import com.zennomex.api.request.PromoCardsRequest
import com.zennomex.api.request.ReferralInfoRequest
import com.zennomex.api.request.SaveSessionDataRequest
import com.zennomex.api.request.SendEmailInvoiceRequest
import com.zennomex.api.request.SendLibnotifyInstanceIdRequest
import com.zennomex.api.request.SetCancelOrderReasonRequest
import com.zennomex.api.request.SetCouponActiveRequest
import com.zennomex.api.request.SetDefaultOptionsRequest
import com.zennomex.api.request.UnbindCardRequest
import com.zennomex.api.request.UpdateClientInfoRequest
import com.zennomex.api.request.UpdateOrderRequest
import com.zennomex.api.request.donation.AboutDonationRequest
import com.zennomex.api.request.donation.RecommendDonationRequest
import com.zennomex.api.request.donation.SubscribeDonationRequest
import com.zennomex.api.request.donation.UnsubscribeDonationRequest
import com.zennomex.api.request.payservice.PayServiceRequest
import com.zennomex.api.request.pricedrop.SubscribePriceDropRequest
import com.zennomex.api.request.pricedrop.UnsubscribePriceDropRequest
import com.zennomex.api.request.sberbank.SberbankAuthRequest
import com.zennomex.api.request.tips.RecommendTipsRequest
import com.zennomex.domain.auth.AuthRequest
import com.zennomex.domain.auth.JwtAuthData
import com.zennomex.auth.TempTokenRequest
import com.zennomex.auth.MailIdAuthRequest
import com.zennomex.auth.SendPhoneRequest
import com.zennomex.auth.SocialAuthDto
import com.zennomex.driver.tracking.route.DriverRoute
import com.zennomex.driver.tracking.route.GetDriverRouteBody

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ZennomexApi {

    /**
     * First step of phone sign-in. The body type is Unit, so callers can rely only on the status
     * code and headers of the Response.
     */
    @POST("v2/public/auth/phone/send")
    fun sendPhone(@Body request: SendPhoneRequest): Single<Response<Unit>>

    /**
     * Second step of phone sign-in. A TempTokenRequest argument selects this v2 path, while a
     * CheckPhoneRequest argument selects the checkphone overload below.
     */
    @POST("v2/public/auth/phone/check")
    fun checkPhone(@Body request: TempTokenRequest): Single<Response<AuthDataV2Dto>>

    /**
     * Unlike its overload, a non-2xx status here arrives as an error in the Single rather than as
     * a value.
     */
    @POST("checkphone")
    fun checkPhone(@Body request: CheckPhoneRequest): Single<AuthDataDto>

    /**
     * Both social sign-ins, this one and the next, parse into the same SocialAuthDto, so one
     * result handler can serve both.
     */
    @POST("v2/public/mailru/auth")
    fun authWithMailId(@Body request: MailIdAuthRequest): Single<Response<SocialAuthDto>>

    @POST("v2/public/sberbank/auth")
    fun authWithSberbankId(@Body request: SberbankAuthRequest): Single<Response<SocialAuthDto>>

    @POST("neworder")
    fun newOrder(@Body orderRequest: OrderRequest): Single<NewOrderData>

    /**
     * getordersinfo and getorders are separate paths with separate request and result types, so a
     * change to one does not carry over to the other.
     */
    @POST("getordersinfo")
    fun getOrdersInfo(@Body request: GetOrdersInfoRequest): Single<GetOrderInfoData>

    /**
     * This call takes no arguments, so the answer depends only on the path and on whatever headers
     * the HTTP client adds.
     */
    @GET("v2/orderratingreasons")
    fun getOrderRatingReasons(): Single<Response<OrderRatingReasonsResponse>>

    @POST("getorders")
    fun getOrders(@Body request: GetOrdersRequest): Single<GetOrdersData>

    @POST("getclientinfo")
    fun getClientInfo(@Body request: GetClientInfoRequest): Single<ClientInfoDto>

    /**
     * Sign-out is a POST, so it still sends an EmptyRequest as its body.
     */
    @POST("v2/sign_out")
    fun logout(@Body request: EmptyRequest): Single<Response<ResultResponse>>

    /**
     * setDefaultOptions below posts to this same updateclientinfo path; the two differ only in
     * their request and result types.
     */
    @POST("updateclientinfo")
    fun updateClientInfo(@Body request: UpdateClientInfoRequest): Single<UpdateClientInfoResultData>

    /**
     * Unlike the calls around it, this one is not declared with Single and names no body type to
     * parse.
     */
    @POST("v2/savesessiondata")
    fun saveSessionData(@Body request: SaveSessionDataRequest): io.reactivex.Completable

    /**
     * URL paths are sent exactly as written, so this mixed-case path must match the server's
     * casing.
     */
    @POST("getPromoCards")
    fun getPromoCards(@Body request: PromoCardsRequest): Single<PromoCardsDto>

    /**
     * Tips and donation recommendations both come back inside a Response, so callers check
     * isSuccessful before reading body(), which is null on failure.
     */
    @POST("v2/recommendtips")
    fun getRecommendTips(@Body request: RecommendTipsRequest): Single<Response<RecommendTipsResponse>>

    @POST("v2/recommend_donation")
    fun getRecommendDonation(@Body request: RecommendDonationRequest): Single<Response<RecommendDonationResponse>>

    /**
     * addcomment and getcomments form a pair for one chat; addCsat near the end posts that chat's
     * rating to setChatRating.
     */
    @POST("addcomment")
    fun addMessage(@Body request: ChatAddMessageRequest): Single<ChatAddMessageData>

    @POST("getcomments")
    fun getMessages(@Body request: ChatGetMessagesRequest): Single<ChatGetMessagesData>

    /**
     * getDriverRoute is overloaded: a GetDriverRouteRequest goes to getrouteinprogress and yields
     * a plain DriverRouteData, while a GetDriverRouteBody goes to the v2 pickup route and yields a
     * Response.
     */
    @POST("getrouteinprogress")
    fun getDriverRoute(@Body request: GetDriverRouteRequest): Single<DriverRouteData>

    @POST("v2/route_from_point_to_pickup")
    fun getDriverRoute(@Body request: GetDriverRouteBody): Single<Response<DriverRoute>>

    /**
     * Retrofit repeats the parameter once per list element. For example, ["7", "9"] becomes
     * id_order[]=7&id_order[]=9, and an empty list sends no id_order[] at all.
     */
    @GET("v2/driver_info")
    fun getDriversInfo(@Query("id_order[]") driverIds: List<String>): Single<Response<DriverInfoListResponse>>

    @POST("getdrivers")
    fun getDrivers(@Body request: GetDriversRequest): Single<DriverData>

    /**
     * A Single emits one snapshot per subscription, so getting a fresh position means subscribing
     * again.
     */
    @POST("getdrivercoordinates")
    fun getDriverCoordinates(@Body request: DriverCoordRequest): Single<PollingDriverCoordinates>

    @POST("getdriverinfo")
    fun getDriverInfo(@Body request: GetDriverInfoRequest): Single<DriverInfoDto>

    @POST("setinstanceid")
    fun sendLibnotifyInstanceId(@Body request: SendLibnotifyInstanceIdRequest): Single<ResultIntData>

    /**
     * Cancellation spans four calls here: preparecancelorder, cancelorder, getordercancelreasons
     * and setordercancelreason. The interface itself enforces no order among them.
     */
    @POST("cancelorder")
    fun cancelOrder(@Body request: CancelOrderRequest): Single<OrderCancelData>

    @POST("getordertrack")
    fun getOrderTrack(@Body request: OrderTrackRequest): Single<GetOrderTrackData>

    @POST("addnewclient")
    fun registerUser(@Body request: AddNewClientRequest): Single<ResultIntData>

    @POST("cameout")
    fun cameOut(@Body request: CameOutRequest): Single<ResultIntData>

    @POST("updateorder")
    fun updateOrder(@Body request: UpdateOrderRequest): Single<UpdateOrderData>

    /**
     * getCoupons and prepareCouponActive both return CouponsResponse, so one parser handles the
     * listing and the preparation step.
     */
    @POST("getcoupons")
    fun getCoupons(@Body request: GetCouponsRequest): Single<CouponsResponse>

    @POST("preparecouponactive")
    fun prepareCouponActive(@Body request: PrepareCouponActiveRequest): Single<CouponsResponse>

    @POST("setcouponinactive")
    fun setCouponActive(@Body request: SetCouponActiveRequest): Single<ResultIntData>

    @POST("gettariffoptions")
    fun getTariffOptions(@Body request: GetTariffOptionsRequest): Single<TariffOptionsResponse>

    @POST("getcards")
    fun getCreditCards(@Body request: GetCreditCardsRequest): Single<CardsData>

    /**
     * These public GET calls take no arguments, so callers can make them before any sign-in data
     * exists.
     */
    @GET("v2/public/sberbank/configs")
    fun getSberbankAuthConfigs(): Single<Response<SberbankAuthConfigsDto>>

    @GET("v2/public/supported_features")
    fun getSupportedFeatures(): Single<Response<SupportedFeaturesResponse>>

    /**
     * Card binding, payment and payment checks each use their own unversioned POST path. All of
     * them except bindcardbyform answer with a plain ResultIntData.
     */
    @POST("bindcardbyform")
    fun bindCardByForm(@Body request: BindCardByFormRequest): Single<BindCardByFormData>

    @POST("sendemailinvoice")
    fun sendEmailInvoice(@Body request: SendEmailInvoiceRequest): Single<ResultIntData>

    @POST("payorder")
    fun payOrder(@Body request: PayOrderRequest): Single<ResultIntData>

    @POST("checkcardbind")
    fun checkCardBind(@Body request: CheckCardBindRequest): Single<ResultIntData>

    @POST("gettariffgroups")
    fun getTariffGroups(@Body request: GetTariffGroupsRequest): Single<TariffGroupsResponse>

    @POST("getcapabilities")
    fun getCapabilities(@Body request: GetCapabilitiesRequest): Single<CapabilitiesDto>

    @POST("checkorderpay")
    fun checkOrderPay(@Body request: CheckOrderPay): Single<ResultIntData>

    /**
     * followMe wraps its result in a Response, so a refused request comes back as a value with an
     * error body, not as a stream error.
     */
    @POST("v2/followme")
    fun followMe(@Body request: FollowMeRequest): Single<Response<FollowMeResponse>>

    /**
     * The order id travels as a query parameter. The formatted variant on the next call takes the
     * same id but returns a different result type.
     */
    @GET("v2/orderpricedetail")
    fun getOrderPriceDetail(@Query("id_order") orderId: String): Single<Response<OrderPriceDetailDto>>

    @GET("v2/orderpricedetail_formatted")
    fun getOrderPriceDetailFormatted(@Query("id_order") orderId: String): Single<Response<OrderPriceDetailFormattedDto>>

    /**
     * getprice returns a bare OrderPriceDataDto, so any non-2xx status ends the Single with an
     * error that callers must handle.
     */
    @POST("getprice")
    fun getOrderPrice(@Body request: GetPriceRequest): Single<OrderPriceDataDto>

    @POST("orderrating")
    fun setOrderRating(@Body request: OrderRatingRequest): Single<ResultIntData>

    @POST("removeorderfromhistory")
    fun removeOrder(@Body request: OrderRemoveRequest): Single<ResultIntData>

    @POST("getreferralinfo")
    fun getReferralInfo(@Body request: ReferralInfoRequest): Single<ReferralInfoDto>

    @POST("getapplicationinfo")
    fun getAppInfo(@Body request: GetAppInfoRequest): Single<AppInfo>

    @POST("preparecancelorder")
    fun prepareCancelOrder(@Body request: PrepareCancelOrderRequest): Single<PrepareCancelOrderResultData>

    @POST("getordercancelreasons")
    fun getCancelOrderReasons(@Body request: GetCancelOrderReasonsRequest): Single<CancelOrderReasonsResponse>

    @POST("setordercancelreason")
    fun setCancelOrderReason(@Body request: SetCancelOrderReasonRequest): Single<SetOrderCancelReasonResponse>

    @POST("entercouponnew")
    fun enterCoupon(@Body request: EnterCouponRequest): Single<EnterCouponResponse>

    @POST("deletecoupon")
    fun deleteCoupon(@Body request: DeleteCouponRequest): Single<ResultIntData>

    @POST("v2/about_app")
    fun getAbout(@Body request: GetAboutAppRequest): Single<Response<AboutLinksDto>>

    /**
     * The response body parses straight into a list with no wrapper object; an empty list is a
     * valid success.
     */
    @POST("getliststatus")
    fun getOrderListStatus(@Body request: OrderStatusRequest): Single<List<OrderStatusData>>

    @POST("getsupportedtariffs")
    fun getSupportedTariffs(@Body request: GetSupportedTariffsRequest): Single<SupportedTariffsResponse>

    @POST("getdriverphone")
    fun getDriverPhone(@Body request: GetDriverPhoneRequest): Single<GetDriverPhoneResponse>

    /**
     * The unread count and the message list share DriverChatChatIdRequest, and sending a message
     * returns the same DriverChatResponse type as listing messages.
     */
    @POST("v2/count_unread_messages")
    fun getDriverChatUnreadMessagesCount(@Body request: DriverChatChatIdRequest): Single<Response<DriverChatUnreadMessagesCountResponse>>

    @POST("v2/messages_list")
    fun getDriverChat(@Body request: DriverChatChatIdRequest): Single<Response<DriverChatResponse>>

    @POST("v2/send_message")
    fun sendDriverChatMessage(@Body request: DriverChatSendMessageRequest): Single<Response<DriverChatResponse>>

    /**
     * This call shares its path with updateClientInfo above. It sends SetDefaultOptionsRequest and
     * expects SetDefaultOptionsResponse.
     */
    @POST("updateclientinfo")
    fun setDefaultOptions(@Body request: SetDefaultOptionsRequest): Single<SetDefaultOptionsResponse>

    @POST("setChatRating")
    fun addCsat(@Body request: ChatAddCsatRequest): Single<ResultIntData>

    @POST("v2/orderprolong")
    fun prolongateOrder(@Body request: ProlongateRequest): Single<Response<ProlongateDto>>

    /**
     * flushLogs is overloaded on one path: the argument's type decides whether gzipped or raw logs
     * are sent, and both forms return BaseApiResponse.
     */
    @POST("flushlogs")
    fun flushLogs(@Body request: FlushGzippedLogsRequest): Single<BaseApiResponse>

    @POST("flushlogs")
    fun flushLogs(@Body request: FlushRawLogsRequest): Single<BaseApiResponse>

    @POST("unbindcard")
    fun unbindCard(@Body request: UnbindCardRequest): Single<ResultIntData>

    /**
     * payForTheServices and the donation and price-drop calls below are all v2 POSTs wrapped in
     * Response, so HTTP failures arrive as values.
     */
    @POST("v2/pay_for_the_services")
    fun payForTheServices(@Body request: PayServiceRequest): Single<Response<PayServiceResponse>>

    /**
     * Subscribing and unsubscribing from donations both yield a ResultResponse, so one handler can
     * read either result.
     */
    @POST("v2/subscribe_donation")
    fun subscribeDonation(@Body request: SubscribeDonationRequest): Single<Response<ResultResponse>>

    @POST("v2/unsubscribe_donation")
    fun unsubscribeDonation(@Body request: UnsubscribeDonationRequest): Single<Response<ResultResponse>>

    @POST("v2/about_donation")
    fun getAboutDonation(@Body request: AboutDonationRequest): Single<Response<AboutDonationResponse>>

    /**
     * The price-drop subscribe and unsubscribe calls each have their own response type, unlike the
     * donation pair above.
     */
    @POST("v2/subscribe_price_drop")
    fun subscribePriceDrop(@Body request: SubscribePriceDropRequest): Single<Response<SubscribePriceDropResponse>>

    @POST("v2/unsubscribe_price_drop")
    fun unsubscribePriceDrop(@Body request: UnsubscribePriceDropRequest): Single<Response<UnsubscribePriceDropResponse>>

    /**
     * This v2 sign-in yields JwtAuthData in a Response. Check isSuccessful before reading body(),
     * which is null for any non-2xx status.
     */
    @POST("v2/public/auth")
    fun auth(@Body request: AuthRequest): Single<Response<JwtAuthData>>
}
