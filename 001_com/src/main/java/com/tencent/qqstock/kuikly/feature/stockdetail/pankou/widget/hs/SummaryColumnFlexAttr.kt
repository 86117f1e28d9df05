/*
 * Sets flex 1 so the gap grows to fill whatever width the key and value texts leave.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

internal object SummaryColumnFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flex(1f)
        }
    }
}
