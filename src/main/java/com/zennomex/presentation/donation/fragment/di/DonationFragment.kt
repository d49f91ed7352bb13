/*
 * Renders a donation screen from DonationDetails: a grid of donation values, a subscription
 * toggle, and lists of advantages, foundations and legal links under a collapsing app bar. The
 * presenter pushes data through showDonationDetails, which hands each section to its own bind
 * method; each method hides its section and empties its adapter when it has no data. User actions
 * (value taps inside the adapters, the subscription toggle, retry, back, confirm-dialog buttons)
 * go back to the presenter. Dependencies are injected in onCreate before anything reads
 * resourceProvider, and views are found in onCreateView. The presenter is attached in
 * onViewCreated and detached in onDestroyView.
 */
package com.zennomex.presentation.donation.fragment.di

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.presentation.donation.view.adapter.AdvantageAdapter
import com.zennomex.presentation.donation.view.adapter.DonationValueAdapter
import com.zennomex.presentation.donation.view.adapter.FoundationAdapter
import com.zennomex.presentation.donation.view.adapter.LegalInfoAdapter
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.FoundationEntity
import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.donation.dialog.di.FoundationInfoFragment
import com.zennomex.presentation.donation.presenter.DonationPresenter
import com.zennomex.presentation.entity.DonationScreenArgs
import com.zennomex.ui.dialog.InfoDialogFragment
import com.zennomex.ui.view.SpacingItemDecoration
import com.zennomex.util.DimenUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.dismissSafely
import com.zennomex.util.openCustomTab
import com.zennomex.util.setTitleTypeface
import com.zennomex.util.showIfNotBlank
import com.zennomex.util.tintProgressBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.squareup.picasso.Picasso
import javax.inject.Inject
import timber.log.Timber
import pro.taxi777.Taxi777.R

/**
 * Besides the view contract, this class is the back-navigation callback, a one-shot layout
 * listener that installs the app-bar offset listener, and the listener for confirm-dialog buttons.
 */
class DonationFragment :
    BaseFragment(),
    DonationView,
    VoidCallback,
    ViewTreeObserver.OnGlobalLayoutListener,
    InfoDialogFragment.InfoDialogListener {

    @Inject lateinit var presenter: DonationPresenter
    @Inject lateinit var resourceProvider: ResourceProvider
    @Inject lateinit var picasso: Picasso

    private lateinit var appBarLayout: AppBarLayout

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private var navigationIcon: Drawable? = null

    private lateinit var donationContent: ViewGroup
    private lateinit var donationTitle: TextView
    private lateinit var donationsGrid: RecyclerView
    private lateinit var donationsGridLayoutManager: GridLayoutManager
    private lateinit var donationValueHint: TextView
    private lateinit var donationSubscriptionLayout: ViewGroup
    private lateinit var donationSubscriptionDescription: TextView
    private lateinit var donationSubscriptionSwitchContainer: ViewGroup
    private lateinit var donationSubscriptionSwitch: SwitchCompat
    private lateinit var donationDescription: TextView
    private lateinit var donationAdvantagesTitle: TextView
    private lateinit var donationAdvantagesDescription: TextView
    private lateinit var donationAdvantagesList: RecyclerView
    private lateinit var donationFoundationsTitle: TextView
    private lateinit var donationFoundationsList: RecyclerView
    private lateinit var loadMoreFoundationsButton: View
    private lateinit var donationLegalInfoTitle: TextView
    private lateinit var donationLegalInfoLinksList: RecyclerView

    private lateinit var donationsAdapter: DonationValueAdapter
    private lateinit var advantagesAdapter: AdvantageAdapter
    private lateinit var foundationsAdapter: FoundationAdapter
    private lateinit var legalInfoLinksAdapter: LegalInfoAdapter

    private var foundationInfoDialog: FoundationInfoFragment? = null

    private var infoDialog: InfoDialogFragment? = null

    /**
     * Color endpoints for the toolbar blend; onCreate replaces these defaults with resource colors
     * before any view exists, and expandedTextColor stays 0 until then.
     */
    private var collapsedTextColor = Color.BLACK
    private var expandedTextColor = 0
    private var collapsedIconColor = Color.WHITE
    private var expandedIconColor = Color.BLACK
    private val argbEvaluator = ArgbEvaluator()

    private lateinit var progressBar: ProgressBar

    private lateinit var layoutScreenRequestFailed: View

    private lateinit var errorTitle: TextView

    private lateinit var errorDescription: TextView

    private lateinit var updateButton: View

    /**
     * With no order, returns a fixed text. Otherwise the first selected donation is formatted with
     * rubles_amount when it has an amount, else with percent_amount, and wrapped in the
     * subscription text. If nothing is selected, the value hint string is returned instead.
     */
    private fun getSubscriptionDescription(details: DonationDetails, hasOrder: Boolean): String {
        if (!hasOrder) {
            return resourceProvider.getString(R.string.donation_subscription_description_no_order)
        }
        val subscriptionAmount = details.donations
            .firstOrNull { it.isSelected }
            ?.let {
                if (it.amount != null) {
                    resourceProvider.getStringFormatted(R.string.rubles_amount, it.amount)
                } else {
                    resourceProvider.getStringFormatted(R.string.percent_amount, it.percent)
                }
            }
        return subscriptionAmount?.let {
            resourceProvider.getStringFormatted(R.string.donation_subscription_description, it)
        }
            ?: resourceProvider.getString(R.string.donation_value_hint)
    }

    /**
     * ArgbEvaluator returns the first color at 0 and the second at 1, so progress 0 gives the
     * collapsed colors and 1 the expanded ones; 0.5 gives an even mix of each pair.
     */
    private fun updateToolbarColors(offsetProgress: Float) {
        toolbarTitle.setTextColor(
            argbEvaluator.evaluate(offsetProgress, collapsedTextColor, expandedTextColor) as Int
        )
        // The icon may be null if the toolbar has none; SRC_ATOP recolors its opaque pixels while
        // keeping the icon's shape.
        navigationIcon?.setColorFilter(
            argbEvaluator.evaluate(offsetProgress, collapsedIconColor, expandedIconColor) as Int,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * The toolbar's home (close) button goes to the presenter rather than finishing directly; any
     * other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            presenter.onBackPressed()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Binds only the title, value grid, hint and subscription block. isSubscription is a
     * three-state flag: true or false shows the toggle with that checked state, and null hides the
     * block and shows the value hint instead.
     */
    override fun showDonationResult(details: DonationDetails?, hasOrder: Boolean) {
        if (details != null) {
            donationTitle.changeVisibilityIfNeed(true)
            donationDescription.showIfNotBlank(details.description)
            // One column per donation value, kept between 1 and 5: 3 values give 3 columns, 7 give
            // 5, and an empty list still gives 1 so the layout manager gets a valid count.
            donationsGridLayoutManager.spanCount = details.donations.size.coerceIn(1, 5)
            donationsAdapter.apply {
                setValues(details.donations)
                // Values are active unless subscription is explicitly off; true and null both
                // activate them.
                setActivated(details.isSubscription != false)
                notifyDataSetChanged()
            }
            donationsGrid.changeVisibilityIfNeed(details.donations.isNotEmpty())
            // The hint only appears when there are values to pick and no subscription toggle is
            // shown.
            donationValueHint.changeVisibilityIfNeed(
                details.isSubscription == null && details.donations.isNotEmpty()
            )
            when (details.isSubscription) {
                true -> {
                    donationSubscriptionLayout.changeVisibilityIfNeed(true)
                    donationSubscriptionDescription.showIfNotBlank(
                        getSubscriptionDescription(details, hasOrder)
                    )
                    donationSubscriptionSwitch.isChecked = true
                    donationSubscriptionSwitchContainer.changeVisibilityIfNeed(true)
                }
                false -> {
                    donationSubscriptionLayout.changeVisibilityIfNeed(true)
                    donationSubscriptionDescription.showIfNotBlank(
                        getSubscriptionDescription(details, hasOrder)
                    )
                    donationSubscriptionSwitch.isChecked = false
                    donationSubscriptionSwitchContainer.changeVisibilityIfNeed(true)
                }
                null -> {
                    donationSubscriptionLayout.changeVisibilityIfNeed(false)
                    donationSubscriptionDescription.showIfNotBlank(null)
                    donationSubscriptionSwitch.isChecked = false
                    donationSubscriptionSwitchContainer.changeVisibilityIfNeed(false)
                }
            }
        } else {
            donationTitle.changeVisibilityIfNeed(false)
            donationDescription.showIfNotBlank(null)
            donationsAdapter.apply {
                setValues(emptyList())
                notifyDataSetChanged()
            }
            donationsGrid.changeVisibilityIfNeed(false)
            donationValueHint.changeVisibilityIfNeed(false)
            donationSubscriptionLayout.changeVisibilityIfNeed(false)
            donationSubscriptionDescription.showIfNotBlank(null)
        }
    }

    /**
     * Full rebind of every section from one DonationDetails; passing null clears and hides all of
     * them.
     */
    override fun showDonationDetails(details: DonationDetails?, hasOrder: Boolean) {
        showDonationResult(details, hasOrder)
        bindAdvantages(details)
        bindFoundations(details)
        bindLegalInfo(details)
    }

    private fun bindAdvantages(details: DonationDetails?) {
        // The section shows when there is a description or at least one item; the list itself
        // shows only when items exist, so a description can appear without a list.
        if (details != null && (!details.advantagesDescription.isNullOrBlank() || details.advantages.isNotEmpty())) {
            donationAdvantagesTitle.changeVisibilityIfNeed(true)
            donationAdvantagesDescription.showIfNotBlank(details.advantagesDescription)
            advantagesAdapter.apply {
                setItems(details.advantages)
                notifyDataSetChanged()
            }
            donationAdvantagesList.changeVisibilityIfNeed(details.advantages.isNotEmpty())
        } else {
            donationAdvantagesTitle.changeVisibilityIfNeed(false)
            donationAdvantagesDescription.showIfNotBlank(null)
            advantagesAdapter.apply {
                setItems(emptyList())
                notifyDataSetChanged()
            }
            donationAdvantagesList.changeVisibilityIfNeed(false)
        }
    }

    private fun bindFoundations(details: DonationDetails?) {
        if (details != null && details.foundations.isNotEmpty()) {
            donationFoundationsTitle.changeVisibilityIfNeed(true)
            foundationsAdapter.apply {
                setData(details.foundations)
                notifyDataSetChanged()
            }
            donationFoundationsList.changeVisibilityIfNeed(true)
            // The adapter decides how many foundations are shown at first; the button is shown
            // only while it reports more to reveal.
            loadMoreFoundationsButton.changeVisibilityIfNeed(foundationsAdapter.hasMore())
        } else {
            donationFoundationsTitle.changeVisibilityIfNeed(false)
            foundationsAdapter.apply {
                setData(emptyList())
                notifyDataSetChanged()
            }
            donationFoundationsList.changeVisibilityIfNeed(false)
            loadMoreFoundationsButton.changeVisibilityIfNeed(false)
        }
    }

    private fun bindLegalInfo(details: DonationDetails?) {
        if (details != null && details.legalInfoLinks.isNotEmpty()) {
            donationLegalInfoTitle.changeVisibilityIfNeed(true)
            legalInfoLinksAdapter.apply {
                setItems(details.legalInfoLinks)
                notifyDataSetChanged()
            }
            donationLegalInfoLinksList.changeVisibilityIfNeed(true)
        } else {
            donationLegalInfoTitle.changeVisibilityIfNeed(false)
            legalInfoLinksAdapter.apply {
                setItems(emptyList())
                notifyDataSetChanged()
            }
            donationLegalInfoLinksList.changeVisibilityIfNeed(false)
        }
    }

    /**
     * Runs once after the first layout, when the toolbar has real layout params. Its height plus
     * top margin (the inset set in onCreateView) is passed to the offset listener, and the
     * listener removes itself so the offset listener is added only once per view.
     */
    override fun onGlobalLayout() {
        val root = view ?: return
        val toolbarHeight =
            (toolbar.layoutParams as ViewGroup.MarginLayoutParams).run { height + topMargin }
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(toolbarHeight, this))
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * Opens the given url in a custom tab titled with the given title.
     */
    override fun showErrorDialog(url: String, title: String) {
        openCustomTab(this, url, title)
    }

    override fun setLoading(loading: Boolean) {
        progressBar.changeVisibilityIfNeed(loading)
    }

    /**
     * Fills and shows the inline request-failed layout; its update button triggers
     * presenter.onRetry.
     */
    override fun showInfoDialog(title: String, description: String) {
        errorTitle.text = title
        errorDescription.text = description
        layoutScreenRequestFailed.changeVisibilityIfNeed(true)
    }

    /**
     * Hides the request-failed layout; the progress bar is driven separately by setLoading.
     */
    override fun hideLoading() {
        layoutScreenRequestFailed.changeVisibilityIfNeed(false)
    }

    /**
     * Any earlier confirm dialog is dismissed first so only one is shown. The title is formatted
     * with the amount, and the dialog's tag is what routes its buttons in onPositiveClicked and
     * onDismissed.
     */
    override fun showSelectedAmount(amount: Int) {
        infoDialog.dismissSafely()
        infoDialog = InfoDialogFragment.Builder().run {
            setTitle(
                resourceProvider.getStringFormatted(
                    R.string.donation_subscription_confirm_dialog_title, amount
                )
            )
            setDescription(
                resourceProvider.getString(R.string.donation_subscription_confirm_dialog_description)
            )
            setPositiveText(
                resourceProvider.getString(R.string.donation_subscription_confirm_dialog_positive_text)
            )
            setNegativeText(
                resourceProvider.getString(R.string.donation_subscription_confirm_dialog_negative_text)
            )
            setCancelable(true)
            // Back press may cancel the dialog, but a tap outside it does not.
            setCanceledOnTouchOutside(false)
            setAnimationStyle(R.style.DialogFadeAnimationStyle)
            build()
        }
        infoDialog?.showSafely(childFragmentManager, TAG_SUBSCRIPTION_CONFIRM_DIALOG)
    }

    // Blends the toolbar title and icon colors as the app bar collapses
    private class AppBarOffsetListener constructor(
        private val toolbarHeight: Int,
        private val fragment: DonationFragment
    ) : AppBarLayout.OnOffsetChangedListener {

        /**
         * verticalOffset runs from 0 when fully expanded down to minus the scroll range. Example:
         * app bar 400 px and toolbar 100 px give a range of 300; offset -150 gives progress 1 -
         * 150/300 = 0.5, offset 0 gives 1 (expanded colors) and -300 gives 0 (collapsed colors).
         */
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val offset = Math.abs(verticalOffset).toFloat()
            val fullAppBarHeight = appBarLayout.height - toolbarHeight
            val offsetProgress = 1f - (offset / fullAppBarHeight.toFloat())
            fragment.updateToolbarColors(offsetProgress)
        }
    }

    /**
     * Injection must come before the color reads below, which use the injected resourceProvider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getDonationComponent().injectDonation(this)
        setHasOptionsMenu(true)
        collapsedTextColor = resourceProvider.getColor(R.color.dark_grey)
        expandedTextColor = resourceProvider.getColor(R.color.transparent)
        collapsedIconColor = resourceProvider.getColor(R.color.dark_grey)
        expandedIconColor = resourceProvider.getColor(R.color.white)
        // The fragment cannot work without its screen args; a missing or wrong bundle fails fast
        // here instead of later in the presenter.
        val args = arguments?.getParcelable<DonationScreenArgs>(KEY_DONATION_SCREEN_ARGS)
            ?: throw IllegalArgumentException(
                "${javaClass.name} requires argument " +
                    "with key $KEY_DONATION_SCREEN_ARGS of type ${DonationScreenArgs::class.java.name}"
            )
        presenter.setScreenArgs(args)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_donation, container, false)

        appBarLayout = root.findViewById(R.id.appbar)

        val toolbarLayout = root.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        // The collapsing layout's own title uses a bold font loaded from assets, while the
        // separate toolbarTitle view carries the blended color.
        toolbarLayout.setTitleTypeface(resourceProvider.loadTypeface("fonts/RobotoBold.ttf"))

        toolbar = root.findViewById(R.id.toolbar)
        attachToolbar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.let {
            it.setTitle(null)
        }
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        // Kept so updateToolbarColors can tint the same drawable the toolbar draws.
        navigationIcon = toolbar.navigationIcon
        toolbarTitle = root.findViewById(R.id.toolbar_title)
        toolbarTitle.text = resourceProvider.getString(R.string.donation)
        // Starts in the expanded color, matching an app bar that begins expanded, before any
        // offset callback runs.
        toolbarTitle.setTextColor(expandedTextColor)

        donationContent = root.findViewById(R.id.donation_content)
        donationTitle = donationContent.findViewById(R.id.donation_title)
        // Nested scrolling is turned off on every list here so they scroll with the enclosing
        // content instead of on their own.
        donationsGrid = donationContent.findViewById<RecyclerView>(R.id.donations_grid).apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            addItemDecoration(
                SpacingItemDecoration(
                    spacing = iconMargin,
                    reverse = false,
                    spanCount = 5
                )
            )
        }
        // Five columns to start; showDonationResult resets the span count once the number of
        // values is known.
        donationsGridLayoutManager = GridLayoutManager(context, 5)
        donationsGrid.layoutManager = donationsGridLayoutManager
        // Change animations are turned off because each rebind calls notifyDataSetChanged on the
        // whole list.
        donationsGrid.itemAnimator = null
        donationsAdapter = DonationValueAdapter(presenter, resourceProvider)
        donationsGrid.adapter = donationsAdapter
        donationValueHint = donationContent.findViewById(R.id.donation_value_hint)
        donationSubscriptionLayout = donationContent.findViewById(R.id.donation_subscription_layout)
        donationSubscriptionDescription =
            donationSubscriptionLayout.findViewById(R.id.subscription_description)
        donationSubscriptionSwitchContainer =
            donationSubscriptionLayout.findViewById(R.id.subscription_switch_container)
        // The whole container is the tap target. The lambda reads donationSubscriptionSwitch only
        // at click time, after it is assigned below, flips it, and reports the new state to the
        // presenter.
        donationSubscriptionSwitchContainer.setOnClickListener {
            val newState = !donationSubscriptionSwitch.isChecked
            donationSubscriptionSwitch.isChecked = newState
            presenter.onSubscriptionToggled(newState)
        }
        donationSubscriptionSwitch = donationSubscriptionLayout.findViewById(R.id.subscription_switch)
        // The switch does not restore its own checked state; showDonationResult sets it from the
        // details.
        donationSubscriptionSwitch.isSaveEnabled = false
        donationDescription = donationContent.findViewById(R.id.donation_description)
        donationAdvantagesTitle = donationContent.findViewById(R.id.donation_advantages_title)
        donationAdvantagesDescription = donationContent.findViewById(R.id.donation_advantages_description)
        donationAdvantagesList = donationContent.findViewById<RecyclerView>(R.id.donation_advantages_list).apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
        }
        advantagesAdapter = AdvantageAdapter()
        donationAdvantagesList.adapter = advantagesAdapter
        donationFoundationsTitle = donationContent.findViewById(R.id.donation_foundations_title)
        donationFoundationsList = donationContent.findViewById<RecyclerView>(R.id.donation_foundations_list).apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context)
            // Foundations animate in with a rise-up layout animation, unlike the other lists,
            // which have animations off.
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.list_rise_up)
        }
        foundationsAdapter = FoundationAdapter(presenter, picasso)
        donationFoundationsList.adapter = foundationsAdapter
        loadMoreFoundationsButton = donationContent.findViewById<View>(R.id.load_more_foundations_button).apply {
            // Each tap reveals more foundations; once the adapter has none left, the button hides
            // itself.
            setOnClickListener {
                foundationsAdapter.showMore()
                if (!foundationsAdapter.hasMore()) {
                    loadMoreFoundationsButton.changeVisibilityIfNeed(false)
                }
            }
        }
        donationLegalInfoTitle = donationContent.findViewById(R.id.donation_legal_info_title)
        donationLegalInfoLinksList = donationContent.findViewById<RecyclerView>(R.id.donation_legal_info_links_list)
            .apply {
                ViewCompat.setNestedScrollingEnabled(this, false)
                layoutManager = LinearLayoutManager(context)
                itemAnimator = null
            }
        legalInfoLinksAdapter = LegalInfoAdapter(presenter)
        donationLegalInfoLinksList.adapter = legalInfoLinksAdapter

        progressBar = root.findViewById(R.id.progress_bar)
        progressBar.tintProgressBar(R.color.main_primary_color)

        layoutScreenRequestFailed = root.findViewById(R.id.request_error_layout)

        errorTitle = layoutScreenRequestFailed.findViewById(R.id.error_title)

        errorDescription = layoutScreenRequestFailed.findViewById(R.id.error_description)

        updateButton = layoutScreenRequestFailed.findViewById<View>(R.id.update_btn).apply {
            setOnClickListener {
                presenter.onRetry()
            }
        }

        // Moves the toolbar below the status bar by using the top system inset as its top margin,
        // then consumes the insets so children do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = insets.systemWindowInsetTop
            toolbar.layoutParams = lp
            insets.consumeSystemWindowInsets()
        }

        // Registers the one-shot onGlobalLayout above; it removes itself after the first pass.
        root.viewTreeObserver.addOnGlobalLayoutListener(this)

        return root
    }

    /**
     * Every InfoDialogFragment attached as a child, including one the fragment manager restores
     * after recreation, gets this fragment as its listener so its button callbacks still arrive.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is InfoDialogFragment) {
            childFragment.setListener(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for insets again now that the view exists so the toolbar margin listener runs.
        ViewCompat.requestApplyInsets(view)
        // Attach comes before start so the presenter has its view and restored state before it
        // begins loading.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * The presenter is detached before the views go away, so it stops calling into them.
     */
    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    /**
     * The donation component is released only when the fragment itself is destroyed, not on view
     * teardown, so a recreated view reuses the same injected objects.
     */
    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearDonationComponent()
    }

    /**
     * Like the confirm dialog, any foundation dialog already open is dismissed before a new one is
     * shown.
     */
    override fun showFoundationDetails(foundation: FoundationEntity) {
        foundationInfoDialog.dismissSafely()
        foundationInfoDialog = FoundationInfoFragment
            .newInstance(foundation)
            .also { it.show(childFragmentManager, "foundation_info_dialog") }
    }

    /**
     * Only the subscription confirm dialog acts on the positive button, by submitting; other tags
     * are only logged.
     */
    override fun onPositiveClicked(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: POSITIVE", tag)
        when (tag) {
            TAG_SUBSCRIPTION_CONFIRM_DIALOG -> presenter.submit()
        }
    }

    override fun onNegativeClicked(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: NEGATIVE", tag)
    }

    override fun onCancelled(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: BACK", tag)
    }

    /**
     * Dismissal of the confirm dialog, by any button or by cancel, clears the presenter's pending
     * request, and the dialog reference is dropped.
     */
    override fun onDismissed(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: DISMISS", tag)
        when (tag) {
            TAG_SUBSCRIPTION_CONFIRM_DIALOG -> presenter.clearRequested()
        }
        infoDialog = null
    }

    /**
     * Reuses the adapter's activated flag to enable or disable value selection, then redraws every
     * cell.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        donationsAdapter.setActivated(enabled)
        donationsAdapter.notifyDataSetChanged()
    }

    override fun close() {
        activity?.finish()
    }

    /**
     * VoidCallback entry point; it takes the same path as the toolbar's home button.
     */
    override fun run() {
        presenter.onBackPressed()
    }

    companion object {

        private const val KEY_DONATION_SCREEN_ARGS = "key_donation_screen_args"
        private const val TAG_SUBSCRIPTION_CONFIRM_DIALOG = "tag_subscription_confirm_dialog"

        /**
         * Computed once, when the companion is first used, and shared as the grid spacing by every
         * instance.
         */
        private val iconMargin: Int = DimenUtils.dpToPx(8f)

        /**
         * The only shown way to build the fragment with the args bundle that onCreate requires.
         */
        fun newInstance(donationScreenArgs: DonationScreenArgs): DonationFragment = DonationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_DONATION_SCREEN_ARGS, donationScreenArgs)
            }
        }
    }
}
