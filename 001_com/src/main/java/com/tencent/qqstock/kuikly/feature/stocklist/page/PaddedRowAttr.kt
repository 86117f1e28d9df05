/*
 * Row that takes free space, stretches across and packs children at its end; it matches
 * PriceRowAttr except for the 2 left padding.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

internal object PaddedRowAttr : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.apply {
            flex(1f)
            paddingLeft(2f)
            alignSelfStretch()
            flexDirectionRow()
            justifyContentFlexEnd()
        }
    }
}
