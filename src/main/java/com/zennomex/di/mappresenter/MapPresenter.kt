/*
 * Drives a hierarchical group picker. attach subscribes to pplGroupController.observeGroups on the
 * computation scheduler, delivers results on the main thread and registers the subscription
 * through addDisposable. Each emitted state is cached and rendered to the view. The action methods
 * forward to the controller using the cached state and never touch the view themselves, so screen
 * changes arrive only as new emissions.
 */
package com.zennomex.di.mappresenter

import android.os.Bundle
import com.zennomex.domain.entity.AddressType
import com.zennomex.domain.entity.PplGroup
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.map.presenter.mapping.PplGroupPresenter
import com.zennomex.presentation.main.map.presenter.mapping.PplGroupState
import com.zennomex.presentation.pplpicker.view.PplPickerView
import com.zennomex.rx.subscribeSafe
import timber.log.Timber
import pro.taxi777.Taxi777.R

class MapPresenter(
    private val pplGroupController: PplGroupPresenter
) : BasePresenter<PplPickerView>(), PplPresenter {

    /**
     * Null until the first emission; until then the action methods do nothing and goBackToParent
     * returns false.
     */
    private var state: PplGroupState? = null

    override fun attach(view: PplPickerView, lifecycle: Bundle?) {
        super.attach(view, lifecycle)
        pplGroupController.observeGroups()
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribeSafe(::onPplGroupStateUpdated, Timber::e)
    }

    private fun onPplGroupStateUpdated(state: PplGroupState) {
        this.state = state
        view?.run {
            setTitle(state.parentPplGroup.title)
            showPplGroups(state.currentPplGroups.toMutableList())
            scrollToGroup(state.selectedPplGroup)
            // A group with children gets a Next button and a leaf group gets Confirm.
            if (state.selectedPplGroup.hasChildren()) {
                setApplyButtonText(R.string.next)
            } else {
                setApplyButtonText(R.string.confirm)
            }
        }
    }

    override fun onPplGroupSelected(pplGroup: PplGroup) {
        pplGroup.place?.addressType = AddressType.PPL_GROUP_PICKER
        pplGroupController.onGroupSelected(pplGroup)
    }

    override fun goBackToParent(): Boolean {
        state?.let {
            pplGroupController.onParentSelected(it.parentPplGroup, false)
            // Uses the level from the state cached before navigating, so a selected group at level
            // 2 returns true and one at level 1 returns false.
            return it.selectedPplGroup.level > 1
        }
        return false
    }

    override fun confirmSelection() {
        state?.let {
            pplGroupController.expandGroup(it.selectedPplGroup)
        }
    }

    override fun openNextLevel() {
        state?.let {
            pplGroupController.onParentSelected(it.parentPplGroup, clearWhenNoLevel = true)
        }
    }
}
