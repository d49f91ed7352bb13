/*
 * Wraps a lambda so it can be passed wherever Android expects a View.OnClickListener.
 */
package com.zennomex.presentation.orderfinished.feedback

import android.view.View

internal class FunctionClickListener(private val callback: (View) -> Unit): View.OnClickListener {
    override fun onClick(view: View) = callback(view)
}
