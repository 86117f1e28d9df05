/*
 * Styles the bottom price label row as a stretched horizontal row whose children are pushed to
 * opposite ends. It adds 4 density-scaled units of top margin and 8 of bottom padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 底部价格标签行属性。
 */
internal class BottomLabelRowAttr(private val owner: Lv2AllHqGraphView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.marginTop(owner.scaleForDensity(4.0f))
        attr.paddingBottom(owner.scaleForDensity(8.0f))
    }
}
