/*
 * Shared layout numbers for the US brief tab, covering margins, font sizes and line heights. They
 * are compile-time Float constants, so each use inlines the value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

object USBriefCommonDefine {
    const val COMMON_LEFT_MARGIN = 15f
    const val COMMON_VERTICAL_MARGIN = 8f
    const val COMMON_TITLE_VERTICAL_MARGIN = 12f
    const val COMMON_TITLE_TOP_MARGIN = 16f
    const val BOTTOM_LINE_MARGIN = 20f
    const val BOTTOM_VIEW_HEIGHT = 6f

    const val STOCKBRIEF_HEADER_FONT = 14f
    const val STOCKBRIEF_SUBHEADER_FONT = 12f

    const val COMMON_HORIZONTAL_MARGIN = 15f
    const val COMMON_FONT_HEIGHT = 20f
    const val COMMON_TITLE_FONT_HEIGHT = 22.5f
    const val COMMON_DESC_FONT_HEIGHT = 18.5f

    const val HOLDER_NAME_LINE_SPACE = 4f
}
