/*
 * Describes a driver and their car as Gson reads them from a response, with each property bound to
 * a JSON key named by a companion constant. Every property is nullable, so an absent key leaves
 * null. The class extends BaseApiResponse and appends that parent's string in toString.
 */
package com.zennomex.api.entities

import com.zennomex.driverroute.driver.HeadlightStyle
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Ответ с информацией о водителе и его автомобиле
 */
data class DriverInfoDto(
    @Expose
    @SerializedName(ID)
    val id: String?,
    @Expose
    @SerializedName(NAME)
    val name: String?,
    @Expose
    @SerializedName(CAR_MARK)
    val carMark: String?,
    @Expose
    @SerializedName(CAR_MODEL)
    val carModel: String?,
    @Expose
    @SerializedName(CAR_COLOR)
    val carColor: String?,
    @Expose
    @SerializedName(CAR_COLOR_CODE)
    val carColorCode: String?,
    @Expose
    @SerializedName(CAR_TOP_LAYER_TYPE)
    val headlightStyle: HeadlightStyle?,
    @Expose
    @SerializedName(CAR_NUMBER)
    val carNumber: String?,
    @Expose
    @SerializedName(CAR_MARK_MODEL_RUS)
    val carMarkModelRus: String?,
    @Expose
    @SerializedName(PHONE)
    val phone: String?,
    @Expose
    @SerializedName(PHOTO_LINK)
    val photoLink: String?,
    @Expose
    @SerializedName(CAR_TYPE)
    val carType: String?,
    @Expose
    @SerializedName(COMPANY_NAME)
    val carrierName: String?,
    @Expose
    @SerializedName(COMPANY_INN)
    val carrierInn: String?,
    @Expose
    @SerializedName(IS_DEAF_MUTE)
    val isDeafMute: Boolean?
) : BaseApiResponse() {

    /**
     * Key names live in constants so that each annotation refers to one shared spelling. The
     * server mixes PascalCase keys such as CarMark with snake_case keys such as car_type, and each
     * constant must match the incoming key exactly, or that property stays null.
     */
    companion object {
        const val ID = "Id"
        const val NAME = "Name"

        const val CAR_MARK = "CarMark"
        const val CAR_MODEL = "CarModel"
        const val CAR_COLOR = "CarColor"
        const val CAR_COLOR_CODE = "CarColorCode"
        const val CAR_TOP_LAYER_TYPE = "CarTopLayerType"
        const val CAR_NUMBER = "CarNumber"
        const val CAR_MARK_MODEL_RUS = "car_mark_model_rus"

        const val PHONE = "Phone"
        const val PHOTO_LINK = "PhotoLink"

        const val CAR_TYPE = "car_type"

        const val COMPANY_NAME = "company_name"
        const val COMPANY_INN = "company_inn"

        const val IS_DEAF_MUTE = "is_deaf_mute"
    }

    /**
     * The string leaves out headlightStyle and isDeafMute, puts quotes only around carNumber and
     * carType, and ends with the base class's toString output.
     */
    override fun toString(): String {
        return "DriverInfoDto(id=$id, name=$name, carMark=$carMark, carModel=$carModel, carColor=$carColor, carColorCode=$carColorCode, carNumber='$carNumber', carMarkModelRus=$carMarkModelRus, phone=$phone, photoLink=$photoLink, carType='$carType', carrierName=$carrierName, carrierInn=$carrierInn) ${super.toString()}"
    }
}
