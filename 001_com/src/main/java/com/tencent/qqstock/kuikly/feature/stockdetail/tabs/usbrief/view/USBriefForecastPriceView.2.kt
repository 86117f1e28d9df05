/*
 * Builds a stock-detail card that shows forecast price changes for the next week, month and year
 * as horizontal bars. body() lays out a rounded card with a title row, a bordered tag, a hairline
 * divider, a two-column header, and three rows drawn by the private BarRow helper, followed by a
 * spacer below the card. BarRow splits each bar area into a coloured bar and an empty filler whose
 * flex weights add up to 100. Sizes go through scaleForDensity and font sizes through
 * scaleLimitedGear5. Colours come from theme.color with a light and a dark value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 美股简要 - 预测股价组件
 *
 * 上半部分为表格（"预测股价"标题 + "同其他股票对比"标签 + 分割线 +
 * 2 列表头 + 周 / 月 / 年 预测涨跌幅条形图），下半部分为底部占位块。
 */
class USBriefForecastPriceView : ContainerView() {

    override fun body(): ViewBuilder {
        // Inside the builder lambdas, this is the DSL view being built, so the component is
        // captured here to reach theme and the scaling helpers.
        val ctx = this
        return {
            attr {
                alignItemsStretch()
            }
            // The outer card. alignItemsStretch lets the children without a width (divider,
            // header, bar rows) span the card between their own margins.
            View {
                attr {
                    alignItemsStretch()
                    backgroundColor(ctx.theme.color(Theme.Background.BG2, Theme.Background.S_BG2))
                    borderRadius(scaleForDensity(Theme.Radius.R3))
                    marginLeft(scaleForDensity(Theme.Spacing.SPACE6))
                    marginRight(scaleForDensity(Theme.Spacing.SPACE6))
                    paddingBottom(scaleForDensity(Theme.Spacing.SPACE4))
                }
                // An empty view whose height gives the title its top gap, instead of using padding
                // on the card.
                View {
                    attr {
                        height(scaleForDensity(COMMON_TITLE_TOP_MARGIN))
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        paddingLeft(scaleForDensity(COMMON_LEFT_MARGIN))
                        paddingBottom(scaleForDensity(COMMON_TITLE_VERTICAL_MARGIN))
                    }
                    Text {
                        attr {
                            text(QuotationText(QuotationStringKey.QUOTATION_STOCK_FORECAST_PRICE_LIST).getText())
                            fontSize(ctx.scaleLimitedGear5(Theme.FontSize.FONT_MEDIUM))
                            fontWeightBold()
                            color(ctx.theme.color(Theme.Plain.PLAIN1, Theme.Plain.S_PLAIN1))
                        }
                    }
                    // A small bordered tag placed after the title. Its fixed 16 height and 16
                    // lineHeight keep the text vertically centred inside the border.
                    Text {
                        attr {
                            text(QuotationText(QuotationStringKey.QUOTATION_VS_OTHER_STOCK).getText())
                            fontSize(ctx.scaleLimitedGear5(Theme.FontSize.FONT_10))
                            color(ctx.theme.color(TEXT_LABEL_LIGHT, TEXT_LABEL_DARK))
                            height(scaleForDensity(16f))
                            lineHeight(scaleForDensity(16f))
                            borderRadius(scaleForDensity(Theme.Radius.R1))
                            borderWidth(scaleForDensity(1f))
                            borderColor(ctx.theme.color(Theme.Background.BG4, Theme.Background.S_BG4))
                            paddings(2f, 6f, 2f, 6f)
                            marginLeft(scaleForDensity(Theme.Spacing.SPACE2))
                        }
                    }
                }
                // A 0.6-high divider. This value is not passed through scaleForDensity, unlike the
                // other sizes.
                View {
                    attr {
                        height(0.6f)
                        marginLeft(scaleForDensity(COMMON_LEFT_MARGIN))
                        marginRight(scaleForDensity(COMMON_LEFT_MARGIN))
                        backgroundColor(ctx.theme.color(Theme.Plain.PLAIN4, Theme.Plain.S_PLAIN4))
                        marginBottom(scaleForDensity(DESC_MARGIN_BOTTOM))
                    }
                }
                // The column header. The first text uses the same LABEL_WIDTH, right alignment and
                // LABEL_PADDING_RIGHT as the labels in BarRow, so the header lines up over the bar
                // labels and bars.
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        marginLeft(scaleForDensity(COMMON_LEFT_MARGIN))
                        paddingTop(scaleForDensity(2f))
                        paddingBottom(scaleForDensity(2f))
                        marginBottom(scaleForDensity(DESC_MARGIN_BOTTOM))
                        marginRight(scaleForDensity(COMMON_LEFT_MARGIN))
                    }
                    Text {
                        attr {
                            text(QuotationText(QuotationStringKey.QUOTATION_FORECAST_TERM).getText())
                            fontSize(ctx.scaleLimitedGear5(Theme.FontSize.FONT_10))
                            color(ctx.theme.color(TEXT_LABEL_LIGHT, TEXT_LABEL_DARK))
                            width(scaleForDensity(LABEL_WIDTH))
                            textAlignRight()
                            marginRight(scaleForDensity(LABEL_PADDING_RIGHT))
                        }
                    }
                    Text {
                        attr {
                            text(QuotationText(QuotationStringKey.QUOTATION_FORECAST_CHANGE).getText())
                            fontSize(ctx.scaleLimitedGear5(Theme.FontSize.FONT_10))
                            color(ctx.theme.color(TEXT_LABEL_LIGHT, TEXT_LABEL_DARK))
                            flex(1f)
                            textAlignLeft()
                        }
                    }
                }
                // Three rows for week, month and year, coloured blue, yellow and blue. Each row is
                // passed "--" as its text and 0f as its value.
                BarRow(
                    ctx = this@USBriefForecastPriceView,
                    label = QuotationText(QuotationStringKey.QUOTATION_NEXT_WEEK).getText(),
                    valueText = "--",
                    value = 0f,
                    isBlue = true
                )
                BarRow(
                    ctx = this@USBriefForecastPriceView,
                    label = QuotationText(QuotationStringKey.QUOTATION_NEXT_MONTH).getText(),
                    valueText = "--",
                    value = 0f,
                    isBlue = false
                )
                BarRow(
                    ctx = this@USBriefForecastPriceView,
                    label = QuotationText(QuotationStringKey.QUOTATION_NEXT_YEAR).getText(),
                    valueText = "--",
                    value = 0f,
                    isBlue = true
                )
            }
            // A spacer below the card, outside its rounded background.
            View {
                attr {
                    height(scaleForDensity(Theme.Spacing.SPACE4))
                    alignItemsStretch()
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
) {
    // A row with a fixed-width label on the left and a flexible bar area to its right.
    View {
        attr {
            flexDirectionRow()
            alignItemsCenter()
            paddingTop(ctx.scaleForDensity(2f))
            paddingBottom(ctx.scaleForDensity(2f))
            marginBottom(BAR_VERTICAL_MARGIN)
            marginLeft(COMMON_LEFT_MARGIN)
            marginRight(COMMON_LEFT_MARGIN)
        }
        addText {
            attr {
                text(label)
                fontSize(ctx.scaleLimitedGear5(12f))
                color(ctx.theme.color(TEXT_LABEL_LIGHT, TEXT_LABEL_DARK))
                width(ctx.scaleForDensity(LABEL_WIDTH))
                textAlignRight()
                marginRight(LABEL_PADDING_RIGHT)
            }
        }
        View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                flex(1f)
            }
            // barPercent is computed once, so the bar and the filler below share one value and
            // their weights always sum to 100.
            val barPercent = ctx.barPercent(value)
            // The bar and its value text sit together in this flex(barPercent) box. The coloured
            // view takes flex(1), so it fills whatever width the text leaves, and the number ends
            // up right after the bar's end.
            View {
                attr {
                    flexDirectionRow()
                    flex(barPercent)
                    height(ctx.scaleForDensity(BAR_HEIGHT))
                    alignItemsCenter()
                }
                View {
                    attr {
                        flex(1f)
                        height(ctx.scaleForDensity(BAR_HEIGHT))
                        // isBlue picks between two colour pairs, and theme.color then picks the
                        // light or dark value.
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
                    // For example, if barPercent is 30, the bar box gets weight 30 and this filler
                    // gets 70. The bar and its text then take 30% of the area's width.
                    flex(100f - barPercent)
                }
            }
        }
    }
}

/** 预测股价视图 */
fun ViewContainer<*, *>.USBriefForecastPriceView(init: USBriefForecastPriceView.() -> Unit) {
    // The DSL entry point. It adds a new USBriefForecastPriceView to this container and applies
    // init to it.
    addChild(USBriefForecastPriceView(), init)
}

// ===== 常量区 =====

private const val COMMON_TITLE_TOP_MARGIN = 16f
/**
 * Used as the left inset in the title row, and as the left and right margins of the divider, the
 * header and every bar row.
 */
private const val COMMON_LEFT_MARGIN = 15f
/**
 * The bottom padding of the title row, which separates the title from the divider.
 */
private const val COMMON_TITLE_VERTICAL_MARGIN = 12f

private const val LABEL_WIDTH = 80f // 标签区域宽度
/**
 * The gap between a label column and the bar or header text next to it, both in the header and in
 * BarRow.
 */
private const val LABEL_PADDING_RIGHT = 10f

/**
 * The space below each bar row. BarRow passes it unscaled.
 */
private const val BAR_VERTICAL_MARGIN = 12f
/**
 * The height of both the bar box and the coloured bar inside it.
 */
private const val BAR_HEIGHT = 20f
/**
 * The gap between the end of a bar and its value text.
 */
private const val VALUE_MARGIN_LEFT = 8f

private const val BOTTOM_VIEW_HEIGHT = 6f
/**
 * The space below the divider and below the header row.
 */
private const val DESC_MARGIN_BOTTOM = 12f

// 颜色（浅色 / 暗黑）

private const val TEXT_LABEL_LIGHT = 0xFF535C62
/**
 * The constants in this section come in light and dark pairs, and each pair is passed together to
 * theme.color.
 */
private const val TEXT_LABEL_DARK = 0xFFE2E8EE
private const val TEXT_DETAIL_LIGHT = 0xFF0C0D0F
private const val TEXT_DETAIL_DARK = 0xFFF7FBFF
/**
 * The blue pair is used for the week and year rows.
 */
private const val BAR_BLUE_LIGHT = 0xFF2E6BB1
private const val BAR_BLUE_DARK = 0xFF3D76B8
/**
 * The yellow pair is used for the month row.
 */
private const val BAR_YELLOW_LIGHT = 0xFFE0BE52
private const val BAR_YELLOW_DARK = 0xFFC9AA47
