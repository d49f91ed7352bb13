package com.zennomex.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SocialAuthDto (
    @Expose
    @SerializedName("auth_token")
    val authToken: String?,
    @Expose
    @SerializedName("auth_session_id")
    val tempToken: String?,
    @Expose
    @SerializedName("user_info")
    val userInfo: UserInfo?
) {
    /**
     * Carries no Expose or SerializedName annotations, unlike the outer fields.
     */
    class UserInfo(
        val firstName: String?,
        val lastName: String?,
        val email: String?
    )
}
