/*
 * Holds the entrance of one order while it is edited and shows it behind a hint prefix. initData
 * stores the order's address, id and entrance, and attach then pushes the address and the prefixed
 * entrance to the view. Each text change is reduced back to the bare entrance and shown again.
 * Done returns the id, address and entrance as new EditEntranceData.
 */
package com.zennomex.presentation.entrance.presenter

import android.os.Bundle

import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.entity.EditEntranceData
import com.zennomex.presentation.entrance.view.EntranceView
import com.zennomex.util.ResourceProvider
import com.evernote.android.state.State

import pro.taxi777.Taxi777.R

class EntrancePresenterImpl(resourceUtils: ResourceProvider) : BasePresenter<EntranceView>(), EntrancePresenter {

    @State
    var entrance: String? = null
    /**
     * The trailing space separates the hint from the number and is part of what onEntranceChanged
     * matches.
     */
    private val entranceHint = resourceUtils.getString(R.string.entrance_number_hint) + " "
    private var orderId: String? = null
    private var address: String? = null

    private fun pushEntranceToView() {
        // A null entrance clears the field instead of showing the hint alone.
        view?.showEntrance(entrance?.let { entranceHint + it })
    }

    override fun attach(view: EntranceView, savedPresenterState: Bundle?) {
        super.attach(view, savedPresenterState)
        view.showAddress(address)
        pushEntranceToView()
    }

    override fun initData(data: EditEntranceData) {
        address = data.addressText
        orderId = data.orderId
        entrance = data.entrance
    }

    override fun onEntranceChanged(entrance: String?) {
        // The field shows the hint followed by the entrance: strip the hint, keep the old value
        // when the input grows too long and drop the entrance when the hint was edited away.
        this.entrance = when {
            entrance.isNullOrEmpty() -> null
            // With a 10-character hint, input of 3 to 10 characters means part of the hint was
            // deleted, so the entrance is cleared.
            entrance.length <= entranceHint.length && entrance.length > 2 -> null
            entrance.length > 2 && !entrance.contains(entranceHint) -> null
            // This caps the entrance at two characters. With a 10-character hint, 13 characters
            // keeps the previous entrance, and 12 characters falls through and keeps the last two.
            entrance.length > entranceHint.length + 2 -> this.entrance
            entrance.contains(entranceHint) -> entrance.substring(entrance.indexOf(entranceHint) + entranceHint.length)
            else -> entrance
        }

        pushEntranceToView()
    }

    override fun onDoneClicked() {
        view?.finishWithResult(EditEntranceData(orderId, address, entrance))
    }
}
