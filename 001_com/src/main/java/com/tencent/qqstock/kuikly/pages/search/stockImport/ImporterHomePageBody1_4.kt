/*
 * Fills one section container of the importer home page. It first applies the attribute setter
 * ImporterHomePageBody1_4_1 to the DivView, then appends seven child views built by
 * ImporterHomePageBody1_4_2 through _4_8, and each builder is handed the same page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_4(private val page: ImporterHomePage) : (DivView) -> Unit {

    override fun invoke(it: DivView) {
        // Unlike the child builders, this attribute setter is passed without a page argument.
        it.attr(ImporterHomePageBody1_4_1)
        // Children are added in call order, so reordering these lines changes the visual order of
        // the sections.
        it.View(ImporterHomePageBody1_4_2(this@ImporterHomePageBody1_4.page))
        it.View(ImporterHomePageBody1_4_3(this@ImporterHomePageBody1_4.page))
        it.View(ImporterHomePageBody1_4_4(this@ImporterHomePageBody1_4.page))
        it.View(ImporterHomePageBody1_4_5(this@ImporterHomePageBody1_4.page))
        it.View(ImporterHomePageBody1_4_6(this@ImporterHomePageBody1_4.page))
        it.View(ImporterHomePageBody1_4_7(this@ImporterHomePageBody1_4.page))
        it.View(ImporterHomePageBody1_4_8(this@ImporterHomePageBody1_4.page))
    }
}
