/*
 * Builds the HTTP and WebSocket layer. An OkHttpClient.Builder gets logging, header and auth
 * interceptors. It is then either built into one OkHttpClient, which feeds Retrofit and the search
 * socket, or handed unbuilt to the driver, order and rider socket clients. A shared
 * Retrofit.Builder carries the call adapter, converters and client, and each Retrofit API factory
 * sets one of the three constructor URLs on it just before building. WebSocket base URLs come from
 * string resources instead of the constructor.
 */
package com.zennomex.di

import android.content.Context
import com.zennomex.auth.RiderSocketClient
import com.zennomex.configureClient
import com.zennomex.converter.WsOrderResponseParser
import com.zennomex.converter.base.EnumStringConverterFactory
import com.zennomex.converter.base.JsonConverter
import com.zennomex.data.network.AuthHeaderInterceptor
import com.zennomex.data.network.ZennomexApi
import com.zennomex.data.network.HeaderInterceptor
import com.zennomex.data.network.MobilePushApi
import com.zennomex.data.network.WsSearchApi
import com.zennomex.data.network.ApiResponseChecker
import com.zennomex.driver.tracking.DriverWebSocketClient
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.location.provider.LocationProvider
import com.zennomex.mapping.AddressMapper
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.orders.internal.OrderWebSocketClient
import com.zennomex.preferences.ClientPrefs
import com.zennomex.search.AddressSearcher
import com.zennomex.search.WebSocketAddressSearcher
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util2.StringUtils
import com.zennomex.network.ContextStore
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor
import pro.taxi777.Taxi777.R
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The three URLs feed only the Retrofit factories: zennomexApiUrl for ZennomexApi,
 * mobilePushApiUrl for MobilePushApi and wsSearchApiUrl for WsSearchApi.
 */
class NetworkModule(
    private val zennomexApiUrl: String,
    private val wsSearchApiUrl: String,
    private val mobilePushApiUrl: String
) {

    // Writes HTTP log lines to OkHttp's platform log at INFO level.
    object PlatformHttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            // Each line goes through StringUtils.unescapeJava first, then to the platform log with
            // no throwable attached.
            val unescaped = StringUtils.unescapeJava(message)
            Platform.get().log(Platform.INFO, unescaped, null)
        }
    }

    /**
     * Lets Retrofit interface methods return RxJava 2 types such as Single or Observable.
     */
    fun provideRxCallAdapterFactory(): CallAdapter.Factory {
        return RxJava2CallAdapterFactory.create()
    }

    fun provideZennomexApi(retrofit: Retrofit): ZennomexApi {
        return retrofit.create(ZennomexApi::class.java)
    }

    fun provideDriversWsClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        resourceUtils: ResourceProvider,
        clientPrefs: ClientPrefs,
        errorLogger: ErrorLogger,
        appUtils: DeviceHelper,
        logger: Logger
    ): DriverWebSocketClient {
        // The driver socket URL is a string resource, so the constructor URLs do not affect it.
        val baseUrl = resourceUtils.getString(R.string.base_ws_drivers_url)
        return DriverWebSocketClient(
            okHttpClientBuilder,
            baseUrl,
            clientPrefs,
            errorLogger,
            appUtils,
            logger
        )
    }

    fun provideHttpLoggingInterceptor(logger: HttpLoggingInterceptor.Logger): HttpLoggingInterceptor {
        // Level.NONE makes the interceptor log nothing. The logger passed in only receives output
        // once the level is raised.
        val loggingInterceptor = HttpLoggingInterceptor(logger).setLevel(HttpLoggingInterceptor.Level.NONE)
        return loggingInterceptor
    }

    fun provideHttpLogger(): HttpLoggingInterceptor.Logger {
        return PlatformHttpLogger
    }

    @JvmName("provideRetrofitBuilder") internal fun provideRetrofitBuilder(okHttpClient: OkHttpClient,
                               callAdapterFactory: CallAdapter.Factory,
                               converterFactory: Converter.Factory,
                               enumConverterFactory: EnumStringConverterFactory): Retrofit.Builder {
        // Retrofit asks converter factories in the order they were added. converterFactory
        // therefore handles any type it supports, and enumConverterFactory only gets the types it
        // declines. No base URL is set here.
        return Retrofit.Builder()
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(converterFactory)
            .addConverterFactory(enumConverterFactory)
            .client(okHttpClient)
    }

    /**
     * baseUrl changes the shared builder, so each API factory sets its own URL right before
     * build() instead of relying on an earlier setting.
     */
    fun provideMobilePushApi(builder: Retrofit.Builder): MobilePushApi {
        return builder
            .baseUrl(mobilePushApiUrl)
            .build()
            .create(MobilePushApi::class.java)
    }

    fun provideResourceSource(resourceUtils: ResourceProvider): ApiResponseChecker {
        return ApiResponseChecker(resourceUtils)
    }

    fun provideContextStore(context: Context): ContextStore {
        return ContextStore(context)
    }

    /**
     * build() copies the builder's settings, so changes made to the builder afterwards do not
     * reach this client.
     */
    fun provideOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient {
        return builder.build()
    }

    fun provideOkHttpClientBuilder(userDataInterceptor: HeaderInterceptor,
                                   authInterceptor: AuthHeaderInterceptor,
                                   httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient.Builder {
        // OkHttp runs application interceptors in the order added. The logging interceptor
        // therefore sees each request before the header and auth interceptors act on it, and sees
        // each response after they return. configureClient runs last, with all three interceptors
        // already on the builder.
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(userDataInterceptor)
            .addInterceptor(authInterceptor)
            .also { configureClient(it) }
    }

    @JvmName("provideWsOrderClient") internal fun provideWsOrderClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        resourceUtils: ResourceProvider,
        wsOrderResponseParser: WsOrderResponseParser,
        clientPrefs: ClientPrefs,
        errorLogger: ErrorLogger,
        appUtils: DeviceHelper,
        logger: Logger
    ): OrderWebSocketClient {

        val baseWsUrl = resourceUtils.getString(R.string.base_ws_order_url)

        return OrderWebSocketClient(
            okHttpClientBuilder,
            baseWsUrl,
            wsOrderResponseParser,
            clientPrefs,
            errorLogger,
            appUtils,
            logger
        )

    }

    /**
     * The Retrofit instance behind provideZennomexApi.
     */
    fun provideZennomexRetrofit(builder: Retrofit.Builder): Retrofit {
        return builder
            .baseUrl(zennomexApiUrl)
            .build()
    }


    fun provideWsRiderClient(okHttpClientBuilder: OkHttpClient.Builder,
                             resourceUtils: ResourceProvider,
                             clientPrefs: ClientPrefs,
                             errorLogger: ErrorLogger,
                             appUtils: DeviceHelper,
                             logger: Logger): RiderSocketClient {
        return RiderSocketClient(
            okHttpClientBuilder,
            resourceUtils.getString(R.string.base_ws_rider_url),
            clientPrefs,
            errorLogger,
            appUtils,
            logger)
    }

    /**
     * wsSearchApiUrl here is separate from the base_ws_search_url resource that
     * provideWsSearchClient reads.
     */
    fun provideWsSearchApi(builder: Retrofit.Builder): WsSearchApi {
        return builder
            .baseUrl(wsSearchApiUrl)
            .build()
            .create(WsSearchApi::class.java)
    }

    /**
     * Unlike the other socket clients, this one takes the built OkHttpClient, so it uses the
     * interceptor chain as it stood when provideOkHttpClient built it.
     */
    fun provideWsSearchClient(
        okHttpClient: OkHttpClient,
        locationRepository: LocationProvider,
        ordersRepository: OrderRepository,
        jsonConverter: JsonConverter,
        addressMapper: AddressMapper,
        clientPrefs: ClientPrefs,
        resourceUtils: ResourceProvider,
        appUtils: DeviceHelper,
        logger: Logger
    ): AddressSearcher {
        val searchUrl = resourceUtils.getString(R.string.base_ws_search_url)

        return WebSocketAddressSearcher(
            okHttpClient,
            locationRepository,
            ordersRepository,
            jsonConverter,
            searchUrl,
            addressMapper,
            clientPrefs,
            resourceUtils,
            appUtils,
            logger
        )
    }

}
