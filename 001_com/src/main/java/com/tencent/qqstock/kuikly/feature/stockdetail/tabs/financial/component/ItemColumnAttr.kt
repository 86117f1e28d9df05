/*
 * A stateless style that makes the item's inner column vertical and stretches it over the row's
 * free width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivAttr

internal object ItemColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
            flex(1f)
        }
    }
}
