/*
 * Gives the section-three container a height of 30f passed through page.scaleLimitedGear5;
 * HomeBodySection5Attr sets the same value.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection3Attr(private val page: ImporterHomePage) : Function1<DivAttr,Unit> {
    override fun invoke(p1: DivAttr){
        p1.height(page.scaleLimitedGear5(30f))
    }
}
