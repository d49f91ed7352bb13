package com.zennomex.network

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import pro.taxi777.Taxi777.R

/**
 * J62: ContextStore checks the server (the ping setting: this machine's backend stand-in); the main screen
 * shows no status bar while it answers, and the "check the connection" bar once the phone goes offline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NetworkStatusBarTest : AppTest() {

    @Test
    fun offlineShowsTheBar() {
        val main = openMainScreen(app, backend)
        val bar = main.findViewById<View>(R.id.network_info_panel)
        assertFalse(bar.isShown)

        backend.shutdown()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED))
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        idleUntil(15) { bar.isShown }
        assertEquals(app.getString(R.string.network_state_check_internet_connection), main.text(R.id.network_info_panel_text))
    }
}
