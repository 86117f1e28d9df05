/*
 * Builds the rows of a market-maker detail screen with Kuikly view DSL helpers: a hairline
 * divider, a key-value row, header cells, and a data row made of a label plus three equal cells.
 * Every helper takes the MarketMakerDetailView as ctx, which supplies theme colors and the scaling
 * functions. Font sizes go through scaleLimitedGear5, while spacing and widths go through
 * scaleForDensity. Row values arrive as lambdas that are called inside the attr block rather than
 * as fixed strings.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Serves as both an input that formatReturnRate matches and the placeholder it returns, so a value
 * that is already "--" stays "--" instead of becoming "--%".
 */
private const val EMPTY_STR = "--"
/**
 * Width in dp before density scaling, shared by the key-value row and the data row so their label
 * columns line up.
 */
private const val LABEL_WIDTH_DP = 120f

/** 格式化收益率字段：补 % 后缀，为空、"--" 或 "None" 时返回 "--" */
internal fun MarketMakerDetailView.formatReturnRate(value: String?): String {
    // Only null, "", "--" and "None" map to the placeholder. Every other string gets a percent suffix,
    // e.g. "3.25" becomes "3.25%".
    return when (value) {
        null, "", EMPTY_STR, "None" -> EMPTY_STR
        else -> "$value%"
    }
}

// ================================================================
// 分割线
// ================================================================

/** 分割线：高 0.5，左右各缩进 10 */
internal fun ViewContainer<*, *>.Separator(ctx: MarketMakerDetailView) {
    View {
        attr {
            // Only the height is left unscaled, so the divider stays 0.5 on every density while
            // its 10-dp side insets scale.
            height(0.5f)
            marginLeft(ctx.scaleForDensity(10f))
            marginRight(ctx.scaleForDensity(10f))
            backgroundColor(ctx.theme.lightDivider)
        }
    }
}

// ================================================================
// Key-Value 行
// ================================================================

/**
 * 左侧定宽单行 label，右侧文本占满剩余宽度并可折行。
 *
 * - 外层 alignItemsFlexStart：label 与右侧文本顶部对齐。
 * - 右侧字段 flex(1f)：占满剩余宽度。
 * - 右侧字段 lineHeight(21f)：固定行距。
 */
internal fun ViewContainer<*, *>.ReactiveKeyValueRow(
    ctx: MarketMakerDetailView,
    label: String,
    valueProvider: () -> String,
) {
    View {
        attr {
            flexDirectionRow()
            alignItemsFlexStart()
            paddingLeft(ctx.scaleForDensity(20f))
            paddingRight(ctx.scaleForDensity(20f))
            paddingTop(ctx.scaleForDensity(5f))
            paddingBottom(ctx.scaleForDensity(5f))
        }

        // 左侧固定宽度 label，单行显示
        addText {
            attr {
                text(label)
                fontSize(ctx.scaleLimitedGear5(13f))
                color(ctx.theme.heavyGray)
                // With a fixed width and a single line, a long label cannot push the value column,
                // and all rows keep the same left column.
                width(ctx.scaleForDensity(LABEL_WIDTH_DP))
                lines(1)
            }
        }

        // 右侧文本：flex(1f) 占满剩余宽度，lineHeight 固定行距
        addText {
            attr {
                // The provider is called here, inside attr, so the displayed text is whatever it
                // returns when this block runs.
                text(valueProvider())
                fontSize(ctx.scaleLimitedGear5(13f))
                color(ctx.theme.heavyGray)
                flex(1f)
                lineHeight(ctx.scaleForDensity(21f))
            }
        }
    }
}

// ================================================================
// 表头单元格
// ================================================================

internal fun ViewContainer<*, *>.HeaderCell(ctx: MarketMakerDetailView, title: String) {
    // Each header cell takes an equal flex share of its row's remaining width, matching
    // ReactiveDataCell, but uses the lighter gray to set headers apart from data.
    addText {
        attr {
            text(title)
            fontSize(ctx.scaleLimitedGear5(13f))
            color(ctx.theme.lightGray)
            flex(1f)
        }
    }
}

// ================================================================
// 数据行：label + 三个数据单元格
// ================================================================

internal fun ViewContainer<*, *>.ReactiveDataRow(
    ctx: MarketMakerDetailView,
    label: String,
    v1: () -> String,
    v2: () -> String,
    v3: () -> String,
) {
    View {
        attr {
            flexDirectionRow()
            // Unlike the key-value row, which aligns to the top so wrapped values start level with
            // the label, this row centers the label and cells vertically.
            alignItemsCenter()
            paddingLeft(ctx.scaleForDensity(20f))
            paddingRight(ctx.scaleForDensity(20f))
            paddingTop(ctx.scaleForDensity(7f))
            paddingBottom(ctx.scaleForDensity(7f))
        }

        // 标签：固定宽度，单行显示
        addText {
            attr {
                text(label)
                fontSize(ctx.scaleLimitedGear5(13f))
                color(ctx.theme.heavyGray)
                width(ctx.scaleForDensity(LABEL_WIDTH_DP))
                lines(1)
            }
        }

        // Each of the three cells has flex(1f), so the width left after the 120-dp label is split
        // into equal thirds.
        ReactiveDataCell(ctx, v1)
        ReactiveDataCell(ctx, v2)
        ReactiveDataCell(ctx, v3)
    }
}

private fun ViewContainer<*, *>.ReactiveDataCell(ctx: MarketMakerDetailView, valueProvider: () -> String) {
    addText {
        attr {
            text(valueProvider())
            fontSize(ctx.scaleLimitedGear5(13f))
            color(ctx.theme.heavyGray)
            flex(1f)
        }
    }
}

// ================================================================
// 视图 DSL 入口
// ================================================================

fun ViewContainer<*, *>.MarketMakerDetailView(init: MarketMakerDetailView.() -> Unit) {
    // addChild attaches a new detail view and then applies the caller's init block to it.
    addChild(MarketMakerDetailView(), init)
}

/**
 * The empty-state view is attached the same way, with init configuring the new
 * MarketMakerEmptyView.
 */
fun ViewContainer<*, *>.MarketMakerEmptyView(init: MarketMakerEmptyView.() -> Unit) {
    addChild(MarketMakerEmptyView(), init)
}
