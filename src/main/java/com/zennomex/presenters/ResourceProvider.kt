/*
 * Declares a source of screen items that can be asked to refresh.
 */
package com.zennomex.presenters

import com.zennomex.presentation.entity.ScreenItem
import io.reactivex.Single

interface ResourceProvider {
    fun fetchItems(refresh: Boolean): Single<List<ScreenItem>>
}
