/*
 * Stateless singleton camera update that requests zooming out.
 */
package com.zennomex.map

object ZoomOutUpdate : CameraUpdate()
