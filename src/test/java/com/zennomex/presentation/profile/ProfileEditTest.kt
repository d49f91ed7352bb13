/*
 * Holds two profile tests. The first edits the name and then the e-mail through change, then opens
 * MainActivity and expects the drawer to show the new name along with the phone number from
 * sign-in, formatted. The second toggles the marketing push switch, waits past the save delay,
 * closes the screen and reopens it. The switch must come back in the opposite state, which shows
 * the value was loaded back rather than only kept in the view.
 */
package com.zennomex.presentation.profile

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.MainActivity
import com.zennomex.signIn
import com.zennomex.ui.widget.SettingSwitchWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pro.taxi777.Taxi777.R

/**
 * J35: a name and an email changed in the profile reach updateclientinfo and show in the drawer;
 * a notification setting switched reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest : AppTest() {

    @Test
    fun changedNameAndEmailShowInProfileAndDrawer() {
        signIn(app, backend, "+79161234567")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup()
        val activity = profile.get()
        // Each lookup is polled because the field and its edit text are found only after the
        // previous step. change returns only once the saved value is shown, so the e-mail is
        // edited after the name is saved.
        fun change(field: Int, value: String) {
            idleUntil { activity.findViewById<TextView>(field) != null }
            activity.findViewById<TextView>(field).performClick()
            idleUntil { activity.findViewById<EditText>(R.id.user_field_edit_text) != null }
            activity.findViewById<EditText>(R.id.user_field_edit_text).setText(value)
            activity.findViewById<android.view.View>(R.id.save_button).performClick()
            idleUntil { activity.findViewById<TextView>(field)?.text?.toString() == value }
        }
        change(R.id.user_name, "Иван Петров")
        change(R.id.user_email, "ivan@mail.test")
        profile.pause().stop().destroy()

        val mainController = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = mainController.get()
        val drawerName = main.findViewById<TextView>(R.id.user_name)
        idleUntil { drawerName.text.toString() == "Иван Петров" }
        assertEquals("+7 (916) 123-45-67", main.findViewById<TextView>(R.id.user_phone_number).text.toString())
        mainController.pause().stop().destroy()
    }

    @Test
    fun switchedNotificationSettingIsSaved() {
        signIn(app, backend, "+79161234567")
        fun open() = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.createIntent(app)).setup()
        fun push(activity: ProfileActivity) = activity.findViewById<SettingSwitchWidget>(R.id.marketing_offers_by_push)
        var settings = open()
        idleUntil { push(settings.get())?.isShown == true }
        // the switches take the client's settings first
        val loaded = System.currentTimeMillis() + 1000
        idleUntil { System.currentTimeMillis() > loaded }
        val before = push(settings.get()).isChecked
        push(settings.get()).toggle()
        // sent once the switches settle (1 s)
        val settled = System.currentTimeMillis() + 2500
        idleUntil { System.currentTimeMillis() > settled }
        settings.pause().stop().destroy()

        settings = open()
        idleUntil { push(settings.get())?.isShown == true && push(settings.get()).isChecked != before }
        settings.pause().stop().destroy()
    }
}
