/*
 * Implements address search over one shared WebSocket: a connection attempt starts when the
 * instance is built, and a new one is opened on demand whenever none is held. Each search turns
 * its request into JSON and sends it. It then waits on a relay, fed by the socket listener, for
 * the first response whose query matches the typed text, and maps every returned AddressDto into a
 * place, suggest type and metadata triple. Selection events go out over the same socket without
 * waiting for a reply. The socket field is shared by callers and listener callbacks. It is written
 * only under the instance lock and is cleared when that same socket closes or fails, so the next
 * call reconnects.
 */
package com.zennomex.search

import com.zennomex.api.entities.AddressDto
import com.zennomex.api.entities.AddressSuggestType
import com.zennomex.api.entities.ws.WsSearchAddressMetaData
import com.zennomex.api.entities.ws.WsSearchAddressRequest
import com.zennomex.api.entities.ws.WsSearchEvent
import com.zennomex.api.entities.ws.WsSearchEventData
import com.zennomex.api.entities.ws.WsSearchResponse
import com.zennomex.converter.base.JsonConverter
import com.zennomex.data.network.LoggingWebSocketListener
import com.zennomex.domain.entity.IdentifiedPlaceResult
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.entity.AddressCategory
import com.zennomex.entity.AddressMetricInfo
import com.zennomex.entity.AddressRole
import com.zennomex.errorreporting.Logger
import com.zennomex.logger.logEvent
import com.zennomex.logger.socket.WsLoggableEvent
import com.zennomex.map.LatLng
import com.zennomex.location.provider.LocationProvider
import com.zennomex.mapping.AddressMapper
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.preferences.ClientPrefs
import com.zennomex.rx.EventRelay
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.UrlBuilder
import com.zennomex.util.disposeIfActive
import com.zennomex.navigation.Optional
import com.zennomex.util2.PlaceUtils

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeOnSubscribe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

import pro.taxi777.Taxi777.R

import timber.log.Timber

class WebSocketAddressSearcher(
    private val okHttpClient: OkHttpClient,
    private val locationRepository: LocationProvider,
    private val ordersRepository: OrderRepository,
    private val jsonConverter: JsonConverter,
    private val baseWsSearchUrl: String,
    private val addressMapper: AddressMapper,
    private val clientPrefs: ClientPrefs,
    private val resourceUtils: ResourceProvider,
    private val appUtils: DeviceHelper,
    private val logger: Logger
) : AddressSearcher {

    /**
     * The listener pushes every parsed response into this relay. Concurrent searches share it and
     * each picks out its own reply by query text.
     */
    private val responseBus = EventRelay.create<WsSearchResponse>()
    /**
     * Volatile so the lock-free read in getOrOpenSocket sees the latest value. It is declared
     * before subscription, so it is initialized before that initializer starts a connection that
     * assigns it.
     */
    @Volatile
    private var socket: WebSocket? = null

    /**
     * The emitted socket is ignored here because openSocket stores it in the field itself, and
     * errors are only logged. getOrOpenSocket and close dispose this subscription.
     */
    private val subscription: Disposable =
        openSocket()
            .subscribe(NoOpSocketConsumer, FunctionConsumer(ErrorLogFunction))

    // Reuses the open socket; otherwise drops the initial connection attempt and opens a new one
    private fun getOrOpenSocket(): Single<WebSocket> {
        // Emits the held socket, or completes empty when none is held, which hands control to the
        // switchIfEmpty branch.
        val alreadyCreated = Maybe.create(MaybeOnSubscribe<WebSocket> { emitter ->
            val current = socket
            if (current != null) {
                if (!emitter.isDisposed) emitter.onSuccess(current)
            } else if (!emitter.isDisposed) emitter.onComplete()
        })

        return alreadyCreated.switchIfEmpty(
            Completable.fromAction(Action {
                // Cancels the construction-time attempt before connecting again, so an attempt
                // still in flight does not run alongside the new one.
                disposeIfActive(subscription)
            })
                .andThen(openSocket())
        )
    }

    private fun openSocket(): Single<WebSocket> {
        // The place lookup runs on the io scheduler. If it fails, an empty Optional lets the URL
        // be built without a current location.
        return locationRepository.identifyLastKnownPlace(false)
            .subscribeOn(Schedulers.io())
            .map(PlaceToLocationMapper)
            .onErrorReturnItem(Optional.empty())
            .map { currentLocation ->
                val pickUpLatLng = ordersRepository.getPreparingOrder().pickUpAddress?.latLng
                // The URL also carries the pickup coordinates of the order being prepared and the
                // auth token. An order without a pickup address passes null coordinates.
                UrlBuilder.buildLocationUrl(baseWsSearchUrl, pickUpLatLng, currentLocation.getValue(), 10, clientPrefs.getAuthToken())
            }
            .doOnSuccess { appUtils.installSecurityProvider() }
            .map { url ->
                synchronized(this) {
                    // Checked again under the lock. If another caller stored a socket after the
                    // lock-free check, that socket is returned and no second connection is opened.
                    socket?.let { return@map it }
                    Timber.d("Connect to websocket: $url")
                    val request = Request.Builder()
                        .url(url)
                        .build()
                    // Each new socket gets its own listener. The listener compares against the
                    // field by identity, so callbacks from a replaced socket do not clear a newer
                    // one.
                    val newSocket = okHttpClient.newWebSocket(request, SearchSocketListener())
                    socket = newSocket
                    newSocket
                }
            }
    }

    /**
     * Returns the Boolean from send, which searchAddresses uses to decide whether to wait for a
     * reply. The SEND event is logged with the base URL whatever that result is.
     */
    private fun sendAndLog(socket: WebSocket, message: String) =
        socket
            .send(message)
            .also {
                logEvent(
                    logger,
                    WsLoggableEvent(
                        WsLoggableEvent.WsEventType.SEND,
                        baseWsSearchUrl,
                        message
                    )
                )
            }

    override fun searchAddresses(
        addressText: String,
        isFirstAddress: Boolean,
        addressKind: AddressRole,
        source: PlaceObject?,
        destination: PlaceObject?
    ): Single<List<Triple<PlaceObject, AddressSuggestType, WsSearchAddressMetaData>>> {
        // Replies are collected from before the request goes out, so an answer that comes at once is not missed.
        val replies = responseBus.observe().replay()
        val collecting = replies.connect()
        // The replay connection is disposed in doFinally when the search succeeds, fails or is
        // cancelled, so the buffer stops collecting.
        return getOrOpenSocket()
            .map { socket ->
                val srcLat = source?.latLng?.latitude
                val srcLon = source?.latLng?.longitude
                val dstLat = destination?.latLng?.latitude
                val dstLon = destination?.latLng?.longitude
                val request =
                    WsSearchAddressRequest(addressText, isFirstAddress, addressKind.queryValue, srcLat, srcLon, dstLat, dstLon)
                Timber.d("Search request: $request")
                jsonConverter.toJson(request)?.let { sendAndLog(socket, it) }
            }
            .flatMap { success ->
                if (success == true) {
                    // Only a true send result leads to waiting. The first buffered or later
                    // response whose trimmed query equals the trimmed text is taken; for example,
                    // a reply for "Main st" matches a search for " Main st ", and replies to other
                    // queries are skipped.
                    replies
                            .filter { it.query.trim() == addressText.trim() }
                            .firstOrError()
                } else Single.error<WsSearchResponse>(IllegalStateException("Request can not be added in queue"))
            }
            .doFinally(collecting::dispose)
            .map(ResponseDataMapper)
            .toObservable()
            .flatMapIterable(ListPassthrough)
            .map { data ->
                var category = AddressCategory.fromIdType(data.idType)
                // Category precedence works as follows. userAddressType 2 turns only an
                // unspecified category into FAVORITE, while userAddressType 1 turns any category
                // into LAST_ADDRESS. For example, an idType mapping to NOT_SPECIFIED gives
                // FAVORITE with userAddressType 2, and gives LAST_ADDRESS with 1.
                if (category == AddressCategory.NOT_SPECIFIED) {
                    if (data.userAddressType == 2) category = AddressCategory.FAVORITE
                }
                if (data.userAddressType == 1) category = AddressCategory.LAST_ADDRESS
                // The first two non-blank values among name, shortAddress, formattedArea and
                // locality become the title and the description. For example, name null,
                // shortAddress "Main 5", formattedArea "" and locality "Town" give title "Main 5"
                // and description "Town". With no filled value, the title falls back to the
                // unknown-address string and the description is null.
                val filledAddressTokens = listOf(data.name, data.shortAddress, data.formattedArea, data.locality)
                    .filter { !it.isNullOrBlank() }
                val addressTitle = filledAddressTokens.getOrNull(0)
                val addressDescription = filledAddressTokens.getOrNull(1)
                val metaData = WsSearchAddressMetaData(
                    addressText,
                    data.formattedAddress,
                    data.sourcePlaceId,
                    category,
                    data.sourceName,
                    addressTitle ?: resourceUtils.getString(R.string.unknown_address),
                    addressDescription,
                    data.distance
                )
                // Results keep the order of data in the response, because flatMapIterable, map and
                // toList preserve it. An empty data list gives an empty result.
                Triple(
                    PlaceUtils.placeFromAddressDto(data, addressMapper),
                    data.addressSuggestType,
                    metaData
                )
            }
            .toList()
    }

    /**
     * Completes once the event has been passed to send, and the send result is not checked. If the
     * event does not convert to JSON, nothing is sent. A null addressKind or screenName goes out
     * as an empty string.
     */
    override fun sendItemSelected(wsSearchAddressMetaData: WsSearchAddressMetaData, addressMetricInfo: AddressMetricInfo): Completable {
        return getOrOpenSocket()
            .doOnSuccess { socket ->
                val data = WsSearchEventData(
                    wsSearchAddressMetaData.query,
                    wsSearchAddressMetaData.formattedAddress,
                    wsSearchAddressMetaData.sourceName,
                    wsSearchAddressMetaData.sourcePlaceId,
                    addressMetricInfo.addressKind?.queryValue ?: "",
                    addressMetricInfo.pickPosition,
                    addressMetricInfo.screenName ?: "",
                    addressMetricInfo.actionCount,
                    addressMetricInfo.timeElapsed
                )
                val event = WsSearchEvent(data)
                jsonConverter.toJson(event)?.let {
                    Timber.d("Ws send item selected: $it")
                    sendAndLog(socket, it)
                }
            }
            .ignoreElement()
    }

    /**
     * First disposes the construction-time attempt, then closes the held socket under the lock
     * with status 1000, the WebSocket normal-closure code. Because the field is then null, the
     * next search or event opens a new connection.
     */
    override fun close() {
        disposeIfActive(subscription)
        synchronized(this) {
            socket?.let {
                Timber.d("Ws connection closing")
                it.close(1000, null)
                socket = null
            }
        }
    }

    private object NoOpSocketConsumer : Consumer<WebSocket> {
        override fun accept(t: WebSocket) = Unit
    }

    private object ErrorLogFunction : Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) = Timber.e(p1)
    }

    private object ResponseDataMapper : Function<WsSearchResponse, List<AddressDto>> {
        override fun apply(resp: WsSearchResponse) = resp.data
    }

    /**
     * This identity mapping lets flatMapIterable emit each AddressDto of a response as a separate
     * item.
     */
    private object ListPassthrough : Function<List<AddressDto>, List<AddressDto>> {
        override fun apply(resp: List<AddressDto>) = resp
    }

    /**
     * Wraps the place's coordinates in an Optional. An empty Optional, supplied on lookup failure,
     * stands for an unknown location.
     */
    private object PlaceToLocationMapper : Function<IdentifiedPlaceResult, Optional<LatLng>> {
        override fun apply(t: IdentifiedPlaceResult) = Optional(t.place.latLng)
    }

    inner class SearchSocketListener : LoggingWebSocketListener(logger) {
        /**
         * Logs with the field's socket rather than the callback's, then publishes to responseBus,
         * where waiting searches filter it.
         */
        private fun dispatchResponse(response: WsSearchResponse) {
            super.logMessage(socket, response.toString())
            responseBus.accept(response)
        }

        /**
         * Answers the server's close with status 1000. The field is cleared only when it still
         * holds this socket, so a newer connection is kept.
         */
        override fun onClosing(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosing(webSocket, code, reason)
            webSocket?.close(1000, null)
            synchronized(this@WebSocketAddressSearcher) { if (socket === webSocket) socket = null }
        }

        override fun onMessage(webSocket: WebSocket?, text: String?) {
            text?.let { dispatchResponse(jsonConverter.fromJson(it, WsSearchResponse::class.java)) }
        }

        /**
         * Binary frames are decoded as UTF-8 and then parsed the same way as text frames.
         */
        override fun onMessage(webSocket: WebSocket?, bytes: ByteString?) {
            bytes?.utf8()
                ?.let { dispatchResponse(jsonConverter.fromJson(it, WsSearchResponse::class.java)) }
        }

        override fun onFailure(webSocket: WebSocket?, t: Throwable?, response: Response?) {
            super.onFailure(webSocket, t, response)
            // Uses the same identity check as onClosing, so a failure on an old socket leaves a
            // newer one in place.
            synchronized(this@WebSocketAddressSearcher) { if (socket === webSocket) socket = null }
        }

    }

}
