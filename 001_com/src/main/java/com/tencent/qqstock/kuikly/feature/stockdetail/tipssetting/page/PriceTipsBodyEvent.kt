/*
 * Event block for the inner add-reminder div whose body registers no handlers on that div.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivEvent

// 添加提醒区事件
internal class PriceTipsBodyEvent(
    private val page: QSStockTipsSettingPage
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
    }
}
