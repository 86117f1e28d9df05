/*
 * Renders the institutional forecast target prices for a Hong Kong stock from the forecastPrice
 * held in attr. body builds one column: a title, then a wrapping row of alternating fixed labels
 * and value texts that reads as one sentence, then four BarRow entries (average target, current
 * price, highest target, lowest target), then a spacer strip. Each value falls back to an empty
 * string or 0f when forecastPrice or a field is null, so the view can render before data arrives.
 * percentOfMaxPrice maps a price to a 0..100 share of a ceiling derived from the highest target
 * and the current price.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.layout.FlexWrap
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class HKBriefForecastPriceView : QSBaseComposeView<HKBriefForecastPriceViewAttr, HKBriefForecastPriceViewEvent>() {
    override fun createAttr(): HKBriefForecastPriceViewAttr = HKBriefForecastPriceViewAttr()

    override fun createEvent(): HKBriefForecastPriceViewEvent = HKBriefForecastPriceViewEvent()

    /**
     * The sentence row uses this colour for its value texts, picked by theme from two ARGB values,
     * so the numbers stand apart from the labels.
     */
    private val valueTextColor: Color
        get() = theme.color(0xFF2E6BB1L, 0xFF3D76B8L)

    /**
     * The sentence row uses this colour for its fixed label texts; it is read from theme on each
     * access, so it follows the current theme.
     */
    private val accentColor: Color
        get() = theme.color(0xFF0C0D0FL, 0xFFF7FBFFL)

    // Share of value against 105% of the larger of highest target and current price, clamped to 0..100
    fun percentOfMaxPrice(value: Float): Float {
        val forecast = attr.forecastPrice ?: return 0f
        // A missing or unparsable price counts as 0, so one valid field is still enough to give a
        // ceiling.
        val maxMbj = forecast.maxmbj?.toFloatOrNull() ?: 0f
        val currentPrice = forecast.dqj?.toFloatOrNull() ?: 0f
        // Example: maxmbj "120" and dqj "100" give maxOf 120, times 1.05 = 126; a value of 63 then
        // yields 50.
        val maxPrice = (maxOf(maxMbj, currentPrice) * 1.05f)
        // When both prices are zero or negative there is no ceiling, and returning 0 here avoids
        // dividing by zero.
        if (maxPrice <= 0f) return 0f
        // coerceIn keeps negative values at 0 and values above the ceiling at 100.
        return ((value / maxPrice) * 100f).coerceIn(0f, 100f)
    }

    override fun body(): ViewBuilder {
        // ctx captures this view so the nested builder lambdas, whose receivers are the child
        // views, can still reach theme, attr and the colour properties.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }

                addText {
                    attr {
                        // The title reads "institutional forecast target price (HKD)".
                        text("机构预测目标价格(港币)")
                        fontSize(ctx.scaleLimitedGear5(16f))
                        fontWeight500()
                        color(ctx.theme.heavyGray)
                        marginLeft(15f)
                        marginTop(16f)
                    }
                }

                View {
                    attr {
                        flexDirectionRow()
                        // With wrapping, the eight texts below flow onto further lines as one
                        // sentence; they all share font size and line height so that wrapped
                        // pieces line up.
                        flexWrap(FlexWrap.WRAP)
                        marginTop(12f)
                        marginLeft(15f)
                        marginRight(15f)
                    }

                    addText {
                        attr {
                            text("当前有")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.accentColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }

                    addText {
                        attr {
                            // This text fills the slot between "currently there are" and
                            // "institutions forecast the target price", and stays empty when jgs
                            // is absent.
                            text(ctx.attr.forecastPrice?.jgs ?: "")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.valueTextColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }

                    addText {
                        attr {
                            text("家机构对目标价做出预测，目标均价为")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.accentColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }

                    addText {
                        attr {
                            text(ctx.attr.forecastPrice?.mbjj ?: "")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.valueTextColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }

                    addText {
                        attr {
                            text("，其中最低目标价为")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.accentColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }

                    addText {
                        attr {
                            text(ctx.attr.forecastPrice?.minmbj ?: "")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.valueTextColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }

                    addText {
                        attr {
                            text("，最高目标价为")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.accentColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }

                    addText {
                        attr {
                            text(ctx.attr.forecastPrice?.maxmbj ?: "")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.valueTextColor)
                            lineHeight(ctx.scaleForDensity(19.5f))
                        }
                    }
                }
                View {
                    attr {
                        flexDirectionColumn()
                        marginTop(20f)
                    }
                    // 目标均价
                    val mbjjVal = ctx.attr.forecastPrice?.mbjj ?: ""
                    // BarRow takes the parsed number as its numeric argument; a missing or
                    // unparsable string becomes 0f while the displayed text keeps the raw value.
                    val mbjjPercent = ctx.attr.forecastPrice?.mbjj?.toFloatOrNull() ?: 0f
                    BarRow(this, ctx, "目标均价", mbjjVal, mbjjPercent, true)

                    // 当前价
                    val dqjVal = ctx.attr.forecastPrice?.dqj ?: ""
                    val dqjPercent = ctx.attr.forecastPrice?.dqj?.toFloatOrNull() ?: 0f
                    // The final flag is false only for this current-price row; the three target
                    // rows pass true.
                    BarRow(this, ctx, "当前价", dqjVal, dqjPercent, false)

                    // 最高目标价
                    val maxVal = ctx.attr.forecastPrice?.maxmbj ?: ""
                    val maxPercent = ctx.attr.forecastPrice?.maxmbj?.toFloatOrNull() ?: 0f
                    BarRow(this, ctx, "最高目标价", maxVal, maxPercent, true)

                    // 最低目标价
                    val minVal = ctx.attr.forecastPrice?.minmbj ?: ""
                    val minPercent = ctx.attr.forecastPrice?.minmbj?.toFloatOrNull() ?: 0f
                    BarRow(this, ctx, "最低目标价", minVal, minPercent, true)
                }

                // A spacer strip in the theme background colour closes the section and separates
                // it from the content that follows.
                View {
                    attr {
                        height(ctx.scaleForDensity(6f))
                        backgroundColor(ctx.theme.background)
                        marginTop(12f)
                    }
                }
            }
        }
    }
}

/**
 * Adds a new forecast price view as a child and applies init to it (the DSL entry its caller uses).
 */
fun ViewContainer<*, *>.HKBriefForecastPriceView(init: HKBriefForecastPriceView.() -> Unit) {
    addChild(HKBriefForecastPriceView(), init)
}
