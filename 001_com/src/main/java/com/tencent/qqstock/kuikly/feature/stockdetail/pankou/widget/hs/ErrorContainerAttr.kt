/*
 * Styles the error-state container the same way as the empty one: it stretches across its parent,
 * uses the density-scaled fixedHeight, and centers content on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 中文注释：错误容器样式（固定高度 + 居中）
 */
internal class ErrorContainerAttr(
    private val view: Lv2DelegateQueueCardView,
    private val fixedHeight: Float
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.height(view.scaleForDensity(fixedHeight))
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
