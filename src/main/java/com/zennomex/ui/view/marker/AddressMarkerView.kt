/*
 * Shows a map marker in one of four modes: address text, favorite with a category icon, blocked
 * icon, or progress. Each show method toggles the visibility of the children it touches. The right
 * arrow is changed only by showFavorite, so it keeps its last state in the other modes.
 * showAddresses also picks a size and top margin for the main text. On API 21 and later the marker
 * gets elevation and a custom outline for its shadow, and touches on the view itself are never
 * consumed.
 */
package com.zennomex.ui.view.marker

import android.content.Context
import android.graphics.Outline
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.zennomex.entity.AddressCategory
import com.zennomex.navigation.ConvexPath
import com.zennomex.ui.Dimens
import com.zennomex.util.changeVisibilityIfNeed
import pro.taxi777.Taxi777.R

class AddressMarkerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Text sizes in pixels, read once in init. The apply methods pass them with COMPLEX_UNIT_PX so
     * they are not scaled a second time.
     */
    private var largeTextSize: Float = 0f
    private var smallTextSize: Float = 0f
    private var oneLineTextSize: Float = 0f

    /**
     * Top margins in whole pixels for the main text, one for each of the three text layouts.
     */
    private var largeTopMargin: Int = 0
    private var smallTopMargin: Int = 0
    private var oneLineTopMargin: Int = 0

    /**
     * Icon edge lengths in pixels: the large size is used by showBlockIcon and the small size by
     * showFavorite.
     */
    private var largeIconSize: Int = 0
    private var smallIconSize: Int = 0

    private val backgroundView: View
    private val mainText: TextView
    private val text: TextView
    private val markerText: TextView
    private val progressView: MarkerProgressView
    private val icon: ImageView
    private val rightArrow: ImageView

    init {
        inflate(context, R.layout.layout_address_marker, this)
        context.resources.run {
            largeTextSize = getDimension(R.dimen.marker_large_main_text_size)
            smallTextSize = getDimension(R.dimen.marker_small_main_text_size)
            oneLineTextSize = getDimension(R.dimen.marker_one_line_main_text_size)

            largeTopMargin = getDimensionPixelSize(R.dimen.marker_large_main_text_top_margin)
            smallTopMargin = getDimensionPixelSize(R.dimen.marker_small_main_text_top_margin)
            oneLineTopMargin = getDimensionPixelSize(R.dimen.marker_one_line_main_text_top_margin)

            largeIconSize = getDimensionPixelSize(R.dimen.large_marker_icon_size)
            smallIconSize = getDimensionPixelSize(R.dimen.small_marker_icon_size)
        }

        backgroundView = findViewById(R.id.background_view)
        mainText = findViewById(R.id.main_text)
        text = findViewById(R.id.text)
        markerText = findViewById(R.id.marker_text)
        progressView = findViewById(R.id.progress_view)
        icon = findViewById(R.id.icon)
        rightArrow = findViewById(R.id.right_arrow)

        // Every child except the right arrow starts hidden until a show method runs.
        backgroundView.changeVisibilityIfNeed(false)
        mainText.changeVisibilityIfNeed(false)
        text.changeVisibilityIfNeed(false)
        markerText.changeVisibilityIfNeed(false)
        progressView.changeVisibilityIfNeed(false)
        icon.changeVisibilityIfNeed(false)

        // Outline, ViewOutlineProvider and view outlines only exist from API 21, so older devices
        // get no custom shadow shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyOutline()
        }
    }

    /**
     * Changes the shared layout params object in place; requestLayout then applies both the new
     * margin and the new text size.
     */
    private fun applyLargeLayout() {
        val params = mainText.layoutParams as ViewGroup.MarginLayoutParams
        mainText.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
            params.topMargin = largeTopMargin
            requestLayout()
        }
    }

    /**
     * One-line variant, used when there is a main text but no secondary text.
     */
    private fun applyOneLineLayout() {
        val params = mainText.layoutParams as ViewGroup.MarginLayoutParams
        mainText.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, oneLineTextSize)
            params.topMargin = oneLineTopMargin
            requestLayout()
        }
    }

    /**
     * Small variant, used when a main text longer than two characters sits above a secondary text.
     */
    private fun applySmallLayout() {
        val params = mainText.layoutParams as ViewGroup.MarginLayoutParams
        mainText.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
            params.topMargin = smallTopMargin
            requestLayout()
        }
    }

    private fun applyOutline() {
        val leftCrningRadius = context.resources.getDimension(R.dimen.address_marker_left_corners_radius)
        val rightCrningRadius = context.resources.getDimension(R.dimen.address_marker_right_corners_radius)
        val provider = RoundedOutlineProvider(leftCrningRadius, rightCrningRadius)
        // The Dimens.SPACING_6DP value is used as the elevation, which casts the shadow shaped by
        // the provider.
        val padding = Dimens.SPACING_6DP
        ViewCompat.setElevation(this, padding)
        outlineProvider = provider
    }

    /**
     * Blocked mode: background, marker text and a large block icon; the main and secondary texts
     * and the progress view are hidden.
     */
    fun showBlockIcon() {
        backgroundView.changeVisibilityIfNeed(true)
        mainText.changeVisibilityIfNeed(false)
        text.changeVisibilityIfNeed(false)
        markerText.changeVisibilityIfNeed(true)
        progressView.changeVisibilityIfNeed(false)
        icon.changeVisibilityIfNeed(true)

        // The size is written directly into the icon's existing layout params.
        icon.layoutParams.height = largeIconSize
        icon.layoutParams.width = largeIconSize
        icon.setImageResource(R.drawable.ic_block)
    }

    /**
     * Favorite mode: the title goes into the marker text, the background switches to the "to"
     * drawable, and a small icon is chosen by category.
     */
    fun showFavorite(title: String?, favoriteAddressSpec: AddressCategory, rightArrowVisible: Boolean) {
        markerText.text = title
        backgroundView.setBackgroundResource(R.drawable.bg_marker_content_to)
        backgroundView.changeVisibilityIfNeed(true)
        mainText.changeVisibilityIfNeed(false)
        text.changeVisibilityIfNeed(false)
        markerText.changeVisibilityIfNeed(true)

        icon.layoutParams.height = smallIconSize
        icon.layoutParams.width = smallIconSize
        when (favoriteAddressSpec) {
            AddressCategory.JOB -> icon.setImageResource(R.drawable.ic_job)
            AddressCategory.HOME -> icon.setImageResource(R.drawable.ic_home)
            AddressCategory.FAVORITE -> icon.setImageResource(R.drawable.ic_favorite)
            AddressCategory.NOT_SPECIFIED -> icon.setImageResource(R.drawable.ic_flag)
            // A last address keeps the icon it had.
            AddressCategory.LAST_ADDRESS -> Unit
        }
        // SRC_IN paints every opaque pixel white. The filter stays on the ImageView, so icons set
        // later, such as the block icon, are tinted as well.
        icon.setColorFilter(ContextCompat.getColor(icon.context, R.color.white), PorterDuff.Mode.SRC_IN)
        icon.changeVisibilityIfNeed(true)
        progressView.changeVisibilityIfNeed(false)
        rightArrow.changeVisibilityIfNeed(rightArrowVisible)
    }

    /**
     * Picks the text layout. With a null main text, the large layout is used. With a main text but
     * no secondary text, the one-line layout is used. With both texts, the large layout is used
     * when the main text is at most 2 characters, and the small layout otherwise. For example,
     * "12" with a street gives large, and "Main St" with a street gives small.
     */
    fun showAddresses(mainTextValue: String?, textValue: String?, markerTextValue: String?) {
        if (mainTextValue == null) {
            applyLargeLayout()
        } else if (textValue == null) {
            applyOneLineLayout()
        } else {
            if (mainTextValue.length > 2) {
                applySmallLayout()
            } else {
                applyLargeLayout()
            }
        }
        // Null values leave the matching TextView empty, but that view is still made visible
        // below.
        mainText.text = mainTextValue
        text.text = textValue
        markerText.text = markerTextValue
        backgroundView.setBackgroundResource(R.drawable.bg_marker_content_from)
        backgroundView.changeVisibilityIfNeed(true)
        mainText.changeVisibilityIfNeed(true)
        text.changeVisibilityIfNeed(true)
        markerText.changeVisibilityIfNeed(true)
        icon.changeVisibilityIfNeed(false)
        progressView.changeVisibilityIfNeed(false)
    }

    /**
     * Progress mode shows the spinner next to the marker text and keeps whatever background was
     * set last.
     */
    fun showProgress() {
        backgroundView.changeVisibilityIfNeed(true)
        mainText.changeVisibilityIfNeed(false)
        text.changeVisibilityIfNeed(false)
        markerText.changeVisibilityIfNeed(true)
        progressView.changeVisibilityIfNeed(true)
        icon.changeVisibilityIfNeed(false)
    }

    // The marker never consumes touches itself
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Builds the shadow outline: a straight top edge, right corners rounded with rightRadius, and
     * a left end drawn as an arc of the oval from 0 to 2 * leftRadius.
     */
    private class RoundedOutlineProvider(
        private val leftRadius: Float,
        private val rightRadius: Float
    ) : ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            val width = view.width.toFloat()
            val height = view.height.toFloat()

            val path = ConvexPath().apply {
                moveTo(leftRadius, 0f)
                lineTo(width - rightRadius, 0f)
                // Top-right corner. For example, with width 200 and right radius 8, the arc sits
                // in the box x 184..200, y 0..16 and sweeps from -90° to 0°.
                arcTo(width - 2 * rightRadius, 0f, width, 2 * rightRadius, -90f, 90f, false)
                lineTo(width, height - rightRadius)
                arcTo(width - 2 * rightRadius, height - 2 * rightRadius, width, height, 0f, 90f, false)
                lineTo(leftRadius, height)
                // Sweeps 180° from the bottom of the left oval to its top, closing the shape back
                // at (leftRadius, 0).
                arcTo(0f, 0f, 2 * leftRadius, 2 * leftRadius, 90f, 180f, false)
            }

            // An outline alpha of 0.4 lightens the shadow the view casts.
            outline.setAlpha(0.4f)
            outline.setConvexPath(path)
        }
    }

}
