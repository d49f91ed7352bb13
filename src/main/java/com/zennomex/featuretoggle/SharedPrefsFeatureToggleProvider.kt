/*
 * Answers toggle queries straight from the enabled flag carried by each toggle. It opens a private
 * preferences file when constructed.
 */
package com.zennomex.featuretoggle

import android.content.Context

class SharedPrefsFeatureToggleProvider(context: Context) : FeatureToggleProvider {

    init {
        context.getSharedPreferences("feature_toggle_prefs", Context.MODE_PRIVATE)
    }

    override fun isEnabled(property: BooleanToggle): Boolean = property.enabled
}
