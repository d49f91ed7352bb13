/*
 * Profile fields paired with a temporary token, in place of the auth token and phone number that
 * SocialAuthData carries.
 */
package com.zennomex.domain.auth

class TempAuthData(val tempToken: String, email: String?, name: String?, authProvider: AuthProvider, imageUrl: String? = null) :
    AuthUserData(email, name, authProvider, imageUrl)
