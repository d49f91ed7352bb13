package com.zennomex.retry

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zennomex.api.entities.ApiException
import com.zennomex.api.request.CheckPhoneRequest
import com.zennomex.data.network.ApiRepository
import com.zennomex.di.AppModule
import com.zennomex.di.NetworkModule
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.mapping.ClientInfoMapper
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.startBackend
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * J06: a v2 call answered 401 (token revoked) makes the app fetch a new JWT (v2/public/auth with its
 * auth token) and repeat the call once; when the refresh is refused too, the call fails without
 * further tries. The network layer is wired as di/NetworkModule and AppComponentImpl wire it.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = startBackend(context)
    private val calls = Collections.synchronizedList(mutableListOf<String>())
    private val clientPrefs: ClientPrefs
    private val apiRepository: ApiRepository

    init {
        val errorLogger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ErrorLogger::class.java)) { _, _, _ -> null } as ErrorLogger
        val appModule = AppModule()
        val gson = appModule.provideGson()
        val deviceHelper = DeviceHelper(context, errorLogger)
        val appPrefs = AppPrefs(context, deviceHelper, gson)
        clientPrefs = ClientPrefs(context, gson, ClientInfoMapper())
        val resources = ResourceProvider(context, appPrefs, deviceHelper)
        apiRepository = com.zennomex.apiRepository(backend, appPrefs, clientPrefs, deviceHelper, resources, errorLogger) { calls += it }
    }

    @After
    fun stop() = backend.shutdown()

    @Test
    fun revokedTokenIsRefreshedOnceAndTheCallRepeated() {
        val phone = "79001112233"
        apiRepository.registerUser(phone, "brand", "model", "15").blockingGet()
        clientPrefs.setAuthToken(apiRepository.checkPhone(CheckPhoneRequest(phone, backend.smsCode(phone), "s")).blockingGet().authToken)
        clientPrefs.setJwtToken("revoked")
        calls.clear()

        apiRepository.getAboutLinks("ru", "4.35.777").blockingGet()
        assertEquals(listOf("/api/v2/about_app 401", "/api/v2/public/auth 200", "/api/v2/about_app 200"), calls)
        assertNotEquals("revoked", clientPrefs.jwtToken)

        // the auth token is no longer valid either: one refresh attempt, then the 401 reaches the caller
        clientPrefs.setAuthToken("unknown")
        clientPrefs.setJwtToken("revoked")
        calls.clear()
        apiRepository.getAboutLinks("ru", "4.35.777").test().await()
            .assertError { it is ApiException && it.apiErrorResponse.isTokenRevokedError }
        assertEquals(listOf("/api/v2/about_app 401", "/api/v2/public/auth 401"), calls)
    }
}
