/*
 * Builds one 16-unit-high row in the detail area. It places a fixed label on the left, a flexible
 * spacer in the middle, and on the right the average volume per order with the order count, both
 * read from the card view's orderQueue.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * @className: Lv2DetailRowLambda
 */
internal class Lv2DetailRowLambda(
    private val view: Lv2DelegateQueueCardView
) : Function1<DivView, Unit> {

    override fun invoke(divView: DivView) {
        divView.attr {
            alignSelfStretch()
            flexDirectionRow()
            alignItemsCenter()
            height(view.scaleForDensity(16f))
        }
        divView.addText {
            attr {
                text("每单平均")
                fontSize(view.scaleForView(11f))
                color(view.theme.lightGray)
            }
        }
        divView.View {
            attr {
                // Flex 1 takes all leftover width, which pushes the value text to the right edge
                // of the row.
                flex(1f)
            }
        }
        divView.addText {
            attr {
                val orderQueue = view.attr.orderQueue
                val avgVolume = orderQueue?.avgVolume ?: 0.0
                val orderCount = orderQueue?.orderCount ?: 0
                // Both values must be positive, and a null queue falls back to zero, so it shows
                // the placeholder. For example, avgVolume 250.0 and orderCount 3 give
                // getWuDangCjl("250.0") followed by 手(3单).
                val text = if (avgVolume > 0 && orderCount > 0) {
                    "${FormatCjlUtil.getWuDangCjl(avgVolume.toString())}手(${orderCount}单)"
                } else {
                    "--手(--单)"
                }
                text(text)
                fontSize(view.scaleForView(11f))
                color(view.theme.heavyGray)
            }
        }
    }
}
