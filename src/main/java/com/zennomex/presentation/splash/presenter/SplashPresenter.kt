/*
 * Declares the splash presenter contract: the shared presenter and action callbacks, plus a hook
 * that passes in a push notification's type, order id and data.
 */
package com.zennomex.presentation.splash.presenter

import com.zennomex.entity.FcmData
import com.zennomex.entity.PushNotificationType
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.splash.fragment.SplashView
import com.zennomex.navigation.ActionCallbacks

interface SplashPresenter : PresenterContract<SplashView>, ActionCallbacks {

    fun onNotificationReceived(type: PushNotificationType?, orderId: String?, data: FcmData?)
}
