/*
 * Marker interface with no members, used to type map callbacks.
 */
package com.zennomex.map

interface MapCallback
