/*
 * Converts integer address codes to AddressCategory and back: 0 is FAVORITE, 1 is HOME and 2 is
 * JOB.
 */
package com.zennomex.converter

import com.zennomex.converter.base.GsonIntConverter
import com.zennomex.entity.AddressCategory

class FavoriteAddressSpecConverter : GsonIntConverter<AddressCategory>() {
    override fun convert(code: Int): AddressCategory {
        // Any other code, such as -1 or 7, becomes NOT_SPECIFIED.
        return when (code) {
            0 -> AddressCategory.FAVORITE
            1 -> AddressCategory.HOME
            2 -> AddressCategory.JOB
            else -> AddressCategory.NOT_SPECIFIED
        }
    }

    /**
     * NOT_SPECIFIED writes as -1, and -1 reads back as NOT_SPECIFIED.
     */
    override fun convertBack(typeValue: AddressCategory): Int? {
        return when (typeValue) {
            AddressCategory.FAVORITE -> 0
            AddressCategory.HOME -> 1
            AddressCategory.JOB -> 2
            else -> -1
        }
    }
}
