/*
 * Loads About screen items from the network and maps each returned entry to a screen item. Entries
 * the mapper turns into null are dropped, and a missing entry list gives an empty list. When the
 * server reports an error, a fixed list of error, empty and separator items is returned instead. A
 * loading item is added at the end whenever a token reset is requested, including after that
 * fallback.
 */
package com.zennomex.about

import com.zennomex.api.entities.ServerErrorException
import com.zennomex.mapping.AboutMapper
import com.zennomex.data.network.ApiRepository
import com.zennomex.presentation.entity.EmptyItem
import com.zennomex.presentation.entity.ErrorItem
import com.zennomex.presentation.entity.LoadingItem
import com.zennomex.presentation.entity.ScreenItem
import com.zennomex.presentation.entity.SeparatorItem
import io.reactivex.Single

class NetworkAboutRepository(
        private val networkClient: ApiRepository,
        private val aboutItemMapper: AboutMapper
) : AboutRepository {

    private val defaultAboutItems by lazy {
        arrayListOf<ScreenItem>(ErrorItem, EmptyItem, SeparatorItem)
    }

    override fun getAboutItems(
            country: String,
            locality: String,
            resetAuthToken: Boolean
    ): Single<List<ScreenItem>> {
        return networkClient.getAboutLinks(country, locality)
                .map<List<ScreenItem>> { it.aboutDtoList?.mapNotNull(aboutItemMapper::map) ?: emptyList() }
                .onErrorReturn {
                    // Only server errors are replaced. Network failures and exceptions from the
                    // mapping step still reach the subscriber.
                    if (it !is ServerErrorException) {
                        throw it
                    }
                    defaultAboutItems
                }
                .map { if (resetAuthToken) it + LoadingItem else it }
    }
}
