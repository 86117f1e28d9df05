/*
 * Renders the convertible bond brief as a vertical card of label/value rows on the page theme's
 * content background. zqkzzInfoView builds the card and calls zqkzzKVRow once per field, in a
 * fixed display order. Each row takes its text colors from the page and gets its value text from a
 * provider lambda. Empty model fields show as "--".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqkzzbrief.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqkzzbrief.data.ZQKZZBriefModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 个股详情 —— 可转债简介 Tab。
 */

// ──────────────────────── 常量 ────────────────────────

private const val API_URL =
    "https://proxy.finance.qq.com/ifzqgtimg/appstock/app/ConvertibleBond/jiankuang"

/**
 * ARGB label colors for light and dark appearance.
 */
private const val TITLE_COLOR_LIGHT = 0xFF656B6EL
private const val TITLE_COLOR_DARK  = 0xFF8C8F94L

/** 值色 */
private const val VALUE_COLOR_LIGHT = 0xFF101318L
private const val VALUE_COLOR_DARK  = 0xFFFFFFFFL

/** 卡片横向内边距 */
private const val PADDING_H = 20f

/** 单行字段之间的垂直间距 */
private const val LINE_MARGIN = 20f

private const val FONT_HEIGHT = 18f

/** 标签与值之间的水平间距 */
private const val HORIZONTAL_MARGIN = 30f

/** 底部预留区域高度 */
private const val BOTTOM_SPACER_HEIGHT = 40f

// ─── 占位常量 ─────────────────────────────────────────────────────────────────

/** 空值占位符 */
private const val EMPTY_STR = "--"

/** 多行内容的行高 */
private const val MULTILINE_LINE_HEIGHT = 20f

// ──────────────────────── 主 View ────────────────────────

internal fun ViewContainer<*, *>.zqkzzInfoView(
    page: QSStockDetailZQKZZBriefTabPage,
    model: ZQKZZBriefModel
) {
    View {
        attr {
            flexDirectionColumn()
            backgroundColor(page.theme.contentLayer)
            paddingLeft(PADDING_H)
            paddingRight(PADDING_H)
        }
        // Only the bond name row passes true, so it alone may wrap. Every other value is held to
        // one line.
        zqkzzKVRow(page, "债券代码", { model.symbol.ifEmpty { EMPTY_STR } }, false)
        zqkzzKVRow(page, "债券名称", { model.longname.ifEmpty { EMPTY_STR } }, true)
        zqkzzKVRow(page, "发行日期", { model.fxqsDate.ifEmpty { EMPTY_STR } }, false)
        zqkzzKVRow(page, "上市日期", { model.ssggDate.ifEmpty { EMPTY_STR } }, false)
        zqkzzKVRow(page, "发行总额", { model.fxzl.ifEmpty { EMPTY_STR } }, false)
        zqkzzKVRow(page, "发行价格", { model.fxjg.ifEmpty { EMPTY_STR } }, false)
        zqkzzKVRow(page, "证券类型", { model.type.ifEmpty { EMPTY_STR } }, false)

      }
}

// ──────────────────────── 内部 K-V 行组件 ────────────────────────

private fun ViewContainer<*, *>.zqkzzKVRow(
    page: QSStockDetailZQKZZBriefTabPage,
    label: String,
    valueProvider: () -> String,
    multiline: Boolean
) {
    // Items align to the top, so when a value wraps, the label stays beside its first line.
    // marginTop also applies above the first row, giving 20 of top spacing.
    View {
        attr {
            flexDirectionRow()
            alignItemsFlexStart()
            marginTop(LINE_MARGIN)
        }
        // 标签
        addText {
            attr {
                text(label)
                fontSize(page.scaleForDensity(13f))
                color(page.titleColor())
                // flex(0f) keeps the label at its natural width, so a long value never squeezes
                // it.
                flex(0f)
            }
        }
        // 间距
        View { attr { width(HORIZONTAL_MARGIN); flex(0f) } }
        // 值（多行内容支持换行）
        addText {
            attr {
                text(valueProvider())
                fontSize(page.scaleForDensity(13f))
                color(page.valueColor())
                // 值占满剩余空间，minWidth=0 允许缩小
                flex(1f)
                // A flex item does not shrink below its content width by default. Without
                // minWidth(0f), a long value could push past the card's right padding instead of
                // wrapping or being cut to one line.
                minWidth(0f)
                if (!multiline) {
                    lines(1)
                }
            }
        }
    }
}
