package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.zennomex.util.tintProgressBar
import pro.taxi777.Taxi777.R

class CmProgressBar @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.CmProgressBarStyle
    ) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        // Applied on every construction, after the style attribute has been processed by the
        // superclass.
        tintProgressBar(R.color.main_primary_color)
    }
}
