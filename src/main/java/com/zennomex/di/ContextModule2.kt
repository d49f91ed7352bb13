/*
 * Supplies the feature-toggle provider, created by FeatureToggles.create from an Android Context.
 */
package com.zennomex.di

import android.content.Context
import com.zennomex.featuretoggle.FeatureToggleProvider
import com.zennomex.featuretoggle.FeatureToggles

class ContextModule2 {

    fun provideLocationProvider(context: Context): FeatureToggleProvider =
        FeatureToggles.create(context)
}
