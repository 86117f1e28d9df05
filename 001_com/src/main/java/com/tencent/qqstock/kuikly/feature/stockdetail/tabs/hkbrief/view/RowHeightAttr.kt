/*
 * Gives a DivAttr a height of 20, passed through scaleIntForDensity on the holder view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class RowHeightAttr(private val ctx: HKBriefStockHolderView):(DivAttr)->Unit{
        override fun invoke(it: DivAttr) {

            it.height_2(ctx.scaleIntForDensity(20))
        }
}
