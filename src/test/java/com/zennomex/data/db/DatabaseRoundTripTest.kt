package com.zennomex.data.db

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.GsonBuilder
import com.zennomex.analytics2.TariffDbCache
import com.zennomex.api.entities.SupportedTariff
import com.zennomex.api.entities.TariffData
import com.zennomex.converter.base.GsonJsonConverter
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.LogUploader
import com.zennomex.logging.LogItemLocation
import com.zennomex.logging.LogMessage
import com.zennomex.logging.db.RoomMessageStore
import com.zennomex.logging.upload.PendingLogSyncer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.lang.reflect.Proxy

/**
 * The tariff cache (AppDatabase) and the support log (LogsDatabase) survive a write and a read
 * through the app's own Room databases and DAOs.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseRoundTripTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val errorLogger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ErrorLogger::class.java)) { _, _, _ -> null } as ErrorLogger

    @Test
    fun tariffCacheRoundTripThroughAppDatabase() {
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val cache = TariffDbCache(AppDatabase.getDatabase(context), errorLogger, GsonJsonConverter(gson))
        val groups = listOf(TariffGroup(1, "Economy", 3), TariffGroup(2, "Comfort", null))
        val data = TariffData("Any car", "Kia Rio", null, null, true, null, null)

        // Room refuses queries on the main thread, so the work runs on a background thread, one for all: each
        // write signals completion inside its transaction, and a read on another thread could come before the commit.
        cache.saveTariffGroups(groups, 100L).subscribeOn(Schedulers.single()).blockingAwait()
        cache.saveTariffOptions(listOf(TariffOption(7, "Child seat", null)), 200L).subscribeOn(Schedulers.single()).blockingAwait()
        cache.saveSupportedTariffs(listOf(SupportedTariff(1, listOf(7, 8), data), SupportedTariff(2, emptyList(), null)))
            .subscribeOn(Schedulers.single()).blockingAwait()

        assertEquals(groups, cache.getTariffGroups().subscribeOn(Schedulers.single()).blockingGet())
        assertEquals(100L, cache.getTariffGroupsTimestamp().subscribeOn(Schedulers.single()).blockingGet())
        assertEquals(200L, cache.getTariffOptionsTimestamp().subscribeOn(Schedulers.single()).blockingGet())
        // One row per option is folded back into one tariff per group; a group without options
        // comes back with none.
        assertEquals(
            listOf(SupportedTariff(1, listOf(7, 8), data), SupportedTariff(2, emptyList(), null)),
            cache.getSupportedTariffs().subscribeOn(Schedulers.single()).blockingGet()
        )

        cache.clearTariffData().subscribeOn(Schedulers.single()).blockingAwait()
        assertEquals(0L, cache.getTariffGroupsTimestamp().subscribeOn(Schedulers.single()).blockingGet())
        assertEquals(emptyList<TariffOption>(), cache.getTariffOptions().subscribeOn(Schedulers.single()).blockingGet())
    }

    @Test
    fun supportLogKeepsExtrasTrimsOldestAndUploadsInBatches() {
        val store = RoomMessageStore(context, "logs-test.db")
        listOf("first", "second", "third").forEach {
            store.saveMessage(message(it, mapOf("order" to "$it-order"))).blockingAwait()
        }

        val saved = store.getMessages(null).toList().blockingGet()
        assertEquals(listOf("first", "second", "third"), saved.map { it.message })
        assertEquals(mapOf("order" to "second-order"), saved[1].extras)
        assertEquals(LogItemLocation(55.75, 37.61, 1000L), saved[1].location)
        assertEquals(listOf("gps"), saved[1].enabledLocationProviders)

        // Only the newest two stay, and the extras of the dropped message go with it.
        store.removeOldest(2).blockingAwait()
        assertEquals(listOf("second", "third"), store.getMessages(null).map { it.message }.toList().blockingGet())
        assertEquals(2, extraRows(store))

        // A failed upload keeps every message; a good one sends them in batches and deletes them.
        val failing = PendingLogSyncer(store, uploader { Single.error(IOException("offline")) }, 10, 1)
        failing.cleanAndUpload().onErrorComplete().blockingAwait()
        assertEquals(2, store.getMessagesCount().blockingGet())

        val batches = mutableListOf<List<String>>()
        PendingLogSyncer(store, uploader { batches += it.map(LogMessage::message); Single.just(true) }, 10, 1)
            .cleanAndUpload().blockingAwait()
        assertEquals(listOf(listOf("second"), listOf("third")), batches)
        assertEquals(0, store.getMessagesCount().blockingGet())
        assertEquals(0, extraRows(store))
    }

    private fun extraRows(store: RoomMessageStore): Int =
        store.database.query("SELECT COUNT(*) FROM message_context", null).use { it.moveToFirst(); it.getInt(0) }

    private fun uploader(upload: (List<LogMessage>) -> Single<Boolean>) = object : LogUploader {
        override fun upload(messages: List<LogMessage>): Single<Boolean> = upload(messages)
    }

    private fun message(text: String, extras: Map<String, String>) = LogMessage(
        1, text, LogMessage.LogSource.APP, extras, "4.35", "android-id", LogMessage.LogLevel.INFO.intValue,
        LogItemLocation(55.75, 37.61, 1000L), "session", System.currentTimeMillis(), "2026-01-01T00:00:00.000+03:00",
        "token", "user", "15", "ru", "ru", "carrier", "25001", true, listOf("gps"), true
    )
}
