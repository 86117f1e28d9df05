/*
 * Applies the stock code styling from ImporterResultPageCodeTextAttr to a text view, passing along
 * the row's stock item and page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextView

internal class ImporterResultPageCodeText(
    private val item: ImpoterStockItem,
    private val ctx: ImporterResultPage,
) : (TextView) -> Unit {

    override fun invoke(it: TextView) {
        it.attr(ImporterResultPageCodeTextAttr(item, ctx))
    }
}
