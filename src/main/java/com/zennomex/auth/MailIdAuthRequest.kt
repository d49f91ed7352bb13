package com.zennomex.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the Mail ID sign-in: the token the Mail ID SDK handed back.
 */
data class MailIdAuthRequest(
        @Expose
        @SerializedName("id_token")
        val idToken: String
)
