/*
 * Sets how full the ratio bar is, plus its density-scaled height, gradient and top margin. The
 * fill is the sum of the page's bigDealData buy, sale and peace totals, times 100, divided by the
 * page's totalVolume and clamped to the range 0 to 1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.RatioFlatViewAttr

/**
 * 比例条属性
 *
 */
internal class RatioContainerRatioAttr(private val ctx: FenJiaDaDanPage) : (RatioFlatViewAttr) -> Unit {

    /**
     * 初始化比例条属性
     */
    override fun invoke(attr: RatioFlatViewAttr) {
        val bigDealData = ctx.bigDealData
        // When bigDealData is null the total counts as zero, so the ratio becomes 0.0; otherwise
        // the sum is multiplied by 100 before it is compared with totalVolume.
        val bigDealTotal = if (bigDealData != null) {
            (bigDealData.mTotalBuy + bigDealData.mTotalSale + bigDealData.mTotalPeace) * 100.0
        } else 0.0
        val totalVolume = ctx.totalVolume

        // A totalVolume of zero or less yields 0.0 with no division. Example: totals 30+20+10=60,
        // times 100 gives 6000; a totalVolume of 12000 gives 0.5, while 4000 gives 1.5, which is
        // clamped to 1.0.
        attr.ratio = if (totalVolume > 0) {
            val r = bigDealTotal / totalVolume
            when {
                r < 0 -> 0.0
                r > 1.0 -> 1.0
                else -> r
            }
        } else 0.0
        attr.barHeight = ctx.scaleForDensity(7f)
        attr.gradient = ctx.scaleForDensity(5f)
        attr.marginTop = ctx.scaleForDensity(8f)
    }
}
