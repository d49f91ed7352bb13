/*
 * Tells whether the on-screen visible areas of two views intersect, reusing two Rect fields across
 * calls.
 */
package com.zennomex.navigation

import android.graphics.Rect
import android.view.View

class ViewOverlapChecker {

    private val firstRect = Rect()
    private val secondRect = Rect()

    fun isOverlapping(firstView: View?, secondView: View?): Boolean {
        if (firstView == null || secondView == null) {
            return false
        }
        // A view with no visible part on screen gives false.
        if (!firstView.getGlobalVisibleRect(firstRect) || !secondView.getGlobalVisibleRect(secondRect)) {
            return false
        }
        // intersect also overwrites firstRect with the overlap, which does no harm because both
        // rects are refilled on each call.
        return firstRect.intersect(secondRect)
    }
}
