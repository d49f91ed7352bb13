/*
 * Declares the client-session contract that SessionManager in this package implements. The plain
 * getters and setters act on locally stored settings and return at once. The Single, Observable
 * and Completable methods do deferred work: loading and updating the client profile, notification
 * and payment defaults, and logging out.
 */
package com.zennomex.di.session

import com.zennomex.api.entities.ClientDefaultOptions
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.entity.CmFullClientInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ClientInteractor {

    fun isAuthorized(): Boolean

    fun clientId(): Int?

    fun loadClientInfo2(ignoreCache: Boolean): Single<CmFullClientInfo>

    fun observeClientInfo(): Observable<CmFullClientInfo>

    /**
     * SessionManager fails with IllegalArgumentException when all four fields are null.
     * skipEmpties picks whether null fields are left out of the request or also sent as emptied.
     */
    fun updateClientInfo(
            name: String?,
            phone: String?,
            email: String?,
            defaultOptions: ClientDefaultOptions?,
            skipEmpties: Boolean
    ): Single<Boolean>

    fun updateNotificationSettings(
            emailInvoicesEnabled: Boolean?,
            marketingEmailEnabled: Boolean?,
            marketingSmsEnabled: Boolean?,
            marketingPushEnabled: Boolean?
    ): Single<CmFullClientInfo>

    fun setPaymentInfo(paymentInfo: PaymentInfo): Single<List<PaymentInfo>>

    fun setDefaultCardId(cardId: Int?)

    fun setSendEmailInvoice(sendEmailInvoice: Boolean): Single<Boolean>

    fun isPricesVisible(): Boolean

    fun isTariffsSelectable(): Boolean

    fun getTripRouteRefreshInterval(): Long

    fun getDriverRouteRefreshInterval(): Long

    /**
     * SessionManager keeps the result within 1..5.
     */
    fun getPriorityLevel(): Int

    fun setLastReadIndex(seconds: Int)

    fun logout(): Completable

    fun getLastOrderedTariffGroupId(): Int?

    fun saveLastOrderedTariffGroup(tariffGroupId: Int)

}
