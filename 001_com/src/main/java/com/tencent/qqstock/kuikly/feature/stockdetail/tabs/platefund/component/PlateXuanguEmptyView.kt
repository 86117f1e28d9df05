/*
 * Builds the placeholder for a section with no content: a full-width column on the theme's
 * content-layer color holding a thin strip, a bold heading and a centered "暂无数据" label. body()
 * takes its colors from ctx.theme and the heading from ctx.attr.title. The title is set in the
 * init block passed to the ViewContainer extension at the end of the file.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class PlateXuanguEmptyView : QSBaseComposeView<PlateXuanguEmptyViewAttr, PlateXuanguEmptyViewEvent>() {

    override fun createAttr(): PlateXuanguEmptyViewAttr {
        return PlateXuanguEmptyViewAttr()
    }

    override fun createEvent(): PlateXuanguEmptyViewEvent {
        return PlateXuanguEmptyViewEvent()
    }

    override fun body(): ViewBuilder {
        // ctx holds the component, so the nested lambdas, whose receivers are the child views, can
        // still reach its theme, attr and scaling helpers.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                alignSelfStretch()
                backgroundColor(ctx.theme.contentLayer)
            }

            // 顶部背景条
            View {
                attr {
                    alignSelfStretch()
                    height(ctx.scaleForDensity(6f))
                    backgroundColor(ctx.theme.background)
                }
            }

            addText {
                attr {
                    // Font sizes go through scaleLimitedGear5, while heights and margins use
                    // scaleForDensity, so text and spacing are scaled by separate helpers.
                    fontSize(ctx.scaleLimitedGear5(16f))
                    fontWeightBold()
                    color(ctx.theme.heavyGray)
                    text(ctx.attr.title)
                    marginTop(ctx.scaleForDensity(20f))
                    marginLeft(ctx.scaleForDensity(15f))
                }
            }

            View {
                attr {
                    // flex(1f) gives this box the column's leftover height, and minHeight keeps it
                    // at least 124 scaled units when there is none to spare, so the label is
                    // always centered in a fixed area.
                    flex(1f)
                    minHeight(ctx.scaleForDensity(124f))
                    alignItemsCenter()
                    justifyContentCenter()
                    marginLeft(ctx.scaleForDensity(20f))
                    marginRight(ctx.scaleForDensity(20f))
                    marginTop(ctx.scaleForDensity(8f))
                    marginBottom(ctx.scaleForDensity(20f))
                }
                addText {
                    attr {
                        fontSize(ctx.scaleLimitedGear5(12f))
                        color(ctx.theme.flat)
                        text("暂无数据")
                    }
                }
            }
        }
    }
}

/** Adds an empty-section view as a child and applies init to it (written from the hot stocks view, its caller). */
fun ViewContainer<*, *>.PlateXuanguEmptyView(init: PlateXuanguEmptyView.() -> Unit) {
    addChild(PlateXuanguEmptyView(), init)
}
