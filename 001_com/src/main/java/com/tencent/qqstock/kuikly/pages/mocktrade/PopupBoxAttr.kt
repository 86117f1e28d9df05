/*
 * Styles the popup's button as a blue rounded box whose sizes pass through scaleForDensity, so
 * they follow the page's screen density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PopupBoxAttr(private val home: MockTradeHome) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(home.scaleForDensity(200f))
        attr.height(home.scaleForDensity(44f))
        attr.backgroundColor(Color(0xFF3077EC))
        // A radius of 22, half the 44 height, rounds the short ends fully into a pill shape.
        attr.borderRadius(home.scaleForDensity(22f))
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.marginTop(home.scaleForDensity(20f))
    }
}
