/*
 * Text builder for the first child of the add-reminder body, whose body applies nothing to the
 * text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextView

// 第一组件
internal class PriceTipsFirstText(
    private val page: QSStockTipsSettingPage
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
    }
}
