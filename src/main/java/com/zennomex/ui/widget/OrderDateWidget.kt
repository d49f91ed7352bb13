package com.zennomex.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import pro.taxi777.Taxi777.R

class OrderDateWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val iconView: ImageView
    private val labelView: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_order_date, this, true)

        iconView = view.findViewById(R.id.date_icon)
        labelView = view.findViewById(R.id.date_label)
        showScheduledState()
    }

    fun startShakeAnimation() {
        // The animation is loaded anew on every call and runs on the whole widget, not just the
        // icon.
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
        startAnimation(shakeAnimation)
    }

    fun showScheduledState() {
        iconView.setImageResource(R.drawable.ic_calendar_with_clock)
        labelView.text = resources.getString(R.string.scheduled_now)
    }

    fun showDeleteState() {
        iconView.setImageResource(R.drawable.ic_exit)
        labelView.text = resources.getString(R.string.delete)
    }

    fun setDateState(formattedDate: String) {
        iconView.setImageResource(R.drawable.ic_calendar_with_event)
        labelView.text = formattedDate
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        iconView.isEnabled = enabled
        labelView.isEnabled = enabled

        if (enabled) {
            // A null tint list drops the grey applied while disabled, so the drawable shows its
            // own colors again.
            ImageViewCompat.setImageTintList(iconView, null)
        } else {
            ImageViewCompat.setImageTintList(
                iconView,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_blue_grey))
            )
        }
    }
}
