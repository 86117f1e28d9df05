package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

private const val BAR_COMMON_MARGIN = 15f
private const val BAR_LABEL_WIDTH = 80f
private const val BAR_LABEL_PADDING_RIGHT = 10f
private const val BAR_VERTICAL_MARGIN = 12f
private const val BAR_HEIGHT = 20f
private const val BAR_VALUE_MARGIN_LEFT = 8f
private const val BAR_TEXT_LABEL_LIGHT = 0xFF535C62
private const val BAR_TEXT_LABEL_DARK = 0xFFE2E8EE
private const val BAR_BLUE_LIGHT = 0xFF2E6BB1
private const val BAR_BLUE_DARK = 0xFF3D76B8
private const val BAR_YELLOW_LIGHT = 0xFFE0BE52
private const val BAR_YELLOW_DARK = 0xFFC9AA47

/**
 * One bar row of the HK forecast price view, written from its four calls (container, view, label,
 * price text, price, blue or yellow bar), as the US forecast price view draws its rows: the label
 * on the left, then a bar whose share of the row is the price's share of the view's scale
 * (percentOfMaxPrice) with the price text after it.
 */
internal fun BarRow(
    container: ViewContainer<*, *>,
    ctx: HKBriefForecastPriceView,
    label: String,
    valueText: String,
    value: Float,
    isBlue: Boolean
) {
    container.View {
        attr {
            flexDirectionRow()
            alignItemsCenter()
            marginBottom(BAR_VERTICAL_MARGIN)
            marginLeft(BAR_COMMON_MARGIN)
            marginRight(BAR_COMMON_MARGIN)
        }
        addText {
            attr {
                text(label)
                fontSize(ctx.scaleLimitedGear5(12f))
                color(ctx.theme.color(BAR_TEXT_LABEL_LIGHT, BAR_TEXT_LABEL_DARK))
                width(ctx.scaleForDensity(BAR_LABEL_WIDTH))
                textAlignRight()
                marginRight(BAR_LABEL_PADDING_RIGHT)
            }
        }
        View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                flex(1f)
            }
            val barPercent = ctx.percentOfMaxPrice(value)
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
                        color(ctx.theme.color(BAR_TEXT_LABEL_LIGHT, BAR_TEXT_LABEL_DARK))
                        marginLeft(BAR_VALUE_MARGIN_LEFT)
                    }
                }
            }
            View {
                attr {
                    flex(100f - barPercent)
                }
            }
        }
    }
}
