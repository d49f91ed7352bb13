/*
 * Holds the current OrderOptions snapshot and publishes every change through a BehaviorRelay,
 * together with the set of parts that changed. Each setter builds a new snapshot with copy, stores
 * it, and then emits one event naming a single part; updateOptions instead takes a whole snapshot
 * along with the caller's part set. The constructor publishes the default options with every
 * OrderOptionsPart marked as changed. Comment updates depend on shouldChangeCommentAutomatically,
 * which decides whether server-supplied text may overwrite the stored comment. No locking is done
 * around the snapshot.
 */
package com.zennomex.orderoptions

import com.zennomex.domain.entity.OrderOptions
import com.zennomex.domain.entity.OrderOptionsChanges
import com.zennomex.domain.entity.OrderOptionsData
import com.zennomex.domain.entity.OrderOptionsPart
import com.zennomex.domain.entity.TariffOption
import com.zennomex.api.entities.ChildSeat
import com.zennomex.rx.BehaviorRelay
import io.reactivex.Observable
import java.util.EnumSet

class OrderOptionsStoreImpl : OrderOptionsStore {

    private var orderOptions = OrderOptions()

    private val changesSubject: BehaviorRelay<OrderOptionsChanges> =
        BehaviorRelay.create()

    init {
        changesSubject.accept(
            OrderOptionsChanges(
                orderOptions = orderOptions,
                changedParts = OrderOptionsPart.values().toSet()
            )
        )
    }

    /**
     * A non-blank user comment turns automatic updates off, and a blank one turns them back on:
     * after the user types "x", a server "y" is ignored; after the user clears the field to "", a
     * server "y" is applied.
     */
    override fun setComment(comment: String?, commentUpdateSource: CommentUpdateSource) {
        when (commentUpdateSource) {
            CommentUpdateSource.SERVER -> {
                if (orderOptions.shouldChangeCommentAutomatically) {
                    updateComment(comment, true)
                }
            }

            CommentUpdateSource.USER -> {
                updateComment(comment, comment.isNullOrBlank())
            }
        }
    }

    /**
     * The comment and the flag change in a single copy, and the event names COMMENT only.
     */
    private fun updateComment(comment: String?, shouldChangeCommentAutomatically: Boolean) {
        orderOptions = orderOptions.copy(
            orderComment = comment,
            shouldChangeCommentAutomatically = shouldChangeCommentAutomatically
        )
        changesSubject.accept(
            OrderOptionsChanges(
                orderOptions = orderOptions,
                changedParts = EnumSet.of(OrderOptionsPart.COMMENT)
            )
        )
    }

    override fun observeChanges(): Observable<OrderOptionsChanges> {
        return changesSubject.observe()
    }

    override fun getOrderOptions(): OrderOptions {
        return orderOptions
    }

    /**
     * ArrayList copies the caller's list, so changing that list afterwards does not change the
     * stored options; the same holds in the two tariff option setters.
     */
    override fun setChildSeats(childSeats: List<ChildSeat>) {
        orderOptions = orderOptions.copy(
            selectedChildSeats = ArrayList(childSeats)
        )
        changesSubject.accept(
            OrderOptionsChanges(
                orderOptions = orderOptions,
                changedParts = EnumSet.of(OrderOptionsPart.CHILD_SEATS)
            )
        )
    }

    override fun setOrderOptionsData(orderOptionsData: OrderOptionsData) {
        orderOptions = orderOptions.copy(
            orderOptionsData = orderOptionsData
        )
        changesSubject.accept(
            OrderOptionsChanges(
                orderOptions = orderOptions,
                changedParts = EnumSet.of(OrderOptionsPart.ORDER_OPTIONS_DATA)
            )
        )
    }

    /**
     * Replaces the whole snapshot and publishes changedPart exactly as given, so the set may be
     * empty or name parts that did not actually differ.
     */
    override fun updateOptions(
        orderOptions: OrderOptions,
        changedPart: Set<OrderOptionsPart>
    ) {
        this.orderOptions = orderOptions
        changesSubject.accept(
            OrderOptionsChanges(
                orderOptions = orderOptions,
                changedParts = changedPart
            )
        )
    }

    override fun setAllSupportedTariffOptions(allSupportedTariffOptions: List<TariffOption>) {
        orderOptions = orderOptions.copy(
            allSupportedTariffOptions = ArrayList(allSupportedTariffOptions)
        )
        changesSubject.accept(
            OrderOptionsChanges(
                orderOptions = orderOptions,
                changedParts = EnumSet.of(OrderOptionsPart.SUPPORTED_TARIFF_OPTIONS)
            )
        )
    }

    override fun setSelectedTariffOptions(selectedTariffOptions: List<TariffOption>) {
        orderOptions = orderOptions.copy(
            selectedTariffOptions = ArrayList(selectedTariffOptions)
        )
        changesSubject.accept(
            OrderOptionsChanges(
                orderOptions = orderOptions,
                changedParts = EnumSet.of(OrderOptionsPart.TARIFF_OPTIONS)
            )
        )
    }
}
