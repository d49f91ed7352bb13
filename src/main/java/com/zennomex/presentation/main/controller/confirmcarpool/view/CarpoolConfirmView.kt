/*
 * View side of the carpool sheet; the presenter can only ask it to close.
 */
package com.zennomex.presentation.main.controller.confirmcarpool.view

import com.zennomex.mvp.BaseView

interface CarpoolConfirmView : BaseView {

    fun close()

}
