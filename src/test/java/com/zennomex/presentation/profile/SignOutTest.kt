/*
 * Signs a client in, opens the profile, confirms log-out in its dialog, then checks three things:
 * that sign-in opens, that the stored session is no longer authorized, and that the server rejects
 * the old token. The second test saves and destroys the profile while the confirmation dialog is
 * up. It then rebuilds the profile from the saved Bundle and confirms in the restored dialog. In
 * both tests the confirmation must be found and clicked only after idleUntil has seen its dialog
 * created.
 */
package com.zennomex.presentation.profile

import com.zennomex.preferences.ClientPrefs
import com.zennomex.fromGraph
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zennomex.AppTest
import com.zennomex.dialogByTag
import com.zennomex.idleUntil
import com.zennomex.presentation.auth.AuthActivity
import com.zennomex.signIn
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.taxi777.Taxi777.R

/**
 * J05: the profile's log-out button, confirmed, signs the client out on the server (v2/sign_out,
 * after the app fetched its JWT on the token-revoked answer), wipes the session and opens sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignOutTest : AppTest() {

    @Test
    fun logoutFromProfile() {
        signIn(app, backend, "+79161112233")
        val session = fromGraph<ClientPrefs>("clientPrefs")
        // The token is captured now because sign-out wipes the session, and the token is needed
        // afterwards to query the server.
        val token = session.authToken
        // the drawer's profile item opens the activity with a plain intent
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().also { shown += it }.get()
        // The profile screen is the fragment placed in content_frame. The !! fails the test at
        // once if the activity did not add it.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        // requireView throws until the fragment's view exists, so the button lookup waits for it.
        idleUntil { screen.view != null }

        screen.requireView().findViewById<View>(R.id.logout_button).performClick()
        // The safe cast to DialogFragment? yields null until the tagged fragment is added. This
        // lets the condition keep polling instead of throwing.
        idleUntil { (screen.childFragmentManager.findFragmentByTag("tag_confirm_logout_dialog") as DialogFragment?)?.dialog != null }
        val confirm = screen.childFragmentManager.findFragmentByTag("tag_confirm_logout_dialog") as DialogFragment
        confirm.dialog!!.findViewById<View>(R.id.btn_positive).performClick()
        // The activity finishing marks the end of the confirmed sign-out flow. The assertions
        // below rely on it.
        idleUntil { activity.isFinishing }

        // nextStartedActivity takes the next intent started by this activity, so AuthActivity must
        // be the first one started.
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(session.isAuthorized)
        // the server no longer knows the old token
        val body = RequestBody.create(MediaType.get("application/json"), "{\"auth_token\":\"$token\"}")
        // The request goes over a separate OkHttpClient, not through the app. The 401 therefore
        // shows the server revoked the token, not only that the app dropped it locally.
        val answer = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "api/getclientinfo").post(body).build()).execute()
        assertEquals(401, answer.code())
    }

    @Test
    fun logoutConfirmedAfterThePhoneTurns() {
        signIn(app, backend, "+79161112233")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().also { shown += it }
        val screen = profile.get().supportFragmentManager.findFragmentById(R.id.content_frame)!!
        idleUntil { screen.view != null }
        screen.requireView().findViewById<View>(R.id.logout_button).performClick()
        // dialogByTag is polled because the dialog is created after the click, not during it.
        idleUntil { profile.get().dialogByTag("tag_confirm_logout_dialog")?.dialog != null }

        // the dialog comes back with the screen, and its confirmation still signs out
        val state = Bundle()
        // The state is saved before pause, stop and destroy, as on a configuration change. The
        // same Bundle then restores the new activity and its dialog fragment.
        profile.saveInstanceState(state).pause().stop().destroy()
        val again = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup(state).also { shown += it }.get()
        idleUntil { again.dialogByTag("tag_confirm_logout_dialog")?.dialog != null }
        // The click goes to the restored dialog, not the one from the destroyed activity.
        again.dialogByTag("tag_confirm_logout_dialog")!!.dialog!!.findViewById<View>(R.id.btn_positive).performClick()
        idleUntil { again.isFinishing }
        // ClientPrefs is fetched from the graph again, so the check reads what the graph holds
        // after the rebuild.
        assertFalse(fromGraph<ClientPrefs>("clientPrefs").isAuthorized)
    }
}
