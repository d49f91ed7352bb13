/*
 * Logs a failed SMS Retriever start together with its exception, and does nothing else.
 */
package com.zennomex.presentation.auth.addphone.presenter

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

internal object SmsRetrieverFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.d("SMS RETRIEVER: init fail")
        Timber.e(e)
    }
}
