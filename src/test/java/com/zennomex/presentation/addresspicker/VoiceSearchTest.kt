/*
 * Drives the address picker's voice input end to end under Robolectric. It registers a speech
 * recognition service and grants the microphone, opens the picker from the main screen's drop-off
 * row and taps the mic. It then pushes a result into the latest shadow speech recognizer. The
 * spoken text must fill the search field, and the suggestion list must show the backend's matching
 * addresses. The order matters: the service and the permission exist before the tap, and a result
 * can only be pushed once the tap has created a recognizer.
 */
package com.zennomex.presentation.addresspicker

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.widget.EditText
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.openPicker
import com.zennomex.presentation.main.rowTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import pro.taxi777.Taxi777.R

/** J11: the mic in the search picker: the speech recognised fills the query, which lists the suggestions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VoiceSearchTest : AppTest() {

    @Test
    fun spokenQuery() {
        // a phone with a speech recogniser, and the microphone allowed
        val recognizer = ComponentName(app.packageName, "com.example.speech.Recognizer")
        // A component alone is not found as a recognition service; it also needs the intent filter
        // for RecognitionService.SERVICE_INTERFACE that the next line attaches.
        shadowOf(app.packageManager).addServiceIfNotPresent(recognizer)
        shadowOf(app.packageManager).addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = openMainScreen(app, backend)
        val picker = openPicker(main, R.id.drop_off_address_item).activity
        val mic = picker.findViewById<android.view.View>(R.id.btn_voice_input)
        idleUntil { mic.isShown }
        // the round button inside VoiceInputButton takes the tap
        (mic as android.view.ViewGroup).getChildAt(0).performClick()
        // A recognizer may exist only after further main-thread work, so the test waits until
        // Robolectric records one before it hands over results.
        idleUntil { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        // Delivers the bundle to the listener the app registered, as a recognizer does when speech
        // ends; RESULTS_RECOGNITION holds the candidate list, here a single one.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Тверская"))
        })
        // Read right after the results call, so the field is expected to be filled synchronously
        // from the callback.
        assertEquals("Тверская", picker.findViewById<EditText>(R.id.search_field).text.toString())
        val list = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.main_recycler_view)
        // Suggestions arrive after the query changes, so the test waits for a row starting with
        // the spoken word before comparing the whole list of captions.
        idleUntil { list.rowTexts(R.id.item_caption).any { it.startsWith("Тверская") } }
        assertEquals(listOf("Тверская улица, 7", "Тверская улица, 22"), list.rowTexts(R.id.item_caption))
    }
}
