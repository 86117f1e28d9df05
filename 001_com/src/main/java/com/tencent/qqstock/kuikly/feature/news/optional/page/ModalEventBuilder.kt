/*
 * Wires the overlay modal's click event to ModalClickHandler, which hides the filter and refreshes
 * the page.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.ModalEvent

/**
 * 遮罩事件
 */
internal class ModalEventBuilder(
    private val ctx: ZiXuanPageView,
) : (ModalEvent) -> Unit {
    override fun invoke(modalEvent: ModalEvent) {
        modalEvent.click(ModalClickHandler(ctx))
    }
}
