/*
 * A Cicerone navigation screen that carries the current auth data, plus optional social auth data,
 * to the code-entry fragment it supplies.
 */
package com.zennomex.presentation.auth.authcode

import com.zennomex.domain.auth.TempAuthData
import com.zennomex.presentation.auth.CurrentAuthData
import com.zennomex.presentation.auth.code.injection.CodeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Экран ввода кода аутентификации */
data class AuthCodeScreen(val currentAuthData: CurrentAuthData, val socialAuthData: TempAuthData? = null) :
    SupportAppScreen() {

    /**
     * Passes both properties to CodeFragment.newInstance whenever a fragment is requested;
     * socialAuthData stays null unless the screen was built with one.
     */
    override fun getFragment(): CodeFragment = CodeFragment.newInstance(this.currentAuthData, this.socialAuthData)
}
