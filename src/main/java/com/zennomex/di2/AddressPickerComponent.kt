/*
 * Groups three methods that return nothing, each taking one existing address picker object: the
 * activity, an AddressPickerListView and a SearchAddressPickerFragment.
 */
package com.zennomex.di2

import com.zennomex.presentation.addresspicker.AddressPickerActivity
import com.zennomex.presentation.addresspicker.list.SearchAddressPickerFragment
import com.zennomex.presentation.addresspicker.mappicker.AddressPickerListView

interface AddressPickerComponent {

    fun injectAddressPickerList(view: AddressPickerListView)
    fun injectAddressPickerMap(view: SearchAddressPickerFragment)
    fun injectAddressPicker(activity: AddressPickerActivity)
}
