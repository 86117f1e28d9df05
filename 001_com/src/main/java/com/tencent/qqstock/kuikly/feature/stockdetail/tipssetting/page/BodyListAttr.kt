/*
 * Makes the tips list fill the remaining space of its flex parent and gives it the page theme's
 * background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.ListAttr

/**
 * Tips list attributes.
 */
internal class BodyListAttr(
    private val page: QSStockTipsSettingPage,
) : (ListAttr) -> Unit {
    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.backgroundColor(page.theme.background)
    }
}
