/*
 * Maps icon name strings to IconType and back for the thirteen listed icons. Reading never fails,
 * because unknown names fall back to STAR. Writing covers every IconType member, so each member
 * has exactly one string.
 */
package com.zennomex.converter

import com.zennomex.api.entities.IconType
import com.zennomex.converter.base.GsonStringConverter

class IconTypeConverter : GsonStringConverter<IconType>() {

    override fun convert(typeValue: String): IconType {
        // Some names differ from their enum member: "ic_ride_experience" reads as EXPERIENCE and
        // "ic_time" reads as WAIT.
        return when (typeValue) {
            "ic_lightning" -> IconType.LIGHTNING
            "ic_ride_experience" -> IconType.EXPERIENCE
            "ic_magic" -> IconType.MAGIC
            "ic_price" -> IconType.PRICE
            "ic_bonuses" -> IconType.BONUSES
            "ic_luggage" -> IconType.LUGGAGE
            "ic_finish" -> IconType.FINISH
            "ic_safe" -> IconType.SAFE
            "ic_seat" -> IconType.SEAT
            "ic_star" -> IconType.STAR
            "ic_time" -> IconType.WAIT
            "ic_people" -> IconType.PEOPLE
            "ic_search" -> IconType.SEARCH
            else -> IconType.STAR
        }
    }

    override fun convertBack(typeValue: IconType): String {
        // This when has no else branch, so adding an IconType member fails compilation until it is
        // mapped here. An unknown name such as "ic_car" reads as STAR and writes back as
        // "ic_star".
        return when (typeValue) {
            IconType.STAR -> "ic_star"
            IconType.LIGHTNING -> "ic_lightning"
            IconType.PRICE -> "ic_price"
            IconType.MAGIC -> "ic_magic"
            IconType.BONUSES -> "ic_bonuses"
            IconType.PEOPLE -> "ic_people"
            IconType.LUGGAGE -> "ic_luggage"
            IconType.EXPERIENCE -> "ic_ride_experience"
            IconType.SEAT -> "ic_seat"
            IconType.SAFE -> "ic_safe"
            IconType.WAIT -> "ic_time"
            IconType.FINISH -> "ic_finish"
            IconType.SEARCH -> "ic_search"
        }
    }
}
