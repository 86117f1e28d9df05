/*
 * Builds one horizontal row of a detail list from its attribute values: a left column with the
 * price text, a wide middle column with a volume label beside a bar chart, and two right-aligned
 * percentage columns. The middle label stacks two texts in one box, with the volume text
 * absolutely positioned over the maxDealStr text, so the box takes its size from maxDealStr.
 * formatValue reads attr.stockCode to decide whether the volume is divided by 100 before it is
 * shortened with a unit suffix. addDetailItem attaches a new row to any container and applies the
 * caller's init to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.barChart
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

class FenjiaDetailItemView : QSBaseComposeView<FenjiaDetailItemViewAttr, FenjiaDetailItemViewEvent>() {

    override fun createAttr(): FenjiaDetailItemViewAttr = FenjiaDetailItemViewAttr()

    override fun createEvent(): FenjiaDetailItemViewEvent = FenjiaDetailItemViewEvent()

    override fun body(): ViewBuilder {
        // Inside the nested builder lambdas, this refers to the view being built, so ctx keeps
        // access to the row's attr, theme and scaling helpers.
        val ctx = this
        return {
            View {
                attr {
                    alignSelfStretch()
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingBottom(ctx.scaleForDensity(14f))
                    paddingLeft(ctx.scaleForDensity(15f))
                    paddingRight(ctx.scaleForDensity(15f))
                    backgroundColor(ctx.theme.contentLayer)
                }

                View {
                    attr {
                        // The four columns share the width by flex weight 39:80:39:39, so the
                        // middle column gets 80/197, about 40 percent.
                        flex(39f)
                        flexDirectionColumn()
                        alignItemsFlexStart()
                    }
                    addText {
                        attr {
                            text(ctx.attr.bargainPrice)
                            fontSize(ctx.scaleForView(13f))
                            color(ctx.theme.heavyGray)
                        }
                    }
                }

                View {
                    attr {
                        flex(80f)
                        flexDirectionRow()
                        alignItemsCenter()
                        justifyContentCenter()
                    }
                    // This wrapper has no size of its own: the maxDealStr text below sets its
                    // width and height, and the volume text is taken out of the flow and pinned to
                    // its top-left corner.
                    View {
                        attr {}
                        addText {
                            attr {
                                text(ctx.attr.maxDealStr)
                                fontSize(ctx.scaleForView(13f))
                                color(Color.g())
                            }
                        }
                        addText {
                            attr {
                                absolutePosition()
                                top(0f)
                                left(0f)
                                text(ctx.formatValue(ctx.attr.volume))
                                fontSize(ctx.scaleForView(13f))
                                color(ctx.theme.heavyGray)
                            }
                        }
                    }
                    // flex(1f) lets the chart take whatever the middle column has left after the
                    // label and the 10-unit margin.
                    View {
                        attr {
                            flex(1f)
                            marginLeft(ctx.scaleForDensity(10f))
                        }
                        // The chart receives the raw maxDeal and volume fields, not the text that
                        // formatValue produces.
                        barChart {
                            attr {
                                maxDeal = ctx.attr.maxDeal
                                buyVolume = ctx.attr.buyVolume
                                sellVolume = ctx.attr.sellVolume
                                midVolume = ctx.attr.midVolume
                            }
                        }
                    }
                }

                View {
                    attr {
                        flex(39f)
                        flexDirectionColumn()
                        alignItemsFlexEnd()
                    }
                    addText {
                        attr {
                            // proportion is shown exactly as stored, with only a percent sign
                            // added, so any rounding must already be applied to the value.
                            text("${ctx.attr.proportion}%")
                            fontSize(ctx.scaleForView(13f))
                            color(ctx.theme.heavyGray)
                        }
                    }
                }

                View {
                    attr {
                        flex(39f)
                        flexDirectionColumn()
                        alignItemsFlexEnd()
                    }
                    addText {
                        attr {
                            text("${ctx.attr.bidRate}%")
                            fontSize(ctx.scaleForView(13f))
                            color(ctx.theme.heavyGray)
                        }
                    }
                }
            }
        }
    }

    /**
     * The check is a case-insensitive prefix test, so codes starting with "hk" or "HK" both count,
     * and an empty code counts as not HK.
     */
    private fun isHkStock(): Boolean {
        return attr.stockCode.startsWith("hk", ignoreCase = true)
    }

    /**
     * Worked example: a non-HK value of 2,500,000 becomes 25,000, which is at least 10000, giving
     * formatDouble(1) of 2.5 followed by 万. The thresholds are compared against the absolute
     * value, so negative values keep their sign. The check runs before rounding, so 9999.6 falls
     * to the last branch and prints 10000 without a suffix.
     */
    private fun formatValue(value: Double): String {
        val v = if (isHkStock()) {
            value
        } else {
            // 非港股：除以100后格式化
            value / 100.0
        }
        val abs = kotlin.math.abs(v)
        return if (abs >= 100_000_000) {
            "${(v / 100000000).formatDouble(1)}亿"
        } else if (abs >= 10000) {
            "${(v / 10000).formatDouble(1)}万"
        } else {
            "${kotlin.math.round(v).toLong()}"
        }
    }
}

/**
 * The new row is created here, and addChild applies init to it, so callers set the row's attr
 * inside init.
 */
fun ViewContainer<*, *>.addDetailItem(init: FenjiaDetailItemView.() -> Unit) {
    addChild(FenjiaDetailItemView(), init)
}
