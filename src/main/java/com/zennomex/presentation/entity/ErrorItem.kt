/*
 * A stateless singleton row in the sealed screen item hierarchy.
 */
package com.zennomex.presentation.entity

object ErrorItem : ScreenItem()
