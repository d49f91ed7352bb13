package com.zennomex.about

import com.zennomex.presentation.entity.ScreenItem
import e.a.c0

interface AboutRepository {

    /**
     * resetAuthToken affects the tail of the returned list.
     */
    fun getAboutItems(
            country: String,
            locality: String,
            resetAuthToken: Boolean
    ): c0<List<ScreenItem>>
}
