/*
 * Switches all of an EditText's interaction flags together, and places the cursor at the end of
 * its text.
 */
@file:JvmName("EditTextKt")

package com.zennomex.util

import android.text.Selection
import android.widget.EditText

fun EditText.setFocusableAndClickable(focusable: Boolean) {
    isFocusable = focusable
    isFocusableInTouchMode = focusable
    isLongClickable = focusable
    isClickable = focusable
}

fun EditText.setFullTextSelection() {
    Selection.setSelection(text, text.length)
}
