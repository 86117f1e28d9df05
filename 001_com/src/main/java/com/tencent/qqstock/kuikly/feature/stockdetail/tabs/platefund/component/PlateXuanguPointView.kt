package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.adaptedFontSize
import com.tencent.qqstock.kuikly.base.screen.adaptedSize
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * Shows a bold title above one dot-and-text row per string in points.
 */
class PlateXuanguPointView : QSBaseComposeView() {
    override fun createAttr(): Attr {
        return newPointViewAttr()
    }

    override fun createEvent(): Event {
        return newPointViewEvent()
    }

    fun newPointViewAttr(): PlateXuanguPointViewAttr {
        return PlateXuanguPointViewAttr()
    }

    fun newPointViewEvent(): PlateXuanguPointViewEvent {
        return PlateXuanguPointViewEvent()
    }

    public override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                alignItemsFlexStart()
            }
            QSText {
                attr {
                    fontSize(ctx.adaptedFontSize(15f))
                    fontWeightBold()
                    color(ctx.theme.heavyGray)
                    text("资金看点")
                    marginBottom(ctx.adaptedSize(6f))
                }
            }
            // The cast holds because createAttr always returns PlateXuanguPointViewAttr. Rows
            // follow the observable list, so an empty list leaves only the title.
            vfor({ (ctx.attr as PlateXuanguPointViewAttr).points }) { point ->
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        height(ctx.adaptedSize(20f))
                        marginBottom(ctx.adaptedSize(6f))
                    }
                    View {
                        attr {
                            width(ctx.adaptedSize(4f))
                            height(ctx.adaptedSize(4f))
                            // A radius of half the 4-unit side turns the square into a round dot.
                            borderRadius(ctx.adaptedSize(2f))
                            backgroundColor(ctx.theme.priceUp)
                        }
                    }
                    QSText {
                        attr {
                            marginLeft(ctx.adaptedSize(12f))
                            fontSize(ctx.adaptedFontSize(14f))
                            color(ctx.theme.heavyGray)
                            text(point)
                            // flex(1f) gives the text the row width left after the dot and its
                            // 12-unit margin, and lines(1) keeps each point on one line within the
                            // fixed 20-unit row height.
                            flex(1f)
                            lines(1)
                        }
                    }
                }
            }
        }
    }
}
