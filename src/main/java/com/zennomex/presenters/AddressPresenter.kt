/*
 * Loads screen items for the current country and locality, passing the refresh flag through
 * unchanged.
 */
package com.zennomex.presenters

import com.zennomex.presentation.entity.ScreenItem
import com.zennomex.about.AboutRepository
import com.zennomex.location.provider.LocationProvider
import io.reactivex.Single

class AddressPresenter(
    private val aboutRepository: AboutRepository,
    private val locationRepository: LocationProvider
) : ResourceProvider {

    /**
     * country2 and locality2 are read when fetchItems is called, not when the returned Single is
     * subscribed.
     */
    override fun fetchItems(refresh: Boolean): Single<List<ScreenItem>> = aboutRepository.getAboutItems(
        locationRepository.country2,
        locationRepository.locality2,
        refresh
    )
}
