/*
 * Inserts a horizontal gap by applying ImporterResultPageWidthAttr, scaled from the page, to a
 * div.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView

internal class ImporterResultPageWidthView(
    private val ctx: ImporterResultPage,
) : (DivView) -> Unit {

    override fun invoke(it: DivView) {
        it.attr(ImporterResultPageWidthAttr(ctx))
    }
}
