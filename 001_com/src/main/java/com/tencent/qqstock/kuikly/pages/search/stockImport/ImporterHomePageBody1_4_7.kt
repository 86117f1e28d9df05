/*
 * Builds a childless DivView between the step-three and step-four rows. Its only attribute setter
 * is ImporterHomePageBody1_4_7_1.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_4_7(private val page: ImporterHomePage) : (DivView) -> Unit {

    override fun invoke(it: DivView) {
        it.attr(ImporterHomePageBody1_4_7_1(this@ImporterHomePageBody1_4_7.page))
    }
}
