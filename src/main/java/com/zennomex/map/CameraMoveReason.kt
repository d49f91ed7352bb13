/*
 * Converts integer camera move reason codes to this enum; unknown codes become GESTURE.
 */
package com.zennomex.map

enum class CameraMoveReason(val googleReason: Int) {
    GESTURE(1),
    API_ANIMATION(2),
    DEVELOPER_ANIMATION(3);

    companion object {
        fun fromGoogleReason(reason: Int): CameraMoveReason {
            return values().firstOrNull { it.googleReason == reason } ?: GESTURE
        }
    }
}
