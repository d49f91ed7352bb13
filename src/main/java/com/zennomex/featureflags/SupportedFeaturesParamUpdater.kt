/*
 * ParamUpdater that fetches supported features through ApiRepository and turns the response into
 * the key/value map read by the ABTest flags. The conversion runs inside the Single's map, so
 * errors from the request reach the subscriber unchanged. Every nullable field gets a default,
 * because the map cannot hold nulls.
 */
package com.zennomex.featureflags

import com.zennomex.abtesting.ParamUpdater
import com.zennomex.api.entities.SupportedFeaturesResponse
import com.zennomex.data.network.ApiRepository
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Maps supported features data to ABTest configuration data.
 */
class SupportedFeaturesParamUpdater(
    private val networkClient: ApiRepository
) : ParamUpdater {

    override fun updateParams(): Single<Map<String, Any>> {
        // The mapper is a stateless object, so each call reuses one instance.
        return networkClient.supportedFeatures.map(SupportedFeaturesMapper)
    }

    private object SupportedFeaturesMapper : Function<SupportedFeaturesResponse, Map<String, Any>> {

        override fun apply(t: SupportedFeaturesResponse): Map<String, Any> {
            // For most keys the fallback matches the default its FeatureFlags getter passes.
            // order_parameters_recovery falls back to false here, while its getter's default is
            // true.
            return mapOf(
                "ppl_feature" to (t.pplFeatureState ?: 0),
                "faq_feature" to (t.faqFeatureState ?: 0),
                "ppl_picker_feature" to (t.pplPickerFeatureState ?: 0),
                "combo_feature" to (t.comboFeatureState ?: 0),
                "combo_discount" to (t.comboDiscount ?: "10%"),
                "order_parameters_recovery" to (t.orderParametersRecovery ?: false),
                "show_mail_id" to (t.showMailId ?: 0),
                "show_sber_id" to (t.showSberId ?: 0),
                "routes_in_search" to (t.routesInSearchEnabled ?: false),
                "tariff_has_cars" to (t.tariffHasCars ?: false),
                "extended_location_streaming" to (t.extendedLocationStreaming ?: 0)
            )
        }
    }
}
