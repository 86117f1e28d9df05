/*
 * A single stateless attribute set, a centered row with 15 horizontal and 12 vertical padding, so
 * every caller shares one instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivAttr

internal object DisclosureHeaderPaddingAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            alignItemsCenter()
            paddingLeft(15f); paddingRight(15f)
            paddingTop(12f); paddingBottom(12f)
        }
    }
}
