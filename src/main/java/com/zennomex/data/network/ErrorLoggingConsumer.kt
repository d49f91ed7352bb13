/*
 * Acts as an RxJava error consumer: it writes a Timber error line and records each throwable as a
 * network failure, tagged with the request's method.
 */
package com.zennomex.data.network

import com.zennomex.api.request.WebRequest
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorlogging.RequestMetadata
import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorLoggingConsumer(
    private val errorLogger: ErrorLogger,
    method: String
) : Consumer<Throwable> {

    /**
     * The metadata is built once with a null second value, so every failure this consumer handles
     * reports the same metadata.
     */
    private val errorInfo = RequestMetadata(method, null)

    constructor(errorLogger: ErrorLogger, request: WebRequest) : this(errorLogger, request.method)

    override fun accept(throwable: Throwable) {
        Timber.e("Request ${errorInfo.describe()} failed")
        errorLogger.recordNetworkFailure(throwable, errorInfo)
    }
}
