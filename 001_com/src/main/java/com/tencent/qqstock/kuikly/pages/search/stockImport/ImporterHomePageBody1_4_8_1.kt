/*
 * Styles the step-four row with the same values as step three: height 38 through
 * scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_4_8_1(private val page: ImporterHomePage) : (DivAttr) -> Unit {

    override fun invoke(it: DivAttr) {
        it.height(page.scaleLimitedGear5(38.0f))
        // With two children, the title sits at the start and the description at the end.
        it.justifyContentSpaceBetween()
    }
}
