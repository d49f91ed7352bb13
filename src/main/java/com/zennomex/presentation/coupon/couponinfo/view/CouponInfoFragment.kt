/*
 * Shows one coupon's details on a screen with a collapsing app bar, and passes user actions to an
 * injected presenter, which calls back through the view methods to fill content and toggle
 * buttons. onCreate injects dependencies, resolves the toolbar colors and hands the required
 * arguments to the presenter. onCreateView binds views and listeners, and onViewCreated attaches
 * and starts the presenter, which onDestroyView detaches. After the first layout, an offset
 * listener blends the toolbar title and icon colors as the app bar collapses. Removal
 * confirmations and messages are shown as child InfoDialogFragments whose tagged callbacks come
 * back here.
 */
package com.zennomex.presentation.coupon.couponinfo.view

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.api.entities.CouponStatus
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.coupon.status.CouponCondition
import com.zennomex.presentation.coupon.status.di.CouponInfoContract
import com.zennomex.presentation.entity.CouponInfoArgs
import com.zennomex.ui.dialog.InfoDialogFragment
import com.zennomex.ui.dialog.InfoDialogFragment.InfoDialogListener
import com.zennomex.ui.view.RoundedButton
import com.zennomex.util.DialogUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.isVisible
import com.zennomex.navigation.VoidCallback
import com.zennomex.util.openCustomTab
import com.zennomex.util.setTitleTypeface
import com.zennomex.util.showIfNotBlank
import com.zennomex.util.tintToolbarIcons
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlin.math.abs
import pro.taxi777.Taxi777.R
import timber.log.Timber

class CouponInfoFragment : BaseFragment(),
    CouponInfoView,
    VoidCallback,
    ViewTreeObserver.OnGlobalLayoutListener,
    InfoDialogListener {

    @Inject
    lateinit var presenter: CouponInfoContract

    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var picasso: Picasso

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    /**
     * Kept so its color filter can be changed on each app bar offset change without fetching it
     * from the toolbar again.
     */
    private var navigationIcon: Drawable? = null
    private var removeMenuItem: MenuItem? = null
    /**
     * Text view inside the remove item's action view; it is null until the options menu is
     * created, so every use goes through a null-safe call.
     */
    private var menuActionText: TextView? = null
    private lateinit var couponImage: ImageView
    private lateinit var couponTitle: TextView
    private lateinit var couponExpiredText: TextView
    private lateinit var couponPromoCode: TextView
    private lateinit var couponDescription: TextView
    private lateinit var couponConditionsLabel: TextView
    private lateinit var couponConditionsList: RecyclerView
    private lateinit var actionButtonsPanel: ViewGroup
    private lateinit var activateCouponButton: RoundedButton
    private lateinit var removeCouponButton: RoundedButton
    private lateinit var couponConditionsAdapter: CouponInfoAdapter
    /**
     * Holds the currently shown dialog so a new one can dismiss it first; onDismissed clears it.
     */
    private var infoDialog: InfoDialogFragment? = null

    /**
     * These defaults are replaced in onCreate with resource colors: the title fades from
     * transparent to dark grey as the bar collapses, and the icons go from white to dark grey.
     */
    private var titleColorFrom = Color.BLACK
    private var titleColorTo = Color.TRANSPARENT
    private var iconColorFrom = Color.WHITE
    private var iconColorTo = Color.BLACK

    private val argbEvaluator = ArgbEvaluator()

    /**
     * Child dialogs re-created by the child FragmentManager after a configuration change get their
     * listener back here, as well as dialogs newly shown by this fragment.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is InfoDialogFragment) {
            childFragment.setListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the color lookups below, which use resourceUtils.
        ComponentProvider.getCouponComponent().injectCouponInfo(this)
        setHasOptionsMenu(true)
        titleColorFrom = resourceUtils.getColor(R.color.dark_grey)
        titleColorTo = resourceUtils.getColor(R.color.transparent)
        iconColorFrom = resourceUtils.getColor(R.color.dark_grey)
        iconColorTo = resourceUtils.getColor(R.color.white)
        // The arguments come from newInstance; without them the fragment fails fast instead of
        // running with no coupon.
        val args: CouponInfoArgs = arguments?.getParcelable(KEY_COUPON_INFO_ARGS)
            ?: throw IllegalArgumentException(
                "${javaClass.name} requires argument with key $KEY_COUPON_INFO_ARGS " +
                    "of type ${CouponInfoArgs::class.java.name}"
            )
        // The presenter gets its arguments before onViewCreated attaches and starts it.
        presenter.setCouponInfoArgs(args)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.coupon_info_menu, menu)
        removeMenuItem = menu.findItem(R.id.remove_item)
        // An action view receives its own clicks, so the delete action is wired directly here
        // rather than through onOptionsItemSelected.
        menuActionText = removeMenuItem?.actionView?.findViewById(R.id.text)
        menuActionText?.apply {
            setTextColor(resourceUtils.getColor(R.color.white))
            text = resourceUtils.getString(R.string.delete)
            setOnClickListener {
                presenter.onCloseClick()
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
        // Needs toolbar, which onCreateView sets; the lateinit field would throw if the menu were
        // built earlier.
        toolbar.tintToolbarIcons(R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_coupon_info, container, false).apply {
            appBarLayout = findViewById(R.id.appbar)
            val collapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
            collapsingToolbar.setTitleTypeface(resourceUtils.loadTypeface("fonts/RobotoBold.ttf"))
            toolbar = findViewById(R.id.toolbar)
            attachToolbar(toolbar)
            (activity as AppCompatActivity).supportActionBar?.setTitle(null)
            toolbar.setNavigationIcon(R.drawable.ic_close_white)
            navigationIcon = toolbar.navigationIcon
            toolbarTitle = findViewById(R.id.toolbar_title)
            // The title starts transparent to match the fully expanded bar, where the blend
            // fraction is 1.
            toolbarTitle.setTextColor(titleColorTo)
            couponImage = findViewById(R.id.coupon_image)
            couponTitle = findViewById(R.id.coupon_title)
            couponExpiredText = findViewById(R.id.coupon_expired_text)
            couponPromoCode = findViewById(R.id.coupon_promo_code)
            couponPromoCode = findViewById(R.id.coupon_promo_code)
            couponDescription = findViewById(R.id.coupon_description)
            // Without this movement method, the LinkSpan clicks set by linkify would never fire.
            couponDescription.movementMethod = LinkMovementMethod.getInstance()
            couponConditionsLabel = findViewById(R.id.coupon_conditions_label)
            couponConditionsList = findViewById(R.id.coupon_conditions_list)
            // The list sits inside the scrolling content, so its own nested scrolling is off and
            // the outer scroll handles gestures.
            ViewCompat.setNestedScrollingEnabled(couponConditionsList, false)
            couponConditionsList.layoutManager = LinearLayoutManager(context)
            couponConditionsList.itemAnimator = null
            couponConditionsAdapter = CouponInfoAdapter(resourceUtils)
            couponConditionsList.adapter = couponConditionsAdapter
            actionButtonsPanel = findViewById(R.id.action_buttons_panel)
            activateCouponButton = findViewById(R.id.activate_coupon_button)
            activateCouponButton.setOnClickListener {
                presenter.onActivatePromoClick()
            }
            removeCouponButton = findViewById(R.id.remove_coupon_button)
            removeCouponButton.setOnClickListener {
                // The remove button reports a back press to the presenter; confirmed deletion goes
                // through the dialog positive callback instead.
                presenter.onBackPressed()
            }
            // Pushes the toolbar below the status bar by setting its top margin to the top system
            // inset, then consumes the insets so child views don't apply them again. It runs once
            // onViewCreated calls requestApplyInsets.
            ViewCompat.setOnApplyWindowInsetsListener(this) { _,
                insets: WindowInsetsCompat? ->
                (toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = insets!!.systemWindowInsetTop
                    toolbar.layoutParams = this
                }
                insets!!.consumeSystemWindowInsets()
            }
            // Deferred until layout, because the toolbar margin set by the insets listener is
            // known only then.
            viewTreeObserver.addOnGlobalLayoutListener(this@CouponInfoFragment)
        }
    }

    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onGlobalLayout() {
        view?.apply {
            (toolbar.layoutParams as ViewGroup.MarginLayoutParams).run {
                // Inside run the receiver is the toolbar's layout params, so height is the
                // layout-params height, not the measured height, plus the inset margin; for
                // example 56 + 24 gives an offset of 80.
                val offset = height + topMargin
                appBarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(offset, this@CouponInfoFragment))
            }
            // Removing itself makes the offset listener get registered once per view instead of on
            // every layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this@CouponInfoFragment)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home (the close icon) goes to the same presenter action as the VoidCallback run
                // method.
                presenter.onContinueClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Each menu preparation asks the presenter to re-push status, so setErrorVisible and
        // setButtonEnabled reach removeMenuItem after it exists.
        presenter.updateStatusView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun showDialog(url: String, title: String) {
        openCustomTab(this, url, title)
    }

    override fun showCouponInfo(
        coupon: CouponEntity,
        conditions: List<CouponCondition>?
    ) {
        toolbarTitle.text = coupon.promoCode
        picasso.load(coupon.imageUrl)
            .fit()
            .centerCrop()
            .placeholder(R.drawable.img_coupon_info)
            .error(R.drawable.img_coupon_info)
            .into(couponImage)
        // EXPIRED and UNKNOWN share the expired styling; only ACTIVE and INACTIVE get their own.
        when (coupon.couponStatus) {
            CouponStatus.ACTIVE -> {
                couponPromoCode.run {
                    setTextColor(resourceUtils.getColor(R.color.promo_code_active_text_color))
                    setBackgroundResource(R.drawable.bg_promo_code_active)
                }
            }
            CouponStatus.INACTIVE -> {
                couponPromoCode.run {
                    setTextColor(resourceUtils.getColor(R.color.promo_code_inactive_text_color))
                    setBackgroundResource(R.drawable.bg_promo_code_inactive)
                }
            }
            CouponStatus.EXPIRED, CouponStatus.UNKNOWN -> {
                couponPromoCode.run {
                    setTextColor(resourceUtils.getColor(R.color.promo_code_expired_text_color))
                    setBackgroundResource(R.drawable.bg_promo_code_expired)
                }
            }
        }
        couponPromoCode.showIfNotBlank(coupon.promoCode)
        couponExpiredText.changeVisibilityIfNeed(coupon.isExpired)
        couponTitle.showIfNotBlank(coupon.shortDescription)
        // A blank long description hides the text view; otherwise it is shown with detected web
        // links turned into clickable spans.
        if (coupon.longDescription.isBlank()) {
            couponDescription.changeVisibilityIfNeed(false)
        } else {
            couponDescription.changeVisibilityIfNeed(true)
            couponDescription.setText(coupon.longDescription.linkify(), TextView.BufferType.SPANNABLE)
        }
        // With a list, the label shows only when it has items, so an empty list hides the label
        // but keeps the list view. With null, the label shows, the adapter is cleared and the list
        // is hidden.
        if (conditions != null) {
            couponConditionsLabel.changeVisibilityIfNeed(!conditions.isEmpty())
            couponConditionsAdapter.setConditions(conditions)
            couponConditionsList.changeVisibilityIfNeed(true)
        } else {
            couponConditionsLabel.changeVisibilityIfNeed(true)
            couponConditionsAdapter.setConditions(emptyList())
            couponConditionsList.changeVisibilityIfNeed(false)
        }
    }

    override fun setEmptyVisible(visible: Boolean) {
        // Toggles the activate button, then recomputes the panel so it is hidden when neither
        // button is visible.
        activateCouponButton.changeVisibilityIfNeed(visible)
        when (isAnyButtonVisible()) {
            true -> actionButtonsPanel.changeVisibilityIfNeed(true)
            else -> actionButtonsPanel.changeVisibilityIfNeed(false)
        }
    }

    override fun setRetryVisible(visible: Boolean) {
        // Switches the activate button between its progress and normal states.
        activateCouponButton.setProgressState(visible)
    }

    override fun setProgressVisible(visible: Boolean) {
        removeCouponButton.setProgressState(visible)
    }

    override fun setContentVisible(visible: Boolean) {
        // Same panel rule as setEmptyVisible, applied after toggling the remove button.
        removeCouponButton.changeVisibilityIfNeed(visible)
        when (isAnyButtonVisible()) {
            true -> actionButtonsPanel.changeVisibilityIfNeed(true)
            else -> actionButtonsPanel.changeVisibilityIfNeed(false)
        }
    }

    override fun setErrorVisible(visible: Boolean) {
        // Changes only the enabled state of the remove menu item; before the menu exists this does
        // nothing.
        removeMenuItem?.isEnabled = visible
    }

    override fun setButtonEnabled(enabled: Boolean) {
        removeMenuItem?.isVisible = enabled
    }

    override fun showCloseButton() {
        // Only one dialog is kept at a time. If build() returns null, nothing is shown and
        // infoDialog becomes null.
        DialogUtils.dismiss(infoDialog)
        infoDialog = InfoDialogFragment.Builder().apply {
            setPositiveGrayStyle(true)
            setTitle(resourceUtils.getString(R.string.coupon_remove_dialog_title))
            setPositiveText(resourceUtils.getString(R.string.delete))
            setNegativeText(resourceUtils.getString(R.string.cancel))
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setAnimationStyle(R.style.DialogFadeAnimationStyle)
        }.build()?.apply {
            showSafely(this@CouponInfoFragment.childFragmentManager, TAG_REMOVE_COUPON_DIALOG)
        }
    }

    override fun showMessage(title: String, message: String) {
        DialogUtils.dismiss(infoDialog)
        infoDialog = InfoDialogFragment.Builder().apply {
            setTitle(title)
            setDescription(message)
            setPositiveText(resourceUtils.getString(R.string.done))
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setAnimationStyle(R.style.DialogFadeAnimationStyle)
        }.build()?.apply {
            showSafely(this@CouponInfoFragment.childFragmentManager, TAG_INFO_DIALOG)
        }
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun onPositiveClicked(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: POSITIVE", tag)
        when (tag) {
            // Only the removal dialog's positive button acts; the info dialog's positive button
            // just closes it.
            TAG_REMOVE_COUPON_DIALOG -> presenter.onRemovePromoClick()
        }
    }

    override fun onNegativeClicked(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: NEGATIVE", tag)
    }

    override fun onDismissed(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: DISMISS", tag)
        infoDialog = null
    }

    override fun onCancelled(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: BACK", tag)
    }

    override fun run() {
        presenter.onContinueClick()
    }

    private fun applyToolbarColors(
        currentOffset: Float
    ) {
        // ArgbEvaluator returns the start color at fraction 0 and the end color at 1, so 1 gives a
        // transparent title and white icons, and 0 gives dark grey for both.
        toolbarTitle.setTextColor(argbEvaluator.evaluate(
            currentOffset,
            titleColorFrom,
            titleColorTo
        ) as Int)

        val iconColor = argbEvaluator.evaluate(
            currentOffset,
            iconColorFrom,
            iconColorTo
        ) as Int
        navigationIcon?.run {
            setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        }
        // The delete text follows the icon color so the menu action stays readable on both
        // backgrounds.
        menuActionText?.setTextColor(iconColor)
    }

    private fun isAnyButtonVisible(): Boolean {
        return activateCouponButton.isVisible || removeCouponButton.isVisible
    }

    // Replaces detected web links with spans whose clicks go to the presenter
    private fun String.linkify(): Spannable {
        return SpannableString(this).also { spanText ->
            Linkify.addLinks(spanText, Linkify.WEB_URLS)
            // getSpans returns an array, so adding and removing spans inside the loop doesn't
            // change what is iterated.
            spanText.getSpans(0, spanText.length, URLSpan::class.java).forEach {
                val url = it.url
                spanText.apply {
                    setSpan(
                        LinkSpan(url),
                        getSpanStart(it),
                        getSpanEnd(it),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Dropping the original span leaves one span per link, so a click goes only to
                    // the presenter.
                    removeSpan(it)
                }
            }
        }
    }

    /**
     * Inner class so onClick can reach the fragment's presenter.
     */
    private inner class LinkSpan(url: String) : URLSpan(url) {

        override fun onClick(widget: View) {
            presenter.openUrl(url)
        }
    }

    // Fades the toolbar title and icon colors as the app bar collapses
    private class ToolbarOffsetListener(
        private val offset: Int,
        private val fragment: CouponInfoFragment
    ) : AppBarLayout.OnOffsetChangedListener {

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val currentOffset = abs(verticalOffset).toFloat()
            // Maps the scroll onto a 1..0 fraction over the app bar height minus the toolbar
            // offset. For example, with a bar height of 400, an offset of 80 and a verticalOffset
            // of -160, the fraction is 1 - 160/320 = 0.5, halfway between the two colors.
            val measuredColorOffset = 1f - currentOffset / (appBarLayout.height - offset)
            fragment.applyToolbarColors(measuredColorOffset)
        }
    }

    companion object {
        private const val KEY_COUPON_INFO_ARGS = "key_coupon_info_args"
        private const val TAG_REMOVE_COUPON_DIALOG = "tag_remove_coupon_dialog"
        private const val TAG_INFO_DIALOG = "tag_info_dialog"

        /**
         * Stores the arguments under the key that onCreate requires.
         */
        fun newInstance(couponInfoArgs: CouponInfoArgs): CouponInfoFragment {
            return CouponInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_COUPON_INFO_ARGS, couponInfoArgs)
                }
            }
        }
    }
}
