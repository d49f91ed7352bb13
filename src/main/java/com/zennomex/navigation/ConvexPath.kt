/*
 * A Path that always reports itself as convex, whatever shape it holds.
 */
package com.zennomex.navigation

import android.graphics.Path

class ConvexPath() : Path() {
    override fun isConvex(): Boolean = true;
}
