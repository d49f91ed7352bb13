/*
 * Describes a response holding the latest app version, which may be null, plus the shared base
 * fields.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppInfo(@Expose @SerializedName("last_app_version") val lastAppVersion: String?) : BaseApiResponse() {

    /**
     * A data class toString covers only constructor properties, so the base fields are appended
     * here.
     */
    override fun toString(): String {
        return "AppInfo(lastAppVersion=$lastAppVersion) ${super.toString()}"
    }
}
