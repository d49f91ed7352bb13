/*
 * Carries an optional message and title from the "msg" and "title" keys, and either can be null.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseAddInfo(
        @Expose
        @SerializedName("msg")
        val message: String?,
        @Expose
        @SerializedName("title")
        val title: String?
)
