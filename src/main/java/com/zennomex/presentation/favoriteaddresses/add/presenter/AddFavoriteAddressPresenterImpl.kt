/*
 * Presenter for a screen that edits one favorite address, kept as an AddressEntity that is taken
 * from the arguments and changed in place as the user edits it. setArguments must run before any
 * other method, because the lateinit fields would otherwise throw on first access. Each edit or
 * search result sets needSaveAddress and calls updateActionButtonsState, which picks the view's
 * refresh, empty-state and save-button states. saveAddress and removeFavoriteAddress call
 * AddressRepository on the io scheduler and report back on the main thread.
 * confirmAddressSelection passes the address to OrderService as a pick-up or drop-off route,
 * depending on addressMetaInfo.
 */
package com.zennomex.presentation.favoriteaddresses.add.presenter

import com.zennomex.domain.entity.AddressEntity
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.AddressRole
import com.zennomex.entity.AddressMetaInfo
import com.zennomex.util2.AddressMapper
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.entity.AddFavoriteAddressArgs
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.favoriteaddresses.add.view.AddFavoriteAddressView
import com.zennomex.addresses.AddressRepository
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.navigation.CallbackRegistry
import com.evernote.android.state.State
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R

class AddFavoriteAddressPresenterImpl(
    private val addressInteractor: AddressRepository,
    private val orderInteractor: OrderService,
    private val router: CallbackRegistry,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider
) : BasePresenter<AddFavoriteAddressView>(),
    AddFavoriteAddressPresenter {

    /**
     * Marked for state saving; the setters change it in place, and applySearchResult swaps it for
     * a new object built from the search result.
     */
    @State
    lateinit var addressEntity: AddressEntity

    /**
     * Defaults to true until setArguments overwrites it; it picks the button branch for addresses
     * that are already saved.
     */
    @State
    var canSelectAddress: Boolean = true

    @State
    lateinit var addressMetaInfo: AddressMetaInfo

    /**
     * Each call holds only its latest subscription, so a repeated save or remove passes the
     * previous one to disposeIfActive before starting another.
     */
    private var saveDisposable: Disposable? = null
    private var removeDisposable: Disposable? = null

    /**
     * Not marked for state saving, so it is false again after a restore; start and a successful
     * save also reset it.
     */
    private var needSaveAddress = false

    /**
     * Three outcomes: with no id or unsaved edits, refreshing turns on and the empty state is
     * hidden; with a saved, unedited address and canSelectAddress true, refreshing turns on and
     * save is disabled; otherwise only refreshing turns off.
     */
    private fun updateActionButtonsState() {
        Timber.d("Update action buttons state. Has address id: ${addressEntity.id}. Need save address: $needSaveAddress")
        view?.let {
            // An id of "" or "  " counts the same as null, so such an address is treated as not
            // yet saved.
            if (addressEntity.id.isNullOrBlank() || needSaveAddress) {
                with(it) {
                    setRefreshing(true)
                    setEmptyStateVisible(false)
                }
            } else {
                if (canSelectAddress) {
                    with(it) {
                        setRefreshing(true)
                        setSaveEnabled(false)
                    }
                } else {
                    it.setRefreshing(false)
                }
            }
        }
    }

    override fun setArguments(addFavoriteAddressArgs: AddFavoriteAddressArgs) {
        this.addressEntity = addFavoriteAddressArgs.favoriteAddressData
        this.addressMetaInfo = addFavoriteAddressArgs.addressMetaInfo
        this.canSelectAddress = addFavoriteAddressArgs.canSelectAddress
    }

    override fun setEntrance(addressEntrance: String) {
        // Typing the same text again does not mark the address as changed or redraw the buttons.
        if (addressEntity.entrance != addressEntrance) {
            addressEntity.entrance = addressEntrance
            needSaveAddress = true

            updateActionButtonsState()
        }
    }

    override fun setComment(addressComment: String) {
        if (addressEntity.comment != addressComment) {
            addressEntity.comment = addressComment
            needSaveAddress = true

            updateActionButtonsState()
        }
    }

    override fun closeScreen() {
        router.start()
    }

    override fun applySearchResult(searchAddressResult: SearchAddressResult) {
        val addressName = addressEntity.addressName
        val addressId = addressEntity.id
        addressEntity = AddressEntity(searchAddressResult.placeObject)
        with(addressEntity) {
            this.addressName = addressName
            this.id = addressId
        }
        view?.let {
            it.showFavoriteAddress(addressEntity)
        }

        needSaveAddress = true

        updateActionButtonsState()
    }

    override fun saveAddress() {
        Timber.d("Save favorite address: $addressEntity")
        // The filter empties the chain when formattedAddress is blank; the repository is then
        // never called and only the completion handler runs, showing unknown_address. Success and
        // completion never both run for one save.
        disposeIfActive(saveDisposable)
        saveDisposable = Single.just(addressEntity)
            .filter { it.formattedAddress.isNotBlank() }
            .flatMap { addressData -> addressInteractor.setFavoriteAddress(addressData).toMaybe() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Registered with addDisposable as well as kept in saveDisposable.
                addDisposable(it)
                view?.let {
                    it.hideKeyboard()
                    it.setListVisible(true)
                }
            }
            .doFinally {
                // Runs after success, error, completion or disposal, so the list is hidden
                // whichever way the save ends.
                view?.setListVisible(false)
            }
            .subscribe(
                { result ->
                    Timber.d("Save favorite address result: $result")
                    view?.setListVisible(false)
                    if (result.isSuccessful) {
                        // With the returned id stored and the flag cleared,
                        // updateActionButtonsState and onAddressClicked now treat this address as
                        // saved.
                        addressEntity.id = result.favoriteId
                        needSaveAddress = false

                        view?.let {
                            it.showFavoriteAddress(addressEntity)
                            it.setProgressVisible(true)
                            if (canSelectAddress) {
                                with(it) {
                                    setRefreshing(true)
                                    setSaveEnabled(true)
                                }
                            } else {
                                it.setRefreshing(false)
                            }
                        }

                    } else {
                        view?.showError(resourceUtils.getString(R.string.fail_save_favorite_address))
                    }
                },
                { error ->
                    Timber.e(error)

                    // Unlike the unsuccessful-result branch, a thrown error uses the fallback
                    // lookup that takes isStorageWritable.
                    view?.let {
                        it.setListVisible(false)
                        it.showError(
                            resourceUtils.getStringOrFallback(
                                R.string.fail_save_favorite_address,
                                appUtils.isStorageWritable()
                            )
                        )
                    }
                },
                {
                    view?.let {
                        it.setListVisible(false)
                        it.showError(resourceUtils.getString(R.string.unknown_address))
                    }
                }
            )
    }

    override fun openAddressSearch() {
        // Passes the current address, its addressSpec, meta info and selection flag, with the tag
        // add_favorite_search.
        val args = SearchAddressArgs(
            AddressMapper.fromFavorite(addressEntity),
            addressEntity.addressSpec,
            addressMetaInfo,
            canSelectAddress,
            false, false, null, "add_favorite_search"
        )
        view?.openSearchAddress(args)
    }

    override fun showSaveButton() {
        view?.setProgressVisible(true)
    }

    override fun removeFavoriteAddress(favoriteAddressId: String) {
        disposeIfActive(removeDisposable)
        // The screen closes through router.start only when the response from findAddressCount
        // reports success; a failed response and a thrown error both show the same message.
        removeDisposable = addressInteractor
            .findAddressCount(favoriteAddressId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe(
                { response ->
                    if (!response.isSuccessful) {
                        view?.let {
                            it.showError(
                                resourceUtils.getStringOrFallback(
                                    R.string.fail_remove_favorite_address,
                                    appUtils.isStorageWritable()
                                )
                            )
                        }

                    } else {
                        router.start()
                    }
                },
                { error ->
                    Timber.e(error)
                    view?.let {
                        it.showError(
                            resourceUtils.getStringOrFallback(
                                R.string.fail_remove_favorite_address,
                                appUtils.isStorageWritable()
                            )
                        )
                    }
                }
            )
    }

    override fun onAddressClicked() {
        // The !! cannot fail, because isNullOrBlank returned false, so the id is not null.
        if (!addressEntity.id.isNullOrBlank()) {
            view?.showToast(addressEntity.id!!)
        } else {
            router.start()
        }
    }

    override fun start() {
        // Only PICK_UP_ADDRESS gets the pick-up text; every other kind gets the drop-off text.
        val title = if (addressMetaInfo.addressKind == AddressRole.PICK_UP_ADDRESS) {
            resourceUtils.getString(R.string.select_pick_up_button_text)
        } else {
            resourceUtils.getString(R.string.select_drop_off_button_text)
        }

        view?.apply {
            showFavoriteAddress(addressEntity)
            showMessage(title)
        }
        // Whatever the entity holds at start counts as unedited, so a restored screen shows no
        // pending save.
        needSaveAddress = false

        updateActionButtonsState()
    }

    override fun setAddressName(addressName: String) {
        if (addressEntity.addressName != addressName) {
            addressEntity.addressName = addressName
            needSaveAddress = true

            updateActionButtonsState()
        }
    }

    override fun confirmAddressSelection() {
        // A pick-up address goes to observeRouteFor; any other kind goes to getPlaceRoute, whose
        // value is dropped by ignoreElement. Either way the result is only logged.
        Single.just(addressMetaInfo.addressKind)
            .flatMapCompletable { addressKind ->
                if (addressKind == AddressRole.PICK_UP_ADDRESS) {
                    orderInteractor.observeRouteFor(AddressMapper.fromFavorite(addressEntity))
                } else {
                    orderInteractor.getPlaceRoute(AddressMapper.fromFavorite(addressEntity)).ignoreElement()
                }
            }
            .subscribeOn(Schedulers.computation())
            .subscribe(
                {
                    Timber.d("Address selection is finished")
                },
                {
                    Timber.e(it)
                }
            )

        // Called right after subscribing, so the selection finishes without waiting for the route
        // call to complete or fail.
        view?.finishSelection()
    }
}
