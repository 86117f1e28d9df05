/*
 * Computes the big-order share of the card's order queue and passes it to a RatioFlatView,
 * together with density-scaled sizes and buy or sell colors.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.RatioFlatViewAttr

/** 占比进度条样式 */
internal class RatioBarAttr(
    private val view: Lv2DelegateQueueCardView
) : (RatioFlatViewAttr) -> Unit {
    override fun invoke(attr: RatioFlatViewAttr) {
        val orderQueue = view.attr.orderQueue
        val bigOrderVolume = orderQueue?.bigOrderVolume ?: 0L
        val totalVolume = orderQueue?.totalVolume ?: 0.0
        // A null queue yields zero volumes, and a total at or below 1e-6 gives ratio 0, which
        // avoids dividing by zero. Otherwise 300 / 1200.0 gives 0.25, clamped to 0..1.
        val ratio = if (totalVolume > 1e-6) (bigOrderVolume / totalVolume).coerceIn(0.0, 1.0) else 0.0
        attr.ratio = ratio
        attr.barHeight = view.scaleForDensity(4f)
        attr.gradient = view.scaleForDensity(5f)
        attr.marginTop = view.scaleForDensity(8f)
        attr.hasRadius = true
        val leftColor = if (view.attr.isBuy) view.theme.priceUp else view.theme.priceDown
        val rightColor = if (view.attr.isBuy) view.theme.priceUp else view.theme.priceDown
        attr.leftColor = leftColor
        // Both sides use priceUp when buying and priceDown when selling. The right side is that
        // color at alpha 0.1.
        attr.rightColor = withAlpha(rightColor, 0.1)
    }
}
