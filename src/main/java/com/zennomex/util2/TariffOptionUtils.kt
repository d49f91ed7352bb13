/*
 * Handles tariff options in which the child seat option, identified by CHILD_SEAT_ID, is special.
 * It is left out of plain option values and of the simple availability check, and is instead
 * carried by a list of ChildSeat entries. buildTariffOptionValues turns the selected options and
 * seats into TariffOptionValue pairs, encoding the seats as JSON under the child seat id. The
 * unavailable helpers are computed as the input minus what the matching available helper returns.
 * getChildSeatsCaption builds a lowercase text for at most two seats.
 */
package com.zennomex.util2

import com.zennomex.api.entities.ChildSeat
import com.zennomex.api.entities.ChildSeatData
import com.zennomex.converter.base.JsonConverter
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption
import com.zennomex.domain.entity.TariffOptionValue
import java.util.Locale

object TariffOptionUtils {

    /**
     * This id is shared by the child seat TariffOption and its TariffOptionValue.
     */
    private const val CHILD_SEAT_ID = 3

    @JvmStatic
    fun isChildSeatOption(tariffOption: TariffOption): Boolean {
        return tariffOption.id == CHILD_SEAT_ID
    }

    @JvmStatic
    fun isChildSeatOptionValue(tariffOptionValue: TariffOptionValue): Boolean {
        return tariffOptionValue.id == CHILD_SEAT_ID
    }

    @JvmStatic
    fun indexOfTariffGroup(tariffGroups: List<TariffGroup>, tariffGroupId: Int): Int {
        (0 until tariffGroups.size).forEach { tariffGroupDataIndex ->
            if (tariffGroups[tariffGroupDataIndex].id == tariffGroupId) {
                // The first matching position is returned; later groups with the same id are
                // ignored.
                return tariffGroupDataIndex
            }
        }
        // Returns -1 when no group has the id, which includes an empty list.
        return -1
    }

    @JvmStatic
    fun containsChildSeatOption(tariffOptions: List<TariffOption>): Boolean {
        var result = false
        tariffOptions.forEach {
            if (isChildSeatOption(it)) {
                // Child seat option found.
                result = true
                return@forEach
            }
        }
        // True when any option in the list has the child seat id; false for an empty list.
        return result
    }

    @JvmStatic
    fun getChildSeatsCaption(childSeats: List<ChildSeat>): String? {
        // An empty list gives null rather than an empty caption.
        if (childSeats.isEmpty()) {
            return null
        }
        // Maximum supported count of child seats is 2.
        check(childSeats.size <= 2) { "Maximum supported count of child seats is 2" }
        val result: String

        // More than two seats have already thrown an IllegalStateException at the check above.
        if (childSeats.size == 1) {
            // Only 1 child seat.
            val caption = String.format(
                "1 %s %s",
                childSeats[0].oneItemCaption,
                childSeats[0].weightCaption
            )
            // trim removes the trailing space left when weightCaption is empty, and lowercase uses
            // the device default locale.
            result = caption.trim().lowercase(Locale.getDefault())
        } else {
            // 2 child seats.
            // Check that seat grouped by id.
            if (childSeats[0].id == childSeats[1].id) {
                // When both seats share an id, they are counted as 2 using the first seat's
                // two-item and weight captions.
                val caption = String.format(
                    "2 %s %s",
                    childSeats[0].twoItemsCaption,
                    childSeats[0].weightCaption
                )
                result = caption.trim().lowercase(Locale.getDefault())
            } else {
                // When the ids differ, each seat is listed with its own one-item and weight
                // captions, separated by a comma.
                val caption = String.format(
                    "1 %s %s, 1 %s %s",
                    childSeats[0].oneItemCaption,
                    childSeats[0].weightCaption,
                    childSeats[1].oneItemCaption,
                    childSeats[1].weightCaption
                )
                result = caption.trim().lowercase(Locale.getDefault())
            }
        }
        return result
    }

    @JvmStatic
    fun buildTariffOptionValues(
        tariffOptions: List<TariffOption>?,
        childSeats: List<ChildSeat>?,
        jsonConverter: JsonConverter
    ): List<TariffOptionValue> {
        val result = ArrayList<TariffOptionValue>()
        if (tariffOptions != null) {
            for (tariffOption in tariffOptions) {
                if (!isChildSeatOption(tariffOption)) {
                    // Every option other than the child seat becomes a value of "1". The child
                    // seat option is never added here, even when it is in the list.
                    result.add(TariffOptionValue(tariffOption.id, "1"))
                }
            }
        }
        if (childSeats != null) {
            val childSeatsData = ArrayList<ChildSeatData>()
            for (childSeat in childSeats) {
                // Each seat becomes one ChildSeatData with its weight group and a count of 1, so
                // two seats in the same group appear as two entries.
                childSeatsData.add(ChildSeatData(childSeat.weightGroupId, 1))
            }
            // A null or empty seat list adds no child seat value, and neither does a null JSON
            // result from the converter.
            if (!childSeatsData.isEmpty()) {
                val jsonValue = jsonConverter.toJson(childSeatsData)
                if (jsonValue != null) {
                    result.add(TariffOptionValue(CHILD_SEAT_ID, jsonValue))
                }
            }
        }
        return result
    }

    @JvmStatic
    fun getUnavailableTariffOptions(
        tariffOptions: List<TariffOption>,
        allSupportedTariffOptions: List<TariffOption>
    ): List<TariffOption> {
        // The input is copied and every element equal to an available one is removed. removeAll
        // compares with equals, so all equal duplicates go together.
        val result = ArrayList(tariffOptions)
        result.removeAll(getAvailableTariffOptions(tariffOptions, allSupportedTariffOptions))
        return result
    }

    @JvmStatic
    fun getUnavailableChildSeats(childSeats: List<ChildSeat>, allSupportedTariffOptions: List<TariffOption>): List<ChildSeat> {
        // Without child seat support every seat is unavailable; with it, none are.
        val result = ArrayList(childSeats)
        result.removeAll(getAvailableChildSeats(childSeats, allSupportedTariffOptions))
        return result
    }

    @JvmStatic
    fun getAvailableTariffOptions(
        tariffOptions: List<TariffOption>,
        allSupportedTariffOptions: List<TariffOption>
    ): List<TariffOption> {
        val allSupportedTariffOptionIds = HashSet<Int>()
        for (allSupportedTariffOption in allSupportedTariffOptions) {
            // Child seat ids are left out of the set, so a selected child seat option never counts
            // as available here and ends up in getUnavailableTariffOptions.
            if (!isChildSeatOption(allSupportedTariffOption)) {
                allSupportedTariffOptionIds.add(allSupportedTariffOption.id)
            }
        }
        val result = ArrayList<TariffOption>()
        // Input order and duplicates are kept.
        for (tariffOption in tariffOptions) {
            if (allSupportedTariffOptionIds.contains(tariffOption.id)) {
                result.add(tariffOption)
            }
        }
        return result
    }

    @JvmStatic
    fun getAvailableChildSeats(childSeats: List<ChildSeat>, allSupportedTariffOptions: List<TariffOption>): List<ChildSeat> {
        val result: List<ChildSeat>
        // Seats are all or nothing: any supported child seat option makes every seat available,
        // whatever its weight group.
        if (containsChildSeatOption(allSupportedTariffOptions)) {
            result = ArrayList(childSeats)
        } else {
            result = ArrayList()
        }
        return result
    }

    @JvmStatic
    fun filterAvailableTariffOptions(
        tariffOptions: List<TariffOption>,
        childSeats: List<ChildSeat>,
        allSupportedTariffOptions: List<TariffOption>
    ): List<TariffOption> {
        val allSupportedTariffOptionIds = HashMap<Int, TariffOption>()
        for (allSupportedTariffOption in allSupportedTariffOptions) {
            // Unlike getAvailableTariffOptions, this map includes the child seat option, so a
            // selected child seat option passes through. A later option with the same id replaces
            // an earlier one.
            allSupportedTariffOptionIds[allSupportedTariffOption.id] = allSupportedTariffOption
        }
        val result = ArrayList<TariffOption>()
        for (tariffOption in tariffOptions) {
            if (allSupportedTariffOptionIds.containsKey(tariffOption.id)) {
                result.add(tariffOption)
            }
        }
        if (childSeats.isNotEmpty()) {
            // Has at least one child seat. Return child seat option.
            val childSeatTariffOption = allSupportedTariffOptionIds[CHILD_SEAT_ID]
            // The supported child seat option is appended only when it is not already in the
            // result, so this step adds it at most once and always at the end.
            if (childSeatTariffOption != null && !containsChildSeatOption(result)) {
                result.add(childSeatTariffOption)
            }
        }
        return result
    }
}
