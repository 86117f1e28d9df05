/*
 * Sizes the close button as a 27 by 40 density-scaled tap area, 6 units from the preceding
 * sibling, with its glyph centered on both axes.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class SquareComposeViewCloseButtonAttr(
    private val view: SquareComposeView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(view.scaleIntForDensity(27))
        attr.height(view.scaleIntForDensity(40))
        attr.marginLeft(view.scaleIntForDensity(6))
        attr.allCenter()
    }
}
