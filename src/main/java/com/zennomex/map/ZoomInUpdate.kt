/*
 * Stateless singleton camera update that requests zooming in.
 */
package com.zennomex.map

object ZoomInUpdate : CameraUpdate()
