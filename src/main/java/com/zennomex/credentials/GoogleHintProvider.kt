/*
 * Builds Google hint-picker PendingIntents for an email or phone identifier, after first obtaining
 * a GoogleApiClient that is connected with the Credentials API. connect() wraps the client's
 * asynchronous connection callbacks in a Single and stores a single client in googleApiClient, so
 * later requests reuse it once it is connected. Both request methods take that client, move to the
 * io scheduler and map it to a picker intent. release() disconnects the stored client; a later
 * request then builds a new one, because the stored client is neither connected nor connecting.
 */
package com.zennomex.credentials

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import timber.log.Timber

class GoogleHintProvider(context: Context) : CredentialHintSource {

    private var googleApiClient: GoogleApiClient? = null
    /**
     * The builder is created once with the Credentials API added, so every build() after a release
     * yields a new client with the same configuration.
     */
    private val clientBuilder: GoogleApiClient.Builder = GoogleApiClient.Builder(context)
        .apply {
            addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API)
        }

    /**
     * Emits a connected client in one of three ways: it reuses a stored client that is already
     * connected, attaches to one that is still connecting, or builds, connects and stores a new
     * one. Every emission is guarded by isDisposed, so callbacks that fire after the subscriber
     * has gone are dropped.
     */
    private fun connect(): Single<GoogleApiClient> =
        Single.create { emitter ->
            // Повторно используем уже подключённый клиент
            val client = googleApiClient
            if (client != null && client.isConnected) {
                emitter.takeUnless { it.isDisposed }?.onSuccess(client)
                return@create
            }

            // A client that is still connecting gets the callbacks registered but is not asked to
            // connect again; a null or idle stored client is replaced by a fresh build.
            val target = client?.takeIf { it.isConnecting } ?: clientBuilder.build()
            target.registerConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnectionSuspended(cause: Int) {
                    Timber.d("GoogleApiClient: connection suspended")
                }

                override fun onConnected(bundle: Bundle?) {
                    Timber.d("GoogleApiClient: connected")
                    emitter.takeUnless { it.isDisposed }?.onSuccess(target)
                }
            })
            target.registerConnectionFailedListener(object : GoogleApiClient.OnConnectionFailedListener {
                override fun onConnectionFailed(result: ConnectionResult) {
                    Timber.e("GoogleApiClient: connection failed")
                    emitter.takeUnless { it.isDisposed }?.onError(
                        IOException("Fail to connect to GoogleApiClient")
                    )
                }
            })

            // Only a newly built client is connected and stored; the reference comparison tells it
            // apart from a reused client that is still connecting.
            if (target !== client) {
                target
                    .also { it.connect() }
                    .also { googleApiClient = it }
            }
        }

    /**
     * The hint request enables email identifiers and limits the account types to the five provider
     * origins listed.
     */
    override fun requestSocialHint(): Single<PendingIntent> =
        connect()
            .observeOn(Schedulers.io())
            .map { client ->
                com.google.android.gms.auth.api.Auth.CredentialsApi.getHintPickerIntent(
                    client,
                    HintRequest.Builder()
                        .setEmailAddressIdentifierSupported(true)
                        .setAccountTypes(
                            "https://www.facebook.com",
                            "https://accounts.google.com",
                            "https://login.live.com",
                            "https://twitter.com",
                            "https://login.yahoo.com"
                        )
                        .build())
            }

    /**
     * Same flow as requestSocialHint, but the hint request enables only phone-number identifiers.
     */
    override fun requestPhoneHint(): Single<PendingIntent> =
        connect()
            .observeOn(Schedulers.io())
            .map { client ->
                com.google.android.gms.auth.api.Auth.CredentialsApi.getHintPickerIntent(
                    client,
                    HintRequest.Builder()
                        .setPhoneNumberIdentifierSupported(true)
                        .build())
            }

    override fun release() {
        googleApiClient?.disconnect()
    }
}
