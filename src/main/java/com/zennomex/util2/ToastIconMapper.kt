/*
 * Translates an icon key string into a drawable resource id for a toast, returning null for a null
 * or unknown key.
 */
package com.zennomex.util2

import pro.taxi777.Taxi777.R

object ToastIconMapper {

    fun getToastIcon(icon: String?): Int? {
        // Keys are matched exactly and case-sensitively. Some keys lack the ic_ prefix and some
        // point to drawables with different names, so the constants below, not the drawable names,
        // define which input is accepted.
        return when (icon) {
            IC_TOAST_BRUSH -> R.drawable.ic_toast_brush
            IC_TOAST_HOUSE -> R.drawable.ic_toast_house
            IC_TOAST_UNHOLD -> R.drawable.ic_unhold
            IC_TOAST_HOLD -> R.drawable.ic_hold
            IC_TOAST_CHAT -> R.drawable.ic_toast_chat
            IC_TOAST_STEERING_WHEEL -> R.drawable.ic_toast_steering_wheel
            IC_TOAST_COFFEE -> R.drawable.ic_toast_coffee
            IC_TOAST_TALL_ROAD1 -> R.drawable.ic_road_off_light
            IC_TOAST_TALL_ROAD2 -> R.drawable.ic_road_on_light
            IC_TOAST_RATING -> R.drawable.ic_toast_rating
            IC_TOAST_LICENSE -> R.drawable.ic_toast_license
            else -> null
        }
    }

    /**
     * Accepted key strings. Changing one changes which incoming value selects its icon.
     */
    private const val IC_TOAST_BRUSH = "ic_toast_brush"
    private const val IC_TOAST_HOUSE = "ic_toast_house"
    private const val IC_TOAST_UNHOLD = "toast_unhold"
    private const val IC_TOAST_HOLD = "toast_hold"
    private const val IC_TOAST_CHAT = "ic_toast_chat"
    private const val IC_TOAST_STEERING_WHEEL = "ic_toast_steering_wheel"
    private const val IC_TOAST_COFFEE = "ic_toast_coffee"
    private const val IC_TOAST_TALL_ROAD1 = "toast_tall_road1"
    private const val IC_TOAST_TALL_ROAD2 = "toast_tall_road2"
    private const val IC_TOAST_RATING = "ic_toast_rating"
    private const val IC_TOAST_LICENSE = "ic_toast_license"
}
