/*
 * Smooths a car's motion between position updates: updatePosition sets a new target and derives
 * per-millisecond lat, lng and rotation speeds from the time since the previous update, and
 * advanceAnimation steps the current values toward that target. Steps stop on the target instead
 * of overshooting, and a large jump, a requested reset or the end of a snap sequence makes the car
 * jump straight to the target.
 */
package com.zennomex.presentation.main.map.view.carsmover

import com.zennomex.driverroute.driver.HeadlightStyle
import com.zennomex.map.LatLng
import com.zennomex.util.MapHelper
import kotlin.math.abs
import kotlin.math.sign

/**
 * Сведения об изменении состояния перемещающегося на карте транспорта.
 */
class CarMovingInfo(
    val driverId: String,
    val carType: String?,
    val carColorCode: String?,
    val headlightStyle: HeadlightStyle?,
    targetLat: Double,
    targetLng: Double,
    rotation: Float
) {

    private var needsReset = false

    private var latSpeed = 0f
    private var lngSpeed = 0f
    private var targetLat = targetLat
    private var targetLng = targetLng
    private var lastSnapFlag = false

    var rotation = rotation
        private set
    private var targetRotation = rotation
    private var rotationSpeed = 0f

    private var lastUpdateTime = System.currentTimeMillis()

    private var currentLat = targetLat
    private var currentLng = targetLng

    val lat: Double
        get() = currentLat

    val lng: Double
        get() = currentLng

    val position: LatLng
        get() = LatLng(lat, lng)

    fun requestReset() {
        needsReset = true
    }

    /**
     * Each call moves by 16 times the per-millisecond speed; crossesTarget clamps an axis onto its
     * target once the step would reach or pass it, and rotation stops changing when less than one
     * step remains.
     */
    fun advanceAnimation() {
        val nextLng = currentLng + (lngSpeed * 16.0)
        val nextLat = currentLat + (latSpeed * 16.0)

        if (crossesTarget(currentLat, nextLat, targetLat)) {
            latSpeed = 0f
            currentLat = targetLat
        } else {
            currentLat = nextLat
        }

        if (crossesTarget(currentLng, nextLng, targetLng)) {
            lngSpeed = 0f
            currentLng = targetLng
        } else {
            currentLng = nextLng
        }

        rotation += rotationSpeed
        if (abs(targetRotation - rotation) < abs(rotationSpeed)) {
            rotationSpeed = 0f
        }
    }

    fun updatePosition(lat: Double, lng: Double, snapFlag: Boolean) {
        // Identical coordinates only refresh the timestamp, so a pending reset waits for the next
        // changed position.
        if (MapHelper.areCoordinatesEqual(currentLat, lat, currentLng, lng)) {
            // Координаты не изменились, все продолжаем по старой траектории.
            lastUpdateTime = System.currentTimeMillis()
            return
        }
        // Закончилась снэппинг-история
        if (lastSnapFlag && !snapFlag) {
            needsReset = true
        }
        lastSnapFlag = snapFlag

        val timestamp = System.currentTimeMillis()
        val distance = MapHelper.calculateDistanceLegacy(currentLat, currentLng, lat, lng)

        // Пересчитываем скорости, учитывая временнЫе задержки между обновлениями
        val window = timestamp - lastUpdateTime
        // Example: a 0.001 latitude change after 1000 ms gives 0.000001 per ms, scaled to
        // 0.00000085, so each animation step moves 0.0000136.
        latSpeed = (lat - currentLat).toFloat() / window
        latSpeed *= 0.85f
        lngSpeed = (lng - currentLng).toFloat() / window
        lngSpeed *= 0.85f

        if (!MapHelper.areCoordinatesEqual(lat, targetLat, lng, targetLng)) {
            targetRotation = MapHelper.calculateBearing(
                currentLat,
                currentLng,
                lat, lng
            )
            // Turns the short way: rotation 350 and bearing 10 differ by -340, so the target
            // becomes 370 and rotationSpeed is (370 - 350) / 1000 * 16 = 0.32 per step.
            if (abs(targetRotation - rotation) > 180) {
                targetRotation -= 360 * sign(targetRotation - rotation)
            }
            rotationSpeed = (targetRotation - rotation) / 1000 * 16
        }

        targetLat = lat
        targetLng = lng

        // Targets must already be updated here, since snapToTarget copies them into the current
        // values.
        if (needsReset || distance >= 300) {
            // Считается как при превышении определенного расстояния, так и необходимости сброса событий
            snapToTarget()
            needsReset = false
        }
        lastUpdateTime = timestamp
    }

    private fun snapToTarget() {
        lngSpeed = 0f
        latSpeed = 0f
        currentLat = targetLat
        currentLng = targetLng

        rotation = targetRotation
        rotationSpeed = 0f
    }

    private fun crossesTarget(value: Double, nextValue: Double, target: Double): Boolean {
        // True when the step lands on the target or when value and nextValue sit on different
        // sides of it.
        return !((value > target && nextValue > target) || (value < target && nextValue < target))
    }
}
