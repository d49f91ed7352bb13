package com.zennomex.presentation.profile.menu

import android.content.Intent
import com.zennomex.entity.UserProfileField
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.profile.view.ProfileMenuView

/**
 * Presenter для профиля.
 */
interface ProfileMenuPresenter : PresenterContract<ProfileMenuView> {

    /**
     * Вызвать первично.
     */
    fun start()



    /**
     * Вызвать при нажатии на меню профиля.
     */
    fun onNotificationsSettingsClicked()


    /**
     * Вызвать при нажатии на кнопку выхода.
     */
    fun onLogoutConfirmed()

    /**
     * Открыть интент.
     */
    fun openIntent(intent: Intent)

    /**
     * Показать существующий интент.
     */
    fun showIntent(intent: Intent)

    /**
     * Показать данные профиля.
     */
    fun showUserProfile(field: UserProfileField)
}
