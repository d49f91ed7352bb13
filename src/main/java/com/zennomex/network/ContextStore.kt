/*
 * Tracks whether the server can be reached by combining Android network state events with a TCP
 * socket check. startObserving subscribes to ReactiveNetwork connectivity events on the io
 * scheduler, turns each into a ConnectionState through checkInternetConnection and mapState, and
 * pushes it into stateStore; observeState hands readers that relay. stopObserving disposes the
 * subscription, and startObserving will not subscribe again while the previous one is live.
 * observeInternetState is a separate one-shot check that does not touch stateStore.
 */
package com.zennomex.network

import android.content.Context
import android.net.NetworkInfo
import com.zennomex.rx.BehaviorRelay
import com.zennomex.util.disposeSafely
import com.zennomex.util.isNullOrDisposed
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Проверяет состояние реальной связи с сервером
 */
class ContextStore(private val context: Context) {
    /**
     * Internet checks go through SocketConnectionChecker to the ping_host setting with a 5 s connect timeout
     * from requestTimeoutMillis.
     */
    private val connectivityClient = InternetObservingSettings.builder()
        .host(context.getString(R.string.ping_host))
        .port(context.resources.getInteger(R.integer.ping_port))
        .timeout(requestTimeoutMillis.toInt())
        .strategy(SocketConnectionChecker())
        .build()
    /**
     * Subscription created by startObserving and disposed by stopObserving.
     */
    private var stateDisposable: Disposable? = null
    /**
     * Receives each derived state through accept; readers get it through observeState.
     */
    private val stateStore: BehaviorRelay<ConnectionState> = BehaviorRelay.create()

    /**
     * The socket result wins over the Android state: DISCONNECTED with a successful check still
     * gives CONNECTED, while CONNECTED with a failed check gives NO_INTERNET_CONNECTION.
     */
    private fun mapState(
        state: NetworkInfo.State,
        internetConnected: Boolean
    ): ConnectionState {
        return when {
            internetConnected -> ConnectionState.CONNECTED
            state == NetworkInfo.State.CONNECTING -> ConnectionState.CONNECTING
            state == NetworkInfo.State.CONNECTED -> ConnectionState.NO_INTERNET_CONNECTION
            else -> ConnectionState.NO_CONNECTION
        }
    }

    private fun checkInternetConnection(): Single<Boolean> {
        return ReactiveNetwork.checkInternetConnectivity(connectivityClient)
    }

    /** Checks the internet connection once and maps the result to a [ConnectionState]. */
    fun observeInternetState(): Single<ConnectionState> {
        return checkInternetConnection().map { internetConnected ->
            if (internetConnected) ConnectionState.CONNECTED
            else ConnectionState.NO_INTERNET_CONNECTION
        }
    }

    fun startObserving() {
        Timber.d("Start network state observing")
        // Stops a second subscription while stateDisposable is still live as judged by
        // isNullOrDisposed; the log line above runs either way.
        if (!isNullOrDisposed(stateDisposable)) return

        // concatMap handles events one at a time, so a newer event waits until the previous check,
        // including any 5 s timer, finishes; any error ends the stream and is only logged, so no
        // states arrive until startObserving subscribes again.
        stateDisposable = ReactiveNetwork.observeNetworkConnectivity(context.applicationContext)
            .doOnNext { Timber.d("NETWORK_STATE_CHANGED: $it") }
            .concatMap { connectivity ->
                val state = connectivity.state()
                if (state == NetworkInfo.State.CONNECTED) {
                    checkInternetConnection()
                        .toObservable()
                        .map { mapState(state, it) }
                } else {
                    // For a network that is not CONNECTED, the socket check runs only after
                    // timeoutMillis (5 s), so a CONNECTING event reports CONNECTING, or CONNECTED
                    // if the socket still succeeds.
                    Observable
                        .timer(timeoutMillis, TimeUnit.MILLISECONDS)
                        .flatMap { checkInternetConnection().toObservable() }
                        .map { mapState(state, it) }
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                stateStore::accept,
                Timber::e)
    }

    fun stopObserving() {
        Timber.d("Stop network state observing")
        // stateDisposable is kept, not nulled, so a later startObserving depends on it reading as
        // disposed.
        disposeSafely(stateDisposable)
    }

    fun observeState(): Observable<ConnectionState> {
        return stateStore.observe()
    }

    companion object {
        /**
         * Delay before the socket check for network events that are not CONNECTED.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(5)
        /**
         * Connect timeout handed to connectivityClient as an Int.
         */
        private val requestTimeoutMillis = TimeUnit.SECONDS.toMillis(5)
    }
}
