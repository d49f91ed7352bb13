/*
 * Contract the child seat presenter drives: render seat options with the current selection and
 * resources, and close the screen.
 */
package com.zennomex.presentation.main.childseats.view

import com.zennomex.api.entities.ChildSeat
import com.zennomex.mvp.BaseView
import com.zennomex.util.ResourceProvider

interface ChildSeatsView : BaseView {
    fun showChildSeats(
        childSeats: MutableList<ChildSeat>,
        selectedChildSeats: MutableList<ChildSeat>,
        resourceUtils: ResourceProvider
    )

    fun close()
}
