/*
 * Shows a proposed new coupon next to the user's current coupons and lets them either replace or
 * keep them. onCreate injects dependencies and hands the parsed ReplaceCouponArgs to the
 * presenter. onCreateView binds every view. onViewCreated attaches and starts the presenter, which
 * then fills the screen through the ReplaceCouponView methods. The two buttons forward clicks to
 * presenter.replaceCoupon() and presenter.keepCoupons(). At most one error dialog is tracked in
 * infoDialog, and the fragment receives that dialog's callbacks by registering itself whenever an
 * InfoDialogFragment child attaches. On API 21 and above, the app bar gains elevation once the
 * content scrolls.
 */
package com.zennomex.presentation.coupon.replace

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.coupon.CouponViewStyler
import com.zennomex.presentation.coupon.CouponsAdapter
import com.zennomex.presentation.coupon.chain.di.ReplaceCouponPresenter
import com.zennomex.presentation.entity.ReplaceCouponArgs
import com.zennomex.ui.Dimens
import com.zennomex.ui.dialog.InfoDialogFragment
import com.zennomex.ui.dialog.InfoDialogFragment.InfoDialogListener
import com.zennomex.ui.view.RoundedButton
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.navigation.VoidCallback
import com.zennomex.util.dismissSafely
import com.zennomex.util.tintToolbarIcons
import com.google.android.material.appbar.AppBarLayout
import timber.log.Timber
import pro.taxi777.Taxi777.R

/**
 * Screen for replacing a coupon. The presenter drives it through ReplaceCouponView, and run() and
 * the toolbar home item both end in presenter.close().
 */
class ReplaceCouponFragment : BaseFragment(),
    VoidCallback,
    ReplaceCouponView,
    InfoDialogListener {

    companion object {
        private const val ARGUMENT_REPLACE_COUPON_ARGS = "key_replace_coupon_args"
        private const val TAG_INFO_DIALOG = "tag_info_dialog"

        /**
         * onCreate throws when this argument is absent, so the fragment has to be created through
         * this factory rather than through its constructor.
         */
        fun newInstance(replaceCouponArgs: ReplaceCouponArgs) = ReplaceCouponFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARGUMENT_REPLACE_COUPON_ARGS, replaceCouponArgs)
            }
        }
    }

    /**
     * Filled by injectReplaceCoupon in onCreate; every later lifecycle method and click listener
     * depends on it being set first.
     */
    lateinit var presenter: ReplaceCouponPresenter

    private lateinit var toolbar: Toolbar
    private lateinit var newCouponPromoCode: TextView
    private lateinit var newCouponTitle: TextView
    private lateinit var newCouponSubTitle: TextView
    private lateinit var currentCouponsLabel: TextView
    private lateinit var currentCouponsList: RecyclerView
    private lateinit var replaceCouponButton: RoundedButton
    private lateinit var remainCouponsButton: TextView
    private lateinit var currentCouponsAdapter: CouponsAdapter

    /**
     * The error dialog currently on screen, or null; showErrorDialog replaces it and onDismissed
     * clears it.
     */
    private var infoDialog: InfoDialogFragment? = null

    lateinit var resourceUtils: ResourceProvider

    lateinit var couponHelper: CouponViewStyler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because setReplaceCouponArgs below and onCreateView both use
        // injected fields.
        ComponentProvider.getCouponComponent().injectReplaceCoupon(this)
        setHasOptionsMenu(true)

        // The cast is to a nullable type, so a missing argument becomes null and reaches the
        // descriptive exception instead of failing inside the cast.
        val argument = arguments?.getParcelable(ARGUMENT_REPLACE_COUPON_ARGS) as ReplaceCouponArgs?
            ?: throw IllegalArgumentException(
                "${this::class.java.name} requires argument with key $ARGUMENT_REPLACE_COUPON_ARGS of type ${ReplaceCouponArgs::class.java.name}"
            )

        presenter.setReplaceCouponArgs(argument)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_coupon_replace, container, false)

        toolbar = view.findViewById(R.id.toolbar)
        // The toolbar becomes the activity's action bar, and its title is then cleared so only the
        // screen's own content labels the page.
        attachToolbar(toolbar)
        (activity as AppCompatActivity)
            .supportActionBar
            ?.setTitle(null)

        with(view.findViewById<ViewGroup>(R.id.new_coupon_layout)) {
            newCouponPromoCode = findViewById(R.id.promo_code)
            newCouponTitle = findViewById(R.id.title)
            newCouponSubTitle = findViewById(R.id.sub_title)
        }
        currentCouponsLabel = view.findViewById(R.id.current_coupons_label)
        currentCouponsList = view.findViewById<RecyclerView>(R.id.current_coupons_list).apply {
            // With nested scrolling off, the list does not scroll by itself and moves together
            // with the surrounding NestedScrollView.
            ViewCompat.setNestedScrollingEnabled(this, false)

            layoutManager = LinearLayoutManager(view.context)
            // Without an animator, each full refresh from showCurrentCoupons redraws at once with
            // no change animations.
            itemAnimator = null
            addItemDecoration(
                CouponsAdapter.SectionDividerDecoration(
                    resourceUtils.getDrawable(R.drawable.divider_drawable)
                )
            )
            // The adapter starts out empty and only gets data when the presenter calls
            // showCurrentCoupons.
            currentCouponsAdapter = CouponsAdapter(null, resourceUtils, couponHelper, false)
            adapter = currentCouponsAdapter
        }
        replaceCouponButton = view.findViewById<RoundedButton>(R.id.replace_coupon_button).apply {
            setOnClickListener { presenter.replaceCoupon() }
        }
        remainCouponsButton = view.findViewById<TextView>(R.id.remain_coupons_button).apply {
            setOnClickListener { presenter.keepCoupons() }
        }

        // Setting View elevation needs API 21. The scroll listener is added on attach and removed
        // on detach, so it is registered only while the scroll view is in a window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val contentNestedScroll = view.findViewById<NestedScrollView>(R.id.content_nested_scroll)
            val appBar = view.findViewById<AppBarLayout>(R.id.appbar)
            val scrollElevationListener = ScrollElevationListener(contentNestedScroll, appBar)
            contentNestedScroll.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.viewTreeObserver.addOnScrollChangedListener(scrollElevationListener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    v.viewTreeObserver.removeOnScrollChangedListener(scrollElevationListener)
                }
            })
        }

        // Pushes the toolbar down by the top system inset, for example a 24px status bar gives a
        // 24px top margin. Consuming the insets stops child views from applying the same inset
        // again.
        ViewCompat.setOnApplyWindowInsetsListener(view, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                val layoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = insets.systemWindowInsetTop
                toolbar.layoutParams = layoutParams
                return insets.consumeSystemWindowInsets()
            }
        })

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers the insets listener above so the toolbar margin is set on the first layout.
        ViewCompat.requestApplyInsets(view)
        // Runs only after onCreateView has bound every lateinit view, so view callbacks from the
        // presenter find initialized fields.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter from calling view methods while the views are
        // being torn down.
        presenter.detach(this)

        super.onDestroyView()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Runs after the menu is built, so the icons it added are tinted as well.
        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == android.R.id.home) {
            presenter.close()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun run() = presenter.close()

    override fun showCurrentCoupons(
        currentCouponsLabelText: String,
        remainCurrentCouponsButtonText: String,
        currentCoupons: List<CouponEntity>
    ) {
        currentCouponsLabel.text = currentCouponsLabelText
        remainCouponsButton.text = remainCurrentCouponsButtonText
        // The whole list is redrawn after each submission; no per-item change is computed here.
        currentCouponsAdapter.submitCoupons(currentCoupons)
        currentCouponsAdapter.notifyDataSetChanged()
    }

    override fun setLoading(inProgress: Boolean) {
        // Only the replace button shows progress; the keep button is driven separately by
        // setButtonEnabled.
        replaceCouponButton.setProgressState(inProgress)
    }

    override fun showNewCoupon(couponEntity: CouponEntity) {
        couponHelper.bind(couponEntity, newCouponPromoCode, newCouponTitle, newCouponSubTitle)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        remainCouponsButton.isEnabled = enabled
    }

    override fun showErrorDialog(title: String, description: String) {
        // Closes any earlier error dialog first, so at most one is shown. If build() returns null,
        // nothing is shown and infoDialog stays null.
        dismissSafely(infoDialog)
        infoDialog = InfoDialogFragment.Builder()
            .setTitle(title)
            .setDescription(description)
            .setPositiveText(resourceUtils.getString(R.string.done))
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setAnimationStyle(R.style.DialogFadeAnimationStyle)
            .build()
            .also { it?.showSafely(childFragmentManager, TAG_INFO_DIALOG) }
    }

    /**
     * Runs for each child fragment that attaches, including a dialog that the child fragment
     * manager restores, so dialog callbacks keep reaching this fragment.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is InfoDialogFragment) {
            childFragment.setListener(this)
        }
    }

    /**
     * Back, positive and negative only log; the presenter is not notified of any dialog outcome.
     */
    override fun onCancelled(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: BACK", tag)
    }

    override fun onPositiveClicked(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: POSITIVE", tag)
    }

    override fun onNegativeClicked(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: NEGATIVE", tag)

    }

    override fun onDismissed(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: DISMISS", tag)
        // Dropping the reference keeps showErrorDialog from dismissing a dialog that is already
        // gone.
        infoDialog = null
    }

    // Raises the app bar while the content is scrolled away from the top.
    private class ScrollElevationListener(private val contentNestedScroll: NestedScrollView, private val appBar: AppBarLayout) :
        ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            // Any positive scrollY, even 1, sets the raised elevation; only scrollY 0 flattens the
            // bar again.
            if (contentNestedScroll.scrollY > 0) {
                appBar.elevation = Dimens.ICON_PADDING
            } else {
                appBar.elevation = 0f
            }
        }
    }

}
