/*
 * Extracts the order id from a prolongation response. A null or blank id is recorded as a
 * MappingException through the ErrorLogger and thrown, so callers only ever get a non-blank
 * string.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.ProlongateDto
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException

class ProlongateMapper(
    private val errorLogger: ErrorLogger
) {

    fun mapOrderId(data: ProlongateDto): String {
        if (data.orderId.isNullOrBlank()) {
            val exception =
                MappingException("Fail to map order prolongate order data: orderId are null or blank")
            errorLogger.recordThrowable(exception)
            throw exception
        }
        return data.orderId
    }
}
