/*
 * Lists what the presenter may ask of the foundation dialog: show a foundation, open a titled URL,
 * close.
 */
package com.zennomex.presentation.donation.dialog.di

import com.zennomex.domain.entity.FoundationEntity
import com.zennomex.mvp.BaseView

/**
 * Вью для отображения инфы о фонде
 * */
interface FoundationView : BaseView {
    fun showFoundation(foundation: FoundationEntity)
    fun openUrl(url: String, title: String)
    fun close()
}
