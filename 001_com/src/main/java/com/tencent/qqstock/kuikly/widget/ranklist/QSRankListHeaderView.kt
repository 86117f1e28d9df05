/*
 * Renders a sortable rank-list header as one row: the first sort column stays fixed at the left,
 * and the remaining columns sit in a horizontal scroller placed just to its right. Column widths
 * come from each column's widthFactor multiplied by a shared unit width derived from the page
 * width. A tap on any sort item resets every other column's config and reports the column's
 * position, sort type and tag through onSortTypeChanged. When an optional syncScrollState is
 * supplied, the scroller is registered with it once its ref resolves, feeds it drag and scroll
 * events, is aligned to its offset after layout, and is unregistered on destroy.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.list.QSSortItem
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig

/**
 * Only the attr and event types are created here; every layout value is read from attr when body,
 * unitWidth or firstColumnWidth runs.
 */
internal class QSRankListHeaderView : QSBaseComposeView<QSRankListHeaderAttr, QSRankListHeaderEvent>() {



    // 滚动容器的 ref，用于同步滚动状态
    private var scrollerRef : ViewRef<ScrollerView<*, *>>? = null


    /**
     * Supplies the event object whose onSortTypeChanged callback receives column index, sort type
     * and tag.
     */
    override fun createEvent() = QSRankListHeaderEvent()

    override fun createAttr() = QSRankListHeaderAttr()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            attr {
                flexDirectionRow()
                backgroundColor(ctx.theme.contentLayer)
                paddingLeft(ctx.attr.edgeInsetsLeft)
                paddingTop(ctx.attr.edgeInsetsTop)
                paddingBottom(ctx.attr.edgeInsetsBottom)
            }
            // 固定首列
            val sortColumns = ctx.attr.sortColumns
            if (sortColumns.isNotEmpty()) {
                val firstConfig = sortColumns[0]
                View {
                    attr {
                        width(firstColumnWidth)
                        // 高度撑满
                        alignSelfStretch()
                        flexDirectionRow()
                        // 水平居左
                        justifyContentFlexStart()
                        // 垂直拉伸
                        alignItemsStretch()
                    }
                    QSSortItem {
                        attr {
                            alignSelfCenter()
                            config = firstConfig
                        }
                        event {
                            sortTypeChanged { changedConfig ->
                                handleSortTypeChanged(0, changedConfig)
                            }
                        }
                    }
                }

                // 可滑动栏位（第2列~最后一列）
                if (sortColumns.size > 1) {
                    // subList keeps the original config objects, so the identity check in
                    // handleSortTypeChanged still matches the tapped column.
                    val scrollColumns = sortColumns.subList(1, sortColumns.size)
                    Scroller {
                        ref {
                            scrollerRef = it
                            // The same density-scaled right inset goes to the shared state in
                            // synced mode or straight onto the scroller in standalone mode.
                            val rightPadding = ctx.scaleForDensity(ctx.attr.edgeInsetsRight)
                            val syncState = ctx.attr.syncScrollState
                            if (syncState != null) {
                                // If the ref has no view yet, the ref block returns without
                                // registering, and later scroll events have nothing to forward.
                                syncState.register(it.view ?: return@ref, rightPadding)
                            } else {
                                // 独立模式：设置右边距保证内容不被末列截住
                                it.view?.setContentInset(0f, 0f, 0f, rightPadding, false)
                            }
                        }
                        attr {
                            scrollEnable(ctx.attr.scrollEnable)
                            bouncesEnable(ctx.attr.bouncesEnable)
                            // 紧贴固定首列右侧，上下右撑满父容器
                            absolutePosition(
                                top = 0f,
                                left = firstColumnWidth + ctx.attr.edgeInsetsLeft,
                                right = 0f,
                                bottom = 0f
                            )
                            flexDirectionRow()
                            showScrollerIndicator(false)
                        }
                        event {
                            // Marks this scroller as the active source for the drag, so the shared
                            // state can tell user scrolling apart from its own syncing.
                            dragBegin {
                                ctx.attr.syncScrollState?.let { state ->
                                    scrollerRef?.view?.let { state.setActiveSource(it) }
                                }
                            }
                            dragEnd { }
                            // Each offsetX is reported together with this scroller so the shared
                            // state can pass it on to other registered views.
                            scroll { params ->
                                ctx.attr.syncScrollState?.let { state ->
                                    scrollerRef?.view?.let { state.onScroll(it, params.offsetX) }
                                }
                            }
                            // Clears the active source only after scrolling has fully stopped, not
                            // at dragEnd.
                            scrollEnd {
                                ctx.attr.syncScrollState?.let { state ->
                                    scrollerRef?.view?.let { state.clearActiveSource(it) }
                                }
                            }
                        }
                        scrollColumns.forEachIndexed { index, config ->
                            val columnIndex = index + 1
                            View {
                                attr {
                                    // For example, a widthFactor of 1.5 with a unitWidth of 80
                                    // gives a column 120 wide.
                                    width(config.widthFactor * unitWidth)
                                    alignSelfStretch()
                                    flexDirectionRow()
                                    // 水平居右
                                    justifyContentFlexEnd()
                                    alignItemsStretch()
                                }
                                QSSortItem {
                                    attr {
                                        alignSelfCenter()
                                        this.config = config
                                    }
                                    event {
                                        sortTypeChanged { changedConfig ->
                                            handleSortTypeChanged(columnIndex, changedConfig)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun handleSortTypeChanged(columnIndex: Int, config: QSSortItemConfig) {
        // 同一时刻只能有一个排序按钮处于非初始状态，其他按钮恢复初始态
        val sortColumns = attr.sortColumns
        // Uses reference inequality, so every config except the tapped instance is reset, even one
        // with equal contents.
        sortColumns.forEach { other ->
            if (other !== config) {
                other.reset()
            }
        }
        event.onSortTypeChanged?.invoke(columnIndex, config.sortType, config.tag)
    }

    /**
     * The width available to columns is the page width minus both horizontal insets, for example
     * 375 − 16 − 16 = 343.
     */
    private fun getContainerWidth() : Float = pager.pagerData.pageViewWidth - attr.edgeInsetsLeft - attr.edgeInsetsRight

    val unitWidth : Float
        get() {
            // With 343 and oneScreenColumnCount 4 the unit is 85.75; with more than four columns
            // the unit is capped at 160, so a 800-wide page with a count of 4 yields 160, not 200.
            val width = getContainerWidth() / attr.oneScreenColumnCount
            return if (attr.sortColumns.size > 4) minOf(width, 160f) else width
        }

    /** 首列宽度 = 首列倍率 × 单位宽度，无列时为 0 */
    val firstColumnWidth : Float
        get() = if (attr.sortColumns.isNotEmpty()) attr.sortColumns[0].widthFactor * unitWidth  else 0f

    override fun viewDidLayout() {
        super.viewDidLayout()
        // Returns early without a shared state or a scroller; the scroller is absent when there is
        // only one column.
        val syncState = attr.syncScrollState ?: return
        val scrollerView = scrollerRef?.view ?: return
        // 仅在共享状态的横向偏移非零时才同步
        if (syncState.contentOffsetX != 0f) {
            syncState.syncTo(scrollerView)
        }
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
        // 从共享状态中注销
        attr.syncScrollState?.let { state ->
            scrollerRef?.view?.let { state.unregister(it) }
        }
    }

}
