/*
 * Text-view block for one item's name that only applies ItemNameAttr, built from the given config
 * item and cell.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsConfigItem

internal class ItemNameText(
    private val configItem: TipsConfigItem,
    private val view: TipsItemCellView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ItemNameAttr(configItem, view))
    }
}
