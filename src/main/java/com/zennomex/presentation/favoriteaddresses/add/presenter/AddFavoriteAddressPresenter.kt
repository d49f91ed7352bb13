package com.zennomex.presentation.favoriteaddresses.add.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.entity.AddFavoriteAddressArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.favoriteaddresses.add.view.AddFavoriteAddressView

interface AddFavoriteAddressPresenter : PresenterContract<AddFavoriteAddressView> {

    /**
     * Call this first. The implementation reads the address, meta info and selection flag it
     * stores.
     */
    fun setArguments(addFavoriteAddressArgs: AddFavoriteAddressArgs)

    /**
     * Update favorite address entrance.
     *
     * @param [addressEntrance] New address entrance.
     */
    fun setEntrance(addressEntrance: String)

    /**
     * Update favorite address comment.
     *
     * @param [addressComment] New address comment.
     */
    fun setComment(addressComment: String)

    /**
     * Close favorite address screen.
     */
    fun closeScreen()

    /**
     * Apply address from search result to current favorite address.
     *
     * @param [searchAddressResult] Result of search address.
     */
    fun applySearchResult(searchAddressResult: SearchAddressResult)

    /**
     * The presenter sends a favorite address to the model to save it.
     */
    fun saveAddress()

    fun openAddressSearch()
    fun showSaveButton()
    /**
     * On success the implementation leaves the screen through the router; on failure it shows an
     * error.
     */
    fun removeFavoriteAddress(favoriteAddressId: String)
    fun onAddressClicked()
    fun start()
    fun setAddressName(addressName: String)
    fun confirmAddressSelection()
}
