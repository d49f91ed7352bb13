/*
 * Carries one address record that Gson reads from or writes to JSON, with each JSON key bound to a
 * property by its SerializedName. The record combines the formatted address text with its parts,
 * such as street, locality and postal code. It also holds coordinates, source and ranking numbers,
 * and flags tied to the user. As a data class, it compares, hashes and copies by all of these
 * values.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Several properties are named differently from their keys: "address_type" fills
 * addressSuggestType, "dst_level" fills destinationLevel, "source" fills addressSource and
 * "distance_to_point" fills distance, while "isCache" is the one camel-case key. Every property is
 * nullable except addressSuggestType, which falls back to UNKNOWN when a Kotlin caller leaves it
 * out. Only entrance, comment and name are var, so they alone can be changed in place after
 * creation.
 */
data class AddressDto(
        @Expose @SerializedName("formatted_address") val formattedAddress: String?,
        @Expose @SerializedName("formatted_area") val formattedArea: String?,
        @Expose @SerializedName("short_address") val shortAddress: String?,
        @Expose @SerializedName("alias") val alias: String?,
        @Expose @SerializedName("street_name") val streetName: String?,
        @Expose @SerializedName("street_number") val streetNumber: String?,
        @Expose @SerializedName("country") val country: String?,
        @Expose @SerializedName("administrative_area") val administrativeArea: String?,
        @Expose @SerializedName("administrative_area_locality") val administrativeAreaLocality: String?,
        @Expose @SerializedName("locality") val locality: String?,
        @Expose @SerializedName("sub_locality") val subLocality: String?,
        @Expose @SerializedName("postal_code") val postalCode: String?,
        @Expose @SerializedName("address_type") val addressSuggestType: AddressSuggestType = AddressSuggestType.UNKNOWN,
        @Expose @SerializedName("latitude") val latitude: Double?,
        @Expose @SerializedName("longitude") val longitude: Double?,
        @Expose @SerializedName("source_name") val sourceName: String?,
        @Expose @SerializedName("source_place_id") val sourcePlaceId: String?,
        @Expose @SerializedName("precision") val precision: Int?,
        @Expose @SerializedName("dst") val dst: Int?,
        @Expose @SerializedName("dst_level") val destinationLevel: Int?,
        @Expose @SerializedName("relevance") val relevance: Int?,
        @Expose @SerializedName("isCache") val isCache: Boolean?,
        @Expose @SerializedName("is_user_address") val isUserAddress: Boolean?,
        @Expose @SerializedName("ppl_type") val pplType: String?,
        @Expose @SerializedName("ppl_id") val pplId: String?,
        @Expose @SerializedName("entrance") var entrance: String?,
        @Expose @SerializedName("comment") var comment: String?,
        @Expose @SerializedName("name") var name: String?,
        @Expose @SerializedName("id_type") val idType: Int?,
        @Expose @SerializedName("type_label") val typeLabel: String?,
        @Expose @SerializedName("user_address_type") val userAddressType: Int?,
        @Expose @SerializedName("address_id") val addressId: String?,
        @Expose @SerializedName("source") val addressSource: Int?,
        @Expose @SerializedName("distance_to_point") val distance: Int?
)
