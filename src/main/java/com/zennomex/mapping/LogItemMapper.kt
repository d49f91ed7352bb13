/*
 * Converts LogMessage records into LogItem API entities field by field. It can also serialise that
 * list to JSON with the injected Gson and pass the JSON text to StringUtils.compressToString,
 * whose result is returned.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.LogItem
import com.zennomex.api.entities.LogItemLocation
import com.zennomex.logging.LogMessage
import com.zennomex.util2.StringUtils
import com.google.gson.Gson
import java.io.IOException

class LogItemMapper(
  private val gson: Gson
) {

  /**
   * Keeps list order and size: each LogMessage yields exactly one LogItem, and an empty input
   * gives an empty list. A null location stays null; otherwise its latitude, longitude and
   * timestamp go into a new LogItemLocation, and sequenceNumber becomes eventSequenceNumber.
   */
  fun mapToItemList(logs: List<LogMessage>): List<LogItem> =
    logs.map {
      LogItem(
        appVersion = it.appVersion,
        androidId = it.androidId,
        level = it.level,
        location = it.location?.run { LogItemLocation(latitude, longitude, timestamp) },
        message = it.message,
        sessionId = it.sessionId,
        timestamp = it.timestamp,
        type = it.type,
        eventSequenceNumber = it.sequenceNumber,
        authToken = it.authToken,
        deviceTime = it.deviceTime,
        userId = it.userId,
        osVersion = it.osVersion,
        osLanguage = it.osLanguage,
        appLanguage = it.appLanguage,
        carrierName = it.carrierName,
        carrierCodes = it.carrierCodes,
        locationEnabled = it.locationEnabled,
        enabledLocationProviders = it.enabledLocationProviders,
        notificationsEnabled = it.notificationsEnabled,
        extras = it.extras
      )
    }

  @Throws(IOException::class)
  fun toGzipHexString(logs: List<LogMessage>): String =
    mapToItemList(logs)
      .let { gson.toJson(it) }
      .let { StringUtils.compressToString(it) }
}
