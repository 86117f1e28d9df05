/*
 * Builds the market badge image by applying ImporterResultPageMarketIconAttr for the given item,
 * and ImporterResultPageMarketIconCondition adds it to the row.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.ImageView

internal class ImporterResultPageMarketIcon(
    private val ctx: ImporterResultPage,
    private val item: ImpoterStockItem,
) : (ImageView) -> Unit {

    override fun invoke(it: ImageView) {
        it.attr(ImporterResultPageMarketIconAttr(ctx, item))
    }
}
