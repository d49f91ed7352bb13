/*
 * Presenter contract for the entrance editor: it takes the initial order data, each edit of the
 * entrance text, and the done action.
 */
package com.zennomex.presentation.entrance.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.entity.EditEntranceData
import com.zennomex.presentation.entrance.view.EntranceView

interface EntrancePresenter : PresenterContract<EntranceView> {
    fun initData(data: EditEntranceData)
    fun onEntranceChanged(entrance: String?)
    fun onDoneClicked()
}
