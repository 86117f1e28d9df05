/*
 * Renders one cell in a list of related plates. The top row shows the plate name and its signed
 * change percent, the second row shows the price and an optional tag chip, an optional brief
 * follows, and a mini chart sits on the right. The attr supplies plateItem, sectionIndex and
 * isLastItem. A sectionIndex of 0 adds a heading above the cell, and isLastItem swaps the trailing
 * divider for extra bottom padding. A tap anywhere in the cell goes to the event's onClick
 * callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.vp
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The attr and event types come from createAttr and createEvent, and body reads them through ctx.
 */
class PlateRelatedPlateCellView : QSBaseComposeView<PlateRelatedPlateCellAttr, PlateRelatedPlateCellEvent>() {
    override fun createAttr(): PlateRelatedPlateCellAttr = PlateRelatedPlateCellAttr()

    override fun createEvent(): PlateRelatedPlateCellEvent = PlateRelatedPlateCellEvent()

    override fun body(): ViewBuilder {
        // Inside the nested DSL blocks the receiver is the child view, so ctx keeps this cell's
        // attr, event, theme and scaling helpers reachable there.
        val ctx = this
        // Read on each call, so the blocks below that use these follow a new attr.plateItem, and
        // plateBasic may be null, so every field read from it below has a fallback.
        fun plateItem() = ctx.attr.plateItem
        fun plateBasic() = plateItem().plateBasic
        return {
            View {
                attr {
                    flexDirectionColumn()
                    paddingLeft(ctx.vp(16f))
                    paddingRight(ctx.vp(16f))
                    paddingTop(ctx.vp(12f))
                    // Only the last cell gets 16vp of bottom padding, because it has no divider
                    // and so lacks that divider's 12vp top margin and line. Every other cell gets
                    // 0.
                    paddingBottom(if (ctx.attr.isLastItem) ctx.vp(16f) else ctx.vp(0f))
                }
                event {
                    // If onClick is null, a tap does nothing.
                    click { ctx.event.onClick?.invoke() }
                }
                // Section title, shown only above the first cell
                vif({ ctx.attr.sectionIndex == 0 }) {
                    View {
                        attr {
                            flexDirectionRow()
                            marginBottom(ctx.vp(8f))
                        }
                        addText {
                            attr {
                                text("相关板块")
                                fontSize(ctx.scaleIntLimitedGear5(13))
                                color(ctx.theme.midGray)
                            }
                        }
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                    }
                    View {
                        attr {
                            // flex(1f) lets the text column take whatever width the mini chart
                            // leaves on the right.
                            flex(1f)
                            flexDirectionColumn()
                        }
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                            }
                            addText {
                                attr {
                                    text(plateBasic()?.plateName ?: "")
                                    fontSize(ctx.scaleIntLimitedGear5(15))
                                    color(ctx.theme.heavyGray)
                                    // flex(1f) together with lines(1) keeps a long name to one
                                    // line, so the percent stays at the row's right end.
                                    flex(1f)
                                    lines(1)
                                }
                            }
                            addText {
                                attr {
                                    // A null plateBasic or changePercent counts as 0.0 and gets
                                    // the flat colour. For example, 1.25 picks priceUp, -0.3 picks
                                    // priceDown, and 0.0 picks flat. The percent text itself comes
                                    // from formatSignedPercent.
                                    val zdf = plateBasic()?.changePercent ?: 0.0
                                    val zdfStr = formatSignedPercent(zdf)
                                    val zdfColor = when {
                                        zdf > 0 -> ctx.theme.priceUp
                                        zdf < 0 -> ctx.theme.priceDown
                                        else -> ctx.theme.flat
                                    }
                                    text(zdfStr)
                                    fontSize(ctx.scaleIntLimitedGear5(14))
                                    fontWeightSemiBold()
                                    color(zdfColor)
                                    marginLeft(ctx.vp(8f))
                                }
                            }
                        }
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                marginTop(ctx.vp(4f))
                            }
                            addText {
                                attr {
                                    // A missing price is still shown, formatted from 0.0, rather
                                    // than hidden.
                                    text(formatFixed(plateBasic()?.price ?: 0.0))
                                    fontSize(ctx.scaleIntLimitedGear5(13))
                                    color(ctx.theme.midGray)
                                }
                            }
                            // At most one tag is shown
                            vif({ !plateBasic()?.tags.isNullOrEmpty() }) {
                                View {
                                    attr {
                                        marginLeft(ctx.vp(8f))
                                        borderRadius(ctx.vp(2f))
                                        paddingLeft(ctx.vp(4f))
                                        paddingRight(ctx.vp(4f))
                                        paddingTop(ctx.vp(1f))
                                        paddingBottom(ctx.vp(1f))
                                        // The border uses the same blue as the tag text, at half
                                        // alpha and 0.5vp thick.
                                        border(Border(ctx.vp(0.5f), BorderStyle.SOLID, withAlpha(Color(0xFF3077EC), 0.5)))
                                    }
                                    addText {
                                        attr {
                                            // Only the first tag is shown. The "" fallback covers
                                            // the case where the list is empty when this is read.
                                            text(plateBasic()?.tags?.firstOrNull() ?: "")
                                            fontSize(ctx.scaleIntLimitedGear5(9))
                                            color(Color(0xFF3077EC))
                                        }
                                    }
                                }
                            }
                        }
                        // A null or empty brief removes the whole text view, so no 4vp gap is left
                        // behind. A shown brief is capped at two lines.
                        vif({ !plateBasic()?.brief.isNullOrEmpty() }) {
                            addText {
                                attr {
                                    text(plateBasic()?.brief ?: "")
                                    fontSize(ctx.scaleIntLimitedGear5(12))
                                    color(ctx.theme.midGray)
                                    lines(2)
                                    marginTop(ctx.vp(4f))
                                }
                            }
                        }
                    }
                    // The chart takes minKline and quoteStatis straight from plateItem, not from
                    // plateBasic, so a null plateBasic does not change what it receives.
                    PlateMiniChartView {
                        attr {
                            minKline = plateItem().minKline
                            quoteStatis = plateItem().quoteStatis
                        }
                    }
                }
                // Divider between cells, hidden after the last one
                vif({ !ctx.attr.isLastItem }) {
                    View {
                        attr {
                            // The divider is a 0.5vp hairline, placed 12vp below the content row.
                            height(ctx.vp(0.5f))
                            marginTop(ctx.vp(12f))
                            backgroundColor(ctx.theme.lightDivider)
                        }
                    }
                }
            }
        }
    }
}
