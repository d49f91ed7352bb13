package com.zennomex.retry

import com.zennomex.AppTest
import com.zennomex.api.entities.ApiException
import com.zennomex.api.request.CheckPhoneRequest
import com.zennomex.data.network.ApiRepository
import com.zennomex.fromGraph
import com.zennomex.preferences.ClientPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J06: a v2 call answered 401 (token revoked) makes the app fetch a new JWT (v2/public/auth with its
 * auth token) and repeat the call once; when the refresh is refused too, the call fails without
 * further tries. Through the app's own ApiRepository; the calls as the backend stand-in logs them.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest : AppTest() {

    @Test
    fun revokedTokenIsRefreshedOnceAndTheCallRepeated() {
        val apiRepository = fromGraph<ApiRepository>("apiRepository")
        val clientPrefs = fromGraph<ClientPrefs>("clientPrefs")
        val phone = "79001112233"
        apiRepository.registerUser(phone, "brand", "model", "15").blockingGet()
        clientPrefs.setAuthToken(apiRepository.checkPhone(CheckPhoneRequest(phone, backend.smsCode(phone), "s")).blockingGet().authToken)
        clientPrefs.setJwtToken("revoked")
        var before = backend.calls().size

        apiRepository.getAboutLinks("ru", "4.35.777").blockingGet()
        assertEquals(listOf("about_app 401", "public/auth 200", "about_app 200"), v2Calls(before))
        assertNotEquals("revoked", clientPrefs.jwtToken)

        // the auth token is no longer valid either: one refresh attempt, then the 401 reaches the caller
        clientPrefs.setAuthToken("unknown")
        clientPrefs.setJwtToken("revoked")
        before = backend.calls().size
        apiRepository.getAboutLinks("ru", "4.35.777").test().await()
            .assertError { it is ApiException && it.apiErrorResponse.isTokenRevokedError }
        assertEquals(listOf("about_app 401", "public/auth 401"), v2Calls(before))
    }

    /** The v2 calls answered since the [from]th: route and status code. */
    private fun v2Calls(from: Int) = backend.calls().drop(from).filter { " /api/v2/" in it }
        .map { it.substringAfter("/api/v2/").substringBefore(" ") + " " + it.substringAfter("HTTP/1.1 ").take(3) }
}
