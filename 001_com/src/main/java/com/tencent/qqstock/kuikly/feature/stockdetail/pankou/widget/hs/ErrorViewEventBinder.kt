/*
 * Wires a click on the error view to ErrorRetryClickAction and hands it the same card context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivEvent

/**
 * 绑定错误视图的点击事件。
 */
private class ErrorViewEventBinder(private val ctx: Lv2DelegateQueueCardView) : (DivEvent) -> Unit {
    override fun invoke(p1: DivEvent) = p1.click(ErrorRetryClickAction(ctx))
}
