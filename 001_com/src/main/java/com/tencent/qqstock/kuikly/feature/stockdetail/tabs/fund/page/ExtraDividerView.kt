/*
 * Page extension that gives a DivView the divider style, with the receiver page supplying the
 * theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivView

internal fun QSStockDetailUSZSFundTabPage.ExtraDividerView(): DivView.() -> Unit {
    return {
        attr(ExtraDividerStyle(this@ExtraDividerView))
    }
}
