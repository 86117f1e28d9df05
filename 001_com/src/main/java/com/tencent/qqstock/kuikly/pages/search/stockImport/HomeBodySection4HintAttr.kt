/*
 * Styles the step-two hint at 14f through page.scaleLimitedGear5 in lightGray2, the same as the
 * section-two label, with text saying the watchlist will report the stock recognition result.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection4HintAttr(private val page: ImporterHomePage) : Function1<TextAttr,Unit> {
    override fun invoke(value: TextAttr) {
        value.fontSize(page.scaleLimitedGear5(14f))
        value.color(page.theme.lightGray2)
        value.text("自选股将告诉你股票识别结果。")
    }
}
