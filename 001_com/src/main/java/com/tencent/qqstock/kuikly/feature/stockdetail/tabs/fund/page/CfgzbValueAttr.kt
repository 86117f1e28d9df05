/*
 * Builds an attribute block that shows item.cfgzb in the plain value field rather than
 * coloredValue.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueAttr

internal fun CfgzbValueAttr(item: FundItem): QSRankListValueAttr.() -> Unit {
    return {
        value = item.cfgzb
    }
}
