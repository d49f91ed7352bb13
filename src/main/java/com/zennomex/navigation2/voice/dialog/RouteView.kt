/*
 * Runs a speech recogniser behind a small dialog. onStart starts a listening round, partial text
 * replaces the label as it arrives, and a final result goes to the listener from setListener and
 * closes the dialog. The recogniser is injected in initViews. onStop, releaseViews and onStart
 * check that injection happened before touching it. onStop stops listening and releaseViews
 * destroys the recogniser.
 */
package com.zennomex.navigation2.voice.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zennomex.di.ComponentProvider
import com.zennomex.di.speech.SpeechRecognizerHandler
import com.zennomex.mvp.BaseDialogFragment2
import com.zennomex.navigation2.voice.RouteViewListener
import com.zennomex.ui.view.VoiceInputButton
import pro.taxi777.Taxi777.R

/**
 * Voice input dialog: listens while it is shown, shows the partial text, and hands the final text
 * to its listener before closing. A tap on the button listens again after an error.
 */
class RouteView : BaseDialogFragment2(), SpeechRecognizerHandler.Listener {

    lateinit var speechRecognizerHandler: SpeechRecognizerHandler

    private var listener: RouteViewListener? = null
    private var voiceInputButton: VoiceInputButton? = null
    private var voiceInputText: TextView? = null

    /**
     * A null listener is allowed. A result still closes the dialog, but the text goes nowhere.
     */
    fun setListener(listener: RouteViewListener?) {
        this.listener = listener
    }

    override fun initViews() {
        ComponentProvider.getRouteComponent().injectRoute(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_voice_input, container, false)
        voiceInputText = view.findViewById(R.id.voice_input_text)
        voiceInputButton = view.findViewById<VoiceInputButton>(R.id.voice_input_button).apply {
            setOnClickListener { startListening() }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // A dialog restored after recreation is dismissed without injection (BaseDialogFragment2).
        if (!::speechRecognizerHandler.isInitialized) return
        startListening()
    }

    override fun onStop() {
        super.onStop()
        // A dialog that stops being visible stops recording. onStart begins a new round when it
        // shows again.
        voiceInputButton?.stop()
        if (::speechRecognizerHandler.isInitialized) speechRecognizerHandler.stopListening()
    }

    override fun releaseViews() {
        // Destroyed here rather than in onStop, so the same handler can listen again after a stop
        // and restart.
        if (::speechRecognizerHandler.isInitialized) speechRecognizerHandler.destroy()
        voiceInputButton = null
        voiceInputText = null
    }

    private fun startListening() {
        voiceInputText?.setText(R.string.voice_input_speak_now)
        voiceInputButton?.start()
        // The dialog itself is the listener, so partial text, results and errors come back to the
        // methods below.
        speechRecognizerHandler.startListening(this)
    }

    override fun onVolumeChanged(rmsDb: Float) {
        // The button animates on its own while listening.
    }

    override fun onPartialResult(text: String) {
        voiceInputText?.text = text
    }

    override fun onResult(text: String) {
        voiceInputButton?.stop()
        listener?.onSearchQueryChanged(text)
        // Allows state loss so that a result arriving after the state is saved still closes the
        // dialog instead of throwing.
        dismissAllowingStateLoss()
    }

    override fun onError(message: String) {
        voiceInputButton?.stop()
        voiceInputText?.text = message
    }
}
