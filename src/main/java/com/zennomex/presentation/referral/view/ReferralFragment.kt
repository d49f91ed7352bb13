/*
 * Shows a referral screen driven by an injected ReferralPresenter: the fragment binds widgets and
 * forwards clicks and lifecycle events to the presenter. The presenter calls back through
 * ReferralView to fill in the code, descriptions, progress, scroll and error state. Setup runs in
 * a fixed order: onCreate injects and hands the args to the presenter, onCreateView binds every
 * lateinit widget, onViewCreated attaches the presenter, and onStart starts it. This way the
 * widgets are bound before the presenter is attached.
 */
package com.zennomex.presentation.referral.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.entity.ReferralArgs
import com.zennomex.presentation.referral.presenter.ReferralPresenter
import com.zennomex.ui.view.ExpandableLayout
import com.zennomex.util.DialogUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.setStatusBarColor
import com.zennomex.util.tintProgressBar
import com.zennomex.util.tintToolbarIcons
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import pro.taxi777.Taxi777.R

/**
 * Acts as its own click listener for four widgets, and onClick routes them by view id.
 */
class ReferralFragment : BaseFragment(), ReferralView, View.OnClickListener {

    /**
     * Bound in onCreateView; touching any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var referralCodeView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var shortDescriptionView: TextView
    private lateinit var fullDescriptionView: TextView
    private lateinit var descriptionChevron: ImageView
    private lateinit var expandableLayout: ExpandableLayout
    private lateinit var errorLayout: View
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    private lateinit var screenTitle: TextView
    private lateinit var scrollView: ScrollView

    /**
     * Holds the most recently created chevron animation so onStop can end it; null until the first
     * animation and again after onStop.
     */
    private var chevronAnimator: ValueAnimator? = null

    @Inject
    lateinit var presenter: ReferralPresenter

    @Inject
    lateinit var resourceUtils: ResourceProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Injection must come before the next step, because presenter is a lateinit field that the
        // component fills in.
        ComponentProvider.getReferralComponent().injectReferral(this)
        // Args come from the bundle written by newInstance; a missing or null entry throws, naming
        // the key and the expected type.
        val args = arguments?.getParcelable<ReferralArgs>(KEY_REFERRAL_ARGS)
            ?: throw IllegalArgumentException(
                this::class.java.name
                        + " requires argument with key "
                        + KEY_REFERRAL_ARGS
                        + " of type "
                        + ReferralArgs::class.java.name
            )
        presenter.args = args
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setStatusBarColor(resourceUtils.getColor(R.color.white))
        val view = inflater.inflate(R.layout.fragment_referral, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        attachToolbar(toolbar)
        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
        (activity as AppCompatActivity).supportActionBar?.setTitle(null)

        fullDescriptionView = view.findViewById(R.id.full_description)
        screenTitle = view.findViewById(R.id.screen_title)
        shortDescriptionView = view.findViewById(R.id.short_description)
        referralCodeView = view.findViewById(R.id.referral_code)
        referralCodeView.setOnClickListener(this)
        view.findViewById<Button>(R.id.share_button).setOnClickListener(this)
        scrollView = view.findViewById(R.id.scroll_view)
        expandableLayout = view.findViewById(R.id.expandable_layout)
        progressBar = view.findViewById(R.id.progress_bar)
        progressBar.tintProgressBar(R.color.main_primary_color)
        errorLayout = view.findViewById(R.id.request_error_layout)
        errorTitle = view.findViewById(R.id.error_title)
        errorDescription = view.findViewById(R.id.error_description)
        view.findViewById<View>(R.id.update_btn).setOnClickListener(this)

        // A single listener instance is kept so the expansion callback can later remove exactly
        // the one it added. While it is attached, each layout pass of the expandable layout
        // scrolls the ScrollView to the bottom.
        val layoutChangeListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            }
        }

        expandableLayout.setOnExpansionUpdateListener(object :
            ExpandableLayout.ExpansionUpdateListener {
            // fraction is not used here; only the state decides whether the scroll listener is
            // attached.
            override fun onExpansionUpdate(fraction: Float, state: Int) {
                // Scroll to the bottom on layout changes only while the layout is in state 2
                if (state == 2) {
                    expandableLayout.addOnLayoutChangeListener(layoutChangeListener)
                } else {
                    expandableLayout.removeOnLayoutChangeListener(layoutChangeListener)
                }
            }
        })
        descriptionChevron = view.findViewById(R.id.description_chevron)
        view.findViewById<View>(R.id.how_works_layout).setOnClickListener(this)
        return view
    }

    /**
     * Releases the referral component that onCreate obtained for injection.
     */
    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearReferralComponent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button closes the screen the same way back does; returning true marks
            // the item as handled.
            android.R.id.home -> {
                close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        // end() jumps the animator to its final value, so the update listener leaves the chevron
        // at its end rotation before the reference is dropped.
        chevronAnimator?.end()
        chevronAnimator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached only after onCreateView, so every widget the presenter may touch is already
        // bound.
        presenter.attach(this, savedPresenterState)
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun setScreenTitle(title: String) {
        this.screenTitle.text = title
    }

    /**
     * Called by ReferralActivity before its own back handling, so back and the up button both
     * reach presenter.onClose.
     */
    fun onBackRequested() {
        close()
    }

    fun close() {
        // The presenter is notified before the activity finishes; if the fragment is detached,
        // activity is null and only the presenter is told.
        presenter.onClose()
        activity?.finish()
    }

    override fun showReferralCode(code: String) {
        referralCodeView.text = code
    }

    override fun setProgressVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showDescriptions(shortDescription: String, fullDescription: String) {
        fullDescriptionView.text = fullDescription
        shortDescriptionView.text = shortDescription
    }

    /**
     * Rotates the chevron from 180 to 0 degrees over 250 ms while the layout expands with
     * animation.
     */
    override fun expandDescription() {
        chevronAnimator = createChevronAnimator(expanded = false)
        chevronAnimator?.start()
        expandableLayout.expand(true)
    }

    /**
     * With expanded true, the chevron animates from 0 to 180 degrees; with false, it is set
     * straight to 180 with no animation. The layout's expanded state is set in both cases.
     */
    override fun setDescriptionExpanded(expanded: Boolean) {
        if (expanded) {
            chevronAnimator = createChevronAnimator(expanded = true)
            chevronAnimator?.start()
        } else {
            descriptionChevron.rotation = 180F
        }
        expandableLayout.setExpanded(expanded)
    }

    override fun setScrollViewVisible(visible: Boolean) {
        scrollView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun shareReferralCode(code: String) {
        // Does nothing once the fragment is detached from its activity.
        activity?.let {
            DialogUtils.shareText(
                it,
                code,
                resourceUtils.getString(R.string.share_referral_code)
            )
        }
    }

    override fun showMessage(message: String) {
        // view is null before onCreateView and after the view is destroyed, so the message is
        // dropped at those times.
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG)
                .apply {
                    setActionTextColor(resourceUtils.getColor(R.color.color_snackbar_action))
                }
                .show()
        }
    }

    /**
     * Only toggles the error panel; progress and scroll visibility are changed separately through
     * their own calls.
     */
    override fun showError(title: String, description: String) {
        errorLayout.visibility = View.VISIBLE
        this.errorTitle.text = title
        this.errorDescription.text = description
    }

    override fun hideError() {
        errorLayout.visibility = View.GONE
    }

    override fun onClick(view: View?) {
        // A null view or an unlisted id matches no branch and is ignored.
        when (view?.id) {
            R.id.referral_code -> presenter.onCopyCodeClicked()
            R.id.share_button -> presenter.onShareClicked()
            R.id.how_works_layout -> presenter.onDescriptionToggleClicked()

            R.id.update_btn -> presenter.onRetry()
        }
    }

    /**
     * For example, expanded = true animates 0 to 180 and expanded = false animates 180 to 0, each
     * over 250 ms with deceleration.
     */
    private fun createChevronAnimator(expanded: Boolean): ValueAnimator {
        val startRotation = if (expanded) 0F else 180F
        val endRotation = if (expanded) 180F else 0F
        val chevronAnimator = ValueAnimator.ofFloat(startRotation, endRotation).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                descriptionChevron.rotation = animation.animatedValue as Float
            }
            // On cancel, the chevron snaps to endRotation instead of staying at the last animated
            // angle.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    descriptionChevron.rotation = endRotation
                }
            })
        }
        return chevronAnimator
    }

    companion object {
        private const val KEY_REFERRAL_ARGS = "key_referral_args"

        /**
         * Stores args under KEY_REFERRAL_ARGS, the key onCreate reads; the arguments bundle comes
         * back with the fragment when it is recreated.
         */
        fun newInstance(args: ReferralArgs): ReferralFragment {
            val fragment = ReferralFragment()
            val extras = Bundle()
            extras.putParcelable(KEY_REFERRAL_ARGS, args)
            fragment.arguments = extras
            return fragment
        }
    }
}
