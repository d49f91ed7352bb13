/*
 * Composite button that inflates a layout into itself and routes background, label, icon and
 * shimmer calls to the inflated children instead of the outer frame. XML attributes can swap the
 * inflated layout and preset the label. The layout must contain button_layout and button_text. The
 * shimmer and image children may be missing, and their setters then do nothing. Enabled and
 * progress states both set the label color alpha to a fixed value, so whichever of setEnabled and
 * setProgressState runs last decides its opacity.
 */
package com.zennomex.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zennomex.util.Utils
import com.zennomex.util.changeVisibilityIfNeed
import pro.taxi777.Taxi777.R

class RoundedButtonWithImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        isFocusable = true
        isClickable = true
    }

    private val layout: View
    private val shimmerLayout: CustomShimmerLayout?
    private val image: ImageView?
    private val text: TextView

    init {
        var layout = R.layout.layout_rounded_button_with_shimmer_and_image
        var helpText: String? = null

        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.RoundedButtonWithImage)
            try {
                // Index 1: custom layout, index 0: button text
                layout = a.getResourceId(1, layout)
                helpText = a.getString(0)
            } finally {
                a.recycle()
            }
        }

        inflate(context, layout, this)
        this.layout = findViewById(R.id.button_layout)
        // The superclass constructor applies an XML background while layout is still unassigned,
        // so it lands on the outer frame; here it is moved to the inner layout.
        background?.let {
            // super is called directly because the override would now clear the inner layout's
            // background instead.
            super.setBackgroundDrawable(null)
            this.layout.background = it
        }
        // Nullable because a custom layout may omit the shimmer and image views.
        this.shimmerLayout = findViewById(R.id.button_shimmer)
        this.image = findViewById(R.id.button_image)
        this.text = findViewById(R.id.button_text)
        helpText?.let {
            text.text = it
        }
    }

    fun setIconResource(@DrawableRes drawableRes: Int) = image?.setImageResource(drawableRes)

    fun setIconVisible(visible: Boolean) = image?.changeVisibilityIfNeed(visible)

    fun setShimmerColorRes(@ColorRes color: Int) =
        shimmerLayout?.setShimmerColor(ContextCompat.getColor(context, color))

    override fun setBackground(background: Drawable?) {
        // layout is declared non-null, but this override runs from the superclass constructor
        // before init assigns it, hence the null check.
        if (layout == null) super.setBackground(background) else layout.background = background
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        if (layout == null) super.setBackgroundDrawable(background) else layout.background = background
    }

    override fun setBackgroundResource(resid: Int) {
        layout.setBackgroundResource(resid)
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            // The alpha is replaced, not scaled, so repeated calls don't compound: 1f restores
            // full opacity and 0.6f dims the label.
            text.setTextColor(Utils.colorWithAlpha(text.currentTextColor, 1f))
        } else {
            text.setTextColor(Utils.colorWithAlpha(text.currentTextColor, 0.6f))
        }
        super.setEnabled(enabled)
    }

    fun setProgressState(inProgress: Boolean) {
        // While in progress the button refuses clicks and focus, but the enabled flag is left
        // unchanged.
        isClickable = !inProgress
        isFocusable = !inProgress
        if (inProgress) {
            text.setTextColor(Utils.colorWithAlpha(text.currentTextColor, 0.6f))
            shimmerLayout?.startShimmerAnimation()
        } else {
            text.setTextColor(Utils.colorWithAlpha(text.currentTextColor, 1f))
            shimmerLayout?.stopShimmerAnimation()
        }
    }

    fun setText(text:String){
        this.text.text = text
    }

    fun setTextVisibility(visible: Boolean) {
        text.changeVisibilityIfNeed(visible)
    }

    fun setText(@StringRes stringId:Int){
            this.text.setText(stringId)
    }
}
