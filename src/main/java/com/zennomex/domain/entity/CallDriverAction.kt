package com.zennomex.domain.entity

/**
 * What to do when the rider asks to call the driver.
 */
sealed class CallDriverAction {
    data class OpenDialer(val phone: String) : CallDriverAction()
    data class ShowMessage(val message: String) : CallDriverAction()
    object ProcessError : CallDriverAction()
}
