/*
 * Logs a successful SMS Retriever start; the Void result carries nothing to read.
 */
package com.zennomex.presentation.auth.addphone.presenter

import com.google.android.gms.tasks.OnSuccessListener
import timber.log.Timber

internal object SmsRetrieverSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        Timber.d("SMS RETRIEVER: init success")
    }
}
