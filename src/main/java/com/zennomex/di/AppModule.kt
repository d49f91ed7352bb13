/*
 * Builds the app's JSON setup and its mapper objects from their dependencies, one provider method
 * per object. The Gson made by provideGson is taken as an argument by the Retrofit converter
 * factory, the JsonConverter wrapper and LogItemMapper. The JsonConverter then feeds
 * WsOrderResponseParser and AddressMapper, and AddressMapper feeds PlaceResultMapper. Other
 * providers form chains too: StepMapper leads to RouteWithTrafficMapper and then RouteMapper, and
 * DriverMapper leads to DriverDataMapper. The class keeps no fields, so every call builds a new
 * object and any sharing depends on the caller.
 */
package com.zennomex.di

import com.zennomex.api.entities.AddressSuggestType
import com.zennomex.api.entities.ConfirmationFormType
import com.zennomex.api.entities.CouponDiscountType
import com.zennomex.api.entities.CouponExpireReason
import com.zennomex.api.entities.CouponStatus
import com.zennomex.api.entities.IconType
import com.zennomex.api.entities.OrderTimeType
import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.WaitType
import com.zennomex.api.entities.WsAddressPreferredType
import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptName
import com.zennomex.api.entities.ppl.PplType
import com.zennomex.api.entities.promocard.PromoCardType
import com.zennomex.util.DeeplinkParser
import com.zennomex.util.ResourceProvider
import com.zennomex.util.ColorParser
import com.zennomex.converter.AddressSuggestTypeConverter
import com.zennomex.converter.ConfirmationFormTypeConverter
import com.zennomex.converter.CouponDiscountTypeConverter
import com.zennomex.converter.CouponExpireReasonConverter
import com.zennomex.converter.CouponStatusConverter
import com.zennomex.converter.FavoriteAddressSpecConverter
import com.zennomex.converter.FiscalReceiptNameConverter
import com.zennomex.converter.HeadlightStyleConverter
import com.zennomex.converter.IconTypeConverter
import com.zennomex.converter.OrderStatusConverter
import com.zennomex.converter.OrderTimeTypeConverter
import com.zennomex.converter.PaymentTypeConverter
import com.zennomex.converter.PplTypeConverter
import com.zennomex.converter.PromoCardTypeConverter
import com.zennomex.converter.ServiceStatusConverter
import com.zennomex.converter.UpdatableOrderOptionConverter
import com.zennomex.converter.WaitTypeConverter
import com.zennomex.converter.WsAddressPreferredTypeConverter
import com.zennomex.converter.base.EnumStringConverterFactory
import com.zennomex.converter.base.GsonJsonConverter
import com.zennomex.converter.base.JsonConverter
import com.zennomex.converter.WsOrderResponseParser
import com.zennomex.driver.tracking.route.mapper.DriverMapper
import com.zennomex.driver.tracking.route.mapper.DriverDataMapper
import com.zennomex.driver.tracking.route.mapper.RouteMapper
import com.zennomex.driver.tracking.route.mapper.RouteWithTrafficMapper
import com.zennomex.driver.tracking.route.mapper.StepMapper
import com.zennomex.di.driver.RouteMapper as DriverRouteMapper
import com.zennomex.driverroute.driver.HeadlightStyle
import com.zennomex.driverroute.driver.ServiceStatus
import com.zennomex.entity.AddressCategory
import com.zennomex.entity.ActionType
import com.zennomex.entity.OrderStatus
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.DriverInfoLogger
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
import com.zennomex.mapping.OrderPriceDataMapper
import com.zennomex.mapping.OrderPriceDetailMapper
import com.zennomex.mapping.PlaceResultMapper
import com.zennomex.mapping.PriceDropMapper
import com.zennomex.mapping.ProlongateMapper
import com.zennomex.mapping.ReasonsMapper
import com.zennomex.mapping.ReferralInfoMapper
import com.zennomex.mapping.SupportChatMapper
import com.zennomex.promocard.PromoCardMapper
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

class AppModule {

    @JvmName("provideConverterBase") internal fun provideConverterBase(): EnumStringConverterFactory = EnumStringConverterFactory()

    fun provideConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    fun provideGson(): Gson = GsonBuilder().apply {
        // Gson skips every field not annotated with @Expose when both reading and writing, so a
        // new field on an API entity is left unset until it gets the annotation.
        excludeFieldsWithoutExposeAnnotation()
        // Each adapter is keyed by the exact class in its first argument; registering the same
        // class twice lets the later adapter win.
        registerTypeAdapter(OrderStatus::class.java, OrderStatusConverter())
        registerTypeAdapter(ServiceStatus::class.java, ServiceStatusConverter())
        registerTypeAdapter(PaymentType::class.java, PaymentTypeConverter())
        registerTypeAdapter(WaitType::class.java, WaitTypeConverter())
        registerTypeAdapter(AddressSuggestType::class.java, AddressSuggestTypeConverter())
        registerTypeAdapter(WsAddressPreferredType::class.java, WsAddressPreferredTypeConverter())
        registerTypeAdapter(CouponStatus::class.java, CouponStatusConverter())
        registerTypeAdapter(CouponDiscountType::class.java, CouponDiscountTypeConverter())
        registerTypeAdapter(CouponExpireReason::class.java, CouponExpireReasonConverter())
        registerTypeAdapter(HeadlightStyle::class.java, HeadlightStyleConverter())
        registerTypeAdapter(PromoCardType::class.java, PromoCardTypeConverter())
        registerTypeAdapter(OrderTimeType::class.java, OrderTimeTypeConverter())
        registerTypeAdapter(ConfirmationFormType::class.java, ConfirmationFormTypeConverter())
        registerTypeAdapter(IconType::class.java, IconTypeConverter())
        // The pairing follows the class argument and not the converter's name, so ActionType
        // values are read and written by UpdatableOrderOptionConverter, and AddressCategory values
        // by FavoriteAddressSpecConverter.
        registerTypeAdapter(ActionType::class.java, UpdatableOrderOptionConverter())
        registerTypeAdapter(FiscalReceiptName::class.java, FiscalReceiptNameConverter())
        registerTypeAdapter(AddressCategory::class.java, FavoriteAddressSpecConverter())
        registerTypeAdapter(PplType::class.java, PplTypeConverter())
    }.create()

    /**
     * Wraps the Gson behind the JsonConverter interface; WsOrderResponseParser and AddressMapper
     * receive this wrapper rather than Gson itself.
     */
    fun provideJsonConverter(gson: Gson): JsonConverter = GsonJsonConverter(gson)

    /**
     * DriverInfoMapper takes a DriverInfoLogger here, while most mappers in this class take
     * ErrorLogger.
     */
    fun provideServerErrorMapper(serverErrorLogger: DriverInfoLogger): DriverInfoMapper = DriverInfoMapper(serverErrorLogger)

    @JvmName("provideReasonsMapper") internal fun provideReasonsMapper(): ReasonsMapper = ReasonsMapper()

    /**
     * PromoCardMapper needs both the error logger and a DeeplinkParser, and the caller supplies
     * both.
     */
    fun provideDeeplinkMapper(errorLogger: ErrorLogger, deeplinkUtils: DeeplinkParser): PromoCardMapper =
        PromoCardMapper(errorLogger, deeplinkUtils)

    fun provideRideMapper(errorLogger: ErrorLogger): ProlongateMapper = ProlongateMapper(errorLogger)

    /**
     * The return type is inferred as OrderPriceDetailMapper, so changing the constructor call
     * changes the type this provider exposes; the same applies to every provider without a
     * declared type.
     */
    @JvmName("provideProfileMapper") internal fun provideProfileMapper(errorLogger: ErrorLogger) = OrderPriceDetailMapper(errorLogger)

    /**
     * This is a separate PaymentTypeConverter instance from the one registered inside provideGson.
     */
    fun providePaymentTypeConverter(): PaymentTypeConverter = PaymentTypeConverter()

    fun provideOrderMapper(errorLogger: ErrorLogger): DriverMapper = DriverMapper(errorLogger)

    /**
     * Takes the DriverMapper built by provideOrderMapper, so the two form one chain ending in
     * DriverDataMapper.
     */
    fun provideOrderDataSource(mapper: DriverMapper): DriverDataMapper = DriverDataMapper(mapper)

    /**
     * Last link of the route chain: the StepMapper from provideOrderStatusMapper goes into
     * RouteWithTrafficMapper, which goes in here.
     */
    fun provideOrderRepository(mapper: RouteWithTrafficMapper): RouteMapper = RouteMapper(mapper)

    /**
     * Combines AppNotificationMapper from provideColorMapper, CouponMapper from
     * provideCouponMapper and PriceDropMapper from providePriceDropMapper, plus the error logger.
     */
    @JvmName("provideNotificationHandler") internal fun provideNotificationHandler(
        appNotificationMapper: AppNotificationMapper,
        couponMapper: CouponMapper,
        priceDropMapper: PriceDropMapper,
        errorLogger: ErrorLogger) =
        OrderPriceDataMapper(appNotificationMapper, couponMapper,
            priceDropMapper, errorLogger
        )

    fun providePriceDropMapper(errorLogger: ErrorLogger) = PriceDropMapper(errorLogger)

    /**
     * DriverRouteMapper is the import alias for com.zennomex.di.driver.RouteMapper, kept apart
     * from the tracking RouteMapper returned by provideOrderRepository.
     */
    fun provideServiceStatusMapper() = DriverRouteMapper()

    /**
     * Built on the JsonConverter from provideJsonConverter, so it parses with the same Gson
     * settings.
     */
    @JvmName("provideJsonConverterWrapper") internal fun provideJsonConverterWrapper(jsonConverter: JsonConverter): WsOrderResponseParser = WsOrderResponseParser(jsonConverter)

    fun provideOrderStatusMapper() = StepMapper()

    fun provideOrderStatusRepository(mapper: StepMapper) =
        RouteWithTrafficMapper(mapper)

    fun provideTariffMapper() = DriverChatMapper()

    fun provideColorMapper(errorLogger: ErrorLogger, colorUtils: ColorParser) = AppNotificationMapper(errorLogger,
        colorUtils
    )

    fun provideAppNotificationMapper(errorLogger: ErrorLogger) = AboutMapper(errorLogger)

    fun provideSettingsMapper(errorLogger: ErrorLogger) = SupportChatMapper(errorLogger)

    fun provideFavoriteMapper(errorLogger: ErrorLogger) = DonationMapper(errorLogger)

    fun provideCouponDefaultsMapper() = ClientInfoMapper()

    fun provideCouponMapper(errorLogger: ErrorLogger) = CouponMapper(errorLogger)

    fun provideDeviceMapper(errorLogger: ErrorLogger) = CallDriverMapper(errorLogger)

    /**
     * LogItemMapper takes Gson itself rather than the JsonConverter wrapper.
     */
    fun provideGsonMapper(gson: Gson) = LogItemMapper(gson)

    fun provideAddressMapper(errorLogger: ErrorLogger, jsonConverter: JsonConverter): AddressMapper =
        AddressMapper(errorLogger, jsonConverter)

    /**
     * Depends on the AddressMapper from provideAddressMapper, which needs the JsonConverter, so
     * this chain also rests on the Gson from provideGson.
     */
    fun provideAddressRepository(errorLogger: ErrorLogger, mapper: AddressMapper): PlaceResultMapper =
        PlaceResultMapper(errorLogger, mapper)

    fun provideResourceMapper(resourceUtils: ResourceProvider) = ReferralInfoMapper(resourceUtils)
}
