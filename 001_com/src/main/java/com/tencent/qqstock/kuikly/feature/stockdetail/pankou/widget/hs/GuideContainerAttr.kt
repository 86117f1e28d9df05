/*
 * Pins the guide row to all four edges of its parent with zero insets, pads it by 20
 * density-scaled units, and centers its children in a row on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 引导区行容器样式：绝对定位铺满 + 横向布局 + 水平垂直居中 + 内边距。
 */
internal class GuideContainerAttr(private val owner: Lv2PankouModuleView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.left(0f)
        attr.right(0f)
        attr.top(0f)
        attr.bottom(0f)

        attr.padding(owner.scaleForDensity(20f))

        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
