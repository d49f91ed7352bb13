package com.zennomex.errorreporting

import android.database.sqlite.SQLiteDatabase
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.placeOrder
import com.zennomex.signIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J52: what the app logs is kept in the logs database, sent by flushlogs once the app is in front, then deleted. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest : AppTest() {

    private fun storedLines(): Long {
        val path = app.getDatabasePath("support-logs.db")
        if (!path.exists()) return 0
        return SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use {
            if (it.compileStatement("SELECT COUNT(*) FROM sqlite_master WHERE name = 'message'").simpleQueryForLong() == 0L) 0
            else it.compileStatement("SELECT COUNT(*) FROM message").simpleQueryForLong()
        }
    }

    @Test
    fun loggedLinesAreUploadedAndDeleted() {
        signIn(app, backend, "+79161234567")
        // the order's websocket logs what it opens and receives
        placeOrder(app)
        idleUntil { storedLines() > 0 }
        // the app comes to the front, as BaseActivity.onStart tells it
        app.stopTracking()
        idleUntil(20) { backend.uploadedLogs() > 0 && storedLines() == 0L }
    }
}
