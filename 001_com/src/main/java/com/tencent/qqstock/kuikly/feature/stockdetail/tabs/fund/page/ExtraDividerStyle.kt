/*
 * Returns divider attributes whose color is taken from the page's theme when the block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivAttr

// Hairline divider stretched across the row
internal fun ExtraDividerStyle(page: QSStockDetailUSZSFundTabPage): DivAttr.() -> Unit {
    return {
        // Half a unit tall; alignSelfStretch sets the width.
        height(0.5f)
        alignSelfStretch()
        backgroundColor(page.theme.lightDivider)
    }
}
