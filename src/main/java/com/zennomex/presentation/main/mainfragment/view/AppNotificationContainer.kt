/*
 * Stacks notification cards inside a FrameLayout. addNotification builds a card, tags it with its
 * entity, gives it a top margin of topOffset plus 8dp and 16dp side margins, hooks up a swipe
 * detector and slides it in. Every child gets the same top margin, so the cards overlap in one
 * spot and the newest is drawn on top. Removal goes through removeMatching, which matches children
 * by their tag: only the last child slides out, and the others disappear at once. Taps and upward
 * swipes go to the Listener, which decides what to remove.
 */
package com.zennomex.presentation.main.mainfragment.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.ImageViewCompat
import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.ui.widget.SocialAuthNotificationWidget
import com.zennomex.util.DimenUtils
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.navigation.AnimationListenerAdapter
import com.zennomex.navigation.SwipeDirection
import com.zennomex.navigation.SwipeGestureDetector
import com.zennomex.navigation.SwipeGestureDetectorConfig
import com.zennomex.navigation.SwipeListener
import pro.taxi777.Taxi777.R
import java.util.HashSet

/**
 * Container of [AppNotificationEntity]s with ability to remove or add new notifications.
 */
class AppNotificationContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Both values are in pixels and are computed once for all instances.
         */
        private val itemSpacing = DimenUtils.dpToPx(8f)
        private val sideMargin = DimenUtils.dpToPx(16f)

        private val swipeSettings = SwipeGestureDetectorConfig(30, 50, 30, 50)
    }

    private var listener: Listener? = null
    /**
     * Extra space above every card, added to itemSpacing; for example, topOffset 100 with
     * itemSpacing 24 px gives each card a top margin of 124.
     */
    private var topOffset = 0

    init {
        // Turning off clipping keeps cards visible while their slide animations move them outside
        // the container's bounds.
        clipChildren = false
        clipToPadding = false
    }

    @SuppressLint("InflateParams")
    private fun createNotificationView(notification: AppNotificationEntity): View {
        // Social-auth notifications use their own widget, and none of the layout fields below
        // apply to them.
        if (notification.isSocialAuthSuccessNotification) {
            val socialAuthNotificationWidget = SocialAuthNotificationWidget(context)
            socialAuthNotificationWidget.setNotification(notification)
            return socialAuthNotificationWidget
        }

        // Inflated with no parent, so the inflated root gets no layout params here;
        // addNotification sets them afterwards.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_app_notification,
            null
        )

        with(view) {
            findViewById<CardView>(R.id.card).setCardBackgroundColor(notification.backgroundColor)

            findViewById<TextView>(R.id.title).apply {
                text = notification.title
                // A color is applied only when one is given; otherwise the layout's default
                // remains.
                notification.titleColor?.let { setTextColor(it) }
                // A null or blank title hides the TextView entirely.
                changeVisibilityIfNeed(!notification.title.isNullOrBlank())
            }

            findViewById<TextView>(R.id.subtitle).apply {
                text = notification.subtitle
                notification.subtitleColor?.let { setTextColor(it) }
                changeVisibilityIfNeed(!notification.subtitle.isNullOrBlank())
            }

            findViewById<ImageView>(R.id.icon).apply {
                val iconRes = notification.icon
                // A missing icon hides the ImageView; a tint is applied only when both an icon and
                // a tint color are present.
                if (iconRes != null) {
                    setImageResource(iconRes)
                    notification.iconTintColor?.let { ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(it)) }
                    changeVisibilityIfNeed(true)
                } else {
                    changeVisibilityIfNeed(false)
                }
            }
        }

        return view
    }

    private fun removeMatching(predicate: (AppNotificationEntity) -> Boolean) {
        // Matches are collected first and removed afterwards, because removing views inside the
        // index loop would shift childCount and the indices.
        val viewsToRemove = HashSet<View>()
        val animatedViewsToRemove = HashSet<View>()

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childNotification = child.tag

            // Children without an entity tag are removed whatever the predicate says.
            if (childNotification !is AppNotificationEntity) {
                viewsToRemove.add(child)
                continue
            }

            if (predicate(childNotification)) {
                // We do animation only for last displaying notification.
                val needAnimation = i == childCount - 1
                // With three matching children, indices 0 and 1 are removed at once and index 2,
                // the most recently added, slides out.
                if (needAnimation) {
                    animatedViewsToRemove.add(child)
                } else {
                    viewsToRemove.add(child)
                }
            }
        }

        // Non-animated removals happen at once; the animated view stays a child until its
        // animation ends.
        viewsToRemove.forEach { animateRemoval(it, false) }
        animatedViewsToRemove.forEach { animateRemoval(it, true) }
    }

    private fun animateRemoval(view: View, animated: Boolean) {
        if (animated) {
            val hideAnimation = AnimationUtils.loadAnimation(
                context,
                R.anim.slide_exit_to_top
            )
            hideAnimation.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    view.changeVisibilityIfNeed(false)
                    // removeView is posted to run after the animation's end callback returns, not
                    // inside it.
                    post {
                        removeView(view)
                    }
                }
            })
            view.startAnimation(hideAnimation)
        } else {
            view.changeVisibilityIfNeed(false)
            removeView(view)
        }
    }

    /**
     * Removes all [AppNotificationEntity]s from container.
     */
    fun clearAll() {
        // A predicate that is always true removes every tagged child, and untagged children are
        // removed as well.
        removeMatching { true }
    }

    /**
     * Removes [AppNotificationEntity] from container.
     * @param notification notification for removal
     */
    fun removeNotification(notification: AppNotificationEntity) {
        // Matching uses the entity's equals, so every child whose tag is equal to the notification
        // is removed, including duplicates.
        removeMatching { it == notification }
    }

    /**
     * Adds notification to top of notification list.
     * @param notification notification to add
     */
    fun addNotification(notification: AppNotificationEntity) {
        val notificationView = createNotificationView(notification)
        notificationView.tag = notification

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The top margin uses the current topOffset; setTopOffset updates cards that already
        // exist.
        layoutParams.setMargins(sideMargin, topOffset + itemSpacing, sideMargin, 0)
        notificationView.layoutParams = layoutParams

        val swipeListener = object : SwipeListener {
            override fun onSingleTap() {
                // A tap is only reported; the container does not remove the card itself.
                listener?.onNotificationDismissed(notification)
            }

            override fun onSwipe(swipeDirection: SwipeDirection) {
                // Swipes in any other direction are ignored.
                if (swipeDirection == SwipeDirection.BOTTOM_TO_TOP) {
                    listener?.onNotificationSwipedUp(notification)
                }
            }
        }
        val swipeDetector = SwipeGestureDetector(notificationView.context, swipeSettings, swipeListener)

        // The detector's return value decides whether the touch is consumed.
        notificationView.setOnTouchListener { _, event -> swipeDetector.onTouchEvent(event) }

        addView(notificationView)
        notificationView.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.slide_enter_from_top)
        )
    }

    fun setAppNotificationListener(listener: Listener) {
        this.listener = listener
    }

    fun setTopOffset(topOffset: Int) {
        this.topOffset = topOffset
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The cast holds for cards added by addNotification, because FrameLayout.LayoutParams
            // extends MarginLayoutParams.
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = this.topOffset + itemSpacing
            // Assigning the params again makes the view request a new layout so the new margin
            // takes effect.
            child.layoutParams = lp
        }
    }

    interface Listener {

        fun onNotificationDismissed(notification: AppNotificationEntity)

        fun onNotificationSwipedUp(notification: AppNotificationEntity)
    }
}
