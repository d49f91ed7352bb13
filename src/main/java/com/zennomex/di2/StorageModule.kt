/*
 * Returns a GoogleHintProvider as CredentialHintSource for a given Context, built the same way as
 * in ApiModule and SmsModule.
 */
package com.zennomex.di2

import android.content.Context
import com.zennomex.credentials.CredentialHintSource
import com.zennomex.credentials.GoogleHintProvider

abstract class StorageModule {

    companion object {
        @JvmStatic
        fun createStorageSource(context: Context) : CredentialHintSource = GoogleHintProvider(context)
    }
}
