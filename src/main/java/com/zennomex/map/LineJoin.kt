/*
 * Lists the styles for joining connected polyline segments.
 */
package com.zennomex.map

enum class LineJoin {
  DEFAULT,
  BEVEL,
  ROUND
}
