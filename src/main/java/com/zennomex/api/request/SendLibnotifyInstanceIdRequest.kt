/*
 * Wraps an instance id and a session id, written under snake_case keys, in a request labelled
 * "setinstanceid".
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendLibnotifyInstanceIdRequest(
    @Expose @SerializedName("instance_id") val instanceId: String,
    @Expose @SerializedName("session_id") val sessionId: String
) : WebRequest("setinstanceid")
