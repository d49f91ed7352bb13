/*
 * Declares one entry point that takes an already created ActiveOrderService and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.service.ActiveOrderService

interface ActiveOrderServiceComponent {
    fun injectActiveOrderService(service: ActiveOrderService)
}
