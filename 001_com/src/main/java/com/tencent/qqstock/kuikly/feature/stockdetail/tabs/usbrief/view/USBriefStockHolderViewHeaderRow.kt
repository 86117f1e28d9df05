/*
 * Builds the header row of the stock-holder list as a function applied to a DivView. It lays out a
 * horizontal row of three light-gray labels for name, share count and percentage, all sized by
 * scaleLimitedGear5(13f).
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class USBriefStockHolderViewHeaderRow(private val ctx: USBriefStockHolderView) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            alignItemsCenter()
            marginTop(20f)
            paddingLeft(15f)
            paddingRight(15f)
            paddingTop(5f)
            paddingBottom(5f)
        }
        view.addText {
            attr {
                // Tab 0 labels the first column as shareholder name; any other index labels it as
                // holding institution.
                text(if (ctx.selectedTabIndex == 0) "股东名称" else "持股机构")
                fontSize(ctx.scaleLimitedGear5(13f))
                color(ctx.theme.lightGray)
                // Weights 2:1:1 give the name column half the row width and each number column a
                // quarter, matching the 2f weight on the row's name text.
                flex_2(2f)
            }
        }
        view.addText {
            attr {
                text("持股数 (股)")
                fontSize(ctx.scaleLimitedGear5(13f))
                color(ctx.theme.lightGray)
                textAlignRight()
                flex_2(1f)
            }
        }
        view.addText {
            attr {
                text("占比")
                fontSize(ctx.scaleLimitedGear5(13f))
                color(ctx.theme.lightGray)
                textAlignRight()
                flex_2(1f)
            }
        }
    }
}
