package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * ДТО для получения актуальных фич, поддерживаемых сервером.
 *
 * @param pplFeatureState доступность фичи ppl
 * @param faqFeatureState доступность фичи для инлайн FAQ
 * @param pplPickerFeatureState доступность фичи для работы выбора точки pick-up
 * @param comboFeatureState доступность фичи комбо-бронь
 * @param comboDiscount "скидка" на поездки в комбо-бронях, заданная сервером
 * @param orderParametersRecovery Параметр, регулирующий восстановление состояние заказа
 * @param showMailId параметр показа Mail ID
 * @param routesInSearchEnabled поддержка маршрутов водителей в поиске
 */
data class SupportedFeaturesResponse(
    @Expose
    @SerializedName("ppl")
    val pplFeatureState: Int?,
    @Expose
    @SerializedName("faq")
    val faqFeatureState: Int?,
    @Expose
    @SerializedName("ppl_airport")
    val pplPickerFeatureState: Int?,
    @Expose
    @SerializedName("mail_special")
    val comboFeatureState: Int?,
    @Expose
    @SerializedName("combo_discount")
    val comboDiscount: String?,
    @Expose
    @SerializedName("order_parameters_recovery")
    val orderParametersRecovery: Boolean?,
    @Expose
    @SerializedName("show_mail_id")
    val showMailId: Int?,
    @Expose
    @SerializedName("show_sber_id")
    val showSberId : Int?,
    @Expose
    @SerializedName("search_driver_routes")
    val routesInSearchEnabled: Boolean?,
    @Expose
    @SerializedName("tariff_has_cars")
    val tariffHasCars: Boolean?,
    @Expose
    @SerializedName("extended_location_streaming")
    val extendedLocationStreaming: Int?
)
