/*
 * Tints both the determinate and indeterminate drawables of a ProgressBar with a color resource
 * using SRC_IN, calling mutate() first so other views sharing the drawable keep their color.
 */
@file:JvmName("ProgressBarTintKt")

package com.zennomex.util

import android.graphics.PorterDuff
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun ProgressBar.tintProgressBar(@ColorRes color: Int) {
    progressDrawable?.mutate()?.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    indeterminateDrawable?.mutate()?.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
}
