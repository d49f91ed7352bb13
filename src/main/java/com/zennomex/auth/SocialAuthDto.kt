/*
 * Gson model of a social-login response that holds an auth token, a session token and optional
 * user info; every field is nullable, so a key absent from the JSON stays null.
 */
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
     * Profile fields from the social login, all optional.
     */
    class UserInfo(
        @Expose @SerializedName("first_name") val firstName: String?,
        @Expose @SerializedName("last_name") val lastName: String?,
        @Expose @SerializedName("email") val email: String?,
        @Expose @SerializedName("id") val id: String?,
        @Expose @SerializedName("avatar") val avatar: String?
    ) {
        /**
         * First and last name joined by a space; null when both are blank.
         */
        val fullName: String?
            get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ").ifBlank { null }
    }
}
