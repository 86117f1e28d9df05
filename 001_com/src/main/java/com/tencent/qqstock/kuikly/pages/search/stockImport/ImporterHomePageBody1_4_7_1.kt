/*
 * Gives the gap view only a height, 30 run through scaleLimitedGear5, so it scales the same way as
 * the neighbouring rows.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_4_7_1(private val page: ImporterHomePage) : (DivAttr) -> Unit {

    override fun invoke(it: DivAttr) {
        it.height(page.scaleLimitedGear5(30.0f))
    }
}
