/*
 * View contract for showing the progress bar and setting the shimmer, optionally animated.
 */
package com.zennomex.presentation.main.mainfragment.presenter.finddriver.view

interface FindingDriverView {
    fun setProgressBarVisible(visible: Boolean)
    fun setShimmerState(visible: Boolean, animated: Boolean)
}
