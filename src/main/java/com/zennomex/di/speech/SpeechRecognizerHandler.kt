/*
 * Connects the platform SpeechRecognizer to a small Listener with four callbacks. startListening
 * first installs an adapter RecognitionListener, then starts recognition with a free-form intent.
 * The adapter reduces each result bundle to one string through bestMatch and each error code to
 * display text through errorMessage. The recognizer is shared across calls, so each startListening
 * replaces the previous adapter.
 */
package com.zennomex.di.speech

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

/**
 * Runs voice queries for the voice input dialog on the platform SpeechRecognizer: it listens in the
 * app's current locale and hands the listener the sound level, partial text, the best final match
 * or a readable error. Call from the main thread, and destroy() when the dialog goes away.
 */
class SpeechRecognizerHandler(
    private val speechRecognizer: SpeechRecognizer,
    private val resourceUtils: ResourceProvider,
    private val errorLogger: ErrorLogger
) {

    /**
     * Receives only what the dialog uses; ready, begin and end of speech, audio buffers and events
     * are dropped by the adapter.
     */
    interface Listener {
        fun onVolumeChanged(rmsDb: Float)
        fun onPartialResult(text: String)
        fun onResult(text: String)
        fun onError(message: String)
    }

    /**
     * The adapter is set before startListening so that no early callback reaches an old listener
     * or none at all.
     */
    fun startListening(listener: Listener) {
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onRmsChanged(rmsdB: Float) = listener.onVolumeChanged(rmsdB)

            override fun onPartialResults(partialResults: Bundle?) {
                bestMatch(partialResults)?.let(listener::onPartialResult)
            }

            override fun onResults(results: Bundle?) {
                val text = bestMatch(results)
                // An empty or all-blank final list is reported as ERROR_NO_MATCH, so each
                // onResults call ends in exactly one of onResult or onError.
                if (text != null) listener.onResult(text) else listener.onError(errorMessage(SpeechRecognizer.ERROR_NO_MATCH))
            }

            override fun onError(error: Int) = listener.onError(errorMessage(error))

            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        speechRecognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // Sends the locale as a language tag, e.g. en-US for English in the United States.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, resourceUtils.currentLocale().toLanguageTag())
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        })
    }

    fun stopListening() = speechRecognizer.stopListening()

    fun destroy() = speechRecognizer.destroy()

    /**
     * Takes the first non-blank entry, e.g. a list of an empty string, hi and high gives hi; a
     * null bundle, a missing list or an all-blank list gives null.
     */
    private fun bestMatch(results: Bundle?): String? =
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull { it.isNotBlank() }

    /**
     * Only codes outside the three handled ones are logged; missing permission, no match and
     * timeout are ordinary outcomes shown as text.
     */
    private fun errorMessage(error: Int): String = when (error) {
        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> resourceUtils.getString(R.string.microphone_permission_required)
        SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT ->
            resourceUtils.getString(R.string.voice_input_nothing_recognized)
        else -> {
            errorLogger.logMessage("Speech recognition failed with error $error")
            resourceUtils.getString(R.string.voice_input_error)
        }
    }
}
