/*
 * Unwraps a Retrofit response into its body or throws an ApiException. A successful response must
 * carry a body. An unsuccessful one is first recorded with the error logger, and its error body is
 * then parsed from JSON into the ApiErrorResponse that the thrown exception carries.
 */
package com.zennomex.data.network

import com.zennomex.api.entities.ApiErrorResponse
import com.zennomex.api.entities.ApiException
import com.zennomex.converter.base.JsonConverter
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.NetworkException
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R
import retrofit2.Response

class NetworkResponseMapper(
    private val jsonConverter: JsonConverter,
    private val appUtils: DeviceHelper,
    resourceUtils: ResourceProvider,
    private val errorLogger: ErrorLogger
) {

    /**
     * These are shared instances, so each throw reuses one object whose stack trace was captured
     * at construction, not at the failing call.
     */
    private val unknownApiException = ApiException(
        ApiErrorResponse(
            resourceUtils.getString(R.string.message_unknown_api_exception)
        )
    )
    private val parseException = ApiException(
        ApiErrorResponse(
            resourceUtils.getString(R.string.message_parse_exception)
        )
    )

    fun <T> handleResponse(response: Response<T>): T {
        val body = response.body()
        val errorBody = response.errorBody()
        if (response.isSuccessful) {
            if (body == null) {
                throw unknownApiException
            }
            return body
        }
        // Every unsuccessful status is recorded, whatever its body, with the request url, status
        // code and a device settings description.
        errorLogger.recordThrowable(
            NetworkException("${"Request [url=${response.raw().request().url()}] " +
                    "failed with HTTP status code ${response.code()} " +
                    appUtils.getSettings().getDescription()}")
        )
        if (errorBody == null) {
            throw unknownApiException
        }
        val loginResponse: ApiErrorResponse
        // Any failure while reading or converting the error body, including an IO error from
        // string(), is replaced by parseException, and the original cause is dropped.
        try {
            loginResponse = jsonConverter.fromJson(errorBody.string(), ApiErrorResponse::class.java)
        } catch (e: Exception) {
            throw parseException
        }
        // A parsed error body always ends in a throw, so this method returns only on success.
        throw ApiException(loginResponse)
    }
}
