/*
 * Base presenter for auth screens with two helpers for subclasses: posting an auth error
 * notification through the notification interactor, and storing social sign-in data in a shared
 * holder that other components can read.
 */
package com.zennomex.presentation.auth

import com.zennomex.di.presenter.AuthDataHolder
import com.zennomex.di.presenter.AppNotificationFactory
import com.zennomex.domain.auth.AuthUserData
import com.zennomex.mvp.BasePresenter
import com.zennomex.mvp.BaseView
import com.zennomex.notifications2.AppNotificationInteractor
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

open class AuthPresenterBase<T : BaseView>(
    private val socialAuthDataHolder: AuthDataHolder,
    private val appNotificationInteractor: AppNotificationInteractor,
    private val appNotificationBuilder: AppNotificationFactory,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider
) : BasePresenter<T>() {

    /**
     * Picks the message from appUtils.isStorageWritable(): when it returns true the notification
     * says "please try again", otherwise it asks the user to check the connection.
     */
    protected fun showNetworkError() {
        if (appUtils.isStorageWritable()) {
            appNotificationInteractor.save(appNotificationBuilder.createAuthErrorNotification(resourceUtils.getString(R.string.please_try_again)))
        } else {
            appNotificationInteractor.save(appNotificationBuilder.createAuthErrorNotification(resourceUtils.getString(R.string.network_state_check_internet_connection)))
        }
    }

    protected fun saveSocialAuthData(socialAuthData: AuthUserData) {
        // Overwrites whatever data the holder already had.
        socialAuthDataHolder.authData = socialAuthData
    }
}
