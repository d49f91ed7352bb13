/*
 * Implements ReactiveNetwork's InternetObservingStrategy by opening a plain TCP socket to host and
 * port instead of making an HTTP request. checkInternetConnectivity validates its arguments at
 * call time, then on the io scheduler runs connectSocket, which strips a scheme prefix, connects
 * within the timeout and closes the socket on every path. A completed connect gives true; any
 * IOException gives false. observeInternetConnectivity repeats that single check on a timer, and
 * ContextStore uses this class through its InternetObservingSettings.
 */
package com.zennomex.network

import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingStrategy
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.error.ErrorHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit

class SocketConnectionChecker  : InternetObservingStrategy {

    /**
     * Arguments are checked before the Single is built, so a blank host, a port or timeout of zero
     * or below, or a null listener throws IllegalArgumentException straight to the caller instead
     * of arriving as a Single error.
     */
    override fun checkInternetConnectivity(host: String?, port: Int, timeoutMs: Int,
                       maxResponseLength: Int, listener: ErrorHandler?): Single<Boolean> {

        val requiredHost = requireHost(host)
        val requiredPort = requirePort(port)
        val requiredTimeout = requireTimeout(timeoutMs)
        val requiredListener = requireListener(listener)

        // Subscribing on io makes andThen subscribe the Single.create body on an io thread, so the
        // blocking connect never runs on the subscriber's thread.
        return Completable.complete()
            .subscribeOn(Schedulers.io())
            .andThen(
                Single.create { emitter ->
                    val isConnected = connectSocket(
                        requiredHost,
                        requiredPort,
                        requiredTimeout,
                        requiredListener
                    )

                    // If the subscriber disposed while connect was blocking, the result is
                    // dropped.
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(isConnected)
                    }
                }
            )
    }

    /**
     * Repeats the socket check every intervalInMs, first after initialIntervalInMs, and emits
     * only changes of the result.
     */
    override fun observeInternetConnectivity(initialIntervalInMs: Int, intervalInMs: Int, host: String?, port: Int,
                       timeoutInMs: Int, httpResponse: Int, errorHandler: ErrorHandler?): Observable<Boolean> {
        return Observable.interval(initialIntervalInMs.toLong(), intervalInMs.toLong(), TimeUnit.MILLISECONDS, Schedulers.io())
            .flatMapSingle { checkInternetConnectivity(host, port, timeoutInMs, httpResponse, errorHandler) }
            .distinctUntilChanged()
    }

    override fun getDefaultPingHost(): String = DEFAULT_PING_HOST

    private fun String.stripScheme(): String {
        val host = removeSuffix("/")
        return when {
            host.contains(HTTP) -> host.replace(HTTP, "")
            host.contains(HTTPS) -> host.replace(HTTPS, "")
            else -> host
        }
    }

    private fun requireListener(listener: ErrorHandler?): ErrorHandler {
        return listener ?: throw IllegalArgumentException("Host must be not null")
    }

    private fun requireHost(host: String?): String {
        return if (host.isNullOrBlank()) {
            throw IllegalArgumentException("Host must be not null")
        } else {
            host ?: ""
        }
    }

    private fun requirePort(port: Int): Int {
        return if (port <= 0) {
            throw IllegalArgumentException("Port must be positive")
        } else {
            port
        }
    }

    private fun requireTimeout(timeoutMs: Int): Int {
        return if(timeoutMs <= 0) {
            throw IllegalArgumentException("Timeout must be positive")
        } else {
            timeoutMs
        }
    }

    private fun connectSocket(host: String, port: Int,
                              timeout: Int, listener: ErrorHandler): Boolean {
        val proxy = Socket()
        var isConnected = false

        try {
            // A port above 65535 passes requirePort, but InetSocketAddress then throws
            // IllegalArgumentException, which is not caught here and reaches the emitter as an
            // error.
            proxy.connect(InetSocketAddress(host.stripScheme(), port), timeout)
            isConnected = proxy.isConnected
        } catch (t: IOException) {
            Timber.e(t)
        } finally {
            // Close runs after both success and failure; only a close failure reaches the
            // listener, while connect failures are only logged.
            try {
                proxy.close()
            } catch (e: IOException) {
                Timber.e(e)
                listener.handleError(e, "Could not close the socket")
            }
        }
        return isConnected
    }

    companion object {
        private const val HTTP = "http://"

        private const val HTTPS = "https://"

        private const val DEFAULT_PING_HOST = "pelraro.ru"
    }
}
