/*
 * Validates price-detail DTOs and converts them to domain entities, failing hard. Every check that
 * does not pass records a MappingException with ErrorLogger and then throws it.
 * toOrderPriceDetailEntity and toFormattedEntity check their top-level fields and then map each
 * element through toItemEntity or toFormattedSectionEntity, so one bad nested item aborts the
 * whole result. Formatted sections branch on their deserialized type into single or detailed
 * forms.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.orderpricedetail.OrderPriceDetailDto
import com.zennomex.api.entities.orderpricedetail.OrderPriceDetailFormattedDto
import com.zennomex.api.entities.orderpricedetail.OrderPriceDetailFormattedSectionDto
import com.zennomex.api.entities.orderpricedetail.OrderPriceDetailItemDto
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedSectionDetailedEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedSectionEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedSectionSingleEntity
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailItemEntity
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException

internal class OrderPriceDetailMapper(private val errorLogger: ErrorLogger) {

    /**
     * Both details and totalPrice must be present. An empty details list is accepted and gives an
     * entity with no items.
     */
    fun toOrderPriceDetailEntity(dto: OrderPriceDetailDto): OrderPriceDetailEntity {
        val details = dto.details
        val totalPrice = dto.totalPrice

        if (details == null || totalPrice == null) {
            val e = MappingException("Fail to map order price detail dto: $dto")
            errorLogger.recordThrowable(e)
            throw e
        }

        // The null check above smart-casts details and totalPrice to non-null here.
        return OrderPriceDetailEntity(details = details.map(::toItemEntity), totalPrice = totalPrice)
    }

    fun toFormattedEntity(dto: OrderPriceDetailFormattedDto): OrderPriceDetailFormattedEntity {
        val sections = dto.sections

        if (sections == null) {
            val e = MappingException("Fail to map order price detail formatted dto: $dto")
            errorLogger.recordThrowable(e)
            throw e
        }

        return OrderPriceDetailFormattedEntity(sections = sections.map(::toFormattedSectionEntity))
    }

    fun toFormattedSectionEntity(dto: OrderPriceDetailFormattedSectionDto): OrderPriceDetailFormattedSectionEntity {
        val type = OrderPriceDetailFormattedSectionEntity.Type.deserialize(dto.type)
        // Only SINGLE and DETAILED are mapped, and any other value returned by Type.deserialize
        // throws.
        return when (type) {
            OrderPriceDetailFormattedSectionEntity.Type.SINGLE -> mapSingleSection(dto)
            OrderPriceDetailFormattedSectionEntity.Type.DETAILED -> mapDetailedSection(dto)
            else -> {
                val e = MappingException("Fail to map order price detail formatted section dto: $dto")
                errorLogger.recordThrowable(e)
                throw e
            }
        }
    }

    private fun mapDetailedSection(dto: OrderPriceDetailFormattedSectionDto): OrderPriceDetailFormattedSectionDetailedEntity {
        val items = dto.items

        // Unlike the top-level details list, a detailed section is rejected when its items list is
        // empty, not only when it is null.
        return if (items.isNullOrEmpty()) {
            val e = MappingException("Fail to map order price detail formatted section dto: $dto")
            errorLogger.recordThrowable(e)
            throw e
        } else {
            OrderPriceDetailFormattedSectionDetailedEntity(items = items.map(::toItemEntity))
        }
    }

    private fun mapSingleSection(dto: OrderPriceDetailFormattedSectionDto): OrderPriceDetailFormattedSectionSingleEntity {
        val title = dto.title
        val value = dto.value

        // Both title and value must contain non-whitespace text, and isNullOrBlank also
        // smart-casts them to non-null for the constructor.
        return if (title.isNullOrBlank() || value.isNullOrBlank()) {
            val e = MappingException("Fail to map order price detail formatted section dto: $dto")
            errorLogger.recordThrowable(e)
            throw e
        } else {
            OrderPriceDetailFormattedSectionSingleEntity(title, value)
        }
    }

    fun toItemEntity(dto: OrderPriceDetailItemDto): OrderPriceDetailItemEntity {
        val text = dto.text
        val value = dto.value

        // The subtext is passed through unchecked and may be null or blank, while text and value
        // must be non-blank. For example, text "Fare" with value "" throws.
        return if (text.isNullOrBlank() || value.isNullOrBlank()) {
            val e = MappingException("Fail to map order price detail item dto: $dto")
            errorLogger.recordThrowable(e)
            throw e
        } else {
            OrderPriceDetailItemEntity(text = text, value = value, subtext = dto.subtext)
        }
    }
}
