/*
 * Provides the stock-search panel for price alerts. On load it fetches the self-stock codes,
 * resolves their names and types through short quotes, and fills selfStockList. SearchInputEvent
 * writes the mode fields and calls performSearch, which waits 300 ms and then fills
 * searchResultList. The shared searchTimer marks the newest search, so a late response from an
 * older one is dropped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.clearTimeout
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.Input
import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.util.TipsStockTypeUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListApi

/**
 * 价格预警 - 搜索股票组件
 *
 * - 顶部搜索栏; 输入文本后切换为搜索模式并展示搜索结果, 清空后回到自选列表
 * - 自选股列表 / 搜索结果列表
 */
internal class SearchStockView :
    QSBaseComposeView<SearchStockAttr, SearchStockEvent>() {

    /**
     * Created in viewDidLoad; every load and search goes through it, so none of them may run
     * before that.
     */
    private lateinit var api: TipsListApi

    /**
     * The setter is private: other classes may clear or add items but cannot replace either list.
     */
    internal var selfStockList: ObservableList<SearchStockResult> by observableList()
        private set
    internal var searchResultList: ObservableList<SearchStockResult> by observableList()
        private set

    internal lateinit var inputRef: ViewRef<InputView>
    internal var isSearchMode: Boolean by observable(false)
    internal var searchText: String by observable("")
    internal var headerTitle: String by observable("自选列表")
    internal var requestLoading: Boolean by observable(false)
    /**
     * Holds the handle that setTimeout returned for the newest search, or null when there is none;
     * responses from any other handle are ignored.
     */
    internal var searchTimer: Any? = null

    override fun createAttr(): SearchStockAttr = SearchStockAttr()
    override fun createEvent(): SearchStockEvent = SearchStockEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        // The api must exist before loadSelfStocks runs, because that method uses it at once.
        api = TipsListApi(pager as IPager)
        loadSelfStocks()
    }

    /**
     * 业务含义: 加载自选股列表
     *
     * 实现逻辑:
     * 1. 拉取自选列表
     * 2. 根据结果加载短行情补齐名称/类型
     * 3. 将自选股列表填入 [selfStockList]
     */
    private fun loadSelfStocks() {
        // A failed or empty fetch returns early and leaves selfStockList as it was.
        api.loadSelfStockList { stocks, isSuccess ->
            if (!isSuccess || stocks.isNullOrEmpty()) return@loadSelfStockList
            loadShortQuotesForSelfStocks(stocks)
        }
    }

    /** 根据自选股 code 列表加载短行情补齐名称/类型, 再写入 selfStockList */
    private fun loadShortQuotesForSelfStocks(codes: List<String>) {
        // All codes go in one request, joined with '|', so [A, B] becomes "A|B".
        api.loadShortQuotes(codes.joinToString("|")) { quotes, isSuccess ->
            if (!isSuccess || quotes == null) {
                // On failure each code is shown with itself as its name and an empty type, and no
                // filter is applied.
                selfStockList.clear()
                codes.forEach { code ->
                    selfStockList.add(SearchStockResult(stockCode = code, stockName = code, stockType = ""))
                }
                return@loadShortQuotes
            }
            selfStockList.clear()
            codes.forEach { code ->
                val quote = quotes[code]
                // A code that is missing from quotes falls back to its own code as the name and an
                // empty type; rows keep the original code order.
                val name = quote?.name ?: code
                val type = quote?.type ?: ""
                if (TipsStockTypeUtil.isNeedFilter(code, type)) return@forEach
                selfStockList.add(
                    SearchStockResult(stockCode = code, stockName = name, stockType = type)
                )
            }
        }
    }

    /**
     * 业务含义: 执行股票搜索
     *
     * 实现逻辑:
     * 1. 延迟 300ms 后发起搜索请求
     * 2. 根据结果更新 [searchResultList] / [requestLoading]
     */
    internal fun performSearch(key: String) {
        (searchTimer as? String)?.let { clearTimeout(it) }
        searchTimer = null
        // timerRef is declared first so the callback can capture it; the callback reads it only
        // when the response arrives, and by then it holds this search's handle.
        var timerRef: Any? = null
        timerRef = setTimeout(300) {
            requestLoading = true
            api.searchStocks(key) { results, isSuccess ->
                if (searchTimer != timerRef) return@searchStocks
                // This line is reached only when no newer search or cleared input has replaced
                // searchTimer. For example, if the user types X and then XY, a response for X that
                // arrives after XY's timer was stored is discarded.
                requestLoading = false
                searchResultList.clear()
                // On a failed or null result the list stays empty rather than keeping the previous
                // results.
                if (isSuccess && results != null) {
                    searchResultList.addAll(results)
                }
            }
        }
        searchTimer = timerRef
    }

    /**
     * The root column, search header and list come from ContentViewBuilder; stock cells
     * come from renderSearchCellContent.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // The component is captured here so the builder receives it, not the container that is the
        // lambda's receiver.
        val ctx = this
        return {
            View(ContentViewBuilder(ctx))
        }
    }

    /** 渲染单个股票单元格 (内容行 + 分割线) */
    internal fun renderSearchCellContent(
        container: ViewContainer<*, *>,
        item: SearchStockResult,
        isSelfStock: Boolean
    ) {
        val ctx = this
        // Adds a 56-unit row to the caller's container; SearchCellEvents receives isSelfStock and
        // the item so it can bind the row's events.
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                height(ctx.scaleForDensity(56f))
                backgroundColor(ctx.theme.contentLayer)
            }
            event(SearchCellEvents(isSelfStock, ctx, item))
            View {
                attr {
                    flex(1f)
                    flexDirectionColumn()
                    marginLeft(ctx.scaleForDensity(15f))
                }
                Text {
                    attr {
                        text(item.stockName)
                        fontSize(ctx.scaleForDensity(16f))
                        color(ctx.theme.heavyGray)
                    }
                }
                Text {
                    attr {
                        text(item.stockCode)
                        fontSize(ctx.scaleForDensity(12f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
        }
        // A 0.5-unit divider follows each row as a sibling, indented 15 units to line up with the
        // text column.
        container.View {
            attr {
                height(ctx.scaleForDensity(0.5f))
                marginLeft(ctx.scaleForDensity(15f))
                backgroundColor(ctx.theme.background)
            }
        }
    }

}

/**
 * DSL entry point: each call creates a new SearchStockView, adds it as a child, and applies init
 * to it.
 */
internal fun ViewContainer<*, *>.SearchStockView(init: SearchStockView.() -> Unit) {
    addChild(SearchStockView(), init)
}
