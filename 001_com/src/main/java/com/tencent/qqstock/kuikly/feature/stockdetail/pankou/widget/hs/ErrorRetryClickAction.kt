/*
 * Turns a tap on the queue card into the card's retry callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 中文注释：重试点击逻辑（状态非 0 时触发重试回调）
 */
internal class ErrorRetryClickAction(
    private val view: Lv2DelegateQueueCardView
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // A tap while status is 0 does nothing, and so does a tap when onRetryClick is null.
        if (view.attr.status == 0) return
        view.event.onRetryClick?.invoke()
    }
}
