/*
 * Gives the badge spacer a width of 4, scaled through scaleForDensity; this is its only attribute.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DeletedBadgeWidthAttr(private val view: SearchRelatedFundCellView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.width(view.scaleForDensity(4f))
    }
}
