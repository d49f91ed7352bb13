/*
 * Calls a presenter makes to fill the group picker: the groups, a scroll target, the title and the
 * apply-button text.
 */
package com.zennomex.presentation.pplpicker.view

import com.zennomex.domain.entity.PplGroup
import com.zennomex.mvp.BaseView

interface PplPickerView : BaseView {
    fun showPplGroups(pplGroups: MutableList<PplGroup>)
    fun scrollToGroup(pplGroup: PplGroup)
    fun setTitle(title: String?)
    fun setApplyButtonText(textRes: Int)
}
