/*
 * Interprets incoming deep-link URIs. It recognises link kinds by scheme and exact path, reads the
 * partner, promo-code and tariff query values, and collects destination coordinates from numbered
 * query parameters. It keeps no state beyond the injected resource provider and error logger, so
 * its methods can be called in any order. A promo-code parse failure or a bad destination index is
 * logged rather than thrown.
 */
package com.zennomex.util

import android.content.Context
import android.net.Uri
import com.zennomex.entity.ParsedDeeplinkDestinationsResult
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.map.LatLng
import pro.taxi777.Taxi777.R
import java.util.TreeMap

class DeeplinkParser(
    private val resourceUtils: ResourceProvider,
    private val errorLogger: ErrorLogger,
    @Suppress("UNUSED_PARAMETER") context: Context
) {

    /**
     * The "partner" query value wins. Without it, only the zennomex-st scheme falls back to the
     * partner id from resources, and any other scheme gives null.
     */
    fun getPartnerId(uri: Uri): String? =
        uri.getQueryParameter("partner") ?: if ("zennomex-st" == uri.scheme) {
            resourceUtils.getString(R.string.sravni_taxi_partner_id)
        } else {
            null
        }

    /**
     * Takes a raw string, not a Uri. Any exception while parsing is logged and becomes null, and a
     * missing parameter also gives null.
     */
    fun getPromoCode(uriString: String) =
        try {
            Uri.parse(uriString).getQueryParameter(QUERY_PARAMETER_PROMO_CODE)
        } catch (e: Exception) {
            errorLogger.logMessage("Fail to parse promo code from deeplink: ${e.message}")
            null
        }

    /**
     * Absent or non-numeric values give null: "tariff=3" yields 3, while "tariff=eco" yields null.
     */
    fun getTariffId(uri: Uri) = uri.getQueryParameter(QUERY_PARAMETER_TARIFF)?.toIntOrNull()

    fun isBonusDeeplink(deeplink: String) = isDeeplinkWithPath(deeplink, BONUS_DEEPLINK_PATH)

    fun isDiscountsDeeplink(deeplink: String) = isDeeplinkWithPath(deeplink, DISCOUNTS_DEEPLINK_PATH)

    /**
     * Looks only at the string's ending, so a trailing query or slash after "ride" makes it false.
     */
    fun isRideDeeplink(deeplink: String) = deeplink.endsWith("ride")

    fun isLegalDeeplink(deeplink: String) = isDeeplinkWithPath(deeplink, LEGAL_DEEPLINK_PATH)

    fun isReferralDeeplink(deeplink: String) = isDeeplinkWithPath(deeplink, REFERRAL_DEEPLINK_PATH)

    fun isReferralShareDeeplink(deeplink: String) = isDeeplinkWithPath(deeplink, REFERRAL_SHARE_DEEPLINK_PATH)

    fun isCityMobileScheme(uri: Uri?) = uri?.scheme == CITYMOBILE_ST_SCHEME || uri?.scheme == CITYMOBILE_TAXI_SCHEME

    fun parseDestinations(deeplinkUri: Uri): ParsedDeeplinkDestinationsResult {
        val parameterNames: Set<String> = deeplinkUri.queryParameterNames
        val indexedDestinations: MutableMap<Int, LatLng> = TreeMap()
        val unindexedDestinations: MutableList<LatLng> = ArrayList()
        var corruptedQueryParameters = false
        for (parameterName in parameterNames) {
            // Names starting with the destination prefix count, except the string variant: "dst0"
            // and "dst" are read, but "dst_str" is skipped.
            if (parameterName.startsWith(DRY_PREFIX) && !parameterName.startsWith(QUERY_PARAMETER_DESTINATION_STR)) {
                val point = deeplinkUri.getQueryParameter(parameterName) ?: continue
                // Trailing empty pieces are dropped, so "55.7," has one part and is skipped
                // without setting the flag. Parts after the second are ignored.
                val split = point.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val coordinate = if (split.size < 2) continue else LatLng.FACTORY.fromStrings(split[0], split[1])
                val index = try {
                    // The index is the text after the prefix, so "dst2" gives 2. A name of "dst"
                    // or "dstA" fails, and its point goes to the unindexed list.
                    parameterName.substring(parameterName.indexOf(DRY_PREFIX) + DRY_PREFIX.length).toInt()
                } catch (e: NumberFormatException) {
                    timber.log.Timber.d("Incorrect destination index in deeplink")
                    errorLogger.recordThrowable(IllegalArgumentException("Incorrect destination index in deeplink: $deeplinkUri"))
                    corruptedQueryParameters = true
                    null
                }
                if (index != null) {
                    // If two names give the same index, such as "dst1" and "dst01", the one read
                    // last wins.
                    indexedDestinations[index] = coordinate
                } else {
                    unindexedDestinations.add(coordinate)
                }
            }
        }
        // TreeMap iterates by ascending key, so dst2 followed by dst0 becomes [dst0 point, dst2
        // point]. Unindexed points are left out of this list.
        val parsedDestinations = ArrayList(indexedDestinations.values)
        // The second argument is true whenever any index failed to parse.
        return ParsedDeeplinkDestinationsResult(parsedDestinations, unindexedDestinations.isNotEmpty() || corruptedQueryParameters)
    }

    /**
     * Only the zennomex-taxi scheme counts, and the path must match exactly, so "/referral/share"
     * does not match "/referral".
     */
    private fun isDeeplinkWithPath(deeplink: String, path: String): Boolean {
        val uri = Uri.parse(deeplink)
        if (!isTaxiScheme(uri)) {
            return false
        }
        val encodedPath = uri.path
        return encodedPath == path
    }

    companion object {

        /**
         * Only zennomex-taxi counts here; zennomex-st does not.
         */
        fun isTaxiScheme(uri: Uri?) = uri?.scheme == CITYMOBILE_TAXI_SCHEME
        private const val QUERY_PARAMETER_DESTINATION_STR = "dst_str"
        private const val DRY_PREFIX = "dst"
        private const val CITYMOBILE_TAXI_SCHEME = "zennomex-taxi"
        private const val CITYMOBILE_ST_SCHEME = "zennomex-st"
        private const val BONUS_DEEPLINK_PATH = "/bonus"
        private const val LEGAL_DEEPLINK_PATH = "/legal"
        private const val REFERRAL_DEEPLINK_PATH = "/referral"
        private const val REFERRAL_SHARE_DEEPLINK_PATH = "/referral/share"
        private const val QUERY_PARAMETER_PROMO_CODE = "promocode"
        private const val QUERY_PARAMETER_TARIFF = "tariff"
        private const val DISCOUNTS_DEEPLINK_PATH = "/discounts"
    }
}
