/*
 * Wires the pankou module view's events to page handlers for item taps, retry, opening Level2, and
 * entering and leaving touch mode.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs.Lv2PankouModuleViewEvent

/** FenJiaDaDanPage 内部组件 — Lv2PankouEventInit */
internal class Lv2PankouEventInit(private val page: FenJiaDaDanPage) : (Lv2PankouModuleViewEvent) -> Unit {
    override fun invoke(p1: Lv2PankouModuleViewEvent) {
    // 设置盘口项点击事件
    p1.onPositionItemClick = PositionItemClickHandler(page)

    // 设置重试事件
    p1.onRetryClick = RetryClickHandler(page)

    // 设置开通 Level2 点击事件
    p1.onOpenLevel2Click = OpenLevel2ClickHandler(page)

    // 设置触摸模式事件
    p1.onEnterTouchMode = EnterTouchModeHandler(page)
    // This pairs with onEnterTouchMode: that handler sets inTouchMode, and this one clears it and
    // refreshes page data.
    p1.onTouchLineDisappear = TouchLineDisappearHandler(page)
    }
}
