/*
 * Presenter contract for the foundation dialog: setFoundation stores the foundation that start and
 * openFoundationLink later read, and close requests go back to the view.
 */
package com.zennomex.presentation.donation.presenter2

import com.zennomex.domain.entity.FoundationEntity
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.donation.dialog.di.FoundationView

/**
 * Интерфейс презентера для [FoundationInfoFragment]
 * */
interface FoundationPresenter : PresenterContract<FoundationView> {
    fun start()
    fun setFoundation(foundation: FoundationEntity)
    fun onCloseClicked()
    fun openFoundationLink()
}
