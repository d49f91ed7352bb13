/*
 * Collects the order fields that several server requests share. Each is a mutable nullable
 * property that Gson serializes under the server's name through @Expose and @SerializedName, so a
 * caller fills in only what its request needs. A subclass passes its method name to WebRequest,
 * and copyFromRequest lets one request start from another's order data.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zennomex.api.entities.Destination
import com.zennomex.api.entities.LocationGeoObject
import com.zennomex.domain.entity.TariffOptionValue

/**
 * The order fields shared by new-order, price and update requests. The JSON names are the ones the
 * server uses for an order. All fields stay null until set, and null fields are not sent.
 */
open class BaseOrderRequest(requestMethod: String) : WebRequest(requestMethod) {

    /**
     * Sent under IdOrder, the same key the order socket payloads use for their order id.
     */
    @Expose @SerializedName("IdOrder") var orderId: String? = null

    /**
     * CollDate and CollTime are separate strings, and this class sets no format for them.
     */
    @Expose @SerializedName("CollDate") var collDate: String? = null
    @Expose @SerializedName("CollTime") var collTime: String? = null
    @Expose @SerializedName("hurry") var hurry: Boolean? = null

    @Expose @SerializedName("CollAddressId") var collAddressId: String? = null
    /**
     * The property name differs from its key: collAddressType is sent as CollAddrTypeMenu.
     */
    @Expose @SerializedName("CollAddrTypeMenu") var collAddressType: Int? = null
    @Expose @SerializedName("CollLandmark") var collLandmark: Int? = null
    @Expose @SerializedName("CollTerminal") var collTerminal: Int? = null
    @Expose @SerializedName("CollGeoObject") var collGeoObject: String? = null
    @Expose @SerializedName("CollAddressText") var collAddressText: String? = null
    @Expose @SerializedName("CollAddressSource") var collAddressSource: Int? = null
    @Expose @SerializedName("CollComment") var collComment: String? = null
    /**
     * collEntrance is sent under the key CollPodjed.
     */
    @Expose @SerializedName("CollPodjed") var collEntrance: String? = null
    /**
     * The coordinates are strings under plain keys, while the delivery pair below uses the del_
     * prefix.
     */
    @Expose @SerializedName("latitude") var latitude: String? = null
    @Expose @SerializedName("longitude") var longitude: String? = null

    @Expose @SerializedName("DeliveryAddressId") var deliveryAddressId: String? = null
    /**
     * deliveryAddress is an Int sent as DeliveryAddrTypeMenu, the counterpart of collAddressType,
     * despite its name.
     */
    @Expose @SerializedName("DeliveryAddrTypeMenu") var deliveryAddress: Int? = null
    @Expose @SerializedName("DeliveryLandmark") var deliveryLandmark: Int? = null
    @Expose @SerializedName("DeliveryTerminal") var deliveryTerminal: Int? = null
    @Expose @SerializedName("DeliveryGeoObject") var deliveryGeoObject: String? = null
    @Expose @SerializedName("DeliveryAddressText") var deliveryAddressText: String? = null
    @Expose @SerializedName("DeliveryAddressSource") var deliveryAddressSource: Int? = null
    @Expose @SerializedName("DeliveryComment") var deliveryComment: String? = null
    @Expose @SerializedName("DeliveryPodjed") var deliveryEntrance: String? = null
    @Expose @SerializedName("del_latitude") var deliveryLatitude: String? = null
    @Expose @SerializedName("del_longitude") var deliveryLongitude: String? = null
    /**
     * A list of further points, sent alongside the Delivery* fields.
     */
    @Expose @SerializedName("destinations") var destinations: List<Destination>? = null

    @Expose @SerializedName("OrderComment") var orderComment: String? = null
    /**
     * The IntArray goes out as a JSON number array under the singular key tariff_group.
     */
    @Expose @SerializedName("tariff_group") var tariffGroupsIds: IntArray? = null
    @Expose @SerializedName("options") var tariffOptions: List<TariffOptionValue>? = null
    /**
     * Payment types are plain strings, sent as one JSON array.
     */
    @Expose @SerializedName("payment_type") var paymentTypes: List<String>? = null
    @Expose @SerializedName("id_card") var cardId: Int? = null
    @Expose @SerializedName("id_corporation") var corporationId: Int? = null
    @Expose @SerializedName("client_geo_location") var clientGeoLocation: LocationGeoObject? = null

    /**
     * Copies every order field of the other request; the method name and the signing data stay
     * this request's own.
     */
    fun copyFromRequest(other: BaseOrderRequest) {
        // Each assignment copies a reference, so afterwards both requests share the same lists,
        // IntArray and LocationGeoObject. A field added to this class is copied only once it is
        // listed here too.
        orderId = other.orderId
        collDate = other.collDate
        collTime = other.collTime
        hurry = other.hurry
        collAddressId = other.collAddressId
        collAddressType = other.collAddressType
        collLandmark = other.collLandmark
        collTerminal = other.collTerminal
        collGeoObject = other.collGeoObject
        collAddressText = other.collAddressText
        collAddressSource = other.collAddressSource
        collComment = other.collComment
        collEntrance = other.collEntrance
        latitude = other.latitude
        longitude = other.longitude
        deliveryAddressId = other.deliveryAddressId
        deliveryAddress = other.deliveryAddress
        deliveryLandmark = other.deliveryLandmark
        deliveryTerminal = other.deliveryTerminal
        deliveryGeoObject = other.deliveryGeoObject
        deliveryAddressText = other.deliveryAddressText
        deliveryAddressSource = other.deliveryAddressSource
        deliveryComment = other.deliveryComment
        deliveryEntrance = other.deliveryEntrance
        deliveryLatitude = other.deliveryLatitude
        deliveryLongitude = other.deliveryLongitude
        destinations = other.destinations
        orderComment = other.orderComment
        tariffGroupsIds = other.tariffGroupsIds
        tariffOptions = other.tariffOptions
        paymentTypes = other.paymentTypes
        cardId = other.cardId
        corporationId = other.corporationId
        clientGeoLocation = other.clientGeoLocation
    }
}
