/*
 * Keeps one foundation and forwards it to the view: start shows it, the link action opens its link
 * titled by its title, and close passes straight through. Each call does nothing while view is
 * null.
 */
package com.zennomex.presentation.donation.presenter2

import com.zennomex.domain.entity.FoundationEntity
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.donation.dialog.di.FoundationView

/**
 * Презентер для [FoundationInfoFragment]
 * */
class FoundationPresenterImpl : BasePresenter<FoundationView>(), FoundationPresenter {

    /**
     * Reading this before setFoundation throws, which is why the fragment sets it in onCreate.
     */
    private lateinit var foundation: FoundationEntity

    override fun openFoundationLink() {
        view?.openUrl(foundation.link, foundation.title)
    }

    override fun onCloseClicked() {
        view?.close()
    }

    override fun start() {
        view?.showFoundation(foundation)
    }

    override fun setFoundation(foundation: FoundationEntity) {
        this.foundation = foundation
    }
}
