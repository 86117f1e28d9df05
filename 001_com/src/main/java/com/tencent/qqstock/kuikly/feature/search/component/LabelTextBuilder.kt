/*
 * Applies LabelTextAttr to a text view, passing the item and cell through in the order that
 * LabelTextAttr's constructor takes them.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class LabelTextBuilder(
    private val item: JSONObject,
    private val cell: SearchStockCellView
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(LabelTextAttr(item, cell))
    }
}
