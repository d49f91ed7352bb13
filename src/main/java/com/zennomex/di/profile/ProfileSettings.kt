package com.zennomex.di.profile

import com.zennomex.api.entities.ConfirmPushDto
import e.a.c0

/**
 * Implemented by PushConfirmationSourceImpl over the network client.
 */
interface ProfileSettings {
    fun confirmPush(pushId: String): c0<ConfirmPushDto>
}
