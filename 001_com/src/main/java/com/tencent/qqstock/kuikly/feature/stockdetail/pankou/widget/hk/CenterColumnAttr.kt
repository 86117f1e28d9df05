/*
 * Column layout with flex weight 39 that centres its children across the column; TradeCountColumn
 * uses it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

internal object CenterColumnAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flex(39f)
        attr.flexDirectionColumn()
        attr.alignItemsCenter()
    }
}
