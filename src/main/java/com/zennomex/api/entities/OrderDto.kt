/*
 * Holds one order as Gson reads it from JSON. Each property's @SerializedName gives the JSON key
 * it maps to, and these keys often differ from the Kotlin names: "CollPodjed" becomes collEntrance
 * and "g_type" becomes testOrder. The Coll-prefixed keys describe the pickup point and the
 * Delivery- and del_-prefixed keys the drop-off point. Both sets of coordinates arrive as strings
 * rather than numbers. Alongside them sit the tariff, payment, driver, receipt and route-stop
 * data. The one derived value turns the pickup timestamp into milliseconds. Every property carries
 * @Expose, so a Gson instance that excludes fields without that annotation still maps all of them.
 */
package com.zennomex.api.entities

import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptUrl
import com.zennomex.domain.entity.TariffOptionValue
import com.zennomex.entity.OrderStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only orderId, collDateTime, status, tripTime and rating are declared non-null. Gson fills
 * properties reflectively instead of calling this constructor, so Kotlin does not check those
 * types. If IdOrder or status is missing from the JSON, orderId or status holds null despite its
 * type. If triptime or rating is missing, the value is 0. The generated equals and copy compare
 * and copy every one of these properties.
 */
data class OrderDto(
    @Expose
    @SerializedName("IdOrder")
    val orderId: String,
    @Expose
    @SerializedName("CollDateTime_ts")
    val collDateTime: Long,
    @Expose
    @SerializedName("PassengerName")
    val passengerName: String?,
    @Expose
    @SerializedName("PassengerPhone")
    val passengerPhone: String?,
    @Expose
    @SerializedName("tariff_group")
    val tariffGroupId: Int?,
    @Expose
    @SerializedName("options")
    val tariffOptions: List<TariffOptionValue>?,
    @Expose
    @SerializedName("CollAddressId")
    val collAddressId: String?,
    @Expose
    @SerializedName("CollPodjed")
    val collEntrance: String?,
    @Expose
    @SerializedName("status")
    val status: OrderStatus,
    @Expose
    @SerializedName("CollAddrTypeMenu")
    val collAddressTypeMenu: String?,
    @Expose
    @SerializedName("CollLandmark")
    val collLandmark: String?,
    @Expose
    @SerializedName("CollAddressText")
    val collAddressText: String?,
    @Expose
    @SerializedName("CityFrom")
    val cityFrom: String?,
    @Expose
    @SerializedName("Flight")
    val flight: String?,
    @Expose
    @SerializedName("CollTerminal")
    val collTerminal: String?,
    @Expose
    @SerializedName("MetPhone")
    val metPhone: String?,
    @Expose
    @SerializedName("Wagon")
    val wagon: String?,
    @Expose
    @SerializedName("Train")
    val train: String?,
    @Expose
    @SerializedName("latitude")
    val latitude: String?,
    @Expose
    @SerializedName("longitude")
    val longitude: String?,
    @Expose
    @SerializedName("del_latitude")
    val deliveryLatitude: String?,
    @Expose
    @SerializedName("del_longitude")
    val deliveryLongitude: String?,
    @Expose
    @SerializedName("CollAddressSource")
    val collAddressSource: Int?,
    @Expose
    @SerializedName("DeliveryAddressSource")
    val deliveryAddressSource: Int?,
    @Expose
    @SerializedName("CollComment")
    val collComment: String?,
    @Expose
    @SerializedName("DeliveryAddressId")
    val deliveryAddressId: String?,
    @Expose
    @SerializedName("DeliveryPodjed")
    val deliveryEntrance: String?,
    @Expose
    @SerializedName("DeliveryAddrTypeMenu")
    val deliveryAddressTypeMenu: String?,
    @Expose
    @SerializedName("DeliveryLandmark")
    val deliveryLandmark: String?,
    @Expose
    @SerializedName("DeliveryTerminal")
    val deliveryTerminal: String?,
    @Expose
    @SerializedName("DeliveryAddressText")
    val deliveryAddressText: String?,
    @Expose
    @SerializedName("DeliveryComment")
    val deliveryComment: String?,
    @Expose
    @SerializedName("OrderComment")
    val orderComment: String?,
    @Expose
    @SerializedName("g_type")
    val testOrder: String?,
    @Expose
    @SerializedName("price")
    val price: Int?,
    @Expose
    @SerializedName("bonus")
    val bonus: Double?,
    @Expose
    @SerializedName("triptime")
    val tripTime: Int,
    @Expose
    @SerializedName("tariffName")
    val tariffName: String?,
    @Expose
    @SerializedName("tariff_info_link")
    val tariffInfoLink: String?,
    @Expose
    @SerializedName("rating")
    val rating: Int,
    @Expose
    @SerializedName("hurry")
    val hurry: Int?,
    @Expose
    @SerializedName("id_card")
    val cardId: Int?,
    @Expose
    @SerializedName("card_info")
    val cardInfo: CardInfo?,
    @Expose
    @SerializedName("feedback")
    val feedback: String?,
    @Expose
    @SerializedName("payment_type")
    val paymentTypes: List<PaymentType>?,
    @Expose
    @SerializedName("corporation_name")
    val corporationName: String?,
    @Expose
    @SerializedName("id_corporation")
    val corporationId: String?,
    @Expose
    @SerializedName("driver_id")
    val driverId: String?,
    @Expose
    @SerializedName("fiscal_receipt_url")
    val fiscalReceiptUrls: List<FiscalReceiptUrl>?,
    @Expose
    @SerializedName("destinations")
    val destinations: List<Destination>?,
    @Expose
    @SerializedName("show_call_driver")
    val isNeedShowCallDriver: Int?,
    @Expose
    @SerializedName("last_success_pay")
    val lastSuccessPaymentDto: LastSuccessPaymentDto?
) {

    // This is a getter with no backing field, so Gson never writes it out, and it is recomputed on
    // each read. The code multiplies collDateTime by 1000, so a collDateTime of 90 gives 90000.
    val collDateTimeMs: Long get() = collDateTime * 1000
}
