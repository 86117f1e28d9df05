/*
 * Builds a childless DivView. Its only attributes come from ImporterHomePageBody1_5_1, which is
 * given the same page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_5(private val page: ImporterHomePage) : (DivView) -> Unit {

    override fun invoke(it: DivView) {
        it.attr(ImporterHomePageBody1_5_1(this@ImporterHomePageBody1_5.page))
    }
}
