/*
 * Builds one Level-2 item cell. The div takes FenjiaLevel2ColumnStyle, then gets a single text
 * child that Level2ItemTextSpan styles from the item and page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class Level2ItemColumn(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FenjiaLevel2ColumnStyle)
        view.addText { Level2ItemTextSpan(item, page)(this) }
    }
}
