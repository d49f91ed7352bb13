/*
 * Holds one in-app notification as decoded by Gson: each property takes the JSON key named in its
 * SerializedName, and Expose marks it for Gson setups that skip unannotated fields.
 */
package com.zennomex.api.entities.appnotification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson fills fields by reflection, so any key missing from the
 * JSON stays null. The keys androidNotificationType, lifetime, duration and createdAt map to
 * properties with different names, and order_id is the only snake-case key.
 */
data class AppNotificationDto(
        @Expose
        @SerializedName("title")
        val title: String?,

        @Expose
        @SerializedName("titleColor")
        val titleColor: String?,

        @Expose
        @SerializedName("icon")
        val icon: String?,

        @Expose
        @SerializedName("iconTintColor")
        val iconTintColor: String?,

        @Expose
        @SerializedName("backgroundColor")
        val backgroundColor: String?,

        @Expose
        @SerializedName("subtitle")
        val subtitle: String?,

        @Expose
        @SerializedName("subtitleColor")
        val subtitleColor: String?,

        @Expose
        @SerializedName("androidNotificationType")
        val type: String?,

        @Expose
        @SerializedName("tapAction")
        val tapAction: String?,

        @Expose
        @SerializedName("isDismissibleByTap")
        val isDismissibleByTap: Boolean?,

        @Expose
        @SerializedName("lifetime")
        val lifetimeSeconds: Long?,

        @Expose
        @SerializedName("duration")
        val durationSeconds: Long?,

        @Expose
        @SerializedName("createdAt")
        val createdAtUnixTime: Long?,

        @Expose
        @SerializedName("order_id")
        val orderId: String?,

        @Expose
        @SerializedName("content")
        val content: String?,

        @Expose
        @SerializedName("subtype")
        val subtype: String?,

        @Expose
        @SerializedName("priority")
        val priority: Int?
)
