package com.zennomex.presentation.tariffdetails.view

import a.s.a.a.b_2
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Перезапускает анимацию иконки после её завершения. */
class DrawableAnimationCallback(private val view: ImageView) : b_2() {
    /**
     * The restart is posted to the view's queue rather than run inside this call.
     */
    override fun b(drawable: Drawable?) {
        view.post { (view.drawable as Animatable).start() }
    }
}
