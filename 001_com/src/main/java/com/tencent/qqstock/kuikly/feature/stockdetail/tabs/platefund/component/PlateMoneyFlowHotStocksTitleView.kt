package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.adaptedFontSize
import com.tencent.qqstock.kuikly.base.screen.adaptedSize
import com.tencent.qqstock.kuikly.widget.basic.QSText

class PlateMoneyFlowHotStocksTitleView : QSBaseComposeView<PlateMoneyFlowHotStocksTitleViewAttr, PlateMoneyFlowHotStocksTitleViewEvent>() {

    override fun createAttr() = PlateMoneyFlowHotStocksTitleViewAttr()
    override fun createEvent() = PlateMoneyFlowHotStocksTitleViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                backgroundColor(ctx.theme.contentLayer)
            }
            // This strip stretches to the full width in the page background colour, separating
            // this section from the content above it.
            View {
                attr {
                    alignSelfStretch()
                    height(ctx.adaptedSize(6f))
                    backgroundColor(ctx.theme.background)
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(ctx.adaptedSize(15f))
                    paddingRight(ctx.adaptedSize(15f))
                    marginTop(ctx.adaptedSize(15f))
                }
                event {
                    // The whole title row is the tap target, not just the "查看更多" label. With no
                    // onMoreClick set, a tap does nothing.
                    click {
                        ctx.event.onMoreClick?.invoke()
                    }
                }

                QSText {
                    attr {
                        text("资金热捧")
                        fontSize(ctx.adaptedFontSize(16f))
                        fontWeightBold()
                        color(ctx.theme.heavyGray)
                    }
                }

                // This flex(1f) spacer takes the free width, so the "查看更多" label and the arrow sit
                // at the right edge.
                View {
                    attr {
                        flex(1f)
                    }
                }

                QSText {
                    attr {
                        text("查看更多")
                        fontSize(ctx.adaptedFontSize(12f))
                        // The label and the arrow share one colour so they read as a single link.
                        color(ctx.moreTextColor())
                    }
                }

                QSText {
                    attr {
                        text("›")
                        fontSize(ctx.adaptedFontSize(12f))
                        color(ctx.moreTextColor())
                        marginLeft(ctx.adaptedSize(4f))
                    }
                }
            }

            QSText {
                attr {
                    text(ctx.attr.subtitle)
                    fontSize(ctx.adaptedFontSize(14f))
                    color(ctx.subtitleColor())
                    marginTop(ctx.adaptedSize(10f))
                    // These 15-unit side margins match the row's 15-unit padding, so the subtitle
                    // lines up with the title.
                    marginLeft(ctx.adaptedSize(15f))
                    marginRight(ctx.adaptedSize(15f))
                    marginBottom(ctx.adaptedSize(10f))
                }
            }
        }
    }

    private fun moreTextColor(): Color = theme.color(0xFF606980, 0xFF676D79)

    private fun subtitleColor(): Color = theme.color(0xFF323A4D, 0xFFA7B0C4)
}
