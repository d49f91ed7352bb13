package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.zennomex.util.changeVisibilityIfNeed
import pro.taxi777.Taxi777.R

class CmBsActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var unreadCount: Int = 0
    private var shimmering = false
    private var expanded: Boolean = true

    private lateinit var badgeView: TextView
    private lateinit var labelView: TextView
    private lateinit var iconView: ImageView
    private lateinit var shimmerLayout: CustomShimmerLayout

    init {
        inflate(context, R.layout.bs_action_button_layout, this)
        badgeView = findViewById(R.id.bs_action_button_badge)
        labelView = findViewById(R.id.bs_action_button_label)
        iconView = findViewById(R.id.bs_action_button_icon)
        shimmerLayout = findViewById(R.id.bs_action_button_shimmer)

        // Attribute indices follow R.styleable.CmBsActionButton: 0 icon, 1 expanded, 2 label, 3
        // unread count. These setters run only after the views are found, because they write to
        // the lateinit views.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CmBsActionButton)

        setUnreadMessagesCount(attributes.getInt(3, 0))
        // Without the attribute, the button starts collapsed, so the label is hidden.
        setExpanded(attributes.getBoolean(1, false))
        setLeftDrawable(attributes.getResourceId(0, 0))
        setText(attributes.getString(2))

        attributes.recycle()
    }

    private fun setLeftDrawable(@DrawableRes resId: Int) {
        iconView.setBackgroundResource(resId)
    }

    private fun setText(text: String?) {
        labelView.text = text
    }

    /**
     * The shimmering flag lets setExpanded restore a running shimmer.
     */
    fun startShimmer() {
        shimmerLayout.startShimmer()
        shimmering = true
    }

    fun stopShimmer() {
        shimmerLayout.stopShimmer()
        shimmering = false
    }

    fun setExpanded(value: Boolean) {
        // A running shimmer is paused while the label visibility changes and resumed afterwards. A
        // stopped shimmer stays stopped.
        if (shimmering) {
            shimmerLayout.stopShimmer()
        }

        expanded = value
        labelView.changeVisibilityIfNeed(expanded)

        if (shimmering) {
            shimmerLayout.startShimmer()
        }
    }

    fun setUnreadMessagesCount(value: Int) {
        unreadCount = value
        badgeView.text = value.toString()
        // The badge is hidden only for exactly 0. A negative count is shown as text.
        badgeView.changeVisibilityIfNeed(unreadCount != 0)
    }
}
