package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchClearButtonAttr(private val stockView: SearchStockView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        // 30f is the width before scaleForDensity applies screen scaling; it sets the tap area.
        it.width(stockView.scaleForDensity(30f))
        // 用Flexbox居中文字
        it.justifyContentCenter()
        it.alignItemsCenter()
        // Centers the button itself within its parent, whatever the parent's alignItems is.
        it.alignSelfCenter()
    }
}
