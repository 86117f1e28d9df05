/*
 * Draws one row of a vertical timeline. A narrow column holds a connector segment above a dot and,
 * unless the row is last, a segment below it. A flexible column beside it shows the row's time and
 * reason text. Each row reads cellIndex, isLastItem and hotSpotItem from its attr, so rows stacked
 * in index order with the final one flagged line up their segments into one line. Lengths are
 * scaled with scaleForDensity and font sizes with scaleIntLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 热点时间轴列表项：左侧圆点与竖线，右侧时间与原因
 */
class HotPointCellView : QSBaseComposeView<HotPointCellAttr, HotPointCellEvent>() {
    override fun createEvent(): HotPointCellEvent {
        return HotPointCellEvent()
    }

    override fun createAttr(): HotPointCellAttr {
        return HotPointCellAttr()
    }

    override fun body(): ViewBuilder {
        // Keeps a reference to the component so the nested attr blocks, whose receivers are the
        // child views, can reach its attr, theme and scaling helpers.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    this.paddingLeft(ctx.scaleForDensity(16f))
                    this.paddingRight(ctx.scaleForDensity(16f))
                }

                View {
                    attr {
                        width(ctx.scaleForDensity(20f))
                        flexDirectionColumn()
                        alignItemsCenter()
                    }
                    // Upper segment: flex(1f) makes it share the column's spare height with the
                    // lower segment. It uses the divider color only when cellIndex is above 0; the
                    // first row gets Color.g().
                    View {
                        attr {
                            width(ctx.scaleForDensity(0.5f))
                            flex(1f)
                            backgroundColor(if (ctx.attr.cellIndex > 0) {
                                ctx.theme.lightDivider
                            } else {
                                Color.g()
                            })
                        }
                    }
                    View {
                        attr {
                            width(ctx.scaleForDensity(8f))
                            height(ctx.scaleForDensity(8f))
                            borderRadius(ctx.scaleForDensity(4f))
                            // Only the row with index 0 gets the fixed dot color; every other dot
                            // uses the theme's card color.
                            if (ctx.attr.cellIndex == 0) {
                                backgroundColor(Color(0xFF3077EC))
                            } else {
                                backgroundColor(ctx.theme.card)
                            }
                        }
                    }
                    // The last row leaves out the lower segment, so the upper segment takes all
                    // the column's spare height.
                    vif({ !ctx.attr.isLastItem }) {
                        View {
                            attr {
                                width(ctx.scaleForDensity(0.5f))
                                flex(1f)
                                backgroundColor(ctx.theme.lightDivider)
                            }
                        }
                    }
                }
                View {
                    attr {
                        flex(1f)
                        flexDirectionColumn()
                        paddingLeft(ctx.scaleForDensity(8f))
                        // The gap between rows is bottom padding inside the row, so it counts
                        // toward the row height that the connector column spans.
                        paddingBottom(ctx.scaleForDensity(12f))
                    }
                    addText {
                        attr {
                            // Shows only the text before the first space, so "10:05 abc" displays
                            // as "10:05".
                            text(ctx.firstWord(ctx.attr.hotSpotItem.hotTime))
                            fontSize(ctx.scaleIntLimitedGear5(12))
                            color(ctx.theme.midGray)
                            marginBottom(ctx.scaleForDensity(4f))
                        }
                    }
                    addText {
                        attr {
                            // Only the first reason is shown, and an empty reason list shows an
                            // empty label.
                            text(ctx.attr.hotSpotItem.hotReason.firstOrNull() ?: "")
                            fontSize(ctx.scaleIntLimitedGear5(14))
                            color(ctx.theme.heavyGray)
                            lines(0)
                            lineHeight(ctx.scaleForDensity(20f))
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits on single spaces and returns the first piece. A string with no space comes back
     * whole, and a leading space gives an empty result.
     */
    private fun firstWord(str: String): String {
        if (str.isEmpty()) return ""
        val words = str.split(" ") // 按空格分割
        return if (words.isEmpty()) str else words[0] // 返回第一个元素，若分割后为空则返回原字符串
    }
}
