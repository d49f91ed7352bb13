package com.zennomex.repository.auth

import com.zennomex.AppTest
import com.zennomex.api.request.CheckPhoneRequest
import com.zennomex.api.request.UpdateClientInfoRequest
import com.zennomex.auth.ClientInfoStore
import com.zennomex.data.network.ApiRepository
import com.zennomex.fromGraph
import com.zennomex.preferences.ClientPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * The client account against the backend stand-in, through the app's own ClientInfoRepositoryImpl and
 * ApiRepository: loaded by getclientinfo with the capabilities (getcapabilities), changed by updateclientinfo,
 * signed out by v2/sign_out after the token-revoked answer made the app fetch its JWT and repeat the call.
 */
@RunWith(RobolectricTestRunner::class)
class ClientInfoRepositoryImplTest : AppTest() {

    @Test
    fun clientInfoIsLoadedChangedAndSignedOut() {
        val apiRepository = fromGraph<ApiRepository>("apiRepository")
        val clientPrefs = fromGraph<ClientPrefs>("clientPrefs")
        val repository = fromGraph<ClientInfoStore>("clientInfoStore")
        val phone = "79001234567"
        apiRepository.registerUser(phone, "brand", "model", "15").blockingGet()
        val token = apiRepository.checkPhone(CheckPhoneRequest(phone, backend.smsCode(phone), "session")).blockingGet().authToken
        clientPrefs.setAuthToken(token)
        val observed = repository.observeClientInfo().test()

        val loaded = repository.fetchClientInfo(true).blockingGet()
        assertEquals(token, loaded.authToken)
        assertEquals(true, loaded.capabilities?.isUseTracker)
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
}
