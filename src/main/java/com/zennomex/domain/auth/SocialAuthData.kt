/*
 * The result of a code or Sberbank sign-in: the auth token and phone number that
 * AuthInteractorImpl saves, plus profile fields passed up to AuthUserData.
 */
package com.zennomex.domain.auth

class SocialAuthData(
    val authToken: String,
    val phoneNumber: String,
    email: String?,
    name: String?,
    authProvider: AuthProvider,
    imageUrl: String? = null
) : AuthUserData(email, name, authProvider, imageUrl)
