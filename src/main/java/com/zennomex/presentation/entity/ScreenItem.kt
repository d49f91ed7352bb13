/*
 * The sealed base for list rows. Its subclasses must share this package and module.
 */
package com.zennomex.presentation.entity

sealed class ScreenItem
