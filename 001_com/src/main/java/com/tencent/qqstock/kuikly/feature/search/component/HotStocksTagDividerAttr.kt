/*
 * Fixes the divider at 2 wide, an unscaled value counted in the name's width allowance.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr

internal object HotStocksTagDividerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(2f)
    }

}
