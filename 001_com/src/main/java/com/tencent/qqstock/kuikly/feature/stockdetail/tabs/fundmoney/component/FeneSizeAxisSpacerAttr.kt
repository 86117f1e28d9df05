/*
 * A flex weight of 1 makes the spacer take up all free width between its siblings in a row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object FeneSizeAxisSpacerAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
    }
}
