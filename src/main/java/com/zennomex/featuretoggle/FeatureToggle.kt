/*
 * Sealed base for feature toggles. The key and description are not stored.
 */
package com.zennomex.featuretoggle

sealed class FeatureToggle(key: String, description: String)
