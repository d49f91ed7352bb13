package com.zennomex.util

/**
 * Обозначает порядок байтов, отвечающих за альфа канал в цвете.
 *
 * RGBA значит, что альфа канал находится в самых младших 8 битах, rgb в старших 24.
 * ARGB соответвенно значит, что альфа канал в старших битах.
 *
 */
enum class ColorByteOrder {
    /**
     * Only nine-character strings passed to ColorParser.parseColor use this.
     */
    RGBA, ARGB
}
