/*
 * Contract a presenter calls back into: it hands over a list of addresses to show and a search
 * result to finish with.
 */
package com.zennomex.presentation.favoriteaddresses.selectaddresses

import com.zennomex.domain.entity.AddressEntity
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.entity.SearchAddressResult

interface FavoriteAddressesView : BaseView {
    fun showAddresses(addresses: List<AddressEntity>)
    fun finishWithResult(result: SearchAddressResult)
}
