/*
 * Shows four notification switches and a hint whose last part is clickable, and forwards every
 * user action to the injected ProfileSettingsPresenter. The presenter in turn calls the
 * NotificationsSettingsView setters to change each switch's checked state, enabled state and
 * label. Injection runs in onCreate and the widgets are bound in onCreateView. The presenter is
 * attached and started in onViewCreated and detached in onDestroyView, so it reaches the widgets
 * only between those two calls. Back navigation from the button and from run() both go through
 * presenter.goBack().
 */
package com.zennomex.presentation.profile.injection

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.profile.notifications.presenter.ProfileSettingsPresenter
import com.zennomex.ui.widget.SettingSwitchWidget
import com.zennomex.util.ResourceProvider
import com.zennomex.util.openCustomTab
import com.zennomex.util.makeTextClickable
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class NotificationsSettingsFragment : BaseFragment(), NotificationsSettingsView {

    /**
     * Filled by injection in onCreate, so it is set before onCreateView wires listeners to it.
     */
    @Inject
    lateinit var presenter: ProfileSettingsPresenter

    @Inject
    lateinit var resourceUtils: ResourceProvider

    /**
     * These lateinit widgets are bound in onCreateView, so a view setter called before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emailInvoiceWidget: SettingSwitchWidget
    private lateinit var marketingOffersByEmailWidget: SettingSwitchWidget
    private lateinit var marketingOffersBySmsWidget: SettingSwitchWidget
    private lateinit var marketingOffersByPushWidget: SettingSwitchWidget

    private lateinit var hintText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which reads both presenter and resourceUtils.
        ComponentProvider.getProfileComponent().injectNotificationsSettings(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_notifications_settings, container, false)

        val backButton = root.findViewById<View>(R.id.back_button)

        backButton.setOnClickListener { presenter.goBack() }

        emailInvoiceWidget = root.findViewById(R.id.email_invoice)
        marketingOffersByEmailWidget = root.findViewById(R.id.marketing_offers_by_email)
        marketingOffersBySmsWidget = root.findViewById(R.id.marketing_offers_by_sms)
        marketingOffersByPushWidget = root.findViewById(R.id.marketing_offers_by_push)
        hintText = root.findViewById(R.id.notification_settings_hint)

        // The two strings are joined with one space, and makeTextClickable then finds
        // hintClickable inside the joined text to attach the click.
        val hint = resourceUtils.getString(R.string.notifications_settings_hint)
        val hintClickable = resourceUtils.getString(R.string.notifications_settings_hint_clickable)
        val text = SpannableString("$hint $hintClickable")

        // Only the trailing part of the hint is clickable
        text.makeTextClickable(hintClickable) {
            presenter.openPublicOffer()
        }
        // The text is set as SPANNABLE so the click span added above stays on it.
        hintText.setText(text, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod the click span gets no touch events and the public offer link
        // does nothing.
        hintText.movementMethod = LinkMovementMethod.getInstance()

        // Each switch only reports its new state, and the presenter decides what follows, such as
        // showing an address or disabling a switch.
        emailInvoiceWidget.setOnCheckedChangeListener { _, isChecked ->
            presenter.setEmailInvoiceEnabled(isChecked)
        }

        marketingOffersByEmailWidget.setOnCheckedChangeListener { _, isChecked ->
            presenter.setMarketingEmailEnabled(isChecked)
        }

        marketingOffersBySmsWidget.setOnCheckedChangeListener { _, isChecked ->
            presenter.setMarketingSmsEnabled(isChecked)
        }

        marketingOffersByPushWidget.setOnCheckedChangeListener { _, isChecked ->
            presenter.setMarketingPushEnabled(isChecked)
        }

        return root
    }

    override fun onDestroyView() {
        // The presenter is detached before super tears down the view, so it stops calling setters
        // on widgets that are going away.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach comes before start so that start can already push the initial switch states into
        // this view, using any state the base class restored.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun openUrl(url: String, title: String) {
        // Opens the page in a custom tab through the util helper, with this fragment as host.
        openCustomTab(this, url, title)
    }

    override fun showMarketingEmailAddress(email: String){
        // The compressed state shows the address under the label, and resetMarketingEmail returns
        // the widget to the plain label.
        marketingOffersByEmailWidget.showCompressedState(descriptionText = email)
    }

    override fun resetMarketingEmail() {
        marketingOffersByEmailWidget.setExpandedLabelState()
    }

    override fun setMarketingSmsChecked(isChecked: Boolean) {
        marketingOffersBySmsWidget.isChecked = isChecked
    }

    override fun setEmailInvoiceEnabled(isEnabled: Boolean) {
        emailInvoiceWidget.isEnabled = isEnabled
    }

    override fun setEmailInvoiceChecked(isChecked: Boolean) {
        emailInvoiceWidget.isChecked = isChecked
    }

    override fun setMarketingSmsEnabled(isEnabled: Boolean) {
        marketingOffersBySmsWidget.isEnabled = isEnabled
    }

    override fun showEmailInvoiceAddress(email: String) {
        emailInvoiceWidget.showCompressedState(descriptionText = email)
    }

    override fun resetMarketingSms() {
        marketingOffersBySmsWidget.setExpandedLabelState()
    }

    override fun showMarketingSmsPhone(phone: String) {
        marketingOffersBySmsWidget.showCompressedState(descriptionText = phone)
    }

    override fun setMarketingEmailEnabled(isEnabled: Boolean) {
        marketingOffersByEmailWidget.isEnabled = isEnabled
    }

    override fun setMarketingEmailChecked(isChecked: Boolean) {
        marketingOffersByEmailWidget.isChecked = isChecked
    }

    override fun setMarketingPushChecked(isChecked: Boolean) {
        marketingOffersByPushWidget.isChecked = isChecked
    }

    override fun resetEmailInvoice() {
        emailInvoiceWidget.setExpandedLabelState()
    }

    override fun run() {
        // The VoidCallback entry point acts the same as the back button.
        presenter.goBack()
    }

    override fun savePresenterState(savedState: Bundle) {
        // Puts the presenter's own state into the bundle the base fragment hands over.
        presenter.saveState(savedState)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment reads nothing from a bundle.
         */
        fun newInstance(): NotificationsSettingsFragment {
            return NotificationsSettingsFragment()
        }
    }
}
