/*
 * A date divider list entry that exposes its date through HasDate.
 */
package com.zennomex.util

import java.util.Date

data class DateDividerItem(override val date: Date) : HasDate
