package com.zennomex

import backend.BackendServer
import com.google.gson.JsonObject
import com.zennomex.auth.ClientInfoStore
import com.zennomex.di.AppModule
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zennomex.presentation.auth.AuthActivity
import com.zennomex.presentation.auth.addphone.injection.AddPhoneFragment
import com.zennomex.presentation.auth.code.injection.CodeFragment
import com.zennomex.util2.ClientInfoUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pro.taxi777.Taxi777.R

/**
 * Signs [phone] in on the backend stand-in and stores the session in the app as its sign-in does:
 * addnewclient sends the SMS code, checkphone answers the auth token, which AuthInteractorImpl.verifyPhone
 * stores with the phone; the app's ClientInfoStore then loads and stores the client info with its capabilities.
 */
fun signIn(app: CMApplication, backend: BackendServer, phone: String) {
    val gson = AppModule().provideGson()
    fun post(method: String, vararg fields: Pair<String, String?>): String {
        val body = RequestBody.create(MediaType.get("application/json"), gson.toJson(mapOf(*fields)))
        return OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "api/" + method).post(body).build())
            .execute().body()!!.string()
    }
    post("addnewclient", "phone" to phone)
    val token = gson.fromJson(post("checkphone", "phone" to phone, "code" to backend.smsCode(phone)), JsonObject::class.java)
        .get("auth_token").asString
    app.sessionStorage.setAuthToken(token)
    app.sessionStorage.setPhoneNumber(phone)
    fromGraph<ClientInfoStore>("clientInfoStore").fetchClientInfo(true).blockingGet()
}

/** A new user's start: the auth screen ClientInfoUtils opens, set up. */
fun openAuth(app: CMApplication): ActivityController<AuthActivity> {
    ClientInfoUtils.startAuthActivity(app)
    return Robolectric.buildActivity(AuthActivity::class.java, shadowOf(app).nextStartedActivity).setup()
}

/** On the auth screen's add-phone step (after Sber ID or Mail ID): [phone] typed, then the SMS code the backend sent, until the screen finishes. */
fun addPhoneAndCode(activity: AuthActivity, backend: BackendServer, phone: String) {
    fun screen(): View? = activity.supportFragmentManager.findFragmentById(R.id.content_frame)?.view
    idleUntil { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is AddPhoneFragment && screen() != null }

    screen()!!.findViewById<EditText>(R.id.phone_edit_text).setText(phone)
    screen()!!.findViewById<TextView>(R.id.next_button).performClick()
    idleUntil { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is CodeFragment && screen() != null }
    val code = backend.smsCode(phone.removePrefix("+"))!!
    listOf(R.id.code_digit_0, R.id.code_digit_1, R.id.code_digit_2, R.id.code_digit_3)
        .forEachIndexed { i, id -> screen()!!.findViewById<EditText>(id).setText(code[i].toString()) }
    idleUntil { activity.isFinishing }
}
