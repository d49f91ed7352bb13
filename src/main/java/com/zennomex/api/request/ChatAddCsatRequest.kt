/*
 * Carries a nullable rating and a notSolved flag, both private, so outside code cannot read them
 * back once the request is built.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatAddCsatRequest(
        @Expose @SerializedName("rating") private val rating: Int?,
        @Expose @SerializedName("not_solved") private val notSolved: Boolean
) : WebRequest("setChatRating")
