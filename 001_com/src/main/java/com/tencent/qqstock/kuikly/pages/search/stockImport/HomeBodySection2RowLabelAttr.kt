/*
 * Styles the hint label at 14f passed through page.scaleLimitedGear5, in theme lightGray2, with a
 * fixed prompt saying the content must contain a stock code list to be recognised.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection2RowLabelAttr(private val page: ImporterHomePage) : Function1<TextAttr,Unit>  {
    override fun invoke(p1: TextAttr) {
        p1.fontSize(page.scaleLimitedGear5(14f))
        p1.color(page.theme.lightGray2)
        p1.text("要含股票代码列表才能识别哦!")
    }
}
