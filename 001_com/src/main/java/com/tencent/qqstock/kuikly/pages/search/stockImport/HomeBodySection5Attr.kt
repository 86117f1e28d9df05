/*
 * Sets a container's height to 30f through page.scaleLimitedGear5, the same value
 * HomeBodySection3Attr uses, so the two gaps come out equal.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection5Attr(private val page: ImporterHomePage) : Function1<DivAttr,Unit> {
    override fun invoke(p1: DivAttr) {
        p1.height(page.scaleLimitedGear5(30f))
    }
}
