/*
 * Holds driver details that Gson reads from JSON, with a nested car and company, and reports which
 * of those details are absent. The top-level getMissingFields checks its own fields first. It then
 * passes a longer dotted prefix to Car and Company, so every gap comes back as a path such as
 * "driver.car.mark". The companion constants serve both as JSON keys and as path segments.
 */
package com.zennomex.api.entities

import com.zennomex.driverroute.driver.HeadlightStyle
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON just leaves its property null.
 * Completeness is judged later by getMissingFields, not at construction.
 */
data class DriverInfoV2Dto(
    @Expose
    @SerializedName(ID_FIELD)
    val id: String?,
    @Expose
    @SerializedName(ID_ORDER_FIELD)
    val orderId: String?,
    @Expose
    @SerializedName(NAME_FIELD)
    val name: String?,
    @Expose
    @SerializedName(LICENSE_FIELD)
    val license: String?,
    @Expose
    @SerializedName(PHONE_FIELD)
    val phone: String?,
    @Expose
    @SerializedName(PHOTO_LINK_FIELD)
    val photoLink: String?,
    @Expose
    @SerializedName(RATE_FIELD)
    val rate: Double?,
    @Expose
    @SerializedName(IS_DEAF_MUTE_FIELD)
    val isDeafMute: Boolean?,
    @Expose
    @SerializedName(CAR_FIELD)
    val car: Car?,
    @Expose
    @SerializedName(COMPANY_FIELD)
    val company: Company?
) {

    data class Car(
        @Expose
        @SerializedName(NATIVE_LANG_NAME_FIELD)
        val nativeLangName: String?,
        @Expose
        @SerializedName(MARK_FIELD)
        val mark: String?,
        @Expose
        @SerializedName(MODEL_FIELD)
        val model: String?,
        @Expose
        @SerializedName(COLOR_FIELD)
        val color: String?,
        @Expose
        @SerializedName(COLOR_CODE_FIELD)
        val colorCode: String?,
        @Expose
        @SerializedName(TOP_LAYER_TYPE_FIELD)
        val headlightStyle: HeadlightStyle?,
        @Expose
        @SerializedName(REG_NUM_FIELD)
        val registrationNumber: String?,
        @Expose
        @SerializedName(TYPE_FIELD)
        val type: String?
    ) {
        /**
         * Appends one dotted path per empty car field, in declaration order. Blank text such as
         * spaces counts as missing, while headlightStyle is only null-checked. For prefix
         * "driver.car" with null mark and color, the result is ["driver.car.mark",
         * "driver.car.color"]. A fully filled car yields an empty list.
         */
        fun getMissingFields(parentFieldName: String): List<String> {
            val missingFields = mutableListOf<String>()

            if (this.nativeLangName.isNullOrBlank()) missingFields += "$parentFieldName.$NATIVE_LANG_NAME_FIELD"
            if (this.mark.isNullOrBlank()) missingFields += "$parentFieldName.$MARK_FIELD"
            if (this.model.isNullOrBlank()) missingFields += "$parentFieldName.$MODEL_FIELD"
            if (this.color.isNullOrBlank()) missingFields += "$parentFieldName.$COLOR_FIELD"
            if (this.colorCode.isNullOrBlank()) missingFields += "$parentFieldName.$COLOR_CODE_FIELD"
            // The path uses the JSON key top_layer_type, not the property name.
            if (this.headlightStyle == null) missingFields += "$parentFieldName.$TOP_LAYER_TYPE_FIELD"
            if (this.registrationNumber.isNullOrBlank()) missingFields += "$parentFieldName.$REG_NUM_FIELD"
            if (this.type.isNullOrBlank()) missingFields += "$parentFieldName.$TYPE_FIELD"

            return missingFields
        }

        /**
         * These are private to Car, so its paths reuse exactly the keys its annotations read.
         */
        companion object {
            private const val NATIVE_LANG_NAME_FIELD = "native_lang_name"
            private const val MARK_FIELD = "mark"
            private const val MODEL_FIELD = "model"
            private const val COLOR_FIELD = "color"
            private const val COLOR_CODE_FIELD = "color_code"
            private const val TOP_LAYER_TYPE_FIELD = "top_layer_type"
            private const val REG_NUM_FIELD = "reg_num"
            private const val TYPE_FIELD = "type"
        }
    }

    data class Company(
        @Expose
        @SerializedName(NAME_FIELD)
        val name: String?,
        @Expose
        @SerializedName(INN_FIELD)
        val inn: String?
    ) {
        /**
         * Same scheme as Car: a blank or null name or inn adds prefix plus key, e.g.
         * "driver.company.inn".
         */
        fun getMissingFields(parentFieldName: String): List<String> {
            val missingFields = mutableListOf<String>()

            if (this.name.isNullOrBlank()) missingFields += "$parentFieldName.$NAME_FIELD"
            if (this.inn.isNullOrBlank()) missingFields += "$parentFieldName.$INN_FIELD"

            return missingFields
        }

        /**
         * Inside Company these shadow the outer NAME_FIELD; both hold "name".
         */
        companion object {
            private const val NAME_FIELD = "name"
            private const val INN_FIELD = "inn"
        }
    }

    /**
     * Builds the full list of absent paths under parentFieldName. A null car or company is
     * reported once under its own path, and its subfields are skipped. Otherwise its own check
     * runs with "parent.car" or "parent.company" as prefix, and its results are appended. Example:
     * prefix "driver", a blank phone, a car with null model and no company give ["driver.phone",
     * "driver.car.model", "driver.company"].
     */
    fun getMissingFields(parentFieldName: String): List<String> {
        val missingFields = mutableListOf<String>()

        if (this.id.isNullOrBlank()) missingFields += "$parentFieldName.$ID_FIELD"
        if (this.orderId.isNullOrBlank()) missingFields += "$parentFieldName.$ID_ORDER_FIELD"
        if (this.name.isNullOrBlank()) missingFields += "$parentFieldName.$NAME_FIELD"
        if (this.license.isNullOrBlank()) missingFields += "$parentFieldName.$LICENSE_FIELD"
        if (this.phone.isNullOrBlank()) missingFields += "$parentFieldName.$PHONE_FIELD"
        if (this.photoLink.isNullOrBlank()) missingFields += "$parentFieldName.$PHOTO_LINK_FIELD"
        // Numbers and flags are only null-checked, so a rate of 0.0 or isDeafMute false counts as
        // present.
        if (this.rate == null) missingFields += "$parentFieldName.$RATE_FIELD"
        if (this.isDeafMute == null) missingFields += "$parentFieldName.$IS_DEAF_MUTE_FIELD"
        if (this.car == null) missingFields += "$parentFieldName.$CAR_FIELD"
        else missingFields += car.getMissingFields("$parentFieldName.$CAR_FIELD")
        if (this.company == null) missingFields += "$parentFieldName.$COMPANY_FIELD"
        else missingFields += company.getMissingFields("$parentFieldName.$COMPANY_FIELD")

        return missingFields
    }

    /**
     * These values are both the JSON keys and the reported path segments, so renaming one changes
     * both.
     */
    companion object {
        private const val ID_FIELD = "id"
        private const val ID_ORDER_FIELD = "id_order"
        private const val NAME_FIELD = "name"
        private const val LICENSE_FIELD = "license"
        private const val PHONE_FIELD = "phone"
        private const val PHOTO_LINK_FIELD = "photo_link"
        private const val RATE_FIELD = "rate"
        private const val IS_DEAF_MUTE_FIELD = "is_deaf_mute"
        private const val CAR_FIELD = "car"
        private const val COMPANY_FIELD = "company"
    }
}
