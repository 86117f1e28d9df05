/*
 * Fills a ConditionView with a deeply nested tree of views and one text view. Most of the nested
 * views have empty builders. The only styled part is the innermost row, which draws a short
 * colored bar followed by the text 价格.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

private class USBriefPriceVifBlock(
    private val holder: USBriefStockHolderView
) : Function1<ConditionView, Unit> {
    override operator fun invoke(it: ConditionView) {
        it.a {
            attr { }
            a { }
            addText { }
            a { }
            a { }
            a {
                attr { }
                a { }
                a { }
                a {
                    attr { }
                    a { }
                    a {
                        // The row lays out the bar and the text side by side, and alignItemsCenter
                        // lines up their vertical centers.
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        // The bar is 10 wide and 1 high, and its color comes from
                        // holder.priceLineColor().
                        a {
                            attr {
                                width(10f)
                                height(1f)
                                backgroundColor(holder.priceLineColor())
                            }
                        }
                        addText {
                            attr {
                                text("价格")
                                // The base size of 12 is passed through holder.scaleLimitedGear5,
                                // so the final size depends on that scaling.
                                fontSize(holder.scaleLimitedGear5(12f))
                                color(holder.theme.midGray)
                                marginLeft(6f)
                            }
                        }
                    }
                }
            }
        }
    }
}
