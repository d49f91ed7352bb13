package com.zennomex.util

import java.util.ArrayDeque
import java.util.Queue

object CollectionUtils {

    /**
     * A FIFO queue holding the elements in the given order.
     */
    @JvmStatic
    fun <T> queueOf(vararg elements: T): Queue<T> = ArrayDeque<T>(elements.size).apply { addAll(elements) }
}
