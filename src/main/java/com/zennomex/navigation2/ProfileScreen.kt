/*
 * Cicerone screen whose getFragment builds a new ProfileCView on every call.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.profile.view.ProfileCView
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ProfileScreen : SupportAppScreen() {

    override fun getFragment(): ProfileCView = ProfileCView.newInstance()
}
