/*
 * Builds a column cell with one text that shows the item's proportion: the column layout is
 * applied, then a new text view is configured.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FenjiaLevel2ProportionCell(private val item: FenjiaItemData, private val page: FenJiaDaDanPage):
    ((DivView) -> Unit) by fun DivView.() {
    attr(FenjiaLevel2ProportionColumnAttr)
    addText {
        // Calls the configurator directly on the newly added text view.
        FenjiaLevel2ProportionText(item, page)(this)
    }
}
