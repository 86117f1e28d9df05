/*
 * Registers PankouTouchClickHandler as the click listener on the area's events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivEvent

/**
 * 点击事件初始化（拦截点击）
 */
internal object PankouTouchEventInit : (DivEvent) -> Unit {
    override fun invoke(divEvent: DivEvent) {
        divEvent.click(PankouTouchClickHandler)
    }
}
