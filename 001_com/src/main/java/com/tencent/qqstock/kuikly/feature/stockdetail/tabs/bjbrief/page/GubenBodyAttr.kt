/*
 * Lays out a column container with 20 density-scaled units of padding on the left and right and 10
 * below. Relative positioning lets absolutely positioned children anchor to this box rather than
 * to a farther ancestor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class GubenBodyAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
            positionRelative()
            paddingLeft(page.scaleForDensity(20f))
            paddingRight(page.scaleForDensity(20f))
            paddingBottom(page.scaleForDensity(10f))
        }
    }
}
