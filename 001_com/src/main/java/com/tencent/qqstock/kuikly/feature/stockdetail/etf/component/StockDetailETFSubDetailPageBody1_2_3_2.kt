/*
 * Builds a header row with a 12-unit countdown icon followed by a light-gray label that reads time
 * until subscription ends. Both are sized with the page's scaleLimitedGear5 and scaleWithGear5
 * helpers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class StockDetailETFSubDetailPageBody1_2_3_2(private val page: StockDetailETFSubDetailPage) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr {
            // A row direction with centered cross-axis alignment keeps the icon and the label on
            // one line, vertically centered against each other.
            flexDirectionRow()
            alignItemsCenter()
        }
        p1.addImage {
            attr {
                // countdown icon
                a(ImageUri.a("countdown_icon.png"))
                size(page.scaleLimitedGear5(12f), page.scaleLimitedGear5(12f))
            }
        }
        p1.addText {
            attr {
                // This 4-unit left margin is the only spacing between the icon and the label.
                marginLeft(page.scaleLimitedGear5(4f))
                text("距离认购结束")
                fontSize(page.scaleWithGear5(12f))
                color(page.theme.lightGray)
            }
        }
        return
    }
}
