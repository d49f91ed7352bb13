package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pro.taxi777.Taxi777.R

class CmSwipeRefreshLayout (context: Context, attrs: AttributeSet?)
    : SwipeRefreshLayout(context, attrs)
{
    init {
        // The same colour is given three times, so every step of the spinner's colour cycle is the
        // primary colour.
        setColorSchemeResources(R.color.main_primary_color, R.color.main_primary_color, R.color.main_primary_color)
    }
}
