/*
 * Holds a parent group, the groups currently shown under it, and the selected group.
 */
package com.zennomex.presentation.main.map.presenter.mapping

import com.zennomex.domain.entity.PplGroup

data class PplGroupState(
    val parentPplGroup: PplGroup,
    val currentPplGroups: List<PplGroup>,
    val selectedPplGroup: PplGroup
)
