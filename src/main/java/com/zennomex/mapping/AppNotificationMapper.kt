/*
 * Converts notification payloads into AppNotificationEntity, either from an AppNotificationDto or
 * from the data map of a push RemoteMessage. mapRemoteMessage copies string keys into a DTO,
 * parsing the numeric fields, and then hands it to mapDto. mapDto checks the required fields,
 * parses the colors through colorUtils in RGBA order and fills in defaults. Every failure goes
 * through reportMappingError, which records a MappingException with errorLogger and throws it, so
 * a caller gets either a complete entity or that exception.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.appnotification.AppNotificationDto
import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.domain.entity.appnotification.AppNotificationLifetime
import com.zennomex.entity.NotificationPriority
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException
import com.zennomex.util2.ToastIconMapper
import com.zennomex.util.ColorByteOrder
import com.zennomex.util.ColorParser
import com.zennomex.util.toBooleanOrNull
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit

class AppNotificationMapper(
    private val errorLogger: ErrorLogger,
    private val colorUtils: ColorParser
) {
    /**
     * Used when the DTO's type string does not deserialize to a known Type, including when it is
     * null.
     */
    private val defaultType = AppNotificationEntity.Type.TOAST

    /**
     * Only the exact string "openOptions" gives a tap action; any other value, including null,
     * gives none.
     */
    private fun parseTapAction(value: String?): AppNotificationEntity.TapAction? =
        if (value == "openOptions") AppNotificationEntity.TapAction.OPEN_OPTIONS else null

    fun mapDto(dto: AppNotificationDto, source: AppNotificationEntity.Source)
            : AppNotificationEntity = with(dto) {
        // Copying into locals lets the checks below smart-cast these to non-null, because
        // reportMappingError returns Nothing; later code relies on that when it parses
        // backgroundColor and multiplies createdAtUnixTime.
        val (
            backgroundColor,
            isDismissibleByTap,
            createdAtUnixTime
        ) = Triple(backgroundColor, isDismissibleByTap, createdAtUnixTime)
        // A blank or missing background color, a missing dismiss flag or a missing creation time
        // aborts the whole mapping.
        if (backgroundColor.isNullOrBlank() || isDismissibleByTap == null || createdAtUnixTime == null) {
            reportMappingError("Fail to map app notification from $source: $dto")
        }

        val (
            title,
            subtitle,
            icon
        ) = Triple(title, subtitle, icon)

        // At least one text line is required; for example, title "" with subtitle null fails,
        // while title "" with subtitle "Hi" passes.
        if (title.isNullOrBlank() && subtitle.isNullOrBlank()) {
            reportMappingError("Fail to map app notification from $source: $dto")
        }

        // May be null; the icon tint below is parsed only when an icon resolved.
        val iconResource = ToastIconMapper.getToastIcon(icon)

        // Any exception from the parser becomes a logged MappingException.
        val backgroundColorRes = try {
            colorUtils.parseColor(backgroundColor, ColorByteOrder.RGBA)
        } catch (e: Exception) {
            reportMappingError("Fail to map app notification dto from $source: $dto")
        }

        // A title color is required only when there is a title to show.
        val titleColorRes = try {
            // A blank title yields no color even when titleColor is set; a non-blank title with a
            // blank titleColor is an error.
            if (title.isNullOrBlank()) {
                null
            } else if (!titleColor.isNullOrBlank()) {
                colorUtils.parseColor(titleColor, ColorByteOrder.RGBA)
            } else {
                reportMappingError("Fail to map app notification dto from $source: $dto")
            }
        } catch (e: MappingException) {
            throw e
        } catch (e: Exception) {
            reportMappingError("Fail to map app notification dto from $source: $dto")
        }

        // A subtitle color is required only when there is a subtitle to show.
        val subtitleColorRes = try {
            // Follows the same rules as the title color: no subtitle means no color, and a
            // subtitle without a color is an error.
            if (subtitle.isNullOrBlank()) {
                null
            } else if (!subtitleColor.isNullOrBlank()) {
                colorUtils.parseColor(subtitleColor, ColorByteOrder.RGBA)
            } else {
                reportMappingError("Fail to map app notification dto from $source: $dto")
            }
        } catch (e: MappingException) {
            throw e
        } catch (e: Exception) {
            reportMappingError("Fail to map app notification dto from $source: $dto")
        }

        // A tint is ignored when no icon resolved; a non-null but blank tint still reaches
        // parseColor and fails there if the parser throws.
        val iconTintColorRes = try {
            if (iconResource != null && iconTintColor != null) {
                colorUtils.parseColor(iconTintColor, ColorByteOrder.RGBA)
            } else {
                null
            }
        } catch (e: Exception) {
            reportMappingError("Fail to map app notification dto from $source: $dto")
        }

        val orderId: String? = dto.orderId
        val content: String? = dto.content
        val subtype: String? = dto.subtype

        // Arguments are positional and must match the constructor order. Blank text becomes null.
        // The lifetime is always TEMPORARY. Lifetime and duration default to 5 s, which is 5000
        // ms. createdAt is taken in seconds, so 1000 becomes 1000000 ms. The priority is passed to
        // fromValue as given, and it is null when absent.
        return AppNotificationEntity(
            this.title.takeIf { !it.isNullOrBlank() },
            this.subtitle.takeIf { !it.isNullOrBlank() },
            AppNotificationEntity.Type.deserialize(this.type) ?: defaultType,
            parseTapAction(this.tapAction),
            isDismissibleByTap,
            AppNotificationLifetime(
                type = AppNotificationLifetime.LifetimeType.TEMPORARY,
                lifetimeMillis = TimeUnit.SECONDS.toMillis(lifetimeSeconds ?: 5),
                durationMillis = TimeUnit.SECONDS.toMillis(durationSeconds ?: 5),
                createdAtMillis = createdAtUnixTime * 1000
            ),
            orderId,
            content,
            subtype,
            source,
            titleColorRes,
            subtitleColorRes,
            iconTintColorRes,
            backgroundColorRes,
            iconResource,
            false,
            null,
            null,
            NotificationPriority.fromValue(priority)
        )
    }

    fun mapRemoteMessage(
        remoteMessage: RemoteMessage,
        source: AppNotificationEntity.Source
    ): AppNotificationEntity {
        // The push keys differ from the DTO names: "androidNotificationType" maps to type,
        // "lifetime", "duration" and "createdAt" are in seconds, and "order_id" maps to orderId.
        val data = remoteMessage.data

        // Checking first means the !! applied to the same expression below cannot throw a
        // NullPointerException; a missing or unparseable flag is reported here instead.
        if (data["isDismissibleByTap"]?.toBooleanOrNull() == null) {
            reportMappingError("Fail to map app notification from $source: $remoteMessage")
        }

        // toLong and toInt throw NumberFormatException on non-numeric text such as lifetime "5s",
        // and that is turned into a mapping error; MappingExceptions from mapDto are not caught
        // and pass through.
        return try {
            mapDto(
                AppNotificationDto(
                    title = data["title"],
                    titleColor = data["titleColor"],
                    icon = data["icon"],
                    iconTintColor = data["iconTintColor"],
                    backgroundColor = data["backgroundColor"],
                    subtitle = data["subtitle"],
                    subtitleColor = data["subtitleColor"],
                    type = data["androidNotificationType"],
                    isDismissibleByTap = data["isDismissibleByTap"]?.toBooleanOrNull()!!,
                    lifetimeSeconds = data["lifetime"]?.toLong(),
                    durationSeconds = data["duration"]?.toLong(),
                    createdAtUnixTime = data["createdAt"]?.toLong(),
                    orderId = data["order_id"],
                    tapAction = data["tapAction"],
                    content = data["content"],
                    subtype = data["subtype"],
                    priority = data["priority"]?.toInt()
                ),
                source
            )
        } catch (e: NumberFormatException) {
            reportMappingError("Fail to map app notification from $source: $remoteMessage")
        }
    }

    // Logs the failure before throwing it.
    private fun reportMappingError(message: String): Nothing {
        // The Nothing return type lets callers use this in catch blocks and as an if branch, and
        // lets the compiler treat the checked values as non-null afterwards.
        val mappingException = MappingException(message)
        errorLogger.recordThrowable(mappingException)
        throw mappingException
    }
}
