/*
 * Declares one entry point that takes an existing ImageViewerActivity and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.imageviewer.view.ImageViewerActivity

interface ImageViewerComponent {
    fun injectImageViewer(activity: ImageViewerActivity)
}
