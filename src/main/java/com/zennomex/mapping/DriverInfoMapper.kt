/*
 * Builds DriverInfoEntity from two server formats. One is a flat DriverInfoDto for a single order,
 * with the order id supplied by the caller. The other is a list of DriverInfoV2Dto, where car and
 * company data are nested and the order id comes from each dto. Both public paths log the raw
 * response through DriverInfoLogger before mapping. Missing strings become empty, a missing
 * headlight style becomes UNKNOWN and a missing deaf-mute flag becomes false, so absent fields do
 * not stop the mapping.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.DriverInfoDto
import com.zennomex.api.entities.DriverInfoListResponse
import com.zennomex.api.entities.DriverInfoV2Dto
import com.zennomex.domain.entity.DriverInfoEntity
import com.zennomex.driverroute.driver.HeadlightStyle
import com.zennomex.logger.DriverInfoLogger

/**
 * Маппинг информации о водителе
 */
class DriverInfoMapper(private val serverErrorLogger: DriverInfoLogger) {

    /**
     * When car or company is absent, the safe calls turn every field derived from it into an empty
     * string, and the headlight style into UNKNOWN.
     */
    private fun mapDriverInfoV2(dto: DriverInfoV2Dto): DriverInfoEntity {
        return DriverInfoEntity(
            id = dto.id.orEmpty(),
            orderId = dto.orderId.orEmpty(),
            name = dto.name.orEmpty(),
            carMark = dto.car?.mark.orEmpty(),
            carModel = dto.car?.model.orEmpty(),
            carColor = dto.car?.color.orEmpty(),
            carColorCode = dto.car?.colorCode.orEmpty(),
            headlightStyle = dto.car?.headlightStyle ?: HeadlightStyle.UNKNOWN,
            carNumber = dto.car?.registrationNumber.orEmpty(),
            carMarkModelRus = dto.car?.nativeLangName.orEmpty(),
            phone = dto.phone.orEmpty(),
            carType = dto.car?.type.orEmpty(),
            carrierName = dto.company?.name.orEmpty(),
            carrierInn = dto.company?.inn.orEmpty(),
            isDeafMute = dto.isDeafMute ?: false,
            photoLink = dto.photoLink.orEmpty()
        )
    }

    /**
     * Маппинг информации о водителе
     *
     * @param dto информация о водителе, полученная в ответ от сервера
     * @param orderId id заказа
     * @return [DriverInfoEntity]
     */
    fun mapDriverInfo(dto: DriverInfoDto, orderId: String): DriverInfoEntity {
        // The dto is logged on every call, before any field is read.
        serverErrorLogger.logDriverInfo(dto)
        return DriverInfoEntity(
            id = dto.id.orEmpty(),
            orderId = orderId,
            name = dto.name.orEmpty(),
            carMark = dto.carMark.orEmpty(),
            carModel = dto.carModel.orEmpty(),
            carColor = dto.carColor.orEmpty(),
            carColorCode = dto.carColorCode.orEmpty(),
            headlightStyle = dto.headlightStyle ?: HeadlightStyle.UNKNOWN,
            carNumber = dto.carNumber.orEmpty(),
            carMarkModelRus = dto.carMarkModelRus.orEmpty(),
            phone = dto.phone.orEmpty(),
            carType = dto.carType.orEmpty(),
            carrierName = dto.carrierName.orEmpty(),
            carrierInn = dto.carrierInn.orEmpty(),
            isDeafMute = dto.isDeafMute ?: false,
            photoLink = dto.photoLink.orEmpty()
        )
    }

    /**
     * Маппинг списка информации о водителях
     *
     * @param response ответ сервера со списком [DriverInfoV2Dto]
     * @return Список [DriverInfoEntity]
     */
    fun mapDriverInfoList(response: DriverInfoListResponse): List<DriverInfoEntity> {
        serverErrorLogger.logDriverInfoList(response)
        // A missing drivers list yields an empty result; every element is mapped, and none is
        // dropped.
        return response.drivers.orEmpty().map { dto -> mapDriverInfoV2(dto) }
    }
}
