/*
 * Styles the popup container as a card whose width and corner radius are scaled for density and
 * whose children stack vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PopupContainerAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attrs: DivAttr) {
        attrs.width(home.scaleForDensity(280.0f))
        attrs.backgroundColor(Color.e())

        attrs.borderRadius(home.scaleForDensity(12.0f))
        attrs.flexDirectionColumn()
    }
}
