package com.zennomex.di.mappresenter

import com.zennomex.domain.entity.PplGroup
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.pplpicker.view.PplPickerView

interface PplPresenter : PresenterContract<PplPickerView> {

    fun onPplGroupSelected(pplGroup: PplGroup)

    /**
     * @return true if has parent to go back, otherwise false
     */
    fun goBackToParent(): Boolean

    fun confirmSelection()

    fun openNextLevel()

}
