/*
 * Renders the side drawer menu of MainActivity and forwards taps on its rows to
 * DrawerMenuPresenter. The presenter calls back through the DrawerMenuView methods to update the
 * header, payment, balance and badge views, or to launch other screens. Dependencies are injected
 * in onCreate and views are looked up in onCreateView. The presenter is attached in onViewCreated
 * and detached in onDestroyView, so the lateinit view fields are set for the whole time it is
 * attached. A support dialog is built on first use and reused, and a listener that is also set on
 * dialogs the fragment manager restores links its buttons to the presenter.
 */
package com.zennomex.presentation.main.drawermenu.view

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.util2.CardLabelUtils
import com.zennomex.entity.AddressMetaInfo
import com.zennomex.entity.AddressRole
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.about.view.AboutActivity
import com.zennomex.presentation.auth.AuthActivity
import com.zennomex.presentation.coupon.CouponsActivity
import com.zennomex.presentation.donation.DonationActivity
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.favoriteaddresses.FavoriteAddressesActivity
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.drawermenu.presenter.DrawerMenuPresenter
import com.zennomex.presentation.payment.PaymentsScreenArgs
import com.zennomex.presentation.payment.view.PaymentsActivity
import com.zennomex.presentation.profile.ProfileActivity
import com.zennomex.presentation.supportchat.view.SupportChatActivity
import com.zennomex.presentation.trips.TripsActivity
import com.zennomex.ui.dialog.InfoDialogFragment
import com.zennomex.ui.dialog.InfoDialogListenerAdapter
import com.zennomex.ui.view.BubbleView
import com.zennomex.util.DialogUtils
import com.zennomex.util.PaymentHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.navigation.DebouncedClickListener
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import javax.inject.Inject
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

/** The view comes first here, as in the calls below. */
private fun changeVisibilityIfNeed(view: View, visible: Boolean) = view.changeVisibilityIfNeed(visible)

/**
 * Fragment with menu in main activity.
 */
class NavigationDrawerFragment : BaseFragment(), DrawerMenuView {

    private lateinit var signInTitle: TextView
    private lateinit var signInSubTitle: TextView
    private lateinit var avatarImage: RoundedImageView
    private lateinit var userName: TextView
    private lateinit var userPhoneNumber: TextView
    private lateinit var defaultPaymentLabel: TextView
    private lateinit var defaultPaymentIcon: View
    private lateinit var donationMenuItem: View
    private lateinit var appVersionView: TextView
    private lateinit var promoCodesBonusIcon: ImageView
    private lateinit var promoCodesBonusSum: TextView
    private lateinit var unreadMessagesCountView: BubbleView
    private lateinit var promoCodesUpdatesIcon: ImageView
    private lateinit var promoCodesComboIcon: ImageView
    private lateinit var promoCodesComboIconSmall: ImageView
    private lateinit var promoCodesTitle: TextView
    // Null until the first openPromoScreen call builds it. After that the same instance is kept
    // and shown again on later calls.
    private var supportDialog: InfoDialogFragment? = null

    /**
     * Exists from construction, so a support dialog the fragment manager restores in onCreate gets
     * it too. It reaches the presenter only when a dialog button fires, after injection. Positive
     * leads to onLogoutConfirmed, negative to onSignInRequired.
     */
    private val supportDialogListener: InfoDialogFragment.InfoDialogListener = object : InfoDialogListenerAdapter() {
        override fun onPositiveClicked(tag: String?) {
            presenter.onLogoutConfirmed()
        }

        override fun onNegativeClicked(tag: String?) {
            presenter.onSignInRequired()
        }
    }

    // Set by injectNavigationDrawer in onCreate, like the other two injected fields. Being
    // lateinit, any read before that throws.
    @Inject
    lateinit var presenter: DrawerMenuPresenter

    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var picasso: Picasso

    // Lazy because resourceUtils is injected only in onCreate, and the first read is in
    // onCreateView. mutate() gives this drawable its own state apart from other drawables loaded
    // from the same resource. The one instance is then shared by both combo image views.
    private val comboDrawable: Drawable by lazy {
        resourceUtils.getDrawable(pro.taxi777.Taxi777.R.drawable.ic_combo).mutate()
    }

    override fun setAuthorized(authorized: Boolean) {
        timber.log.Timber.d("Set authorized state: $authorized")
        // When signed out, the avatar is cleared to transparent and hidden along with name and
        // phone, and the two sign-in prompts are shown.
        if (!authorized) {
            avatarImage.setImageResource(pro.taxi777.Taxi777.R.color.transparent)
            changeVisibilityIfNeed(avatarImage, false)
            changeVisibilityIfNeed(userPhoneNumber, false)
            changeVisibilityIfNeed(userName, false)
            changeVisibilityIfNeed(signInTitle, true)
            changeVisibilityIfNeed(signInSubTitle, true)
        } else {
            changeVisibilityIfNeed(signInTitle, false)
            changeVisibilityIfNeed(signInSubTitle, false)
            changeVisibilityIfNeed(avatarImage, true)
            // When signed in, name and phone reappear only if earlier text is non-blank. For
            // example, an empty phone keeps its row hidden until showClientNameAndPhone sets one.
            changeVisibilityIfNeed(userPhoneNumber, !userPhoneNumber.text.isNullOrBlank())
            changeVisibilityIfNeed(userName, !userName.text.isNullOrBlank())
        }
    }

    override fun setProfileLoading(canSelectAddress: Boolean) {
        // Returns quietly when the fragment is not attached to an activity; the other launch
        // methods below do the same.
        val activity = activity ?: return
        val intent = Intent(activity, FavoriteAddressesActivity::class.java)
        // The address role is always FAVORITE_ADDRESS and canSelectAddress is passed through
        // unchanged. Because the host activity starts it, the result for request code 6 goes to
        // the activity's onActivityResult, not this fragment's.
        intent.putExtra(
            "extra_favorite_addresses_args",
            FavoriteAddressesArgs(AddressMetaInfo(AddressRole.FAVORITE_ADDRESS), canSelectAddress, false)
        )
        activity.startActivityForResult(intent, 6)
    }

    override fun setPromoVisible(visible: Boolean) {
        changeVisibilityIfNeed(promoCodesUpdatesIcon, visible)
    }

    override fun onMenuClosed() {
        val activity = activity ?: return
        // Request code 19 is likewise delivered to the host activity.
        activity.startActivityForResult(Intent(activity, TripsActivity::class.java), 19)
    }

    override fun showSignInError() {
        val activity = activity ?: return
        // Opens AuthActivity with request code 5, also answered in the host activity.
        activity.startActivityForResult(Intent(activity, AuthActivity::class.java), 5)
    }

    override fun showLoginRequired() {
        val activity = activity ?: return
        // Unlike the launches above, this uses the fragment's own startActivity and expects no
        // result. The chat screen gets the fixed source string left_menu.
        startActivity(SupportChatActivity.createIntent(activity, "left_menu"))
    }

    /**
     * Every InfoDialogFragment attached as a child gets the supportDialogListener. This includes
     * one the fragment manager re-adds after recreation.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is InfoDialogFragment) {
            childFragment.setListener(supportDialogListener)
        }
    }

    override fun showClientName(url: String?) {
        // A non-blank url is loaded by Picasso, scaled to the view with fit and centerCrop, and a
        // failed load shows transparent color. A null or blank url hides the avatar and clears its
        // image.
        if (!url.isNullOrBlank()) {
            changeVisibilityIfNeed(avatarImage, true)
            val request = picasso.load(url)
            request.error(pro.taxi777.Taxi777.R.color.transparent)
            request.fit()
            request.centerCrop()
            request.into(avatarImage)
        } else {
            changeVisibilityIfNeed(avatarImage, false)
            avatarImage.setImageResource(pro.taxi777.Taxi777.R.color.transparent)
        }
    }

    // Each field is hidden when its value is null or blank. So calling this after
    // setAuthorized(false) can bring a non-blank name and phone back into view.
    override fun showClientNameAndPhone(name: String?, phone: String?) {
        userName.text = name
        changeVisibilityIfNeed(userName, !name.isNullOrBlank())
        userPhoneNumber.text = phone
        changeVisibilityIfNeed(userPhoneNumber, !phone.isNullOrBlank())
    }

    override fun showLogoutDialog() {
        val activity = activity ?: return
        // Contact-us stays hidden both in the help center list and on article pages. The help
        // center also gets no conversations menu button and collapsed categories, and the article
        // config built here is passed to show.
        val articleConfig = ViewArticleActivity.builder().withContactUsButtonVisible(false).config()
        HelpCenterActivity.builder()
            .withContactUsButtonVisible(false)
            .withShowConversationsMenuButton(false)
            .withCategoriesCollapsed(true)
            .show(activity, articleConfig)
    }

    override fun showAppVersion(version: String) {
        appVersionView.text = version
    }

    override fun openSupport() {
        val activity = activity ?: return
        val intent = Intent(activity, PaymentsActivity::class.java)
        intent.putExtra("extra_payments_args", PaymentsScreenArgs(false))
        activity.startActivity(intent)
    }

    override fun openHelp() {
        val activity = activity ?: return
        activity.startActivity(Intent(activity, DonationActivity::class.java))
    }

    override fun openPromoScreen() {
        activity
        DialogUtils.dismissSafely(supportDialog)
        // Built only once, from resource strings. The positive button text is popular_questions
        // and the negative is write_to_chat, which supportDialogListener maps to onLogoutConfirmed
        // and onSignInRequired.
        if (supportDialog == null) {
            val builder = InfoDialogFragment.Builder()
            builder.setTitle(resourceUtils.getString(pro.taxi777.Taxi777.R.string.need_support))
            builder.setDescription(resourceUtils.getString(pro.taxi777.Taxi777.R.string.need_support_description))
            builder.setPositiveText(resourceUtils.getString(pro.taxi777.Taxi777.R.string.popular_questions))
            builder.setNegativeText(resourceUtils.getString(pro.taxi777.Taxi777.R.string.write_to_chat))
            builder.setCancelable(true)
            builder.setCanceledOnTouchOutside(true)
            builder.setAnimationStyle(pro.taxi777.Taxi777.R.style.DialogFadeAnimationStyle)
            supportDialog = builder.build()
        }
        // Shown through childFragmentManager, so onAttachFragment sees it and sets
        // supportDialogListener. That also happens for a dialog the manager re-adds under the tag
        // tag_choose_support_dialog.
        supportDialog?.show(childFragmentManager, "tag_choose_support_dialog")
    }

    override fun showSignedOut() {
        val activity = activity ?: return
        activity.startActivity(CouponsActivity.createIntent(activity))
    }

    override fun setBonusCount(count: Int) {
        // Only a positive count shows the bubble. Zero or a negative value hides it without
        // calling setCount, so with 3 then 0 the bubble keeps 3 while hidden.
        if (count > 0) {
            changeVisibilityIfNeed(unreadMessagesCountView, true)
            unreadMessagesCountView.setCount(count)
        } else {
            changeVisibilityIfNeed(unreadMessagesCountView, false)
        }
    }

    override fun showDefaultPayment(payment: PaymentInfo) {
        // With cardInfo, the label is the card type label plus pan, formatted by
        // payment_card_mask_extended; without it, the label is paymentName.
        val cardInfo = payment.cardInfo
        if (cardInfo != null) {
            val cardLabel = resourceUtils.getString(CardLabelUtils.getCardTypeLabelRes(cardInfo))
            defaultPaymentLabel.text = resourceUtils.getStringFormatted(
                pro.taxi777.Taxi777.R.string.payment_card_mask_extended, cardLabel, cardInfo.pan
            )
        } else {
            defaultPaymentLabel.text = payment.paymentName
        }

        val iconRes = PaymentHelper.getPaymentIconRes(payment)
        // The icon background is always set, but the icon is hidden for PaymentType.NONE and the
        // label is hidden when it ends up blank.
        defaultPaymentIcon.background = resourceUtils.getDrawable(iconRes)
        changeVisibilityIfNeed(defaultPaymentLabel, !defaultPaymentLabel.text.isNullOrBlank())
        changeVisibilityIfNeed(defaultPaymentIcon, payment.paymentType != PaymentType.NONE)
    }

    override fun showBalanceText(text: String) {
        promoCodesBonusSum.text = text
    }

    override fun setBalanceState(hasBonus: Boolean, hasCombo: Boolean) {
        // Bonus with combo: bonus icon, sum and small combo icon show, the title is discounts_plus
        // and the large combo icon hides. Combo without bonus: only the large combo icon shows,
        // titled discounts. Bonus without combo: bonus icon and sum show, titled discounts.
        // Neither: all icons hide.
        changeVisibilityIfNeed(promoCodesBonusIcon, hasBonus)
        changeVisibilityIfNeed(promoCodesBonusSum, hasBonus)
        changeVisibilityIfNeed(promoCodesComboIconSmall, hasCombo && hasBonus)
        promoCodesTitle.setText(
            if (hasCombo && hasBonus) pro.taxi777.Taxi777.R.string.discounts_plus else pro.taxi777.Taxi777.R.string.discounts
        )
        changeVisibilityIfNeed(promoCodesComboIcon, hasCombo && !hasBonus)
    }

    override fun refreshOnLogin() {
        val activity = activity ?: return
        activity.startActivity(Intent(activity, ProfileActivity::class.java))
    }

    override fun hideBonusPanel() {
        val activity = activity ?: return
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }

    override fun setReferralEnabled(enabled: Boolean) {
        changeVisibilityIfNeed(donationMenuItem, enabled)
    }

    override fun savePresenterState(savedState: Bundle) {
        // Lets the presenter write its own state into savedState.
        presenter.saveState(savedState)
    }

    // Injection requires requireActivity() to succeed and the host to be MainActivity; any other
    // host makes the cast throw.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).activityComponent.injectNavigationDrawer(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(pro.taxi777.Taxi777.R.layout.drawer_menu, container, false)
        // One listener is shared by every menu row, and the when picks the presenter call from the
        // clicked view's id. An id with no branch does nothing.
        val drawerMenuClickListener = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                when (v.id) {
                    pro.taxi777.Taxi777.R.id.about_app_item -> presenter.onOrdersClicked()
                    pro.taxi777.Taxi777.R.id.drawer_menu_donation -> presenter.onHelpClicked()
                    pro.taxi777.Taxi777.R.id.drawer_menu_favorite_addresses -> presenter.loadBalance()
                    pro.taxi777.Taxi777.R.id.drawer_menu_header -> presenter.onAuthorizationChecked()
                    pro.taxi777.Taxi777.R.id.drawer_menu_payment_methods -> presenter.onSupportClicked()
                    pro.taxi777.Taxi777.R.id.drawer_menu_promo_codes -> presenter.onSignOutClicked()
                    pro.taxi777.Taxi777.R.id.drawer_menu_support -> presenter.onRideHistoryClicked()
                    pro.taxi777.Taxi777.R.id.drawer_menu_trips -> presenter.onCloseClicked()
                }
            }
        }
        // Each of these ids must exist in drawer_menu; a missing one makes findViewById return
        // null and setOnClickListener throw.
        view.findViewById<View>(pro.taxi777.Taxi777.R.id.drawer_menu_header).setOnClickListener(drawerMenuClickListener)
        view.findViewById<View>(pro.taxi777.Taxi777.R.id.drawer_menu_trips).setOnClickListener(drawerMenuClickListener)
        view.findViewById<View>(pro.taxi777.Taxi777.R.id.drawer_menu_payment_methods).setOnClickListener(drawerMenuClickListener)
        view.findViewById<View>(pro.taxi777.Taxi777.R.id.drawer_menu_promo_codes).setOnClickListener(drawerMenuClickListener)
        view.findViewById<View>(pro.taxi777.Taxi777.R.id.drawer_menu_favorite_addresses).setOnClickListener(drawerMenuClickListener)
        view.findViewById<View>(pro.taxi777.Taxi777.R.id.drawer_menu_support).setOnClickListener(drawerMenuClickListener)
        donationMenuItem = view.findViewById(pro.taxi777.Taxi777.R.id.drawer_menu_donation)
        donationMenuItem.setOnClickListener(drawerMenuClickListener)
        signInTitle = view.findViewById(pro.taxi777.Taxi777.R.id.sign_in_title)
        signInSubTitle = view.findViewById(pro.taxi777.Taxi777.R.id.sign_in_sub_title)
        avatarImage = view.findViewById(pro.taxi777.Taxi777.R.id.avatar_image)
        userName = view.findViewById(pro.taxi777.Taxi777.R.id.user_name)
        userPhoneNumber = view.findViewById(pro.taxi777.Taxi777.R.id.user_phone_number)
        defaultPaymentLabel = view.findViewById(pro.taxi777.Taxi777.R.id.user_default_payment_label)
        defaultPaymentIcon = view.findViewById(pro.taxi777.Taxi777.R.id.user_default_payment_icon)
        promoCodesBonusIcon = view.findViewById(pro.taxi777.Taxi777.R.id.drawer_menu_promo_codes_bonus_icon)
        promoCodesBonusSum = view.findViewById(pro.taxi777.Taxi777.R.id.drawer_menu_promo_codes_bonus_sum)
        unreadMessagesCountView = view.findViewById(pro.taxi777.Taxi777.R.id.unread_messages_counter)
        promoCodesUpdatesIcon = view.findViewById(pro.taxi777.Taxi777.R.id.drawer_menu_promo_codes_updates_icon)
        promoCodesComboIcon = view.findViewById(pro.taxi777.Taxi777.R.id.drawer_menu_promo_codes_combo_logo)
        // Both combo views get the same comboDrawable, and setBalanceState decides which of them
        // is visible.
        promoCodesComboIcon.setImageDrawable(comboDrawable)
        promoCodesComboIconSmall = view.findViewById(pro.taxi777.Taxi777.R.id.drawer_menu_promo_codes_combo_logo_small)
        promoCodesComboIconSmall.setImageDrawable(comboDrawable)
        promoCodesTitle = view.findViewById(pro.taxi777.Taxi777.R.id.drawer_menu_promo_codes_label)
        view.findViewById<View>(pro.taxi777.Taxi777.R.id.about_app_item).setOnClickListener(drawerMenuClickListener)
        appVersionView = view.findViewById(pro.taxi777.Taxi777.R.id.version_text)
        return view
    }

    override fun onDestroyView() {
        // Detach comes before super and pairs with attach in onViewCreated, so each created view
        // gets exactly one attach and one detach.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached only after onCreateView has set every view field, so callbacks the presenter
        // makes during attach can use them. savedPresenterState is handed over together with the
        // view.
        presenter.attach(this, savedPresenterState)
    }
}
