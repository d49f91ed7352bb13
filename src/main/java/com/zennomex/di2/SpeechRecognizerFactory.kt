/*
 * Wraps SpeechRecognizer.createSpeechRecognizer for a given Context; Android requires this call to
 * be made on the main thread.
 */
package com.zennomex.di2

import android.content.Context
import android.speech.SpeechRecognizer

abstract class SpeechRecognizerFactory {

    companion object {
        @JvmStatic
        fun createSpeechRecognizer(context: Context): SpeechRecognizer {
            return SpeechRecognizer.createSpeechRecognizer(context)
        }
    }
}
