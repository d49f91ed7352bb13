/*
 * Open base class whose method string is serialized under the "method" key; WsSearchEvent passes
 * "message".
 */
package com.zennomex.api.entities.ws

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class WsEvent(@Expose @SerializedName("method") val method: String)
