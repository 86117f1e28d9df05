/*
 * Configures the step-four description text by delegating its attributes to
 * ImporterHomePageBody1_4_8_3_1 with the same page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_4_8_3(private val page: ImporterHomePage) : (TextView) -> Unit {

    override fun invoke(it: TextView) {
        it.attr(ImporterHomePageBody1_4_8_3_1(this@ImporterHomePageBody1_4_8_3.page))
    }
}
