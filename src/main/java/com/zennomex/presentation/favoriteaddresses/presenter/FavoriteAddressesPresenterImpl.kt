/*
 * Presenter for the favorite addresses screen: setArgs must run before any click, because both
 * lateinit fields are set only there. On attach it subscribes to the repository's address stream,
 * which pushes every list it emits to the view. start triggers a one-off load through
 * getNearbyAddresses, whose items are only logged, so the list on screen comes from the stream. A
 * tapped address has its metrics updated and is then either returned to the caller with a
 * confirmation request or opened in the add-favorite screen.
 */
package com.zennomex.presentation.favoriteaddresses.presenter

import android.os.Bundle
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.entity.AddressMetaInfo
import com.zennomex.entity.AddressMetricInfo
import com.zennomex.entity.AddressRole
import com.zennomex.util2.AddressMapper
import com.zennomex.mvp.BasePresenter
import com.zennomex.navigation2.AddFavoriteAddressScreen
import com.zennomex.presentation.entity.AddFavoriteAddressArgs
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.favoriteaddresses.selectaddresses.FavoriteAddressesView
import com.zennomex.addresses.AddressRepository
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.rx.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import pro.taxi777.Taxi777.R
import timber.log.Timber

class FavoriteAddressesPresenterImpl(
    private val addressInteractor: AddressRepository,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider,
    private val router: CallbackRegistry
) : BasePresenter<FavoriteAddressesView>(),
    FavoriteAddressesPresenter {

    /**
     * Read by onAddressClick and returnSelectedAddress, which throw
     * UninitializedPropertyAccessException if setArgs has not been called yet.
     */
    private lateinit var favoriteAddressesArgs: FavoriteAddressesArgs
    private lateinit var addressMetricInfo: AddressMetricInfo

    override fun setArgs(favoriteAddressesArgs: FavoriteAddressesArgs) {
        this.favoriteAddressesArgs = favoriteAddressesArgs
        // Metric info passed in the args is reused with its screen name set to "favorites"; when
        // it is absent, a fresh AddressMetricInfo is used and its screen name is not updated.
        addressMetricInfo = favoriteAddressesArgs.addressMetricInfo
            ?.apply { updateScreenName("favorites") }
            ?: AddressMetricInfo()
    }

    private fun setFavoriteAddresses(items: List<AddressEntity>) {
        view?.showAddresses(items)
    }

    override fun onAddressClick(favoriteAddressData: AddressEntity, position: Int) {
        // The metrics are updated before the branch, so both the returned address and the
        // add-favorite path carry this tap's count, position and address type.
        addressMetricInfo.apply {
            incrementActionCount()
            updatePickPosition(position)
            updateUserAddressType(favoriteAddressData.userAddressType)
        }
        // With favorites and selection allowed the tapped address is returned to the caller;
        // otherwise the add-favorite screen opens for it.
        if (favoriteAddressesArgs.hasFavorites && favoriteAddressesArgs.canSelectAddress) {
            returnSelectedAddress(
                favoriteAddressesArgs.addressMetaInfo.addressKind,
                AddressMapper.fromFavorite(favoriteAddressData)
            )
        } else {
            // canSelectAddress is forwarded so the next screen knows whether selection is allowed.
            router.navigateTo(
                AddFavoriteAddressScreen(
                    AddFavoriteAddressArgs(
                        favoriteAddressData,
                        favoriteAddressesArgs.addressMetaInfo,
                        favoriteAddressesArgs.canSelectAddress
                    )
                )
            )
        }
    }

    override fun start() {
        // Called with refresh = false; nothing else in this class passes true.
        loadFavoriteAddresses(refresh = false)
    }

    override fun attach(view: FavoriteAddressesView, savedInstanceState: Bundle?) {
        super.attach(view, savedInstanceState)
        // Delivers the lists shown by the view, on the main thread, while the load in
        // loadFavoriteAddresses only logs what it fetched.
        addressInteractor.observeAddresses()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribeSafe({ setFavoriteAddresses(it) }, ErrorLogger)
    }

    override fun onBackClick() {
        router.exit()
    }

    private fun loadFavoriteAddresses(refresh: Boolean) {
        addressInteractor.getNearbyAddresses(refresh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe(LoadedAddressesLogger, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    Timber.e(throwable)
                    view?.showMessage(
                        resourceUtils.getStringOrFallback(
                            R.string.fail_load_favorite_addresses,
                            appUtils.isStorageWritable()
                        )
                    )
                }
            })
    }

    fun returnSelectedAddress(addressKind: AddressRole, address: PlaceObject) {
        // Elapsed time is stamped before the metric info goes out with the confirmation.
        addressMetricInfo.updateTimeElapsed()
        addressInteractor.confirmPlaceAddress(address, addressMetricInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddressSentLogger, SendErrorLogger)
        // The screen finishes right after subscribing, without waiting for the confirmation to
        // succeed or fail.
        view?.finishWithResult(SearchAddressResult(address, AddressMetaInfo(addressKind)))
    }

    /**
     * Completion callback for confirmPlaceAddress.
     */
    private object AddressSentLogger : Action {
        override fun run() {
            Timber.d("Selected address is sent")
        }
    }

    /**
     * Error callback for confirmPlaceAddress.
     */
    private object SendErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) = Timber.e(throwable)
    }

    /**
     * Success callback for the load in loadFavoriteAddresses.
     */
    private object LoadedAddressesLogger : Consumer<List<AddressEntity>> {
        override fun accept(items: List<AddressEntity>) {
            Timber.d("Load favorite addresses: ${items.size}")
        }
    }

    /**
     * Error handler for the address stream subscribed in attach.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) = Timber.e(throwable)
    }
}
