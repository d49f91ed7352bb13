package com.zennomex.presentation.favoriteaddresses.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.favoriteaddresses.view.FavoriteAddressesAdapter
import com.zennomex.presentation.favoriteaddresses.selectaddresses.FavoriteAddressesView

/**
 * Презентер экрана избранных адресов.
 */
interface FavoriteAddressesPresenter : PresenterContract<FavoriteAddressesView>,
    FavoriteAddressesAdapter.AddressClickListener {

    /**
     * Установить входные параметры экрана
     */
    fun setArgs(
        favoriteAddressesArgs: FavoriteAddressesArgs
    )

    /**
     * Обработчик нажатия на кнопку "Назад"
     */
    fun onBackClick()

    /**
     * Вызывается при старте экрана
     */
    fun start()
}
