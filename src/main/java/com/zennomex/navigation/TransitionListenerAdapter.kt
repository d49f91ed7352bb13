package com.zennomex.navigation

/**
 * Empty implementations, so subclasses override only the callbacks they need.
 */
open class TransitionListenerAdapter : a.r.o.g_2 {
    override fun d(transition: a.r.o) {
    }

    override fun b(transition: a.r.o) {
    }
}
