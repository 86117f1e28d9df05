/*
 * Renders one revenue row as a horizontal strip of three text cells, read from the attr's
 * itemData: label, sales and zb. The label cell takes flex 2 and the sales cell flex 1, so they
 * split the width left after padding and the fixed zb cell in a 2:1 ratio. For example, at a
 * density scale of 1 on a 375-wide row, 30 of horizontal padding and the 60-wide zb cell leave
 * 285, so label gets 190 and sales 95. The list view creates one such row per entry and assigns
 * its itemData.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 营收项View
 */
class USBriefRevenueItemView : QSBaseComposeView<USBriefRevenueItemViewAttr, ComposeEvent>() {

    /**
     * Supplies the attr whose itemData the body reads through ctx.attr.
     */
    override fun createAttr(): USBriefRevenueItemViewAttr = USBriefRevenueItemViewAttr()

    /**
     * The row fires no events of its own, so the plain base event type is used.
     */
    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewBuilder {
        // Captured so the builder lambdas below, whose receivers are the child views, can still
        // reach this view's attr.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    // Top-aligns the cells, so when one cell wraps to several lines the others
                    // stay level with its first line.
                    alignItemsFlexStart()
                    paddingTop(4f)
                    paddingBottom(4f)
                    paddingLeft(15f)
                    paddingRight(15f)
                    // The row grows with wrapped text but never gets shorter than 30 scaled for
                    // density.
                    minHeight_2(scaleIntForDensity(30))
                    backgroundColor_2(this@USBriefRevenueItemView.theme.contentLayer)
                }
                // 营收项
                addText {
                    attr {
                        // A null itemData or null field shows an empty string instead of failing.
                        text(ctx.attr.itemData?.label ?: "")
                        fontSize(scaleLimitedGear5(14f))
                        color(this@USBriefRevenueItemView.theme.heavyGray)
                        lineHeight(22f)
                        flex_2(2f)
                    }
                }
                // 营收
                addText {
                    attr {
                        text(ctx.attr.itemData?.sales ?: "")
                        fontSize(scaleLimitedGear5(14f))
                        color(this@USBriefRevenueItemView.theme.heavyGray)
                        textAlignRight()
                        lineHeight(22f)
                        flex_2(1f)
                    }
                }
                // 占比
                addText {
                    attr {
                        text(ctx.attr.itemData?.zb ?: "")
                        fontSize(scaleLimitedGear5(14f))
                        color(this@USBriefRevenueItemView.theme.heavyGray)
                        textAlignRight()
                        lineHeight(22f)
                        // This fixed scaled width matches the list header's third title, so the
                        // values line up under it.
                        width_2(scaleIntForDensity(60))
                    }
                }
            }
        }
    }
}

/**
 * Adds a new USBriefRevenueItemView as a child and applies init to it (the DSL entry the revenue list calls).
 */
fun ViewContainer<*, *>.USBriefRevenueItemView(init: USBriefRevenueItemView.() -> Unit) {
    addChild(USBriefRevenueItemView(), init)
}
