package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * One list row: the label always, then the suffix column only for codes longer than two
 * characters.
 */
internal class ItemRow(
    private val item: JSONObject,
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(ItemRowAttr)
        divView.View(ItemLabelView(item, ctx))
        // A missing code yields "--", which is two characters long and therefore adds no suffix
        // column.
        val itemCodeSuffix = item.optString("code", "--")
        // Codes longer than two characters get a separator and a column with the rest of the code
        if (itemCodeSuffix.length > 2) {
            // Example: "hk00700" gives suffix "00700"; the first two characters are dropped.
            val suffix = itemCodeSuffix.substring(2)
            divView.View(ItemSeparatorView)
            divView.View(SuffixView(ctx, suffix))
        }
    }
}
