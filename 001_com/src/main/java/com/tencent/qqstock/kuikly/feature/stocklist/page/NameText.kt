/*
 * Styles a text view by applying a NameTextAttr built from the same item and page, one for each
 * text.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

class NameText(
    private val item: JSONObject,
    private val page: CStockDetailHKZSStockListDetailPage
) : (TextView) -> Unit {

    override fun invoke(text: TextView) {
        text.attr(NameTextAttr(item, page))
    }
}
