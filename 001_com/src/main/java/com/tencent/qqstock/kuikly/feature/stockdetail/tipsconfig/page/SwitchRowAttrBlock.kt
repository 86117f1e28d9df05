/*
 * Lays out a switch row horizontally with centred items, 15-unit side padding and a 50-unit
 * height, each scaled for screen density through the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SwitchRowAttrBlock(
    private val page: QSStockDetailTipsConfigPage,
) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        val attr = p1
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(page.scaleForDensity(15.0f))
        attr.paddingRight(page.scaleForDensity(15.0f))
        attr.height(page.scaleForDensity(50.0f))
    }
}
