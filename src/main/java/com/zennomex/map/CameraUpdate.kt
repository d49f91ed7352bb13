/*
 * Sealed base type for camera changes passed to MapDelegate camera methods.
 */
package com.zennomex.map

sealed class CameraUpdate
