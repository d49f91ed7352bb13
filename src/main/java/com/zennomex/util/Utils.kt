/*
 * Gives Java callers static entry points: most members forward to DialogUtils or to top-level
 * functions in this package, and only the ease curve is built here.
 */
package com.zennomex.util

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.DialogFragment

/**
 * Colour, interpolator and flag helpers used by the custom views.
 */
object Utils {

    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int = DialogUtils.withAlpha(color, alpha)

    /**
     * Same call as withAlpha, so equal input gives equal colours under either name.
     */
    @JvmStatic
    fun colorWithAlpha(color: Int, alpha: Float): Int = DialogUtils.withAlpha(color, alpha)

    @JvmStatic
    fun applyAlpha(color: Int, alpha: Float): Int = DialogUtils.withAlpha(color, alpha)

    @JvmStatic
    fun newBezInterpolator(): Interpolator = DialogUtils.newBezInterpolator()

    /**
     * The gentle "ease" curve: quick start, long soft stop.
     */
    @JvmStatic
    fun newCmEaseInterpolator(): Interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)

    /**
     * Fully qualified so the call reaches the package-level function rather than recursing into
     * this member.
     */
    @JvmStatic
    fun intToBoolean(value: Int): Boolean = com.zennomex.util.intToBoolean(value)

    @JvmStatic
    fun logFlag(value: Boolean): Int = booleanToInt(value)

    @JvmStatic
    fun dismissDialog(fragment: DialogFragment?) = dismissSafely(fragment)
}
