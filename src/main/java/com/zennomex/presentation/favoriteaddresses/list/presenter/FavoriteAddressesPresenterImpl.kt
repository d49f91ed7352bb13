/*
 * Drives the favorite addresses list. On attach it subscribes to the repository's address stream
 * and splits each emitted list into a home entry, a job entry and plain favorites for the view.
 * start triggers a nearby-address load whose success is only logged, so the screen's content
 * arrives through the attach subscription. Tapping an entry or picking a result from address
 * search opens the add-favorite screen with the favorite-address role. setArgs must run before
 * those paths, because they read the lateinit arguments.
 */
package com.zennomex.presentation.favoriteaddresses.list.presenter

import android.os.Bundle
import com.zennomex.addresses.AddressRepository
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.entity.AddressCategory
import com.zennomex.entity.AddressMetaInfo
import com.zennomex.entity.AddressRole
import com.zennomex.mvp.BasePresenter
import com.zennomex.navigation2.AddFavoriteAddressScreen
import com.zennomex.presentation.entity.AddFavoriteAddressArgs
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.favoriteaddresses.view.FavoriteAddressesView
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.rx.subscribeSafe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R

class FavoriteAddressesPresenterImpl(
    private val addressInteractor: AddressRepository,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider,
    private val router: CallbackRegistry
) : BasePresenter<FavoriteAddressesView>(), FavoriteAddressesPresenter {

    /**
     * Set only by setArgs. onAddressClick, openAddFavoriteSearch and onAddressSelected read
     * canSelectAddress from it and throw UninitializedPropertyAccessException if it is still
     * unset.
     */
    private lateinit var favoriteAddressesArgs: FavoriteAddressesArgs

    private fun loadAddresses(refreshNearby: Boolean) {
        // refreshNearby is passed straight to the repository, and start passes false. The loaded
        // list is only counted in the log. A failure logs the error and shows a message through
        // the view if one is attached.
        addressInteractor.getNearbyAddresses(refreshNearby)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe(Consumer<List<AddressEntity>> { addresses ->
                Timber.d("Load favorite addresses: ${addresses.size}")
            }, Consumer<Throwable> { throwable ->
                Timber.e(throwable)
                view?.showMessage(
                    resourceUtils.getStringOrFallback(
                        R.string.fail_load_favorite_addresses,
                        appUtils.isStorageWritable()
                    )
                )
            })
    }

    /**
     * Later HOME or JOB entries replace earlier ones, FAVORITE entries keep their order, and any
     * other category is dropped; for example [HOME a, FAVORITE b, HOME c] shows home c, no job and
     * favorites [b].
     */
    private fun setFavoriteAddresses(addresses: List<AddressEntity>) {
        val favoriteAddresses = mutableListOf<AddressEntity>()
        var home: AddressEntity? = null
        var job: AddressEntity? = null
        addresses.forEach {
            when (it.addressSpec) {
                AddressCategory.HOME -> home = it
                AddressCategory.JOB -> job = it
                AddressCategory.FAVORITE -> favoriteAddresses.add(it)
                else -> Unit
            }
        }
        // Home and job are passed even when null, with fixed section indexes 0, 1 and 2; nothing
        // happens if no view is attached.
        view?.run {
            showHomeAddress(home, 0)
            showJobAddress(job, 1)
            showAddresses(favoriteAddresses, 2)
        }
    }

    override fun setArgs(favoriteAddressesArgs: FavoriteAddressesArgs) {
        this.favoriteAddressesArgs = favoriteAddressesArgs
    }

    /**
     * Opens the add-favorite screen for the tapped entry with the favorite-address role and the
     * selection flag from the arguments.
     */
    override fun onAddressClick(favoriteAddressData: AddressEntity, position: Int) {
        router.navigateTo(
            AddFavoriteAddressScreen(
                AddFavoriteAddressArgs(
                    favoriteAddressData,
                    AddressMetaInfo(AddressRole.FAVORITE_ADDRESS),
                    favoriteAddressesArgs.canSelectAddress
                )
            )
        )
    }

    override fun openAddFavoriteSearch(favoriteAddressSpec: AddressCategory) {
        view?.openAddressSearch(
            SearchAddressArgs(
                null,
                favoriteAddressSpec,
                AddressMetaInfo(AddressRole.FAVORITE_ADDRESS),
                favoriteAddressesArgs.canSelectAddress,
                false,
                false,
                null,
                "add_favorite_search"
            )
        )
    }

    override fun attach(view: FavoriteAddressesView, state: Bundle?) {
        super.attach(view, state)
        // The subscription is registered for disposal as soon as it starts. Errors go to Timber::e
        // and never reach the view, so the last shown list stays.
        addressInteractor.observeAddresses()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribeSafe(this::setFavoriteAddresses, Timber::e)
    }

    override fun onCloseClicked() {
        router.exit()
    }

    /**
     * Builds a new AddressEntity from the chosen place, clears its addressName, then opens the
     * same add-favorite screen as onAddressClick.
     */
    override fun onAddressSelected(searchAddressResult: SearchAddressResult) {
        searchAddressResult.placeObject
            .run { AddressEntity(this) }
            .apply { addressName = null }
            .let {
                router.navigateTo(
                    AddFavoriteAddressScreen(
                        AddFavoriteAddressArgs(
                            it,
                            AddressMetaInfo(AddressRole.FAVORITE_ADDRESS),
                            favoriteAddressesArgs.canSelectAddress
                        )
                    )
                )
            }
    }

    override fun start() {
        loadAddresses(false)
    }
}
