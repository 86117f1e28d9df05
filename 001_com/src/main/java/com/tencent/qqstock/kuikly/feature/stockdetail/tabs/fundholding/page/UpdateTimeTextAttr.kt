/*
 * Shows the update-time label plus the page's prDate in midGray at a scaled 12f size.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 更新时间文字。
 */
internal class UpdateTimeTextAttr(private val page: QSStockDetailFundHoldingTabPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // When holdingData or prDate is null, only the label and a trailing space remain.
        attr.text("更新时间 ${page.holdingData?.prDate ?: ""}")
        attr.fontSize(page.scaleLimitedGear5(12f))
        attr.color(page.theme.midGray)
    }
}
