/*
 * Declares one entry point that takes an existing NotificationHandleService and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.service.NotificationHandleService

interface NotificationHandleComponent {
    fun injectNotificationHandleService(service: NotificationHandleService)
}
