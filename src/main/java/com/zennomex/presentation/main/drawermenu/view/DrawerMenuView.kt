package com.zennomex.presentation.main.drawermenu.view

import com.zennomex.api.entities.PaymentInfo
import com.zennomex.mvp.BaseView

/** View бокового меню. */
interface DrawerMenuView : BaseView {
    /**
     * Called with false on every attach, before any client info arrives, so the menu starts in the
     * signed-out state.
     */
    fun setAuthorized(isClientAuthorized: Boolean)

    /** @param show если true, то показать пункт меню с промокодами. */
    fun setPromoVisible(show: Boolean)

    fun refreshOnLogin()

    fun showClientName(clientName: String?)

    /** Показать имя, телефон. */
    fun showClientNameAndPhone(clientName: String?, clientPhone: String?)

    /** Показать информацию о способе оплаты по умолчанию. */
    fun showDefaultPayment(paymentInfo: PaymentInfo)

    fun showSignedOut()

    fun hideBonusPanel()

    fun onMenuClosed()

    fun openHelp()

    fun openSupport()

    /**
     * The presenter formats the version name into a resource string before passing it here.
     */
    fun showAppVersion(version: String)

    fun openPromoScreen()

    fun showLogoutDialog()

    fun showSignInError()

    /**
     * Показать или скрыть баланс бонусов.
     *
     * @param allowed - true, если есть бонусы, которые клиент может использовать
     * @param combo - признак комбо-клиента
     */
    fun setBalanceState(allowed: Boolean, combo: Boolean)

    fun showBalanceText(text: String)

    fun setReferralEnabled(isReferralEnabled: Boolean)

    fun showLoginRequired()

    /**
     * Receives false on each order ID emission and true when that stream completes.
     */
    fun setProfileLoading(enabled: Boolean)

    /**
     * Установить количество бонусов
     *
     * @param bonusCount количество бонусов
     */
    fun setBonusCount(bonusCount: Int)
}
