/*
 * Price container row that grows with flex 1, stretches across the cross axis and packs its child
 * at the end.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

internal object PriceRowAttr : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.apply {
            flex(1f)
            alignSelfStretch()
            flexDirectionRow()
            justifyContentFlexEnd()
        }
    }
}
