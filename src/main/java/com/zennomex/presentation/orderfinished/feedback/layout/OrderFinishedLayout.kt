/*
 * Inflates the finished-order layout once and holds references to its views, so the screen code
 * can fill them without repeated lookups. The inflated tree is wrapped in a Scene whose root is
 * contentView. It only reaches the screen when that scene is entered, which replaces contentView's
 * children with it. The layout sets up list managers and tip grid spacing itself, while adapters
 * are left to the caller. showLoading and showContent switch between a progress state and the
 * content sections. In the content state, tips and reasons appear according to their flags and the
 * comment field is always shown.
 */
package com.zennomex.presentation.orderfinished.feedback.layout

import androidx.transition.Scene
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.ui.view.RoundedButtonWithImage
import com.zennomex.ui.view.SpacingItemDecoration
import com.zennomex.util.DimenUtils
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.tintProgressBar
import pro.taxi777.Taxi777.R

class OrderFinishedLayout(contentView: ViewGroup, layoutRes: Int) {

    /**
     * Entering this scene swaps contentView's current children for the inflated view.
     */
    val stateController: Scene
    val scrollView: NestedScrollView
    val titleView: TextView
    val subtitleView: TextView
    val ratingBar: AppCompatRatingBar
    private val progressBar: ProgressBar
    val tipsLabel: TextView
    val tipsPaymentLayout: ViewGroup
    val tipsPaymentIcon: ImageView
    val tipsPaymentText: TextView
    val tipsGrid: RecyclerView
    val reasonsLabel: TextView
    val reasonsList: RecyclerView
    val commentView: TextView
    val applyButtonContainer: ViewGroup
    val applyButton: RoundedButtonWithImage
    val voluntaryPaymentList: RecyclerView
    val totalVoluntaryPaymentLabel: TextView
    val totalVoluntaryPaymentValue: TextView

    init {
        val context = contentView.context
        // Inflates with a null parent, so the view is not attached here and its root layout
        // parameters are not resolved against contentView.
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        stateController = Scene(contentView, view)
        scrollView = view.findViewById(R.id.content_nested_scroll)
        titleView = view.findViewById(R.id.title)
        subtitleView = view.findViewById(R.id.sub_title)
        ratingBar = view.findViewById(R.id.trip_rating_bar)
        progressBar = view.findViewById(R.id.progress_bar)
        progressBar.tintProgressBar(R.color.main_primary_color)

        tipsLabel = view.findViewById(R.id.tips_label)
        tipsPaymentLayout = view.findViewById(R.id.tips_payment_layout)
        tipsPaymentIcon = view.findViewById(R.id.tips_payment_icon)
        tipsPaymentText = view.findViewById(R.id.tips_payment_text)
        tipsGrid = view.findViewById(R.id.tips_grid)
        // Spacing is applied between the three columns only, because the last argument is false.
        tipsGrid.addItemDecoration(SpacingItemDecoration(TIPS_SPAN, spacing, false))
        tipsGrid.layoutManager = GridLayoutManager(context, TIPS_SPAN)

        reasonsLabel = view.findViewById(R.id.order_rating_reasons_label)
        reasonsList = view.findViewById(R.id.order_rating_reasons_list)
        reasonsList.layoutManager = LinearLayoutManager(context)
        commentView = view.findViewById(R.id.order_rating_comment)

        applyButtonContainer = view.findViewById(R.id.apply_button_container)
        applyButton = view.findViewById(R.id.apply_button)
        voluntaryPaymentList = view.findViewById(R.id.voluntary_payment_list)
        totalVoluntaryPaymentLabel = view.findViewById(R.id.total_voluntary_payment_label)
        totalVoluntaryPaymentValue = view.findViewById(R.id.total_voluntary_payment_value)
    }

    /**
     * Only the progress bar and the tips, reasons and comment views are toggled here.
     * tipsPaymentLayout, the apply button and the voluntary payment views keep whatever visibility
     * they had.
     */
    fun showLoading() {
        progressBar.changeVisibilityIfNeed(true)
        tipsLabel.changeVisibilityIfNeed(false)
        tipsPaymentIcon.changeVisibilityIfNeed(false)
        tipsPaymentText.changeVisibilityIfNeed(false)
        tipsGrid.changeVisibilityIfNeed(false)
        reasonsLabel.changeVisibilityIfNeed(false)
        reasonsList.changeVisibilityIfNeed(false)
        commentView.changeVisibilityIfNeed(false)
    }

    /**
     * The comment view is shown even when both tips and feedback are disabled.
     */
    fun showContent(tipsEnabled: Boolean, feedbackEnabled: Boolean) {
        progressBar.changeVisibilityIfNeed(false)
        tipsLabel.changeVisibilityIfNeed(tipsEnabled)
        tipsPaymentIcon.changeVisibilityIfNeed(tipsEnabled)
        tipsPaymentText.changeVisibilityIfNeed(tipsEnabled)
        tipsGrid.changeVisibilityIfNeed(tipsEnabled)
        reasonsLabel.changeVisibilityIfNeed(feedbackEnabled)
        reasonsList.changeVisibilityIfNeed(feedbackEnabled)
        commentView.changeVisibilityIfNeed(true)
    }

    fun setApplyProgress(inProgress: Boolean) {
        applyButton.setProgressState(inProgress)
    }

    /**
     * Shared by all instances, and spacing is computed once when the companion is first
     * initialized.
     */
    companion object {
        private const val TIPS_SPAN = 3
        private val spacing = DimenUtils.dpToPx(10f)
    }

}
