/*
 * Fixes section four at a height of 38f through page.scaleLimitedGear5 and spaces its children
 * apart, so the heading and hint sit at the two ends of the main axis.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection4Attr(private val page: ImporterHomePage) : Function1<DivAttr,Unit> {
    override fun invoke(p1: DivAttr){
        p1.height(page.scaleLimitedGear5(38f))
        p1.justifyContentSpaceBetween()
    }
}
