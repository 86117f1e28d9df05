/*
 * Sets only a height of 9 through scaleForDensity, the same as LeadingSpacerAttr, so both values
 * must change together to keep the gaps equal.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TrailingSpacerAttr(
    private val view: FenjiaSummaryHeaderView,
    ) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        with(divAttr) {
            height(view.scaleForDensity(9f))
        }
    }
}
