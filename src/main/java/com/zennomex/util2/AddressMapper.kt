/*
 * Converts between PlaceObject and other address forms: saved favorites, last-used addresses, two
 * placeholder places, and the API's Destination with its nested DestinationPlaceObject. The
 * address type decides where ids go. Airports and rail stations carry their string id in the
 * airport or landmark field, and other places carry an integer city id. Only airports also carry a
 * terminal id. toDestination and fromDestination are the two directions of this mapping.
 */
package com.zennomex.util2

import com.zennomex.api.entities.Destination
import com.zennomex.api.entities.DestinationPlaceObject
import com.zennomex.api.entities.LocationAddressType
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.domain.entity.AddressType
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.map.LatLng
import com.zennomex.util.DialogUtils
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

object AddressMapper {

    @JvmStatic
    fun fromFavorite(favorite: AddressEntity): PlaceObject {
        // Favorites keep their id and use the full formatted address. fromLastAddress instead uses
        // the short address for both address and name, sets no id, and carries serverAddressData.
        return PlaceObject(AddressType.FAVORITE_ADDRESS).apply {
            id = favorite.id
            address = favorite.formattedAddress
            latLng = LatLng(favorite.latitude, favorite.longitude)
            name = favorite.addressName
            addressSpec = favorite.addressSpec
            entrance = favorite.entrance
            comment = favorite.comment
            addressSource = favorite.addressSource
        }
    }

    /**
     * Converts every address except the last one into a [Destination].
     */
    @JvmStatic
    fun toDestinations(dropOffAddresses: List<PlaceObject>): List<Destination> {
        // Fewer than two entries yield an empty list. For A, B, C only A and B are converted, and
        // any TELL_TO_DRIVER entry among them is dropped because toDestination returns null for
        // it.
        if (dropOffAddresses.size < 2) {
            return emptyList()
        }

        val destinations = ArrayList<Destination>()

        for (index in 0..dropOffAddresses.size - 2) {
            toDestination(dropOffAddresses[index])?.let { destination ->
                destinations.add(destination)
            }
        }

        return destinations
    }

    @JvmStatic
    fun fromLastAddress(lastAddress: AddressEntity): PlaceObject {
        return PlaceObject(AddressType.LAST_ADDRESS).apply {
            address = lastAddress.shortAddress
            latLng = LatLng(lastAddress.latitude, lastAddress.longitude)
            name = lastAddress.shortAddress
            entrance = lastAddress.entrance
            comment = lastAddress.comment
            addressSource = lastAddress.addressSource
            serverAddressData = lastAddress.serverAddressData
        }
    }

    @JvmStatic
    fun tellToDriver(resourceUtils: ResourceProvider): PlaceObject {
        return PlaceObject(AddressType.TELL_TO_DRIVER).apply {
            // The name and the address both get the same localized text.
            name = resourceUtils.getString(R.string.tell_to_driver)
            address = resourceUtils.getString(R.string.tell_to_driver)
        }
    }

    @JvmStatic
    fun unknownAddress(resourceUtils: ResourceProvider): PlaceObject {
        return PlaceObject(AddressType.UNSPECIFIED).apply {
            name = resourceUtils.getString(R.string.unknown_address)
            address = resourceUtils.getString(R.string.unknown_address)
        }
    }

    fun toDestination(address: PlaceObject): Destination? {
        // The tellToDriver placeholder sets no latLng, so it is returned as null before the
        // latLng!! reads below.
        if (address.addressType == AddressType.TELL_TO_DRIVER) {
            return null
        }

        var type: LocationAddressType = LocationAddressType.CITY
        var cityId: Int? = null
        var terminalId: Int? = null
        var airportId: String? = null

        // AIRPORT and RAILSTATION both put the string id into airportId, and only AIRPORT also
        // sends a terminal id. Every other type, FAVORITE_ADDRESS and LAST_ADDRESS included, is
        // sent as CITY with its id parsed to an integer.
        when (address.addressType) {
            AddressType.AIRPORT -> {
                type = LocationAddressType.AIRPORT
                airportId = address.id
                terminalId = DialogUtils.parseInteger(address.airportTerminalId)
            }
            AddressType.RAILSTATION -> {
                type = LocationAddressType.RAILSTATION
                airportId = address.id
                terminalId = null
                cityId = null
            }
            else -> {
                type = LocationAddressType.CITY
                cityId = DialogUtils.parseInteger(address.id)
                terminalId = null
                airportId = null
            }
        }

        // A null latLng throws here. Coordinates and the type code are sent as strings, and the
        // last argument is always false.
        return Destination(
            address.destinationId,
            DestinationPlaceObject(
                address.latLng!!.latitude.toString(),
                address.latLng!!.longitude.toString(),
                airportId,
                address.addressSource,
                type.code.toString(),
                cityId,
                address.address,
                terminalId,
                address.comment
            ),
            address.geoObject,
            false
        )
    }

    fun fromDestination(destination: Destination): PlaceObject? {
        // A destination without an address maps to null.
        val address = destination.address ?: return null
        // The place starts as UNSPECIFIED, and only the when below changes it to AIRPORT or
        // RAILSTATION.
        val placeObject = PlaceObject(AddressType.UNSPECIFIED).apply {
            destinationId = destination.destinationId
            geoObject = destination.geoObject
            this.address = address.addressText
            name = address.addressText
            latLng = LatLng.fromStrings(address.latitude, address.longitude)
            comment = address.comment
            addressSource = address.addressSource
        }

        // CITY and SUBURB keep the UNSPECIFIED type but get a parsed integer id. Any other code
        // leaves the id unset.
        when (LocationAddressType.getTypeByCode(address.addressTypeMenu)) {
            LocationAddressType.AIRPORT -> {
                placeObject.addressType = AddressType.AIRPORT
                placeObject.id = address.landmark
                placeObject.airportTerminalId = DialogUtils.parseIntegerOrNull(address.terminalId)
            }
            LocationAddressType.RAILSTATION -> {
                placeObject.addressType = AddressType.RAILSTATION
                placeObject.id = address.landmark
            }
            LocationAddressType.CITY, LocationAddressType.SUBURB -> {
                placeObject.id = DialogUtils.parseIntegerOrNull(address.addressId)
            }
            else -> {
            }
        }

        return placeObject
    }
}
