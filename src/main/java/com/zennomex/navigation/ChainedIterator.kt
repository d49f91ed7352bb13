/*
 * Walks several iterators one after another as a single sequence, tracking which one is current.
 */
package com.zennomex.navigation

class ChainedIterator<E>(
    private val iterators: List<Iterator<E>>
) : Iterator<E> {
    private var position = 0

    override fun hasNext(): Boolean {
        // Skips exhausted iterators but never moves past the last one, so position stays a valid
        // index; for [1], [], [2, 3] the iterator yields 1, 2, 3.
        while (position < iterators.size - 1 && !iterators[position].hasNext()) position++
        return iterators.isNotEmpty() && iterators[position].hasNext()
    }

    override fun next(): E {
        hasNext()
        val next = iterators[position].next()
        if (position < iterators.size - 1 && !iterators[position].hasNext()) {
            position++
        }
        return next
    }
}
