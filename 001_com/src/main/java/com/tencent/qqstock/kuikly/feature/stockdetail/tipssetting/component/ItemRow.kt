/*
 * Builds one item row inside the cell: layout and spacing from ItemRowAttr keyed by index, a click
 * handler from ItemEvent, then the name text and after it the description text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsConfigItem
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ItemRow(
    private val view: TipsItemCellView,
    private val index: Int,
    private val configItem: TipsConfigItem
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(ItemRowAttr(view, index))
        divView.event(ItemEvent(view))
        // The name is added before the description, so it comes first in the row.
        divView.addText {
            ItemNameText(configItem, view)(this)
        }
        divView.addText {
            ItemDescText(configItem, view)(this)
        }
    }
}
