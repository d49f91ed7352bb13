/*
 * Callback pair: one shows a PplGroup, the other reports that groups were cleared.
 */
package com.zennomex.presentation.main.map.presenter.ppl

import com.zennomex.domain.entity.PplGroup

interface PplGroupListener {
    fun showGroup(group: PplGroup)
    fun onGroupsCleared()
}
