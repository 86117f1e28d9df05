/*
 * Builds the inner add-reminder div. It first applies PriceTipsBodyAttr and PriceTipsBodyEvent,
 * then adds two text children, built by PriceTipsFirstText and PriceTipsTitleText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// 添加提醒区布局
internal class PriceTipsDivBody(
    private val page: QSStockTipsSettingPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PriceTipsBodyAttr(page = this.page))

        view.event(PriceTipsBodyEvent(page = this.page))

        // Children follow the order of the addText calls, so the first text comes before the title
        // text.
        view.addText(init = PriceTipsFirstText(page = this.page))

        view.addText(init = PriceTipsTitleText(page = this.page))
    }
}
