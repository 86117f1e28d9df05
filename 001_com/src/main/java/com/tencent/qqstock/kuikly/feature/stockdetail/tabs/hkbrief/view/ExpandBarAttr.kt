/*
 * Styles the collapse bar as a row with centered children, 4 padding above and below, and 30 on
 * the left.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object ExpandBarAttr : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.paddingTop(4f)
        it.paddingBottom(4f)
        it.paddingLeft(30f)
    }
}
