/*
 * Runs a promo panel that switches between a small collapsed badge and an expanded card with a
 * title, countdown text, switch and progress bar. updateSubscription stores the entity that
 * startCountdown and showOffState read, so it must run before updateTimer or any path that reaches
 * them. An active subscription starts a countdown that ticks every 100 ms and, on first
 * appearance, shows the panel collapsed. An inactive one shows the off text and appears expanded.
 * collapse and expand animate the layout under a shared transitioning flag that drops overlapping
 * requests and switch taps. scheduleCollapse posts a delayed collapse that hidePanel, expand and
 * collapse cancel, and user taps are reported to the FindingDriverView callback.
 */
package com.zennomex.presentation.main.mainfragment.view

import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.navigation.TransitionListenerAdapter
import com.zennomex.presentation.main.mainfragment.presenter.finddriver.view.FindingDriverView
import com.zennomex.util.DialogUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util2.DateFormatter
import timber.log.Timber
import java.util.concurrent.TimeUnit
import pro.taxi777.Taxi777.R

/**
 * Модель показа и изменения состояния промо-акции
 */
class PriceDropController(private val root: ViewGroup, private val resourceUtils: ResourceProvider) {

    private val container: ViewGroup = root.findViewById(R.id.price_drop_container)
    private val titleView: TextView = root.findViewById(R.id.price_drop_title)
    private val descriptionView: TextView = root.findViewById(R.id.price_drop_text)
    private val switchContainer: ViewGroup = root.findViewById(R.id.price_drop_switch_container)
    private val switchView: SwitchCompat = root.findViewById(R.id.price_drop_switch)
    private val iconView: ImageView = root.findViewById(R.id.price_drop_icon)
    private val progressBar: ProgressBar = root.findViewById(R.id.price_drop_progress_bar)
    private val touchBlocker: View = root.findViewById(R.id.price_drop_touch_blocker)

    /**
     * The same instance is installed as the container background in init, reshaped by the expand
     * and collapse animators and given a corner radius by updateSubscription.
     */
    private val background = resourceUtils.getDrawable(R.drawable.bg_rounded) as GradientDrawable

    /**
     * Derived from the layout rather than stored: expandLayout sets MATCH_PARENT, while
     * collapseLayout sets a fixed pixel size.
     */
    private val isExpanded get() = container.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * True from a transition's start callback to its end callback.
     */
    private var transitioning = false

    /**
     * The no-argument Handler binds to the current thread's Looper, so the controller must be
     * built on a Looper thread such as the main thread.
     */
    private val handler = Handler()

    /**
     * Kept as one instance so removeCallbacks can cancel a collapse that scheduleCollapse posted
     * earlier.
     */
    private val collapseRunnable = Runnable { collapse() }

    private var countDownTimer: CountDownTimer? = null

    private lateinit var subscription: SubscribePriceDropEntity

    private var callback: FindingDriverView? = null


    /**
     * timeEnd is an epoch time in seconds. For example, if timeEnd is now plus 90 s, remainMillis
     * is about 90000, and with totalTime 300 the bar max is 300000 and its progress starts at
     * 90000, then drains toward zero.
     */
    private fun startCountdown(timeEnd: Long?) {
        if (timeEnd == null) {
            return
        }

        // If timeEnd is already past, this is negative. CountDownTimer then calls onFinish at
        // once, so the view switches to the off state.
        val remainMillis = TimeUnit.SECONDS.toMillis(timeEnd) - System.currentTimeMillis()

        with(descriptionView) {
            text = String.format(
                subscription.subTitleOn,
                DateFormatter.formatMinutesSeconds(remainMillis, resourceUtils.currentLocale())
            )
        }

        with(progressBar) {
            max = TimeUnit.SECONDS.toMillis(subscription.totalTime).toInt()
        }

        // Cancelling first leaves only one timer writing to the text and bar when the countdown is
        // restarted.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(remainMillis, 100) {
            override fun onFinish() {
                showOffState()
            }

            override fun onTick(millisUntilFinished: Long) {
                with(descriptionView) {
                    text = String.format(
                        subscription.subTitleOn,
                        DateFormatter.formatMinutesSeconds(
                            millisUntilFinished,
                            resourceUtils.currentLocale()
                        )
                    )
                }

                with(progressBar) {
                    progress = millisUntilFinished.toInt()
                }
            }
        }.start()
    }

    /**
     * Used when the countdown ends and for inactive subscriptions. It unchecks the switch without
     * notifying the callback, stops the timer and hides the bar.
     */
    private fun showOffState() {
        with(descriptionView) {
            text = String.format(subscription.subTitleOff, subscription.totalTimeInMinutes)
        }
        with(switchView) {
            isChecked = false
        }
        countDownTimer?.cancel()
        hideProgressBar()
    }

    /**
     * Сворачивание панели с промо-акцией
     */
    private fun collapse() {
        // Clears any pending scheduled collapse. If a transition is running, the request is
        // dropped, not queued.
        handler.removeCallbacks(collapseRunnable)
        if (transitioning) {
            return
        }
        val transition = AutoTransition().apply {
            setDuration(300L)
            setInterpolator(DialogUtils.interpolator())
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    transitioning = true
                    resourceUtils.loadAnimator(R.animator.price_drop_collapse_bg_animation).apply {
                        startDelay = transition.startDelay
                        setTarget(background)
                        start()
                    }
                }

                // collapseLayout leaves the progress bar as it is, so with the switch on the bar
                // is faded in once the badge has shrunk.
                override fun onTransitionEnd(transition: Transition) {
                    transitioning = false
                    with(switchView) {
                        if (isChecked) showProgressBar(true)
                    }
                }
            })
        }
        // Must come before collapseLayout so the transition records the start state and animates
        // to the new layout params.
        TransitionManager.beginDelayedTransition(root, transition)
        collapseLayout()
    }

    /**
     * Разворачивание панели с промо-акцией
     */
    private fun expand() {
        // A manual expand also cancels a scheduled collapse, so the card does not shrink right
        // after the user opens it.
        handler.removeCallbacks(collapseRunnable)

        if (transitioning) {
            return
        }
        val transition = AutoTransition().apply {
            setDuration(300L)
            setInterpolator(DialogUtils.interpolator())
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    transitioning = true
                    resourceUtils.loadAnimator(R.animator.price_drop_expand_bg_animation).apply {
                        startDelay = transition.startDelay
                        setTarget(background)
                        start()
                    }
                }

                override fun onTransitionEnd(transition: Transition) {
                    transitioning = false
                }
            })
        }
        TransitionManager.beginDelayedTransition(root, transition)
        expandLayout()
    }

    private fun hideProgressBar() {
        progressBar.changeVisibilityIfNeed(false)
    }


    /**
     * Stops the pending collapse and the countdown before hiding, so neither acts on the hidden
     * panel.
     */
    fun hidePanel() {
        handler.removeCallbacks(collapseRunnable)
        countDownTimer?.cancel()
        showPanel(false)
    }

    /**
     * The container becomes a square of the collapsed side size. The icon gets fresh params with
     * all four sides bound to the parent (id 0 is ConstraintLayout's PARENT_ID) and equal margins,
     * which centres it.
     */
    private fun collapseLayout() {
        with(container.layoutParams) {
            width =
                resourceUtils.getDimensionPixelSize(R.dimen.price_drop_container_collapsed_side_size)
            height =
                resourceUtils.getDimensionPixelSize(R.dimen.price_drop_container_collapsed_side_size)
        }

        titleView.changeVisibilityIfNeed(false)
        descriptionView.changeVisibilityIfNeed(false)
        switchContainer.changeVisibilityIfNeed(false)
        touchBlocker.changeVisibilityIfNeed(false)
        with(iconView) {
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin =
                    resourceUtils.getDimensionPixelSize(R.dimen.price_drop_icon_collapsed_margin)
                setMargins(margin, margin, margin, margin)
                startToStart = 0
                endToEnd = 0
                topToTop = 0
                bottomToBottom = 0
            }
        }
    }

    /**
     * The icon's current params are reused, with the start bound to the parent and the end bound
     * to the title's start. The progress bar is hidden here and shown again only after a collapse.
     */
    private fun expandLayout() {
        with(container.layoutParams) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height =
                resourceUtils.getDimensionPixelSize(R.dimen.price_drop_container_expanded_height)
        }

        titleView.changeVisibilityIfNeed(true)
        descriptionView.changeVisibilityIfNeed(true)
        switchContainer.changeVisibilityIfNeed(true)
        progressBar.changeVisibilityIfNeed(false)
        touchBlocker.changeVisibilityIfNeed(true)
        with(iconView) {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    resourceUtils.getDimensionPixelSize(R.dimen.price_drop_icon_start_margin),
                    0, 0, 0
                )
                startToStart = 0
                endToStart = R.id.price_drop_title
            }
        }
    }

    /**
     * On show the root starts fully transparent and shifted down by the offset. The fade-in
     * animator targets it with a 3000 ms start delay, so the panel stays invisible for at least
     * that long.
     */
    private fun showPanel(show: Boolean) {
        root.changeVisibilityIfNeed(show)
        if (show) {
            with(root) {
                alpha = 0f
                val verticalOffset = resourceUtils.getDimensionPixelSize(
                    R.dimen.price_drop_container_show_vertical_offset
                ).toFloat()

                translationY = verticalOffset

                resourceUtils.loadAnimator(R.animator.price_drop_expanded_panel_fade_in).apply {
                    startDelay = 3000
                    setTarget(this@with)
                    start()
                }
            }
        }
    }

    /**
     * Called with false on first appearance, so the bar shows at once; after a collapse it is
     * called with true for a fade-in.
     */
    private fun showProgressBar(animate: Boolean) {
        progressBar.changeVisibilityIfNeed(true)
        if (animate) {
            resourceUtils.loadAnimator(R.animator.price_drop_timer_fade_in).apply {
                setTarget(progressBar)
                start()
            }
        }
    }

    init {
        with(switchContainer) {
            // Taps are ignored during a transition. Otherwise the switch flips and its new state
            // goes to the callback.
            setOnClickListener {
                if (!transitioning) {
                    switchView.isChecked = !switchView.isChecked
                    callback?.setProgressBarVisible(switchView.isChecked)
                }
            }
        }

        with(container) {
            setOnClickListener {
                // collapse and expand change the layout params synchronously, so isExpanded below
                // already gives the new state; if a transition dropped the request, it gives the
                // old state.
                if (isExpanded) {
                    collapse()
                } else {
                    expand()
                }

                callback?.setShimmerState(
                    visible = isExpanded,
                    animated = switchView.isChecked
                )
            }
        }

        // Shown only while expanded, where it keeps taps from reaching the views under the card.
        with(touchBlocker) {
            // поглощает все касания
            setOnTouchListener { _, _ -> true }
        }

        with(container) {
            background = this@PriceDropController.background
        }

    }

    /**
     * Sets the lateinit subscription that the countdown and off-state code read. The layout is
     * chosen only when the root is GONE; otherwise the panel keeps its current expanded or
     * collapsed shape.
     */
    fun updateSubscription(subscription: SubscribePriceDropEntity) {
        Timber.d("Update price drop state: $subscription")
        this.subscription = subscription
        with(titleView) {
            text = subscription.title
        }

        with(switchView) {
            isChecked = subscription.isActive
        }

        if (subscription.isActive) {
            startCountdown(subscription.timeEnd)
            // First appearance of an active subscription: the badge is collapsed, the bar shows
            // without animation and the corner radius is set directly, since no collapse animator
            // runs.
            if (root.visibility == View.GONE) {
                showPanel(true)
                collapseLayout()
                showProgressBar(false)
                with(background) {
                    cornerRadius = resourceUtils.getDimensionPixelSize(
                        R.dimen.price_drop_container_collapsed_bg_corner_radius
                    ).toFloat()
                }
            }
        } else {
            showOffState()
            with(descriptionView) {
                text = String.format(subscription.subTitleOff, subscription.totalTimeInMinutes)
            }
            // First appearance of an inactive subscription: the card opens expanded with the
            // expanded corner radius.
            if (root.visibility == View.GONE) {
                showPanel(true)
                expandLayout()
                with(background) {
                    cornerRadius = resourceUtils.getDimensionPixelSize(
                        R.dimen.price_drop_container_expanded_bg_corner_radius
                    ).toFloat()
                }
            }
        }
    }

    /**
     * A positive delay replaces any pending collapse with a new one; zero or a negative delay
     * collapses at once.
     */
    fun scheduleCollapse(delayInMillis: Long) {
        if (delayInMillis > 0) {
            handler.removeCallbacks(collapseRunnable)
            handler.postDelayed(collapseRunnable, delayInMillis)
        } else {
            collapse()
        }
    }

    fun setCallback(callback: FindingDriverView) {
        this.callback = callback
    }

    /**
     * A positive value restarts the countdown from that epoch second; zero or less goes straight
     * to the off state. Both paths need updateSubscription to have run first.
     */
    fun updateTimer(timeEnd: Long) {
        if (timeEnd > 0) {
            startCountdown(timeEnd)
        } else showOffState()
    }
}
