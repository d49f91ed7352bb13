/*
 * Provides SMS helpers from a caller's Context: a GoogleHintProvider exposed as
 * CredentialHintSource, and a Play Services SmsRetrieverClient.
 */
package com.zennomex.di2

import android.content.Context
import com.zennomex.credentials.CredentialHintSource
import com.zennomex.credentials.GoogleHintProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient

abstract class SmsModule {

    companion object {
        @JvmStatic
        fun createSmsSource(context: Context) : CredentialHintSource = GoogleHintProvider(context)

        /**
         * Delegates to SmsRetriever.getClient with the same Context.
         */
        @JvmStatic
        fun createSmsRetrieverClient(context: Context) : SmsRetrieverClient =
                SmsRetriever.getClient(context)
    }
}
