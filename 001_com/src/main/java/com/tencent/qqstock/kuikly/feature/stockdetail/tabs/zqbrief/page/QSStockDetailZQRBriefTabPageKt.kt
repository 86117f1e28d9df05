/*
 * Builds a panel of bond details as a column of label/value rows. zqrInfoView makes a padded
 * container themed from the page and adds six rows in a fixed order, reading each value from the
 * model. Each row is built by zqrKVRow, which lays out a fixed-width label, a fixed gap and a
 * value that takes the remaining width. Colors and font sizes come from the page that is passed
 * through to every row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqbrief.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqbrief.data.ZQRBriefModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Used as the width of the spacer between label and value, not as an outer margin.
 */
private const val HORIZONTAL_MARGIN = 30f
private const val LINE_MARGIN = 20f
private const val PADDING_H = 20f
private const val BOTTOM_SPACER_HEIGHT = 40f
private const val VALUE_COLOR_LIGHT = 0xFF101318L
private const val VALUE_COLOR_DARK = 0xFFFFFFFFL
private const val TITLE_COLOR_LIGHT = 0xFF656B6EL
private const val TITLE_COLOR_DARK = 0xFF8C8F94L
private const val EMPTY_STR = "--"
private const val API_URL =
    "https://proxy.finance.qq.com/ifzqgtimg/appstock/app/ReverseRepo/getStockInfo"
private const val FONT_HEIGHT = 18f

/**
 * The row order here is the display order, and each value lambda reads one model field.
 */
internal fun ViewContainer<*, *>.zqrInfoView(page: QSStockDetailZQRBriefTabPage, model: ZQRBriefModel) {
    View {
        attr {
            flexDirectionColumn()
            backgroundColor(page.theme.contentLayer)
            paddingLeft(PADDING_H)
            paddingRight(PADDING_H)
        }
        // Empty values are shown as a placeholder dash
        zqrKVRow(page, "债券代码") { model.gpdm.ifEmpty { EMPTY_STR } }
        zqrKVRow(page, "债券简称") { model.zqjc.ifEmpty { EMPTY_STR } }
        zqrKVRow(page, "债券全称") { model.zqqc.ifEmpty { EMPTY_STR } }
        zqrKVRow(page, "交易市场") { model.jysc.ifEmpty { EMPTY_STR } }
        zqrKVRow(page, "债券品种") { model.zqlb.ifEmpty { EMPTY_STR } }
        zqrKVRow(page, "期限") { model.timeLimit.ifEmpty { EMPTY_STR } }
    }
}

/**
 * The label is a fixed string, while the value comes from valueProvider, which is called inside
 * the value text's attr block.
 */
private fun ViewContainer<*, *>.zqrKVRow(
    page: QSStockDetailZQRBriefTabPage,
    label: String,
    valueProvider: () -> String
) {
    View {
        attr {
            flexDirectionRow()
            alignItemsCenter()
            // Every row has this top margin, including the first, so the panel opens with a
            // 20-unit gap above its first row.
            marginTop(LINE_MARGIN)
        }
        addText {
            attr {
                text(label)
                fontSize(page.scaleLimitedGear5(13f))
                color(page.titleColor())
                flex(0f)
                // The density-scaled fixed label width keeps the value columns lined up across all
                // rows.
                width(page.scaleForDensity(65f))
            }
        }
        // Fixed gap between label and value
        View {
            attr {
                width(HORIZONTAL_MARGIN)
                flex(0f)
            }
        }
        addText {
            attr {
                text(valueProvider())
                fontSize(page.scaleLimitedGear5(13f))
                color(page.valueColor())
                flex(1f)
                // With flex 1 and a minimum width of zero, the value can shrink below its text
                // width. Together with lines(1), a long value stays on one line instead of
                // widening the row.
                minWidth(0f)
                lines(1)
            }
        }
    }
}
