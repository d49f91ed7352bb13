/*
 * Keeps an editable copy of an order's pick-up place and drop-off list, fills it from the
 * order-change stream started in attach, and lets the view add, replace or remove destinations
 * before sending the list through OrderService. The stream writes both the last received list
 * (allDropOffAddresses) and the editable copy, while user edits touch only the copy, and a failed
 * save copies the received list back. Each state change ends in updateView, which redraws entirely
 * from the fields. Four fields are marked @State so the copy, the progress flag and the
 * first-emission flag survive a saved Bundle.
 */
package com.zennomex.presentation.main.mainfragment.orderroute.presenter

import android.os.Bundle
import timber.log.Timber
import com.zennomex.AppDefaults
import com.zennomex.di.session.ClientInteractor
import com.zennomex.domain.entity.OrderChanges
import com.zennomex.domain.entity.OrderPart
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.PreparingOrder
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.AddressCategory
import com.zennomex.entity.AddressMetaInfo
import com.zennomex.entity.AddressRole
import com.zennomex.entity.CmOrder
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.entity.ChangeOrderResultData
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.main.GlobalMainPresenter
import com.zennomex.presentation.main.MainScreenState
import com.zennomex.presentation.main.destination.adapter.RouteDestinationsView
import com.zennomex.util2.PlaceUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.util.clearAddAll
import com.zennomex.rx.subscribeSafe
import com.evernote.android.state.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R

class OrderRoutePresenterImpl(
    private val globalMainPresenter: GlobalMainPresenter,
    clientInteractor: ClientInteractor,
    private val orderInteractor: OrderService,
    private val resourceUtils: ResourceProvider,
    private val analytics: AppLogger,
    private val errorLogger: ErrorLogger
) : BasePresenter<RouteDestinationsView>(), OrderRoutePresenter {

    /**
     * Set only when the active order is a CmOrder and cleared for a PreparingOrder; while non-null
     * it supplies completed destination ids and turns off address selection in the search screen.
     */
    private var currentOrder: CmOrder? = null
    private val mainScreenState: MainScreenState get() = globalMainPresenter.getScreenState()
    private var lastPickUpAddress: PlaceObject? = null
    @State
    var preliminarySelectedPickUpAddress: PlaceObject? = null
    /**
     * Upper bound on the drop-off list size for showing the add button; with a value of 3 and
     * three addresses in the copy, the button is hidden.
     */
    private val maxDropOffCount = clientInteractor.getPriorityLevel()
    /**
     * Last drop-off list received from the order stream, kept apart from the edited copy so
     * showErrorAndRevert can restore it.
     */
    private var allDropOffAddresses = arrayListOf<PlaceObject>()

    @State
    var needProcessAllOrderChanges = true
    @State
    var preliminarySelectedDropOffAddresses = arrayListOf<PlaceObject>()
    @State
    var isProgressState = false

    override fun onAddDestinationClicked() {
        analytics.logMainScreenState(
            mainScreenState = mainScreenState,
            from = "dropoff"
        )
        // Определяем тип адреса по которому будет происходить поиск
        val addressRole = if (!PlaceUtils.hasDestinations(preliminarySelectedDropOffAddresses)) {
            AddressRole.DROP_OFF_ADDRESS // Если это первый адрес в заказе, то это адрес назначения
        } else {
            AddressRole.DESTINATION_ADDRESS // Если уже был установлен адрес назначения, то это дополнительный адрес назначения
        }
        // The search opens with no preset place, and selection is allowed only while currentOrder
        // is null.
        view?.openAddressSearch(
            SearchAddressArgs(
                placeObject = null,
                favoriteAddressSpec = AddressCategory.NOT_SPECIFIED,
                addressKind = addressRole,
                canSelectAddress = currentOrder == null,
                addTellToDriverItem = false,
                addFavoritesItem = true,
                mainScreenState = mainScreenState,
                from = "main_search"
            )
        )
    }

    override fun onDestinationsChanged(destinations: List<PlaceObject>) {
        Timber.d("Destinations are changed")
        // Only the editable copy changes; allDropOffAddresses keeps the last streamed list for
        // reverting, and the redraw is animated.
        preliminarySelectedDropOffAddresses.clearAddAll(destinations)
        updateView(true)
    }

    override fun onSearchAddressResult(searchAddressResult: SearchAddressResult) {
        val addressData = searchAddressResult.placeObject
        // PICK_UP_ADDRESS only replaces the pick-up, and any other role outside the two drop-off
        // roles changes nothing but still redraws.
        when (searchAddressResult.addressKind) {
            AddressRole.PICK_UP_ADDRESS -> {
                preliminarySelectedPickUpAddress = addressData
            }
            AddressRole.DROP_OFF_ADDRESS,
            AddressRole.DESTINATION_ADDRESS -> {
                // A tell-to-driver choice empties the destination list instead of being added to
                // it.
                if (addressData.isTellToDriver) {
                    preliminarySelectedDropOffAddresses.clear()
                } else {
                    // A distance equal to AppDefaults.selectedIndex marks a new address; any other
                    // value is used as the index of the entry to replace, so it must lie within
                    // the list.
                    if (searchAddressResult.distance == AppDefaults.selectedIndex) {
                        if (preliminarySelectedDropOffAddresses.isEmpty()) {
                            preliminarySelectedDropOffAddresses.add(addressData)
                        } else {
                            // With [A, B, C] lastIndex is 2. If the last completed destination is
                            // C (index 2), X is appended as [A, B, C, X]; otherwise, or with none
                            // completed (-1), X goes before C as [A, B, X, C], so the final stop
                            // stays last.
                            val lastCompletedDestinationIndex =
                                PlaceUtils.findLastCompletedDestinationIndex(
                                    preliminarySelectedDropOffAddresses, orderIds
                                )
                            val size = preliminarySelectedDropOffAddresses.lastIndex
                            if (lastCompletedDestinationIndex != -1) {
                                if (lastCompletedDestinationIndex == size) {
                                    preliminarySelectedDropOffAddresses.add(addressData)
                                } else {
                                    // Вставить перед последним
                                    preliminarySelectedDropOffAddresses.add(size, addressData)
                                }
                            } else {
                                // Вставить перед последним
                                preliminarySelectedDropOffAddresses.add(size, addressData)
                            }
                        }
                    } else {
                        preliminarySelectedDropOffAddresses[searchAddressResult.distance] =
                            addressData
                    }
                }
            }
            else -> {
            }
        }
        updateView(true)
    }

    override fun attach(view: RouteDestinationsView, args: Bundle?) {
        super.attach(view, args)

        // Changes are observed on the computation scheduler and delivered on the main thread
        // because the handlers touch the view, and the subscription is handed to addDisposable.
        val flow = orderInteractor.observeOrderChanges()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
        flow.doOnSubscribe(::addDisposable).subscribeSafe(
            ::onCurrentOrderChanged,
            { Timber.e(it) }
        )
    }

    override fun closeScreen() {
        view?.close()
    }

    /**
     * While an order is in progress the user first gets a price-change dialog instead of an
     * immediate save, whereas onSaveRequested saves without this check.
     */
    override fun onConfirmClicked() {
        if (mainScreenState.isOrderInProgress()) {
            view?.showPriceWillChangeDialog()
        } else {
            saveDropOffAddresses()
        }
    }

    override fun onDropOffClicked(destination: PlaceObject) {
        analytics.logMainScreenState(
            mainScreenState = mainScreenState,
            from = "dropoff"
        )
        // indexOf relies on PlaceObject equality; a destination missing from the copy is logged
        // and the click is dropped.
        val index = preliminarySelectedDropOffAddresses.indexOf(destination)
        if (index == -1) {
            errorLogger.logMessage("Clicked destination isn't found in preliminary addresses")
            return
        }
        // Определяем тип адреса по которому будет происходить поиск
        val addressRole = if (index == preliminarySelectedDropOffAddresses.lastIndex) {
            AddressRole.DROP_OFF_ADDRESS // Если это последний адрес в заказе, то это адрес назначения
        } else {
            AddressRole.DESTINATION_ADDRESS // Если была установлена дополнительный адрес назначения
        }
        // The clicked position is sent together with its role in AddressMetaInfo, and
        // canSelectAddress follows the same currentOrder rule as adding a destination.
        view?.openAddressSearch(
            SearchAddressArgs(
                address = destination,
                favoriteAddressSpec = AddressCategory.NOT_SPECIFIED,
                addressMetaInfo = AddressMetaInfo(
                    addressKind = addressRole,
                    addressPosition = index
                ),
                canSelectAddress = currentOrder == null,
                addTellToDriverItem = false,
                addFavoritesItem = true,
                mainScreenState = mainScreenState,
                from = "main_search"
            )
        )
    }

    /**
     * Draws the current fields without animation; the stream itself is started in attach, not
     * here.
     */
    override fun start() {
        updateView(false)
    }

    override fun onSaveRequested() {
        saveDropOffAddresses()
    }

    /**
     * A PreparingOrder clears currentOrder and supplies dropOffAddresses, while a CmOrder becomes
     * currentOrder and supplies routePlaces; any other order type changes no fields. In both
     * branches each setter redraws, and one more redraw follows at the end.
     */
    private fun onCurrentOrderChanged(changes: OrderChanges) {
        if (needProcessAllOrderChanges) {
            needProcessAllOrderChanges = false
            val activeOrder = changes.activeOrder
            if (activeOrder is PreparingOrder) {
                currentOrder = null
                setPickUpAddress(activeOrder.pickUpAddress)
                setDropOffAddresses(activeOrder.dropOffAddresses)
            } else if (activeOrder is CmOrder) {
                currentOrder = activeOrder
                setPickUpAddress(activeOrder.pickUpAddress)
                setDropOffAddresses(activeOrder.routePlaces)
            }
        } else {
            val activeOrder = changes.activeOrder
            if (activeOrder is PreparingOrder) {
                currentOrder = null
                if (changes.contains(OrderPart.PICK_UP_ADDRESS)) {
                    setPickUpAddress(activeOrder.pickUpAddress)
                }
                if (changes.contains(OrderPart.DROP_OFF_ADDRESSES)) {
                    setDropOffAddresses(activeOrder.dropOffAddresses)
                }
            } else if (activeOrder is CmOrder) {
                currentOrder = activeOrder
                if (changes.contains(OrderPart.PICK_UP_ADDRESS)) {
                    setPickUpAddress(activeOrder.pickUpAddress)
                }
                if (changes.contains(OrderPart.DROP_OFF_ADDRESSES)) {
                    setDropOffAddresses(activeOrder.routePlaces)
                }
            }
        }
        updateView(false)
    }

    /**
     * Clears the progress flag and drops the user's edits by copying back the last streamed list,
     * then redraws before showing the message.
     */
    private fun showErrorAndRevert(error: String) {
        isProgressState = false
        preliminarySelectedDropOffAddresses.clearAddAll(allDropOffAddresses)
        updateView(false)
        view?.showMessage(error)
    }

    /**
     * On success the screen closes, with a confirmation message first when updateOrderData is
     * present. On failure the server's message is shown, or a fallback text if there is none, and
     * the edits are reverted.
     */
    private fun handleSaveResponse(result: ChangeOrderResultData) {
        isProgressState = false
        if (result.isSuccess) {
            Timber.i("Order drop off addresses are changed")
            if (result.updateOrderData != null) {
                view?.let {
                    it.showMessage(resourceUtils.getString(R.string.success_change_drop_off_addresses))
                    it.close()
                }
            } else {
                view?.close()
            }
        } else {
            showErrorAndRevert(
                result.updateOrderData?.message
                    ?: resourceUtils.getString(R.string.fail_change_drop_off_addresses)
            )
        }
    }

    /**
     * Progress is set and drawn before the request so the view shows loading at once. The request
     * runs on the io scheduler with the result handled on the main thread, and any error reverts
     * with the generic failure text.
     */
    private fun saveDropOffAddresses() {
        isProgressState = true
        updateView(true)
        orderInteractor.getRouteForPlaces(preliminarySelectedDropOffAddresses)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe({ resultData: ChangeOrderResultData ->
                handleSaveResponse(resultData)
            }, { e: Throwable ->
                Timber.e(e)
                showErrorAndRevert(resourceUtils.getString(R.string.fail_change_drop_off_addresses))
            })
    }

    /**
     * withAnimation is passed as skipCompletedIds. Tell-to-driver is shown only while the copy has
     * no destinations, and the add button only while the copy's size is below maxDropOffCount.
     */
    private fun updateView(withAnimation: Boolean) {
        view?.showRoute(
            pickUpPlace = preliminarySelectedPickUpAddress,
            preliminaryDropOffAddresses = preliminarySelectedDropOffAddresses,
            completedDestinationsIds = orderIds,
            skipCompletedIds = withAnimation,
            isTellToDriverVisible = !PlaceUtils.hasDestinations(preliminarySelectedDropOffAddresses),
            isAddDestinationVisible = preliminarySelectedDropOffAddresses.size < maxDropOffCount,
            isLoading = isProgressState
        )
    }

    /**
     * Empty unless a CmOrder is active, so a preparing order never reports completed destinations.
     */
    private val orderIds: List<Int>
        get() = currentOrder?.completedDestinationIds ?: emptyList()

    /**
     * Заменяет адреса дроп офф
     */
    private fun setDropOffAddresses(dropOffAddresses: List<PlaceObject>) {
        // Both the received list and the editable copy take the new list, so any unsaved edit is
        // lost whenever the stream sends drop-offs.
        allDropOffAddresses.clearAddAll(dropOffAddresses)
        preliminarySelectedDropOffAddresses.clearAddAll(dropOffAddresses)
        updateView(false)
    }

    private fun setPickUpAddress(placeObject: PlaceObject?) {
        lastPickUpAddress = placeObject
        preliminarySelectedPickUpAddress = placeObject
        updateView(false)
    }
}
