/*
 * Takes the same flex share as the left column but centres its children across the column.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

object AssetSummaryRightColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.alignItemsCenter()
    }
}
