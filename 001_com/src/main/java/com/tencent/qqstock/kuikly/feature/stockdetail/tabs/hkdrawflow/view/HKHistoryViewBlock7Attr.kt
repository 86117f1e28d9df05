/*
 * Sets a container to lay out its children in a row, centered on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKHistoryViewBlock7Attr(private val ctx: HKHistoryView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        with(it) {
            flexDirectionRow()
            justifyContentCenter()
            alignItemsCenter()
            // The vertical spacing is 8 above and 12 below, each passed through scaleForDensity.
            marginTop(ctx.scaleForDensity(8f))
            marginBottom(ctx.scaleForDensity(12f))
        }
    }
}
