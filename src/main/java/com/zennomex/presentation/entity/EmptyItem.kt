/*
 * A data-free singleton member of the sealed screen item family.
 */
package com.zennomex.presentation.entity

object EmptyItem : ScreenItem()
