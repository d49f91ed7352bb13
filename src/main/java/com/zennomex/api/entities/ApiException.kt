/*
 * Wraps an ApiErrorResponse so it can be thrown, with the response message as its message.
 */
package com.zennomex.api.entities

class ApiException(val apiErrorResponse: ApiErrorResponse) : Throwable(apiErrorResponse.message)
