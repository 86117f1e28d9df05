/*
 * Inserts a vertical gap by applying ImporterResultPageHeightAttr, scaled from the page, to a div.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView

internal class ImporterResultPageSpacer(
    private val ctx: ImporterResultPage,
) : (DivView) -> Unit {

    override fun invoke(it: DivView) {
        it.attr(ImporterResultPageHeightAttr(ctx))
    }

}
