/*
 * Fixes a div's width at 2 units and leaves its height to layout.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

object MarketDividerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(2f)
    }
}
