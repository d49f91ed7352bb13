/*
 * Declares a type that exposes a read-only Date property.
 */
package com.zennomex.util

import java.util.Date

interface HasDate {

    val date: Date
}
