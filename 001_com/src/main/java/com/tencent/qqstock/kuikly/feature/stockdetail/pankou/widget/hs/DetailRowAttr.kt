/*
 * Lays out the detail row as a horizontal flex row that stretches across its parent, centers its
 * children vertically, and takes density-scaled height 16 and top margin 4.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 详情行样式 */
internal class DetailRowAttr(
    private val view: Lv2DelegateQueueCardView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.height(view.scaleForDensity(16f))
        attr.marginTop(view.scaleForDensity(4f))
    }
}
