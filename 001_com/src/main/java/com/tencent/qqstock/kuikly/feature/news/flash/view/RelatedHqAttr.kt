/*
 * Sizes one related-stock card and binds it to one stock from the model's list, picked by an index
 * that counts from 1.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import kotlin.math.min

internal class RelatedHqAttr(
    private val view: KuaiXunItemView,
    private val index: Int,
) : (KuaiXunRelatedHqViewAttr) -> Unit {
    /**
     * If each scale call returned its input, a page width of 375 leaves 375 − 32 − 14 − 12 = 317
     * and half is 158.5, which is below the cap of 210.
     */
    override operator fun invoke(attr: KuaiXunRelatedHqViewAttr) {
        // Half of the remaining row width, capped at a maximum card width
        attr.width(min(view.scaleLimitedGear1(210f), (view.pagerData.pageViewWidth - (view.scaleForDensity(16f) * 2) - view.scaleForDensity(14f) - view.scaleForDensity(12f)) / 2))
        // Index 1 maps to element 0, so the index must run from 1 to the list size.
        attr.relateStocks = view.attr.kuaiXunItemModel.relateStocks[index - 1]
    }
}
