/*
 * Gives the spacer div a width of 4, scaled by scaleForDensity on the owning view. No height or
 * colour is set.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ExpandDividerAttr(
    private val view: CSearchFundView,
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(view.scaleForDensity(4f))
    }
}
