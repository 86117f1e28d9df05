/*
 * Lays children out in a row with 15f padding on the left and right. Both are scaled through
 * owner.scaleForDensity, not the scaleForView used for text sizes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 维持横向 padding
 */
internal class RowPaddingAttr(
    private val owner: FenjiaSummaryHeaderView
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.paddingLeft(owner.scaleForDensity(15f))
        attr.paddingRight(owner.scaleForDensity(15f))
    }
}
