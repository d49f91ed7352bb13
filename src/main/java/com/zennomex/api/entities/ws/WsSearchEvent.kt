/*
 * A WsEvent whose method is always "message", with its payload placed under the "data" key.
 */
package com.zennomex.api.entities.ws

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WsSearchEvent(
    @SerializedName("data") @Expose val data: WsSearchEventData
) : WsEvent("message")
