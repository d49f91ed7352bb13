/*
 * Builds the A/B testing objects. provideParamUpdater makes a ParamUpdater backed by
 * ApiRepository. provideABTest wraps a given ParamUpdater and a fixed parameter table in an
 * ABTestConfig, then passes that config to an ABTestImpl bound to the Context. Neither provider
 * caches anything, so each call returns a new object.
 */
package com.zennomex.di

import android.content.Context
import com.zennomex.abtesting.ABTest
import com.zennomex.abtesting.ABTestConfig
import com.zennomex.abtesting.ABTestImpl
import com.zennomex.abtesting.ParamInfo
import com.zennomex.abtesting.ParamUpdater
import com.zennomex.abtesting.UpdateStrategy
import com.zennomex.data.network.ApiRepository
import com.zennomex.featureflags.SupportedFeaturesParamUpdater

class ABTestModule {

    fun provideABTest(context: Context, paramUpdater: ParamUpdater): ABTest {
        // The table registers six feature keys, each with UpdateStrategy.MANUAL. Adding a
        // parameter to this config means adding one more map entry here.
        return ABTestImpl(
            context,
            ABTestConfig(
                -1L,
                paramUpdater,
                mapOf(
                    "ppl_feature" to ParamInfo(UpdateStrategy.MANUAL),
                    "faq_feature" to ParamInfo(UpdateStrategy.MANUAL),
                    "ppl_picker_feature" to ParamInfo(UpdateStrategy.MANUAL),
                    "combo_feature" to ParamInfo(UpdateStrategy.MANUAL),
                    "order_parameters_recovery" to ParamInfo(UpdateStrategy.MANUAL),
                    "routes_in_search" to ParamInfo(UpdateStrategy.MANUAL)
                )
            )
        )
    }

    /**
     * Parameter values are fetched over ApiRepository by SupportedFeaturesParamUpdater.
     */
    fun provideParamUpdater(networkClient: ApiRepository): ParamUpdater {
        return SupportedFeaturesParamUpdater(networkClient)
    }
}
