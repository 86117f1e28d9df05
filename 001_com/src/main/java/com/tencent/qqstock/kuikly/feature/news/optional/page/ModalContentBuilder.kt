/*
 * Builds the overlay's mask view; it only applies ModalContentAttr and adds no children.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivView

/**
 * 自选-遮罩
 */
internal class ModalContentBuilder(
    private val ctx: ZiXuanPageView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(ModalContentAttr(ctx))
    }
}
