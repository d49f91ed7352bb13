package com.zennomex.ui.view.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.zennomex.ui.view.DispatchKeyListener
import pro.taxi777.Taxi777.R

/**
 * Field for one digit of a confirmation code. Each key press is reported, before the field handles
 * it, to the dispatch key listener; the error state shows the text in the error colour.
 */
class CodeDigitEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var dispatchKeyListener: DispatchKeyListener? = null
    private val normalTextColors = textColors

    fun setDispatchKeyListener(listener: DispatchKeyListener?) {
        dispatchKeyListener = listener
    }

    fun setErrorState(hasError: Boolean) {
        if (hasError) {
            setTextColor(ContextCompat.getColor(context, R.color.code_digit_error_color))
        } else {
            setTextColor(normalTextColors)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            dispatchKeyListener?.onValueChanged(event.keyCode)
        }
        return super.dispatchKeyEvent(event)
    }
}
