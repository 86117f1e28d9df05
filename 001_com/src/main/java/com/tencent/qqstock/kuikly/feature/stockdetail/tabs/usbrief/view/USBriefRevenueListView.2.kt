package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.getListSelectorModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.USRevenueItemModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.USRevenueListModel
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

/**
 * 美股简介 — 主营业务收入区块。
 *
 * 多 tab 切换（年 tab）+ 明细条目渲染。明细 `data` 作为入参直接传 [USRevenueItemModel]，
 * 由 [USBriefRevenueItemView] 纯展示渲染。
 */
internal class USBriefRevenueListView : QSBaseComposeView<USBriefRevenueListViewAttr, USBriefRevenueListViewEvent>() {

    /** 当前选中年份索引 */
    private var selectedIndex by observable(0)

    /** 当前年份的明细数据列表。internal 供 body 渲染。 */
    internal var currentDetail: ObservableList<USRevenueItemModel> by observableList<USRevenueItemModel>()
        private set

    /** 日期下拉触发器引用：作为选择器弹出的锚点。internal 供 body 内 lambda 赋值。 */
    internal lateinit var dateSelectorRef: ViewRef<QSSelectorAnchorView>

    /** 上一次 viewDidLayout 处理过的 revenueList 引用（identity）。仅当引用变化时才刷新明细。 */
    private var lastRefreshedList: List<USRevenueListModel?>? = null

    override fun createAttr(): USBriefRevenueListViewAttr = USBriefRevenueListViewAttr()
    override fun createEvent(): USBriefRevenueListViewEvent = USBriefRevenueListViewEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        // 初次挂载：渲染当前选中年份的明细
        refreshCurrentDetail()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // 仅当父级重新给出了不同的 revenueList 引用（identity 比较，跳过无变化的布局回调）
        // 才刷新当前选中 tab 的明细。
        val current = attr.revenueList
        // The check is by identity: a new list with equal contents still refreshes, while changes
        // made inside the same list instance do not.
        if (current !== lastRefreshedList) {
            lastRefreshedList = current
            refreshCurrentDetail()
        }
    }

    private fun refreshCurrentDetail() {
        val list = attr.revenueList
        if (list.isNullOrEmpty()) {
            currentDetail.clear()
            return
        }
        // An index past the end, e.g. 3 when the new list has 2 entries, falls back to entry 0 for
        // display; selectedIndex itself keeps its value.
        val idx = if (selectedIndex < list.size) selectedIndex else 0
        val detail = list[idx]?.detail
        // The same ObservableList is cleared and refilled rather than replaced, so the vfor keeps
        // observing one list.
        currentDetail.clear()
        if (detail != null) currentDetail.addAll(detail)
    }

    /**
     * 展示日期选择器（年 tab 选择用）。
     * 通过 [getListSelectorModule] 获取的模块原生弹出选择器。
     */
    internal fun showDateSelector() {
        val list = attr.revenueList ?: return
        if (list.size <= 1) return  // 只有一个 tab，无 picker 必要
        val module = pager.getListSelectorModule()
        // Entries without a date are dropped from the options.
        val dates = list.mapNotNull { it?.date }
        val datedIndices = list.indices.filter { list[it]?.date != null }
        val initialIndex = datedIndices.indexOf(selectedIndex).coerceAtLeast(0)
        // This needs dateSelectorRef to have been set through onDateSelectorRefReady first;
        // otherwise the lateinit read throws.
        module.showSelectorView(
            initialIndex,
            dates,
            dateSelectorRef.view!!.nativeRef,
        ) { eventData ->
            val idx = eventData?.optInt("selectedIndex")?.let { datedIndices.getOrNull(it) } ?: -1
            // The list is read again when the callback fires, since it may have changed while the
            // selector was open; a missing event gives -1, which is ignored.
            if (idx in 0 until (attr.revenueList?.size ?: 0)) {
                selectedIndex = idx
                refreshCurrentDetail()
            }
        }
    }

    /** 工具：当前选中年份的父级 [USRevenueListModel] 元数据（用于 header 标题显示 dateText + currency）。 */
    internal fun currentYearModel(): USRevenueListModel? {
        val list = attr.revenueList ?: return null
        // This uses the same fallback to 0 as refreshCurrentDetail, so the header matches the rows
        // shown.
        val idx = if (selectedIndex < list.size) selectedIndex else 0
        return list.getOrNull(idx)
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }
                // ── 顶部标题栏 + 日期选择器 ──
                USBriefRevenueHeaderView {
                    attr {
                        dateText = ctx.currentYearModel()?.date ?: ""
                        currency = ctx.currentYearModel()?.currency ?: ""
                        // 仅 ≥ 2 个 tab 时显示日期箭头，单 tab 不显示下拉。
                        showTriangle = (ctx.attr.revenueList?.size ?: 0) > 1
                    }
                    event {
                        onDateClick = { ctx.showDateSelector() }
                        onDateSelectorRefReady = { ref -> ctx.dateSelectorRef = ref }
                    }
                }
                // ── 明细列表：每条独立 USBriefRevenueItemView 渲染 ──
                vfor({ ctx.currentDetail }) { item ->
                    USBriefRevenueItemView {
                        attr { itemData = item }
                    }
                }
                // ── 底部 6pt 分隔 ──
                View {
                    attr {
                        height(6f)
                        backgroundColor(ctx.theme.background)
                        marginTop(14f)
                    }
                }
            }
        }
    }
}

/**
 * Builder helper that adds a new list view as a child of this container and applies init to it
 * (the DSL entry of USBriefRevenueListView.kt, the other version of this view, for the page's
 * revenue block).
 */
internal fun ViewContainer<*, *>.USBriefRevenueListView(init: USBriefRevenueListView.() -> Unit) {
    addChild(USBriefRevenueListView(), init)
}
