/*
 * Supplies a CredentialHintSource as a GoogleHintProvider built from the caller's Context, through
 * a static companion function on an abstract, stateless class.
 */
package com.zennomex.di2

import android.content.Context
import com.zennomex.credentials.CredentialHintSource
import com.zennomex.credentials.GoogleHintProvider

abstract class ApiModule {

    companion object {
        @JvmStatic
        fun createApiSource(context: Context) : CredentialHintSource = GoogleHintProvider(context)
    }
}
