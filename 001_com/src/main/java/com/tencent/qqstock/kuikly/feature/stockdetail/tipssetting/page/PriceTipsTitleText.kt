/*
 * Text builder whose one step is applying PriceTipsTitleAttr with the page, which turns this view
 * into the add-reminder title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextView

// 添加提醒标题
internal class PriceTipsTitleText(
    private val page: QSStockTipsSettingPage
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(PriceTipsTitleAttr(page = this.page))
    }
}
