/*
 * Defines a feature toggle whose on or off state is fixed at construction.
 */
package com.zennomex.featuretoggle

class BooleanToggle(key: String, description: String, val enabled: Boolean) :
        FeatureToggle(key, description)
