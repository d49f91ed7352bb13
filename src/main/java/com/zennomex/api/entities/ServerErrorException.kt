/*
 * Signals a server error. The helper throws it when the status code's text starts with "5", as
 * with 503, and returns quietly otherwise.
 */
package com.zennomex.api.entities

import retrofit2.Response

class ServerErrorException:Throwable(){

    companion object{
        private const val SERVER_ERROR_PREFIX = "5"

        @JvmStatic
        fun throwServerErrorExceptionIfNeeded(response: Response<*>) {
            if (response.code().toString().startsWith(SERVER_ERROR_PREFIX)) {
                throw ServerErrorException()
            }
        }

    }
}
