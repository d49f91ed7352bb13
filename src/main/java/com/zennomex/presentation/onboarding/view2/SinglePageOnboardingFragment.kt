/*
 * Shows one onboarding page and ends its activity. onCreate injects the presenter and gives it the
 * args from the fragment arguments. onViewCreated attaches this view and calls start, which comes
 * back through showItem. Button clicks and back presses go to the presenter, which answers with
 * close or finish and sets a cancelled or OK result. The presenter is attached only between
 * onViewCreated and onDestroyView.
 */
package com.zennomex.presentation.onboarding.view2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.onboarding.OnboardingArgs
import com.zennomex.presentation.onboarding.OnboardingItem
import com.zennomex.presentation.onboarding.presenter2.OnboardingPresenter
import com.zennomex.ui.view.RoundedButton
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.navigation.VoidCallback
import pro.taxi777.Taxi777.R

/**
 * Экран для онбординга с одной страницей.
 */
class SinglePageOnboardingFragment : BaseFragment(), OnboardingView, VoidCallback {

    /**
     * Injected in onCreate, before the args are set and before any view callback uses it.
     */
    lateinit var presenter: OnboardingPresenter

    private lateinit var image: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var positiveButton: RoundedButton
    private lateinit var positiveButtonText: TextView
    private lateinit var negativeButton: RoundedButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The listeners are set here, after onCreate, so the presenter and its args already exist
        // when a click arrives.
        return inflater.inflate(R.layout.fragment_single_page_onboarding, container, false).also {
            image = it.findViewById(R.id.image)
            title = it.findViewById(R.id.title)
            description = it.findViewById(R.id.description)
            positiveButton = it.findViewById(R.id.positive_button)
            positiveButtonText = it.findViewById(R.id.button_text)
            negativeButton = it.findViewById(R.id.negative_button)

            positiveButton.setOnClickListener {
                presenter.onPositiveButtonClick()
            }
            negativeButton.setOnClickListener {
                presenter.onNegativeButtonClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getOnboardingComponent().injectSinglePageOnboarding(this)
        // A missing argument under this key fails fast with IllegalArgumentException; the key must
        // match the one newInstance writes.
        presenter.setArgs(
            arguments?.getParcelable<OnboardingArgs>("key_single_page_onboarding_args")
                ?: throw IllegalArgumentException(
                    "${javaClass.name} requires argument with key key_single_page_onboarding_args of type " +
                        OnboardingArgs::class.java.name
                )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with getOnboardingComponent in onCreate.
        ComponentProvider.clearOnboardingComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this, savedPresenterState)
        // start comes after attach so the presenter has a view on which to show the first item.
        presenter.start()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun showItem(item: OnboardingItem) {
        image.setImageResource(item.imageResId)
        title.text = item.title
        description.text = item.description
        positiveButton.setText(item.positiveButtonText)
        // With no positiveButtonBackground, the default rounded background is used.
        positiveButtonText.setBackgroundResource(item.positiveButtonBackground ?: R.drawable.bg_btn_main_rounded)

        // The negative button is given text and made visible only when the item has negative text;
        // otherwise this method leaves the button untouched.
        item.negativeButtonText?.let {
            negativeButton.setText(it)
            negativeButton.changeVisibilityIfNeed(true)
        }
    }

    override fun close() {
        activity?.let {
            // RESULT_CANCELED marks the onboarding as dismissed, and the transition override after
            // finish applies a crossfade. Nothing happens when the fragment has no activity.
            it.setResult(Activity.RESULT_CANCELED)
            it.finish()
            it.overridePendingTransition(R.anim.transition_crossfade_in, R.anim.transition_crossfade_out)
        }
    }

    override fun finish() {
        activity?.let {
            // Same as close but with RESULT_OK; the presenter calls it on the positive button.
            it.setResult(Activity.RESULT_OK)
            it.finish()
            it.overridePendingTransition(R.anim.transition_crossfade_in, R.anim.transition_crossfade_out)
        }
    }

    override fun run() {
        // Back presses routed here, for example by a host that calls run on a VoidCallback
        // fragment, are logged and closed like the negative button.
        presenter.onBackPressed()
    }

    companion object Factory {

        /**
         * Stores args under the same key that onCreate reads, so fragments made any other way fail
         * in onCreate.
         */
        fun newInstance(args: OnboardingArgs): SinglePageOnboardingFragment {
            val fragment = SinglePageOnboardingFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("key_single_page_onboarding_args", args)
            }
            return fragment
        }
    }
}
