/*
 * Gives that view only a height, 40 run through the page's scaleLimitedGear5. No width or other
 * layout is set here.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class ImporterHomePageBody1_5_1(private val page: ImporterHomePage) : (DivAttr) -> Unit {

    override fun invoke(it: DivAttr) {
        it.height(page.scaleLimitedGear5(40.0f))
    }
}
