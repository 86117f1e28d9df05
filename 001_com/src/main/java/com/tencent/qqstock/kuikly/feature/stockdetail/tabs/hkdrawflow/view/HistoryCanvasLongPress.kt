/*
 * Long-press callback that passes only the touch x position and the press state to the history
 * view's handleLongPress.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.event.LongPressParams

// 长按事件
internal class HistoryCanvasLongPress(
    private val historyView: HKHistoryView,
) : (LongPressParams) -> Unit {
    override fun invoke(params: LongPressParams) {
        historyView.handleLongPress(params.x, params.state)
    }
}
