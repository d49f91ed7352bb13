/*
 * Common base for flushlogs requests, holding user, time and installation identifiers plus build
 * and platform fields. Subclasses add the logs payload in their own form.
 */
package com.zennomex.api.request

import android.os.Build
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both shown subclasses pass only the first four arguments, so the version, platform, OS and
 * device fields take these defaults. device_family reads the Build fields when the object is
 * constructed.
 */
abstract class FlushLogsRequest(
    @SerializedName("user_id") @Expose val userId: String?,
    @SerializedName("request_time") @Expose val requestTime: String,
    @SerializedName("ga_id") @Expose val gaId: String? = null,
    @SerializedName("installation_id") @Expose val installationId: String? = null,
    @SerializedName("version_code") @Expose val versionCode: Int = 955,
    @SerializedName("version") @Expose val version: String = "4.35.777.955",
    @SerializedName("platform") @Expose val platform: String = "mobile",
    @SerializedName("os_name") @Expose val osName: String = "android",
    @SerializedName("device_family") @Expose val deviceFamily: String =
        Build.MANUFACTURER + " " + Build.MODEL
) : WebRequest("flushlogs")
