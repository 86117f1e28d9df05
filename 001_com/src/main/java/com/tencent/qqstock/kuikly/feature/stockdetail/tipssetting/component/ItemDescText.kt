/*
 * Text-view block for one item's description that only applies ItemDescAttr, built from the same
 * config item and cell.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsConfigItem

internal class ItemDescText(
    private val configItem: TipsConfigItem,
    private val view: TipsItemCellView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ItemDescAttr(configItem, view))
    }
}
