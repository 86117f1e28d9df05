/*
 * Lays out a row: TipsRowAttr styles the outer div, and a nested view styled by TipsRowContentAttr
 * holds the image and text from TipsRowContent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TipsRowBlock(
    private val page: QSStockTipsSettingPage
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) = with(divView) {
        attr(TipsRowAttr(page))
        View {
            attr(TipsRowContentAttr)
            TipsRowContent(page).invoke(this)
        }
    }
}
