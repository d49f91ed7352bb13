/*
 * Converts address records between the network DTO and the domain AddressEntity. On the way in,
 * toEntities drops records without an id, logs and drops records that lack coordinates or address
 * text, and stores a full copy of each raw DTO as ServerAddressData inside its entity. On the way
 * out, toDto prefers the entity's own values and falls back to that stored copy wherever they are
 * null, so values the entity lacks come from what the server sent. serialize turns a DTO into JSON
 * through the injected converter.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.AddressDto
import com.zennomex.api.entities.AddressSuggestType
import com.zennomex.converter.base.JsonConverter
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.domain.entity.ServerAddressData
import com.zennomex.entity.AddressCategory
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException

class AddressMapper(
        private val errorLogger: ErrorLogger,
        private val jsonConverter: JsonConverter) {

    /**
     * The id filter drops records silently, while toEntity logs each record it rejects. The result
     * keeps the input order and can be shorter than the input, or empty.
     */
    fun toEntities(dtoList: List<AddressDto>) =
            dtoList
                    .filter { it.addressId != null }
                    .mapNotNull { toEntity(it) }

    /**
     * Returns null rather than throwing, so toEntities simply leaves a bad record out of the list.
     */
    private fun toEntity(dto: AddressDto): AddressEntity? = with(dto) {
        // These five fields are required, and after this check the code uses them as non-null
        // values.
        if (latitude == null || longitude == null || shortAddress == null ||
                formattedAddress == null || formattedArea == null) {
            errorLogger.recordThrowable(MappingException("Fail to map favorite address: $dto"))
            return null
        }
        // The category comes from idType first. Only a NOT_SPECIFIED result can be promoted to
        // FAVORITE, which happens when userAddressType is 2. Example: an idType that maps to
        // NOT_SPECIFIED, with userAddressType 2, yields FAVORITE. Any other category stays as it
        // is.
        var category = AddressCategory.fromIdType(idType)
        if (category == AddressCategory.NOT_SPECIFIED && userAddressType == 2) {
            category = AddressCategory.FAVORITE
        }
        // id is taken from addressId, addressName from name, and addressSpec holds the derived
        // category instead of the raw idType. serverAddressData keeps the DTO's own values for
        // toDto's fallbacks.
        return AddressEntity(
            formattedAddress = formattedAddress,
            formattedArea = formattedArea,
            shortAddress = shortAddress,
            alias = alias,
            streetName = streetName,
            streetNumber = streetNumber,
            country = country,
            administrativeArea = administrativeArea,
            administrativeAreaLocality = administrativeAreaLocality,
            locality = locality,
            subLocality = subLocality,
            postalCode = postalCode,
            addressSuggestType = addressSuggestType,
            latitude = latitude.toDouble(),
            longitude = longitude.toDouble(),
            sourceName = sourceName,
            sourcePlaceId = sourcePlaceId,
            precision = precision,
            dst = dst,
            destinationLevel = destinationLevel,
            relevance = relevance,
            isCache = isCache,
            isUserAddress = isUserAddress,
            pplType = pplType,
            pplId = pplId,
            entrance = entrance,
            comment = comment,
            typeLabel = typeLabel,
            userAddressType = userAddressType,
            id = addressId,
            addressSource = addressSource,
            addressName = name,
            addressSpec = category,
            serverAddressData = toServerData(dto),
            distance = distance
        )
    }

    /**
     * formattedAddress, formattedArea, shortAddress, latitude, longitude and distance come from
     * the entity alone, and every other field falls back to serverAddressData when the entity's
     * value is null. Example: an entity whose comment is null, with a stored comment of "gate",
     * yields a DTO whose comment is "gate". idType prefers the category's idType over the stored
     * one.
     */
    fun toDto(address: AddressEntity): AddressDto = with(address) {
        AddressDto(
            formattedAddress = formattedAddress,
            formattedArea = formattedArea,
            shortAddress = shortAddress,
            alias = alias ?: serverAddressData?.alias,
            streetName = streetName ?: serverAddressData?.streetName,
            streetNumber = streetNumber ?: serverAddressData?.streetNumber,
            country = country ?: serverAddressData?.country,
            administrativeArea = administrativeArea ?: serverAddressData?.administrativeArea,
            administrativeAreaLocality = administrativeAreaLocality
                    ?: serverAddressData?.administrativeAreaLocality,
            locality = locality ?: serverAddressData?.locality,
            subLocality = subLocality ?: serverAddressData?.subLocality,
            postalCode = postalCode ?: serverAddressData?.postalCode,
            addressSuggestType = if (addressSuggestType == AddressSuggestType.UNKNOWN
                    && serverAddressData != null) {
                // For this field the fallback is triggered by UNKNOWN, not by null. The stored
                // value is used even when it is also UNKNOWN, and any other entity value is kept.
                serverAddressData.addressSuggestType
            } else {
                addressSuggestType
            },
            latitude = latitude,
            longitude = longitude,
            sourceName = sourceName ?: serverAddressData?.sourceName,
            sourcePlaceId = sourcePlaceId ?: serverAddressData?.sourcePlaceId,
            precision = precision ?: serverAddressData?.precision,
            dst = dst ?: serverAddressData?.dst,
            destinationLevel = destinationLevel ?: serverAddressData?.destinationLevel,
            relevance = relevance ?: serverAddressData?.relevance,
            isCache = isCache ?: serverAddressData?.isCache,
            isUserAddress = isUserAddress ?: serverAddressData?.isUserAddress,
            pplType = pplType ?: serverAddressData?.pplType,
            pplId = pplId ?: serverAddressData?.pplId,
            entrance = entrance ?: serverAddressData?.entrance,
            comment = comment ?: serverAddressData?.comment,
            name = addressName ?: serverAddressData?.name,
            idType = addressSpec.idType ?: serverAddressData?.idType,
            typeLabel = typeLabel ?: serverAddressData?.typeLabel,
            userAddressType = userAddressType ?: serverAddressData?.userAddressType,
            addressId = id ?: serverAddressData?.addressId,
            addressSource = addressSource ?: serverAddressData?.addressSource,
            distance = distance
        )
    }

    /**
     * Copies every DTO field one to one without any checks, so nulls pass through unchanged.
     * toEntity uses this copy to keep the raw reply.
     */
    fun toServerData(address: AddressDto) = with(address) {
        ServerAddressData(
                formattedAddress = formattedAddress,
                formattedArea = formattedArea,
                shortAddress = shortAddress,
                alias = alias,
                streetName = streetName,
                streetNumber = streetNumber,
                country = country,
                administrativeArea = administrativeArea,
                administrativeAreaLocality = administrativeAreaLocality,
                locality = locality,
                subLocality = subLocality,
                postalCode = postalCode,
                addressSuggestType = addressSuggestType,
                latitude = latitude,
                longitude = longitude,
                sourceName = sourceName,
                sourcePlaceId = sourcePlaceId,
                precision = precision,
                dst = dst,
                destinationLevel = destinationLevel,
                relevance = relevance,
                isCache = isCache,
                isUserAddress = isUserAddress,
                pplType = pplType,
                pplId = pplId,
                entrance = entrance,
                comment = comment,
                name = name,
                idType = idType,
                typeLabel = typeLabel,
                userAddressType = userAddressType,
                addressId = addressId,
                addressSource = addressSource,
                distance = distance)
    }

    /**
     * Returns whatever the injected converter produces, and the declared type allows null.
     */
    fun serialize(address: AddressDto): String? = jsonConverter.toJson(address)

}
