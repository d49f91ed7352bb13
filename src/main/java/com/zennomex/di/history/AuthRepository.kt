package com.zennomex.di.history

import e.a.b_2

/**
 * Implemented by SessionSourceImpl, which sends a fixed "closed" marker.
 */
interface AuthRepository {

    fun saveSessionClosed(): b_2
}
