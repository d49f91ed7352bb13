/*
 * Wraps the token that phone verification returns; verifyPhone stores it and passes it to the
 * logger.
 */
package com.zennomex.domain.auth

data class AuthData(val authToken: String)
