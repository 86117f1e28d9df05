/*
 * Supplies building blocks for the company profile view. InfoRow lays out one row: a fixed-width
 * gray single-line label, then a value text that takes the remaining width. Sizes are scaled
 * through scaleForDensity and font sizes through scaleLimitedGear5 on the passed ctx.
 * convertValueUnit turns a numeric share count into a 万, 亿 or 千亿 string and relies on toFixed2 for
 * the two-decimal output. The last function adds a new HKBriefCompanyProfileView to a container
 * and runs init on it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.a as View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.round

private const val COMMON_MARGIN = 15f
private const val COMMON_VERTICAL_MARGIN = 10f
private const val COMMON_LINE_MARGIN = 12f
private const val HEADER_HEIGHT = 42f
private const val KV_ROW_HEIGHT = 20f
private const val KV_KEY_WIDTH = 72f
private const val FOLD_MAX_LINES = 3
private const val FOLD_BUTTON_HEIGHT = 20f
private const val BOTTOM_SPACER_HEIGHT = 12f
private const val BOTTOM_VIEW_HEIGHT = 6f
private const val EMPTY_STR = "--"

/**
 * valueProvider is called once, while the row is built, so the row shows whatever it returns at
 * that moment.
 */
internal fun ViewContainer<*, *>.InfoRow(
    ctx: HKBriefCompanyProfileView,
    label: String,
    valueProvider: () -> String,
    isLink: Boolean = false,
    onClick: (() -> Unit)? = null,
    isLast: Boolean = false
) {
    View {
        attr {
            flexDirectionRow()
            alignItemsFlexStart()
            paddingLeft(COMMON_MARGIN)
            paddingRight(COMMON_MARGIN)
            minHeight(ctx.scaleForDensity(KV_ROW_HEIGHT))
            // Only rows that are not last get the bottom gap, so no trailing space follows the
            // final row.
            if (!isLast) marginBottom(COMMON_VERTICAL_MARGIN)
        }

        addText {
            attr {
                text(label)
                fontSize(ctx.scaleLimitedGear5(14f))
                color(ctx.theme.midGray)
                width(ctx.scaleForDensity(KV_KEY_WIDTH))
                lineHeight(ctx.scaleForDensity(KV_ROW_HEIGHT))
                lines(1)
            }
        }

        addText {
            attr {
                text(valueProvider())
                fontSize(ctx.scaleLimitedGear5(14f))
                // Link rows use the theme link color, and the value text has no line limit, unlike
                // the one-line label.
                color(if (isLink) ctx.theme.link else ctx.theme.heavyGray)
                flex(1f)
                marginLeft(COMMON_LINE_MARGIN)
                lineHeight(ctx.scaleForDensity(KV_ROW_HEIGHT))
            }
            if (onClick != null) {
                event {
                    click { onClick() }
                }
            }
        }
    }
}

// Converts a share count into 万/亿/千亿 units; empty input yields EMPTY_STR, non-numeric input is returned unchanged.
internal fun convertValueUnit(content: String?): String {
    if (content.isNullOrEmpty()) return EMPTY_STR
    val value = content.toDoubleOrNull() ?: return content
    // The largest unit is tested first: "123456789" gives 1.23456789 and then "1.23亿股", while
    // "5000" falls through unchanged.
    return when {
        value >= 1e11 -> (value / 1e11).toFixed2() + "千亿股"
        value >= 1e8 -> (value / 1e8).toFixed2() + "亿股"
        value >= 10000.0 -> (value / 10000.0).toFixed2() + "万股"
        else -> content
    }
}

// Rounds to two decimals and always renders exactly two fraction digits.
private fun Double.toFixed2(): String {
    val text = (round(this * 100.0) / 100.0).toString()
    val dotIndex = text.indexOf('.')
    if (dotIndex == -1) {
        return "$text.00"
    }
    val decimals = text.length - dotIndex - 1
    return when {
        // Keeps two digits after the dot when the double's text form has more, and "1.5" gets a
        // zero appended instead.
        decimals >= 2 -> text.substring(0, dotIndex + 3)
        decimals == 1 -> text + "0"
        else -> "$text.00"
    }
}

fun ViewContainer<*, *>.HKBriefCompanyProfileView(init: HKBriefCompanyProfileView.() -> Unit) {
    addChild(HKBriefCompanyProfileView(), init)
}
