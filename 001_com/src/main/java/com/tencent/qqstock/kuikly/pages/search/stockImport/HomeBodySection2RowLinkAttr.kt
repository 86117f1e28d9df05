/*
 * Styles the link text with the same 14f size through page.scaleLimitedGear5 and the same
 * lightGray2 colour as the label in the same row; the text reads "view diagram >".
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection2RowLinkAttr(private val page: ImporterHomePage) : Function1<TextAttr,Unit>  {
    override fun invoke(p1: TextAttr) {
        p1.fontSize(page.scaleLimitedGear5(14f))
        p1.color(page.theme.lightGray2)
        p1.text("查看示意图 >")
    }
}
