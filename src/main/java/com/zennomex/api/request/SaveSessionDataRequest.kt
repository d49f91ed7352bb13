/*
 * Sends a SessionData value nested under the data key with the "savesessiondata" method.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SaveSessionDataRequest(
    @Expose
    @SerializedName("data")
    val data: SessionData
) : WebRequest("savesessiondata")
