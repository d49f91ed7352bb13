package com.zennomex

import backend.BackendServer
import com.google.gson.JsonObject
import com.zennomex.api.entities.ClientInfoDto
import com.zennomex.di.AppModule
import com.zennomex.mapping.ClientInfoMapper
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Signs [phone] in on the backend stand-in and stores the session in the app as its sign-in does:
 * addnewclient sends the SMS code, checkphone answers the auth token, which AuthInteractorImpl.verifyPhone
 * stores with the phone; the getclientinfo answer is then stored as ClientInfoRepositoryImpl stores it.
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
    val info = gson.fromJson(post("getclientinfo", "auth_token" to token), ClientInfoDto::class.java)
    app.sessionStorage.setAuthToken(token)
    app.sessionStorage.setPhoneNumber(phone)
    app.sessionStorage.saveClientInfo(ClientInfoMapper().toFullClientInfo(info))
}
