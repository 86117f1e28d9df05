/*
 * Flex 1 lets the spacer absorb the row's leftover width between the label and the value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

internal object SellSummaryRowSpacerAttr : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        with(divAttr) {
            flex(1f)
        }
    }
}
