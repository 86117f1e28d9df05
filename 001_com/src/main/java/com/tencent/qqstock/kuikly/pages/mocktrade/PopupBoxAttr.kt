package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PopupBoxAttr(private val home: MockTradeHome) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        // Every size goes through scaleForDensity, so 200x44 with a 22 radius stays a fully
        // rounded pill at any density.
        attr.width(scaleForDensity(home, 200f))
        attr.height(scaleForDensity(home, 44f))
        attr.backgroundColor(Color(0xFF3077EC))
        // Radius is half the height (22 of 44); change both together to keep the pill shape.
        attr.borderRadius(scaleForDensity(home, 22f))
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.marginTop(scaleForDensity(home, 20f))
    }
}
