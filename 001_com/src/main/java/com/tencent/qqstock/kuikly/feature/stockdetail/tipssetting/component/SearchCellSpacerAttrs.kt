/*
 * Gives a spacer div a height of 4 passed through scaleForDensity, and sets nothing else.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchCellSpacerAttrs(private val searchView: SearchStockView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(searchView.scaleForDensity(4f))
    }
}
