/*
 * Gives a summary row a fixed height of 17 density-scaled units, so the columns that
 * SummaryRowBuilder adds are centred inside that height.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Summary 数据行样式：横向排列、垂直居中。
 */
internal class SummaryRowAttr(private val owner: Lv2AllHqGraphView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignSelfStretch()
        attr.height(owner.scaleForDensity(17f))
        attr.alignItemsCenter()
    }
}
