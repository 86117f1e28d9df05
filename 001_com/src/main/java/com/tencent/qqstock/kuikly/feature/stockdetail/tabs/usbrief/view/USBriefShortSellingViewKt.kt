/*
 * Collects the size, font and colour constants for the short-selling chart, with light and dark
 * colour pairs, plus a builder for one cover row and the DSL entry that attaches a
 * USBriefShortSellingView to a container with its init block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 图表一屏显示的点数 */
private const val POINTS_PER_SCREEN = 31
private const val GRIDDING_VERTICAL_MARGIN = 25f
private const val CHART_PERCENT_MARGIN = 10f
/** 背景网格线宽度 */
private const val GRIDDING_LINE_WIDTH = 0.5f
/** 网格区域的总高度 */
private const val GRIDDING_HEIGHT = 168f
/** 背景网格左右两侧的边距 */
private const val GRIDDING_HORIZONTAL_MARGIN = 20f
/** GRIDDING_HEIGHT / 4 */
private const val GRIDDING_CELL_VERTICAL_HEIGHT = 42f
/** 文字与背景网格的间隔距离 */
private const val TEXT_AND_GRIDDING_MARGIN = 2f
/** 底部网格的高度 */
private const val BOTTOM_GRIDDING_HEIGHT = 50f
/** 底部网格列宽度 */
private const val BOTTOM_GRIDDING_COLUMN_WIDTH = 5f
private const val BOTTOM_VIEW_HEIGHT = 6f
/** 绘制线段的宽度 */
private const val DRAW_LINE_WIDTH = 1f
private const val DATE_DISTANCE = 10
private const val COVER_HEIGHT = 126f
/** 信息按钮的大小 */
private const val INFO_BUTTON_SIZE = 20f
/** 网格文字的字体大小 */
private const val GRIDDING_FONT_SIZE = 10f
/** 信息按钮的文字大小 */
private const val INFO_BUTTON_FONT_SIZE = 13f
/** 图例区域顶部间距（dp） */
private const val LEGEND_PADDING_TOP = 8f
/** 图例区域底部间距（dp） */
private const val LEGEND_PADDING_BOTTOM = 12f
/** 图例水平间距（dp） */
private const val LEGEND_PADDING_HORIZONTAL = 40f
/** 封面区域的宽度（dp） */
private const val COVER_WIDTH = 130f
/** 封面内文字的字体大小 */
private const val COVER_FONT_SIZE = 11f
/** 标题顶部间距 */
private const val TITLE_TOP_MARGIN = 12f
/** 公共左边距（dp） */
private const val COMMON_LEFT_MARGIN = 15f
/** 副标题距离顶部的间距 */
private const val SUBTITLE_TOP_GAP = 8f
/** 副标题距离图表的间距 */
private const val SUBTITLE_TO_CHART_GAP = 12f
/** 折线颜色（日间/夜间） */
private const val PRICE_LINE_COLOR_LIGHT = 0xFFC9D0DCL
private const val PRICE_LINE_COLOR_DARK = 0xFF676D79L
private const val SELLING_LINE_COLOR_LIGHT = 0xFFFF891EL
/**
 * The light and dark values are the same, so this line does not change with the theme, and the
 * column colours below behave the same way.
 */
private const val SELLING_LINE_COLOR_DARK = 0xFFFF891EL
/** 柱状图配色（日间/夜间） */
private const val COLUMN_COLOR_LIGHT = 0xFF3283DBL
private const val COLUMN_COLOR_DARK = 0xFF3283DBL
/** 十字光标颜色（日间/夜间） */
private const val CROSSHAIR_COLOR_LIGHT = 0xFF1D6EC6L
/**
 * Unlike the selling line and the columns, the crosshair and the price line take different values
 * in the light and dark themes.
 */
private const val CROSSHAIR_COLOR_DARK = 0xFFF0F1F5L

/**
 * 封面行：label 靠左，value 靠右，单行展示。
 */
internal fun ViewContainer<*, *>.shortSellingCoverRow(
    label: String,
    value: () -> String,
    valueColor: () -> Color,
    fontSize: Float,
    labelColor: Color,
) {
    a {
        // A row with space-between puts the label at the start and the value at the end, with both
        // centred vertically.
        attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            alignItemsCenter()
        }
        addText {
            attr { text(label); fontSize(fontSize); color(labelColor) }
        }
        // label and labelColor are fixed arguments, while value and valueColor are lambdas that
        // are called inside this attr block when it runs.
        addText {
            attr { text(value()); fontSize(fontSize); fontWeight500(); color(valueColor()) }
        }
    }
}

/**
 * Builds a new USBriefShortSellingView on each call and passes it with init to addChild, so
 * callers set its attr and event inside init.
 */
fun ViewContainer<*, *>.USBriefShortSellingView(init: USBriefShortSellingView.() -> Unit) {
    addChild(USBriefShortSellingView(), init)
}
