/*
 * Declares how About screen items are fetched as one asynchronous list.
 */
package com.zennomex.about

import com.zennomex.presentation.entity.ScreenItem
import io.reactivex.Single

interface AboutRepository {

    fun getAboutItems(
            country: String,
            locality: String,
            resetAuthToken: Boolean
    ): Single<List<ScreenItem>>
}
