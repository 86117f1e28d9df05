/*
 * Attributes for the outer add-reminder div: flex 1 fills the free space, and children are
 * centered on both axes, as CenteredFillAttr does.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr

// 添加提醒区属性
internal class PriceTipsDivAttr(
    private val page: QSStockTipsSettingPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
