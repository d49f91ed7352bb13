/*
 * Holds a car number as styled text, with its region and a yellowNumber flag.
 */
package com.zennomex.entity

data class CarNumberData(
    val styledNumber: CharSequence,
    val carRegion: String,
    val yellowNumber: Boolean
)
