/*
 * Maps driver data from three sources to a CarDrawingInfo: the car type picks the layer resources,
 * the headlight style picks light or dark foregrounds, and a '#'-prefixed color code becomes the
 * tint. Business cars with no code or with #404041 use a single prebuilt layer and get no tint.
 */
package com.zennomex.presentation.main.map.view.carsmover

import android.graphics.Color
import com.zennomex.domain.entity.DriverInfoEntity
import com.zennomex.driverroute.driver.DriverEntity
import com.zennomex.driverroute.driver.HeadlightStyle
import com.zennomex.errorlogging.ErrorLogger
import pro.taxi777.Taxi777.R

class CarDrawingInfoFactory(private val errorLogger: ErrorLogger) {

    fun fromDriverInfo(driverInfo: DriverInfoEntity): CarDrawingInfo = CarDrawingInfo(
        carLayersResIds = getCarLayerResIds(driverInfo.carType, driverInfo.carColorCode, driverInfo.headlightStyle),
        carColor = getCarColor(driverInfo.carType, driverInfo.carColorCode)
    )

    fun fromDriver(driver: DriverEntity): CarDrawingInfo = CarDrawingInfo(
        carLayersResIds = getCarLayerResIds(driver.carType, carColorCode = null, headlightStyle = driver.headlightStyle),
        carColor = if (driver.carType == "comfort_plus") 0xFFFFFFFF.toInt() else null
    )

    fun fromMovingInfo(carMovingInfo: CarMovingInfo): CarDrawingInfo = CarDrawingInfo(
        carLayersResIds = getCarLayerResIds(
            carMovingInfo.carType,
            carMovingInfo.carColorCode,
            carMovingInfo.headlightStyle
        ),
        carColor = getCarColor(carMovingInfo.carType, carMovingInfo.carColorCode)
    )

    private fun getCarLayerResIds(
        carType: String?,
        carColorCode: String?,
        headlightStyle: HeadlightStyle?
    ): IntArray {
        // Any style other than HEADLIGHT_LIGHT, including null, selects the dark foreground.
        val isHeadlightLight = headlightStyle == HeadlightStyle.HEADLIGHT_LIGHT

        val default = intArrayOf(
            R.drawable.ic_standard_map_background,
            when (isHeadlightLight) {
                true -> R.drawable.ic_standard_map_foreground_light
                false -> R.drawable.ic_standard_map_foreground_dark
            }
        )

        // Unlisted and null types fall back to the standard set, like sedan and comfort;
        // background comes first, so it is drawn at the bottom and is the layer CarBitmapBuilder
        // tints.
        return when (carType) {
            "business" -> if (isDefaultBusinessColor(carType, carColorCode)) {
                intArrayOf(R.drawable.ic_business_map_black)
            } else {
                intArrayOf(
                    R.drawable.ic_business_map_background,
                    when (isHeadlightLight) {
                        true -> R.drawable.ic_business_map_foreground_light
                        false -> R.drawable.ic_business_map_foreground_dark
                    }
                )
            }
            "minivan" -> intArrayOf(
                R.drawable.ic_minivan_map_background,
                when (isHeadlightLight) {
                    true -> R.drawable.ic_minivan_map_foreground_light
                    false -> R.drawable.ic_minivan_map_foreground_dark
                }
            )
            "sedan" -> default
            "comfort" -> default
            else -> default
        }
    }

    /**
     * Example: business with #404041 gives null, minivan with #FF0000 gives the parsed int, and a
     * code without a leading # gives null.
     */
    private fun getCarColor(carType: String?, carColorCode: String?): Int? = when {
        carColorCode == null -> null
        isDefaultBusinessColor(carType, carColorCode) -> null
        else -> parseColor(carColorCode)
    }

    /**
     * A malformed '#' code is logged to Timber and ErrorLogger and yields null, so the car keeps
     * its untinted layers.
     */
    private fun parseColor(colorCode: String): Int? = if (colorCode.startsWith("#")) {
        try {
            Color.parseColor(colorCode)
        } catch (exception: Exception) {
            timber.log.Timber.e(exception)
            errorLogger.logThrowable(exception)
            null
        }
    } else {
        null
    }

    private fun isDefaultBusinessColor(carType: String?, carColorCode: String?) =
        carType == "business" && (carColorCode == null || carColorCode == "#404041")
}
