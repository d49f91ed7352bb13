/*
 * Turns a driver-phone response into a CallDriverAction. A non-blank phone wins and opens the
 * dialer; otherwise a non-blank message is shown. If both are blank, the response is logged as a
 * MappingException and ProcessError is returned instead of throwing.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.GetDriverPhoneResponse
import com.zennomex.domain.entity.CallDriverAction
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException

class CallDriverMapper(private val errorLogger: ErrorLogger) {

    fun mapDriverPhone(data: GetDriverPhoneResponse): CallDriverAction {
        val phone = data.phone
        val message = data.message
        return when {
            !phone.isNullOrBlank() -> CallDriverAction.OpenDialer(phone)
            !message.isNullOrBlank() -> CallDriverAction.ShowMessage(message)
            else -> {
                errorLogger.recordThrowable(
                    MappingException("Fail to map call driver response: $data")
                )
                CallDriverAction.ProcessError
            }
        }
    }
}
