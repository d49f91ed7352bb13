/*
 * Exposes an AuthStepListener getter and three methods that return nothing, taking the existing
 * PhoneFragment, CodeFragment and AuthActivity.
 */
package com.zennomex.di2

import com.zennomex.presentation.auth.AuthActivity
import com.zennomex.presentation.auth.AuthStepListener
import com.zennomex.presentation.auth.code.injection.CodeFragment
import com.zennomex.presentation.auth.phone.injection.PhoneFragment

interface AuthComponent {
    /**
     * Returns the listener to the caller instead of filling a target object.
     */
    fun getAuthNavigator(): AuthStepListener

    fun injectAuthFormFragment(view: PhoneFragment)
    fun injectAuthCodeFragment(view: CodeFragment)
    fun injectAuth(activity: AuthActivity)
}
