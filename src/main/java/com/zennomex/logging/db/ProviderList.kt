/*
 * ArrayList of location provider names given its own type so that StringListConverter's Room
 * conversions can take and return it. Every override only calls the ArrayList implementation, so
 * behaviour matches a plain list.
 */
package com.zennomex.logging.db

class ProviderList(providers: List<String>) : ArrayList<String>(providers) {
    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: String): Boolean {
        return super.remove(element)
    }
}
