/*
 * Sets a divider div's height to a fixed 4 units.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

object DividerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(4f)
    }
}
