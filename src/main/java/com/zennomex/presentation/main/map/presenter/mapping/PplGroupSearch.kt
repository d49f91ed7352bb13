/*
 * Finds groups by distance to a point or by pplId, either in a flat list or by a breadth-first
 * walk through a tree of PplGroup children. Each tree method starts its own queue with the root
 * and keeps no state, so the methods can be called in any order. The walks test only children,
 * never the root itself.
 */
package com.zennomex.presentation.main.map.presenter.mapping

import com.zennomex.domain.entity.PplGroup
import com.zennomex.map.LatLng
import com.zennomex.map.geo.GeoUtils
import com.zennomex.util.CollectionUtils

class PplGroupSearch {
    /**
     * minBy keeps the first group with the smallest straight-line distance, so a tie goes to the
     * earlier list entry.
     */
    fun nearestPplGroup(pplGroups: List<PplGroup>, targetLocation: LatLng): PplGroup? {
        return pplGroups.minBy { GeoUtils.distanceMeters(targetLocation, it.location) }
    }

    fun nearestPplGroupAtLevel(
        rootPplGroup: PplGroup,
        targetLocation: LatLng,
        level: Int
    ): PplGroup? {
        // Zero passes this check, but only children are compared, so a level that no child has
        // returns null.
        if (level < 0) throw IllegalArgumentException("Level must be positive")

        // Breadth-first walk over the group tree
        val queue = CollectionUtils.queueOf(rootPplGroup)
        var currentDistance = Float.MAX_VALUE
        var targetPplGroup: PplGroup? = null
        while (queue.isNotEmpty()) {
            val pplGroup = queue.poll()
            // Only groups above the wanted level have their children looked at. A child at the
            // wanted level is queued, but its own children are never reached.
            if (pplGroup.level < level) {
                pplGroup.children.forEach {
                    if (it.level == level) {
                        val distance = GeoUtils.distanceMeters(targetLocation, it.location)
                        // The comparison is strict, so on equal distances the group met first in
                        // breadth-first order wins.
                        if (distance < currentDistance) {
                            currentDistance = distance
                            targetPplGroup = it
                        }
                    }
                    queue.add(it)
                }
            }
        }
        return targetPplGroup
    }

    fun findByPplId(rootPplGroup: PplGroup, pplId: String): PplGroup? {
        val queue = CollectionUtils.queueOf(rootPplGroup)
        while (queue.isNotEmpty()) {
            val pplGroup = queue.poll()
            pplGroup.children.forEach {
                // The root's own pplId is never compared, so searching for the root's id finds it
                // only if the id appears again lower in the tree.
                if (it.pplId == pplId) {
                    return it
                }
                queue.add(it)
            }
        }
        return null
    }

    fun findParent(rootPplGroup: PplGroup, childPplGroup: PplGroup): PplGroup? {
        val queue = CollectionUtils.queueOf(rootPplGroup)
        while (queue.isNotEmpty()) {
            val pplGroup = queue.poll()
            // Children are matched by pplId, not by identity, so the first group in breadth-first
            // order with any child sharing that id is returned.
            if (pplGroup.children.any { it.pplId == childPplGroup.pplId }) {
                return pplGroup
            }
            pplGroup.children.forEach { queue.add(it) }
        }
        return null
    }

    fun hasChild(parentPplGroup: PplGroup, checkingChildPplGroup: PplGroup): Boolean {
        // This is true for a descendant at any depth, not only for a direct child.
        return findByPplId(parentPplGroup, checkingChildPplGroup.pplId) != null
    }
}
