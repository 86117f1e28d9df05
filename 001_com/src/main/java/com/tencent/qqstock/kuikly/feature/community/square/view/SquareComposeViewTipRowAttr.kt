/*
 * Styles the tip row as a 40-unit high rounded box capped at 375 units wide, with 16-unit side
 * padding and centered content.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class SquareComposeViewTipRowAttr(
    private val view: SquareComposeView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingLeft(view.scaleIntForDensity(16))
        attr.paddingRight(view.scaleIntForDensity(16))
        attr.maxWidth(view.scaleIntForDensity(375))
        attr.height(view.scaleIntForDensity(40))
        attr.allCenter()
        attr.borderRadius(view.scaleIntForDensity(4))
        // Alpha 0.8 makes the grey-blue background slightly translucent, so content behind the tip
        // shows through.
        attr.backgroundColor(Color(78, 85, 102, 0.8f))
    }
}
