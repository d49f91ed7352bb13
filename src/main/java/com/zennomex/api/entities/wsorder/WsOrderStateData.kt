package com.zennomex.api.entities.wsorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zennomex.api.entities.WaitType
import com.zennomex.api.entities.ws.DestinationStatus
import com.zennomex.entity.ActionType
import com.zennomex.entity.OrderStatus

/**
 * Payload of an "orderStatusChanged" action. The keys are those of the polled order status; every
 * field but the id and the status may be missing.
 */
data class WsOrderStateData(
    @Expose @SerializedName("IdOrder") val orderId: String,
    @Expose @SerializedName("status") val orderStatus: OrderStatus,
    @Expose @SerializedName("eta_time") val etaTime: Int? = null,
    @Expose @SerializedName("trip_time") val tripTime: Int? = null,
    @Expose @SerializedName("title") val title: String? = null,
    @Expose @SerializedName("sub_title") val subTitle: String? = null,
    @Expose @SerializedName("price") val price: Int? = null,
    @Expose @SerializedName("destinations") val destinations: List<DestinationStatus>? = null,
    @Expose @SerializedName("car_class_relation") val carClassRelation: Int? = null,
    @Expose @SerializedName("is_fixed_price") val isFixedPrice: Boolean? = null,
    @Expose @SerializedName("start_status_time") val startStatusTimeSeconds: Long? = null,
    @Expose @SerializedName("wait_type") val waitType: WaitType? = null,
    @Expose @SerializedName("wait_duration") val waitDuration: Int? = null,
    @Expose @SerializedName("wait_price") val waitPrice: Int? = null,
    @Expose @SerializedName("id_order_label") val idOrderLabel: String? = null,
    @Expose @SerializedName("ordered_time_ts") val orderedTime: Long? = null,
    @Expose @SerializedName("assigned_time_ts") val assignedTime: Long? = null,
    @Expose @SerializedName("collect_address_time_ts") val collectAddressTime: Long? = null,
    @Expose @SerializedName("onway_time_ts") val onWayTime: Long? = null,
    @Expose @SerializedName("insurance_company") val insuranceCompany: String? = null,
    @Expose @SerializedName("show_follow_me") val isNeedShowFollowMe: Boolean? = null,
    @Expose @SerializedName("is_donation_enabled") val isDonationEnabled: Boolean? = null,
    @Expose @SerializedName("chat_id") val chatId: String? = null,
    @Expose @SerializedName("updatable_options") val updatableOptions: List<ActionType>? = null,
    @Expose @SerializedName("carpool_state_timestamp") val carpoolStateTimestamp: Long? = null
) : WsOrderBaseData()
