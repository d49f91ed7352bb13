/*
 * Operations a presenter calls on the add-favorite-address screen: hiding the keyboard, opening
 * address search, toggling list, empty-state, progress, refresh and save-button state, showing the
 * chosen address, messages, and ending selection.
 */
package com.zennomex.presentation.favoriteaddresses.add.view

import com.zennomex.domain.entity.AddressEntity
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.entity.SearchAddressArgs

interface AddFavoriteAddressView : BaseView {

    fun hideKeyboard()

    fun openSearchAddress(args: SearchAddressArgs)

    fun setListVisible(visible: Boolean)

    fun setEmptyStateVisible(visible: Boolean)

    fun showFavoriteAddress(address: AddressEntity)

    fun finishSelection()

    fun showToast(message: String)

    fun setProgressVisible(visible: Boolean)

    fun setSaveEnabled(enabled: Boolean)

    fun setRefreshing(refreshing: Boolean)

    override fun showMessage(message: String)

    fun showError(message: String)
}
