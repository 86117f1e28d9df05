/*
 * Builds the network error view from the shared NetworkErrorLayoutAttr plus one text child styled
 * by NetworkErrorTextBlock. Unlike the retry view, it registers no click handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class NetworkErrorViewBlock(
    private val page: QSStockTipsSettingPage
) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(NetworkErrorLayoutAttr)
        view.addText { NetworkErrorTextBlock(page).invoke(this) }
    }
}
