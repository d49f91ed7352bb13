/*
 * Helpers for detecting a changed client profile and for sending the user back to the sign-in
 * screen.
 */
package com.zennomex.util2

import android.content.Context
import android.content.Intent
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.presentation.auth.AuthActivity
import com.zennomex.presentation.main.MainActivity

object ClientInfoUtils {

    @JvmStatic
    fun isClientInfoChanged(oldClientInfo: CmFullClientInfo?, newClientInfo: CmFullClientInfo): Boolean {
        // With no old info, any new info counts as changed; otherwise only a differing phone
        // number counts, so changes to other fields return false.
        var clientInfoWasChanged = true
        oldClientInfo?.let {
            clientInfoWasChanged = oldClientInfo.phoneNumber != newClientInfo.phoneNumber
        }
        return clientInfoWasChanged
    }

    @JvmStatic
    fun startAuthActivity(context: Context) {
        val authActivityIntent = Intent(context, AuthActivity::class.java)
        // The auth screen starts on a cleared task, so back cannot return to earlier screens.
        authActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val mainActivityIntent = Intent(context, MainActivity::class.java)
        mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The main screen intent is passed as an extra and the back arrow is disabled; its own
        // flags also clear the task when it is later launched.
        authActivityIntent.putExtra("extra_target_intent", mainActivityIntent)
        authActivityIntent.putExtra("extra_need_back_arrow", false)
        context.startActivity(authActivityIntent)
    }
}
