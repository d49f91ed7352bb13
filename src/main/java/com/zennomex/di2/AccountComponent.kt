/*
 * Declares one entry point that takes an existing RateAppDialog and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.di.rateapp.RateAppDialog

interface AccountComponent {
    fun injectAccount(rateAppDialog: RateAppDialog)
}
