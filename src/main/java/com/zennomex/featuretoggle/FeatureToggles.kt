/*
 * Builds a new toggle provider on each call, so callers need not know its concrete class.
 */
package com.zennomex.featuretoggle

import android.content.Context

object FeatureToggles {
    fun create(context: Context): FeatureToggleProvider = SharedPrefsFeatureToggleProvider(context)
}
