/*
 * Turns an update result into a Single: true passes through, and false becomes an IOException
 * failure.
 */
package com.zennomex.di.session

import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.IOException

internal object UpdateResultMapper : Function<Boolean, Single<Boolean>> {

    override fun apply(t: Boolean): Single<Boolean> {
        return if (t) Single.just(t)
        else Single.error(IOException("Fail to update client info"))
    }

}
