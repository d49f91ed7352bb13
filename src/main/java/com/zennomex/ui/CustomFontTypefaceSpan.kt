/*
 * Span that swaps in a given typeface both when text is drawn and when it is measured, so the
 * measured width matches what is painted.
 */
package com.zennomex.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

internal class CustomFontTypefaceSpan(private val newTypeface: Typeface) : TypefaceSpan("") {

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, newTypeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, newTypeface)
    }

    /**
     * Fakes bold and italic styles that the previous typeface had but the new one lacks.
     */
    private fun applyTypeface(paint: Paint, typeface: Typeface) {
        // A paint with no typeface counts as plain style, so nothing is faked.
        val oldTypefaceStyle = paint.typeface?.style ?: 0
        val typefaceStyle = typeface.style
        // Keeps the style bits the old typeface had and the new one lacks. For example, old
        // BOLD_ITALIC (3) and new NORMAL (0) give 3, which turns on both fake bold and the skew.
        val toTurnOn = oldTypefaceStyle and typefaceStyle.inv()

        if (toTurnOn and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (toTurnOn and Typeface.ITALIC != 0) {
            paint.textSkewX = SKEW_X
        }

        paint.typeface = typeface
    }

    companion object {
        private const val SKEW_X = -0.25f
    }
}
