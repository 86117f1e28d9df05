/*
 * Builds a countdown block for a subscription period: a styled container holding a child view, a
 * rich-text row of large red numbers each followed by a small grey unit label, then a line stating
 * the subscription period. The class is a function object over DivView, so it can be passed
 * wherever a DivView setup lambda is expected. Every value is read from the page each time it is
 * invoked, so the output reflects the page's current state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.PlaceholderSpan
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SubscriptionDivBuilder(private val page: StockDetailETFSubDetailPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(StockDetailETFSubDetailPageBody1_2_3_1(page))
        view.View(StockDetailETFSubDetailPageBody1_2_3_2(page))
        view.addRichText {
            attr(StockDetailETFSubDetailPageBody1_2_3_3_1(page))
            addSpan {
                // Pads to two digits before formatting, so 5 becomes "05" while 12 stays "12";
                // values of three or more digits are not cut.
                text(page.formatEmptyValue(page.daysRemained.toString().padStart(2, '0')))
                color(page.theme.red)
                fontSize(page.scaleLimitedGear5(32f))
                fontWeightMedium()
            }
            // A 4 by 4 scaled placeholder span is the gap between each number and its unit label,
            // since spans have no margins of their own.
            PlaceholderSpan { placeholderSize(page.scaleWithGear5(4f), page.scaleWithGear5(4f)) }
            addSpan {
                text("天")
                color(page.theme.heavyGray)
                fontSize(page.scaleLimitedGear5(12f))
            }
            PlaceholderSpan { placeholderSize(page.scaleWithGear5(4f), page.scaleWithGear5(4f)) }
            addSpan {
                text(page.formatEmptyValue(page.hoursRemained.toString().padStart(2, '0')))
                color(page.theme.red)
                fontSize(page.scaleLimitedGear5(32f))
                fontWeightMedium()
            }
            PlaceholderSpan { placeholderSize(page.scaleWithGear5(4f), page.scaleWithGear5(4f)) }
            addSpan {
                text("时")
                color(page.theme.heavyGray)
                fontSize(page.scaleLimitedGear5(12f))
            }
            PlaceholderSpan { placeholderSize(page.scaleWithGear5(4f), page.scaleWithGear5(4f)) }
            // The remaining segments and gaps come from separate page-bound builders, keeping the
            // same number, gap, label order that ends in the seconds label.
            addSpan(StockDetailETFSubDetailPageBody1_2_3_3_10(page))
            PlaceholderSpan(StockDetailETFSubDetailPageBody1_2_3_3_11(page))
            addSpan(StockDetailETFSubDetailPageBody1_2_3_3_12(page))
            PlaceholderSpan(StockDetailETFSubDetailPageBody1_2_3_3_13(page))
            addSpan(StockDetailETFSubDetailPageBody1_2_3_3_14(page))
            PlaceholderSpan(StockDetailETFSubDetailPageBody1_2_3_3_15(page))
            addSpan {
                text("秒")
                color(page.theme.heavyGray)
                fontSize(page.scaleLimitedGear5(12f))
            }
        }
        view.addText {
            attr {
                // The top margin separates this period line from the countdown row above it.
                marginTop(page.scaleWithGear5(8f))
                text("认购期: ${page.formatEmptyValue(page.subscriptionDuration)}")
                fontSize(page.scaleLimitedGear5(12f))
                color(page.theme.lightGray)
            }
        }
    }
}
