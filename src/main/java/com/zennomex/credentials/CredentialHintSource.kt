package com.zennomex.credentials

import android.app.PendingIntent
import io.reactivex.Single

/**
 * Запрос — предложение подставить почту, телефон в нативный диалог
 */
interface CredentialHintSource {

    /**
     * Запросить почту, PendingIntent для StartIntentSenderForResult
     */
    fun requestSocialHint(): Single<PendingIntent>

    /**
     * Запросить телефон, PendingIntent для StartIntentSenderForResult
     */
    fun requestPhoneHint(): Single<PendingIntent>

    fun release()
}
