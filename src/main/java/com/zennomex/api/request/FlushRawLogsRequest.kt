/*
 * Sends the logs as a list of LogItem entries under logs, with FlushLogsRequest filling the shared
 * identifier fields for flushlogs.
 */
package com.zennomex.api.request

import com.zennomex.api.entities.LogItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FlushRawLogsRequest(
    userId: String?,
    requestTime: String,
    gaId: String?,
    installationId: String?,
    @SerializedName("logs") @Expose val logs: List<LogItem>
) : FlushLogsRequest(userId, requestTime, gaId, installationId)
