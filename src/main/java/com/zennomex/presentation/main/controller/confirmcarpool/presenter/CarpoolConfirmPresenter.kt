/*
 * Presenter contract for the carpool confirmation sheet: two user choices on top of the shared
 * attach and detach contract.
 */
package com.zennomex.presentation.main.controller.confirmcarpool.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.controller.confirmcarpool.view.CarpoolConfirmView

interface CarpoolConfirmPresenter : PresenterContract<CarpoolConfirmView> {

    fun chooseAlone()

    fun chooseNotAlone()

}
