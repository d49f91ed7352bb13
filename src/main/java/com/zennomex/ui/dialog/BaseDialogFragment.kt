/*
 * Gives dialog fragments a shared setup driven by their arguments Bundle: a nested Builder
 * collects gravity, cancel flags and an optional animation style and writes them with toBundle,
 * and onViewCreated reads the same keys back, with the same defaults, to configure the dialog and
 * its window. Subclasses supply the callback through getListener. It receives the fragment tag
 * when the dialog is dismissed and when the back key is released. Subclasses free their own views
 * in releaseViews, which runs after the view is destroyed.
 */
package com.zennomex.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zennomex.util.DialogUtils

abstract class BaseDialogFragment : DialogFragment() {

    abstract fun releaseViews()

    protected abstract fun getListener(): DialogCallback?

    fun hasTag(tag: String): Boolean {
        return tag == getTag()
    }

    fun showSafely(fragmentManager: FragmentManager, tag: String?) {
        // Shows only when fragmentManager.isStateSaved() is false. Otherwise the call does nothing and no
        // error is raised.
        if (!fragmentManager.isStateSaved()) {
            show(fragmentManager, tag)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework has finished its dismissal, and passes the tag so a shared
        // callback can tell dialogs apart.
        getListener()?.onDismissed(getTag())
    }

    // The title is dropped when the dialog is made: the fragment library sets its content before onViewCreated.
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = getArguments()
        // These defaults match the Builder's field defaults, so a fragment with no arguments is
        // cancelable, is not canceled by outside touches, and is centered, as if built with no
        // setters called.
        val cancelable = args?.getBoolean(KEY_CANCELABLE, true) ?: true
        val canceledOnTouchOutside =
            args?.getBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, false) ?: false
        val dialog = getDialog()
        if (dialog != null) {

            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogueInterface: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
                    // Reported on release of the back key
                    if (i == KeyEvent.KEYCODE_BACK) {
                        // Only the release is consumed; the key-down returns false. With
                        // cancelable false the listener still gets onCancelled, DialogUtils.cancel
                        // is skipped, and the release is still consumed.
                        if (keyEvent.getAction() === KeyEvent.ACTION_UP) {
                            getListener()?.onCancelled(getTag())
                            if (cancelable) {
                                DialogUtils.cancel(getDialog())
                            }
                            return true
                        }
                    }
                    return false
                }
            })

            val gravity = args?.getInt(KEY_GRAVITY, Gravity.CENTER) ?: Gravity.CENTER
            val window = dialog.window
            if (window != null) {
                val view = window.decorView
                view.setBackground(ColorDrawable(Color.TRANSPARENT))

                window.setGravity(gravity)
                // The dialog spans the screen width with its height wrapped to content, and the
                // gravity places it, e.g. Gravity.BOTTOM pins it to the bottom edge.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // Set only when the Builder had a style; otherwise the theme's window animation
                // stays.
                if (args != null && args.containsKey(KEY_ANIMATION_STYLE)) {
                    window.getAttributes().windowAnimations = args.getInt(KEY_ANIMATION_STYLE)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, so subclasses drop view references once the hierarchy is
        // gone, while the fragment itself may later make a new view.
        releaseViews()
    }

    interface DialogCallback {
        fun onDismissed(str: String?)

        fun onCancelled(str: String?)
    }

    /**
     * Each setter returns the builder for chaining. toBundle is open, so a subclass builder can
     * call super and add its own keys using the protected key constants.
     */
    abstract class Builder<T : BaseDialogFragment> {
        private var animationStyle: Int? = null
        private var cancelable: Boolean = true
        private var canceledOnTouchOutside: Boolean = false
        private var gravity: Int = Gravity.CENTER

        fun setAnimationStyle(animationStyle: Int): Builder<T> {
            this.animationStyle = animationStyle
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder<T> {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder<T> {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun setGravity(gravity: Int): Builder<T> {
            this.gravity = gravity
            return this
        }

        open fun toBundle(): Bundle {
            val bundle = Bundle()
            bundle.putInt(KEY_GRAVITY, gravity)
            bundle.putBoolean(KEY_CANCELABLE, cancelable)
            bundle.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, canceledOnTouchOutside)
            // Copied to a local so the smart cast to Int works on the mutable property. With no
            // style no key is written, which is how onViewCreated tells an unset style apart.
            val d = this.animationStyle
            if (d != null) {
                bundle.putInt(KEY_ANIMATION_STYLE, d)
            }
            return bundle
        }

        abstract fun build(): T
    }

    companion object {
        /**
         * Shared by toBundle and onViewCreated; renaming one side alone makes the dialog fall back
         * to the defaults.
         */
        protected val KEY_CANCELABLE = "key_cancelable"
        protected val KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "key_cancelable_on_touch_outside"
        protected val KEY_GRAVITY = "key_gravity"
        private val KEY_ANIMATION_STYLE = "key_animation_style"
    }
}
