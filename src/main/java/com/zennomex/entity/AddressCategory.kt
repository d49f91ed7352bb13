package com.zennomex.entity

import pro.taxi777.Taxi777.R

enum class AddressCategory(val value: Int?, val icon: Int?) {
    NOT_SPECIFIED(null, null),
    FAVORITE(0, R.drawable.ic_favorite),
    HOME(1, R.drawable.ic_home),
    JOB(2, R.drawable.ic_job),
    LAST_ADDRESS(null, R.drawable.ic_history);

    companion object {
        /**
         * Entries with a null value never match. A null or unknown value, and LAST_ADDRESS's null,
         * all resolve to NOT_SPECIFIED.
         */
        fun fromValue(value: Int?): AddressCategory = AddressCategory.values().firstOrNull {
            it.value != null && it.value == value
        } ?: NOT_SPECIFIED
    }
}
