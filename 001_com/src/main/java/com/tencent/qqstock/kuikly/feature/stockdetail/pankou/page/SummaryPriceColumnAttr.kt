/*
 * Makes a div a column that aligns its children to the start, with flex_2 set to 39.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object SummaryPriceColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex_2(39f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexStart()
    }
}
