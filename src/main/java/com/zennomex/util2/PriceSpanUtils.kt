package com.zennomex.util2

import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import com.zennomex.entity.CarNumberData

/**
 * Утилита применения нескольких спэнов в TextView
 * Используется для отображения числа: [20 мин] или [17.5 min]
 */
object PriceSpanUtils {

    @JvmStatic
    fun formatPriceWithSmallCurrency(parsedNum: String): CarNumberData {
        var cost: CharSequence = parsedNum
        var currencySign: String = ""
        var isInEuropean = false

        val parts = parsedNum.split("\\s+".toRegex())
        // Fewer than three whitespace-separated parts returns the input unchanged with an empty
        // currency sign. Exactly three parts sets isInEuropean.
        if (parts.size > 2) {
            isInEuropean = parts.size == 3
            val currencyPart = parts[parts.size - 1]
            // The number is the text before the currency. E.g. "1 250 RUB" gives number "1 250",
            // currency "RUB", isInEuropean true.
            val numberPart = parsedNum.substring(0, parsedNum.lastIndexOf(currencyPart)).trimEnd()
            val spannable = SpannableString(numberPart)

            // Every non-digit character, such as a decimal point, is drawn at 0.78 of the normal
            // size.
            for (i in 0 until numberPart.length) {
                if (!Character.isDigit(numberPart[i])) {
                    spannable.setSpan(RelativeSizeSpan(SMALL_CURRENCY_SCALE), i, i + 1, 0)
                }
            }
            cost = spannable
            currencySign = currencyPart
        }
        return CarNumberData(cost, currencySign, isInEuropean)
    }

    private const val SMALL_CURRENCY_SCALE = 0.78f
}
