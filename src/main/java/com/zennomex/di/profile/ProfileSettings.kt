/*
 * Declares confirmation of a push by id, returning a ConfirmPushDto as a Single.
 */
package com.zennomex.di.profile

import com.zennomex.api.entities.ConfirmPushDto
import io.reactivex.Single

interface ProfileSettings {
    fun confirmPush(pushId: String): Single<ConfirmPushDto>
}
