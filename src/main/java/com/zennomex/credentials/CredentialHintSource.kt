package com.zennomex.credentials

import android.app.PendingIntent
import e.a.c0

/**
 * Запрос — предложение подставить почту, телефон в нативный диалог
 */
interface CredentialHintSource {

    /**
     * Запросить почту, PendingIntent для StartIntentSenderForResult
     */
    fun requestSocialHint(): c0<PendingIntent>

    /**
     * Запросить телефон, PendingIntent для StartIntentSenderForResult
     */
    fun requestPhoneHint(): c0<PendingIntent>

    fun release()
}
