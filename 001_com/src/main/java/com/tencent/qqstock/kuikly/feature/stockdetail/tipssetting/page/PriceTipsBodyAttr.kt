/*
 * Attribute block for the inner add-reminder div whose body sets nothing, leaving that div's
 * attributes as they are.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr

// 添加提醒区属性
internal class PriceTipsBodyAttr(
    private val page: QSStockTipsSettingPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
    }
}
