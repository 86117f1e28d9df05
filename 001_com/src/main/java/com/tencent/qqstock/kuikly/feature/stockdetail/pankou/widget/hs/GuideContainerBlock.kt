/*
 * Builds the guide row by applying GuideContainerAttr and then adding the hint text before the
 * arrow icon.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 引导区行容器：横向布局、水平垂直居中。
 * 子项为：提示文案（[GuideHintTextBlock]）+ 箭头图标（[GuideArrowTextBlock]）。
 */
internal class GuideContainerBlock(private val owner: Lv2PankouModuleView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(GuideContainerAttr(owner))

        // Children are added in order, so the hint comes first and the arrow sits to its right.
        view.addText { GuideHintTextBlock(owner)(this) }
        view.addText { GuideArrowTextBlock(owner)(this) }
    }
}
