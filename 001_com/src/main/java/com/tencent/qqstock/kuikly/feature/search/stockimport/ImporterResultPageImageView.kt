/*
 * Applies ImporterResultPageImageAttr, built from the page and the stock item, to the image view
 * it receives.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.ImageView

internal class ImporterResultPageImageView(
    private val ctx: ImporterResultPage,
    private val item: ImpoterStockItem,
) : (ImageView) -> Unit {

    override fun invoke(it: ImageView) {
        it.attr(ImporterResultPageImageAttr(ctx, item))
    }
}
