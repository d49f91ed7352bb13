/*
 * Sets a freshly built Bundle as the fragment's arguments, returning the fragment.
 */
package com.zennomex.util

import android.os.Bundle
import androidx.fragment.app.Fragment

fun <T : Fragment> T.withArgs(block: Bundle.() -> Unit) = apply {
    val bundle = Bundle().apply(block)
    arguments = bundle
}
