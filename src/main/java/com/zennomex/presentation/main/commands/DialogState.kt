/*
 * Sealed root of these dialog states, so a when over them can be exhaustive.
 */
package com.zennomex.presentation.main.commands

sealed class DialogState
