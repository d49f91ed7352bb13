/*
 * Builds a map marker from an inflated layout and switches it between pin-only, blocked, progress
 * and two-text modes by toggling which children are visible. Each show method sets the visibility
 * of the same six children. The foreground image is a separate overlay that only showForeground
 * and clearForeground touch. showTexts picks one of three main-text styles from which strings are
 * present, then applies that style's size and top margin. setColors feeds colors to the
 * background, the pin and the MarkerProgressView child.
 */
package com.zennomex.ui.view.marker

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.zennomex.ui.Dimens
import com.zennomex.util.changeVisibilityIfNeed
import pro.taxi777.Taxi777.R

class MarkerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Text sizes and top margins in px, one pair per text style, resolved once in init and
     * selected by applyTextStyle.
     */
    private var largeTextSize = 0f
    private var smallTextSize = 0f
    private var oneLineTextSize = 0f

    private var largeTextTopMargin = 0
    private var smallTextTopMargin = 0
    private var oneLineTextTopMargin = 0

    private val backgroundView: View
    private val mainTextView: TextView
    private val textView: TextView
    private val progressView: MarkerProgressView
    private val blockImage: ImageView
    private val pinImage: ImageView
    private val foregroundImage: ImageView

    init {
        // Inflates with this view as parent, so the lookups below find the inflated children.
        View.inflate(context, R.layout.layout_marker, this)

        with(context.resources) {
            largeTextSize = getDimension(R.dimen.marker_large_main_text_size)
            smallTextSize = getDimension(R.dimen.marker_small_main_text_size)
            oneLineTextSize = getDimension(R.dimen.marker_one_line_main_text_size)

            largeTextTopMargin = getDimensionPixelSize(R.dimen.marker_large_main_text_top_margin)
            smallTextTopMargin = getDimensionPixelSize(R.dimen.marker_small_main_text_top_margin)
            oneLineTextTopMargin = getDimensionPixelSize(R.dimen.marker_one_line_main_text_top_margin)
        }

        val contentLayout = findViewById<ViewGroup>(R.id.marker_content)
        // Only DISAPPEARING is turned off, so views hidden by a show method vanish at once while
        // appearing and layout-change transitions still animate.
        contentLayout.layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.DISAPPEARING)
        }

        backgroundView = findViewById(R.id.background_view)
        mainTextView = findViewById(R.id.main_text)
        textView = findViewById(R.id.text)
        progressView = findViewById(R.id.progress_view)
        blockImage = findViewById(R.id.block_image)
        pinImage = findViewById(R.id.pin_image)
        foregroundImage = findViewById(R.id.foreground_image)

        // Every child starts hidden, so nothing shows until a show method runs.
        backgroundView.changeVisibilityIfNeed(false)
        mainTextView.changeVisibilityIfNeed(false)
        textView.changeVisibilityIfNeed(false)
        progressView.changeVisibilityIfNeed(false)
        blockImage.changeVisibilityIfNeed(false)
        pinImage.changeVisibilityIfNeed(false)
        foregroundImage.changeVisibilityIfNeed(false)

        // Elevation and outline providers need API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupOutline()
        }
    }

    private fun setupOutline() = ViewCompat.setElevation(this, Dimens.SPACING_6DP).also {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.alpha = 0.4f
                // Uses the width for both sides, so the shadow is a circle as wide as the view and
                // anchored at its top, whatever the height; alpha 0.4 lightens it.
                outline.setOval(0, 0, view.width, view.width)
            }
        }
    }

    /**
     * Precondition: main_text must have MarginLayoutParams or the cast throws; any state other
     * than 0, 1 or 2 throws IllegalArgumentException.
     */
    private fun applyTextStyle(state: Int) {
        val params = mainTextView.layoutParams as ViewGroup.MarginLayoutParams
        val mainTextTopMargin: Int
        val mainTextSize: Float

        // 0 — мелкий текст, 1 — крупный текст, 2 — текст в одну строку
        when (state) {
            1 -> {
                mainTextSize = largeTextSize
                mainTextTopMargin = largeTextTopMargin
            }
            2 -> {
                mainTextSize = oneLineTextSize
                mainTextTopMargin = oneLineTextTopMargin
            }
            0 -> {
                mainTextSize = smallTextSize
                mainTextTopMargin = smallTextTopMargin
            }
            else -> {
                throw IllegalArgumentException("Unsupported marker state: $state")
            }
        }
        // getDimension already returns px, hence COMPLEX_UNIT_PX.
        mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize)
        params.topMargin = mainTextTopMargin
        // The params object is edited in place, which does not itself trigger layout, so
        // requestLayout applies the new margin.
        mainTextView.requestLayout()
    }

    /** Очищаем изображение-оверлей, не показываем его */
    fun clearForeground() {
        foregroundImage.changeVisibilityIfNeed(false)
        // Resource 0 removes the background.
        foregroundImage.setBackgroundResource(0)
        foregroundImage.setImageResource(0)
    }

    fun showBlock() {
        backgroundView.changeVisibilityIfNeed(true)
        mainTextView.changeVisibilityIfNeed(false)
        textView.changeVisibilityIfNeed(false)
        progressView.changeVisibilityIfNeed(false)
        blockImage.changeVisibilityIfNeed(true)
        pinImage.changeVisibilityIfNeed(false)
    }

    /** Установить элемент-оверлей */
    fun showForeground(backgroundRes: Int, imageRes: Int) {
        foregroundImage.setBackgroundResource(backgroundRes)
        foregroundImage.setImageResource(imageRes)
        foregroundImage.changeVisibilityIfNeed(true)
    }

    /**
     * No plate gives style 1, a plate without text gives 2, and both give 1 if the plate is
     * shorter than 2 chars, else 0; for example plate "7" with text "Ok" gives 1, and "A123" with
     * null text gives 2.
     */
    fun showTexts(plate: String?, text: String?) {
        if (plate == null) {
            applyTextStyle(1)
        } else if (text == null) {
            applyTextStyle(2)
        } else {
            if (plate.length < 2) {
                applyTextStyle(1)
            } else {
                applyTextStyle(0)
            }
        }

        // Null strings are set too, and TextView shows them as empty.
        mainTextView.text = plate
        textView.text = text
        backgroundView.changeVisibilityIfNeed(true)
        mainTextView.changeVisibilityIfNeed(true)
        textView.changeVisibilityIfNeed(true)
        progressView.changeVisibilityIfNeed(false)
        blockImage.changeVisibilityIfNeed(false)
        pinImage.changeVisibilityIfNeed(false)
    }

    /**
     * The pin reuses backgroundRes; the last two arguments are color resource IDs resolved here
     * before reaching the progress view.
     */
    fun setColors(backgroundRes: Int, mainColorRes: Int, additionalColorRes: Int) {
        backgroundView.setBackgroundResource(backgroundRes)
        pinImage.setBackgroundResource(backgroundRes)
        progressView.setMainColor(ContextCompat.getColor(getContext(), mainColorRes))
        progressView.setAdditionalColor(ContextCompat.getColor(getContext(), additionalColorRes))
    }

    /** Отображать только ПИН */
    fun showPin() {
        backgroundView.changeVisibilityIfNeed(false)
        mainTextView.changeVisibilityIfNeed(false)
        textView.changeVisibilityIfNeed(false)
        progressView.changeVisibilityIfNeed(false)
        blockImage.changeVisibilityIfNeed(false)
        pinImage.changeVisibilityIfNeed(true)
    }

    /**
     * If the visibility change reaches MarkerProgressView's setVisibility, it starts the loop when
     * shown while attached and ends it when hidden.
     */
    fun showProgress() {
        backgroundView.changeVisibilityIfNeed(true)
        mainTextView.changeVisibilityIfNeed(false)
        textView.changeVisibilityIfNeed(false)
        progressView.changeVisibilityIfNeed(true)
        blockImage.changeVisibilityIfNeed(false)
        pinImage.changeVisibilityIfNeed(false)
    }

}
