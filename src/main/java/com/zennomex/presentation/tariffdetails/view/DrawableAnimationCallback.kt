/*
 * Animation callback for an image view whose drawable must be Animatable; each time the animation
 * ends, it starts it again.
 */
package com.zennomex.presentation.tariffdetails.view

import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Перезапускает анимацию иконки после её завершения. */
class DrawableAnimationCallback(private val view: ImageView) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        // The restart is posted to the view's queue, so start runs after the end callback has
        // returned.
        view.post { (view.drawable as Animatable).start() }
    }
}
