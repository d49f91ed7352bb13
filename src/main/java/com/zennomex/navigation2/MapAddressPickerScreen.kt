/*
 * Cicerone screen key whose getFragment builds an AddressPickerListView from SearchAddressArgs;
 * screens with equal args compare equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.addresspicker.mappicker.AddressPickerListView
import com.zennomex.presentation.entity.SearchAddressArgs
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class MapAddressPickerScreen(
    private val args: SearchAddressArgs
) : SupportAppScreen() {

    override fun getFragment() =
        AddressPickerListView.newInstance(args)
}
