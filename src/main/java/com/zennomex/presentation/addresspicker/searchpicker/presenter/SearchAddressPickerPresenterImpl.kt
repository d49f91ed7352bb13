/*
 * Drives an address search screen: on start it titles the screen from the arguments, shows the
 * incoming address as the query and fills the list with recent addresses or with remote search
 * results. Two lists hold the shared state. recentAddresses caches the loaded entries, and
 * searchItems is the list handed to the view, rebuilt either from recentAddresses plus optional
 * favorites and tell-to-driver rows or from search results. Choosing a row either reruns the
 * search with a suggestion or confirms the place, reports metrics and returns it through the view.
 * setArguments must run before start and the click handlers, because searchArguments is lateinit.
 */
package com.zennomex.presentation.addresspicker.searchpicker.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import com.zennomex.api.entities.ws.WsSearchAddressMetaData
import com.zennomex.addresses.AddressRepository
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.domain.entity.AddressType
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.AddressCategory
import com.zennomex.entity.AddressMetricInfo
import com.zennomex.entity.AddressRole
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.navigation2.MapAddressPickerScreen
import com.zennomex.presentation.addresspicker.list.AddressPickerState
import com.zennomex.presentation.addresspicker.list.AddressPickerView
import com.zennomex.presentation.entity.AddressItem
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.entity.FoundAddressItem
import com.zennomex.presentation.entity.FoundSuggestItem
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressItem
import com.zennomex.presentation.entity.SearchAddressItem.AddressType2
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeSafely
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.rx.subscribeSafe
import com.zennomex.util2.AddressMapper
import com.zennomex.util2.StringUtils
import com.evernote.android.state.State
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SearchAddressPickerPresenterImpl(
    private val addressInteractor: AddressRepository,
    private val orderInteractor: OrderService,
    private val router: CallbackRegistry,
    private val analytics: AppLogger,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider
) : BasePresenter<AddressPickerView>(), SearchPickerPresenter {
    /**
     * Set only by setArguments; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchArguments: SearchAddressArgs
    /**
     * Disposed at the start of each loadAddresses call, so only the latest load fills the list.
     */
    private var addressesDisposable: Disposable? = null
    /**
     * Holds the pending remote search; search, selectSuggest and onClearClick dispose it before
     * doing anything else.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Written both by the observeAddresses stream and by the nearby-addresses half of
     * loadAddresses, then passed on when the favorites screen opens.
     */
    private var hasFavorites: Boolean = false
    /**
     * Saved and restored across recreation by SearchAddressPickerPresenterImplStateSaver.
     */
    @State var searchText: String? = null
    /**
     * An empty list means "not loaded yet": showSearchItems starts a load instead of showing it.
     */
    private val recentAddresses = ArrayList<SearchAddressItem>()
    /**
     * Rebuilt in place and passed by reference to showAddresses, so it is cleared before each
     * rebuild.
     */
    private val searchItems = ArrayList<SearchAddressItem>()
    /**
     * Accumulates action counts, pick position and elapsed time, and is sent along with each
     * confirmed place and with search metadata.
     */
    @State
    var addressMetricInfo: AddressMetricInfo = AddressMetricInfo()

    override fun attach(view: AddressPickerView, savedInstanceState: Bundle?) {
        super.attach(view, savedInstanceState)

        // The subscription is registered with the base presenter's disposables, and every emission
        // only refreshes hasFavorites. Errors are logged and nothing else.
        addressInteractor.observeAddresses()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribeSafe(::setHasFavorites, { Timber.e(it) })
    }

    override fun detach(view: AddressPickerView) {
        // The cache is cleared only when the view being detached is the one currently attached.
        if (this.view === view) {
            addressInteractor.clearCache()
        }
        super.detach(view)
    }

    override fun start() {
        view?.apply {
            if (searchArguments.isFavoriteAddressSpecified) {
                showTitle(resourceUtils.getString(R.string.search))
            } else {
                if (searchArguments.addressKind == AddressRole.PICK_UP_ADDRESS) {
                    showTitle(resourceUtils.getString(R.string.address_selection_where_from))
                } else {
                    showTitle(resourceUtils.getString(R.string.address_selection_where_to))
                }
            }
            // With allowCounter false the search never goes remote, so start always shows the
            // recent list, even when the incoming address has a name.
            searchText = searchArguments.address?.fullAddressName
            showQuery(searchText)
            search(searchText, false)
        }
    }

    /**
     * Has no placeObject, and onAddressItemClicked ignores NOTHING_FOUND rows, so tapping it does
     * nothing.
     */
    private fun addNothingFoundItem() {
        searchItems.add(
            AddressItem(
                caption = resourceUtils.getString(R.string.nothing_found),
                subCaption = resourceUtils.getString(R.string.nothing_found_description),
                addressType = AddressType2.NOTHING_FOUND,
                placeObject = null,
                index = null,
                distance = null
            )
        )
    }

    private fun addFavoriteAddressesItem() {
        searchItems.add(
            AddressItem(
                caption = resourceUtils.getString(R.string.favorite_addresses),
                subCaption = null,
                addressType = AddressType2.OPEN_FAVORITE_ADDRESSES,
                placeObject = null,
                index = null,
                distance = null
            )
        )
    }

    /**
     * Carries a real PlaceObject of type TELL_TO_DRIVER, so selecting it saves and returns that
     * place like any other row.
     */
    private fun addTellToDriverItem() {
        searchItems.add(
            AddressItem(
                caption = resourceUtils.getString(R.string.tell_to_driver),
                subCaption = resourceUtils.getString(R.string.counter_trip),
                addressType = AddressType2.TELL_TO_DRIVER,
                placeObject = PlaceObject(AddressType.TELL_TO_DRIVER),
                index = null,
                distance = null
            )
        )
    }

    /**
     * A null place is ignored. Analytics are logged only when the arguments carry main-screen
     * state. The incoming address's destinationId is copied onto any place that is not
     * tell-to-driver, and the favorite spec overrides addressSpec when one was requested.
     */
    private fun deliverSelectedPlace(place: PlaceObject?) {
        place ?: return
        if (searchArguments.hasMainScreenState) {
            analytics.logAddressPicked(searchArguments, place)
        }
        val destination = searchArguments.address
        if (!place.isTellToDriver && destination != null) {
            place.destinationId = destination.destinationId
        }
        if (searchArguments.isFavoriteAddressSpecified) {
            place.addressSpec = searchArguments.favoriteAddressSpec
        }
        view?.returnResult(SearchAddressResult(place, searchArguments.addressMetaInfo))
    }

    /**
     * For example, userAddressType 2 with spec HOME gives HOME, while userAddressType 1 with spec
     * HOME gives HISTORY.
     */
    private fun getItemType(address: AddressEntity): AddressType2 {
        // Home and job types apply only to user address type 2
        return if (address.userAddressType != 2) {
            AddressType2.HISTORY
        } else {
            when (address.addressSpec) {
                AddressCategory.HOME -> AddressType2.HOME
                AddressCategory.JOB -> AddressType2.JOB
                else -> AddressType2.HISTORY
            }
        }
    }

    /**
     * Cancels any pending remote search first. The clear button and the loading indicator both
     * follow whether the query is empty.
     */
    private fun search(query: String?, allowCounter: Boolean) {
        Timber.d("Search address by text: $query")
        disposeSafely(searchDisposable)
        searchText = query
        updateClearVisibility(query.isNullOrEmpty())
        view?.setLoadingVisible(query.isNullOrEmpty().not())
        // A remote search runs only for a non-empty query that came from user input (allowCounter
        // true).
        if (!query.isNullOrEmpty() && allowCounter) {
            if (query.length < 1) {
                view?.showAddresses(searchItems, query)
                val state = if (searchItems.isEmpty()) {
                    addNothingFoundItem()
                    AddressPickerState.NOTHING_FOUND
                } else {
                    AddressPickerState.DATA_VISIBLE
                }
                view?.showViewState(state)
            } else {
                searchRemote(query, false)
            }
        } else {
            // An empty query, or a call with allowCounter false, falls back to the recent list.
            showSearchItems()
        }
    }

    private fun onAddressItemClicked(item: AddressItem, index: Int) {
        if (item.addressType === AddressType2.OPEN_FAVORITE_ADDRESSES) {
            view?.openFavoriteAddresses(
                FavoriteAddressesArgs(
                    searchArguments.addressMetaInfo,
                    searchArguments.canSelectAddress,
                    hasFavorites,
                    addressMetricInfo
                )
            )
        } else if (item.addressType !== AddressType2.NOTHING_FOUND) {
            // Writes the row's category onto its place before saving it. Other row types keep the
            // place's existing spec.
            when (item.addressType) {
                AddressType2.FAVORITE -> item.placeObject?.addressSpec = AddressCategory.FAVORITE
                AddressType2.HOME -> item.placeObject?.addressSpec = AddressCategory.HOME
                AddressType2.JOB -> item.placeObject?.addressSpec = AddressCategory.JOB
                AddressType2.HISTORY -> item.placeObject?.addressSpec = AddressCategory.NOT_SPECIFIED
                else -> Unit
            }
            // Saving is fire-and-forget, so the result is returned without waiting for it.
            item.placeObject?.let { saveAddress(it) }
            deliverSelectedPlace(item.placeObject)
        }
    }

    /**
     * Marks the place as a search result, returns it, and then reports the search metadata.
     */
    private fun selectSearchAddress(item: FoundAddressItem) {
        val place = item.placeObject
        place.addressType = AddressType.SEARCH
        selectPlace(place = place)
        sendMetaData(item.wsSearchAddressMetaData)
    }

    /**
     * A suggestion is not a final address. Its area and full name are joined with a space, shown
     * as the query and searched again, and the keyboard stays open for refinement.
     */
    private fun selectSuggest(item: FoundSuggestItem) {
        val place = item.placeObject
        val query = StringUtils.join(" ", place.area, place.fullAddressName)
        view?.showQuery(query)
        disposeSafely(searchDisposable)
        searchRemote(query, true)
        view?.showKeyboard()
        sendMetaData(item.wsSearchAddressMetaData)
    }

    /**
     * Both requests must succeed: a failure in either one shows NETWORK_ERROR. The first list only
     * sets hasFavorites, and the second becomes the recent rows.
     */
    private fun loadAddresses() {
        disposeSafely(addressesDisposable)
        addressesDisposable = Single
            .zip(
                addressInteractor.getNearbyAddresses(false),
                addressInteractor.getRouteSuggestions(addressMetricInfo.screenName),
                BiFunction<List<AddressEntity>, List<AddressEntity>, List<AddressItem>> { favorites, lastAddresses ->
                    this.hasFavorites = favorites.isNotEmpty()

                    // Caption falls back to a generic string, and index carries userAddressType,
                    // which is later recorded in the metrics on selection.
                    lastAddresses.mapTo(ArrayList(lastAddresses.size)) { address ->
                        AddressItem(
                            caption = address.caption ?: resourceUtils.getString(R.string.unknown_address),
                            subCaption = address.subCaption,
                            addressType = getItemType(address),
                            placeObject = AddressMapper.fromLastAddress(address),
                            index = address.userAddressType,
                            distance = address.distance
                        )
                    }
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable ->
                addDisposable(disposable)
                // Runs on subscription, so the loading state appears before either request
                // completes.
                view?.showViewState(AddressPickerState.LOADING)
            }
            .subscribe(
                { list ->
                    Timber.d("Loaded addresses: %s", list.toString())

                    // Rebuild order is the favorites row, the tell-to-driver row, then the
                    // recents. With both flags set and 3 recents the list has 5 rows.
                    recentAddresses.clear()
                    searchItems.clear()
                    recentAddresses.addAll(list)

                    if (searchArguments.addFavoritesItem) {
                        addFavoriteAddressesItem()
                    }
                    if (searchArguments.addTellToDriverItem) {
                        addTellToDriverItem()
                    }
                    searchItems.addAll(recentAddresses)

                    // An empty result still ends in DATA_VISIBLE, with only the nothing-found row
                    // shown.
                    view?.let { view ->
                        if (searchItems.isNotEmpty()) {
                            view.showAddresses(searchItems, searchText)
                            view.showViewState(AddressPickerState.DATA_VISIBLE)
                        } else {
                            addNothingFoundItem()
                            view.showAddresses(searchItems, searchText)
                            view.showViewState(AddressPickerState.DATA_VISIBLE)
                        }
                    }
                },
                { t ->
                    Timber.e(t)
                    view?.showViewState(AddressPickerState.NETWORK_ERROR)
                }
            )
    }

    /**
     * Waits TIME_TO_WAIT before fetching the preparing order and searching. Since every new search
     * disposes searchDisposable, a keystroke within 500 ms cancels the earlier request, so only
     * the last query reaches the server. The first drop-off is passed, or null when there is none.
     */
    @SuppressLint("CheckResult")
    private fun searchRemote(query: String, allowCounter: Boolean) {
        searchDisposable = Completable
            .timer(TIME_TO_WAIT, TimeUnit.MILLISECONDS)
            .andThen(
                orderInteractor.getPreparingOrder().flatMap { order ->
                    addressInteractor.searchAddresses(
                        query,
                        allowCounter,
                        searchArguments.addressKind,
                        order.pickUpAddress,
                        order.dropOffAddresses.takeIf { it.isNotEmpty() }?.get(0)
                    )
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable ->
                addDisposable(disposable)
                view?.showViewState(AddressPickerState.LOADING)
            }
            .subscribe(
                { result ->
                    searchItems.clear()
                    searchItems.addAll(result)

                    // On an empty result the list shows an optional tell-to-driver row, then the
                    // nothing-found row.
                    val state = if (searchItems.isEmpty()) {
                        if (searchArguments.addTellToDriverItem) {
                            addTellToDriverItem()
                        }
                        addNothingFoundItem()
                        AddressPickerState.NOTHING_FOUND
                    } else {
                        AddressPickerState.DATA_VISIBLE
                    }

                    view?.showAddresses(searchItems, query)
                    view?.showViewState(state)
                },
                { t ->
                    Timber.e(t)
                    view?.showViewState(AddressPickerState.NETWORK_ERROR)
                }
            )
    }

    /**
     * Clears the query before delivering, so a restored state does not bring back the old text.
     */
    private fun selectPlace(place: PlaceObject) {
        Timber.d("Select place $place")
        searchText = null
        deliverSelectedPlace(place)
    }

    /**
     * Elapsed time is stamped before sending. The result is only logged, and the subscription is
     * not registered with addDisposable.
     */
    @SuppressLint("CheckResult")
    private fun saveAddress(place: PlaceObject) {
        addressMetricInfo.updateTimeElapsed()
        addressInteractor.confirmPlaceAddress(place, addressMetricInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SentLogAction(), SendErrorLogger())
    }

    @SuppressLint("CheckResult")
    private fun sendMetaData(data: WsSearchAddressMetaData) {
        addressMetricInfo.updateTimeElapsed()
        addressInteractor.reportAddressSelection(data, addressMetricInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptyAction(), MetaErrorLogger())
    }

    private fun setHasFavorites(favorites: List<AddressEntity>) {
        hasFavorites = favorites.isNotEmpty()
    }

    private fun updateClearVisibility(showEmpty: Boolean) {
        // The clear/voice affordance shows only for an empty query on devices with speech
        // recognition.
        view?.setEmptyVisible(appUtils.isSpeechRecognitionAvailable && showEmpty)
    }

    /**
     * Unlike loadAddresses, this path reuses the cached recents without any network call.
     */
    private fun showSearchItems() {
        if (recentAddresses.isEmpty()) {
            view?.showViewState(AddressPickerState.LOADING)
            loadAddresses()
        } else {
            searchItems.clear()
            if (searchArguments.addFavoritesItem) {
                addFavoriteAddressesItem()
            }
            if (searchArguments.addTellToDriverItem) {
                addTellToDriverItem()
            }
            searchItems.addAll(recentAddresses)
            view?.showAddresses(searchItems, searchText)
            view?.showViewState(AddressPickerState.DATA_VISIBLE)
        }
    }

    /**
     * Resets the query and shows the recents, cancelling any search still waiting on its delay.
     */
    override fun onClearClick() {
        addressMetricInfo.incrementActionCount()
        disposeSafely(searchDisposable)
        searchText = null
        view?.showQuery(null)
        view?.setLoadingVisible(false)
        view?.setEmptyVisible(true)
        showSearchItems()
    }

    override fun onSetOnMapClick() {
        addressMetricInfo.incrementActionCount()
        view?.hideKeyboard()
        // Opens the map picker with the same arguments rather than resetting this screen.
        router.navigateTo(MapAddressPickerScreen(searchArguments))
    }

    override fun onVoicePermissionGranted() {
        onVoiceInputClick()
    }

    /**
     * Retry always goes back to the recent list, reloading it if the cache is empty, rather than
     * repeating a failed remote search.
     */
    override fun onRetryClick() {
        showSearchItems()
    }

    override fun onVoiceInputClick() {
        analytics.logSearchQuery(searchArguments.from)
        view?.showVoiceInput()
    }

    override fun onBackClick() {
        view?.hideKeyboard()
        router.exit()
    }

    override fun setArguments(searchArguments: SearchAddressArgs) {
        this.searchArguments = searchArguments
        // Must precede start, which reads searchArguments to choose the title.
        addressMetricInfo.updateAddressKind(searchArguments.addressKind)
    }

    /**
     * Every keystroke counts as an action and restarts the delayed search.
     */
    override fun onQueryChanged(query: String?) {
        addressMetricInfo.incrementActionCount()
        search(query, true)
    }

    override fun onTextSubmitted(query: String) {
        addressMetricInfo.incrementActionCount()
        view?.showQuery(query)
        search(query, true)
    }

    /**
     * The position ignores the favorites row. For example, in [favorites, tell-to-driver, A, B],
     * picking A records 1, and an item missing from the list records -1.
     */
    override fun onAddressSelected(item: SearchAddressItem) {
        addressMetricInfo.incrementActionCount()
        val actualSearch = searchItems.filter { it.addressType != AddressType2.OPEN_FAVORITE_ADDRESSES }
        val position = actualSearch.indexOf(item)
        addressMetricInfo.updatePickPosition(position)

        when (item) {
            is FoundAddressItem -> selectSearchAddress(item)
            is FoundSuggestItem -> selectSuggest(item)
            is AddressItem -> {
                addressMetricInfo.updateUserAddressType(item.index)
                onAddressItemClicked(item, recentAddresses.indexOf(item))
            }
        }
    }

    /**
     * Disabling search clears the cached recents so that showSearchItems loads them again from the
     * repository.
     */
    override fun setSearchEnabled(enabled: Boolean) {
        if (enabled) {
            view?.close()
        } else {
            recentAddresses.clear()
            showSearchItems()
        }
    }

    /**
     * Completion and error handlers for the fire-and-forget calls in saveAddress and sendMetaData,
     * which log and do nothing else.
     */
    private class SentLogAction : Action {
        override fun run() {
            Timber.d("Selected address is sent")
        }
    }

    private class EmptyAction : Action {
        override fun run() {
            // Nothing to do on completion
        }
    }

    private class SendErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }

    private class MetaErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }

    companion object {
        /**
         * Delay in milliseconds before a remote search starts.
         */
        private const val TIME_TO_WAIT = 500L
    }
}
