/*
 * Sizes and centres the cancel button's container. The width and height are density-scaled through
 * the shared stock view, and SearchCancelBlock applies this to its div.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchCancelAttr(private val stockView: SearchStockView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        // 取消按钮
        it.allCenter()
        it.width(stockView.scaleForDensity(60f))
        it.height(stockView.scaleForDensity(44f))
    }
}
