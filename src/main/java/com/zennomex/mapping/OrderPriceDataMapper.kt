/*
 * Turns an OrderPriceDataDto from the API into an OrderPriceDataEntity. Required price fields are
 * checked first, and any gap goes through failMapping, which records a MappingException with
 * ErrorLogger and throws it, aborting the whole mapping. Optional parts are handled more
 * leniently: missing flags get defaults, incomplete price modifiers and null coupons are dropped,
 * and a failing app notification becomes null. Nested pieces are handed to the injected
 * AppNotificationMapper, CouponMapper and PriceDropMapper.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.Discount
import com.zennomex.api.entities.ExtendedTariffDetail
import com.zennomex.api.entities.OrderPriceDataDto
import com.zennomex.api.entities.PriceModificatorDto
import com.zennomex.api.entities.RouteDto
import com.zennomex.api.entities.TariffInfo
import com.zennomex.api.entities.appnotification.AppNotificationDto
import com.zennomex.api.entities.coupon.ShortCouponDto
import com.zennomex.domain.entity.DiscountEntity
import com.zennomex.domain.entity.ExtendedTariffDetailEntity
import com.zennomex.domain.entity.OrderPriceDataEntity
import com.zennomex.domain.entity.PriceEntity
import com.zennomex.domain.entity.PriceModificatorEntity
import com.zennomex.domain.entity.PriceModificatorType
import com.zennomex.domain.entity.TariffInfoEntity
import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.entity.Route
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException
import com.zennomex.map.geo.GeoUtils
import com.zennomex.util.DialogUtils

internal class OrderPriceDataMapper(
    private val appNotificationMapper: AppNotificationMapper,
    private val couponMapper: CouponMapper,
    private val priceDropMapper: PriceDropMapper,
    private val errorLogger: ErrorLogger
) {

    fun toOrderPriceDataEntity(data: OrderPriceDataDto): OrderPriceDataEntity {
        // Produces one PriceEntity per price, in order. The price, totalPrice and tariffGroupId
        // fields are mandatory, so a single incomplete price throws for the whole response; price
        // is checked first, then totalPrice, then tariffGroupId, and only the first gap is
        // reported. A null prices list also fails.
        val mappedPrices = data.prices?.map { price ->

            val priceValue = price.price ?: failMapping("Fail to map price: price is null. $price")
            val totalPriceValue = price.totalPrice ?: failMapping("Fail to map price: total price is null. $price")

            // Missing booleans default differently: isFixedPrice, hasDiscount, newUserDiscount and
            // isShowHighDemand fall back to false, while isPriceAvailable, isOptionsValid,
            // isDateValid and tariffHasCars fall back to true. tariffHasCars arrives as an integer
            // and goes through DialogUtils.intToBoolean.
            PriceEntity(
                tariffGroupId = price.tariffGroupId ?: failMapping("Fail to map price: tariff group id is null. $price"),
                label = price.label,
                shortLabel = price.shortLabel,
                price = priceValue,
                totalPrice = totalPriceValue,
                isFixedPrice = price.isFixedPrice ?: false,
                hasDiscount = price.hasDiscount ?: false,
                discount = mapDiscount(price.discount),
                tariffInfo = mapTariffInfo(price.tariffInfo),
                coefficient = price.coefficient,
                newUserDiscount = price.newUserDiscount ?: false,
                isShowHighDemand = price.isShowHighDemand ?: false,
                isPriceAvailable = price.isPriceAvailable ?: true,
                isOptionsValid = price.isOptionsValid ?: true,
                isDateValid = price.isDateValid ?: true,
                priceModificators = mapPriceModificators(price.priceModificators),
                coupons = mapCoupons(price.coupons),
                tariffHasCars = price.tariffHasCars?.let { DialogUtils.intToBoolean(it) } ?: true
            )
        } ?: failMapping("Fail to map order price data: prices are null")

        // The arguments are positional, so their order must match the OrderPriceDataEntity
        // constructor.
        return OrderPriceDataEntity(
            mappedPrices,
            data.coefficient,
            data.calculationId,
            data.durationText,
            mapRoute(data.route),
            priceDropMapper.mapSubscribeList(data.priceDrop),
            mapAppNotification(data.appNotification)
        )
    }

    /**
     * Any Exception from appNotificationMapper is caught and yields null, so a bad notification
     * does not block the price data. Unlike the other failures here, it is not reported to
     * errorLogger.
     */
    private fun mapAppNotification(dto: AppNotificationDto?) = dto?.let {
        try {
            appNotificationMapper.mapDto(it, AppNotificationEntity.Source.API)
        } catch (e: Exception) {
            null
        }
    }

    private fun mapDiscount(discount: Discount?) = discount?.let {
        DiscountEntity(it.type, it.value)
    }

    /**
     * Each modifier needs a non-blank type, title and subTitle. A modifier lacking any of these is
     * recorded and skipped instead of failing the list; for example, three items with one blank
     * title give two entities and one recorded exception.
     */
    private fun mapPriceModificators(list: List<PriceModificatorDto>?) = list.orEmpty()
        .mapNotNull { priceModificator ->
            if (priceModificator.type.isNullOrBlank()
                || priceModificator.title.isNullOrBlank()
                || priceModificator.subTitle.isNullOrBlank()
            ) {
                errorLogger.recordThrowable(MappingException("Fail to map price modificator: $priceModificator"))
                null
            } else {
                PriceModificatorEntity(
                    PriceModificatorType.deserialize(priceModificator.type),
                    priceModificator.title,
                    priceModificator.subTitle
                )
            }
        }

    private fun mapTariffInfo(info: TariffInfo?) = info?.let {
        TariffInfoEntity(
            it.name,
            it.price,
            it.carModels,
            it.carCapacity,
            it.link,
            mapExtendedTariffDetails(it.details)
        )
    }

    private fun mapExtendedTariffDetails(details: List<ExtendedTariffDetail>?) = details?.map {
        ExtendedTariffDetailEntity(it.text, it.value)
    }

    /**
     * Entries for which couponMapper returns null are dropped, and a null list gives an empty one.
     */
    private fun mapCoupons(list: List<ShortCouponDto>?) = list.orEmpty()
        .mapNotNull(couponMapper::toShortCouponEntity)

    /**
     * A null route stays null. Inside a route, missing points give an empty point list and a
     * missing distance or duration gives 0; the last argument is always an empty list.
     */
    private fun mapRoute(dto: RouteDto?) = dto?.let {
        Route(
            dto.points?.let { GeoUtils.decodePolyline(it) } ?: emptyList(),
            dto.distance ?: 0,
            dto.duration ?: 0,
            emptyList())
    }

    /**
     * The return type Nothing lets calls sit on the right of ?: as if they produced a value. The
     * exception is recorded before it is thrown.
     */
    private fun failMapping(message: String): Nothing {
        val e = MappingException(message)
        errorLogger.recordThrowable(e)
        throw e
    }
}
