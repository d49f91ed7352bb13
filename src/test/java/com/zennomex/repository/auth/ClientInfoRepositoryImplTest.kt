package com.zennomex.repository.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.zennomex.api.request.CheckPhoneRequest
import com.zennomex.api.request.UpdateClientInfoRequest
import com.zennomex.data.network.ApiRepository
import com.zennomex.di.AppModule
import com.zennomex.di.NetworkModule
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.logger.AppLogger
import com.zennomex.mapping.ClientInfoMapper
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.lang.reflect.Proxy

/**
 * The client account against the backend stand-in, through the app's own ApiRepository wired as
 * di/NetworkModule wires it: loaded by getclientinfo, changed by updateclientinfo, signed out by
 * v2/sign_out after the token-revoked answer made the app fetch its JWT and repeat the call.
 */
@RunWith(RobolectricTestRunner::class)
class ClientInfoRepositoryImplTest {

    private val backend = BackendServer().start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val errorLogger = stub<ErrorLogger>()
    private val appModule = AppModule()
    private val gson = appModule.provideGson()
    private val deviceHelper = DeviceHelper(context, errorLogger)
    private val appPrefs = AppPrefs(context, deviceHelper, gson)
    private val clientPrefs = ClientPrefs(context, gson, ClientInfoMapper())
    private val resources = ResourceProvider(context, appPrefs, deviceHelper)
    private val repository: ClientInfoRepositoryImpl
    private val apiRepository: ApiRepository

    init {
        apiRepository = com.zennomex.apiRepository(backend, appPrefs, clientPrefs, deviceHelper, resources, errorLogger)
        repository = ClientInfoRepositoryImpl(
            clientPrefs, apiRepository, appPrefs, ClientInfoMapper(), stub<AppLogger>(), errorLogger, stub<Logger>()
        )
    }

    @After
    fun stopBackend() = backend.shutdown()

    @Test
    fun clientInfoIsLoadedChangedAndSignedOut() {
        val phone = "79001234567"
        apiRepository.registerUser(phone, "brand", "model", "15").blockingGet()
        val token = apiRepository.checkPhone(CheckPhoneRequest(phone, backend.smsCode(phone), "session")).blockingGet().authToken
        clientPrefs.setAuthToken(token)
        val observed = repository.observeClientInfo().test()

        val loaded = repository.fetchClientInfo(true).blockingGet()
        assertEquals(token, loaded.authToken)
        assertTrue(repository.isLocationEnabled())
        assertEquals(loaded, repository.fetchClientInfo(false).blockingGet())

        assertTrue(repository.updateClientInfo(UpdateClientInfoRequest.newChangeOnlyFilledRequest(name = "Anna")).blockingGet())
        assertEquals("Anna", repository.fetchClientInfo(false).blockingGet().name)
        observed.assertValueCount(2)

        // No JWT is held yet, so v2/sign_out first answers "token revoked".
        repository.flushClientInfo().blockingAwait()
        assertFalse(repository.isLocationEnabled())
        assertNull(clientPrefs.authToken)
        // Signed out on the server as well: the old token no longer loads the client.
        clientPrefs.setAuthToken(token)
        repository.fetchClientInfo(true).test().await().assertError(HttpException::class.java)
    }

    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
}
