/*
 * Exposes received SMS message texts to auth screens as an Observable stream.
 */
package com.zennomex.presentation.auth

import io.reactivex.Observable

interface SmsCodeProvider {

    fun getSmsCodes(): Observable<String>
}
