/*
 * Tracks the current PPL group and its selected child. Each selection is published as a
 * PplGroupState on one relay, and a visibility flag on another that starts as false.
 * updateSelection sets the current group and level from outside. The click and select handlers
 * then re-emit states built from the current group or the last emitted state, and they do nothing
 * until one exists. The view, held weakly after attachView, is called only for a childless group
 * in expandGroup and for clearing at level zero.
 */
package com.zennomex.presentation.main.map.presenter.mapping

import com.zennomex.domain.entity.PplGroup
import com.zennomex.map.LatLng
import com.zennomex.presentation.main.map.mapdata.PplMarkerData
import com.zennomex.presentation.main.map.presenter.ppl.PplGroupListener
import com.zennomex.rx.BehaviorRelay
import io.reactivex.Observable
import java.lang.ref.WeakReference

/**
 * Управляет выбором групп PPL
 */
class PplGroupPresenter {

    /**
     * Holds the level passed to the last updateSelection, reset to 0 when the group is cleared. It
     * is separate from groupLevel, which reads the selected group's own level.
     */
    private var currentLevel: Int = 0

    private var currentGroup: PplGroup? = null

    private var viewRef: WeakReference<PplGroupListener>? = null

    private val groupRelay: BehaviorRelay<PplGroupState> = BehaviorRelay.create()

    private val visibilityRelay: BehaviorRelay<Boolean> =
        BehaviorRelay.create<Boolean>().apply { accept(false) }

    private val view: PplGroupListener?
        get() = viewRef?.get()

    private val latestGroupState: PplGroupState?
        get() = groupRelay.value

    fun attachView(callback: PplGroupListener) {
        viewRef = WeakReference(callback)
    }

    /**
     * Returns the level of the selected group in the last emitted state, or 0 before anything has
     * been emitted.
     */
    val groupLevel: Int
        get() = groupRelay.value?.selectedPplGroup?.level ?: 0

    fun getCurrentLevel() = currentLevel

    fun expandGroup(parentPplGroup: PplGroup) {
        // When the group has children, they become the visible list and the first child is
        // selected. Otherwise the view is asked to show the group itself.
        if (parentPplGroup.hasChildren()) {
            emitGroup(
                parentPplGroup,
                parentPplGroup.children,
                parentPplGroup.children[0]
            )
        } else {
            view?.showGroup(parentPplGroup)
        }
    }

    /**
     * Acts only once a current group exists. At a level above 0, a group with children is looked
     * up for its parent in the current tree, and the parent's children are emitted with this group
     * selected. A childless group changes nothing. At level 0 or below, the view is cleared only
     * when clearWhenNoLevel is true.
     */
    fun onParentSelected(parentPplGroup: PplGroup, clearWhenNoLevel: Boolean) {
        currentGroup?.also { rootPplGroup ->
            val level = parentPplGroup.level
            if (level > 0) {
                val pplGroupSearch = PplGroupSearch()
                if (parentPplGroup.hasChildren()) {
                    var parentGroup: PplGroup? = null
                    parentGroup = pplGroupSearch.findParent(rootPplGroup, parentPplGroup)

                    parentGroup?.let {
                        emitGroup(
                            it,
                            it.children,
                            parentPplGroup
                        )

                    }

                }
            } else {
                if (clearWhenNoLevel)
                    view?.onGroupsCleared()
            }
        }


    }

    /**
     * Looks up the clicked marker's id in the current tree. If found, it keeps the parent and list
     * from the last state and marks that group selected. This needs both a current group and a
     * prior state.
     */
    fun onMarkerClicked(pplMarkerData: PplMarkerData) {
        currentGroup?.also { currentGroup ->
            val selectedPpl = PplGroupSearch().findByPplId(currentGroup, pplMarkerData.id)
            selectedPpl?.let {
                latestGroupState?.also { currentGroupState ->
                    emitGroup(
                        currentGroupState.parentPplGroup,
                        currentGroupState.currentPplGroups,
                        it
                    )
                }
            }
        }
    }

    /**
     * Changes only the selection and keeps the parent and list from the last state. It is ignored
     * before the first emission.
     */
    fun onGroupSelected(pplGroup: PplGroup) {
        latestGroupState?.also { currentState ->
            emitGroup(
                currentState.parentPplGroup,
                currentState.currentPplGroups,
                pplGroup
            )

        }
    }

    fun updateSelection(
        newCurrentGroup: PplGroup?,
        newLevel: Int,
        latLng: LatLng,
        useLevelSearch: Boolean
    ) {
        if (newCurrentGroup == null) {
            visibilityRelay.accept(false)
            currentGroup = null
            currentLevel = 0
        } else {
            visibilityRelay.accept(true)

            val previousCurrentGroupId = currentGroup?.pplId
            // Groups are compared by pplId, so a different object with the same id counts as
            // unchanged.
            val isCurrentChanged = previousCurrentGroupId != newCurrentGroup.pplId
            currentGroup = newCurrentGroup
            currentLevel = newLevel

            val pplGroupSearch = PplGroupSearch()

            // When the group has changed, the selection is the direct child nearest to latLng.
            if (isCurrentChanged) {
                // Находим самую ближнюю точку
                val nearestPplGroup =
                    pplGroupSearch.nearestPplGroup(newCurrentGroup.children, latLng)
                nearestPplGroup?.also {
                    emitGroup(newCurrentGroup, newCurrentGroup.children, it)
                }
            } else {
                // The selection is the group nearest to latLng at level 1 of the current tree.
                if (useLevelSearch) {
                    val nearestPplGroup =
                        pplGroupSearch.nearestPplGroupAtLevel(newCurrentGroup, latLng, 1)
                    nearestPplGroup?.also {
                        emitGroup(newCurrentGroup, newCurrentGroup.children, it)
                    }
                } else {
                    latestGroupState?.also { state ->
                        val origSelectedPplGroup = state.selectedPplGroup
                        val sameParentPplGroup = state.parentPplGroup
                        val pplGroupAtPreviousLevel =
                            pplGroupSearch.nearestPplGroupAtLevel(newCurrentGroup, latLng, 1)

                        // If hasChild reports the previous selection under the level-1 group
                        // found, the selection stays within the previous parent and moves to its
                        // child nearest latLng. Otherwise the found group is selected under the
                        // current group.
                        pplGroupAtPreviousLevel?.apply {
                            val isNotNeedToNavigate =
                                pplGroupSearch.hasChild(this, origSelectedPplGroup)
                            if (isNotNeedToNavigate) {
                                val closestInSameParent =
                                    pplGroupSearch.nearestPplGroup(sameParentPplGroup.children, latLng)
                                closestInSameParent?.also {
                                    emitGroup(sameParentPplGroup, sameParentPplGroup.children, it)
                                }
                            } else {
                                emitGroup(newCurrentGroup, newCurrentGroup.children, this)
                            }
                        }
                    }


                }
            }

        }
    }

    /**
     * Every selection change goes through here as a new state pushed to groupRelay.
     */
    private fun emitGroup(
        parentPplGroup: PplGroup,
        currentPplGroups: List<PplGroup>,
        selectedPplGroup: PplGroup
    ) {
        val pplGroupState =
            PplGroupState(parentPplGroup, currentPplGroups, selectedPplGroup)
        groupRelay.accept(pplGroupState)
    }

    fun observeVisibility(): Observable<Boolean> {
        return visibilityRelay.observe()
    }

    fun observeGroups(): Observable<PplGroupState> {
        return groupRelay.observe()
    }


}
