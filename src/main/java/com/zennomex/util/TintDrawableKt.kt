/*
 * Tints a drawable with a color value or a color resource by wrapping it with DrawableCompat. The
 * returned object is the wrapper, which may not be the receiver.
 */
@file:JvmName("TintDrawableKt")

package com.zennomex.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.tintDrawable(@ColorInt color: Int, mutate: Boolean = true): Drawable =
    DrawableCompat.wrap(this).apply {
        DrawableCompat.setTint(when {
            // Mutating by default keeps the tint from reaching other drawables that share the same
            // constant state.
            mutate -> mutate()
            else -> this
        }, color)
    }

fun Drawable.tintDrawable(context: Context, @ColorRes colorRes: Int, mutate: Boolean = true): Drawable =
    DrawableCompat.wrap(this).apply {
        DrawableCompat.setTint(when {
            mutate -> mutate()
            else -> this
        }, ContextCompat.getColor(context, colorRes))
    }
