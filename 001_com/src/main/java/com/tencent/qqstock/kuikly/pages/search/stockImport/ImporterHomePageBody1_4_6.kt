/*
 * Builds the step-three header row. It applies attributes from ImporterHomePageBody1_4_6_1, then
 * adds a title text and a description text in that order, each built with the shared page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_4_6(private val page: ImporterHomePage) : (DivView) -> Unit {

    override fun invoke(it: DivView) {
        it.attr(ImporterHomePageBody1_4_6_1(this@ImporterHomePageBody1_4_6.page))
        it.addText(init = ImporterHomePageBody1_4_6_2(this@ImporterHomePageBody1_4_6.page))
        it.addText(init = ImporterHomePageBody1_4_6_3(this@ImporterHomePageBody1_4_6.page))
    }
}
