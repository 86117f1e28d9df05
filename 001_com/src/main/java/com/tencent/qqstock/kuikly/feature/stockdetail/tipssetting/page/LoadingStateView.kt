/*
 * Builds the loading-state div in two steps. LoadingStateViewAttr makes it fill and center, then
 * the label from LoadingStateText is added inside it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LoadingStateView(
    private val page: QSStockTipsSettingPage
): (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(LoadingStateViewAttr)

        view.addText(init = LoadingStateText(page = this.page))
    }
}
