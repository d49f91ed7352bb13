/*
 * Cicerone screen key that builds a FavoriteAddressesFragment from the held FavoriteAddressesArgs;
 * as a data class, screens with equal args are equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.favoriteaddresses.view.FavoriteAddressesFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class FavoriteAddressesScreen(
    private val args: FavoriteAddressesArgs
): SupportAppScreen() {

    override fun getFragment() = FavoriteAddressesFragment.newInstance(args)
}
