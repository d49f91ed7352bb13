/*
 * Hosts the onboarding pager and serves as the presenter's view. onCreate injects dependencies and
 * passes the parcelable arguments to the presenter. onCreateView wires the pager, adapter,
 * indicator and continue button. onViewCreated then attaches the presenter and calls start, which
 * calls back into showItems. Page selections and taps go to the presenter, and the nested
 * PageTransformer fades, shifts and scales page content during swipes.
 */
package com.zennomex.presentation.onboarding.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.viewpager.widget.ViewPager
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.onboarding.OnboardingArgs
import com.zennomex.presentation.onboarding.OnboardingItem
import com.zennomex.presentation.onboarding.presenter.OnboardingPresenter
import com.zennomex.util.DimenUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.VoidCallback
import com.zennomex.util.changeVisibilityIfNeed
import javax.inject.Inject
import kotlin.math.abs
import me.relex.circleindicator.CircleIndicator
import pro.taxi777.Taxi777.R

class OnboardingFragment : BaseFragment(), VoidCallback, OnboardingView {

    companion object {
        /**
         * Converted from 80 dp once, when the companion loads; the transformer shifts right-hand
         * content by this much per page of offset, so half a page shifts it by 40 dp.
         */
        private val pageMargin = DimenUtils.dpToPx(80F)

        /**
         * The arguments are stored under the same key that onCreate reads back, so the two strings
         * must stay equal.
         */
        fun newInstance(args: OnboardingArgs): OnboardingFragment = OnboardingFragment().apply {
            arguments = Bundle().apply {
                putParcelable("key_multi_page_onboarding_args", args)
            }
        }
    }

    private lateinit var viewPager: ViewPager
    private lateinit var viewPagerIndicator: CircleIndicator
    private lateinit var pageTransformer: PageTransformer
    private lateinit var adapter: OnboardingPagerAdapter
    private lateinit var continueButton: Button

    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var presenter: OnboardingPresenter

    override fun setCurrentPage(page: Int) {
        viewPager.setCurrentItem(page, true)
    }

    override fun showItems(items: List<OnboardingItem>) {
        adapter.setItems(items)
        // Built after setItems so it receives the final page count, which it uses to find the last
        // page; passing true draws pages in reverse order.
        pageTransformer = PageTransformer(adapter.count)
        viewPager.setPageTransformer(true, pageTransformer)
        // Bound only after the adapter holds its items, so the indicator reads the current page
        // count.
        viewPagerIndicator.setViewPager(viewPager)
    }

    override fun showContinueButton() {
        // The guard stops the entry animation from replaying if the presenter asks again, for
        // example after returning to the last page; the indicator is hidden while the button
        // shows.
        if (continueButton.visibility != View.VISIBLE) {
            continueButton.changeVisibilityIfNeed(true)
            viewPagerIndicator.changeVisibilityIfNeed(false)
            continueButton.startAnimation(resourceUtils.loadAnimation(R.anim.enter_from_bottom))
        }
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * Calls arriving through this callback go to the presenter, which either moves back a page or
     * closes the screen.
     */
    override fun run() {
        presenter.onBackClicked()
    }

    /**
     * Ends the activity with RESULT_CANCELED; finish below does the same with RESULT_OK, which is
     * the path onContinueClicked takes.
     */
    override fun close() {
        activity?.run {
            setResult(Activity.RESULT_CANCELED)
            finish()
            // Called after finish so the crossfade replaces the default exit animation.
            overridePendingTransition(R.anim.transition_crossfade_in, R.anim.transition_crossfade_out)
        }
    }

    override fun finish() {
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
            overridePendingTransition(R.anim.transition_crossfade_in, R.anim.transition_crossfade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getOnboardingComponent().injectOnboarding(this)
        // Injection must come before this line because presenter is lateinit; missing arguments
        // throw IllegalArgumentException here instead of failing later in the presenter.
        presenter.setArgs(arguments?.getParcelable<OnboardingArgs>("key_multi_page_onboarding_args")
            ?: throw IllegalArgumentException(javaClass.name +
                    " requires argument with key key_multi_page_onboarding_args " +
                    "of type ${OnboardingArgs::class.java.name}"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_multi_page_onboarding, container, false)

        viewPager = view.findViewById(R.id.view_pager)
        viewPagerIndicator = view.findViewById(R.id.view_pager_indicator)
        continueButton = view.findViewById(R.id.continue_button)

        adapter = OnboardingPagerAdapter()
        viewPager.adapter = adapter

        // Every selected page, including moves made through setCurrentPage, is reported, so the
        // presenter's currentPage stays in step with the pager.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                presenter.onPageChanged(position)
            }
        })

        continueButton.setOnClickListener { presenter.onContinueClicked() }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The component is cleared only when the fragment is destroyed, whereas the presenter is
        // detached earlier, in onDestroyView.
        ComponentProvider.clearOnboardingComponent()
    }

    override fun onDestroyView() {
        // Detaching disposes the presenter's pending continue-button timer before the view is torn
        // down.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach with the saved state must come before start, because start calls back into
        // showItems.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    /**
     * Fades and shifts the page content while swiping; on the last page the image is also scaled.
     */
    private class PageTransformer(private val position: Int) : ViewPager.PageTransformer {

        /**
         * The accelerate curve fades pages moving off to the left; the decelerate curve below
         * handles pages on the right.
         */
        private val accelerateInterpolator = PathInterpolatorCompat.create(0.8F, 0F, 1F, 1F)
        private val decelerateInterpolator = PathInterpolatorCompat.create(0f, 0f, 0.8f, 1f)

        override fun transformPage(page: View, offset: Float) {
            // The tag is the page index written by OnboardingPagerAdapter.instantiateItem; a page
            // without an Int tag throws here.
            val pageIndex: Int = page.tag as Int
            val title = page.findViewById<TextView>(R.id.title)
            val description = page.findViewById<TextView>(R.id.description)
            val image = page.findViewById<ImageView>(R.id.image)
            // offset is the page's position relative to the centred page: 0 is centred, -1 is one
            // page to the left and 1 is one page to the right.
            when {
                // More than one page to the left: content is fully transparent and its
                // translations are reset.
                offset < -1 -> {
                    title.alpha = 0F
                    description.alpha = 0F
                    image.alpha = 0F
                    title.translationX = 0F
                    description.translationX = 0F
                    image.translationX = 0F
                }
                offset <= 1 -> {
                    // Content fades out within half a page: an offset of 0.25 gives 0.5 and an
                    // offset of 0.5 gives 0, before the curve is applied.
                    val alpha = 1 - 2 * abs(offset)
                    when {
                        offset < 0 -> {
                            title.alpha = accelerateInterpolator.getInterpolation(alpha)
                            description.alpha = accelerateInterpolator.getInterpolation(alpha)
                            image.alpha = accelerateInterpolator.getInterpolation(alpha)
                        }
                        offset > 0 -> {
                            title.alpha = decelerateInterpolator.getInterpolation(alpha)
                            description.alpha = decelerateInterpolator.getInterpolation(alpha)
                            image.alpha = decelerateInterpolator.getInterpolation(alpha)
                        }
                        else -> {
                            title.alpha = 1F
                            description.alpha = 1F
                            image.alpha = 1F
                        }
                    }
                    // Only pages on the right are shifted, so incoming content trails its page; an
                    // offset of 0.5 moves it by half of pageMargin.
                    if (offset >= 0) {
                        title.translationX = pageMargin * offset
                        description.translationX = pageMargin * offset
                        image.translationX = pageMargin * offset
                    } else {
                        title.translationX = 0f
                        description.translationX = 0f
                        image.translationX = 0f
                    }

                    // position holds the page count, so this matches only the last page, whose
                    // image also shrinks: an offset of 0.5 gives a scale near 0.8 and an offset of
                    // 1 gives one near 0.6, before the curve.
                    if (pageIndex == position - 1) {
                        val scale = 1 - abs(offset) * 0.39999998f
                        when {
                            offset < 0 -> {
                                image.scaleX = accelerateInterpolator.getInterpolation(scale)
                                image.scaleY = accelerateInterpolator.getInterpolation(scale)
                            }
                            offset > 0 -> {
                                image.scaleX = decelerateInterpolator.getInterpolation(scale)
                                image.scaleY = decelerateInterpolator.getInterpolation(scale)
                            }
                            else -> {
                                image.scaleX = 1f
                                image.scaleY = 1f
                            }
                        }
                    }

                }
                else -> {
                    // More than one page to the right: only the title and description alpha are
                    // zeroed, and all translations are reset.
                    title.alpha = 0F
                    description.alpha = 0F
                    title.translationX = 0F
                    description.translationX = 0F
                    image.translationX = 0F
                }
            }
        }
    }
}
