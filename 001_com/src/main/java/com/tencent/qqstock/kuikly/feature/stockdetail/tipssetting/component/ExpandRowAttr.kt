/*
 * Lays out the expand control's row horizontally with centered content, with density-scaled
 * margins of 8 above and 4 below.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ExpandRowAttr(
    private val view: TipsItemCellView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.marginTop(view.scaleForDensity(8f))
        attr.marginBottom(view.scaleForDensity(4f))
    }
}
