package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.ScrollerView

/**
 * QSSyncScrollState
 *
 * 分组榜单内多个 ScrollerView 之间的共享滚动状态。
 * 同一时刻只有一个视图作为“主导者”，只有主导者的滚动事件会被同步到其他视图。
 *
 * 使用方式：
 * 1. 各 ScrollerView 调用 `syncScrollState.register(this)` 完成注册。
 * 2. 各 ScrollerView 在滚动回调中调用 `syncScrollState.onScroll(this, offsetX)`（非主导者滚动会被忽略）。
 * 3. 开始拖拽时调用 `syncScrollState.setActiveSource(this)` 标记主导。
 * 4. 结束拖拽时调用 `syncScrollState.clearActiveSource(this)` 释放主导。
 */
class QSSyncScrollState {

    /** 当前全局同步的水平偏移量 */
    var contentOffsetX: Float by observable(0f)

    /** 参与同步的所有 ScrollerView */
    private val followers = mutableSetOf<ScrollerView<*, *>>()

    /** 各 ScrollerView 的右侧 contentInset 补偿宽度 */
    private val contentInsetRightTable = mutableMapOf<ScrollerView<*, *>, Float>()

    /** 当前被滑动的主导者（为空表示当前无主导者） */
    private var activeSource: ScrollerView<*, *>? = null

    /**
     * 注册一个参与同步的 ScrollerView
     * @param scrollerView 待注册的横向滚动 ScrollerView
     * @param contentInsetRight 右侧 contentInset 补偿宽度，默认 0
     */
    fun register(scrollerView: ScrollerView<*, *>, contentInsetRight: Float = 0f) {
        followers.add(scrollerView)
        contentInsetRightTable[scrollerView] = contentInsetRight
        // 初始设置右侧 inset
        scrollerView.setContentInset(0f, 0f, 0f, contentInsetRight, false)
        // A view registered after scrolling has begun jumps straight to the shared offset.
        syncTo(scrollerView)
    }

    fun unregister(scrollerView: ScrollerView<*, *>) {
        followers.remove(scrollerView)
        contentInsetRightTable.remove(scrollerView)
        // The active view is cleared here so onScroll stops accepting events from a view that has
        // left the group.
        if (activeSource === scrollerView) {
            activeSource = null
        }
    }

    /**
     * 设置某个 ScrollerView 为当前拖拽主导者。
     */
    fun setActiveSource(source: ScrollerView<*, *>) {
        activeSource = source
    }

    /**
     * 当主导者结束时调用，释放主导并重设各视图的右侧 inset。
     */
    fun clearActiveSource(source: ScrollerView<*, *>) {
        if (activeSource === source) {
            activeSource = null
        }
        // 为所有跟随者重新设置各自的右侧 inset
        for (otherView in followers) {
            // A view missing from the table gets no right inset.
            val inset = contentInsetRightTable[otherView] ?: 0f
            otherView.setContentInset(0f, 0f, 0f, inset, false)
        }
    }

    /**
     * 供所有 ScrollerView 的滚动回调使用：
     *  - 若 source 不是当前主导者（包括无主导者时），则忽略该事件；
     *  - 否则同步横向偏移到其他 ScrollerView。
     */
    fun onScroll(source: ScrollerView<*, *>, offsetX: Float) {
        // Events from views that are only following (moved by setContentOffset) are dropped here,
        // which keeps them from echoing back to the source and looping.
        if (activeSource !== source) return
        this.contentOffsetX = offsetX // 保存最新的绝对偏移
        for (follower in followers) {
            if (follower === source) continue
            // The source already sits at offsetX, so it is skipped to avoid resetting its own
            // offset mid-drag.
            follower.setContentOffset(offsetX, 0f, false)
        }
    }

    /**
     * 将当前偏移立即同步到指定视图（偏移为 0 时跳过）
     */
    fun syncTo(scrollerView: ScrollerView<*, *>) {
        // A stored offset of 0 means nothing has been synced yet, so a newly registered view keeps
        // its default position.
        if (contentOffsetX == 0f) return
        // 先设置右侧 inset，再同步 contentOffset
        val inset = contentInsetRightTable[scrollerView] ?: 0f
        // The inset is applied before the offset so the requested offset falls within the view's
        // extended content range.
        scrollerView.setContentInset(0f, 0f, 0f, inset, false)
        scrollerView.setContentOffset(contentOffsetX, 0f, false)
    }
}
