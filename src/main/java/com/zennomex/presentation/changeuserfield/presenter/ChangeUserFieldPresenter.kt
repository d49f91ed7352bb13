/*
 * Declares the contract for a screen that edits one profile field: init supplies the arguments,
 * start fills the view, and then edits, submit or cancel follow.
 */
package com.zennomex.presentation.changeuserfield.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.changeuserfield.ChangeUserFieldArgs
import com.zennomex.presentation.changeuserfield.view.ChangeUserFieldView

interface ChangeUserFieldPresenter : PresenterContract<ChangeUserFieldView> {

    fun onSubmit()
    fun onCancel()
    fun onValueChanged(value: String)
    
    fun init(changeUserFieldArgs: ChangeUserFieldArgs)
    fun start()
}
