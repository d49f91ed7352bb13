package com.zennomex.credentials

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import e.a.c0
import java.io.IOException
import k.a.a_2

class GoogleHintProvider(context: Context) : CredentialHintSource {

    private var googleApiClient: GoogleApiClient? = null
    private val clientBuilder: GoogleApiClient.Builder = GoogleApiClient.Builder(context)
        .apply {
            addApi(com.google.android.gms.auth.a.a_2.e)
        }

    private fun connect(): c0<GoogleApiClient> =
        c0.f { emitter ->
            // Повторно используем уже подключённый клиент
            val client = googleApiClient
            if (client != null && client.o()) {
                emitter.takeUnless { it.isDisposed }?.a(client)
                return@f
            }

            clientBuilder.addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnectionSuspended(cause: Int) {
                    a_2.a("GoogleApiClient: connection suspended")
                }

                override fun onConnected(bundle: Bundle?) {
                    a_2.a("GoogleApiClient: connected")
                    emitter.takeUnless { it.isDisposed }?.also {
                        googleApiClient?.let(emitter::a)
                    }
                }
            })
            clientBuilder.addOnConnectionFailedListener(object : GoogleApiClient.OnConnectionFailedListener {
                override fun onConnectionFailed(result: ConnectionResult) {
                    a_2.b("GoogleApiClient: connection failed")
                    emitter.takeUnless { it.isDisposed }?.onError(
                        IOException("Fail to connect to GoogleApiClient")
                    )
                }
            })

            clientBuilder.build()
                .also { it.f() }
                .also { googleApiClient = it }
        }

    override fun requestSocialHint(): c0<PendingIntent> =
        connect()
            .z(e.a.q0.a_2.c())
            .y { client ->
                com.google.android.gms.auth.a.a_2.g.a(
                    client,
                    HintRequest.Builder()
                        .c(true)
                        .setAccountTypes(
                            "https://www.facebook.com",
                            "https://accounts.google.com",
                            "https://login.live.com",
                            "https://twitter.com",
                            "https://login.yahoo.com"
                        )
                        .build())
            }

    override fun requestPhoneHint(): c0<PendingIntent> =
        connect()
            .z(e.a.q0.a_2.c())
            .y { client ->
                com.google.android.gms.auth.a.a_2.g.a(
                    client,
                    HintRequest.Builder()
                        .d(true)
                        .build())
            }

    override fun release() {
        googleApiClient?.g()
    }
}
