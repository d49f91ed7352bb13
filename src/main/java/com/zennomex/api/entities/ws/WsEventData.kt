/*
 * Open base class that serializes its event name under the "event" key.
 */
package com.zennomex.api.entities.ws

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class WsEventData(@Expose @SerializedName("event") val event: String)
