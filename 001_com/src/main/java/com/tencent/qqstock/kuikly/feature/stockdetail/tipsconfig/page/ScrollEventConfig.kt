/*
 * Registers DragBeginBlurInputs as the scroller's drag-begin handler, so the start of a drag
 * triggers the input handling there.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.ScrollerEvent

/**
 * 滑动事件配置 - 事件回调类
 */
internal class ScrollEventConfig(private val ctx: QSStockDetailTipsConfigPage) : (ScrollerEvent) -> Unit {
    override fun invoke(event: ScrollerEvent) {
        event.dragBegin(DragBeginBlurInputs(ctx))
    }
}
