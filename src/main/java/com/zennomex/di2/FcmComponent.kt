/*
 * Declares one entry point that takes an existing FcmListenerService and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.service.FcmListenerService

interface FcmComponent {

    fun injectFcmListenerService(service: FcmListenerService)
}
