package com.zennomex.util

import android.graphics.Color

/**
 *
 * Предоставляет API для парсинга цветов.
 *
 * Поддерживают следующие форматы:
 * 1. Шестнадцатеричные RGB (например #ff00ff)
 * 2. Шестнадцатеричные ARGB или RGBA (например #0000ffff)
 */
class ColorParser {

    /**
     * Only the length picks the format. Seven characters are read as #RRGGBB, nine follow
     * alphaByteOrder, and any other length throws.
     */
    fun parseColor(colorStr: String, alphaByteOrder: ColorByteOrder): Int {
        return if (colorStr.length == 7) {
            Color.parseColor(colorStr)
        } else if (colorStr.length == 9 && alphaByteOrder == ColorByteOrder.ARGB) {
            Color.parseColor(colorStr)
        } else if (colorStr.length == 9 && alphaByteOrder == ColorByteOrder.RGBA) {
            parseRgbaColor(colorStr)
        } else {
            throw IllegalArgumentException("Could not parse color $colorStr")
        }
    }

    /**
     * colorStr в формате #ff00ff7f
     */
    fun parseRgbaColor(colorStr: String): Int {
        try {
            // For example, "#ff00ff7f" gives alpha "7f" and rgb "ff00ff", which are parsed as
            // "#7fff00ff".
            val alphaArgb = colorStr.substring(7) // вытаскиваем альфу из конца строки
            val rgb = colorStr.substring(1, 7) // вытаскиваем rgb
            return Color.parseColor("#$alphaArgb$rgb") // формируем строку в формате ARGB
        } catch (ignored: IllegalArgumentException) {
            throw IllegalArgumentException("Could not parse rgba color $colorStr")
        } catch (ignored: IndexOutOfBoundsException) {
            throw IllegalArgumentException("Could not parse rgba color $colorStr")
        }
    }
}
