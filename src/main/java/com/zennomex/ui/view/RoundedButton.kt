/*
 * Builds a clickable button from a chosen layout with text, an optional image, an optional shimmer
 * and an optional shadow background around its first child. The text color from the inflated
 * layout is stored once, and setEnabled and setProgressState dim or restore the text by changing
 * the alpha of that stored color.
 */
package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import com.zennomex.util.Utils
import com.zennomex.util.DimenUtils
import pro.taxi777.Taxi777.R

class RoundedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    @ColorInt
    private var textColor: Int = 0

    private lateinit var textView: TextView
    /**
     * Nullable because a custom layout may lack these views; calls on them then do nothing.
     */
    private var imageView: ImageView? = null
    private var shimmerLayout: CustomShimmerLayout? = null

    init {
        isFocusable = true
        isClickable = true

        var buttonText: String? = null
        var hasShadow = true

        @LayoutRes var layoutId = R.layout.layout_rounded_button

        if (attrs != null) {
            val attr = context.obtainStyledAttributes(attrs, R.styleable.RoundedButton)

            // Attribute indices: 0 is the text, 1 the layout (default layout_rounded_button) and 2
            // the shadow flag (default true); recycle runs even if reading throws.
            try {
                layoutId = attr.getResourceId(
                    1, R.layout.layout_rounded_button
                )
                buttonText = attr.getString(0)
                hasShadow = attr.getBoolean(2, true)
            } finally {
                attr.recycle()
            }
        }
        inflate(context, layoutId, this)

        if (hasShadow) {
            setBackgroundResource(R.drawable.long_button_shadow)

            // The first child of the inflated layout gets a CONTENT_MARGIN inset on each side,
            // which leaves room for the shadow drawn by the background.
            val contentView = getChildAt(0)
            val lp = contentView.layoutParams as LayoutParams
            lp.leftMargin = CONTENT_MARGIN
            lp.topMargin = CONTENT_MARGIN
            lp.rightMargin = CONTENT_MARGIN
            lp.bottomMargin = CONTENT_MARGIN
            contentView.layoutParams = lp
        }

        textView = findViewById(R.id.button_text)
        textColor = textView.currentTextColor
        textView.text = buttonText

        imageView = findViewById(R.id.button_image)

        shimmerLayout = findViewById(R.id.button_shimmer)
    }

    /**
     * Disabled text is drawn at 60% alpha of the stored color, enabled text at full alpha.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            textView.setTextColor(Utils.withAlpha(textColor, 1.0f))
        } else {
            textView.setTextColor(Utils.withAlpha(textColor, 0.6f))
        }
        super.setEnabled(enabled)
    }

    fun setImageResource(resId: Int) {
        imageView?.setImageResource(resId)
    }

    fun setProgressState(state: Boolean) {
        // Progress blocks clicks and focus without calling setEnabled, so isEnabled stays as it
        // was.
        isClickable = !state
        isFocusable = !state
        if (state) {
            textView.setTextColor(Utils.withAlpha(textColor, 0.6f))
            shimmerLayout?.startShimmer()
        } else {
            textView.setTextColor(Utils.withAlpha(textColor, 1.0f))
            shimmerLayout?.stopShimmer()
        }
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setText(textRes: Int) {
        textView.setText(textRes)
    }

    fun setTextColor(colorRes: Int) {
        textView.setTextColor(colorRes)
    }

    companion object {
        /**
         * 16 dp converted to pixels once, when the companion object is initialized.
         */
        private val CONTENT_MARGIN = DimenUtils.dpToPx(16f)
    }
}
