/*
 * Fills a row container with an image and then a text, in that order, and hands each one's setup,
 * with the page, to TipsRowImage and TipsRowText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.qsImage
import com.tencent.qqstock.kuikly.widget.basic.qsText

internal class TipsRowContent(
    private val page: QSStockTipsSettingPage
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) = with(divView) {
        qsImage {
            TipsRowImage(page).invoke(this)
        }
        qsText {
            TipsRowText(page).invoke(this)
        }
    }
}
