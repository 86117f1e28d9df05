/*
 * Configuration block for the reminder list view of any item types, whose body leaves the list as
 * it was created.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.ListView

// 提醒列表视图
internal class PriceTipsListAttr(
    private val page: QSStockTipsSettingPage
) : (ListView<*, *>) -> Unit {
    override fun invoke(view: ListView<*, *>) {

    }
}
