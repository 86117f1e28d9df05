/*
 * Builds the gap that follows the market icon by applying ImporterResultPageIconSpacerAttr to a
 * div.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView

internal class ImporterResultPageIconSpacer(
    private val ctx: ImporterResultPage,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ImporterResultPageIconSpacerAttr(ctx))
    }
}
