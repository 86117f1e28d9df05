/*
 * Builds text with one range colored, taken either from given indices or from the first match of a
 * substring.
 */
package com.tencent.portfolio.tradex.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object TradeRichTextUtil {
    fun getSpannableString(
        content: String,
        startIndex: Int,
        endIndex: Int,
        color: Int
    ): SpannableString {
        val spannableString = SpannableString(content)
        // An index of -1, as from a failed indexOf, skips coloring. Other out-of-range values
        // reach setSpan, which throws, and this overload does not catch the exception.
        if (startIndex > -1 && endIndex > -1) {
            val foregroundColorSpan = ForegroundColorSpan(color)
            spannableString.setSpan(
                foregroundColorSpan,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    fun getSpannableString(
        content: String,
        highLightText: String,
        color: Int
    ): SpannableString {
        try {
            // Only the first occurrence is colored: "Total 100" with "100" gives start 6 and end
            // 9. An empty highLightText matches at 0 and produces an empty span.
            val startIndex = content.indexOf(highLightText)
            if (startIndex == -1) {
                // 不存在则不需要操作了
                return SpannableString(content)
            }
            val endIndex = startIndex + highLightText.length
            val spannableString = SpannableString(content)
            val foregroundColorSpan = ForegroundColorSpan(color)
            spannableString.setSpan(
                foregroundColorSpan,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return spannableString
        } catch (e: Exception) {
            return SpannableString(content)
        }
    }
}
