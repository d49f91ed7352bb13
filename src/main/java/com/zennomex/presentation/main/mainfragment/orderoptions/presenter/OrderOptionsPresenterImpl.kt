/*
 * Presenter that lets the user edit tariff options before applying them, and mirrors comment,
 * child seat and destination previews into the view. It keeps three lists. The supported options
 * and the committed selection come from the options interactor. A working copy gathers the user's
 * toggles. start() seeds the lists from the interactor, and attach() subscribes to order and
 * option streams that refresh previews and lists on the main thread. Only onApplyClick writes the
 * working copy back to the interactor; onCancelClick just closes the view.
 */
package com.zennomex.presentation.main.mainfragment.orderoptions.presenter

import android.os.Bundle
import com.zennomex.api.entities.ChildSeat
import com.zennomex.di.payment.OrderOptionsInteractor
import com.zennomex.domain.entity.OrderChanges
import com.zennomex.domain.entity.OrderOptionsChanges
import com.zennomex.domain.entity.OrderOptionsPart
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.PreparingOrder
import com.zennomex.domain.entity.TariffOption
import com.zennomex.domain.order.OrderService
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.common.bs.BottomSheetManager
import com.zennomex.presentation.main.controller.orderoptions.view.OrderOptionsView
import com.zennomex.rx.subscribeSafe
import com.zennomex.util.ResourceProvider
import com.zennomex.util.clearAddAll
import com.zennomex.util2.PlaceUtils
import com.zennomex.util2.TariffOptionUtils
import com.evernote.android.state.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R

class OrderOptionsPresenterImpl(private val orderInteractor: OrderService, private val orderOptionsInteractor: OrderOptionsInteractor, private val bottomSheetController: BottomSheetManager, private val resourceUtils: ResourceProvider) : BasePresenter<OrderOptionsView>(), OrderOptionsPresenter {
    /**
     * Supported options with child seat options filtered out; replaced in place on every
     * updateTariffOptions call.
     */
    private val allTariffOptions: ArrayList<TariffOption> = ArrayList()
    @State
    var preliminaryTariffOptions: ArrayList<TariffOption> = ArrayList<TariffOption>()
    /**
     * Committed selection from the interactor, also without child seat options.
     */
    private val selectedTariffOptions: ArrayList<TariffOption> = ArrayList<TariffOption>()
    private fun updateTariffOptionsView() {
        val tov = view
        tov?.showTariffOptions(allTariffOptions, preliminaryTariffOptions)
    }

    /**
     * Merges the committed and working selections through a HashSet, which drops duplicates and
     * loses order, then lets TariffOptionUtils reduce them against allTariffOptions. A toggle the
     * user removed from the working copy but still present in selectedTariffOptions is added back
     * on each refresh.
     */
    private fun refreshPreliminaryTariffOptions() {
        val tariffOptions = HashSet<TariffOption>()
        tariffOptions.addAll(selectedTariffOptions)
        tariffOptions.addAll(preliminaryTariffOptions)
        preliminaryTariffOptions.clearAddAll(TariffOptionUtils.getAvailableTariffOptions(tariffOptions.toList(), allTariffOptions))
    }

    private fun onOrderOptionsUpdate(orderOptionsChanges: OrderOptionsChanges) {
        val orderOptions = orderOptionsChanges.orderOptions
        val tov = view
        tov?.setChildSeatsItemVisible(orderOptions.isChildSeatsSupported)
        showOrderComment(orderOptions.orderComment)
        showChildSeats(orderOptions.selectedChildSeats)
        // The comment and child seat previews refresh on every emission, but the tariff lists are
        // rebuilt only when one of these two parts changed, so unrelated changes keep the user's
        // pending toggles as they are.
        if (orderOptionsChanges.contains(OrderOptionsPart.SUPPORTED_TARIFF_OPTIONS) || orderOptionsChanges.contains(OrderOptionsPart.TARIFF_OPTIONS)) {
            updateTariffOptions(orderOptions.allSupportedTariffOptions, orderOptions.supportedSelectedTariffOptions)
        }
    }

    private fun onOrderUpdate(orderChanges: OrderChanges) {
        val order = orderChanges.activeOrder
        // Only a PreparingOrder has drop-off addresses to preview; other order types leave the
        // destination preview unchanged.
        if (order is PreparingOrder) {
            showDropOffAddresses(order.dropOffAddresses)
        }
    }

    private fun showChildSeats(childSeats: List<ChildSeat>) {
        val childSeatsCaption = TariffOptionUtils.getChildSeatsCaption(childSeats)
        if (childSeatsCaption.isNullOrBlank()) {
            view?.setChildSeatPreviewVisible(false)
        } else {
            view?.setChildSeatPreviewText(childSeatsCaption)
            view?.setChildSeatPreviewVisible(true)
        }
    }

    private fun showOrderComment(orderComment: String?) {
        if (orderComment.isNullOrBlank()) {
            view?.setCommentPreviewVisible(false)
        } else {
            view?.setCommentPreviewVisible(true)
            view?.setCommentPreviewText(orderComment)
        }
    }

    private fun showDropOffAddresses(address: List<PlaceObject>) {
        if (PlaceUtils.hasDestinations(address)) {
            val tov = view
            // The plural is chosen by count: for example, three destinations use the quantity 3
            // form, while a single destination uses quantity 1.
            val text = if (PlaceUtils.hasMultipleAddresses(address)) {
                resourceUtils.getQuantityString(R.plurals.destination_plurals, address.size)
            } else {
                resourceUtils.getQuantityString(R.plurals.destination_plurals, 1)
            }
            tov?.setDestinationsPreviewText(text)
            tov?.setDestinationsPreviewVisible(true)
        } else {
            view?.setDestinationsPreviewVisible(false)
        }
    }

    private fun updateTariffOptions(allTariffOptions: List<TariffOption>, selectedTariffOptions: List<TariffOption>) {
        // Child seat options are left out of both tariff option lists
        val allOptions = allTariffOptions.filter { option -> !TariffOptionUtils.isChildSeatOption(option) }
        this.allTariffOptions.clearAddAll(allOptions)
        val selectedOptions = selectedTariffOptions.filter { option -> !TariffOptionUtils.isChildSeatOption(option) }
        this.selectedTariffOptions.clearAddAll(selectedOptions)
        // The working copy is refreshed before the view is drawn, so the view shows the merged
        // selection rather than stale toggles.
        refreshPreliminaryTariffOptions()
        updateTariffOptionsView()
    }

    /**
     * Changes only the working copy; nothing reaches the interactor until onApplyClick.
     */
    override fun toggleTariffOption(tariffOption: TariffOption) {
        if (preliminaryTariffOptions.contains(tariffOption)) {
            preliminaryTariffOptions.remove(tariffOption)
        } else {
            preliminaryTariffOptions.add(tariffOption)
        }
        updateTariffOptionsView()
    }

    override fun openChildSeats() {
        bottomSheetController.showChildSeatsDialog()
    }

    override fun openTariffOptions() {
        bottomSheetController.showOrderRouteDialog()
    }

    override fun attach(view: OrderOptionsView, bundle: Bundle?) {
        super.attach(view, bundle)
        // Each stream runs on the computation scheduler and delivers on the main thread for view
        // calls. Its Disposable goes to addDisposable on subscribe, and errors are logged through
        // Timber.
        orderInteractor.observeOrderChanges().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::addDisposable).subscribeSafe(this::onOrderUpdate, Timber::e)
        orderOptionsInteractor.observeOrderOptionsChanges().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::addDisposable).subscribeSafe(this::onOrderOptionsUpdate, Timber::e)
    }

    override fun onCancelClick() {
        val tov = view
        tov?.close()
    }

    override fun onApplyClick() {
        // Commits the working selection as shown, with child seat options already excluded from
        // it.
        orderOptionsInteractor.setTariffOptions(preliminaryTariffOptions)
        val tov = view
        tov?.close()
    }

    override fun openOrderComment() {
        bottomSheetController.showOrderCommentDialog()
    }

    /**
     * Loads the interactor's current lists synchronously, so the view has options before any
     * stream emits.
     */
    override fun start() {
        updateTariffOptions(orderOptionsInteractor.allTariffOptions, orderOptionsInteractor.selectedTariffOptions)
    }

}
