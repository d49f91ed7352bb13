/*
 * Decides whether a given version string is newer than the built-in app version, and formats the
 * version name shown to users.
 */
package com.zennomex.util2

import com.zennomex.isDevBuild
import timber.log.Timber
import kotlin.math.max

object VersionUtils {

    fun isUpdateRequired(newVersion: String?): Boolean {
        try {
            if (newVersion != null && newVersion.isNotEmpty()) {
                // An update is required only when the given version is numerically greater than
                // "4.35.777". For example, "4.36.0" compares 4 = 4, then 35 < 36, giving -1 and so
                // true.
                return compareVersions("4.35.777", newVersion) < 0
            }
        } catch (exception: Exception) {
            Timber.e(exception)
        }
        return false
    }

    /**
     * @return версия приложения.
     */
    fun getVersionName(uploadRelease: Boolean = false): String {
        val versionName = "4.35.777 (955)"
        // The suffix is appended only on dev builds when uploadRelease is requested.
        return if (isDevBuild() && uploadRelease) "$versionName uploadRelease" else versionName
    }

    /**
     * Returns less than, equal to, or greater than zero if the parsed [firstVersionName] is numerically
     * less than, equal to, or greater than the parsed [secondVersionName].
     */
    @Throws(NumberFormatException::class, IndexOutOfBoundsException::class)
    fun compareVersions(firstVersionName: String, secondVersionName: String): Int {
        val currentVersionInFormat = firstVersionName.split(".")
        val newVersionInFormat = secondVersionName.split(".")
        // Parts are compared left to right, and the first difference decides the result. If the
        // part counts differ, indexing the shorter list throws unless an earlier part already
        // differs. For example, "4.35" vs "4.35.1" throws, while "4.35" vs "4.36.1" returns -1.
        for (i in 0 until max(currentVersionInFormat.size, newVersionInFormat.size)) {
            val currentNumber = currentVersionInFormat[i].toInt()
            val newNumber = newVersionInFormat[i].toInt()
            if (currentNumber > newNumber) {
                return 1
            }
            if (currentNumber < newNumber) {
                return -1
            }
        }
        return 0
    }
}
