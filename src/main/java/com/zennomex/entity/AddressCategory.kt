/*
 * Sorts saved addresses into categories, each with an optional numeric id type and an optional
 * drawable icon, and maps a numeric id type back to its category.
 */
package com.zennomex.entity

import pro.taxi777.Taxi777.R

enum class AddressCategory(val idType: Int?, val icon: Int?) {
    NOT_SPECIFIED(null, null),
    FAVORITE(0, R.drawable.ic_favorite),
    HOME(1, R.drawable.ic_home),
    JOB(2, R.drawable.ic_job),
    LAST_ADDRESS(null, R.drawable.ic_history);

    companion object {
        /**
         * A null or unmatched id type gives NOT_SPECIFIED; LAST_ADDRESS has a null id type, so
         * this lookup never returns it.
         */
        fun fromIdType(idType: Int?): AddressCategory = AddressCategory.values().firstOrNull {
            it.idType != null && it.idType == idType
        } ?: NOT_SPECIFIED
    }
}
