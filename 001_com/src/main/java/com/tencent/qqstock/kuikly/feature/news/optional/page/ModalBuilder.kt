/*
 * Assembles the filter overlay modal. It sets a full-window column layout, sends clicks to close
 * the filter, and adds the grouping and sorting filter view, with a flexible mask view below it.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.optional.view.zixuanFilter

/**
 * 自选-遮罩
 */
internal class ModalBuilder(
    private val ctx: ZiXuanPageView,
) : (ModalView) -> Unit {
    override fun invoke(modalView: ModalView) {
        modalView.attr(ModalContainerAttr(ctx))
        modalView.event(ModalEventBuilder(ctx))
        modalView.zixuanFilter(builder = ZiXuanFilterBuilder(ctx))
        modalView.View(ModalContentBuilder(ctx))
    }
}
