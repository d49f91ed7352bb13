/*
 * A singleton screen item that carries no data of its own.
 */
package com.zennomex.presentation.entity

object LoadingItem : ScreenItem()
