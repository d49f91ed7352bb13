/*
 * Inflates a finished-order layout and wraps it in a transition Scene for the given container. It
 * looks up the screen's views once, exposing some to callers and keeping the donation-area
 * internals private. The donation area has three alternative panels: a stub with loading and error
 * states, a text banner, and a card with a switch. Each show method passes true to one panel's
 * changeVisibilityIfNeed and false to the other two. The greyscale filter and both text colours
 * are resolved once at construction from the container's context.
 */
package com.zennomex.presentation.orderfinished.feedback.layout

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.transition.Scene
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.tintProgressBar
import pro.taxi777.Taxi777.R

class OrderFinishedViews(
    contentView: ViewGroup,
    layoutId: Int
) {

    private val context: Context = contentView.context

    /**
     * Inflated with a null parent, so nothing is attached to contentView here; the view reaches
     * the screen only when layoutHolder is entered.
     */
    private val view = LayoutInflater.from(context).inflate(layoutId, null)

    /**
     * Entering this Scene replaces the children of contentView with the inflated view.
     */
    val layoutHolder = Scene(contentView, view)

    val contentScroll: NestedScrollView = view.findViewById(R.id.content_nested_scroll)
    val titleText: TextView = view.findViewById(R.id.title)
    val dateText: TextView = view.findViewById(R.id.date_text)
    val tariffText: TextView = view.findViewById(R.id.tariff_text)

    val tripPriceLayout: ViewGroup = view.findViewById(R.id.trip_price_layout)
    /**
     * Looked up inside tripPriceLayout rather than the root, scoping the search to that group.
     */
    private val tripPriceLabel: TextView = tripPriceLayout.findViewById(R.id.trip_price_label)
    val tripPriceText: TextView = tripPriceLayout.findViewById(R.id.trip_price_text)
    val tripPriceDetailsIcon: ImageView = tripPriceLayout.findViewById(R.id.trip_price_details_icon)

    val tripBonusLayout: ViewGroup = view.findViewById(R.id.trip_bonus_layout)
    val bonusText: TextView = tripBonusLayout.findViewById(R.id.bonus_text)

    val donationCardContainer: ViewGroup = view.findViewById(R.id.donation_card_container)

    private val donationCardStub: ViewGroup = view.findViewById(R.id.donation_card_stub)
    private val loadingProgressBar: ProgressBar = donationCardStub.findViewById(R.id.loading_progress_bar)
    private val loadingFailText: TextView = donationCardStub.findViewById(R.id.loading_fail_text)
    val retryButton: View = donationCardStub.findViewById(R.id.retry_btn)

    val donationCardBanner: ViewGroup = view.findViewById(R.id.donation_card_banner)
    /**
     * The banner and the card both contain a view with id donation_description, so each lookup is
     * scoped to its own panel; a search from the root view would return only the first match.
     */
    private val bannerDescription: TextView = donationCardBanner.findViewById(R.id.donation_description)

    val donationCard: ViewGroup = view.findViewById(R.id.donation_card)
    private val cardBackground: ImageView = donationCard.findViewById(R.id.card_background)
    private val donationLogo: ImageView = donationCard.findViewById(R.id.donation_logo)
    private val cardDescription: TextView = donationCard.findViewById(R.id.donation_description)
    private val donationValueText: TextView = donationCard.findViewById(R.id.donation_value_text)
    val donationSwitchContainer: ViewGroup = donationCard.findViewById(R.id.donation_switch_container)
    val donationSwitch: SwitchCompat = donationCard.findViewById(R.id.donation_switch)

    val ratingDivider: View = view.findViewById(R.id.rating_divider)
    val rateTripLabel: TextView = view.findViewById(R.id.rate_trip_label)
    val tripRatingBar: AppCompatRatingBar = view.findViewById(R.id.trip_rating_bar)

    /**
     * A saturation of 0 strips all colour, so one filter instance greys out both the card
     * background and the logo.
     */
    private val greyscaleFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    private val darkGreyColor = ContextCompat.getColor(context, R.color.dark_grey)
    private val lightBlueGreyColor = ContextCompat.getColor(context, R.color.light_blue_grey)

    init {
        loadingProgressBar.tintProgressBar(R.color.main_primary_color)
        // Without its own saved state, the switch is not restored on recreation and its checked
        // state comes only from showDonationCard.
        donationSwitch.isSaveEnabled = false
    }

    fun showBanner(description: String) {
        bannerDescription.text = description
        donationCardStub.changeVisibilityIfNeed(false)
        donationCardBanner.changeVisibilityIfNeed(true)
        donationCard.changeVisibilityIfNeed(false)
    }

    /**
     * Both branches set the same four properties (background filter, logo filter, logo alpha,
     * value colour), so switching between enabled and disabled never leaves styling from the
     * previous call behind.
     */
    fun showDonationCard(
        description: String,
        valueText: String,
        donationEnabled: Boolean
    ) {
        cardDescription.text = description
        this.donationValueText.text = valueText
        // Setting isChecked in code also notifies any OnCheckedChangeListener attached to the
        // switch whenever the value changes.
        donationSwitch.isChecked = donationEnabled
        if (donationEnabled) {
            cardBackground.clearColorFilter()
            donationLogo.clearColorFilter()
            donationLogo.imageAlpha = 255
            this.donationValueText.setTextColor(darkGreyColor)
        } else {
            // a disabled donation is shown greyed out
            cardBackground.colorFilter = greyscaleFilter
            donationLogo.colorFilter = greyscaleFilter
            // 128 of 255 renders the logo at roughly half opacity.
            donationLogo.imageAlpha = 128
            this.donationValueText.setTextColor(lightBlueGreyColor)
        }
        donationCardStub.changeVisibilityIfNeed(false)
        donationCardBanner.changeVisibilityIfNeed(false)
        donationCard.changeVisibilityIfNeed(true)
    }

    /**
     * The stub's inner state is set before the stub itself is shown, so it never appears with the
     * spinner from the loading state still visible.
     */
    fun showLoadingError() {
        loadingProgressBar.changeVisibilityIfNeed(false)
        loadingFailText.changeVisibilityIfNeed(true)
        retryButton.changeVisibilityIfNeed(true)
        donationCardStub.changeVisibilityIfNeed(true)
        donationCardBanner.changeVisibilityIfNeed(false)
        donationCard.changeVisibilityIfNeed(false)
    }

    /**
     * Mirror of showLoadingError: the spinner is shown, and the error text and retry button are
     * hidden.
     */
    fun showLoading() {
        loadingProgressBar.changeVisibilityIfNeed(true)
        loadingFailText.changeVisibilityIfNeed(false)
        retryButton.changeVisibilityIfNeed(false)
        donationCardStub.changeVisibilityIfNeed(true)
        donationCardBanner.changeVisibilityIfNeed(false)
        donationCard.changeVisibilityIfNeed(false)
    }
}
