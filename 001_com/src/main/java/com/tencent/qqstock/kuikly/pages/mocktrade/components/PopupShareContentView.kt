package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * Content of the share popup: the conditional block framed by two quote icons.
 */
internal class PopupShareContentView(
    private val share: PopupShare,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(PopupShareRowDirectionAttr)

        // The conditional block is added before the icons, so the icons come later in the child
        // order.
        divView.vif(PopupShareProfitCondition(share), PopupShareConditionBlock(share))

        // Both icons are absolutely positioned, so they do not take up space in the content
        // layout.
        divView.addImage(PopupShareLeftIcon(share))
        divView.addImage(PopupShareRightIcon(share))
    }
}
