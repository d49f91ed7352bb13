/*
 * Covers the favorite addresses screens: selecting addresses, adding a favorite address, the
 * favorite addresses list fragment and FavoriteAddressesActivity. Each has its own method that
 * takes the existing instance and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.favoriteaddresses.FavoriteAddressesActivity
import com.zennomex.presentation.favoriteaddresses.add.view.AddFavoriteAddressFragment
import com.zennomex.presentation.favoriteaddresses.view.FavoriteAddressesFragment
import com.zennomex.presentation.favoriteaddresses.selectaddresses.SelectAddressesFragment

interface FavoriteAddressesComponent {
    fun injectSelectAddresses(view: SelectAddressesFragment)
    fun injectAddFavoriteAddress(view: AddFavoriteAddressFragment)
    fun injectFavoriteAddressesFragment(view: FavoriteAddressesFragment)
    fun injectFavoriteAddresses(activity: FavoriteAddressesActivity)
}
