/*
 * Listener with one callback that receives an Android Context on attach.
 */
package com.zennomex.map

import android.content.Context

interface MapAttachListener {

    fun onAttach(context: Context)
}
