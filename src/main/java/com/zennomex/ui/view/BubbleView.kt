package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.zennomex.navigation.AnimationListenerAdapter
import pro.taxi777.Taxi777.R

class BubbleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private val showAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_message_bubble)
    private val hideAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down_message_bubble)
    private val maxCount = context.resources.getInteger(R.integer.max_unread_messages_count)

    init {
        includeFontPadding = false
        gravity = Gravity.CENTER
    }

    /**
     * The listener is replaced on every call, so when calls overlap only the latest count is
     * written once the show animation ends; the hide animation then plays.
     */
    fun setCount(count: Int) {
        startAnimation(showAnimation)

        showAnimation.setAnimationListener(object : AnimationListenerAdapter() {

            override fun onAnimationEnd(animation: Animation) {
                // The shown count is capped at the configured maximum
                this@BubbleView.text = when {
                    // A count at or above the maximum shows the maximum: with a maximum of 9, a
                    // count of 12 shows "9".
                    count >= maxCount -> maxCount.toString()
                    else -> count.toString()
                }
                startAnimation(hideAnimation)
            }

        })
    }
}
