/*
 * Content of the stock row's conditional branch, which is the market icon followed by its spacer.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class ImporterResultPageMarketIconCondition(
    private val ctx: ImporterResultPage,
    private val item: ImpoterStockItem,
) : (ConditionView) -> Unit {

    override fun invoke(it: ConditionView) {
        it.addImage(ImporterResultPageMarketIcon(ctx, item))
        // The spacer stays inside this branch, so a hidden icon leaves no gap before the code.
        it.View(ImporterResultPageIconSpacer(ctx))
    }
}
