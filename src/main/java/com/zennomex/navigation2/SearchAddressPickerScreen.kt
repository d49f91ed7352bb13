/*
 * Cicerone screen carrying SearchAddressArgs into a new SearchAddressPickerFragment; as a data
 * class, two screens with equal args compare equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.addresspicker.list.SearchAddressPickerFragment
import com.zennomex.presentation.entity.SearchAddressArgs
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class SearchAddressPickerScreen(private val args: SearchAddressArgs) : SupportAppScreen() {

    override fun getFragment(): SearchAddressPickerFragment = SearchAddressPickerFragment.newInstance(args)
}
