/*
 * Keeps an in-memory list of cards and serves it by strategy: NetworkRefresh always fetches from
 * networkClient and replaces the list, CacheFirst returns the list when it has items and otherwise
 * fetches, and Unspecified returns the list as it stands, even when empty. When location is
 * enabled, the constructor starts a background network load. loadCreditCards waits for
 * stopInitialization before its own fetch, and every successful fetch calls markStopped.
 * unbindCard removes the card from the list only after the server reports success. The list is a
 * plain ArrayList touched by the io-scheduler preload and by callers, with no locking.
 */
package com.zennomex.creditcards

import com.zennomex.api.entities.BindCardByFormData
import com.zennomex.api.entities.CardInfo
import com.zennomex.api.entities.ResultIntData
import com.zennomex.api.request.BindCardByFormRequest
import com.zennomex.data.network.ApiRepository
import com.zennomex.di.paymenttype.CreditCardLoadingStrategy
import com.zennomex.retry.BaseRepository
import com.zennomex.auth.ClientInfoStore
import com.zennomex.util.clearAddAll
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CreditCardRepositoryImpl(
    clientRepository: ClientInfoStore,
    private val networkClient: ApiRepository
) : BaseRepository(),
    CreditCardRepository {

    /**
     * Локальный кеш с кредитными картами.
     */
    private val creditCards = ArrayList<CardInfo>()

    init {
        // The network preload starts only when isLocationEnabled is true. Its subscription is
        // handed to setInitDisposable, and loadCreditCards runs stopInitialization before fetching.
        if (clientRepository.isLocationEnabled()) {
            fetchCreditCards(CreditCardLoadingStrategy.NetworkRefresh)
                .doOnSubscribe(::setInitDisposable)
                .subscribeOn(Schedulers.io())
                .subscribe({ loadedCreditCards ->
                    Timber.d("Loaded cards count: ${loadedCreditCards.size}")
                }, Timber::e)
        }
    }

    /**
     * Смотрим в кеше, он пустой или нет.
     */
    private fun cachedCreditCards(): Maybe<List<CardInfo>> {
        // Emits the cache list itself, not a copy, so later clear or addAll calls change what a
        // subscriber already holds.
        return Maybe.create { emitter ->
            if (!emitter.isDisposed) {
                if (creditCards.isNotEmpty()) {
                    emitter.onSuccess(creditCards)
                } else {
                    emitter.onComplete()
                }
            }
        }
    }

    /**
     * Загружаем кредитные карты.
     *
     * Решаем, где загружать список кредиток (в сети/локально),
     * загружаем список, сохраняем его в кеш, если необходимо.
     */
    private fun fetchCreditCards(creditCardLoadingStrategy: CreditCardLoadingStrategy): Single<List<CardInfo>> {
        // Lazy: nothing is requested until subscribed, so CacheFirst reaches the network only when
        // the cache is empty; a null cards field becomes an empty list.
        val networkCreditCards = networkClient.creditCards
            .map { it.cards ?: emptyList() }
            .doOnSuccess { cards ->
                Timber.d("Cache credit cards")
                // The cache is replaced, not merged: three cached cards and a response of two
                // leave two, and an empty response clears it.
                creditCards.clear()
                creditCards.addAll(cards)
            }
        return when (creditCardLoadingStrategy) {
            CreditCardLoadingStrategy.NetworkRefresh -> {
                networkCreditCards
            }
            CreditCardLoadingStrategy.Unspecified -> {
                // No network call; an empty cache yields an empty list rather than a fetch.
                Single.just<List<CardInfo>>(creditCards)
            }
            CreditCardLoadingStrategy.CacheFirst -> {
                // An empty cache makes the Maybe complete, and switchIfEmpty then subscribes to
                // the network Single.
                cachedCreditCards().switchIfEmpty(networkCreditCards)
            }
        }
            .doOnSuccess { cards ->
                Timber.d("Credit cards are loaded: ${cards.size}")
                // Runs for every strategy, including the cache-only paths.
                markStopped()
            }
    }

    override fun loadCreditCards(creditCardLoadingStrategy: CreditCardLoadingStrategy): Single<List<CardInfo>> {
        // The chosen fetch is subscribed only after stopInitialization completes.
        return stopInitialization()
            .andThen(fetchCreditCards(creditCardLoadingStrategy))
    }

    override fun unbindCard(id: String): Single<Boolean> {
        return networkClient.unbindCard(id)
            .map(ResultIntData::isSuccessful)
            .doOnSuccess { isSuccess ->
                if (isSuccess) {
                    // The filtered copy, every card whose id differs from the unbound one, is
                    // built before clearAddAll is called; a false result leaves the cache
                    // untouched.
                    creditCards.clearAddAll(creditCards.filter { it.id != id })
                }
            }
    }

    override fun isCreditCardBound(idHash: String): Single<ResultIntData> =
        networkClient.checkCardBind(idHash)

    override fun bindCardByForm(request: BindCardByFormRequest): Single<BindCardByFormData> =
        networkClient.bindCardByForm(request)

    /**
     * The cache is cleared only when the Completable is subscribed, not when this method is
     * called.
     */
    override fun clearCreditCards(): Completable {
        return Completable.fromAction(creditCards::clear)
    }
}
