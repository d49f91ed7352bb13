/*
 * Cicerone screen key whose getFragment builds a PhoneFragment, passing whether a back arrow is
 * needed.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.auth.phone.injection.PhoneFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class AuthPhoneScreen(private val needBackArrow: Boolean) : SupportAppScreen() {

    override fun getFragment(): PhoneFragment {
        return PhoneFragment.newInstance(needBackArrow)
    }
}
