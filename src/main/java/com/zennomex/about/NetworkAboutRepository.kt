package com.zennomex.about

import com.zennomex.api.entities.ServerErrorException
import com.zennomex.mapping.AboutMapper
import com.zennomex.data.network.ApiRepository
import com.zennomex.presentation.entity.EmptyItem
import com.zennomex.presentation.entity.ErrorItem
import com.zennomex.presentation.entity.LoadingItem
import com.zennomex.presentation.entity.ScreenItem
import com.zennomex.presentation.entity.SeparatorItem
import e.a.c0

class NetworkAboutRepository(
        private val networkClient: ApiRepository,
        private val aboutItemMapper: AboutMapper
) : AboutRepository {

    /**
     * Built once; every server-error fallback returns this same list instance.
     */
    private val defaultAboutItems by lazy {
        arrayListOf<ScreenItem>(ErrorItem, EmptyItem, SeparatorItem)
    }

    override fun getAboutItems(
            country: String,
            locality: String,
            resetAuthToken: Boolean
    ): c0<List<ScreenItem>> {
        return networkClient.getAbout(country, locality)
                .y<List<ScreenItem>> { it.aboutDtoList?.mapNotNull(aboutItemMapper::map) ?: emptyList() }
                .C {
                    // Only server errors fall back to default items; any other error propagates.
                    if (it !is ServerErrorException) {
                        throw it
                    }
                    defaultAboutItems
                }
                .y { if (resetAuthToken) it + LoadingItem else it }
    }
}
