/*
 * Sets up a column that takes one flex share and aligns its children to the start edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

object AssetSummaryLeftColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexStart()
    }
}
