/*
 * Styles the step-three title. It uses font size 16 scaled by scaleLimitedGear5 and the theme's
 * heavyGray colour, and shows the text "三、选择分组", meaning "3. Choose group".
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_4_6_2_1(private val page: ImporterHomePage) : (TextAttr) -> Unit {

    override fun invoke(it: TextAttr) {
        it.fontSize(page.scaleLimitedGear5(16.0f))
        it.color(page.theme.heavyGray)
        it.text("三、选择分组")
    }
}
