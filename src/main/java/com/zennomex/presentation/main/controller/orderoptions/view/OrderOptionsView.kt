/*
 * Everything the order options presenter can change on screen: closing, the child seats row,
 * preview texts with separate visibility flags for comment, child seats and destinations, and the
 * tariff option list.
 */
package com.zennomex.presentation.main.controller.orderoptions.view

import com.zennomex.domain.entity.TariffOption
import com.zennomex.mvp.BaseView

interface OrderOptionsView : BaseView {

    fun close()

    fun setChildSeatsItemVisible(visible: Boolean)

    fun setChildSeatPreviewText(text: String)

    fun setCommentPreviewText(text: String)

    fun setChildSeatPreviewVisible(visible: Boolean)

    fun setCommentPreviewVisible(visible: Boolean)

    fun showTariffOptions(tariffOptions: List<TariffOption>, selectedTariffOptions: List<TariffOption>)

    fun setDestinationsPreviewText(text: String)

    fun setDestinationsPreviewVisible(visible: Boolean)

}
