/*
 * Entrance editor view: shows the address and entrance text, and finishes with result data, where
 * null means cancel.
 */
package com.zennomex.presentation.entrance.view

import com.zennomex.mvp.BaseView
import com.zennomex.presentation.entity.EditEntranceData

interface EntranceView : BaseView {
    fun showAddress(address: String?)
    fun showEntrance(entrance: String?)
    fun finishWithResult(data: EditEntranceData?)
}
