/*
 * Styles the step-three description in a smaller, lighter style than its title. It uses size 14
 * scaled by scaleLimitedGear5 and lightGray2, with text saying the recognition results can be
 * imported into a group.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_4_6_3_1(private val page: ImporterHomePage) : (TextAttr) -> Unit {

    override fun invoke(it: TextAttr) {
        it.fontSize(page.scaleLimitedGear5(14.0f))
        it.color(page.theme.lightGray2)
        it.text("你可以把识别结果导入分组中。")
    }
}
