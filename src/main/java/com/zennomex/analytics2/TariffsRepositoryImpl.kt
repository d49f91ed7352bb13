package com.zennomex.analytics2

import com.zennomex.api.entities.SupportedTariff
import com.zennomex.api.entities.TariffData
import com.zennomex.api.entities.TariffGroupsResponse
import com.zennomex.api.entities.TariffOptionsResponse
import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption
import com.zennomex.logger.AppLogger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.SortedMap

/**
 * Keeps tariff groups and options in step with the server, sending stored timestamps with each
 * request, and writes the results into the in-memory cache and the database store.
 * refreshTariffData runs both syncs and a storage load of supported tariffs together. It does this
 * only when forced, when the locale changed, or when no refresh has yet completed. Writes update
 * the memory cache first and then storage, and storage errors are ignored. Reads come only from
 * the memory cache, so they are empty until a refresh or save fills it.
 */
class TariffsRepositoryImpl(
    private val dataStorage: TariffDbCache,
    private val dataCache: TariffsDataCache,
    private val networkClient: ApiRepository,
    private val analytics: AppLogger
) : TariffsRepository {

    /**
     * Set when a refresh completes and cleared when one fails, so refreshes that are not forced
     * and have no locale change are skipped only after a success.
     */
    @Volatile
    private var initialized: Boolean = false

    private fun syncTariffOptions(): Completable =
        getTariffOptionsTimestamp()
            .flatMapCompletable { t ->
                val start = System.currentTimeMillis()
                // A stored timestamp of 0 is sent as null; any other value is sent as is.
                val request = if (t == 0L) {
                    networkClient.getTariffOptions(null)
                } else {
                    networkClient.getTariffOptions(t)
                }

                // Built here but subscribed only in the unchanged branch below; a network error
                // there yields an empty list, which then empties the cache.
                val cachedData: Single<List<TariffOption>> = networkClient.getTariffOptions(null)
                    .map(TariffOptionsMapper)
                    .onErrorReturn(TariffOptionsFallback)

                // Milliseconds elapsed since this step began go to analytics.logOrderStarted.
                request.flatMapCompletable { result ->
                    analytics.logOrderStarted(System.currentTimeMillis() - start)

                    // A server timestamp that differs from the stored one means new data. A
                    // non-empty list is cached and stored; an empty one only updates the
                    // timestamp. For example, stored 100 and a response of 120 with no items
                    // leaves the cache alone and stores 120.
                    if (t == null || result.timestamp != t) {
                        Single.just(result.items.orEmpty())
                            .flatMapCompletable { data ->
                                (if (data.isNotEmpty()) {
                                    saveTariffOptions(data, result.timestamp)
                                } else {
                                    touchTariffOptions(result.timestamp)
                                })
                            }
                    } else {
                        // Unchanged on the server: use the stored copy, else a full network fetch
                        dataStorage.getTariffOptions()
                            .filter { it.isNotEmpty() }
                            .switchIfEmpty(cachedData)
                            .flatMapCompletable {
                                // Whichever list arrives replaces the cached options; storage is
                                // not written in this branch.
                                setCachedTariffOptions(it)
                                Completable.complete()
                            }
                    }
                }
            }

    /**
     * Same flow as syncTariffOptions applied to groups, with timing sent to
     * analytics.logMessageRead.
     */
    private fun syncTariffGroups(): Completable =
        getTariffGroupsTimestamp().flatMapCompletable { t ->
            val start = System.currentTimeMillis()
            val request = if (t == 0L) {
                networkClient.getTariffGroups(null)
            } else {
                networkClient.getTariffGroups(t)
            }

            val cachedData: Single<List<TariffGroup>> = networkClient.getTariffGroups(null)
                .map(TariffGroupsMapper)
                .onErrorReturn(TariffGroupsFallback)

            request.flatMapCompletable { result ->
                analytics.logMessageRead(System.currentTimeMillis() - start)

                if (t == null || result.timestamp != t) {
                    Single.just(result.items.orEmpty())
                        .flatMapCompletable { data ->
                            (if (data.isNotEmpty()) {
                                saveTariffGroups(data, result.timestamp)
                            } else {
                                touchTariffGroups(result.timestamp)
                            })
                        }
                } else {
                    // Unchanged on the server: use the stored copy, else a full network fetch
                    dataStorage.getTariffGroups()
                        .filter { it.isNotEmpty() }
                        .switchIfEmpty(cachedData)
                        .flatMapCompletable {
                            setCachedTariffGroups(it)
                            Completable.complete()
                        }
                }
            }
        }

    /**
     * Supported tariffs are read only from storage; a read error caches an empty list.
     */
    private fun loadSupportedTariffs(): Completable =
        dataStorage.getSupportedTariffs()
            .onErrorReturn(SupportedTariffsFallback)
            .flatMapCompletable {
                setCachedSupportedTariffs(it)
                Completable.complete()
            }

    private fun setCachedSupportedTariffs(list: List<SupportedTariff>?) =
        dataCache.setSupportedTariffs(list)

    private fun setCachedTariffGroups(list: List<TariffGroup>?) =
        dataCache.setTariffGroups(list)

    private fun setCachedTariffOptions(list: List<TariffOption>?) =
        dataCache.setTariffOptions(list)

    private fun getTariffGroupsTimestamp(): Single<Long> =
        dataStorage.getTariffGroupsTimestamp()

    private fun getTariffOptionsTimestamp(): Single<Long> =
        dataStorage.getTariffOptionsTimestamp()

    /**
     * Memory is updated before storage, so readers see the new groups even if the storage write
     * fails, since onErrorComplete swallows that error.
     */
    private fun saveTariffGroups(tariffGroups: List<TariffGroup>, timestamp: Long): Completable =
        Completable.fromCallable {
            setCachedTariffGroups(tariffGroups)
        }
         .andThen(dataStorage.saveTariffGroups(tariffGroups, timestamp).onErrorComplete())

    /**
     * Stores only the new timestamp, leaving stored and cached groups unchanged.
     */
    private fun touchTariffGroups(timestamp: Long) =
        dataStorage.saveTariffGroupsTimestamp(timestamp)

    /**
     * Same order as saveTariffGroups: cache first, then storage with its errors ignored.
     */
    private fun saveTariffOptions(tariffOptions: List<TariffOption>, timestamp: Long): Completable =
        Completable.fromCallable {
            setCachedTariffOptions(tariffOptions)
        }
            .andThen(dataStorage.saveTariffOptions(tariffOptions, timestamp).onErrorComplete())

    private fun touchTariffOptions(timestamp: Long) =
        dataStorage.saveTariffOptionsTimestamp(timestamp)

    /**
     * The reload check runs at subscription, so initialized is read when the Completable starts,
     * not when it is built.
     */
    override fun refreshTariffData(localeChanged: Boolean, force: Boolean): Completable =
        Single.fromCallable { force || localeChanged || !initialized }
            .flatMapCompletable { reloadNeeded ->
                timber.log.Timber.d("Need tariff data update: %b", reloadNeeded)

                if (reloadNeeded) {
                    // merge subscribes to all three at once and fails on the first error, which
                    // then resets initialized.
                    Completable.merge(listOf(syncTariffGroups(), syncTariffOptions(), loadSupportedTariffs()))
                } else {
                    Completable.complete()
                }
            }
            .doOnError { initialized = false }
            .doOnComplete { initialized = true }

    override fun getTariffOptions(): SortedMap<Int, TariffOption> = dataCache.getTariffOptions()
    override fun getTariffGroups(): SortedMap<Int, TariffGroup> = dataCache.getTariffGroups()

    /**
     * The memory cache is emptied when subscribed, then storage is cleared with its errors
     * ignored.
     */
    override fun clearTariffData(): Completable =
        Completable.fromCallable {
            setCachedTariffOptions(null)
            setCachedTariffGroups(null)
            setCachedSupportedTariffs(null)
        }.andThen(dataStorage.clearTariffData().onErrorComplete())

    /**
     * Collects option ids from every supported tariff with this group id, drops repeats, and keeps
     * only ids found in the options cache, in first-seen order. For example, id lists [3,1] and
     * [1,7] with 7 uncached give options 3 and 1.
     */
    override fun getTariffOptionsForGroup(id: Int): List<TariffOption> =
        dataCache.getSupportedTariffs()
            .filter { it.tariffGroupId == id }
            .flatMap { it.tariffOptionsIds.asIterable()}
            .distinct()
            .mapNotNull { dataCache.getTariffOptions()[it] }

    override fun getSupportedTariffs(): List<SupportedTariff> = dataCache.getSupportedTariffs()

    override fun saveSupportedTariffs(data: List<SupportedTariff>): Completable =
        Completable.fromCallable {
            setCachedSupportedTariffs(data)
        }.andThen(dataStorage.saveSupportedTariffs(data).onErrorComplete())

    /**
     * Only the first supported tariff with this group id counts; the result is null when none
     * matches or its tariffData is null.
     */
    override fun getTariffDataForGroup(id: Int): TariffData? =
        dataCache.getSupportedTariffs()
            .firstOrNull { it.tariffGroupId == id }
            ?.tariffData

    /**
     * Used by the full-fetch fallback in syncTariffOptions to reduce a response to its items.
     */
    private object TariffOptionsMapper : Function<TariffOptionsResponse, List<TariffOption>> {
        override fun apply(it: TariffOptionsResponse): List<TariffOption> = it.items
    }

    /**
     * This and the other fallbacks below turn any error into an empty list.
     */
    private object TariffOptionsFallback : Function<Throwable, List<TariffOption>> {
        override fun apply(it: Throwable): List<TariffOption> = emptyList()
    }

    private object TariffGroupsMapper : Function<TariffGroupsResponse, List<TariffGroup>> {
        override fun apply(it: TariffGroupsResponse): List<TariffGroup> = it.items
    }

    private object TariffGroupsFallback : Function<Throwable, List<TariffGroup>> {
        override fun apply(it: Throwable): List<TariffGroup> = emptyList()
    }

    private object SupportedTariffsFallback : Function<Throwable, List<SupportedTariff>> {
        override fun apply(it: Throwable): List<SupportedTariff> = emptyList()
    }
}
