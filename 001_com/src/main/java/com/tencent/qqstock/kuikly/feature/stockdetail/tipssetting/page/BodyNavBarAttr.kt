package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewAttr

/**
 * Navigation bar attributes; the title depends on whether the page is searching.
 */
internal class BodyNavBarAttr(
    private val page: QSStockTipsSettingPage,
) : (NavigationBarViewAttr) -> Unit {
    override fun invoke(attr: NavigationBarViewAttr) {
        attr.showBackIcon = true
        // The back icon shows in both modes; only the title depends on isSearching.
        attr.title = if (page.isSearching) "提醒设置" else "股票提醒"
    }
}
