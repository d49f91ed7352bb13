/*
 * Holds one priced option as Gson reads it from JSON, with each property bound to its snake_case
 * key through SerializedName. Every property is nullable, so a key missing from the payload leaves
 * that property null, and callers must handle the null case.
 */
package com.zennomex.api.entities

import com.zennomex.api.entities.coupon.ShortCouponDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their keys. For example, show_coefficient_lightning maps to
 * isShowHighDemand, and has_cars maps to tariffHasCars, which is an Int rather than a Boolean.
 * Expose matters only when Gson is built to exclude fields that lack it.
 */
data class Price(
    @Expose
    @SerializedName("label")
    val label: String?,
    @Expose
    @SerializedName("short_label")
    val shortLabel: String?,
    @Expose
    @SerializedName("price")
    val price: Int?,
    @Expose
    @SerializedName("total_price")
    val totalPrice: Int?,
    @Expose
    @SerializedName("id_tariff")
    val tariffId: String?,
    @Expose
    @SerializedName("id_tariff_group")
    val tariffGroupId: Int?,
    @Expose
    @SerializedName("fixed_price")
    val isFixedPrice: Boolean?,
    @Expose
    @SerializedName("has_discount")
    val hasDiscount: Boolean?,
    @Expose
    @SerializedName("discount")
    val discount: Discount?,
    @Expose
    @SerializedName("tariff_info")
    val tariffInfo: TariffInfo?,
    @Expose
    @SerializedName("coefficient")
    val coefficient: Float?,
    @Expose
    @SerializedName("new_user_discount")
    val newUserDiscount: Boolean?,
    @Expose
    @SerializedName("show_coefficient_lightning")
    val isShowHighDemand: Boolean?,
    @Expose
    @SerializedName("is_price_available")
    val isPriceAvailable: Boolean?,
    @Expose
    @SerializedName("is_options_valid")
    val isOptionsValid: Boolean?,
    @Expose
    @SerializedName("is_time_valid")
    val isDateValid: Boolean?,
    @Expose
    @SerializedName("price_modificators")
    val priceModificators: List<PriceModificatorDto>?,
    @Expose
    @SerializedName("coupons")
    val coupons: List<ShortCouponDto>?,
    @Expose
    @SerializedName("has_cars")
    val tariffHasCars: Int?
)
