/*
 * Abstract base shared by the Fcm payload types, such as chat and fiscal receipt data.
 */
package com.zennomex.entity

abstract class FcmData
