/*
 * Renders one row of a rank table. The first column has a fixed width, and the remaining columns
 * sit in a horizontal scroller that is absolutely positioned to its right. Each column's width is
 * its widthFactor times a unit width, which comes from the page width minus the horizontal insets,
 * divided by oneScreenColumnCount. When a shared syncScrollState is given, the scroller registers
 * with it in its ref callback and reports drag begin, scroll offsets and scroll end to it. The row
 * re-applies the shared offset after layout and again on the next tick, and unregisters on
 * destroy.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 榜单表格的单行组件。
 *
 * 第一列固定不滚动，其余列放在可横向滚动的 ScrollerView 中。
 * 传入 [QSRankListRowAttr.syncScrollState] 后，所有行的滚动器会与其它行
 * 保持联动（以此行拖拽/滚动为主视角）。
 */
class QSRankListRowView : QSBaseComposeView<QSRankListRowAttr, QSRankListRowEvent>() {

    /**
     * Set only in the Scroller ref callback, so it stays null when the row has fewer than two
     * columns. Every sync hook below then does nothing.
     */
    private var scrollerRef: ViewRef<ScrollerView<*, *>>? = null

    /** 容器宽度 = pageViewWidth - 左右 edgeInsets */
    private fun getContainerWidth(): Float {
        // Example: pageViewWidth 375 with left and right insets of 16 gives 343.
        return pager.pagerData.pageViewWidth - attr.edgeInsetsLeft - attr.edgeInsetsRight
    }

    /** 每个 column widthFactor 的像素宽度 */
    fun getUnitWidth(): Float {
        // Example: 343 / 4 gives 85.75, which stays below the 160 cap even with six columns. With
        // a width of 1000, six columns would be capped to 160, but four columns would keep 250.
        val base = getContainerWidth() / attr.oneScreenColumnCount
        // 列数超过 4 时单位宽度封顶
        return if (attr.columns.size > 4) minOf(base, 160f) else base
    }

    fun getFirstColumnWidth(): Float {
        // Returning 0 keeps the scroller's left offset valid without indexing an empty list.
        if (attr.columns.isEmpty()) return 0f
        return attr.columns[0].widthFactor * getUnitWidth()
    }

    override fun createEvent(): QSRankListRowEvent {
        return QSRankListRowEvent()
    }

    override fun createAttr(): QSRankListRowAttr {
        return QSRankListRowAttr()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            attr {
                flexDirectionRow()
                backgroundColor(theme.contentLayer)
                // No right padding is set here. The right inset goes to the scroller's end content
                // inset instead, because the scroller is pinned with right = 0.
                paddingLeft(this@QSRankListRowView.attr.edgeInsetsLeft)
                paddingTop(this@QSRankListRowView.attr.edgeInsetsTop)
                paddingBottom(this@QSRankListRowView.attr.edgeInsetsBottom)
                alignItemsStretch()
            }
            event {
                click {
                    this@QSRankListRowView.event.onClick?.invoke()
                }
            }

            // With no columns, the row renders empty but still forwards clicks.
            if (this@QSRankListRowView.attr.columns.isNotEmpty()) {
                // 第一列：固定不滚动
                val firstColumn = this@QSRankListRowView.attr.columns[0]
                View {
                    attr {
                        width(this@QSRankListRowView.getFirstColumnWidth())
                        flexDirectionRow()
                        justifyContentFlexStart()
                        alignItemsStretch()
                    }
                    firstColumn.content?.invoke(this)
                }

                // 可横向滚动的列
                if (this@QSRankListRowView.attr.columns.size > 1) {
                    // Starts at index 1 so the fixed first column is not repeated inside the
                    // scroller.
                    val scrollableColumns = this@QSRankListRowView.attr.columns.subList(1, this@QSRankListRowView.attr.columns.size)
                    Scroller {
                        ref {
                            scrollerRef = it
                            // 让内容区在末端留出 edgeInsetsRight
                            val endInset = this@QSRankListRowView.scaleForDensity(this@QSRankListRowView.attr.edgeInsetsRight)
                            val syncState = this@QSRankListRowView.attr.syncScrollState
                            // If the view exists and register returns a non-null result, the
                            // shared state takes the end inset and the local setContentInset below
                            // is skipped. Without a sync state or a view, the inset is applied
                            // directly.
                            if (syncState != null) {
                                val registered = it.view?.let { sv ->
                                    syncState.register(sv, endInset)
                                }
                                if (registered != null) return@ref
                            }
                            it.view?.setContentInset(0f, 0f, 0f, endInset, false)
                        }
                        attr {
                            scrollEnable(this@QSRankListRowView.attr.scrollEnable)
                            bouncesEnable(this@QSRankListRowView.attr.bouncesEnable)
                            // The row's paddingLeft does not shift absolute offsets, so
                            // edgeInsetsLeft is added back here. Example: factor 1.5 times unit
                            // 85.75 plus 16 gives 144.625.
                            absolutePosition(
                                top = 0f,
                                left = this@QSRankListRowView.getFirstColumnWidth() + this@QSRankListRowView.attr.edgeInsetsLeft,
                                right = 0f,
                                bottom = 0f,
                            )
                            flexDirectionRow()
                            alignItemsCenter()
                            // 隐藏水平滚动条
                            showScrollerIndicator(false)
                        }
                        event {
                            dragBegin {
                                // Marks this row's scroller as the active source in the shared
                                // state. The mark survives dragEnd and is cleared only in
                                // scrollEnd.
                                this@QSRankListRowView.attr.syncScrollState?.let { state ->
                                    scrollerRef?.view?.let { state.setActiveSource(it) }
                                }
                            }
                            dragEnd {
                                // activeSource 在 scrollEnd 时清除
                            }
                            // Forwards every scroll tick with this scroller and its horizontal
                            // offset. How other rows follow is decided by the shared state.
                            scroll { params ->
                                this@QSRankListRowView.attr.syncScrollState?.let { state ->
                                    scrollerRef?.view?.let { state.onScroll(it, params.offsetX) }
                                }
                            }
                            scrollEnd {
                                // 滚动结束时清除此行上的 activeSource 标记
                                this@QSRankListRowView.attr.syncScrollState?.let { state ->
                                    scrollerRef?.view?.let { state.clearActiveSource(it) }
                                }
                            }
                        }
                        // idx counts within scrollableColumns, so idx 0 is columns[1].
                        scrollableColumns.forEachIndexed { idx, col ->
                            View {
                                attr {
                                    // Example: widthFactor 1 with unit 85.75 gives a column 85.75
                                    // wide.
                                    width(col.widthFactor * this@QSRankListRowView.getUnitWidth())
                                    alignSelfStretch()
                                    flexDirectionRow()
                                    // 默认让内容贴靠容器右侧
                                    justifyContentFlexEnd()
                                    alignItemsCenter()
                                    // 除首个可滚动列外，列间留 contentInsetsLeft 间距
                                    if (idx > 0) {
                                        marginLeft(this@QSRankListRowView.attr.contentInsetsLeft)
                                    }
                                }
                                col.content?.invoke(this)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // 布局完成后，若联动状态记录的偏移不为 0，将本行滚动到该位置
        val syncState = attr.syncScrollState ?: return
        val sv = scrollerRef?.view ?: return
        // A shared offset of 0 skips syncing, so this row keeps its own position in that case.
        if (syncState.contentOffsetX != 0f) {
            syncState.syncTo(sv)
            // 下一帧再同步一次
            pager.addNextTickTask {
                val synced = attr.syncScrollState ?: return@addNextTickTask
                val innerScrollerView = scrollerRef?.view ?: return@addNextTickTask
                if (synced.contentOffsetX != 0f) {
                    synced.syncTo(innerScrollerView)
                }
            }
        }
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
        // 销毁时解除联动注册
        attr.syncScrollState?.let { state ->
            scrollerRef?.view?.let { state.unregister(it) }
        }
    }
}
