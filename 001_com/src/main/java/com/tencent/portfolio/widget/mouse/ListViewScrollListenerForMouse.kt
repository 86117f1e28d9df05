/*
 * Mirrors the two callbacks and state constants of AbsListView.OnScrollListener for wheel
 * scrolling. ListViewScrollByMouseHelper calls TOUCH_SCROLL and then onScroll on each wheel step,
 * and IDLE once the wheel pauses.
 */
package com.tencent.portfolio.widget.mouse

import android.widget.AbsListView

/**
 * 复刻原生的OnScrollListener接口，供鼠标滚动时回调
 */
interface ListViewScrollListenerForMouse {
    fun onScrollStateChanged(view: AbsListView?, scrollState: Int)

    fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)

    companion object {
        // 滚动停止
        const val SCROLL_STATE_IDLE = 0

        // 正在滚动
        const val SCROLL_STATE_TOUCH_SCROLL = 1
    }
}
