/*
 * Holds the client profile returned by the API as a Gson-mapped data class. Each property's
 * @SerializedName gives the JSON key it is read from and written to, and @Expose keeps it in play
 * when Gson runs in expose-only mode. Every constructor parameter has a default, so Kotlin emits a
 * no-argument constructor, and keys missing from the response leave the property at its default,
 * such as 0, false, null or an empty list. The class extends BaseApiResponse, and its toString
 * joins its own fields with the base class's text.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Several flags, such as can_use_bonus, has_cards, sms_notification and can_use_nocash, are typed
 * as Int while others are Boolean, so for those keys a JSON number is expected rather than true or
 * false. lastAppVersion is the only val, so after construction it is set only through the
 * constructor or by Gson's reflection.
 */
data class ClientInfoDto(
    @Expose
    @SerializedName("id_client")
    var userId: String? = null,

    @Expose
    @SerializedName("bonus")
    var bonus: String? = null,

    @Expose
    @SerializedName("min_bonus_sum")
    var minBonusSum: Int = 0,

    @Expose
    @SerializedName("can_use_bonus")
    var canUseBonus: Int = 0,

    @Expose
    @SerializedName("has_cards")
    var hasCards: Int = 0,

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("email")
    var email: String? = null,

    @Expose
    @SerializedName("sms_notification")
    var smsNotification: Int = 0,

    @Expose
    @SerializedName("referral")
    var referral: String? = null,

    @Expose
    @SerializedName("corporation")
    var corporations: List<Corporation> = ArrayList(),

    @Expose
    @SerializedName("photo_link")
    var photoLink: String? = null,

    @Expose
    @SerializedName("sale")
    var sale: String? = null,

    @Expose
    @SerializedName("can_use_nocash")
    var canUseNoCash: Int = 0,

    @Expose
    @SerializedName("last_app_version")
    val lastAppVersion: String? = null,

    @Expose
    @SerializedName("mts_money_phone")
    var mtsMoneyPhone: String? = null,

    @Expose
    @SerializedName("default_options")
    var defaultOptions: ClientDefaultOptions? = null,

    @Expose
    @SerializedName("invitation_code")
    var invitationCode: String? = null,

    @Expose
    @SerializedName("google_pay")
    var clientGooglePayInfoDto: ClientGooglePayInfoDto? = null,

    @Expose
    @SerializedName("is_geo_streaming_enabled")
    var isGeoStreamingEnabled: Boolean = false,

    @Expose
    @SerializedName("show_follow_me")
    var isNeedShowFollowMe: Boolean = false,

    @Expose
    @SerializedName("show_donation")
    var isNeedShowDonation: Boolean = false,

    @Expose
    @SerializedName("available_payment_types")
    var availablePaymentTypes: List<PaymentType>? = null,

    @Expose
    @SerializedName("count_unread_messages")
    var unreadMessagesCount: Int? = null,

    @Expose
    @SerializedName("is_combo_client")
    var isComboClient: Boolean = false,

    @Expose
    @SerializedName("is_marketing_email_enabled")
    var isMarketingByEmailEnabled: Boolean = false,

    @Expose
    @SerializedName("is_marketing_sms_enabled")
    var isMarketingBySmsEnabled: Boolean = false,

    @Expose
    @SerializedName("is_marketing_push_enabled")
    var isMarketingByPushEnabled: Boolean = false,

    @Expose
    @SerializedName("show_mail_hint")
    var isNeedShowMailHint: Boolean = false
) : BaseApiResponse() {

    // Replaces the data class's generated toString so that the text also carries the
    // BaseApiResponse part, appended after a space. Nested objects and lists print through their
    // own toString.
    override fun toString(): String =
        "ClientInfoDto(userId=$userId, bonus=$bonus, minBonusSum=$minBonusSum, canUseBonus=$canUseBonus, " +
            "hasCards=$hasCards, name=$name, email=$email, smsNotification=$smsNotification, " +
            "referral=$referral, corporations=$corporations, photoLink=$photoLink, sale=$sale, " +
            "canUseNoCash=$canUseNoCash, lastAppVersion=$lastAppVersion, mtsMoneyPhone=$mtsMoneyPhone, " +
            "defaultOptions=$defaultOptions, invitationCode=$invitationCode, " +
            "clientGooglePayInfoDto=$clientGooglePayInfoDto, isGeoStreamingEnabled=$isGeoStreamingEnabled, " +
            "isNeedShowFollowMe=$isNeedShowFollowMe, isNeedShowDonation=$isNeedShowDonation, " +
            "availablePaymentTypes=$availablePaymentTypes, unreadMessagesCount=$unreadMessagesCount, " +
            "isComboClient=$isComboClient, isMarketingByEmailEnabled=$isMarketingByEmailEnabled, " +
            "isMarketingBySmsEnabled=$isMarketingBySmsEnabled, " +
            "isMarketingByPushEnabled=$isMarketingByPushEnabled, " +
            "isNeedShowMailHint=$isNeedShowMailHint) " + super.toString()
}
