package com.zennomex.search

import com.zennomex.api.entities.AddressSuggestType
import com.zennomex.api.entities.ws.WsSearchAddressMetaData
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.entity.AddressMetricInfo
import com.zennomex.entity.AddressRole

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Provides search addresses api.
 */
interface AddressSearcher {

    /**
     * Request to search addresses by text.
     */
    fun searchAddresses(
        addressText: String,
        isFirstAddress: Boolean,
        addressKind: AddressRole,
        source: PlaceObject?,
        destination: PlaceObject?
    ): Single<List<Triple<PlaceObject, AddressSuggestType, WsSearchAddressMetaData>>>

    /**
     * Sends item selection event to back end.
     */
    fun sendItemSelected(wsSearchAddressMetaData: WsSearchAddressMetaData, addressMetricInfo: AddressMetricInfo): Completable

    /**
     * Closes the socket connection, if one is open.
     */
    fun close()
}
