package com.zennomex.presentation.main.drawermenu.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.drawermenu.view.DrawerMenuView

interface DrawerMenuPresenter : PresenterContract<DrawerMenuView> {
    /** Вызывается при нажатии кнопки все заказы. */
    fun onOrdersClicked()

    /** Вызывается при нажатии кнопки списка поездок. */
    fun onRideHistoryClicked()

    /** Вызывается при нажатии кнопки помощи. */
    fun onHelpClicked()

    /**
     * Unlike the help handler's neighbours, no analytics event is logged here.
     */
    fun onSupportClicked()

    /** Вызывается при нажатии кнопки выхода. */
    fun onSignOutClicked()

    fun loadBalance()

    /** Вызывается при нажатии кнопки закрыть. */
    fun onCloseClicked()

    /**
     * Для авторизованного клиента обновляет данные о нём, иначе логирует нажатие
     * на недостижимую кнопку входа.
     */
    fun onAuthorizationChecked()

    /**
     * Also reached from onRideHistoryClicked when the FAQ feature flag is off.
     */
    fun onSignInRequired()

    fun onLogoutConfirmed()
}
