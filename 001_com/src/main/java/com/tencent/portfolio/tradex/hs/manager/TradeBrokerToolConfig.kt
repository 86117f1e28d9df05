/*
 * Holds a fixed, in-code list of broker tools and decides which tool, if any, a stock page should
 * show for a broker. getSupportedTool narrows ALL_TOOLS to the given brokerId through
 * getToolsForBroker, then returns the first entry whose isStockSupported predicate accepts the
 * stock. Both defined tools share one predicate: stocks flagged isHSGP_A, or ETFs in the HS
 * market. It also builds string keys for per-tool bubble-shown state and for a per-broker forced
 * user-setting refresh.
 */
package com.tencent.portfolio.tradex.hs.manager

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.tradex.hs.R

/**
 * 券商工具配置（纯本地常量）。
 *
 * 包含券商工具的静态元数据定义以及用于处理工具气泡的存储辅助函数。
 */
object TradeBrokerToolConfig {

    /**
     * 强制更新用户配置的缓存Key前缀。
     */
    const val FORCE_UPDATE_USERSETTING_KEY_PREFIX = "BIZ_FORCE_UPDATE_USERSETTING_"

    /**
     * 强制更新用户配置的缓存flag。
     */
    const val FORCE_UPDATE_USERSETTING_FLAG_VALUE = "1"

    /** 券商工具气泡已展示状态本地 key 前缀（按 brokerId + toolKey 存储）*/
    private const val BUBBLE_STORAGE_KEY_PREFIX = "broker_tool_bubble_showed_"

    // ---------------- band-assist ----------------
    private val ZHONG_JIN_BAND_ASSIST = BrokerToolConfigItem(
        brokerId = "12800",
        toolKey = "bandAssist",
        title = "AI波段宝",
        iconResId = R.drawable.broker_tool_band_assist,
        guideText = "新增AI波段宝",
        toolPath = "#/biz/broker-service/chart-embedded",
        signPath = "#/biz/broker-service/index",
        signQuerys = mapOf(
            "key" to "bandAssistTenpay",
        ),
        signStatusField = "band_assist_status",
        clickReportId = "hq.stockdetail.stock_page_citic_ai_analysis_click",
        isStockSupported = ::isBrokerToolSupportedStock
    )

    // ---------------- pressure-signal ----------------
    private val CSC_PRESSURE_SIGNAL = BrokerToolConfigItem(
        brokerId = "11100",
        toolKey = "pressureSignal",
        title = "撑压信号",
        iconResId = R.drawable.broker_tool_pressure_signal,
        guideText = "新增撑压信号",
        toolPath = "#/biz/broker-service/chart-embedded",
        signPath = "#/biz/broker-service/index",
        signQuerys = mapOf(
            "key" to "stockSignal",
        ),
        signStatusField = "stock_signal_status",
        clickReportId = "hq.stockdetail.citic_build_invest_signal_tool_click",
        isStockSupported = ::isBrokerToolSupportedStock
    )

    /** 全量工具定义，可按 brokerId 分组查询。*/
    private val ALL_TOOLS: List<BrokerToolConfigItem> = listOf(
        ZHONG_JIN_BAND_ASSIST,
        CSC_PRESSURE_SIGNAL,
    )

    /**
     * 判断该券商工具在当前股票下是否支持展示。
     */
    private fun isBrokerToolSupportedStock(stock: BaseStockData): Boolean {
        // For example, a stock with isHSGP_A false but isHSMarket and isETF both true passes
        // through isHsEtf. An ETF outside the HS market fails.
        return stock.isHSGP_A || isHsEtf(stock)
    }

    /**
     * 沪深市场 ETF。
     */
    private fun isHsEtf(stock: BaseStockData): Boolean {
        return stock.isHSMarket && stock.isETF
    }

    /**
     * 获取某个券商下的所有工具配置列表（本地全量，不过滤市场类型）。
     */
    fun getToolsForBroker(brokerId: String?): List<BrokerToolConfigItem> {
        // A null or empty id returns an empty list early. An id that no tool carries also yields
        // an empty list, because the filter matches nothing.
        if (brokerId.isNullOrEmpty()) return emptyList()
        return ALL_TOOLS.filter { it.brokerId == brokerId }
    }

    /**
     * 使用 [stock] 获取其在 brokerId 下应展示的工具。
     */
    fun getSupportedTool(brokerId: String?, stock: BaseStockData?): BrokerToolConfigItem? {
        if (brokerId.isNullOrEmpty() || stock == null) return null
        // Only one tool is returned, so the order of ALL_TOOLS decides the result when a broker
        // has several matching tools. For example, broker "12800" with an isHSGP_A stock yields
        // the band-assist entry.
        return getToolsForBroker(brokerId).firstOrNull { it.isStockSupported(stock) }
    }

    // ---------------- Bubble 展示状态本地 key ----------------

    /**
     * 获取工具气泡已展示状态的本地 key。
     * 不同 brokerId + toolKey 组合对应独立 key，互不影响。
     */
    fun getBubbleStorageKey(config: BrokerToolConfigItem): String {
        // Broker "11100" with toolKey "pressureSignal" gives
        // "broker_tool_bubble_showed_11100_pressureSignal", so each broker and tool pair gets its
        // own key.
        return "${BUBBLE_STORAGE_KEY_PREFIX}${config.brokerId}_${config.toolKey}"
    }

    /**
     * 获取调整强制更新用户配置的Meomry Key。
     */
    fun getForceUpdateUserSettingMemoryKey(brokerId: String?): String? {
        // Returns null rather than a bare prefix, so callers must handle a missing broker. Broker
        // "12800" gives "BIZ_FORCE_UPDATE_USERSETTING_12800".
        if (brokerId.isNullOrEmpty()) {
            return null
        }
        return "$FORCE_UPDATE_USERSETTING_KEY_PREFIX$brokerId"
    }
}
