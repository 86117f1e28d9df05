/*
 * Fills the modal that DepthTipConditionLambda opens. It applies the modal's attributes, then adds
 * one Div that holds the whole tip content, with both bound to the same view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthTipModalLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((ModalView) -> Unit) {
    override fun invoke(modal: ModalView) {
        modal.attr(DepthTipModalAttrLambda(ctx))
        modal.View(DepthTipContentLambda(ctx))
    }
}
