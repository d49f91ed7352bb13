/*
 * Contract for views that can show a text message to the user.
 */
package com.zennomex.mvp

interface BaseView {

    fun showMessage(message: String)
}
