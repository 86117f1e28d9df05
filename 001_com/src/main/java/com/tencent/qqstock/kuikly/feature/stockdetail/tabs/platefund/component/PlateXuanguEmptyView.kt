package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.screenDimension
import com.tencent.qqstock.kuikly.base.screen.screenFontSize
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * Placeholder for the section when it has no data: a thin strip, the title, then a fixed "暂无数据"
 * message.
 */
class PlateXuanguEmptyView : QSBaseComposeView<PlateXuanguEmptyViewAttr, PlateXuanguEmptyViewEvent>() {

    override fun createAttr(): PlateXuanguEmptyViewAttr {
        return PlateXuanguEmptyViewAttr()
    }

    override fun createEvent(): PlateXuanguEmptyViewEvent {
        return PlateXuanguEmptyViewEvent()
    }

    override fun body(): ViewBuilder {
        // Captured so the nested attr blocks reach this view's theme and attr, not the child
        // view's own.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                // Stretches across the parent so the background spans the full width.
                alignSelfStretch()
                backgroundColor(ctx.theme.contentLayer)
            }

            // 顶部背景条
            View {
                attr {
                    alignSelfStretch()
                    height(ctx.screenDimension(6f))
                    backgroundColor(ctx.theme.background)
                }
            }

            QSText {
                attr {
                    fontSize(ctx.screenFontSize(16f))
                    fontWeightBold()
                    color(ctx.theme.heavyGray)
                    text(ctx.attr.title)
                    marginTop(ctx.screenDimension(20f))
                    marginLeft(ctx.screenDimension(15f))
                }
            }

            View {
                attr {
                    // Fills leftover column height; minHeight keeps the message area at least 124
                    // scaled units tall when nothing is left over.
                    flex(1f)
                    minHeight(ctx.screenDimension(124f))
                    alignItemsCenter()
                    justifyContentCenter()
                    marginLeft(ctx.screenDimension(20f))
                    marginRight(ctx.screenDimension(20f))
                    marginTop(ctx.screenDimension(8f))
                    marginBottom(ctx.screenDimension(20f))
                }
                QSText {
                    attr {
                        fontSize(ctx.screenFontSize(12f))
                        color(ctx.theme.flat)
                        text("暂无数据")
                    }
                }
            }
        }
    }
}
