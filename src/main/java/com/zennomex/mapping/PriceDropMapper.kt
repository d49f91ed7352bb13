/*
 * Turns price-drop subscribe and unsubscribe API responses into domain entities. Each method first
 * checks the required fields. If any is null, it records a MappingException through the
 * ErrorLogger and throws it, so the later non-null assertions are only reached once the fields are
 * known to be set. The list method maps item by item, so one invalid response aborts the whole
 * list.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.pricedrop.SubscribePriceDropResponse
import com.zennomex.api.entities.pricedrop.UnsubscribePriceDropResponse
import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.domain.entity.UnsubscribePriceDropEntity
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException

class PriceDropMapper(
    private val errorLogger: ErrorLogger
) {

    fun mapSubscribe(data: SubscribePriceDropResponse): SubscribePriceDropEntity {
        data.let {
            // Only these five fields are required; id, timeStart and timeEnd pass through as they
            // are, null or not.
            if (it.totalTime == null || it.isActive == null ||
                it.title == null || it.subTitleOn == null || it.subTitleOff == null
            ) {
                val exception = MappingException("Fail to map subscribe price drop response: $it")
                errorLogger.recordThrowable(exception)
                throw exception
            }
        }

        return SubscribePriceDropEntity(
            data.id,
            data.success == true,
            data.timeStart,
            data.timeEnd,
            data.totalTime!!,
            data.isActive!!,
            data.title!!,
            data.subTitleOn!!,
            data.subTitleOff!!
        )
    }

    fun mapUnsubscribe(data: UnsubscribePriceDropResponse): UnsubscribePriceDropEntity {
        data.let {
            it.success ?: run {
                val exception = MappingException("Fail to map unsubscribe price drop response: $it")
                errorLogger.recordThrowable(exception)
                throw exception
            }
        }

        return UnsubscribePriceDropEntity(data.success!!)
    }

    fun mapSubscribeList(data: List<SubscribePriceDropResponse>): List<SubscribePriceDropEntity> {
        return data.map { mapSubscribe(it) }
    }
}
