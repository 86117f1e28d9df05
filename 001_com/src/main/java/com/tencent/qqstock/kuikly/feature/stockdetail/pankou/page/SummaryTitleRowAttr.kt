/*
 * A shared, stateless row style that centers children vertically; SummaryTipRow uses it for its
 * row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object SummaryTitleRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
