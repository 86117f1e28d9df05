/*
 * Sets a data row's layout: a horizontal row with centered items, a height of 28 passed through
 * scaleForDensity, and a fixed side padding of 15.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BuyBackRowAttr(private val view: HKBriefBuyBackView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.height(this@BuyBackRowAttr.view.scaleForDensity(28f))
        it.paddingLeft(15f)
        it.paddingRight(15f)
    }
}
