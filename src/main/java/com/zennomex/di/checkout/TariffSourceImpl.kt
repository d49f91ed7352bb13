/*
 * Implements MapSettings over a tariffs repository, an orders repository and the network client.
 * Group and initial-tariff lookups read the repository's cached supported tariffs and group map,
 * so they reflect the last save. getSupportedTariffs fills that cache: it builds a request from
 * the order's places and payment info, saves the returned items and rereads them.
 */
package com.zennomex.di.checkout

import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.SupportedTariff
import com.zennomex.api.entities.SupportedTariffsResponse
import com.zennomex.api.request.GetSupportedTariffsRequest
import com.zennomex.converter.PaymentTypeConverter
import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.map.LatLng
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.analytics2.TariffsRepository
import com.zennomex.util2.AddressMapper
import com.zennomex.util2.PlaceUtils
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeOnSubscribe
import io.reactivex.functions.Function
import java.util.concurrent.Callable

internal class TariffSourceImpl(
    private val tariffsDataRepository: TariffsRepository,
    private val ordersRepository: OrderRepository,
    private val paymentTypeConverter: PaymentTypeConverter,
    private val networkClient: ApiRepository
) : MapSettings {

    override fun updateTariffSelection(checkout: Boolean, keepLimits: Boolean): Completable {
        return tariffsDataRepository.refreshTariffData(checkout, keepLimits)
    }

    /**
     * Looks up each cached tariff's group id in the group map, in tariff order. Ids with no entry
     * add nothing, and a group shared by two tariffs is added twice: ids 3, 3, 7 with only 3
     * mapped give [group 3, group 3].
     */
    override fun getTariffGroups(): List<TariffGroup> {
        val tariffGroups = mutableListOf<TariffGroup>()
        for (supportedTariff in tariffsDataRepository.getSupportedTariffs()) {
            val groupId: Int? = supportedTariff.tariffGroupId
            tariffsDataRepository.getTariffGroups()[groupId]?.let { tariffGroup -> tariffGroups.add(tariffGroup) }
        }
        return tariffGroups
    }

    override fun getSupportedTariffs(): Maybe<List<SupportedTariff>> {
        // Pick-up coordinates are read at subscription; without them the Maybe completes empty and
        // no request is sent.
        return Maybe.create(MaybeOnSubscribe<LatLng> { emitter ->
            if (!emitter.isDisposed) {
                val pickUpLatLng = ordersRepository.lastPlace?.latLng
                if (pickUpLatLng != null) {
                    emitter.onSuccess(pickUpLatLng)
                } else {
                    emitter.onComplete()
                }
            }
        }).flatMap(Function<LatLng, Maybe<List<SupportedTariff>>> { pickUpLocation ->
            val dropOffAddresses = ordersRepository.places
            val lastPlace = PlaceUtils.lastPlace(dropOffAddresses)
            val dropOffLocations = AddressMapper.toDestinations(dropOffAddresses)
            val paymentTypeList = mutableListOf<String>()
            // Set only for corporate payments; a null or non-numeric corporation id stays null,
            // while "42" gives 42.
            var corporationId: Int? = null
            ordersRepository.paymentInfo?.let { paymentInfo ->
                paymentTypeList.add(paymentTypeConverter.convertBack(paymentInfo.paymentType))
                if (paymentInfo.paymentType === PaymentType.CORPORATION) {
                    corporationId = paymentInfo.corporationId?.toIntOrNull()
                }
            }
            val request = GetSupportedTariffsRequest(
                pickUpLocation.latitude,
                pickUpLocation.longitude,
                lastPlace?.latLng?.latitude,
                lastPlace?.latLng?.longitude,
                dropOffLocations,
                paymentTypeList,
                corporationId
            )
            // An error response ends the Maybe empty; otherwise null items are saved as an empty
            // list, and the emitted list is reread from the repository after the save completes.
            networkClient.getSupportedTariffs(request).flatMapMaybe(Function<SupportedTariffsResponse, Maybe<List<SupportedTariff>>> { response ->
                if (!response.hasErrors()) {
                    val supportedTariffs = response.items ?: emptyList()
                    tariffsDataRepository.saveSupportedTariffs(supportedTariffs)
                        .andThen(Maybe.fromCallable(Callable { tariffsDataRepository.getSupportedTariffs() }))
                } else {
                    Maybe.empty()
                }
            })
        })
    }

    /**
     * Falls back to ids 2, 3, 4, 5 in that order, skipping unmapped ones: with only 3 and 5 mapped
     * the result is [group 3, group 5], and it may still be empty.
     */
    override fun getTariffGroupsOrDefault(): List<TariffGroup> {
        var tariffGroups = getTariffGroups()
        if (tariffGroups.isEmpty()) {
            val defaultGroups = mutableListOf<TariffGroup>()
            tariffGroups = defaultGroups
            for (groupId in DEFAULT_TARIFF_GROUP_IDS) {
                tariffsDataRepository.getTariffGroups()[groupId]?.let { group -> defaultGroups.add(group) }
            }
        }
        return tariffGroups
    }

    /**
     * Returns the first cached tariff whose tariffData is present and marked initial, else null.
     */
    override fun getInitialTariff(): SupportedTariff? {
        return tariffsDataRepository.getSupportedTariffs().find {
            it.tariffData?.isInitial == true
        }
    }

    companion object {
        private val DEFAULT_TARIFF_GROUP_IDS = listOf(2, 3, 4, 5)
    }
}
