/*
 * Styles the step heading larger and darker than the hints, at 16f through page.scaleLimitedGear5
 * in theme heavyGray, with text meaning "2. Identify stocks".
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection4TitleAttr(private val page: ImporterHomePage) : Function1<TextAttr,Unit> {
    override fun invoke(p1: TextAttr){
        p1.fontSize(page.scaleLimitedGear5(16f))
        p1.color(page.theme.heavyGray)
        p1.text("二、识别股票")
    }
}
