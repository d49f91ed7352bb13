package com.zennomex.featuretoggle

/**
 * Answers whether a boolean toggle is on; created through FeatureToggles.
 */
interface FeatureToggleProvider {
    /**
     * Returns true if feature toggle [property] enabled.
     */
    fun isEnabled(property: BooleanToggle): Boolean
}
