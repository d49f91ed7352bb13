/*
 * Holds one mutable MainScreenState that callers can read and replace.
 */
package com.zennomex.presentation.main.controller

import com.zennomex.presentation.main.MainScreenState

class MainScreenStateHolder(var state: MainScreenState)
