/*
 * Module-internal codes: HTTP statuses 400 and 401, plus -1 for unknown errors.
 */
package com.zennomex.api.entities

internal object ErrorCode {
    const val BAD_REQUEST_CODE = 400
    const val TOKEN_REVOKED_CODE = 401
    const val UNKNOWN_ERROR_CODE = -1
}
