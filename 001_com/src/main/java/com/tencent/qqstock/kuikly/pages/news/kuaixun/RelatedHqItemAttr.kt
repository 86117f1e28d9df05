/*
 * Sets the width and data of one related entry. Only odd indices get a width from this class, and
 * even ones get none. It then stores the stock in relateStocks and its position in curIndex.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.flash.model.RelateStocks
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunRelatedHqViewAttr

internal class RelatedHqItemAttr(
    private val index: Int,
    private val view: KuaiXunItemView,
    private val stock: RelateStocks
) : (KuaiXunRelatedHqViewAttr) -> Unit {
    override fun invoke(attr: KuaiXunRelatedHqViewAttr) {
        with(attr) {
            // Odd-indexed items: fixed width on wide pages, otherwise half of the remaining row width
            if (index % 2 == 1) {
                // On pages wider than 500, an odd entry gets a fixed width of 380 before density
                // scaling.
                if (view.pagerData.pageViewWidth > 500) {
                    width(view.scaleForDensity(380f))
                } else {
                    // For example, a 375-wide page with a scaled gap of 14 gives (375 − 32 − 14 −
                    // 12) / 2 = 158.5.
                    var unit = (pagerData.pageViewWidth - 32f - view.scaleForDensity(14f) - 12f) / 2f
                    width(unit)
                }
            }
            relateStocks = stock
            curIndex = index
        }
    }
}
