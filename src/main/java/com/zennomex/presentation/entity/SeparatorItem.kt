package com.zennomex.presentation.entity

/**
 * Stateless singleton used as a divider row between items.
 */
object SeparatorItem : ScreenItem()
