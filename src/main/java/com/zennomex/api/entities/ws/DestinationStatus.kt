/*
 * Holds one destination's state from JSON, with the "id" key mapped to destinationId; both fields
 * are mutable and may be null.
 */
package com.zennomex.api.entities.ws

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DestinationStatus(
    @SerializedName("id")
    @Expose
    var destinationId: Int?,
    @SerializedName("completed")
    @Expose
    var completed: Boolean?
)
