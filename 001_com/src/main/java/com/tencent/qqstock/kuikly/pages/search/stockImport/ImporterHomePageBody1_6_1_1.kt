/*
 * Styles a title text with the words "拍照识别", meaning "photo recognition". It uses the theme's
 * white colour and font size 16 scaled through the page's scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_6_1_1(private val page: ImporterHomePage) : (TextAttr) -> Unit {

    override fun invoke(titleAttr: TextAttr) {
        titleAttr.text("拍照识别")
        titleAttr.color(page.theme.white)
        titleAttr.fontSize(page.scaleLimitedGear5(16.0f))
    }
}
