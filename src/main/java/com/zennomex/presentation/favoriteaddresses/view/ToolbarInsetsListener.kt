/*
 * Pushes the toolbar down by the top system window inset, by setting it as the toolbar's top
 * margin, and then returns the insets with the system window part consumed.
 */
package com.zennomex.presentation.favoriteaddresses.view

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

internal class ToolbarInsetsListener(
    private val toolbar: Toolbar
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.systemWindowInsetTop
        toolbar.layoutParams = params
        return insets.consumeSystemWindowInsets()
    }
}
