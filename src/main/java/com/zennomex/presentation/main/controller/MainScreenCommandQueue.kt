/*
 * Each show method follows one pattern: it calls the matching MainFragmentView method when a view
 * is held, or else appends a DialogState subclass with the same arguments to a FIFO list.
 * flushCommands drains that list in insertion order and dispatches each entry by type, so it
 * should run after attachView; entries polled while view is null are dropped without a call. Only
 * one view reference is held, and detachView clears it only for that same instance. resetScreen is
 * the one method that prunes queued entries instead of adding one.
 */
package com.zennomex.presentation.main.controller

import com.zennomex.presentation.entity.OrderFinishedData
import com.zennomex.presentation.main.commands.AlertState
import com.zennomex.presentation.main.commands.ClosedState
import com.zennomex.presentation.main.commands.ConfirmDialogState
import com.zennomex.presentation.main.commands.DialogState
import com.zennomex.presentation.main.commands.HiddenState
import com.zennomex.presentation.main.commands.InfoDialogState
import com.zennomex.presentation.main.commands.MessageState
import com.zennomex.presentation.main.commands.OrderCanceledState
import com.zennomex.presentation.main.commands.OrderFinishedState
import com.zennomex.presentation.main.commands.PaidCancellationState
import com.zennomex.presentation.main.mainfragment.paidcancellation.PaidCancellationArgs
import com.zennomex.presentation.main.mainfragment.view.MainFragmentView
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs
import java.util.LinkedList

/**
 * Forwards commands to the attached view, or queues them while no view is attached
 * so they can be replayed later by [flushCommands].
 */
class MainScreenCommandQueue {
    private var view: MainFragmentView? = null
    private val commands = LinkedList<DialogState>()

    /**
     * Removes every queued entry whose runtime class equals the argument's exactly; subclasses
     * stay, and the argument is used only for its class.
     */
    private fun removeCommandsOfType(command: DialogState) {
        val iterator = commands.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (element.javaClass == command.javaClass) {
                iterator.remove()
            }
        }
    }

    fun resetScreen() {
        // The elvis fallback runs when the call yields null, which includes having no view. It
        // then drops every HiddenState queued by clearScreen, so none is replayed.
        view?.dismissDriverNotFoundDialog() ?: removeCommandsOfType(HiddenState())
    }

    fun showOrderCanceled(orderCanceledArgs: OrderCanceledArgs) {
        view?.showOrderCanceled(orderCanceledArgs) ?: run {
            commands.add(OrderCanceledState(orderCanceledArgs))
        }
    }

    fun showOrderFinished(data: OrderFinishedData) {
        view?.showOrderFinished(data) ?: run {
            commands.add(OrderFinishedState(data))
        }
    }

    fun detachView(mainFragmentView: MainFragmentView?) {
        // A null argument always clears the view. Otherwise only the held instance can clear it,
        // so a late detach from an old view leaves a newer attached view in place.
        if (mainFragmentView == null || view === mainFragmentView) {
            this.view = null
        }
    }

    /**
     * Replaces any held view without flushing; queued commands wait for flushCommands.
     */
    fun attachView(view: MainFragmentView?) {
        this.view = view
    }

    fun showMainScreen() {
        view?.showBetterCarClassDialog() ?: commands.add(ClosedState())
    }

    fun showDialog(title: String, description: String, continueButtonText: String, cancelButtonText: String) {
        view?.showCancelOrderDialog(title, description, continueButtonText, cancelButtonText)
            ?: commands.add(ConfirmDialogState(title, description, continueButtonText, cancelButtonText))
    }

    fun clearScreen() {
        view?.showDriverNotFoundDialog() ?: commands.add(HiddenState())
    }

    fun showMessage(title: String, description: String) {
        view?.showDriversBusyDialog(title, description) ?: commands.add(InfoDialogState(title, description))
    }

    fun showToast(message: String) {
        view?.showOrderCreationError(message) ?: commands.add(MessageState(message))
    }

    fun showPaidCancellation(args: PaidCancellationArgs) {
        view?.showPaidCancellation(args) ?: commands.add(PaidCancellationState(args))
    }

    fun showError(message: String) {
        view?.showProlongateErrorDialog(message) ?: commands.add(AlertState(message))
    }

    /**
     * Duplicates are replayed in order, e.g. two showToast calls while detached give two
     * showOrderCreationError calls. An entry whose type has no branch is removed with no call.
     */
    fun flushCommands() {
        while (commands.isNotEmpty()) {
            when (val poll = commands.poll()) {
                is InfoDialogState -> view?.showDriversBusyDialog(poll.title, poll.description)
                is ClosedState -> view?.showBetterCarClassDialog()
                is ConfirmDialogState -> view?.run {
                    showCancelOrderDialog(poll.title, poll.description, poll.continueButtonText, poll.cancelButtonText)
                }
                is OrderCanceledState -> view?.showOrderCanceled(poll.orderCanceledArgs)
                is OrderFinishedState -> view?.showOrderFinished(poll.data)
                is PaidCancellationState -> view?.showPaidCancellation(poll.args)
                is HiddenState -> view?.showDriverNotFoundDialog()
                is AlertState -> view?.showProlongateErrorDialog(poll.message)
                is MessageState -> view?.showOrderCreationError(poll.message)
            }
        }
    }
}
