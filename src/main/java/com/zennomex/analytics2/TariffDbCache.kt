/*
 * Caches tariff groups, tariff options and supported-tariff data in the app database. Each read
 * and write is a lazily created RxJava Single or Completable, so nothing touches the database
 * until it is subscribed. The group and option lists each have a timestamp row, keyed by a
 * constant table name, and a missing timestamp reads as 0. Supported tariffs are flattened to one
 * row per tariff option on save and regrouped by group id on read. Every public stream logs its
 * failure through Timber and the error logger before passing the error downstream.
 */
package com.zennomex.analytics2

import com.zennomex.api.entities.SupportedTariff
import com.zennomex.api.entities.TariffData
import com.zennomex.converter.base.JsonConverter
import com.zennomex.data.db.AppDatabase
import com.zennomex.data.db.entity.SupportedTariffDataEntity
import com.zennomex.data.db.entity.TariffGroupEntity
import com.zennomex.data.db.entity.TariffOptionEntity
import com.zennomex.data.db.entity.TimestampEntity
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption
import com.zennomex.errorlogging.ErrorLogger
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

class TariffDbCache(
    private val appDatabase: AppDatabase,
    private val errorLogger: ErrorLogger,
    private val jsonConverter: JsonConverter
) {

    /**
     * Fetched once at construction from the same database whose runInTransaction wraps the
     * multi-table writes below.
     */
    private val timestampDao = appDatabase.timestampDao()
    private val tariffGroupDao = appDatabase.tariffGroupDao()
    private val tariffOptionDao = appDatabase.tariffOptionDao()
    private val supportedTariffDao = appDatabase.supportedTariffDataDao()

    /**
     * Shared by every doOnError in this class, so each stream reports its own message together
     * with the throwable.
     */
    private fun logError(message: String, throwable: Throwable) {
        Timber.e(throwable)
        errorLogger.logMessageWithThrowable(message, throwable)
    }

    /**
     * Deletes both timestamp rows and empties all three tables inside one transaction. Afterwards
     * both timestamp getters return 0 and every list getter returns an empty list. Signals go to
     * the emitter only while it is not disposed, and any exception is passed on as onError.
     */
    fun clearTariffData() = Completable
        .create { emitter ->
            appDatabase.runInTransaction {
                try {
                    timestampDao.delete(TABLE_TARIFF_GROUP)
                    timestampDao.delete(TABLE_TARIFF_OPTION)
                    tariffGroupDao.clear()
                    tariffOptionDao.clear()
                    supportedTariffDao.clear()
                    if (!emitter.isDisposed()) emitter.onComplete()
                } catch (e: Exception) {
                    if (!emitter.isDisposed()) emitter.onError(e)
                }
            }
        }
        .doOnError { logError("Fail to clear tariff data in db", it) }

    fun getSupportedTariffs(): Single<List<SupportedTariff>> = Single.create<List<SupportedTariff>> { emitter ->
        // Rows are stored per tariff option; rebuild one SupportedTariff per tariff group
        val list = supportedTariffDao.getAll()
            .asSequence()
            .groupBy(keySelector = SupportedTariffDataEntity::tariffGroupId) {
                // Each row becomes a pair of its nullable option id and its serialized data. For
                // rows (g1,o1,d), (g1,o2,d) and (g2,null,e), the result is g1 with [o1,o2] and g2
                // with [], because mapNotNull drops the null id. The tariff data is parsed from
                // the first row only, which works because saveSupportedTariffs writes the same
                // JSON string to every row of a group.
                it.tariffOptionId to it.serializedTariffData
            }
            .map { (id, list) ->
                SupportedTariff(
                    tariffGroupId = id,
                    tariffOptionsIds = list.asSequence().mapNotNull { pair -> pair.first }.distinct().toList(),
                    tariffData = list.firstOrNull()?.second?.let { jsonConverter.fromJson(it, TariffData::class.java) }
                )
            }
            .toList()
        // groupBy keeps first-seen key order, so groups come out in the order their first row was
        // returned by getAll. An exception thrown above reaches doOnError through Single.create's
        // own error handling.
        if (!emitter.isDisposed()) emitter.onSuccess(list)
    }
        .doOnError { logError("Fail to get supported tariffs from db", it) }

    /**
     * Maps every stored group entity to the domain TariffGroup, and an empty table yields an empty
     * list rather than an error.
     */
    fun getTariffGroups(): Single<List<TariffGroup>> = Single.create<List<TariffGroup>> { emitter ->
        val list = tariffGroupDao.getAll().map { entity ->
            TariffGroup(entity)
        }
        if (!emitter.isDisposed()) emitter.onSuccess(list)
    }
        .doOnError { logError("Fail to get tariff groups from db", it) }

    fun getTariffGroupsTimestamp(): Single<Long> = Single.create<Long> { emitter ->
        val timestamp = timestampDao.getTimestamp(TABLE_TARIFF_GROUP)
        if (!emitter.isDisposed()) {
            // A missing row, as after clearTariffData or before any save, is reported as 0 instead
            // of failing the Single.
            if (timestamp == null) emitter.onSuccess(0) else emitter.onSuccess(timestamp)
        }
    }
        .doOnError { logError("Fail to get tariff groups timestamp from db", it) }

    /**
     * Same read path as getTariffGroups, but over the option table and the TariffOption mapping.
     */
    fun getTariffOptions(): Single<List<TariffOption>> = Single.create<List<TariffOption>> { emitter ->
        val list = tariffOptionDao.getAll().map { entity ->
            TariffOption(entity)
        }
        if (!emitter.isDisposed()) emitter.onSuccess(list)
    }
        .doOnError { logError("Fail to get tariff options from db", it) }

    fun getTariffOptionsTimestamp(): Single<Long> = Single.create<Long> { emitter ->
        val timestamp = timestampDao.getTimestamp(TABLE_TARIFF_OPTION)
        if (!emitter.isDisposed()) {
            // As for groups, an absent option timestamp becomes 0.
            if (timestamp == null) emitter.onSuccess(0) else emitter.onSuccess(timestamp)
        }
    }
        .doOnError { logError("Fail to get tariff options timestamp from db", it) }

    /**
     * Replaces the whole supported-tariff table inside one transaction with the rows built from
     * the given list.
     */
    fun saveSupportedTariffs(
        supportedTariffs: List<SupportedTariff>
    ) = Completable
        .create { emitter ->
            appDatabase.runInTransaction {
                try {
                    val supportedTariffList = arrayListOf<SupportedTariffDataEntity>()
                    // One row per tariff option, or a single row without option when there are none
                    supportedTariffs.forEach { supportedTariff ->
                        val serializedTariffData = jsonConverter.toJson(supportedTariff.tariffData)
                        // Each group with two options, such as o1 and o2, produces two rows that
                        // share the group id and the serialized data.
                        if (supportedTariff.tariffOptionsIds.isNotEmpty()) {
                            supportedTariff.tariffOptionsIds.forEach { tariffOptionId ->
                                supportedTariffList.add(
                                    SupportedTariffDataEntity(
                                        id = null,
                                        tariffGroupId = supportedTariff.tariffGroupId,
                                        tariffOptionId = tariffOptionId,
                                        serializedTariffData = serializedTariffData
                                    )
                                )
                            }
                        } else {
                            // This row with a null option id keeps a group without options in the
                            // table, and getSupportedTariffs turns it back into an empty option
                            // list.
                            supportedTariffList.add(
                                SupportedTariffDataEntity(
                                    id = null,
                                    tariffGroupId = supportedTariff.tariffGroupId,
                                    tariffOptionId = null,
                                    serializedTariffData = serializedTariffData
                                )
                            )
                        }
                    }
                    // The table is cleared only after every row has been built, so a failure in
                    // toJson above stops before any stored row is removed.
                    supportedTariffDao.clear()
                    supportedTariffDao.insertAll(supportedTariffList)
                    if (!emitter.isDisposed()) emitter.onComplete()
                } catch (e: Exception) {
                    if (!emitter.isDisposed()) emitter.onError(e)
                }
            }
        }
        .doOnError { logError("Fail to save supported tariffs to db", it) }

    /**
     * Replaces all groups and writes the group timestamp in the same transaction, so the stored
     * timestamp describes the stored list.
     */
    fun saveTariffGroups(
        tariffGroups: List<TariffGroup>,
        timestamp: Long
    ) = Completable
        .create { emitter ->
            appDatabase.runInTransaction {
                try {
                    tariffGroupDao.clear()
                    tariffGroupDao.insertAll(
                        tariffGroups.map { tariffGroup ->
                            TariffGroupEntity(
                                id = tariffGroup.id,
                                title = tariffGroup.title,
                                defaultIconType = tariffGroup.defaultIconType
                            )
                        }
                    )
                    // Uses the TABLE_TARIFF_GROUP key, which is the same key
                    // getTariffGroupsTimestamp reads and clearTariffData deletes.
                    timestampDao.insert(
                        TimestampEntity(
                            tableName = TABLE_TARIFF_GROUP,
                            timestamp = timestamp
                        )
                    )
                    if (!emitter.isDisposed()) emitter.onComplete()
                } catch (e: Exception) {
                    if (!emitter.isDisposed()) emitter.onError(e)
                }
            }
        }
        .doOnError { logError("Fail to save tariff groups to db", it) }

    /**
     * Writes only the group timestamp row, outside any transaction and without touching the stored
     * groups.
     */
    fun saveTariffGroupsTimestamp(
        timestamp: Long
    ) = Completable
        .create { emitter ->
            try {
                timestampDao.insert(
                    TimestampEntity(
                        tableName = TABLE_TARIFF_GROUP,
                        timestamp = timestamp
                    )
                )
                if (!emitter.isDisposed()) emitter.onComplete()
            } catch (e: Exception) {
                if (!emitter.isDisposed()) emitter.onError(e)
            }
        }
        .doOnError { logError("Fail to save tariff groups timestamp to db", it) }

    /**
     * Mirrors saveTariffGroups for options: it clears the table, inserts the mapped entities and
     * writes the option timestamp in one transaction.
     */
    fun saveTariffOptions(
        tariffOptions: List<TariffOption>,
        timestamp: Long
    ) = Completable
        .create { emitter ->
            appDatabase.runInTransaction {
                try {
                    tariffOptionDao.clear()
                    tariffOptionDao.insertAll(
                        tariffOptions.map { tariffOption ->
                            TariffOptionEntity(
                                id = tariffOption.id,
                                title = tariffOption.title,
                                description = tariffOption.description
                            )
                        }
                    )
                    // Keyed by TABLE_TARIFF_OPTION, so getTariffOptionsTimestamp reads this value
                    // back.
                    timestampDao.insert(
                        TimestampEntity(
                            tableName = TABLE_TARIFF_OPTION,
                            timestamp = timestamp
                        )
                    )
                    if (!emitter.isDisposed()) emitter.onComplete()
                } catch (e: Exception) {
                    if (!emitter.isDisposed()) emitter.onError(e)
                }
            }
        }
        .doOnError { logError("Fail to save tariff options to db", it) }

    /**
     * Writes only the option timestamp row, outside any transaction and without touching the
     * stored options.
     */
    fun saveTariffOptionsTimestamp(
        timestamp: Long
    ) = Completable
        .create { emitter ->
            try {
                timestampDao.insert(
                    TimestampEntity(
                        tableName = TABLE_TARIFF_OPTION,
                        timestamp = timestamp
                    )
                )
                if (!emitter.isDisposed()) emitter.onComplete()
            } catch (e: Exception) {
                if (!emitter.isDisposed()) emitter.onError(e)
            }
        }
        .doOnError { logError("Fail to save tariff options timestamp to db", it) }

    /**
     * Keys for the timestamp rows. The group and option timestamps share one DAO and are told
     * apart only by these two strings.
     */
    private companion object {
        const val TABLE_TARIFF_GROUP = "table_tariff_group"
        const val TABLE_TARIFF_OPTION = "table_tariff_option"
    }
}
