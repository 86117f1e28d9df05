/*
 * Draws a rounded card of revenue items: a header row of three column titles, one
 * USBriefRevenueItemView per entry of the attr's revenueList, and a short footer strip. The header
 * carries the top corner radii and the footer the bottom ones, while the rows between are square.
 * Together with the theme's content background this makes them read as one card. The header
 * columns use the same flex 2, flex 1 and fixed-width split as the item row, so the titles sit
 * over their values.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Footer height before density scaling; it is passed through scaleForDensity where it is used.
 */
private const val BOTTOM_VIEW_HEIGHT = 6f

/**
 * 营收列表View
 */
class USBriefRevenueListView :
    QSBaseComposeView<USBriefRevenueListViewAttr, USBriefRevenueListViewEvent>() {

    override fun createAttr(): USBriefRevenueListViewAttr = USBriefRevenueListViewAttr()
    override fun createEvent(): USBriefRevenueListViewEvent = USBriefRevenueListViewEvent()

    override fun body(): ViewBuilder {
        // Kept so the vfor source lambda reads this view's attr rather than the receiver of the
        // nested builders.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    alignItemsFlexStart()

                }

                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                        paddingTop(10f)
                        paddingBottom(10f)
                        paddingLeft(16f)
                        paddingRight(15f)
                        // The header is never shorter than 40 scaled for density, even when its
                        // titles are short.
                        minHeight_2(scaleIntForDensity(40))
                        backgroundColor_2(
                            this@USBriefRevenueListView.theme.contentLayer
                        )
                        borderTopLeftRadius_(20f,this)
                        borderTopRightRadius_(20f,this)
                    }

                    addText {
                        attr {
                            text("营收")
                            fontSize(scaleLimitedGear5(14f))
                            color(this@USBriefRevenueListView.theme.heavyGray)
                            lineHeightMultiplier(22f,1.12f)
                            fontWeightBold()
                            flex_2(2f)
                        }
                    }
                    addText {
                        attr {
                            text("营收（2025-03-31）")
                            fontSize(scaleLimitedGear5(14f))
                            color(this@USBriefRevenueListView.theme.heavyGray)
                            lineHeightMultiplier(22f,1.12f)
                            textAlignRight()
                            flex_2(1f)
                        }
                    }
                    addText {
                        attr {
                            text("占比")
                            fontSize(scaleLimitedGear5(14f))
                            lineHeightMultiplier(22f,1.12f)
                            color(this@USBriefRevenueListView.theme.heavyGray)
                            // Same scaled 60 width as the item row's zb cell, so this title stays
                            // over that column whatever the flex cells get.
                            width_2(scaleIntForDensity(60))
                            textAlignRight()
                        }
                    }

                }
                View {

                }

                // The source lambda is reactive, so reassigning revenueList rebuilds the rows. A
                // null list falls back to an empty one, leaving only the header and footer.
                vfor({ ctx.attr.revenueList ?: listOf() }) { revenueItem ->
                    USBriefRevenueItemView {

                        attr {
                            // Each row gets its own entry, which its three cells read for label,
                            // sales and zb.
                            itemData = revenueItem
                            flex_2(0F)
                        }
                    }
                }
                View {
                    attr {
                        justifyContentCenter()
                        alignItemsFlexEnd()
                        // The strip holds no content; it only closes the card with its background
                        // and rounded bottom corners.
                        height(scaleForDensity(BOTTOM_VIEW_HEIGHT))
                        backgroundColor_2(
                            this@USBriefRevenueListView.theme.contentLayer
                        )
                        borderBottomLeftRadius_(20f,this)
                        borderBottomRightRadius_(20f,this)
                    }
                }
            }
        }
    }
}

/**
 * Creates a USBriefRevenueListView, adds it as a child of this container and applies init, where
 * the caller sets attributes such as revenueList.
 */
fun ViewContainer<*, *>.USBriefRevenueListView(init: USBriefRevenueListView.() -> Unit) {
    addChild(USBriefRevenueListView(), init)
}
