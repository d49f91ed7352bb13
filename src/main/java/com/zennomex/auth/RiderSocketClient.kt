/*
 * Sends device locations as protobuf frames over one OkHttp WebSocket, opened on first use and
 * authenticated with the stored token. sendLocation builds a LOCATION message; sendMessageOnSocket
 * then gets a socket through initWs and connectWebSocket, which reuse the cached socket and client
 * or create them under the instance lock. The listener logs incoming frames and forgets the cached
 * socket on failure or closing, so the next send reconnects. closeWebSocket and resetClient close
 * the current socket, and resetClient also drops the client so the next connect rereads the ping
 * setting.
 */
package com.zennomex.auth

import android.location.Location
import com.zennomex.preferences.ClientPrefs
import com.zennomex.data.network.LoggingWebSocketListener
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.logger.logEvent
import com.zennomex.logger.socket.WsLoggableEvent
import com.zennomex.logger.socket.WsLoggableProtoMessage
import com.zennomex.util.DeviceHelper
import com.zennomex.util.UrlBuilder
import com.zennomex.util2.LocationSourceMapper
import com.zennomex.util2.StringUtils
import okio.ByteString
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import timber.log.Timber
import main.MessageOuterClass
import main.MessageType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class RiderSocketClient(
        private val okHttpClientBuilder: OkHttpClient.Builder,
        private val baseWsUrl: String,
        private val clientPrefs: ClientPrefs,
        private val errorLogger: ErrorLogger,
        private val appUtils: DeviceHelper,
        private val logger: Logger
) {

    @Volatile
    private var httpClient: OkHttpClient? = null

    @Volatile
    private var webSocket: WebSocket? = null

    /**
     * Numbers outgoing messages from 0 upward; getAndIncrement keeps numbers distinct across
     * threads.
     */
    private val messageCounter = AtomicInteger()

    private fun buildOkHttpClient() = okHttpClientBuilder
            .apply {
                // A missing preference gives 0, which OkHttp treats as no pings.
                val pingIntervalSeconds = clientPrefs.trackerWsPingInterval?.toLong() ?: 0L
                pingInterval(pingIntervalSeconds, TimeUnit.SECONDS)
                Timber.d("OkHttpClient was built with ping prefs: $pingIntervalSeconds")
            }
            .build()

    /**
     * Emits the socket, or completes empty when there is no auth token. Either way it finishes
     * without an error.
     */
    private fun initWs(): Maybe<WebSocket> = Maybe.create { emitter ->
        appUtils.installSecurityProvider()
        val authToken = clientPrefs.authToken
        // Completing empty makes sendMessageOnSocket complete without sending, so sendLocation
        // still reports success.
        if (authToken == null) {
            errorLogger.logMessage("Attempt to open rider websocket without auth token")
            if (emitter.isDisposed.not()) {
                emitter.onComplete()
            }
            return@create
        }
        // Returns as soon as OkHttp has started the connection; OkHttp queues frames sent before
        // the handshake finishes.
        val ws = connectWebSocket(authToken)
        if (emitter.isDisposed.not()) {
            emitter.onSuccess(ws)
        }
    }

    /**
     * Создает соединение с сокетом если его еще нет.
     */
    @Synchronized
    private fun connectWebSocket(authToken: String): WebSocket {
        var result = webSocket
        if (result != null) {
            return result
        }

        // The token travels in the URL, so each new connection uses the token current at that
        // moment.
        val url = UrlBuilder.buildBrowserAuthUrl(baseWsUrl, authToken)
        Timber.d("Connect to websocket: $url")
        val request = Request.Builder().url(url).build()

        // The client is built once and reused for every reconnect until resetClient clears it.
        var cachedClient = httpClient
        if (cachedClient == null) {
            cachedClient = buildOkHttpClient()
            httpClient = cachedClient
        }
        result = cachedClient.newWebSocket(
                request,
                RiderSocketListener()
        )

        webSocket = result
        return result
    }

    fun sendLocation(clientLocation: Location): Completable =

            Single.fromCallable {
                // The message is built before any socket is requested, so a number is used up even
                // when no token is present.
                val locationBuilder = MessageOuterClass.MessageLocation.Location.newBuilder()
                        .setLatitude(clientLocation.latitude)
                        .setLongitude(clientLocation.longitude)
                        .setTime(TimeUnit.MILLISECONDS.toSeconds(clientLocation.time))

                val qualityInfo = MessageOuterClass.MessageLocation.QualityInfo.newBuilder()
                        .setSource(LocationSourceMapper.getLocationSourceType(clientLocation))
                        .setAccuracy(clientLocation.accuracy.toDouble())
                        .build()

                val locationMsg = MessageOuterClass.MessageLocation.newBuilder()
                        .setLocation(locationBuilder.build())
                        .setQualityInfo(qualityInfo)
                        .build()
                        .toByteString()

                // The location is nested as serialized bytes in the body, and the type tells the
                // receiver how to parse it.
                MessageOuterClass.Message.newBuilder()
                        .setBody(locationMsg)
                        .setType(MessageType.LOCATION)
                        .setNumber(messageCounter.andIncrement)
                        .build()
            }
                    .doOnSubscribe { Timber.d("Send client location: $clientLocation") }
                    .flatMapCompletable { sendMessageOnSocket(it) }

    private fun sendMessageOnSocket(message: MessageOuterClass.Message): Completable =
            initWs()
                    .flatMapCompletable { ws ->
                        val dataToSend = message.toByteArray()
                        // Wraps the whole serialized array as one binary frame.
                        ws.send(ByteString.of(dataToSend, 0, dataToSend.size))
                        Timber.v("Message sent: $message")
                        logEvent(logger, WsLoggableEvent(WsLoggableEvent.WsEventType.SEND, ws.request().url().toString(), WsLoggableProtoMessage(message).describe()))
                        Completable.complete()
                    }

    @Synchronized
    private fun clearSocket(closed: WebSocket?) {
        // Only forgets the socket and does not close it; the listener calls this once the
        // connection has failed or is closing. A late callback of an older socket leaves a newer
        // one in place.
        if (webSocket === closed) {
            webSocket = null
        }
    }

    @Synchronized
    fun closeWebSocket() {
        webSocket?.let {
            Timber.d("Rider websocket connection closing")
            // 1000 is the WebSocket normal-closure code.
            it.close(1000, null)
            webSocket = null
        }
    }

    @Synchronized
    fun resetClient() {
        // Clearing the client forces connectWebSocket to rebuild it with the current ping
        // preference.
        httpClient = null
        webSocket?.let {
            Timber.d("Rider websocket connection closing")
            it.close(1000, null)
            webSocket = null
        }
        Timber.d("Rider websocket OkHttpClient was reset")
    }

    inner class RiderSocketListener : LoggingWebSocketListener(logger) {

        override fun onFailure(webSocket: WebSocket?, t: Throwable?, response: Response?) {
            super.onFailure(webSocket, t, response)
            // Forgets this socket only if it is still the cached one, so the next send opens a new
            // connection.
            clearSocket(webSocket)
        }

        override fun onMessage(webSocket: WebSocket?, bytes: ByteString?) {
            bytes?.let {
                val byteArray = bytes.toByteArray()
                handleBinaryMessage(byteArray)
            }
        }

        override fun onMessage(webSocket: WebSocket?, text: String?) {
            text?.let {
                // Text frames are turned into bytes and then handled exactly like binary frames.
                val byteArray = StringUtils.hexToBytes(text)
                handleBinaryMessage(byteArray)
            }
        }

        private fun handleBinaryMessage(byteArray: ByteArray) {
            // Every incoming frame must be a serialized Message.
            val message = MessageOuterClass.Message.parseFrom(byteArray)
            super.logMessage(webSocket, WsLoggableProtoMessage(message).describe())
        }

        override fun onClosing(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosing(webSocket, code, reason)
            // Answers the peer's close with a normal close before forgetting the socket.
            webSocket?.close(1000, null)
            clearSocket(webSocket)
        }
    }
}
