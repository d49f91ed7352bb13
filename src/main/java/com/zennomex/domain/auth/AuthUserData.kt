/*
 * A serializable base for sign-in results, with optional profile fields and the provider that was
 * used.
 */
package com.zennomex.domain.auth

import java.io.Serializable

abstract class AuthUserData(
    val email: String?,
    val name: String?,
    val authProvider: AuthProvider,
    val imageUrl: String? = null
) : Serializable
