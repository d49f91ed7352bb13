/*
 * Coordinator behavior that puts the child at the dependency's visible bottom minus a settable
 * offset, and pins it at the top once the dependency slides up far enough.
 */
package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.math.abs

class TopContainerBehavior : CoordinatorLayout.Behavior<View> {

    constructor() : super() {}
    /**
     * The constructor used when the behavior is declared in XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super()

    private var offset = 0
    fun setOffset(offset: Int) {
        this.offset = offset
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val translation = dependency.translationY.toInt()
        if (dependency.visibility == View.GONE) {
            child.translationY = offset.toFloat()
        } else if (offset > 0 && translation < 0 && dependency.height - abs(translation) <= offset) {
            child.translationY = 0f
        } else {
            child.translationY = (translation + dependency.height - offset).toFloat()
        }
        return true
    }
}
