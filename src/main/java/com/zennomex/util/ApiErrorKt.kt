/*
 * Returns the message carried by an ApiInfoException, or null for other throwables.
 */
@file:JvmName("ApiErrorKt")

package com.zennomex.util

import com.zennomex.api.entities.ApiInfoException

fun getApiErrorMessage(e: Throwable): String? {
    return if (e is ApiInfoException) {
        e.msg
    } else {
        null
    }
}
