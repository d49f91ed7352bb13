/*
 * Declares the rendering calls a change-user-field presenter makes on its screen: value, hint,
 * title, additional info, errors, save button state and progress, and keyboard.
 * ChangeUserFieldFragment implements it.
 */
package com.zennomex.presentation.changeuserfield.view

import com.zennomex.mvp.BaseView

interface ChangeUserFieldView : BaseView {

    fun setErrorVisible(visible: Boolean)

    fun startSaveProgress()

    fun setValue(value: String?)

    fun showError(text: String)

    fun stopSaveProgress()

    fun hideKeyboard()

    fun setHint(hint: String)

    fun showKeyboard()

    fun setTitle(text: String)

    fun setSaveLabelColor(color: Int)

    fun setSaveEnabled(enabled: Boolean)

    fun setAdditionalInfo(text: String?)
}
