/*
 * Formats a price with three or four decimals when digitNum is 3 or 4 and two otherwise; 1.23456
 * with digitNum 3 gives 1.235.
 */
package com.tencent.portfolio.graphics.paint.tools

object FormatTool {

    @JvmStatic
    fun formatPrice(number: Double, digitNum: Int): String {
        return when (digitNum) {
            3 -> {
                String.format("%.3f", number)
            }
            4 -> {
                String.format("%.4f", number)
            }
            else -> {
                String.format("%.2f", number)
            }
        }
    }
}
