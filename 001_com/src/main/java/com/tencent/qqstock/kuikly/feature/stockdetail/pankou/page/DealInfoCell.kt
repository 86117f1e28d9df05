/*
 * Builds a level row's left column: a div with no attributes holding the page's maximum-deal label
 * and the item's volume label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 最大成交 + 成交量（成交量文字绝对定位于左上角）
 */
internal class DealInfoCell(
    private val page: FenJiaDaDanPage,
    private val item: FenjiaItemData,
) : (DivView) -> Unit {

    override fun invoke(p1: DivView) {
        p1.attr(EmptyDivAttr)

        p1.addText(init = MaxDealText(page))

        // This text is absolutely positioned at the top-left, so it overlays the maximum-deal text
        // rather than following it.
        p1.addText(init = VolumeText(page, item))
    }
}
