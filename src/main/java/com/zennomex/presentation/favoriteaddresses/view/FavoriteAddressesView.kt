/*
 * Contract the presenter uses to drive the favorite addresses screen: showing or clearing the home
 * and job entries, filling the favorites list with a click offset, and opening address search.
 */
package com.zennomex.presentation.favoriteaddresses.view

import com.zennomex.domain.entity.AddressEntity
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.entity.SearchAddressArgs

interface FavoriteAddressesView : BaseView {
    fun showHomeAddress(address: AddressEntity?, index: Int)
    fun showJobAddress(address: AddressEntity?, index: Int)
    fun showAddresses(addresses: List<AddressEntity>, offset: Int)
    fun openAddressSearch(searchAddressArgs: SearchAddressArgs)
}
