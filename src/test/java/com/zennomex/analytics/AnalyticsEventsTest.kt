package com.zennomex.analytics

import android.database.sqlite.SQLiteDatabase
import com.amplitude.api.Amplitude
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.service.deliverPush
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.taxi777.Taxi777.R

/** J53: an event the app logs (here: a push received) reaches Amplitude, which keeps it until it can send it. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest : AppTest() {

    /**
     * Amplitude keeps one client (and database) per JVM, set up with the app of the first test that ran: this
     * test's app gets its own, set up as its start does.
     */
    @Before
    fun ownAmplitude() {
        for (holder in listOf(Amplitude::class.java, Class.forName("com.amplitude.api.DatabaseHelper"))) {
            (holder.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
        AmplitudeInitializer(app, mapOf("amplitude_api_key" to app.getString(R.string.amplitude_api_key)))
        // nothing leaves this machine
        Amplitude.getInstance().setOffline(true)
    }

    /** The "Push Notification - Received" events of the type that Amplitude holds in its database, not sent yet. */
    private fun pushEvents(type: String): Int {
        val path = app.getDatabasePath("com.amplitude.api")
        if (!path.exists()) return 0
        return SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            if (db.compileStatement("SELECT COUNT(*) FROM sqlite_master WHERE name = 'events'").simpleQueryForLong() == 0L) return 0
            db.rawQuery("SELECT event FROM events", null).use { c ->
                generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.count {
                    it.getString("event_type") == "Push Notification - Received" && it.getJSONObject("event_properties").optString("type") == type
                }
            }
        }
    }

    @Test
    fun pushReceivedReachesAmplitude() {
        deliverPush("type" to "toast")
        idleUntil { pushEvents("toast") == 1 }
    }
}
