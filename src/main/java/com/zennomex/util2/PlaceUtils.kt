package com.zennomex.util2

import com.zennomex.api.entities.AddressDto
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.entity.AddressCategory
import com.zennomex.map.LatLng
import com.zennomex.mapping.AddressMapper
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

/**
 * Утилита для работы с [PlaceObject].
 */
object PlaceUtils {

    /**
     * Текст адреса в UI.
     *
     * 1. Если null / [AddressCategory.NOT_SPECIFIED] / [AddressCategory.LAST_ADDRESS],
     * то возвращаем [PlaceObject.getFullAddressName] или «адрес не указан».
     * 2. Если [AddressCategory.HOME], то возвращаем тэг домашний адрес.
     * 3. Если [AddressCategory.JOB], то возвращаем тэг рабочий адрес.
     * 4. Если [AddressCategory.FAVORITE], то возвращаем [PlaceObject.getName]
     * или [PlaceObject.getFullAddressName] или «адрес не указан».
     *
     * @return текст адреса
     */
    @JvmStatic
    fun getPlaceDisplayText(place: PlaceObject?, resourceUtils: ResourceProvider): String? {
        // A null place yields the "unknown address" text, never null.
        if (place == null) {
            return resourceUtils.getString(R.string.unknown_address)
        }
        // A label is used only for places opened from a deeplink. A blank label falls through to
        // the category rules.
        val destinationLabel: String? = if (place.isFromDeeplink) place.label else null
        if (destinationLabel != null && !destinationLabel.isBlank()) {
            return destinationLabel
        }
        val unknownAddressText = resourceUtils.getString(R.string.unknown_address)
        val name = place.name
        val fullAddressName = place.fullAddressName
        return when (place.addressSpec) {
            AddressCategory.HOME -> resourceUtils.getString(R.string.home_address)
            AddressCategory.JOB -> resourceUtils.getString(R.string.job_address)
            AddressCategory.FAVORITE -> when {
                // For FAVORITE, the name wins only when it is not blank.
                !name.isNullOrBlank() -> name
                !fullAddressName.isNullOrEmpty() -> fullAddressName
                else -> unknownAddressText
            }
            AddressCategory.NOT_SPECIFIED,
            AddressCategory.LAST_ADDRESS -> if (fullAddressName.isNullOrBlank()) unknownAddressText else fullAddressName
        }
    }

    @JvmStatic
    fun placeFromAddressDto(addressDto: AddressDto, addressMapper: AddressMapper): PlaceObject {
        return PlaceObject().apply {
            address = addressDto.formattedAddress
            // The short address stands in when the DTO has no name.
            name = addressDto.name ?: addressDto.shortAddress
            // Coordinates are set only when both are present. One missing value leaves latLng
            // null.
            latLng = if (addressDto.latitude != null && addressDto.longitude != null) {
                LatLng(addressDto.latitude, addressDto.longitude)
            } else {
                null
            }
            area = addressDto.formattedArea
            geoObject = addressMapper.serialize(addressDto)
            pplId = addressDto.pplId
            entrance = addressDto.entrance
            comment = addressDto.comment
            addressSource = addressDto.addressSource
            serverAddressData = addressMapper.toServerData(addressDto)
        }
    }

    /**
     * @return последний адрес из списка или null.
     */
    @JvmStatic
    fun lastPlace(places: List<PlaceObject>?): PlaceObject? {
        // Null or empty gives null. Otherwise it gives the last element, e.g. [A, B, C] gives C.
        return if (places.isNullOrEmpty()) null else places[places.size - 1]
    }

    /**
     * @return список [PlaceObject] без последнего элемента.
     */
    @JvmStatic
    fun withoutLastPlace(addresses: List<PlaceObject>): List<PlaceObject> {
        // Fewer than two places gives a new empty list. Otherwise the result is a subList view
        // backed by the input, e.g. [A, B, C] gives [A, B].
        if (addresses.size < 2) {
            return ArrayList(0)
        }
        return addresses.subList(0, addresses.size - 1)
    }

    /**
     * @return [LatLng] или null если [PlaceObject#isTellToDriver] = true.
     */
    @JvmStatic
    fun getLatLngIfNotTellToDriver(place: PlaceObject?): LatLng? {
        return if (place != null && !place.isTellToDriver) place.latLng else null
    }

    /**
     * Поиск индекса последнего завершенного места назначения.
     *
     * @param dropOffAddresses          все места
     * @param completedDestinationsIds  id завершенных мест назначения
     *
     * @return индекс места или -1
     */
    @JvmStatic
    fun findLastCompletedDestinationIndex(
        dropOffAddresses: List<PlaceObject>,
        completedDestinationsIds: List<Int?>
    ): Int {
        if (dropOffAddresses.isEmpty()) {
            return -1
        }
        // Scans from the end, so the highest completed index wins. E.g. destination ids [3, 5, 7]
        // with completed [3, 5] gives 1.
        var destinationIndex = dropOffAddresses.size - 1
        var finished = false
        while (destinationIndex >= 0 && !finished) {
            val destination = dropOffAddresses[destinationIndex]
            finished = isDestinationCompleted(destination, completedDestinationsIds)
            if (finished) {
                return destinationIndex
            }
            destinationIndex--
        }
        return -1
    }

    /**
     * @return индекс последней точки
     */
    @JvmStatic
    fun getLastStopIndex(list: List<PlaceObject>?): Int {
        // Null, empty and single-element lists all give 0. A list of 4 gives 3.
        return if (list == null || list.size < 2) 0 else list.size - 1
    }

    /**
     * @return true если в списке больше чем 1 адрес.
     */
    @JvmStatic
    fun hasMultipleAddresses(list: List<PlaceObject>?): Boolean {
        return list != null && list.size > 1
    }

    /**
     * @return true если в списке есть хотя бы 1 адрес и это не tell to driver.
     */
    @JvmStatic
    fun hasDestinations(list: List<PlaceObject>?): Boolean {
        // A lone tell-to-driver place does not count. With two or more places, the flag is not
        // checked.
        return list != null && list.isNotEmpty() && !(list.size == 1 && list[0].isTellToDriver)
    }

    /**
     * Поиск является ли переход завершенным или нет.
     *
     * @param destination               адрес
     * @param completedDestinationsIds  id завершенных мест назначения
     * @return true если место назначения является завершенным
     */
    @JvmStatic
    fun isDestinationCompleted(
        destination: PlaceObject,
        completedDestinationsIds: List<Int?>
    ): Boolean {
        val id = destination.destinationId
        // A place without a destination id never counts as completed, even if the list holds null.
        return id != null && completedDestinationsIds.contains(id)
    }

    /**
     * @return [LatLng] или null.
     */
    @JvmStatic
    fun getLatLng(place: PlaceObject?): LatLng? {
        return place?.latLng
    }

    /**
     * @return список [LatLng] из списка [PlaceObject].
     */
    @JvmStatic
    fun getLatLngs(addresses: List<PlaceObject>): List<LatLng> {
        // Places without coordinates are skipped, so result indices need not match input indices.
        val result = ArrayList<LatLng>(addresses.size)
        for (place in addresses) {
            place.latLng?.let {
                result.add(it)
            }
        }
        return result
    }
}
