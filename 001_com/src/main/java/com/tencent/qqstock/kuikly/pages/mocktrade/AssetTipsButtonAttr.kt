/*
 * Styles a 345 by 44 button box with its content centred on both axes, 4-unit rounded corners, a
 * fixed background colour and a 14-unit gap below. Every length goes through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetTipsButtonAttr(private val home: MockTradeHome) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.width(home.scaleForDensity(345f))
        attr.height(home.scaleForDensity(44f))
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.borderRadius(home.scaleForDensity(4f))
        attr.backgroundColor(Color(0xFF3077EC))
        attr.marginBottom(home.scaleForDensity(14f))
    }
}
