package com.zennomex.util

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.view.animation.Interpolator
import androidx.core.graphics.ColorUtils
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.DialogFragment
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Static helpers shared by screens and data classes: dialog dismissal, 1 / 0 flags, null-safe
 * comparisons and a few drawing helpers.
 */
object DialogUtils {

    @JvmStatic
    fun dismissSafely(fragment: DialogFragment?) = com.zennomex.util.dismissSafely(fragment)

    @JvmStatic
    fun dismissSafely(dialog: Dialog?) = com.zennomex.util.dismissSafely(dialog)

    @JvmStatic
    fun dismissDialog(fragment: DialogFragment?) = dismissSafely(fragment)

    @JvmStatic
    fun dismissDialog(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    @JvmStatic
    fun dismiss(fragment: DialogFragment?) = dismissSafely(fragment)

    @JvmStatic
    fun dismissDialogFragment(fragment: DialogFragment?) = dismissSafely(fragment)

    @JvmStatic
    fun dismissFragmentSafely(fragment: DialogFragment?) = dismissSafely(fragment)

    @JvmStatic
    fun close(fragment: DialogFragment) = dismissSafely(fragment)

    @JvmStatic
    fun closeDialog(fragment: DialogFragment) = dismissSafely(fragment)

    /**
     * Unlike dismiss, cancel also reports to the dialog's cancel listener.
     */
    @JvmStatic
    fun cancel(dialog: DialogInterface?) {
        dialog?.cancel()
    }

    /**
     * False once the activity is finishing or destroyed, when it can no longer start anything.
     */
    @JvmStatic
    fun isActive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun shareText(activity: Activity, text: String, title: String?) = activity.shareText(text, title)

    @JvmStatic
    fun intToBoolean(value: Int): Boolean = com.zennomex.util.intToBoolean(value)

    @JvmStatic
    fun integerToBoolean(value: Int?): Boolean = com.zennomex.util.integerToBoolean(value)

    @JvmStatic
    fun toBoolean(value: Int): Boolean = intToBoolean(value)

    @JvmStatic
    fun isTrue(value: Int): Boolean = intToBoolean(value)

    /**
     * A missing flag counts as false.
     */
    @JvmStatic
    fun orFalse(value: Int?): Boolean = integerToBoolean(value)

    @JvmStatic
    fun booleanToInt(value: Boolean): Int = com.zennomex.util.booleanToInt(value)

    @JvmStatic
    fun toInt(value: Boolean): Int = booleanToInt(value)

    @JvmStatic
    fun checkFlag(value: Boolean): Int = booleanToInt(value)

    @JvmStatic
    fun onBindCardByForm(isActive: Boolean): Int = booleanToInt(isActive)

    /**
     * Server result codes: 1 is success, anything else a failure.
     */
    @JvmStatic
    fun isSuccessfulResult(result: Int): Boolean = result == 1

    @JvmStatic
    fun isSuccess(result: Int): Boolean = isSuccessfulResult(result)

    /**
     * Text that is not a whole number gives null, e.g. "12" gives 12 and "12a" or null give null.
     */
    @JvmStatic
    fun parseInteger(value: String?): Int? = value?.trim()?.toIntOrNull()

    /**
     * The reverse direction, for ids the server sends as numbers: 12 gives "12", null stays null.
     */
    @JvmStatic
    fun parseIntegerOrNull(value: Int?): String? = value?.toString()

    /**
     * True when both are null or both are non-null, whatever the values. Callers compare the
     * values themselves once both are present.
     */
    @JvmStatic
    fun isEqualOrBothNull(first: Any?, second: Any?): Boolean = (first == null) == (second == null)

    @JvmStatic
    fun equalsSafe(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun equalsNullSafe(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun isChanged(old: Any?, new: Any?): Boolean = old != new

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()

    @JvmStatic
    fun isNotNullOrEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()

    /**
     * A null collection gives "", like an empty one.
     */
    @JvmStatic
    fun join(items: Iterable<*>?, separator: String): String = items?.joinToString(separator) ?: ""

    /**
     * Request codes of one permission group, see screenRequestCodes and geoRequestCodes.
     */
    @JvmStatic
    fun containsRequestCode(codes: IntArray, requestCode: Int): Boolean = requestCode in codes

    @JvmStatic
    fun isRequestCodeIn(codes: IntArray, requestCode: Int): Boolean = containsRequestCode(codes, requestCode)

    /**
     * The search radius in metres, as the request's float field.
     */
    @JvmStatic
    fun radiusMeters(radius: Int): Float = radius.toFloat()

    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

    /**
     * Names the device for location failure reports.
     */
    @JvmStatic
    fun getDeviceLocationState(): String =
        "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}"

    /**
     * Replaces the alpha of an ARGB colour; alpha runs from 0 (transparent) to 1 (opaque).
     */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int = ColorUtils.setAlphaComponent(color, toAlpha(alpha))

    /**
     * Symmetric ease-in-out Bezier curve.
     */
    @JvmStatic
    fun newBezInterpolator(): Interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)

    /**
     * The standard fast-out, slow-in curve used by screen transitions.
     */
    @JvmStatic
    fun defaultInterpolator(): Interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)

    @JvmStatic
    fun getDefaultInterpolator(): Interpolator = defaultInterpolator()

    @JvmStatic
    fun interpolator(): Interpolator = defaultInterpolator()

    @JvmStatic
    fun getInterpolator(): Interpolator = defaultInterpolator()
}

/**
 * Alpha from 0..1 to the 0..255 scale of ImageView.imageAlpha and colours; 0.3 gives 77.
 */
fun toAlpha(alpha: Float): Int = (alpha * 255).roundToInt()
