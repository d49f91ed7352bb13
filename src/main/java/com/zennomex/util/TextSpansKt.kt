/*
 * Attaches a span to the first occurrence of a substring and returns the same SpannableString for
 * chaining. If the substring is absent, nothing is attached.
 */
package com.zennomex.util

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import com.zennomex.ui.view.CenteredImageSpan
import com.zennomex.navigation.DebouncedClickableSpan

fun SpannableString.replaceTextWithImage(text: String, drawable: Drawable?, verticalAlignment: Int): Spannable {
    if (drawable != null) {
        val imageSpan = CenteredImageSpan(drawable, verticalAlignment)
        // The match here ignores case, unlike makeTextClickable, and a null drawable leaves the
        // text unchanged.
        val start = indexOf(text, ignoreCase = true)
        if (start >= 0) setSpan(imageSpan, start, start + text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return this
}

fun SpannableString.makeTextClickable(text: String, onClick: () -> Unit): Spannable {
    val spanner = DebouncedClickableSpan(onClick)
    val start = indexOf(text)
    if (start >= 0) setSpan(spanner, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
