package com.zennomex.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tariff and marker colours come from the server as #RRGGBB or, with alpha, in the order it names. */
@RunWith(RobolectricTestRunner::class)
class ColorParserTest {
    private val parser = ColorParser()

    @Test
    fun rgbaMovesAlphaToTheFront() {
        assertEquals(0x7fff00ff, parser.parseColor("#ff00ff7f", ColorByteOrder.RGBA))
        assertEquals(0x7fff00ff, parser.parseColor("#7fff00ff", ColorByteOrder.ARGB))
        assertEquals(0xff102030.toInt(), parser.parseColor("#102030", ColorByteOrder.RGBA))
    }

    @Test(expected = IllegalArgumentException::class)
    fun otherLengthsAreRefused() {
        parser.parseColor("#fff", ColorByteOrder.ARGB)
    }
}
