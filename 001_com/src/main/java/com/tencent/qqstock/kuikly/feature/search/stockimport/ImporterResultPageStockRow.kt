/*
 * Builds one stock row, which is a horizontal div holding an optional market icon and its spacer,
 * followed by the formatted stock code.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ImporterResultPageStockRow(
    private val item: ImpoterStockItem,
    private val ctx: ImporterResultPage,
) : (DivView) -> Unit {

    override fun invoke(it: DivView) {
        it.attr(ImporterResultPageRowDirectionAttr)
        // The market icon is shown only when the stock type is known
        it.vif(
            ImporterResultPageHasStockType(item),
            ImporterResultPageMarketIconCondition(ctx, item),
        )
        // The code text is added after the vif block, so it always follows the icon when the icon
        // is present.
        it.addText(init = ImporterResultPageCodeText(item, ctx))
    }
}
