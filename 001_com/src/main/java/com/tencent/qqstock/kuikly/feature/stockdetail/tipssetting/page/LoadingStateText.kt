/*
 * Text builder whose one step is applying LoadingStateTextAttr, passing the page along for theme
 * and scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextView

// 主体文案
internal class LoadingStateText(
    private val page: QSStockTipsSettingPage
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr(LoadingStateTextAttr(page = this.page))
    }
}
