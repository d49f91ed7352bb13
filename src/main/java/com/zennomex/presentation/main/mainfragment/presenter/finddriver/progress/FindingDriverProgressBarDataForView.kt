/*
 * One progress bar update: target fraction 0..1, animation duration in milliseconds, and whether
 * to animate.
 */
package com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress

data class FindingDriverProgressBarDataForView(
    val progress: Float,
    val duration: Long,
    val withAnimation: Boolean
)
