/*
 * Sends the logs as one string under logs, with FlushLogsRequest filling the shared identifier
 * fields of the flushlogs request.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FlushGzippedLogsRequest(
    userId: String?,
    requestTime: String,
    gaId: String?,
    installationId: String?,
    @SerializedName("logs") @Expose val logs: String
) : FlushLogsRequest(userId, requestTime, gaId, installationId)
