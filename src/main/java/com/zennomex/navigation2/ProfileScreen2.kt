/*
 * Cicerone screen key with no arguments whose getFragment builds a NotificationsSettingsFragment.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.profile.injection.NotificationsSettingsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ProfileScreen2() : SupportAppScreen() {

    override fun getFragment() = NotificationsSettingsFragment.newInstance()
}
