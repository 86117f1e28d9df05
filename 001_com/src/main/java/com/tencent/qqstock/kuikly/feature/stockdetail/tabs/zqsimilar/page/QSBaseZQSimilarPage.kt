/*
 * A base stock-detail tab page that shows a four-column list of securities and refreshes it from
 * three sources: the first native init event, manual refresh, and a polling timer. Subclasses
 * supply the request URL, the parameters, both parsers and the market kind. The polling timer runs
 * only while the tab is active. Each tick asks the market-status module first and requests data
 * only when trading is reported. Every data path writes into the observable zqList, which drives
 * the rows, while the header and rows share syncState. The isDestroyed flag makes late network and
 * market callbacks do nothing once the page is destroyed.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getMarketStatusModule
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.data.QSZQSimilarItemModel
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeader
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState

/**
 * 相同类型证券 基类页面
 *
 * 功能：
 * - 列表标题（QSRankListHeader，4列）+ 列表内容（QSRankListRow + QSRankListStockTitle/QSRankListValue）
 * - 点击列表项跳转个股详情（openPage StockDetail）
 * - 数据请求/解析（子类实现 buildRequestParams / apiUrl / parseResponseData / parseNativeData）
 * - 自动轮询刷新（Timer 5秒，仅交易时刷新）
 * - 数据为空时显示空视图
 *
 * 子类职责：
 * - apiUrl: 上游接口URL
 * - buildRequestParams: 构建URL参数
 * - parseResponseData: 解析上游返回数据
 * - parseNativeData: 解析原生事件传入数据
 * - shouldAutoRefresh: 是否需要轮询（默认true）
 * - getMarketKind: 返回对应市场状态类型
 */
abstract class QSBaseZQSimilarPage : BaseStockDetailTabPage() {

    // ==================== 状态管理 ====================

    /** 证券列表数据（响应式） */
    protected var zqList: ObservableList<QSZQSimilarItemModel> by observableList<QSZQSimilarItemModel>(ObservableThreadSafetyMode.a())

    /** 标题行和内容行的滚动同步状态 */
    internal val syncState = QSSyncScrollState()

    /** 是否已处理过原生传入的数据 */
    private var hasParsedDataFromPagerEvent = false

    /** 页面是否已销毁（销毁后忽略异步回调） */
    private var isDestroyed = false

    /** 自动刷新定时器 */
    private var autoRefreshTimer = Timer()

    /** 轮询间隔（毫秒） */
    private val autoRefreshInterval = 5000

    // ==================== 子类必须实现的抽象方法 ====================

    /** 上游接口URL */
    protected abstract val apiUrl: String

    /** 构建请求参数 */
    protected abstract fun buildRequestParams(): JSONObject

    /** 解析上游返回数据 */
    protected abstract fun parseResponseData(data: JSONObject): List<QSZQSimilarItemModel>?

    /** 解析原生事件传入的数据 */
    protected abstract fun parseNativeData(dataObj: Any): List<QSZQSimilarItemModel>?

    /** 返回市场类型（A股/港股） */
    protected abstract val marketKind: QSMarketStateKind

    // ==================== 子类可覆盖的方法 ====================

    /** 是否需要自动轮询刷新（默认true） */
    protected open fun shouldAutoRefresh(): Boolean = true

    /** 曝光事件名 */
    override val exposureEventName: String = "hq.gegu_xiangqingye.same_type_zq_tab_click"

    /** 曝光事件参数 */
    override fun exposureEventParams(): Map<String, String> {
        // stockCode and stockType come from the base tab page, so the exposure event reports the
        // security whose detail page hosts this tab.
        return mapOf("stockid" to stockCode, "stockType" to stockType)
    }

    override fun onTabActivated() {
        // Polling is tied to tab visibility, so a hidden tab sends no periodic requests.
        startAutoRefresh()
    }

    override fun onTabDeactivated() {
        stopAutoRefresh()
    }

    override fun onManualRefresh() {
        // Manual refresh requests at once and skips the market-status check that polling applies.
        requestData()
    }

    // ==================== 模板方法实现 ====================

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // The flag is set before parsing, so only the first native event is ever used, even if it
        // had no "data" field and changed nothing.
        if (!hasParsedDataFromPagerEvent) {
            hasParsedDataFromPagerEvent = true
            parseDataFromParams(eventData)
        }
    }

    protected fun requestData() {
        // The destroyed check runs both before the request is built and again inside the callback,
        // because the page can be destroyed while the request is in flight.
        if (isDestroyed) return
        val params = buildRequestParams()
        // Only the data and success arguments are used; on failure the list is left as it was.
        getNetworkModule().requestGet(apiUrl, params) { data, success, _, _ ->
            if (isDestroyed) return@requestGet
            if (success) {
                val parsed = parseResponseData(data)
                onRequestComplete(parsed)
            } else {
                onRequestComplete(null)
            }
        }
    }

    private fun onRequestComplete(parsed: List<QSZQSimilarItemModel>?) {
        // A non-empty result replaces the whole list. A null or empty result keeps the old rows
        // and raises the empty flag only if nothing was shown before. For example, if 3 rows are
        // shown and a poll returns an empty list, the 3 rows stay.
        if (!parsed.isNullOrEmpty()) {
            zqList.clear()
            zqList.addAll(parsed)
            isEmpty = false
        } else if (zqList.isEmpty()) {
            isEmpty = true
        }
    }

    /** 解析原生事件传入的 data 字段，无该字段时不处理 */
    private fun parseDataFromParams(params: JSONObject) {
        // opt returns null for a missing key, so an event without "data" leaves both the list and
        // the empty flag untouched.
        val dataObj = params.opt("data") ?: return
        val parsed = parseNativeData(dataObj)
        if (!parsed.isNullOrEmpty()) {
            zqList.clear()
            zqList.addAll(parsed)
            isEmpty = false
            return
        }
        // Unlike onRequestComplete, this path sets isEmpty whenever parsing yields nothing,
        // without checking whether zqList already holds rows, and it leaves zqList unchanged.
        isEmpty = true
    }

    // ==================== 列表内容构建 ====================

    override fun buildContentView(): ViewContainer<*, *>.() -> Unit {
        // The page is captured as ctx because, inside the returned builder lambda and the nested
        // attr blocks, this refers to the view being built.
        val ctx = this
        return {
            // 列表标题行（QSRankListHeader，4列：名称代码/最新价/涨跌幅/成交额）
            QSRankListHeader {
                attr {
                    height(36f)
                    alignSelfStretch()
                    syncScrollState = ctx.syncState
                    // The header and every row must use the same column count, insets and weights,
                    // or the columns will not line up.
                    oneScreenColumnCount = 4f
                    // 列表内容左右 padding 15pt 对齐（与内容行一致）
                    edgeInsetsLeft = 15f
                    edgeInsetsRight = 15f
                    // The weights 0.8, 1.0, 1.2 and 1.0 must stay in the same order as the row
                    // columns below. The false flag and key are passed through to QSSortItemConfig
                    // as given.
                    sortColumns.addAll(listOf(
                        QSSortItemConfig("名称代码", false, "name", 0.8f),
                        QSSortItemConfig("最新价", false, "price", 1.0f),
                        QSSortItemConfig("涨跌幅", false, "changePercent", 1.2f),
                        QSSortItemConfig("成交额", false, "turnover", 1.0f)
                    ))
                }
            }

            // 列表内容行（QSRankListRow，4列：证券/最新价/涨跌幅/成交额）
            View {
                attr {
                    flex(1f)
                    alignSelfStretch()
                    backgroundColor(ctx.theme.contentLayer)
                    flexDirectionColumn()
                }

                // The list is supplied through a lambda over the observable zqList, so clear and
                // addAll in the data paths rebuild the rows.
                vforIndex({ ctx.zqList }) { item, index, _ ->
                    QSRankListRow {
                        attr {
                            alignSelfStretch()
                            syncScrollState = ctx.syncState
                            oneScreenColumnCount = 4f
                            // Rows get 6 below and 6 above except the first, so the gap between
                            // rows is 12 while the first row sits flush under the header.
                            edgeInsetsTop = if (index == 0) 0f else 6f
                            edgeInsetsBottom = 6f
                            // Rows do not scroll on their own; they share syncState with the
                            // header.
                            scrollEnable = false
                            // 列表内容左右 padding 15pt 对齐（与标头一致）
                            edgeInsetsLeft = 15f
                            edgeInsetsRight = 15f

                            columns.addAll(listOf(
                                // 证券列：名称 + 代码
                                QSRankListColumnConfig(0.8f) {
                                    QSRankListStockTitle {
                                        attr {
                                            name = item.name
                                            code = item.code
                                            // The type is fixed to "ZQ" here rather than taken
                                            // from the page's stockType.
                                            stockType = "ZQ"
                                        }
                                    }
                                },
                                // 最新价列：按涨跌幅判断颜色
                                QSRankListColumnConfig(1.0f) {
                                    QSRankListValue {
                                        attr {
                                            value = item.price
                                            useColorJudge = true
                                            // The price is colored by the item's change percent
                                            // value, so it takes the same rise or fall color as
                                            // the next column.
                                            colorJudgeValue = item.changePercentValue
                                        }
                                    }
                                },
                                // 涨跌幅列：带颜色的格式化涨跌幅
                                QSRankListColumnConfig(1.2f) {
                                    QSRankListValue {
                                        attr {
                                            // coloredValue receives the item's already formatted
                                            // change percent, unlike the plain value fields in the
                                            // other columns.
                                            coloredValue = item.formattedChangePercent
                                        }
                                    }
                                },
                                // 成交额列
                                QSRankListColumnConfig(1.0f) {
                                    QSRankListValue {
                                        attr {
                                            value = item.turnover
                                        }
                                    }
                                }
                            ))
                        }
                        event {
                            // 行级点击事件：点击跳转个股详情
                            onClick {
                                // The click is handled through ctx.onItemClick, so a subclass
                                // override also applies to rows built here.
                                ctx.onItemClick(item)
                            }
                        }
                    }
                }
            }
        }
    }

    /** 点击列表项，跳转到个股详情页 */
    protected open fun onItemClick(item: QSZQSimilarItemModel) {
        val code = item.code
        // Blank codes open nothing. Otherwise the code is wrapped as a JSON object, for example
        // {"code":"X1"}, URL-encoded, and passed as the info query parameter.
        if (code.isNotBlank()) {
            val infoJson = JSONObject()
            infoJson.put("code", code)
            val encodedInfo = getCryptionModule().urlEncode(infoJson.toString())
            getRouterModule().openPage("qqstock://StockDetail?info=$encodedInfo")
        }
    }

    // ==================== 自动轮询刷新 ====================

    /**
     * 启动自动轮询刷新
     */
    private fun startAutoRefresh() {
        // A subclass returning false never starts the timer, and onTabDeactivated then only
        // cancels an idle timer.
        if (!shouldAutoRefresh()) return
        // Cancelling first means a repeated activation replaces the schedule instead of adding a
        // second one.
        stopAutoRefresh()
        // The 5000 ms interval is passed as both timing arguments of schedule.
        autoRefreshTimer.schedule(autoRefreshInterval, autoRefreshInterval) {
            autoRefresh()
        }
    }

    /**
     * 停止自动轮询刷新
     */
    private fun stopAutoRefresh() {
        autoRefreshTimer.cancel()
    }

    /**
     * 自动刷新：检查市场状态，仅交易时进行刷新
     */
    private fun autoRefresh() {
        // Each tick starts an asynchronous status query, so destruction is checked both before the
        // query and in its callback.
        if (isDestroyed) return
        val marketType = marketKind
        getMarketStatusModule().marketStatus(marketType) { result ->
            if (isDestroyed) return@marketStatus
            // A null result or a missing "status" key counts as false, so no request is made when
            // the market status is unknown.
            val status = result?.optBoolean("status", false) ?: false
            if (status) {
                requestData()
            }
        }
    }

    // ==================== 生命周期 ====================

    override fun onDestroyExtra() {
        // The flag is set before the timer stops, so a status or network callback already in
        // flight returns without touching the list.
        isDestroyed = true
        stopAutoRefresh()
    }
}
