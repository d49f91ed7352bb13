/*
 * Hooks for setting up the OkHttp builder and the Application; both bodies leave their arguments
 * unchanged.
 */
package com.zennomex

import android.app.Application
import okhttp3.OkHttpClient

public fun configureClient(builder: OkHttpClient.Builder) {
}

public fun configureApplication(application: Application) {
}
