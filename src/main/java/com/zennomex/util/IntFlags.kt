package com.zennomex.util

/**
 * The server and the preferences keep flags as 1 / 0. Only exactly 1 reads as true, so 0, 2, -1
 * and null all read as false.
 */
fun intToBoolean(value: Int): Boolean = value == 1

@JvmName("intToBooleanExt")
fun Int.intToBoolean(): Boolean = intToBoolean(this)

fun integerToBoolean(value: Int?): Boolean = value == 1

/**
 * A raw is_last style field: set when it is 1.
 */
fun isFlagSet(flag: Int): Boolean = intToBoolean(flag)

/**
 * true is written as 1 and false as 0.
 */
fun booleanToInt(value: Boolean): Int = if (value) 1 else 0

@JvmName("booleanToIntExt")
fun Boolean.booleanToInt(): Int = booleanToInt(this)
