/*
 * A Gson-mapped holder for the JSON field token; it stays null when that field is absent.
 */
package com.zennomex.domain.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class JwtAuthData(
    @Expose
    @SerializedName("token")
    var token: String? = null
)
