/*
 * Gives the pull-to-refresh header a height of 50 passed through the page's scaleForDensity helper
 * and centers its content on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Refresh header attributes.
 */
internal class BodyRefreshAttr(
    private val page: QSStockTipsSettingPage,
) : (RefreshAttr) -> Unit {
    override fun invoke(attr: RefreshAttr) {
        attr.height(page.scaleForDensity(50f))
        attr.allCenter()
    }
}
