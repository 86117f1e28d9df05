/*
 * Draws the analysts' target-price card. It shows a title, then a wrapping sentence that joins
 * fixed phrases with values from attr.forecastPrice, then four horizontal bars and a bottom strip.
 * Each bar's share comes from barPercent, which scales a price against 1.05 times the larger of
 * the highest target and the current price. ForecastBarRow turns that share into a flex split of
 * 100. Prices arrive as strings: a missing value shows as empty text, and one that doesn't parse
 * draws a zero-length bar.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.layout.FlexWrap
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 美股简介-机构预测目标价格视图
 */
class USBriefForecastPriceView : QSBaseComposeView<USBriefForecastPriceViewAttr, USBriefForecastPriceViewEvent>() {

    override fun createAttr(): USBriefForecastPriceViewAttr = USBriefForecastPriceViewAttr()
    override fun createEvent(): USBriefForecastPriceViewEvent = USBriefForecastPriceViewEvent()

    /**
     * A getter rather than a stored field, so theme.color is resolved again on every read. It uses
     * the same pair as BAR_BLUE_LIGHT and BAR_BLUE_DARK, so the highlighted numbers match the blue
     * bars.
     */
    private val valueColor: Color get() = theme.color(0xFF2E6BB1.toLong(), 0xFF3D76B8.toLong())
    /**
     * Same pair as TEXT_DETAIL_LIGHT and TEXT_DETAIL_DARK; used for the fixed phrases around the
     * values.
     */
    private val accentColor: Color get() = theme.color(0xFF0C0D0F.toLong(), 0xFFF7FBFF.toLong())

    /**
     * 以最高目标价与当前价中较大者的 1.05 倍为满格，返回 value 所占百分比（0~100）
     */
    fun barPercent(value: Float): Float{
        // With no forecast data at all, every bar gets 0 and draws empty.
        val attrForecastPrice = attr.forecastPrice ?: return 0f
        // A missing or non-numeric highest target counts as 0, so the scale then rests on the
        // current price alone.
        val maxmbj = attrForecastPrice.maxmbj?.toFloatOrNull() ?: 0f
        val dqj = attrForecastPrice.dqj?.toFloatOrNull() ?: 0f
        // Example: maxmbj "200" and dqj "150" give 1.05 × 200 = 210. A value of 200 then maps to
        // about 95.24 and 150 maps to about 71.43. The extra 5% keeps the longest bar short of the
        // full width.
        val denominator = 1.05f * maxOf(maxmbj, dqj)
        // When both prices are 0, missing or negative, this returns before dividing, so no bar is
        // drawn.
        if(denominator <= 0f){
            return 0f
        }
        // Clamping turns a negative price into 0 and anything above the denominator into 100,
        // which keeps the two flex weights in ForecastBarRow non-negative.
        return (value / denominator * 100).coerceIn(0f, 100f)
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the DSL lambdas, this refers to the child views and their attrs, so the outer
        // view is kept here to reach its attr, theme and scaling helpers.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }
                addText {
                    attr {
                        // isUS only adds the currency suffix to the title.
                        text(if (ctx.attr.isUS) "机构预测目标价格(美元)" else "机构预测目标价格")
                        fontSize(ctx.scaleForDensity(16f))
                        fontWeight500()
                        color(ctx.theme.heavyGray)
                        marginLeft(15f)
                        marginTop(16f)
                    }
                }
                // With a row direction and WRAP, the text pieces flow like one sentence and break
                // across lines. They all share a density-scaled line height of 19.5, so wrapped
                // lines stay evenly spaced even though the pieces alternate colors.
                View {
                    attr {
                        flexDirectionRow()
                        flexWrap(FlexWrap.WRAP)
                        marginTop(12f)
                        marginLeft(15f)
                        marginRight(15f)
                    }
                    addText {
                        attr {
                            text("当前有")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.accentColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }
                    addText {
                        attr {
                            // Each missing value renders as empty text, so the fixed phrases still
                            // appear with nothing between them.
                            text(ctx.attr.forecastPrice?.jgs ?: "")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.valueColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }
                    addText {
                        attr {
                            text("家机构对目标价做出预测，目标均价为")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.accentColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.forecastPrice?.mbjj ?: "")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.valueColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }
                    addText {
                        attr {
                            text("，其中最低目标价为")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.accentColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.forecastPrice?.minmbj ?: "")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.valueColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }
                    addText {
                        attr {
                            text("，最高目标价为")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.accentColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.forecastPrice?.maxmbj ?: "")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.valueColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }
                }
                // Each row passes the raw string for display and a separately parsed float for the
                // width. Text like "N/A" is still shown, but its bar is 0. Only the current price
                // uses the yellow bar.
                View {
                    attr {
                        flexDirectionColumn()
                        marginTop(12f)
                    }
                    BarRow(
                        ctx,
                        "目标均价",
                        ctx.attr.forecastPrice?.mbjj ?: "",
                        ctx.attr.forecastPrice?.mbjj?.toFloatOrNull() ?: 0f,
                        true
                    )
                    BarRow(
                        ctx,
                        "当前价",
                        ctx.attr.forecastPrice?.dqj ?: "",
                        ctx.attr.forecastPrice?.dqj?.toFloatOrNull() ?: 0f,
                        false
                    )
                    BarRow(
                        ctx,
                        "最高目标价",
                        ctx.attr.forecastPrice?.maxmbj ?: "",
                        ctx.attr.forecastPrice?.maxmbj?.toFloatOrNull() ?: 0f,
                        true
                    )
                    BarRow(
                        ctx,
                        "最低目标价",
                        ctx.attr.forecastPrice?.minmbj ?: "",
                        ctx.attr.forecastPrice?.minmbj?.toFloatOrNull() ?: 0f,
                        true
                    )
                }
                // A 6-unit strip in the theme background color closes the card and separates it
                // from the next section.
                View {
                    attr {
                        height(6f)
                        backgroundColor(ctx.theme.background)
                        marginTop(12f)
                    }
                }
            }
        }
    }


}

/** 条形图行：左侧标签 + 进度条 + 右侧数字 */
private fun ViewContainer<*, *>.BarRow(
    ctx: USBriefForecastPriceView,
    label: String,
    valueText: String,
    value: Float,
    isBlue: Boolean
) = ForecastBarRow(ctx, label, valueText, ctx.barPercent(value), isBlue, verticalPadding = 2f)

/**
 * The row itself, which the HK forecast price view draws too: its bar takes [barPercent] of the row,
 * with [verticalPadding] above and below.
 */
internal fun ViewContainer<*, *>.ForecastBarRow(
    ctx: QSBaseComposeView<*, *>,
    label: String,
    valueText: String,
    barPercent: Float,
    isBlue: Boolean,
    verticalPadding: Float
) {
    // Only the vertical padding is density-scaled; the margins use the unscaled constants.
    View {
        attr {
            flexDirectionRow()
            alignItemsCenter()
            paddingTop(ctx.scaleForDensity(verticalPadding))
            paddingBottom(ctx.scaleForDensity(verticalPadding))
            marginBottom(BAR_VERTICAL_MARGIN)
            marginLeft(COMMON_LEFT_MARGIN)
            marginRight(COMMON_LEFT_MARGIN)
        }
        addText {
            attr {
                text(label)
                fontSize(ctx.scaleLimitedGear5(12f))
                color(ctx.theme.color(TEXT_LABEL_LIGHT, TEXT_LABEL_DARK))
                // The fixed, right-aligned label width makes every bar in the list start at the
                // same x position.
                width(ctx.scaleForDensity(LABEL_WIDTH))
                textAlignRight()
                marginRight(LABEL_PADDING_RIGHT)
            }
        }
        // Takes whatever width the label leaves. Its two children then split it by weights that
        // add up to 100.
        View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                flex(1f)
            }
            // The bar group gets barPercent of the remaining width. For example, 95.24 against a
            // spacer of 4.76. The value text sits inside this group, so the colored fill gets the
            // group's width minus the text.
            View {
                attr {
                    flexDirectionRow()
                    flex(barPercent)
                    height(ctx.scaleForDensity(BAR_HEIGHT))
                    alignItemsCenter()
                }
                // flex(1f) lets the colored fill stretch over whatever the value text leaves in
                // the group.
                View {
                    attr {
                        flex(1f)
                        height(ctx.scaleForDensity(BAR_HEIGHT))
                        backgroundColor(
                            if (isBlue) {
                                ctx.theme.color(BAR_BLUE_LIGHT, BAR_BLUE_DARK)
                            } else {
                                ctx.theme.color(BAR_YELLOW_LIGHT, BAR_YELLOW_DARK)
                            }
                        )
                        borderRadius(2f)
                    }
                }
                addText {
                    attr {
                        text(valueText)
                        fontSize(ctx.scaleLimitedGear5(13f))
                        color(ctx.theme.color(TEXT_LABEL_LIGHT, TEXT_LABEL_DARK))
                        marginLeft(VALUE_MARGIN_LEFT)
                    }
                }
            }
            // 剩余部分占位，使条形宽度按百分比分配
            View {
                attr {
                    // At a barPercent of 100 this weight is 0, and the bar group takes the whole
                    // remaining width.
                    flex(100f - barPercent)
                }
            }
        }
    }
}

/** 预测股价视图 */
fun ViewContainer<*, *>.USBriefForecastPriceView(init: USBriefForecastPriceView.() -> Unit) {
    // addChild creates the view and runs init on it, which is where the caller sets forecastPrice
    // and isUS before body builds the layout.
    addChild(USBriefForecastPriceView(), init)
}

// ===== 常量区 =====

private const val COMMON_TITLE_TOP_MARGIN = 16f
/**
 * Side margin for each bar row; it matches the 15f literals used for the title and sentence in
 * body.
 */
private const val COMMON_LEFT_MARGIN = 15f
private const val COMMON_TITLE_VERTICAL_MARGIN = 12f

/**
 * Density-scaled at its use, so labels keep the same share of the row at every screen density.
 */
private const val LABEL_WIDTH = 80f // 标签区域宽度
private const val LABEL_PADDING_RIGHT = 10f

/**
 * Space below each bar row, including the last one before the bottom strip.
 */
private const val BAR_VERTICAL_MARGIN = 12f
/**
 * Applied, scaled, to both the bar group and the colored fill, so the value text is centered
 * against the same height.
 */
private const val BAR_HEIGHT = 20f
private const val VALUE_MARGIN_LEFT = 8f

private const val BOTTOM_VIEW_HEIGHT = 6f
private const val DESC_MARGIN_BOTTOM = 12f

// 颜色（浅色 / 暗黑）

private const val TEXT_LABEL_LIGHT = 0xFF535C62
/**
 * Label and value text share this pair in every bar row.
 */
private const val TEXT_LABEL_DARK = 0xFFE2E8EE
private const val TEXT_DETAIL_LIGHT = 0xFF0C0D0F
private const val TEXT_DETAIL_DARK = 0xFFF7FBFF
/**
 * The blue pair marks the target-price bars.
 */
private const val BAR_BLUE_LIGHT = 0xFF2E6BB1
private const val BAR_BLUE_DARK = 0xFF3D76B8
/**
 * The yellow pair marks the current-price bar alone, setting it apart from the three target bars.
 */
private const val BAR_YELLOW_LIGHT = 0xFFE0BE52
private const val BAR_YELLOW_DARK = 0xFFC9AA47
