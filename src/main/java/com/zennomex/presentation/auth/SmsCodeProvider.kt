package com.zennomex.presentation.auth

import e.a.t

/**
 * Stream of received SMS message texts; AuthActivity implements it.
 */
interface SmsCodeProvider {

    fun getSmsCodes(): t<String>
}
