/*
 * Contract for the favorite addresses list presenter, which also acts as the adapter's address
 * click listener.
 */
package com.zennomex.presentation.favoriteaddresses.list.presenter

import com.zennomex.entity.AddressCategory
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.favoriteaddresses.view.FavoriteAddressesAdapter
import com.zennomex.presentation.favoriteaddresses.view.FavoriteAddressesView

interface FavoriteAddressesPresenter :
    PresenterContract<FavoriteAddressesView>,
        FavoriteAddressesAdapter.AddressClickListener {

    /**
     * Must be called before any method that reads the arguments, because the implementation keeps
     * them in a lateinit field.
     */
    fun setArgs(favoriteAddressesArgs: FavoriteAddressesArgs)

    fun openAddFavoriteSearch(favoriteAddressSpec: AddressCategory)

    fun onCloseClicked()

    fun onAddressSelected(searchAddressResult: SearchAddressResult)

    /**
     * Loads the favorite addresses.
     */
    fun start()
}
