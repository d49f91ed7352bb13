package com.zennomex.util

import com.zennomex.util2.DateFormatter
import java.util.Date

object MessageDividerInserter {

    /**
     * Вставляем в список сообщений элементы [DateDividerItem]
     *
     * В случае параметра [addLeadingDivider] в начале списка добавляется [DateDividerItem],
     * в противном случае добавление происходит только на границе смены дня
     */
    fun insertDateDividers(messages: List<HasDate>, addLeadingDivider: Boolean): List<Any> {
        val items = mutableListOf<Any>()
        // Date(0) makes the first message start a new day unless it falls on the same day as
        // Date(0).
        var previousDate = Date(0)

        for (message in messages) {

            if (!DateFormatter.isSameDay(previousDate, message.date)) {
                // Without addLeadingDivider, the first divider is skipped because items is still
                // empty. Later day changes always get one.
                if (items.isNotEmpty() || addLeadingDivider) {
                    items.add(DateDividerItem(message.date))
                }
            }

            items.add(message)
            // Only neighbours are compared, so unsorted input gets a divider at every day switch.
            previousDate = message.date
        }

        return items
    }
}
