/*
 * Grants location, enables GPS and sets a fixed location, then places an order from the main
 * screen. It finds the intent that starts ActiveOrderService, checks the service resolves, and
 * runs the service with that intent. The foreground notification's title and id are checked.
 * Finally the test waits until backend has received the rider's latitude.
 */
package com.zennomex.service

import android.Manifest
import android.content.Context
import android.location.LocationManager
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.placeOrder
import com.zennomex.presentation.main.MainActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import pro.taxi777.Taxi777.R

/**
 * J51: an active order starts ActiveOrderService in the foreground with the order's notification, and the
 * rider's location goes to the rider socket while the order runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ActiveOrderServiceTest : AppTest() {

    @Test
    fun notificationAndLocationStream() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // GPS is enabled and a fixed location set before the order, so the service has a position
        // to send.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        ReactiveLocationProvider.setLocation(55.7580, 37.6116)
        signIn(app, backend, "+79161234567")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        placeOrder(app)

        var start: android.content.Intent? = null
        idleUntil(20) {
            // Started services are drained until nextStartedService returns null, keeping the
            // first intent aimed at ActiveOrderService.
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == ActiveOrderService::class.java.name }
                ?.also { start = it } != null
        }
        // resolveService returns non-null only if the service is declared for this intent.
        assertNotNull(app.packageManager.resolveService(start!!, 0))
        // The captured intent is only recorded, so the service is built and started by hand with
        // it.
        val service = Robolectric.buildService(ActiveOrderService::class.java, start).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.searching_variants), shadowOf(notification).contentTitle)
        // The foreground notification is expected under id 5.
        assertEquals(5, shadowOf(service).lastForegroundNotificationId)

        idleUntil(20) { backend.riderLocation("+79161234567") != null }
        // Index 0 of the stored location is compared with the latitude set above, within 1e-6.
        assertEquals(55.7580, backend.riderLocation("+79161234567")!![0], 1e-6)
    }
}
