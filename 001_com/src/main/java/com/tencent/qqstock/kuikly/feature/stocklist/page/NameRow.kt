/*
 * Builds the row that holds a stock name. It applies the horizontal NameRowAttr layout, then adds
 * one text child whose content NameText takes from the item.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

class NameRow(
    private val item: JSONObject,
    private val page: CStockDetailHKZSStockListDetailPage
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(NameRowAttr)
        view.addText(init = NameText(item, page))
    }
}
