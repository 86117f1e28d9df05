/*
 * Sets a div's width to 12 through the page's density scaling, which gives the horizontal gap used
 * by ImporterResultPageWidthView.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ImporterResultPageWidthAttr(
    private val ctx: ImporterResultPage,
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(12F))
    }
}
