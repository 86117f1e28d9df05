/*
 * Builds a revenue-composition panel from a header (title plus a report-date selector), a list
 * view for the chosen date and tab, and two bottom spacers. The parent passes zysrList and the
 * starting date, tab and expansion values through attr. viewDidLoad copies those starting values
 * into this view's own fields, then calls refreshCurrentData. refreshCurrentData picks one
 * classify model by date and one detail entry by tab type, and fills currentItems and
 * currentOtherItems from them. switchDate, switchTab and toggleExpand change that state and then
 * pass the new value on through the matching event callback, while changes reported by the child
 * list view are copied into the same fields and re-emitted.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRClassifyModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

/**
 * # 【主营收入列表面板】主营构成列表容器视图 (Composite View)
 *
 * ## 一、功能说明
 * 渲染 Header（"主营构成 (元)" + 日期选择器）、按 tab 切换的主营构成列表、
 * 可展开/收起的"其他收入"。
 *
 * ## 二、组成的组件 (Downstream)
 * - [HKBriefFinanceReportTabView] - 报告期选择器（日期切换）
 * - [HKBriefRevenueDateView] - 主营构成列表
 *
 * 状态（日期索引 / 选项卡索引 / 展开状态）由视图内部响应式属性管理，
 * 列表数据 zysrList 作为 Attr 由父组件传入。
 */
class HKBriefRevenueListView : QSBaseComposeView<HKBriefRevenueListViewAttr, HKBriefRevenueListViewEvent>() {

    // 当前日期下标
    internal var currentDateIndex: Int by a(ObservableThreadSafetyMode.a(), 0)
        private set

    // 当前 tab 下标
    internal var currentTabIndex: Int by a(ObservableThreadSafetyMode.a(), 1)
        private set

    // "其他收入"展开状态
    internal var isExpanded: Boolean by a(ObservableThreadSafetyMode.a(), false)

    // 当前 tab 下渲染的列表（从当前 ZYSRClassifyModel.detail 派生）
    internal var currentItems: ObservableList<HKBriefZYSRItemModel> by a<HKBriefZYSRItemModel>(ObservableThreadSafetyMode.a())
        private set

    // 当前 tab 的「其他」子项
    internal var currentOtherItems: ObservableList<HKBriefZYSRItemModel> by a<HKBriefZYSRItemModel>(ObservableThreadSafetyMode.a())
        private set

    // 报告期文本
    internal var currentDateText: String by a(ObservableThreadSafetyMode.a(), "")
        private set

    // 日期选择器实例 ref
    internal lateinit var dateSelectorRef: ViewRef<QSSelectorAnchorView>

    override fun createAttr(): HKBriefRevenueListViewAttr = HKBriefRevenueListViewAttr()

    override fun createEvent(): HKBriefRevenueListViewEvent = HKBriefRevenueListViewEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        currentDateIndex = attr.initialDateIndex
        currentTabIndex = attr.initialTabIndex
        isExpanded = attr.initialExpanded
        // refreshCurrentData has to run after the three fields are set, because it reads
        // currentDateIndex and currentTabIndex to decide what to derive.
        refreshCurrentData()
    }

    /**
     * 根据当前 dateIndex / tabIndex 重新派生 currentItems / currentOtherItems。
     */
    internal fun refreshCurrentData() {
        val list = attr.zysrList
        // For a null or empty list, both derived lists are cleared and the date text is reset, so
        // no rows from an earlier list remain.
        if (list == null || list.isEmpty()) {
            currentItems.clear()
            currentOtherItems.clear()
            currentDateText = ""
            return
        }
        // A date index at or past the end falls back to the first entry. For example, with three
        // dates and currentDateIndex 5, list[0] is used. The stored index itself stays 5.
        val safeDateIndex = if (currentDateIndex < list.size) currentDateIndex else 0
        val classifyModel = list[safeDateIndex]
        currentDateText = classifyModel.date ?: ""
        // The tab index is looked up in TAB_TYPE_MAP, and an index with no entry gives "product".
        // Only the first detail entry whose type equals that key is used. If none matches, both
        // lists end up empty.
        val typeKey = TAB_TYPE_MAP.getOrNull(currentTabIndex) ?: "product"
        val targetModel = classifyModel.detail?.firstOrNull { it.type == typeKey }
        // Each list is cleared before it is filled, so every call replaces the contents instead of
        // appending. A null detail or a null others field leaves that list empty.
        currentItems.clear()
        targetModel?.detail?.let { currentItems.addAll(it) }
        currentOtherItems.clear()
        targetModel?.others?.let { currentOtherItems.addAll(it) }
    }

    /**
     * 日期切换：内部更新派生数据 + emit onDateChanged。
     */
    internal fun switchDate(newIndex: Int) {
        // Choosing the date that is already current does nothing and fires no event.
        if (newIndex == currentDateIndex) return
        currentDateIndex = newIndex
        // A new date collapses the "other income" section. switchTab leaves the expansion flag as
        // it is.
        isExpanded = false
        refreshCurrentData()
        // The event fires after the derived data has been refreshed, so a listener that reads
        // currentItems sees the rows for the new date.
        event.onDateChanged?.invoke(newIndex)
    }

    /**
     * tab 切换：内部更新派生数据 + emit onTabChanged。
     */
    internal fun switchTab(newIndex: Int) {
        if (newIndex == currentTabIndex) return
        currentTabIndex = newIndex
        refreshCurrentData()
        event.onTabChanged?.invoke(newIndex)
    }

    /**
     * 切换展开状态。
     */
    internal fun toggleExpand() {
        // The value is flipped first and then emitted, so the listener receives the state that is
        // now in effect.
        isExpanded = !isExpanded
        event.onExpandChanged?.invoke(isExpanded)
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        // ctx holds this view so the nested builder lambdas, whose receivers are child views, can
        // still reach this view's attr, theme and state.
        return {
            // 随 zysrList 变化重建
            a({ ctx.attr.zysrList }) {
                // 根容器（纵向排列、内容层背景）
                View {
                    attr {
                        flexDirectionColumn()
                        backgroundColor_2(ctx.theme.contentLayer)
                    }

                    // 上层：Header（标题 + 日期选择器）
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            justifyContentSpaceBetween()
                            // The header height is 50 passed through scaleForDensity, while the 15
                            // horizontal padding is used unscaled.
                            height_2(ctx.scaleForDensity(50f))
                            paddingLeft(15f)
                            paddingRight(15f)
                        }
                        Text {
                            attr {
                                text("主营构成 (元)")
                                fontSize(ctx.scaleLimitedGear5(16f))
                                fontWeight500()
                                color(ctx.theme.heavyGray)
                            }
                        }
                        // 日期选择器
                        if (!ctx.attr.zysrList.isNullOrEmpty()) {
                            // The selector is added only when zysrList has entries, so an empty or
                            // null list shows the title alone.
                            HKBriefFinanceReportTabView {
                                attr {
                                    // Entries with a null date get an empty label, so selector
                                    // indexes stay aligned with zysrList.
                                    dateList = ctx.attr.zysrList?.map { it.date ?: "" } ?: emptyList()
                                    currentIndex = ctx.currentDateIndex
                                    showListButton = false
                                }
                                event {
                                    // Taps on the selector go through switchDate, so picking the
                                    // current date again is ignored, and the derived data and
                                    // onDateChanged follow on a real change.
                                    onReportTabChanged = { idx: Int ->
                                        ctx.switchDate(idx)
                                    }
                                }
                            }
                        }
                    }

                    // 下层：主营构成列表
                    HKBriefRevenueDateView {
                        attr {
                            zysrList = ctx.attr.zysrList
                            // The child list gets this view's current indexes and expansion flag
                            // as its starting values.
                            initialDateIndex = ctx.currentDateIndex
                            initialTabIndex = ctx.currentTabIndex
                            initialExpanded = ctx.isExpanded
                        }
                        event {
                            // Changes from the child are written straight into the fields and
                            // re-emitted to this view's listener, without the equality check that
                            // switchDate and switchTab apply.
                            onDateChanged = { newIndex: Int ->
                                ctx.currentDateIndex = newIndex
                                ctx.event.onDateChanged?.invoke(newIndex)
                            }
                            onTabChanged = { newIndex: Int ->
                                ctx.currentTabIndex = newIndex
                                ctx.event.onTabChanged?.invoke(newIndex)
                            }
                            onExpandChanged = { expand: Boolean ->
                                ctx.isExpanded = expand
                                ctx.event.onExpandChanged?.invoke(expand)
                            }
                        }
                    }

                    // 底部 20 间距
                    View {
                        // This 20-unit spacer uses contentLayer, the same as the root, so it looks
                        // like extra padding below the list.
                        attr {
                            height_2(ctx.scaleForDensity(20f))
                            backgroundColor_2(ctx.theme.contentLayer)
                        }
                    }

                    // 高 6 的背景色分隔条
                    View {
                        // This 6-unit strip is painted in theme.background instead of
                        // contentLayer, which sets it apart from the panel above it.
                        attr {
                            height_2(ctx.scaleForDensity(6f))
                            backgroundColor_2(ctx.theme.background)
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前归属数据（按当前 tab 从当前日期的 ZYSRClassifyModel 中匹配）。
     */
    fun getCurrentClassifyModel(): HKBriefZYSRClassifyModel? {
        // Uses the same selection as refreshCurrentData: null for a null or empty list, the first
        // date when the index is out of range, and "product" when the tab index has no mapping.
        val list = attr.zysrList ?: return null
        if (list.isEmpty()) return null
        val safeIndex = if (currentDateIndex < list.size) currentDateIndex else 0
        val classifyModel = list[safeIndex]
        val typeKey = TAB_TYPE_MAP.getOrNull(currentTabIndex) ?: "product"
        return classifyModel.detail?.firstOrNull { it.type == typeKey }
    }

    /**
     * 获取当前日期索引。
     */
    fun getDateIndex(): Int = currentDateIndex

    /**
     * 获取当前 tab 索引。
     */
    fun getTabIndex(): Int = currentTabIndex

    /**
     * 获取指定下标项的颜色。
     */
    internal fun getItemColor(index: Int, total: Int): Color {
        val item = currentItems.getOrNull(index)
        // A row counts as the "other" slice only if it is the last of total and its itemsName
        // starts with "其他收入之和". Such a row gets a fixed color. For example, with total 4, index 3
        // with that name qualifies, but index 2 with the same name does not.
        val isOther = index == total - 1 && (item?.itemsName?.startsWith("其他收入之和") == true)
        if (isOther) return Color(0xFF6F6F6F)
        // All other rows take a PIE_COLORS entry by position, and once the index passes the
        // table's size they repeat its last color. For example, with five colors, index 7 uses
        // PIE_COLORS[4].
        return Color(if (index < PIE_COLORS.size) PIE_COLORS[index] else PIE_COLORS.last())
    }

    /**
     * 获取子标题文字颜色。
     */
    internal fun subheaderTextColor(): Color = theme.color(0xFF5F6470, 0xFF868E9E)

    /**
     * 获取主营构成金额标签颜色。
     */
    internal fun revenueValueTextColor(): Color = theme.color(0xFF262E40, 0xFFFFFFFF)

    /**
     * 获取"其他收入"加粗标签颜色。
     */
    internal fun revenueOtherTextColor(): Color = theme.color(0xFF868E9E, 0xFF7A8499)

    /**
     * 获取"其他收入"明细文字颜色。
     */
    internal fun revenueOtherDetailColor(): Color = theme.color(0xFF868E9E, 0xFF475166)

    /**
     * 获取分隔线颜色。
     */
    internal fun revenueOtherLineColor(): Color = theme.color(0xFFE9EBF0, 0xFF262E40)
}
