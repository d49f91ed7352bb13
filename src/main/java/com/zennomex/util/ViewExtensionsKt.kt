/*
 * Standalone extensions for views, text views, fragment transactions, Uri builders, a map
 * visibility check and small conversions. They keep no state between calls. animatedChangeText
 * loads its animations through ResourceProvider, and the transition helpers take their slide
 * animations from R.anim.
 */
@file:JvmName("ViewExtensionsKt")

package com.zennomex.util

import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zennomex.map.MapProjector
import com.zennomex.navigation.DebouncedClickListener
import com.google.android.material.appbar.CollapsingToolbarLayout
import io.reactivex.disposables.Disposable
import pro.taxi777.Taxi777.R

/**
 * Puts the pair only when value is non-null and returns that value, so a null leaves the map
 * untouched and returns null.
 */
inline fun <K, V> MutableMap<K, V>.addIfValueNonNull(key: K, value: V?): V? = value?.also {
    this[key] = it
}

/**
 * Плавно меняет текст: скрывает текущий анимацией [fadeOutAnimRes],
 * затем выставляет [text] и показывает его анимацией [fadeInAnimRes].
 */
inline fun TextView.animatedChangeText(
    text: String?,
    resourceUtils: ResourceProvider,
    @AnimRes fadeOutAnimRes: Int = R.anim.fade_out,
    @AnimRes fadeInAnimRes: Int = R.anim.fade_in
) {
    val fadeOut = resourceUtils.loadAnimation(fadeOutAnimRes)
    val fadeIn = resourceUtils.loadAnimation(fadeInAnimRes)

    fadeOut.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) = Unit
        override fun onAnimationStart(p0: Animation?) = Unit

        // The text is swapped only after the fade-out ends, so the old text is fully hidden before
        // the new one fades in.
        override fun onAnimationEnd(p0: Animation?) {
            setText(text)
            startAnimation(fadeIn)
        }
    })

    startAnimation(fadeOut)
}

/**
 * Null or blank values are skipped; either way the builder is returned for chaining.
 */
fun Uri.Builder.appendQueryParameterSafe(key: String, value: String?) =
    if (value.isNullOrBlank()) this
    else appendQueryParameter(key, value)


val View.isVisible: Boolean get() = visibility == View.VISIBLE

/**
 * Assigns visibility only when it differs; hidden means GONE, so the view also stops taking layout
 * space.
 */
fun View.changeVisibilityIfNeed(visible: Boolean) {
    if (visible) {
        if (visibility != View.VISIBLE) visibility = View.VISIBLE
    } else {
        if (visibility != View.GONE) visibility = View.GONE
    }
}

/**
 * viewRect is a buffer supplied by the caller and filled with the view's on-screen rectangle,
 * matched against the raw screen coordinates of the event. An invisible view returns false without
 * touching the rect.
 */
inline fun View.canInterceptMotionEvent(viewRect: Rect, event: MotionEvent): Boolean =
    isVisible && run {
        getGlobalVisibleRect(viewRect)
        viewRect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

// Видимая область есть, если хотя бы один её угол не лежит в точке (0, 0)
fun hasVisibleRegion(mapProjector: MapProjector?) = mapProjector?.let {
    // A null projector, or one whose projection throws, counts as having no visible region.
    val visibleRegion = try {
        it.projection
    } catch (e: Exception) {
        return@let false
    }
    run {
        val nearLeft = visibleRegion.nearLeft
        if (!MapHelper.areCoordinatesEqual(nearLeft.latitude, 0.0, nearLeft.longitude, 0.0)) return@run true
        val nearRight = visibleRegion.nearRight
        if (!MapHelper.areCoordinatesEqual(nearRight.latitude, 0.0, nearRight.longitude, 0.0)) return@run true
        val farLeft = visibleRegion.farLeft
        if (!MapHelper.areCoordinatesEqual(farLeft.latitude, 0.0, farLeft.longitude, 0.0)) return@run true
        val farRight = visibleRegion.farRight
        return@run !MapHelper.areCoordinatesEqual(farRight.latitude, 0.0, farRight.longitude, 0.0)
    }
} ?: false

inline fun View.setOnSingleClickListener(crossinline onSingleClick: () -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {

        override fun onDebouncedClick(v: View) {
            onSingleClick()
        }
    })
}

fun <T> MutableList<T>.clearAddAll(list: List<T>) {
    clear()
    addAll(list)
}

/**
 * The arguments are enter, exit, pop enter and pop exit: the new fragment slides in from the right
 * while the old one leaves to the left, and back navigation reverses this. A null transaction is
 * ignored.
 */
inline fun FragmentTransaction?.applyHorizontalSlideTransition() {
    this?.setCustomAnimations(
        R.anim.slide_enter_from_right,
        R.anim.slide_exit_to_left,
        R.anim.slide_enter_from_left,
        R.anim.slide_exit_to_right
    )
}

/**
 * A zero id means no animation, so only the entering fragment rises from the bottom and, on back,
 * drops out to the bottom.
 */
inline fun FragmentTransaction?.applyBottomSlideTransition() {
    this?.setCustomAnimations(
        R.anim.slide_enter_from_bottom,
        0,
        0,
        R.anim.slide_exit_to_bottom
    )
}

fun Fragment.setStatusBarColor(color: Int) {
    // statusBarColor exists from Lollipop on; on older versions, or with no activity or window,
    // nothing happens.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

    activity?.window?.apply { statusBarColor = color }
}

fun TextView.showIfNotBlank(text: String?) {
    if (text.isNullOrBlank()) {
        this.text = null
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

fun disposeSafely(disposable: Disposable?) {
    if (disposable?.isDisposed != true) {
        disposable?.dispose()
    }
}

/**
 * Compares ignoring case but without trimming: "TRUE" gives true, while " true" or "yes" give
 * null.
 */
fun String.toBooleanOrNull() = when {
    equals("true", true) -> true
    equals("false", true) -> false
    else -> null
}

fun Int.toBoolean() = DialogUtils.intToBoolean(this)

fun Int?.toBoolean() = DialogUtils.integerToBoolean(this)

fun Boolean.toInt(): Int {
    DialogUtils.booleanToInt(this)
    return if (this) 1 else 0
}

fun ViewGroup.inflateView(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

fun CollapsingToolbarLayout.setTitleTypeface(typeface: Typeface?) {
    setExpandedTitleTypeface(typeface)
    setCollapsedTitleTypeface(typeface)
}
