/*
 * An unchecked exception for failed authentication, whose message is required and can never be
 * null.
 */
package com.zennomex.domain.auth

class AuthFailedException(override val message: String) : RuntimeException(message)
