/*
 * Adds a null-tolerant check that an Int? equals 20; null gives false.
 */
package com.zennomex.util2

object NumberUtils {

    @JvmStatic
    fun Int?.isTwenty() = this != null && this == 20
}
