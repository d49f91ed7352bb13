/*
 * Sets a Toolbar as the support action bar with an optional back arrow, and tints toolbar icons.
 * The Fragment variants forward to their activity and do nothing when it is absent.
 */
@file:JvmName("ToolbarKt")

package com.zennomex.util

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import pro.taxi777.Taxi777.R

fun Activity.attachToolbar(toolbar: Toolbar, backNavigation: Boolean = true) {
    // The cast throws ClassCastException unless the activity is an AppCompatActivity.
    val activity = this as AppCompatActivity
    activity.setSupportActionBar(toolbar)
    if (backNavigation) {
        activity.supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_back_light)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }
}

fun Fragment.attachToolbar(toolbar: Toolbar, backNavigation: Boolean = true) {
    activity?.attachToolbar(toolbar, backNavigation)
}

fun Fragment.attachToolbarWithEmptyTitle(toolbar: Toolbar, backNavigation: Boolean = true) {
    toolbar.title = ""
    attachToolbar(toolbar, backNavigation)
}

fun Toolbar.tintToolbarIcons(@ColorRes colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)

    // Tint menu icons
    val menu = menu
    val size = menu.size()
    for (i in 0 until size) {
        val item = menu.getItem(i)
        // Items without an icon are skipped; mutate gives the wrapped drawable its own state, so
        // the tint does not carry over to other users of the same icon.
        val drawable = item.icon ?: continue
        val wrapped = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapped.mutate(), color)
        menu.getItem(i).icon = wrapped
    }

    // Tint navigation icon
    navigationIcon?.also {
        it.tintDrawable(context, colorRes)
    }
}
