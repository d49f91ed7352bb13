/*
 * Extension properties that turn ABTest parameters into typed flags, each by passing a key and a
 * default to getValue. JvmName makes Java callers use FeatureFlagsKt.
 */
@file:JvmName("FeatureFlagsKt")

package com.zennomex.featureflags

import com.zennomex.abtesting.ABTest

/**
 * Any non-zero combo_feature enables combo. Value 2 also enables the title/subtitle variant below,
 * so 1 gives only this flag and 2 gives both.
 */
val ABTest.isShowComboEnabled: Boolean
    get() = getValue("combo_feature", 0) != 0

val ABTest.isShowComboMenuTitleSubtitleEnabled: Boolean
    get() = getValue("combo_feature", 0) == 2

val ABTest.isPplFeatureEnabled: Boolean
    get() = getValue("ppl_feature", 0) == 1

val ABTest.isFaqFeatureEnabled: Boolean
    get() = getValue("faq_feature", 0) == 1

val ABTest.isPplPickerFeatureEnabled: Boolean
    get() = getValue("ppl_picker_feature", 0) == 1

/**
 * If getValue returns null, the value falls back to "10%".
 */
val ABTest.comboDiscountValue: String
    get() = getValue("combo_discount", "10%") ?: "10%"

/**
 * The property's getter already compiles to getComboDiscountValue, so this function needs its own
 * JVM name.
 */
@JvmName("comboDiscountValueOf")
fun ABTest.getComboDiscountValue(): String = comboDiscountValue

/**
 * A null or false value both disable the flag.
 */
val ABTest.isOrderParametersRecoveryEnabled: Boolean
    get() = getValue("order_parameters_recovery", true) == true

val ABTest.isExtendedLocationStreamingEnabled: Boolean
    get() = getValue("extended_location_streaming", 0) == 1

val ABTest.isRoutesInSearchEnabled: Boolean
    get() = getValue("routes_in_search", false) ?: false

val ABTest.isTariffHasCarsEnabled: Boolean
    get() = getValue("tariff_has_cars", false) == true
