package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaledWidth

internal class SearchCancelAttr(private val stockView: SearchStockView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        // 取消按钮
        it.allCenter()
        it.width(stockView.scaledWidth(60f))
        // Height uses scaledSize while width uses scaledWidth, so the two may not scale by the
        // same factor.
        it.height(stockView.scaleForDensity(44f))
    }
}
