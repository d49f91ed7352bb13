/*
 * Holds one order-status response as Gson reads it, with each JSON key mapped to a Kotlin property
 * through @SerializedName. Every constructor parameter has a default, so Kotlin also emits a
 * no-argument constructor, and any key absent from the payload keeps its default: null for most
 * fields, and 0 or false for the few non-null flags. The nested OrderCapabilities type holds the
 * per-order permission flag, which the outer isChangePaymentTypeForbidden property reads. toString
 * lists all fields and then appends the BaseApiResponse text.
 */
package com.zennomex.api.entities

import com.zennomex.api.entities.ws.DestinationStatus
import com.zennomex.entity.ActionType
import com.zennomex.entity.OrderStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Flags such as canPay, cameOut and isPaymentInProcess arrive as integers rather than booleans, so
 * callers compare them against numbers. The *_ts timestamps and startStatusTimeSeconds are Long to
 * hold epoch-style values without overflow.
 */
data class OrderStatusData(
        @Expose
        @SerializedName("IdOrder")
        val orderId: String? = null,
        @Expose
        @SerializedName("status")
        val status: OrderStatus? = null,
        @Expose
        @SerializedName("bonus")
        val bonus: String? = null,
        @Expose
        @SerializedName("price")
        val price: String? = null,
        @Expose
        @SerializedName("trip_time")
        val tripTime: Int? = null,
        @Expose
        @SerializedName("trip_length")
        val tripLength: String? = null,
        @Expose
        @SerializedName("title")
        val title: String? = null,
        @Expose
        @SerializedName("sub_title")
        val subTitle: String? = null,
        @Expose
        @SerializedName("additionalFields")
        val additionalFields: List<OrderStatusAdditionalField>? = null,
        @Expose
        @SerializedName("can_pay")
        val canPay: Int = 0,
        @Expose
        @SerializedName("cameout")
        val cameOut: Int = 0,
        @Expose
        @SerializedName("pre_sub_title")
        val preSubTitle: String? = null,
        @Expose
        @SerializedName("eta_time")
        val driverTime: Int? = null, //время до приезда водителя
        @Expose
        @SerializedName("driver_id")
        val driverId: String? = null,
        @Expose
        @SerializedName("destinations")
        val destinations: List<DestinationStatus>? = null,
        @Expose
        @SerializedName("car_class_relation")
        val carClassRelation: Int? = null,
        @Expose
        @SerializedName("progressbar")
        val progressBarDto: ProgressBarDto? = null,
        @Expose
        @SerializedName("paid")
        val paid: Int? = null,
        @Expose
        @SerializedName("capabilities")
        val capabilities: OrderCapabilities? = null,
        @Expose
        @SerializedName("hold_sum")
        val holdSum: Int? = null,
        @Expose
        @SerializedName("is_fixed_price")
        val isFixedPrice: Boolean? = null,
        @Expose
        @SerializedName("start_status_time")
        val startStatusTimeSeconds: Long? = null,
        @Expose
        @SerializedName("wait_type")
        val waitType: WaitType? = null,
        @Expose
        @SerializedName("wait_duration")
        val waitDuration: Int? = null,
        @Expose
        @SerializedName("wait_price")
        val waitPrice: Int? = null,
        @Expose
        @SerializedName("show_follow_me")
        val isNeedShowFollowMe: Boolean = false,
        @Expose
        @SerializedName("chat_id")
        val chatId: String? = null,
        @Expose
        @SerializedName("is_donation_enabled")
        val isDonationEnabled: Boolean = false,
        @Expose
        @SerializedName("id_order_label")
        val idOrderLabel: String? = null,

        /** время принятия заказа */
        @Expose
        @SerializedName("ordered_time_ts")
        val orderedTime: Long? = null,
        /** время назначения водителя */
        @Expose
        @SerializedName("assigned_time_ts")
        val assignedTime: Long? = null,
        /** время посадки водителя */
        @Expose
        @SerializedName("collect_address_time_ts")
        val collectAddressTime: Long? = null,
        /** время в пути */
        @Expose
        @SerializedName("onway_time_ts")
        val onWayTime: Long? = null,
        @Expose
        @SerializedName("insurance_company")
        val insuranceCompany: String? = null,
        @Expose
        @SerializedName("updatable_options")
        val updatableOptions: List<ActionType>? = null,
        @Expose
        @SerializedName("carpool_state_timestamp")
        val carpoolStateTimestamp: Long? = null,
        @Expose
        @SerializedName("failed_to_pay")
        val failedToPay: FailedToPayDto? = null,
        @Expose
        @SerializedName("pay_amount_process")
        val isPaymentInProcess: Int? = null

) : BaseApiResponse() {

    // changePaymentMethod is a nullable Boolean, so it has three states: true, false, or null when
    // the key is missing. It is private, so the rest of the code reads it only through
    // isChangePaymentTypeForbidden.
    data class OrderCapabilities(
            @Expose
            @SerializedName("changePaymentMethod")
            private val changePaymentMethod: Boolean? = null
    ) {
        /**
         * Only an explicit false forbids the change. A value of true or a missing key (null) both
         * give false. For example, {"changePaymentMethod": false} gives true, and {} gives false.
         */
        fun isChangePaymentTypeForbidden() = changePaymentMethod == false
    }

    // When the whole capabilities object is absent, the safe call yields null and the elvis turns
    // it into false. So a response without "capabilities" never blocks changing the payment type,
    // and callers get a plain non-null Boolean.
    val isChangePaymentTypeForbidden get() = capabilities?.isChangePaymentTypeForbidden() ?: false

    // Overriding toString replaces the text the data class would generate, so the base-class state
    // can be appended. Any new constructor field must be added here by hand, or it will not appear
    // in logs.
    override fun toString(): String {
        // Labels follow the property names, except progressBarDto, which prints as "progressbar".
        // The trailing super.toString() adds whatever BaseApiResponse reports after a single
        // space.
        return "OrderStatusData(orderId=$orderId, status=$status, bonus=$bonus, price=$price" +
                ", tripTime=$tripTime, tripLength=$tripLength, title=$title, subTitle=$subTitle" +
                ", additionalFields=$additionalFields, canPay=$canPay, cameOut=$cameOut" +
                ", preSubTitle=$preSubTitle, driverTime=$driverTime, driverId=$driverId" +
                ", destinations=$destinations, carClassRelation=$carClassRelation, progressbar=$progressBarDto" +
                ", paid=$paid, capabilities=$capabilities, holdSum=$holdSum" +
                ", isFixedPrice=$isFixedPrice, startStatusTimeSeconds=$startStatusTimeSeconds" +
                ", waitType=$waitType, waitDuration=$waitDuration, waitPrice=$waitPrice" +
                ", isNeedShowFollowMe=$isNeedShowFollowMe, chatId=$chatId, isDonationEnabled=$isDonationEnabled" +
                ", idOrderLabel=$idOrderLabel, orderedTime=$orderedTime, assignedTime=$assignedTime" +
                ", collectAddressTime=$collectAddressTime, onWayTime=$onWayTime" +
                ", insuranceCompany=$insuranceCompany, updatableOptions=$updatableOptions" +
                ", carpoolStateTimestamp=$carpoolStateTimestamp, failedToPay=$failedToPay" +
                ", isPaymentInProcess=$isPaymentInProcess) " + super.toString()
    }
}
