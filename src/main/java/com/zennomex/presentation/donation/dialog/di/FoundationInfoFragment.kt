/*
 * A dialog shows one foundation's image, title, description and link, and leaves every decision to
 * an injected FoundationPresenter. The foundation arrives as a parcelable argument, and onCreate
 * injects dependencies and hands the foundation to the presenter. onViewCreated attaches this
 * view, configures the dialog and calls start, which pushes the foundation back through
 * showFoundation. Close, back and link taps go to the presenter, which answers through close and
 * openUrl, and onDestroyView detaches.
 */
package com.zennomex.presentation.donation.dialog.di

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.entity.FoundationEntity
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.presentation.donation.presenter2.FoundationPresenter
import com.zennomex.util.DialogUtils
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.openCustomTab
import com.zennomex.util.showIfNotBlank
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import pro.taxi777.Taxi777.R

class FoundationInfoFragment : BaseDialogFragment(), FoundationView {

    companion object {
        private const val KEY_FOUNDATION = "key_foundation"

        /**
         * Use this factory, since onCreate throws when the argument is absent.
         */
        fun newInstance(foundation: FoundationEntity): FoundationInfoFragment {
            val fragment = FoundationInfoFragment()
            fragment.arguments = Bundle().apply { putParcelable(KEY_FOUNDATION, foundation) }
            return fragment
        }
    }

    /**
     * Filled by injectFoundationInfo in onCreate, so it cannot be read before that call.
     */
    lateinit var presenter: FoundationPresenter

    lateinit var picasso: Picasso

    private lateinit var foundationImage: RoundedImageView
    private lateinit var foundationTitle: TextView
    private lateinit var foundationDescription: TextView
    private lateinit var foundationLinkIcon: ImageView
    private lateinit var foundationLink: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the next lines use the presenter it fills in.
        ComponentProvider.getDonationComponent().injectFoundationInfo(this)
        val foundation = arguments?.getParcelable<FoundationEntity>(KEY_FOUNDATION)
        if (foundation != null) {
            presenter.setFoundation(foundation)
        } else {
            // A missing argument fails here, before the presenter's stored foundation could be
            // read uninitialized.
            throw IllegalArgumentException("${javaClass.name} requires argument " +
                "with key $KEY_FOUNDATION of type ${FoundationEntity::class.java.name}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_foundation_info, container).apply {
            findViewById<View>(R.id.close_button).setOnClickListener { presenter.onCloseClicked() }
            foundationImage = findViewById(R.id.image)
            foundationTitle = findViewById(R.id.title)
            foundationDescription = findViewById<TextView>(R.id.description).apply {
                // Lets a long description scroll inside its own TextView.
                movementMethod = ScrollingMovementMethod()
            }
            foundationLinkIcon = findViewById(R.id.link_icon)
            foundationLink = findViewById(R.id.link)
            // The icon and the text both open the same link.
            foundationLinkIcon.setOnClickListener { presenter.openFoundationLink() }
            foundationLink.setOnClickListener { presenter.openFoundationLink() }
        }

    // The title is dropped when the dialog is made: the fragment library sets its content before onViewCreated.
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // start at the end of this method calls view?.showFoundation, so attaching this fragment
        // must happen before it, together with savedPresenterState.
        presenter.attach(this, savedPresenterState)
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Back is acted on only at key release, so one press closes once through the
            // presenter, and returning true consumes the event instead of the dialog's default
            // cancel.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    presenter.onCloseClicked()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            window?.apply {
                // A transparent decor leaves only the inflated layout visible, and the window
                // fills the width while wrapping the height.
                decorView.background = ColorDrawable(Color.TRANSPARENT)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        presenter.start()
    }

    override fun showFoundation(foundation: FoundationEntity) {
        // The placeholder colour shows while loading and on failure, and fit with centerCrop
        // scales the image to the view's measured size, cropping the overflow.
        picasso.load(foundation.imageLink)
            .fit()
            .centerCrop()
            .placeholder(R.color.foundation_image_placeholder)
            .error(R.color.foundation_image_placeholder)
            .into(foundationImage)
        foundationTitle.showIfNotBlank(foundation.title)
        foundationDescription.showIfNotBlank(foundation.description)
        // The icon is shown only for a non-blank link, matching the link text next to it.
        foundationLinkIcon.changeVisibilityIfNeed(!foundation.link.isBlank())
        foundationLink.showIfNotBlank(foundation.link)
    }

    override fun openUrl(url: String, title: String) {
        openCustomTab(this, url, title)
    }

    override fun close() {
        DialogUtils.closeDialog(this)
    }

    override fun onDestroyView() {
        // The presenter lets go of this view before the base class tears the views down.
        presenter.detach(this)
        super.onDestroyView()
    }

    /**
     * Overrides the base dialog hook, and pairs with the savedPresenterState given to attach.
     */
    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }
}
