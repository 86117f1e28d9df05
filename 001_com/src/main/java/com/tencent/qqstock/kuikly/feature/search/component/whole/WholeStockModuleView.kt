/*
 * Renders one stock-type module of a combined search result: a header, one row per stock, a "more"
 * footer and an AI entry, and the whole block is skipped when the stock list is empty. Every part
 * reads its data from the module attr, and user actions go back out through the module event's
 * handlers and the report module. Row clicks and add-button taps each update search history, call
 * the matching handler and send analytics. visibleStocks redoes the layout maths from the row and
 * header heights used in body, so the two must be kept in step.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.layout.Frame
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultAi
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 综合搜索结果中的股票类模块。
 *
 * 结构：
 *   ┌────────────────────────────────┐
 *   │ SearchResultModuleHeader       │ ← 标题 + 上分隔线
 *   │ SearchStockCell × N            │ ← 股票列表
 *   │ SearchResultModuleFooter       │ ← 底部"查看更多"按钮（条件展示）
 *   │ SearchResultAi                 │ ← AI 入口（条件展示）
 *   └────────────────────────────────┘
 */
class WholeStockModuleView : QSBaseComposeView<WholeStockModuleAttr, WholeStockModuleEvent>() {

    /**
     * The cast holds because createAttr returns a WholeStockModuleAttr for this view.
     */
    private val moduleAttr: WholeStockModuleAttr
        get() = attr as WholeStockModuleAttr

    /**
     * The cast holds because createEvent returns a WholeStockModuleEvent.
     */
    private val moduleEvent: WholeStockModuleEvent
        get() = event as WholeStockModuleEvent

    /**
     * Both factory overrides delegate to the public create methods at the bottom of the class.
     */
    override fun createAttr(): WholeStockModuleAttr = createModuleAttr()
    override fun createEvent(): WholeStockModuleEvent = createModuleEvent()

    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(theme.contentLayer)
            }

            // 没有股票数据时整个模块不渲染
            vif({ moduleAttr.stockList.isNotEmpty() }) {
                // 标题
                SearchResultModuleHeader {
                    attr {
                        title = moduleAttr.title
                        showTopDivider = moduleAttr.showTopDivider
                    }
                }

                // 股票列表
                vforIndex({ moduleAttr.stockList }) { stock, idx, count ->
                    SearchStockCell {
                        attr {
                            alignSelfStretch()
                            // This row height must equal cellHeight in visibleStocks, or
                            // visible-row detection will drift.
                            height(this@WholeStockModuleView.scaleIntLimitedGear5(50))
                            this.stock = stock
                            // 非最后一项显示底线
                            this.showBottomDivider = (idx != count - 1)
                            this.input = moduleAttr.input
                            index = idx
                            // ETF 榜单模块显示排名序号
                            showRankNumber = (moduleAttr.moduleName == "searchModuleETFRanking")
                        }
                        event {
                            click {
                                // On a row click the steps run in this order: open the detail
                                // page, add the stock to history, call the handler, then report.
                                // The history and handler calls are skipped when searchView or the
                                // handler is null.
                                SearchUtils.openStockDetail(pager as BasePager, stock)
                                moduleAttr.searchView?.getViewAttr()?.addStockToHistory(stock)
                                moduleEvent.stockClickHandler?.invoke(stock)

                                // idx is passed 0-based, together with the full stock count and
                                // the current input.
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.shangbao_click_detail",
                                    SearchUtils.buildStockReportParams(moduleAttr.moduleName,
                                        "searchSceneAll",
                                        stock,
                                        moduleAttr.allStockNum,
                                        idx,
                                        moduleAttr.input))
                            }
                            // The add callback receives the tapped stock as it, and its isAdded
                            // flag goes to addClickHandler.
                            addClickedCallBack {
                                moduleAttr.searchView?.getViewAttr()?.addStockToHistory(it)
                                moduleEvent.addClickHandler?.invoke(it, it.isAdded)

                                // searchViewAddStock 事件埋点
                                val moduleName = when (moduleAttr.title) {
                                    "\u80a1\u7968" -> "searchModuleAllStock"
                                    "\u677f\u5757" -> "searchModuleAllSector"
                                    "\u573a\u5916\u57fa\u91d1" -> "searchModuleAllFund"
                                    else -> ""
                                }
                                // index is 1-based and position is 0-based. For example, idx 2
                                // reports index "3" and position "2".
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "search_view_add_stock",
                                    hashMapOf(
                                        "module" to moduleName,
                                        "scene" to "searchSceneAll",
                                        "stockid" to stock.stockCode,
                                        "index" to (idx + 1).toString(),
                                        "position" to idx.toString(),
                                        "searchSource" to stock.source
                                    )
                                )
                                // A second add event is sent with a fixed channel id and the same
                                // stock code and 0-based position.
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "jichu.sousuoye.stock_btn_add",
                                    hashMapOf(
                                        "fchannel_id_fm_i" to "IOi00p000l076",
                                        "stocklist" to stock.stockCode,
                                        "positionlist" to idx.toString()
                                    )
                                )
                            }
                        }
                    }
                }

                // 底部"查看更多"按钮
                vif({ moduleAttr.forceShowFooter || moduleAttr.allStockNum > moduleAttr.maxStockNum }) {
                    // The footer shows when forced, or when there are more stocks than this module
                    // lists. For example, allStockNum 8 against maxStockNum 5 shows it.
                    SearchResultModuleFooter {
                        attr {
                            // An empty footerText falls back to a fixed prefix followed by the
                            // module title.
                            title = moduleAttr.footerText.ifEmpty { "\u67e5\u770b\u66f4\u591a" + moduleAttr.title }
                            // The target tab is the same whatever the module title is.
                            targetTabName = "\u80a1\u7968"
                        }
                        event {
                            footerClicked { tabName ->
                                moduleEvent.footerClickHandler?.invoke(tabName)
                                moduleEvent.moreClickHandler?.invoke()
                            }
                        }
                    }
                }

                // AI 入口
                vif({ moduleAttr.showAiView && moduleAttr.aiData != null }) {
                    // The AI entry needs both the flag and non-null aiData.
                    SearchResultAi {
                        attr {
                            this.aiData = moduleAttr.aiData
                            this.isPureTextAiEntry = false
                            this.sceneName = "searchSceneAll"
                            this.input = moduleAttr.input
                        }
                    }
                }
            }
        }
    }

    /**
     * 返回本模块内落在可视区域内的股票行。
     *
     * @param scrollTop 可视区顶部位置
     * @param scrollHeight 可视区高度
     * @param frame 本模块 Frame
     * @return 可视区内的股票行（序号 + 股票）
     */
    fun visibleStocks(
        scrollTop: Float,
        scrollHeight: Float,
        frame: Frame,
    ): Array<Pair<Int, SearchStock>> {
        // 标题区高度随是否显示上分隔线而变化
        val headerHeight = if (moduleAttr.showTopDivider) scaleIntForDensity(51) else scaleIntForDensity(45)
        // 列表首项顶部位置
        val listStartTop = headerHeight.toFloat() + frame.y
        // Rows are treated as stacked back to back under the header, each as tall as the height
        // set in body. frame.y is compared with scrollTop, so both must be in the same coordinate
        // space.
        val cellHeight = scaleIntLimitedGear5(50).toFloat()
        val visibleTop = scrollTop
        // Example: if the scaled header is 51 and frame.y is 100, the list starts at 151. With
        // 50-high cells, scrollTop 0 and scrollHeight 220, row 0 (151–201) and row 1 (201–251)
        // overlap the view, and row 2 (251–301) starts at or below 220 and is skipped.
        val visibleBottom = scrollTop + scrollHeight
        val result = mutableListOf<Pair<Int, SearchStock>>()
        // An empty stock list returns an empty array.
        for (i in 0 until moduleAttr.stockList.size) {
            val cellTop = listStartTop + cellHeight * i
            val cellBottom = cellTop + cellHeight
            // 单元格与可视区无重叠时跳过
            if (cellBottom <= visibleTop || cellTop >= visibleBottom) {
                // A row that only touches the edge of the view counts as not visible.
                continue
            }
            // The pair's first value is the row's index in stockList.
            result.add(i to moduleAttr.stockList[i])
        }
        return result.toTypedArray()
    }

    fun createModuleAttr(): WholeStockModuleAttr = WholeStockModuleAttr()

    fun createModuleEvent(): WholeStockModuleEvent = WholeStockModuleEvent()
}

/**
 * Creates a new module view, runs init on it and adds it as a child of this container.
 */
fun ViewContainer<*, *>.WholeStockModuleView(init: WholeStockModuleView.() -> Unit) {
    addChild(WholeStockModuleView(), init)
}
