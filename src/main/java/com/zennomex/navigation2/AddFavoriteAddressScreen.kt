/*
 * Cicerone screen key that builds an AddFavoriteAddressFragment from the held
 * AddFavoriteAddressArgs; as a data class, screens with equal args are equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.entity.AddFavoriteAddressArgs
import com.zennomex.presentation.favoriteaddresses.add.view.AddFavoriteAddressFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class AddFavoriteAddressScreen(
    private val args: AddFavoriteAddressArgs
): SupportAppScreen() {

    override fun getFragment() = AddFavoriteAddressFragment.newInstance(args)
}
