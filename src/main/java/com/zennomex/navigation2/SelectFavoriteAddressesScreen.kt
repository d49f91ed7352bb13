/*
 * Cicerone screen that passes its FavoriteAddressesArgs to a new SelectAddressesFragment; being a
 * data class, screens built from equal args are equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.favoriteaddresses.selectaddresses.SelectAddressesFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class SelectFavoriteAddressesScreen(private val args: FavoriteAddressesArgs) : SupportAppScreen() {

    override fun getFragment(): SelectAddressesFragment = SelectAddressesFragment.newInstance(args)
}
