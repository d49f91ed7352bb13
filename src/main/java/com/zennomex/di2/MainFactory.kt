/*
 * Creates a fresh MapOffsetController and a fresh PplMarkerPresenter on each call through
 * no-argument companion functions. MainPresenterModule builds the same two types the same way.
 */
package com.zennomex.di2

import com.zennomex.presentation.main.map.presenter.mapping.PplMarkerPresenter
import com.zennomex.presentation.main.mapoffset.MapOffsetController

abstract class MainFactory {

    companion object {
        @JvmStatic
        fun createMapOffsetProvider(): MapOffsetController {
            return MapOffsetController()
        }

        @JvmStatic
        fun createPplMarkerPresenter(): PplMarkerPresenter {
            return PplMarkerPresenter()
        }
    }
}
