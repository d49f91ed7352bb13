/*
 * Turns reverse-geocode and predefined-location responses into place data with predefined places
 * and a tree of ppl groups. mapPplGroup builds the group tree recursively: each node gets an id
 * from its coordinates and a link to its parent's id. Each child's level is reported to an
 * Accumulator combined with max, so the accumulator ends up holding the deepest level.
 * mapReverseGeocode also chooses which address to present from the server's preferred type, the
 * point source and keysEnabled, then sets the address type and the final flag. Each public call
 * starts a fresh accumulator at 0.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.AddressDto
import com.zennomex.api.entities.PredefinedLocationsResponse
import com.zennomex.api.entities.ReverseGeocodeResponse
import com.zennomex.api.entities.WsAddressPreferredType
import com.zennomex.api.entities.ppl.PplGroupDto
import com.zennomex.api.entities.ppl.PplType
import com.zennomex.domain.entity.AddressType
import com.zennomex.domain.entity.IdentifiedPlaceResult
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.PplGroup
import com.zennomex.domain.entity.PplsData
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException
import com.zennomex.location.LocationSource
import com.zennomex.map.LatLng
import com.zennomex.navigation.Accumulator
import com.zennomex.util2.PlaceUtils
import kotlin.math.max

class PlaceResultMapper(
    private val errorLogger: ErrorLogger,
    private val addressMapper: AddressMapper
) {

    // sumCallback collects the deepest nesting level of the ppl groups
    private fun mapPplGroup(
        sumCallback: Accumulator<Int>,
        dto: PplGroupDto?,
        type: PplType,
        parentId: String?,
        order: Int
    ): PplGroup? {
        // A null dto ends a branch without logging. A group with no location or a blank title is
        // recorded as a MappingException and dropped together with its whole subtree.
        if (dto == null) return null
        if (dto.location == null) {
            errorLogger.recordThrowable(MappingException("Fail to map ppl group. Location is null."))
            return null
        }
        if (dto.title.isNullOrBlank()) {
            errorLogger.recordThrowable(MappingException("Fail to map ppl group. Title is empty."))
            return null
        }
        // The id is built from the coordinates; for example, latitude 55.7 and longitude 37.6 give
        // "55.7:37.6". Children receive this id as their parentId.
        val id = "${dto.location.latitude}:${dto.location.longitude}"
        val addressEntity = dto.geoObject?.let { addressDto ->
            val placeObject = PlaceUtils.placeFromAddressDto(addressDto, addressMapper)
            placeObject.addressType = AddressType.PPL_GROUP_MAP
            // The group's own address counts as final only when the group has no child groups.
            placeObject.isFinalAddress = dto.pplGroups.isNullOrEmpty()
            return@let placeObject
        }
        // Children take the parent's pplGroupsType (COMMON when absent), the parent's id and order
        // + 1. Each child's level is fed to the accumulator before that child is mapped, so a root
        // at 0 with a child and a grandchild leaves the accumulator at 2. Children that fail are
        // dropped by mapNotNull.
        return PplGroup(
            id,
            dto.title,
            dto.subTitle,
            LatLng(dto.location.latitude, dto.location.longitude),
            addressEntity,
            type,
            order,
            dto.pplGroups.orEmpty().mapNotNull { child ->
                mapPplGroup(
                    sumCallback,
                    child,
                    dto.pplGroupsType ?: PplType.COMMON,
                    id,
                    (order + 1).also(sumCallback::accumulate)
                )
            },
            parentId
        )
    }

    /**
     * Every dto is mapped without filtering and labelled PPL; a null list yields an empty list.
     */
    private fun mapPredefinedPlaces(dtoList: List<AddressDto>?): List<PlaceObject> =
        dtoList.orEmpty().map { dto ->
            PlaceUtils.placeFromAddressDto(dto, addressMapper).also { place ->
                place.addressType = AddressType.PPL
            }
        }

    /**
     * Throws MappingException only when the chosen place has no coordinates.
     */
    @Throws(MappingException::class)
    fun mapReverseGeocode(
        response: ReverseGeocodeResponse, pointSource: LocationSource, keysEnabled: Boolean
    ): IdentifiedPlaceResult {
        val ppls = mapPredefinedPlaces(response.predefinedLocations)
        // Seeded with 0 and combined with max, so when there is no group tree, or the root has no
        // children, the reported depth stays 0.
        val sumCallback = Accumulator(0, ::max)
        val groups = mapPplGroup(
            type = PplType.COMMON,
            sumCallback = sumCallback,
            dto = response.pplGroup,
            parentId = null,
            order = 0
        )
        var isPlace = false
        // CURRENT and UNKNOWN use the current address. MAGNETIC uses the magnetic address only if
        // it exists and there is no group tree. INTERNAL also requires keysEnabled or a GPS
        // source; for example, INTERNAL with a USER source and keys off falls back to current.
        // isPlace is set only when the magnetic address wins.
        val place = when (response.preferred) {
            WsAddressPreferredType.CURRENT, WsAddressPreferredType.UNKNOWN -> {
                PlaceUtils.placeFromAddressDto(response.current, addressMapper)
            }
            WsAddressPreferredType.MAGNETIC -> {
                val magnetic = response.magnetic
                if (magnetic != null && groups == null) {
                    isPlace = true
                    PlaceUtils.placeFromAddressDto(magnetic, addressMapper)
                } else PlaceUtils.placeFromAddressDto(response.current, addressMapper)
            }
            WsAddressPreferredType.INTERNAL -> {
                val magnetic = response.magnetic
                if ((keysEnabled || pointSource == LocationSource.GPS) && magnetic != null && groups == null) {
                    isPlace = true
                    PlaceUtils.placeFromAddressDto(magnetic, addressMapper)
                } else PlaceUtils.placeFromAddressDto(response.current, addressMapper)
            }
        }
        // When a group tree exists, the chosen address is marked as not final, whichever branch
        // produced it.
        if (groups != null) {
            place.isFinalAddress = false
        }
        if (isPlace) {
            place.addressType = AddressType.PPL
        } else when (pointSource) {
            LocationSource.GPS -> place.addressType = AddressType.CURRENT_GPS_LOCATION
            LocationSource.USER -> place.addressType = AddressType.MAP
            LocationSource.SEARCH -> place.addressType = AddressType.SEARCH
            else -> {
            }
        }
        // The place's coordinates are checked only here, after the group tree and predefined
        // places have already been mapped.
        return IdentifiedPlaceResult(
            place,
            PplsData(
                (place.latLng ?: throw MappingException("Unknown address location")),
                ppls,
                groups,
                sumCallback.getValue()
            )
        )
    }

    /**
     * Builds the group tree and predefined places exactly as mapReverseGeocode does, but without
     * choosing an address. The caller's targetLocation is used as the location, so this path never
     * throws for missing coordinates.
     */
    fun mapPredefinedLocations(response: PredefinedLocationsResponse, targetLocation: LatLng): PplsData {
        val ppls = mapPredefinedPlaces(response.predefinedLocations)
        val sumCallback = Accumulator(0, ::max)
        val groups = mapPplGroup(
            type = PplType.COMMON,
            sumCallback = sumCallback,
            dto = response.pplGroup,
            parentId = null,
            order = 0
        )
        return PplsData(targetLocation, ppls, groups, sumCallback.getValue())
    }

}
