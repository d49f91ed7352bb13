/*
 * Renders a clickable, focusable button made of an icon and a label inflated from
 * widget_auth_button into this ConstraintLayout. Icon, text and text color come from XML
 * attributes at construction. Afterwards only the text can be changed, and disabling the button
 * fades the whole view to half opacity.
 */
package com.zennomex.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pro.taxi777.Taxi777.R

class AuthButtonWidget @JvmOverloads constructor(
    context: Context,
    attrsSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrsSet, defStyleAttr) {

    private val iconView: ImageView
    private val textView: TextView

    init {
        isFocusable = true
        isClickable = true

        val view = LayoutInflater.from(context).inflate(R.layout.widget_auth_button, this, true)

        iconView = view.findViewById(R.id.auth_widget_icon)
        textView = view.findViewById(R.id.auth_widget_text)

        setBackgroundResource(R.drawable.bg_auth_button_widget)

        // Attributes are read only when the view is built from XML; a view created in code keeps
        // whatever the inflated layout shows.
        attrsSet?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.AuthButtonWidget)
            try {
                with(array) {
                    // Indices follow R.styleable.AuthButtonWidget: 0 icon, 1 text, 2 text color
                    // (black when unset).
                    iconView.setImageDrawable(getDrawable(0))
                    textView.text = getString(1)
                    textView.setTextColor(
                        getColor(
                            2,
                            Color.BLACK
                        )
                    )
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                array.recycle()
            }
        }
    }

    fun setText(text: String) {
        textView.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1.0f else 0.5f
    }
}
