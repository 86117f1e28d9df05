/*
 * Styles the glyph that follows the days label. It uses an icon-font character colored by the
 * view's triangleColor and is sized through scaleLimitedGear5 from 10.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PlateMoneyFlowNorthboundViewTriangleAttr(private val view: PlateMoneyFlowNorthboundView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        // The font family is set together with the text so the character is drawn with the icon
        // font.
        attr.fontFamily(iconFontFamily)
        attr.text("\uE601")
        attr.fontSize(view.scaleLimitedGear5(10f))
        attr.color(view.triangleColor())
        // The scaled left margin of 4 sets the gap between the glyph and the days label before it.
        attr.marginLeft(view.scaleForDensity(4f))
    }

}
