/*
 * Styles the empty-state message with fixed text saying there is no order data yet, the theme's
 * lightGray2 color and a 12-unit view-scaled font.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 中文注释：空态文案样式
 */
internal class EmptyTextAttr(
    private val view: Lv2DelegateQueueCardView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("暂无委托数据")
        attr.color(view.theme.lightGray2)
        attr.fontSize(view.scaleForView(12f))
    }
}
