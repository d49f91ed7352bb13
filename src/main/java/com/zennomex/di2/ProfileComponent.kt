/*
 * Covers the profile screens: notification settings, ProfileCView, ProfileActivity and the
 * change-user-field fragment. Each has a method that takes the existing instance and returns
 * nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.changeuserfield.view.ChangeUserFieldFragment
import com.zennomex.presentation.profile.ProfileActivity
import com.zennomex.presentation.profile.view.ProfileCView
import com.zennomex.presentation.profile.injection.NotificationsSettingsFragment

interface ProfileComponent {
    fun injectNotificationsSettings(view: NotificationsSettingsFragment)
    fun injectProfileInfo(view: ProfileCView)
    fun injectProfile(activity: ProfileActivity)
    fun injectChangeUserField(view: ChangeUserFieldFragment)
}
