/*
 * Implements ProfileSettings by forwarding the push id to the network client and returning its
 * Single unchanged.
 */
package com.zennomex.di.profile

import com.zennomex.api.entities.ConfirmPushDto
import com.zennomex.data.network.ApiRepository
import io.reactivex.Single

internal class PushConfirmationSourceImpl(
    private val networkClient: ApiRepository
) : ProfileSettings {

    override fun confirmPush(pushId: String): Single<ConfirmPushDto> {
        return networkClient.confirmPush(pushId)
    }
}
