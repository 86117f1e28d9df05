/*
 * Lays out one result row in a horizontal direction. The padding is scaled for density: 8 on top
 * and bottom and 15 on left and right.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class ResultItemAttr(private val page: ImporterResultPage) : ((DivAttr) -> Unit){
    override fun invoke(p1: DivAttr) {
        p1.paddingTop(page.scaleForDensity(8f))
        p1.paddingLeft(page.scaleForDensity(15f))
        p1.paddingRight(page.scaleForDensity(15f))
        p1.paddingBottom(page.scaleForDensity(8f))
        p1.flexDirectionRow()
    }
}
