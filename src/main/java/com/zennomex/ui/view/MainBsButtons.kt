/*
 * Shows up to three action buttons (call, came-out and chat) and keeps five visibility and
 * expanded flags that setDriverStates, resetToDefault and onRestoreInstanceState set before
 * calling applyButtonState to push them onto the child views. When the came-out button changes
 * visibility, the call and chat buttons glide from their old layout edges to their new ones while
 * the came-out button fades and slides. Clicks go only to the listener given to
 * setButtonsClickListener, and the flags survive recreation through the nested SavedState parcel.
 */
package com.zennomex.ui.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import com.zennomex.entity.PanelState
import com.zennomex.navigation.DebouncedClickListener
import com.zennomex.util.Utils
import com.zennomex.util.changeVisibilityIfNeed
import pro.taxi777.Taxi777.R

class MainBsButtons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var expandAnimator: AnimatorSet? = null
    private var collapseAnimator: AnimatorSet? = null

    private var buttonsClickListener: ButtonsClickListener? = null

    private lateinit var callDriverButton: CmBsActionButton
    private lateinit var cameOutButton: CmBsActionButton
    private lateinit var chatButton: CmBsActionButton

    /**
     * These are desired states, not what the views currently show; applyButtonState compares them
     * with the views and copies them across. The call button starts visible and expanded, the
     * others hidden and collapsed.
     */
    private var chatVisible = false
    private var chatExpanded = false
    private var cameOutVisible = false
    private var callVisible = true
    private var callExpanded = true

    private val animInterpolator: Interpolator = Utils.newCmEaseInterpolator()
    /**
     * One animator is reused for every visibility change, and each run replaces its update
     * listener, so it only drives the most recent start and end positions.
     */
    private val progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 400
        interpolator = animInterpolator
    }

    interface ButtonsClickListener {
        fun onCallClick()
        fun onCallLongClick()

        fun onChatClick()

        fun onCameOutClick()
    }

    init {
        inflate(context, R.layout.layout_main_bs_buttons, this)

        callDriverButton = findViewById(R.id.bs_action_button_call_driver)
        callDriverButton.setOnClickListener {
            buttonsClickListener?.onCallClick()
        }

        // Returning true consumes the long press, so the ordinary click handler does not also fire
        // for it.
        callDriverButton.setOnLongClickListener {
            buttonsClickListener?.onCallLongClick()
            true
        }

        cameOutButton = findViewById(R.id.bs_action_button_came_out)
        // Only the came-out button goes through DebouncedClickListener; the call and chat buttons
        // forward every click.
        cameOutButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                buttonsClickListener?.onCameOutClick()
            }
        })

        chatButton = findViewById(R.id.bs_action_button_chat_with_driver)
        chatButton.setOnClickListener {
            buttonsClickListener?.onChatClick()
        }
    }

    private fun applyButtonState() {
        // The came-out button's visibility is read before changeVisibilityIfNeed alters it, so a
        // mismatch means a transition is coming; if the button is visible now, the animation runs
        // in the hiding direction.
        val cameOutIsVisible = cameOutButton.visibility == View.VISIBLE
        if (cameOutIsVisible != cameOutVisible) {
            // This has to run before the visibility change below: it records the other buttons'
            // current edges and then waits for the layout that the change triggers.
            animateButtonsVisibility(cameOutIsVisible)
        }
        cameOutButton.changeVisibilityIfNeed(cameOutVisible)

        callDriverButton.apply {
            setExpanded(callExpanded)
        }
        chatButton.apply {
            setExpanded(chatExpanded)
        }
        chatButton.changeVisibilityIfNeed(chatVisible)
        callDriverButton.changeVisibilityIfNeed(callVisible)
    }

    private fun animateButtonsVisibility(hiding: Boolean) {
        // Start edges come from the layout still on screen, taken before the came-out button's
        // visibility changes.
        val startCallLeft = callDriverButton.left
        val startCallRight = callDriverButton.right
        val startChatLeft = chatButton.left
        val startChatRight = chatButton.right
        // The listener removes itself on its first call, so it reacts only to the next layout
        // pass, which is the one that reflects the new visibility.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                removeOnLayoutChangeListener(this)
                val endCallLeft = callDriverButton.left
                val endCallRight = callDriverButton.right
                val endChatLeft = chatButton.left
                val endChatRight = chatButton.right

                // The fade lasts 200 ms and the slide 400 ms, so when the button is shown it is
                // fully opaque halfway through its slide.
                val fadeAnim = if (hiding) {
                    AlphaAnimation(1f, 0f)
                } else {
                    AlphaAnimation(0f, 1f)
                }.apply {
                    duration = 200
                }

                // The slide moves the button by exactly its own width along x: from its place to
                // one width right when hiding, and from one width right back to its place when
                // showing.
                val translateAnim = if (hiding) {
                    TranslateAnimation(0f, cameOutButton.width.toFloat(), 0f, 0f)
                } else {
                    TranslateAnimation(cameOutButton.width.toFloat(), 0f, 0f, 0f)
                }.apply {
                    duration = 400
                }

                val animationSet = AnimationSet(true).apply {
                    addAnimation(fadeAnim)
                    addAnimation(translateAnim)
                    interpolator = animInterpolator
                }

                progressAnimator.removeAllUpdateListeners()
                // Each frame sets every edge to start + (end - start) * progress; for example, a
                // call button whose left edge moves from 100 to 300 px sits at 200 at progress
                // 0.5. Setting left and right directly moves the views without requesting a new
                // layout.
                progressAnimator.addUpdateListener {
                    val value = it.animatedValue as Float
                    callDriverButton.left =
                        (startCallLeft + (endCallLeft - startCallLeft) * value).toInt()
                    callDriverButton.right =
                        (startCallRight + (endCallRight - startCallRight) * value).toInt()
                    chatButton.left =
                        (startChatLeft + (endChatLeft - startChatLeft) * value).toInt()
                    chatButton.right =
                        (startChatRight + (endChatRight - startChatRight) * value).toInt()
                }
                // The edge tween and the came-out animation start in the same frame, and both run
                // 400 ms with the same interpolator.
                progressAnimator.start()
                cameOutButton.startAnimation(animationSet)
            }
        })
    }

    /**
     * возвращает в исходное состояния без анимации
     */
    fun resetToDefault() {
        // Only the expanded flags and the came-out visibility are reset; chatVisible and
        // callVisible keep their last values.
        callExpanded = true
        chatExpanded = false
        cameOutVisible = false
        applyButtonState()
    }

    fun setDriverStates(
        callDriverState: PanelState,
        chatDriverState: PanelState,
        cameOutDriverState: PanelState
    ) {
        // Any state other than EXPANDED counts as collapsed and any state other than HIDDEN counts
        // as visible, so a button can be visible and collapsed; the came-out button has no
        // expanded flag.
        callExpanded = callDriverState == PanelState.EXPANDED
        chatExpanded = chatDriverState == PanelState.EXPANDED
        cameOutVisible = cameOutDriverState != PanelState.HIDDEN
        chatVisible = chatDriverState != PanelState.HIDDEN
        callVisible = callDriverState != PanelState.HIDDEN
        applyButtonState()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A plain parent state leaves the flags as they were; in both branches applyButtonState
        // then reapplies them to the restored children.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            callVisible = state.isCallVisible
            callExpanded = state.isCallExpanded
            chatExpanded = state.isChatExpanded
            chatVisible = state.isChatVisible
            cameOutVisible = state.isCameOutVisible
        } else {
            super.onRestoreInstanceState(state)
        }
        applyButtonState()
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Any animator held in the two animator fields is ended and dropped before the flags are
        // saved.
        expandAnimator?.end()
        collapseAnimator?.end()
        expandAnimator = null
        collapseAnimator = null

        // If the parent returns null, this returns null and no flags are saved.
        return super.onSaveInstanceState()?.let { SavedState(it) }?.apply {
            isCallVisible = callVisible
            isCallExpanded = callExpanded
            isChatExpanded = chatExpanded
            isChatVisible = chatVisible
            isCameOutVisible = cameOutVisible
        }
    }

    /**
     * Carries the five flags alongside the parent's state; the is-properties only expose the
     * private constructor fields.
     */
    class SavedState(
        private val parentState: Parcelable,
        private var callVisible: Boolean = false,
        private var callExpanded: Boolean = false,
        private var chatExpanded: Boolean = false,
        private var cameOutVisible: Boolean = false,
        private var chatVisible: Boolean = false
    ) : BaseSavedState(parentState) {

        var isCallVisible: Boolean
            get() = callVisible
            set(value) {
                callVisible = value
            }

        var isCallExpanded: Boolean
            get() = callExpanded
            set(value) {
                callExpanded = value
            }

        var isChatExpanded
            get() = chatExpanded
            set(value) {
                chatExpanded = value
            }

        var isChatVisible
            get() = chatVisible
            set(value) {
                chatVisible = value
            }

        var isCameOutVisible
            get() = cameOutVisible
            set(value) {
                cameOutVisible = value
            }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The fields are written in this exact order and createFromParcel reads them back in
            // the same order. Booleans travel as ints, 1 for true and 0 for false, and any nonzero
            // int reads back as true.
            parcel.writeParcelable(parentState, flags)
            parcel.writeInt(if (callVisible) 1 else 0)
            parcel.writeInt(if (callExpanded) 1 else 0)
            parcel.writeInt(if (chatExpanded) 1 else 0)
            parcel.writeInt(if (cameOutVisible) 1 else 0)
            parcel.writeInt(if (chatVisible) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel) =
                    SavedState(
                        parcel.readParcelable(SavedState::class.java.classLoader),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    fun setButtonsClickListener(buttonsClickListener: ButtonsClickListener) {
        this.buttonsClickListener = buttonsClickListener
    }

    /**
     * Only the shimmer is toggled; this method does not change whether the call button can be
     * clicked.
     */
    fun setCallLoading(callLoading: Boolean) {
        if (callLoading) {
            callDriverButton.startShimmer()
        } else {
            callDriverButton.stopShimmer()
        }
    }

    fun setUnreadMessagesCount(count: Int) {
        chatButton.setUnreadMessagesCount(count)
    }
}
