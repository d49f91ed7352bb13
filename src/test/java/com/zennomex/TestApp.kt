package com.zennomex

import android.content.Context
import android.net.Uri
import android.os.Looper
import backend.BackendServer
import androidx.test.core.app.ApplicationProvider
import com.zennomex.data.network.ApiRepository
import com.zennomex.data.network.AuthHeaderInterceptor
import com.zennomex.data.network.AuthRepository
import com.zennomex.data.network.HeaderInterceptor
import com.zennomex.data.network.NetworkResponseMapper
import com.zennomex.data.network.WebRequestDecorator
import com.zennomex.di.AppModule
import com.zennomex.di.NetworkModule
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.mapping.LogItemMapper
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.retry.TokenRevokeRetryTransformer
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.di.ComponentProvider
import com.zennomex.di.TypedStore
import org.junit.After
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import pro.taxi777.Taxi777.R
import java.time.Duration

/**
 * The backend stand-in, listening where the app's URLs and time server point (the build sets the ports). Each test's app is a
 * new process on a phone, but Robolectric keeps the static ComponentProvider of earlier tests: the screen
 * components it cached from their apps' graphs are dropped first. Frames come at the display's pace, not all
 * at once whenever the looper idles (an endless animation of a screen would keep the looper busy forever).
 */
fun startBackend(app: Context): BackendServer {
    ShadowChoreographer.setPaused(true)
    (ComponentProvider::class.java.getDeclaredField("store").apply { isAccessible = true }
        .get(ComponentProvider) as TypedStore).values.clear()
    return BackendServer().start(Uri.parse(app.getString(R.string.api_base_url)).port)
        .startTimeServer(app.resources.getInteger(R.integer.ntp_port))
}

/**
 * Lets the main looper run, a little at a time, until [done] holds: the app's server calls answer on
 * OkHttp's and Rx's threads and post back to it. Fails after [seconds].
 */
fun idleUntil(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "not done within $seconds s" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/**
 * A test class's app and the backend stand-in it starts ([startBackend]). After each test the activities
 * it opened are destroyed, as their screens' components are released then, and the backend is shut down.
 * The app's process ends with the test on a phone: the timers and polls it left on Rx's pools stop with it.
 */
abstract class AppTest {

    protected val app = ApplicationProvider.getApplicationContext<CMApplication>()
    protected val backend = startBackend(app)

    /** The activities a test opened: destroyed after it, as their screens' components are released then. */
    protected val shown = mutableListOf<ActivityController<*>>()

    @After
    fun stopApp() {
        shown.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.shutdown()
        Schedulers.shutdown()
        Schedulers.start()
    }
}

/**
 * The app's ApiRepository, made as di/NetworkModule and AppModule make it, against [backend]; [onCall]
 * sees each answer as the request's path and the response code.
 */
fun apiRepository(
    backend: BackendServer, appPrefs: AppPrefs, clientPrefs: ClientPrefs, deviceHelper: DeviceHelper,
    resources: ResourceProvider, errorLogger: ErrorLogger, onCall: (String) -> Unit = {}
): ApiRepository {
    val appModule = AppModule()
    val gson = appModule.provideGson()
    val base = backend.baseUrl()
    val network = NetworkModule(base + "api/", base + "search-api/", base + "push-api/")
    val builder = network.provideOkHttpClientBuilder(
        HeaderInterceptor(appPrefs, clientPrefs), AuthHeaderInterceptor(appPrefs, clientPrefs),
        network.provideHttpLoggingInterceptor(network.provideHttpLogger())
    ).addInterceptor { chain -> chain.proceed(chain.request()).also { onCall("${chain.request().url().encodedPath()} ${it.code()}") } }
    val retrofit = network.provideRetrofitBuilder(
        network.provideOkHttpClient(builder), network.provideRxCallAdapterFactory(),
        appModule.provideConverterFactory(gson), appModule.provideConverterBase()
    )
    val api = network.provideZennomexApi(network.provideZennomexRetrofit(retrofit))
    val mapper = NetworkResponseMapper(appModule.provideJsonConverter(gson), deviceHelper, resources, errorLogger)
    val decorator = WebRequestDecorator(clientPrefs, appPrefs, resources)
    val authRepository = AuthRepository(mapper, api, clientPrefs, decorator, errorLogger)
    return ApiRepository(
        api, network.provideWsSearchApi(retrofit), network.provideMobilePushApi(retrofit), mapper,
        network.provideResourceSource(resources), appPrefs, clientPrefs, deviceHelper, TimeUtils(errorLogger),
        decorator, authRepository, TokenRevokeRetryTransformer(clientPrefs, authRepository), LogItemMapper(gson), errorLogger
    )
}
