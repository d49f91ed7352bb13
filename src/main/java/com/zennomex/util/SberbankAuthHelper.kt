/*
 * Supports a PKCE login through an external app. createPkce produces a random verifier and its
 * SHA-256 challenge. buildAuthUri puts that challenge into a custom-scheme login URI, together
 * with the client settings. parseAuthResult then pulls the code and state out of the redirect. The
 * caller must keep the verifier from createPkce, because only the challenge leaves the device. The
 * helper keeps no fields, so the calls can be repeated freely.
 */
package com.zennomex.util

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.zennomex.domain.entity.sberbank.SberbankAuthConfigsWithPkce
import com.zennomex.domain.entity.sberbank.SberbankAuthorizationResult
import com.zennomex.domain.entity.sberbank.SberbankPkce
import com.zennomex.errorlogging.ErrorLogger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import kotlin.text.Charsets.UTF_8

class SberbankAuthHelper(
    context: Context,
    errorLogger: ErrorLogger
) {

    /**
     * Hashes the UTF-8 bytes and encodes the digest without padding, line breaks, '+' or '/'. A
     * 32-byte SHA-256 digest gives 43 characters.
     */
    @Throws(NoSuchAlgorithmException::class)
    private fun sha256Base64(input: String, type: String?): String {
        val messageDigest = MessageDigest.getInstance(type)
        messageDigest.update(input.toByteArray(UTF_8))
        return Base64.encodeToString(messageDigest.digest(), android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP or android.util.Base64.URL_SAFE)
    }

    /**
     * 64 random bytes encode to 86 URL-safe characters without padding.
     */
    private fun generateCodeVerifier(): String {
        val nextBytes = ByteArray(64)
        val sr = SecureRandom()
        sr.nextBytes(nextBytes)
        return Base64.encodeToString(nextBytes, android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP or android.util.Base64.URL_SAFE)
    }

    /**
     * The challenge and its method come from the pkce object, so createPkce must run first.
     */
    fun buildAuthUri(sberbankAuthConfigsWithPkce: SberbankAuthConfigsWithPkce): Uri {
        return Uri.Builder()
            .scheme("sberbankidlogin")
            .authority("sberbankid")
            .appendQueryParameter("client_id", sberbankAuthConfigsWithPkce.sberbankAuthConfigs.clientId)
            .appendQueryParameter("state", sberbankAuthConfigsWithPkce.sberbankAuthConfigs.state)
            .appendQueryParameter("nonce", sberbankAuthConfigsWithPkce.sberbankAuthConfigs.nonce)
            .appendQueryParameter("scope", sberbankAuthConfigsWithPkce.sberbankAuthConfigs.scope)
            .appendQueryParameter("redirect_uri", sberbankAuthConfigsWithPkce.sberbankAuthConfigs.redirectUri)
            .appendQueryParameter("code_challenge", sberbankAuthConfigsWithPkce.sberbankPkce.codeChallenge)
            .appendQueryParameter("code_challenge_method", sberbankAuthConfigsWithPkce.sberbankPkce.codeChallengeMethod)
            .build()
    }

    fun parseAuthResult(url: String): SberbankAuthorizationResult? {
        val uri = Uri.parse(url)
        val code = uri.getQueryParameter("code")
        val state = uri.getQueryParameter("state")
        // If either value is missing or blank, the result is null rather than a partial result.
        return if (code.isNullOrBlank() || state.isNullOrBlank()) {
            null
        } else {
            SberbankAuthorizationResult(code, state)
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    fun createPkce(): SberbankPkce {
        val codeVerifier = generateCodeVerifier()
        val codeChallenge = sha256Base64(codeVerifier, "SHA-256")
        // S256 tells the server that the challenge is the SHA-256 hash of the verifier.
        val codeChallengeMethod = "S256"
        return SberbankPkce(codeVerifier, codeChallenge, codeChallengeMethod)
    }
}
