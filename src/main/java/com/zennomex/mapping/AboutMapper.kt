/*
 * Maps one about-section DTO to a displayable item, or logs the DTO and returns null when it
 * cannot be used.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.AboutDto
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException
import com.zennomex.presentation.entity.AboutItemData
import com.zennomex.presentation.entity.AboutItemData.AboutItemType

class AboutMapper(private val errorLogger: ErrorLogger) {

    fun map(aboutDto: AboutDto): AboutItemData? {
        // Only "market" and "web" are recognised; any other type, including null, makes the item
        // invalid.
        val itemType = when (aboutDto.type) {
            "market" -> AboutItemType.GOOGLE_PLAY
            "web" -> AboutItemType.WEB_VIEW
            else -> null
        }
        // The title and url must be non-blank, so a value of only spaces fails just as null does.
        return if (
            !aboutDto.title.isNullOrBlank() &&
            !aboutDto.url.isNullOrBlank() &&
            itemType != null
        ) {
            AboutItemData(aboutDto.title, aboutDto.url, itemType)
        } else {
            // The failure is recorded but not thrown, so the caller receives null.
            errorLogger.recordThrowable(MappingException("Fail to map about item: $aboutDto"))
            null
        }
    }
}
