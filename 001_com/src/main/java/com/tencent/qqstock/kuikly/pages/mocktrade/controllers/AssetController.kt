/*
 * Holds the mock-trading account state shown by the page, fills it from the trading endpoints and
 * announces changes through the event bus inherited from BaseController. updateAssetData is the
 * central refresh: when logged in, it fetches the game id, then the asset overview with positions,
 * today's orders and the order history. The listeners from bindListeners rerun it after login,
 * logout or a remote-switch change. History is stored per month in historyList, a JSONObject of
 * order arrays keyed by period, with paging state in historyPageSeq, historyLoadComplete and
 * historyLoading. Rank, reward, vtools, user-info, account-reset and red-dot calls are separate
 * requests on the same fetch path, and most successful loads are followed by an event such as
 * GOT_ASSET_OVERVIEW or RANK_HOME.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.clearTimeout
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.pages.mocktrade.config.MockTradeConfig
import com.tencent.qqstock.kuikly.pages.mocktrade.data.AssetInfo
import com.tencent.qqstock.kuikly.pages.mocktrade.data.EntrustChannel
import com.tencent.qqstock.kuikly.pages.mocktrade.data.Order
import com.tencent.qqstock.kuikly.pages.mocktrade.data.OrderStatus
import com.tencent.qqstock.kuikly.pages.mocktrade.data.OrderType
import com.tencent.qqstock.kuikly.pages.mocktrade.data.Position
import com.tencent.qqstock.kuikly.pages.mocktrade.data.QueryOrderType
import com.tencent.qqstock.kuikly.pages.mocktrade.data.TabList
import com.tencent.qqstock.kuikly.pages.mocktrade.data.URank
import com.tencent.qqstock.kuikly.pages.mocktrade.data.UserInfo
import com.tencent.qqstock.kuikly.pages.mocktrade.platform.AppInfoAdapter
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.MoneyUtils
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

/**
 * 订单状态中文描述映射
 */
private val ORDER_STATUS_CN = mapOf(
    OrderStatus.INIT to "交易中",
    OrderStatus.OFFERED to "交易中",
    OrderStatus.MATCHED to "全部成交",
    OrderStatus.WITHDRAW to "全部撤单",
    OrderStatus.SYS_WITHDRAW to "未成交",
    OrderStatus.FAIL to "未成交"
)

/**
 * 市场代码映射
 */
private val MARKET_CODE = mapOf(
    0 to "sz",
    1 to "sh"
)

/**
 * 远程配置Key - 交易Tab配置
 */
private const val REMOTE_CONTROL_KEY = "tradetab"

/**
 * 资产拉取等控制器
 * 单例模式
 */
class AssetController : BaseController() {

    // 定时器标识
    private var timer: String? = null
    // 用户信息
    var mockTradeUserInfo by observable(UserInfo())
    // 模拟交易开关
    var mockTradeSwitch by observable(false)
    // 订单撤单状态
    private val orderListCancelStatusDummy = mutableMapOf<String, Boolean>()
    // 接口返回的资产间隔（asset_interval）
    private var assetInterval = 0
    // 接口返回的委托间隔（order_interval）
    private var orderInterval = 0
    // 当前tab
    var currentTab by observable(TabList.POSITION) // 默认值设定为持仓
    // 资产概览
    var assetInfo by observable(
        AssetInfo(
            earnToday = "--",
            earnTotal = "--",
            fundAvailable = "--",
            fundFreeze = "--",
            stockMarketValue = "--",
            total = "--",
            entrustTodayTotal = 0,
            entrustTodayPending = 0
        )
    )
    // 持仓列表
    var positionList by observableList<Position>()
    // 委托列表
    var entrustList by observableList<Order>()
    // 历史按月汇总
    var historyMonthList by observableList<JSONObject>()
    // 历史订单列表
    var historyList by observable(JSONObject())
    // 历史订单分页序号
    var historyPageSeq by observable(0)
    // 历史订单已加载完标识
    var historyLoadComplete by observable(false)
    // 历史订单加载执行状态
    var historyLoading by observable(false)
    // 排名数据
    var urank by observable(URank())
    // 排行榜首页数据
    var rankHome by observable(JSONObject())
    // 领取奖励信息
    var rewardData by observable(JSONObject())
    // 奖励弹窗显示状态
    var showPrizeModal by observable(false)
    // vtools 配置
    var vtoolsCfg by observable(JSONObject())
    // 用户信息（userinfo 接口）
    var h5userinfo by observable(JSONObject())
    // 是否可重置账户
    var canReset by observable(false)
    // 重置截止时间（秒级时间戳字符串）
    var resetEndTime by observable("")

    // 单例模式
    companion object {
        // Created on the first getInstance call and reused afterwards; the caller still has to
        // assign pager before any request can run.
        private var instance: AssetController? = null
        private const val TAG = "AssetController"

        fun getInstance(): AssetController {
            if (instance == null) {
                instance = AssetController()
            }
            return instance!!
        }

        // 宽松的 JSON 解析器，允许对象和数组结尾带逗号
        private val lenientJson = Json { allowTrailingComma = true }

        /**
         * 清理 JSON 字符串中的尾随逗号。
         * 将 ",}" 和 ",]"（逗号后可有空白）中的逗号去掉。
         * @param s 原始 JSON 字符串
         * @return 清理后的 JSON 字符串
         */
        private fun stripJsonTrailingCommas(s: String): String {
            // Copies s character by character and drops a comma when the next non-whitespace
            // character is } or ]. For example, "[1, 2 ,\n]" becomes "[1, 2 \n]" and {"a":1,}
            // becomes {"a":1}. A comma followed by anything else, or at the very end, is kept.
            val sb = StringBuilder()
            var i = 0
            while (i < s.length) {
                val c = s[i]
                if (c == ',') {
                    var j = i + 1
                    // Only spaces, tabs and line breaks are skipped in the lookahead; j is
                    // discarded, so that whitespace is still copied afterwards.
                    while (j < s.length && s[j] in " \t\n\r") j++
                    if (j < s.length && (s[j] == '}' || s[j] == ']')) {
                        i++
                        continue
                    }
                }
                sb.append(c)
                i++
            }
            return sb.toString()
        }

        /**
         * 使用宽松 JSON 解析器解析字符串为 JSONObject。
         * @param s JSON 字符串
         * @return 解析成功返回 JSONObject，失败返回 null
         */
        private fun parseLenientJsonObject(s: String): JSONObject? {
            // Any parse error, or a top-level value that is not an object (jsonObject throws
            // then), yields null.
            return try {
                convertJsonObject(lenientJson.parseToJsonElement(stripJsonTrailingCommas(s)).jsonObject)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 将 kotlinx.serialization JsonObject 递归转换为 JSONObject。
         */
        private fun convertJsonObject(json: JsonObject): JSONObject {
            val result = JSONObject()
            json.entries.forEach { (key, value) ->
                result.put(key, convertJsonElement(value))
            }
            return result
        }

        /**
         * 将 kotlinx.serialization JsonArray 递归转换为 JSONArray。
         */
        private fun convertJsonArray(array: JsonArray): JSONArray {
            val result = JSONArray()
            array.forEach { element ->
                result.put(convertJsonElement(element))
            }
            return result
        }

        /**
         * 将 kotlinx.serialization JsonElement 转换为对应的值。
         * 支持 JsonObject→JSONObject、JsonArray→JSONArray、JsonPrimitive→基本类型。
         */
        private fun convertJsonElement(element: JsonElement): Any? {
            // The primitive checks run in this order so that a quoted "true" or "12" stays a
            // String, true becomes Boolean, 12 becomes Long rather than Double, and 1.5 becomes
            // Double. JSON null fails every earlier test and reaches the "null" content check.
            return when (element) {
                is JsonObject -> convertJsonObject(element)
                is JsonArray -> convertJsonArray(element)
                is JsonPrimitive -> when {
                    // 字符串类型
                    element.isString -> element.content
                    // 布尔类型
                    element.booleanOrNull != null -> element.booleanOrNull
                    // 长整型
                    element.longOrNull != null -> element.longOrNull
                    // 浮点类型
                    element.doubleOrNull != null -> element.doubleOrNull
                    // null 值
                    element.content == "null" -> null
                    // 其他原始类型
                    else -> element.content
                }
            }
        }
    }

    /**
     * 初始化资产数据
     */
    fun initAssetData() {
        // Resets the overview to "--" placeholders and clears positions, today's orders and all
        // history. It then emits the three refresh events so listeners redraw the empty state.
        assetInfo = AssetInfo(
            earnToday = "--",
            earnTotal = "--",
            fundAvailable = "--",
            fundFreeze = "--",
            stockMarketValue = "--",
            total = "--",
            entrustTodayTotal = 0,
            entrustTodayPending = 0
        )
        positionList.clear()
        entrustList.clear()
        historyMonthList.clear()
        historyList = JSONObject()

        emit("GOT_ASSET_OVERVIEW")
        emit("GOT_ENTRUST_LIST")
        emit("GOT_HISTORY_LIST")
    }

    /**
     * 绑定用户事件检测
     */
    fun bindListeners() {
        // 登录
        on("onLogin") {
            // Assets are refreshed only once the reloaded user info confirms a login.
            getUserInfo { _ ->
                if (isLogin()) {
                    updateAssetData()
                }
            }
        }

        // 登出
        on("onLogout") {
            // Stops the timer and clears the state before user info is reloaded; when the user is
            // still logged out, updateAssetData then runs its logged-out branch.
            stopAssetTimer()
            initAssetData()
            getUserInfo { _ ->
                if (!isLogin()) {
                    updateAssetData()
                }
            }
        }

        // 监听控制项状态
        on("onRemoteControlDataChange") {
            // The remote switch is re-read on every change, and data is refreshed only when it
            // reads as on.
            getMDSwitch { remoteSwitch ->
                mockTradeSwitch = remoteSwitch
                if (mockTradeSwitch) {
                    updateAssetData()
                }
            }
        }
    }

    /**
     * 资产相关数据更新，包括资产概览、持仓、委托
     */
    fun updateAssetData() {
        // The game id is requested first because the later requests send gameid. The three loads
        // run whether getGameId succeeds or fails, but only while hasSignAgreement is true, which
        // getGameId updates from sign_agreement.
        if (isLogin()) {
            val afterGetGameId = {
                if (hasSignAgreement) {
                    getAssetData()
                    getEntrustList()
                    getHistoryList()
                    // Any pending timer handle is cleared once the loads have been started.
                    timer?.let { clearTimeout(it) }
                    timer = null
                }
            }
            getGameId(
                onSuccess = { afterGetGameId() },
                onError = { afterGetGameId() }
            )
        } else {
            // Logged out: resets the overview and today's lists but leaves history as it is.
            // GOT_GAME_ID is emitted here too, although no id was fetched.
            assetInfo = AssetInfo(
                earnToday = "--",
                earnTotal = "--",
                fundAvailable = "--",
                fundFreeze = "--",
                stockMarketValue = "--",
                total = "--",
                entrustTodayTotal = 0,
                entrustTodayPending = 0
            )
            positionList.clear()
            entrustList.clear()

            emit("GOT_GAME_ID")
            emit("GOT_ASSET_OVERVIEW")
            emit("GOT_ENTRUST_LIST")
        }
    }

    /**
     * 停止定时轮询
     */
    fun stopAssetTimer() {
        timer?.let { clearTimeout(it) }
        timer = null
    }

    /**
     * 查询模拟交易远程控制
     * @param callback 回调结果（true：显示模拟交易，false：隐藏模拟交易）
     */
    private fun getMDSwitch(callback: (Boolean) -> Unit) {
        // Without a BasePager the switch is reported as off.
        val basePager = pager as? BasePager
        if (basePager == null) {
            KLog.i(TAG, "getMDSwitch: pager is null, using default value false")
            callback(false)
            return
        }

        AppInfoAdapter.getRemoteControlData(basePager, "tradetab") { data ->
            val switchTab = data?.optInt("switchTab", 0) ?: 0
            KLog.i(TAG, "getMDSwitch: switchTab = $switchTab")
            // switchTab values 1 through 6 mean on; 0, a missing field, null data or any other
            // number mean off.
            callback(switchTab in 1..6)
        }
    }

    /**
     * 获取资产信息
     */
    fun getAssetData() {
        // Uses the default GET, with gameid added by fetch. Each missing response section falls
        // back to an empty object or array, so parsing continues with placeholder values.
        fetch(
            url = "https://mocktrade.example/cgi-bin/mn_home.fcgi",
            callback = { data, success, errMsg ->
                if (success && data != null) {
                    val assetOverview = data.optJSONObject("asset_overview") ?: JSONObject()
                    val stockAsset = data.optJSONArray("stock_asset") ?: JSONArray()
                    val todayOrderStat = data.optJSONObject("today_order_stat") ?: JSONObject()
                    val accountInfo = data.optJSONObject("account_info") ?: JSONObject()

                    // ===== 解析间隔与 account_info 账户重置数据 =====
                    assetInterval = data.optInt("asset_interval", 0)
                    orderInterval = data.optInt("order_interval", 0)

                    // canReset字段：后台返回字符串"0"或"1"，统一转为Boolean
                    canReset = accountInfo.optString("can_reset", "0") == "1"
                    // resetEndTime字段：秒级时间戳字符串，可能为空字符串
                    resetEndTime = accountInfo.optString("reset_end_time", "")
                    // 资产概览
                    assetInfo = AssetInfo(
                        earnToday = assetOverview.optString("earn_val_today", "--"),
                        earnTodayCN = moneyText(assetOverview.optString("earn_val_today", "--"), "--", true),
                        earnTotal = assetOverview.optString("earn_val", "--"),
                        earnTotalCN = moneyText(assetOverview.optString("earn_val", "--")),
                        fundAvailable = assetOverview.optString("fund_avl_bal", "--"),
                        fundFreeze = assetOverview.optString("fund_frz_bal", "--"),
                        stockMarketValue = assetOverview.optString("stock_mkt_val", "--"),
                        total = assetOverview.optString("total_val", "--"),
                        entrustTodayTotal = todayOrderStat.optInt("total_num", 0),
                        entrustTodayPending = todayOrderStat.optInt("undone_num", 0),
                    )
                    // 持仓
                    positionList.clear()
                    // small is set when the name, after whitespace is removed, is longer than
                    // maxNumLength: a 5-character name sets it, a 4-character name does not.
                    val maxNumLength = 4
                    for (i in 0 until stockAsset.length()) {
                        val item = stockAsset.optJSONObject(i) ?: continue
                        // Quantities fall back to "0", and commas are removed from the result,
                        // e.g. "1,200" stays under 10000, is returned unchanged by moneyText and
                        // becomes "1200".
                        val hldQty = moneyText(item.optString("hld_qty", "0"),"0").replace(",","")
                        val avlQty = moneyText(item.optString("avl_qty", "0"),"0").replace(",","")
                        // marketValue is parsed only to decide soldOut: exactly 0.0 marks the
                        // position sold out, while an unparseable value gives null and leaves
                        // soldOut false.
                        val marketValue = item.optString("mkt_val", "0").replace(",","").toDoubleOrNull()
                        val name = item.optString("name", "")
                        val nameY = name.replace("\\s*".toRegex(), "").length > maxNumLength
                        val market = item.optInt("market", 0)
                        // Markets other than 0 (sz) and 1 (sh) get an empty prefix, so fullCode is
                        // then just the code.
                        val codeMarket = MARKET_CODE[market] ?: ""
                        val earnValToday = item.optString("earn_val_today", "")
                        val earn = item.optString("earn_val", "")
                        positionList.add(
                            Position(
                                holdNum = hldQty,
                                putableNum = avlQty,
                                marketValue = item.optString("mkt_val", ""),
                                cost = item.optString("cost_val", ""),
                                name = name,
                                code = item.optString("code", ""),
                                fullCode = codeMarket + item.optString("code", ""),
                                price = item.optString("price", ""),
                                earnToday = earnValToday,
                                earnTodayCN = moneyText(earnValToday),
                                earnTodayPercent = item.optString("earn_per_today", ""),
                                earnTotal = earn,
                                earnTotalCN = moneyText(earn),
                                earnTotalPercent = item.optString("earn_per", ""),
                                market = item.optInt("market", 0).toString(),
                                soldOut = marketValue == 0.0,
                                small = nameY
                            )
                        )
                    }
                    emit("GOT_ASSET_OVERVIEW")
                } else {
                    // On failure nothing changes and no event fires; a non-empty message is shown
                    // as a toast when the bridge module can be acquired.
                    if (!errMsg.isNullOrEmpty()) {
                        (pager as? BasePager)?.let { basePager ->
                            val hrBridgeModule = basePager.acquireModule<BridgeModule>("HRBridgeModule")
                            hrBridgeModule?.toast(errMsg)
                        }
                    }
                }
            }
        )
    }

    /**
     * 金额文本格式化：绝对值不小于一万时用 MoneyUtils 转换，否则返回原值
     * @param money 需要转化的数字
     * @param defaultRet money为空、为"--"或无法转为数字时返回这个值
     * @param prefix 是否为正数添加"+"前缀 true:需要, false:不需要
     */
    private fun moneyText(money: String, defaultRet: String = "--", prefix: Boolean = false): String {
        // 空字符串或特殊值直接返回默认值
        if (money.isEmpty() || money == "--") {
            return defaultRet
        }

        // Commas are removed only for parsing; a value below 10000 in absolute terms is returned
        // in its original form, commas included, and never gets a "+", e.g. "9,999" or "-500".
        val numValue = money.replace(",","").toDoubleOrNull()
        // 无法转换为数字时返回默认值
        if (numValue == null) {
            return defaultRet
        }

        // 小于一万直接返回原值
        if (kotlin.math.abs(numValue) < 10000) {
            return money
        }

        // From 10000 upward in absolute value, the text comes from MoneyUtils.toText. For 12345
        // with prefix true, the result is "+" followed by that text; for -12345, the text is
        // returned exactly as MoneyUtils produced it.
        val moneyStr = MoneyUtils.toText(numValue)
        // 根据prefix和正负值添加符号前缀
        return if (numValue > 0) {
            if (prefix) "+$moneyStr" else moneyStr
        } else {
            moneyStr  // 负数不添加任何前缀
        }
    }

    /**
     * 处理委托/订单列表中的单个项
     *
     * 该函数负责解析原始订单数据，并将其转换为 Order 数据类。
     * 它会处理订单的各种状态、类型和字段转换，包括订单状态的中文描述、
     * 买卖方向转换、市场映射等。
     *
     * 处理逻辑:
     * - 解析订单时间和状态，未结束的订单显示“待成交”
     * - 映射订单类型和市场信息
     * - 将状态枚举值转换为中文描述
     * - 处理订单是否可修改的逻辑
     *
     * @param order 原始订单 JSONObject 数据
     * @return 转换后的 Order 数据对象
     */
    private fun handleOrderItem(order: JSONObject): Order {
        // order_time is expected to begin with a YYYY-MM-DD date; the regex group captures the
        // MM-DD part.
        val orderTime = order.optString("order_time", "")
        val timeMatchOriginal = "^\\d{4}-(\\d{2}-\\d{2})".toRegex().find(orderTime)  // 匹配订单时间中的月份和日期部分
        // 订单时间逻辑：已成交/已撤单/系统撤单/废单显示下单日期（月-日），否则显示“待成交”
        val time = order.optInt("status", 0).takeIf { it in listOf(
            OrderStatus.MATCHED.value,     // 已成交
            OrderStatus.WITHDRAW.value,       // 已撤单
            OrderStatus.SYS_WITHDRAW.value,
            OrderStatus.FAIL.value         // 废单
        ) }?.let {
            // For a finished status, the date becomes MM-DD from order_time, or "--" when
            // order_time does not match. Any other status falls through to "待成交".
            timeMatchOriginal?.groupValues?.getOrNull(1) ?: "--"
        } ?: "待成交"

        // 交易类型（买/卖）
        val typeValue = order.optInt("bs_flag", 0)
        // market feeds both marketCN and the fullCode prefix through MARKET_CODE, so market 1 with
        // stock_code "123456" gives fullCode "sh123456".
        val marketValue = order.optInt("market", 0)
        // A status value that matches no OrderStatus entry yields status INIT, an empty statusCN
        // and date "待成交". soldNum is the full order_qty only for MATCHED and 0 otherwise.
        // tnvr_time keeps only the part after its first space, e.g. the hh:mm:ss of "YYYY-MM-DD
        // hh:mm:ss".
        val orderId = order.optString("orderid", "")

        // An unknown bs_flag still yields type BUY, while typeCN is empty for it.
        val type = OrderType.entries.find { it.value == typeValue } ?: OrderType.BUY

        // 订单方向
        val typeCN = if (typeValue == OrderType.BUY.value) "买入" else
            if (typeValue == OrderType.SELL.value) "卖出" else ""

        // 订单渠道
        val channel = EntrustChannel.entries.find { it.value == order.optInt("channel", 0) } ?: EntrustChannel.USER

        // 市场信息
        val marketCN = MARKET_CODE[marketValue] ?: ""

        // 获取状态枚举，根据状态值查找对应的枚举项
        val orderStatus = OrderStatus.entries.find { it.value == order.optInt("status", 0) } ?: OrderStatus.INIT

        // 订单状态
        val statusCN = ORDER_STATUS_CN[OrderStatus.entries.find { it.value ==  order.optInt("status", 0)}] ?: ""

        // 判断是否为可更改订单（初始/已报）
        val canChange = listOf(
            OrderStatus.INIT.value,      // 初始化
            OrderStatus.OFFERED.value,   // 已报
        ).contains(order.optInt("status", 0))

        // 股票代码（全代码）
        val fullCode = (MARKET_CODE[marketValue] ?: "") + order.optString("stock_code", "")

        // 成交时间：取空格后的时间部分
        val timeMatch = order.optString("tnvr_time", "")
            .split(" ")
            .getOrNull(1)
            ?: ""

        // 返回转换后的数据项
        return Order (
            id = orderId,
            type = type,
            typeCN = typeCN,
            channel = channel,
            market = marketValue,
            marketCN = marketCN,
            status = orderStatus,
            statusCN = statusCN,
            canChange = canChange,
            orderPrice = order.optString("order_price", ""),
            number = order.optInt("order_qty", 0),
            soldNum = if (order.optInt("status", 0) == OrderStatus.MATCHED.value) order.optInt("order_qty", 0) else 0,
            price = order.optString("price", ""),
            name = order.optString("stock_name", ""),
            code = order.optString("stock_code", ""),
            fullCode = fullCode,
            time = timeMatch,  // 成交时间
            canceling = false,
            date = time  // 日期
        )
    }

    /**
     * 获取委托列表
     */
    fun getEntrustList(offset: Int = 0, limit: Int = 50) {
        // Requests today's orders (QueryOrderType.TODAY) from offset, at most limit rows. On
        // success the list is replaced as a whole; on failure it is left unchanged and no event
        // fires.
        val params = mapOf(
            "action" to QueryOrderType.TODAY.value,
            "offset" to offset,
            "limit" to limit
        )

        fetch(
            url = "https://mocktrade.example/cgi-bin/mn_queryorder.fcgi",
            params = params,
            callback = { data, success, errMsg ->
                if (success && data != null) {
                    val orderList = data.optJSONArray("orderlist") ?: JSONArray()
                    entrustList.clear()
                    val newEntrustList = mutableListOf<Order>()
                    for (i in 0 until orderList.length()) {
                        val item = orderList.optJSONObject(i) ?: continue
                        newEntrustList.add(handleOrderItem(item))
                    }
                    // ids are compared as strings, so the order is lexicographic: "10" sorts
                    // before "9".
                    newEntrustList.sortBy { it.id }
                    entrustList.addAll(newEntrustList)
                    emit("GOT_ENTRUST_LIST")
                }
            }
        )
    }

    /**
     * 根据指定月份分页拉取历史订单
     */
    fun getHistoryListByMonth(month: String, limit: Int = 50) {
        // Calls are ignored while a page is loading or after the last page has arrived;
        // historyLoadComplete is reset only by getHistoryList.
        if (historyLoading || historyLoadComplete) return
        // getHistoryList already stores the first page of the first listed month, so paging for
        // that month starts at page 1. With limit 50, the first call here asks for offset 50.
        if (historyPageSeq == 0 && historyMonthList.isNotEmpty() && month == historyMonthList[0].optString("period", "")) {
            historyPageSeq = 1
        }
        val offset = historyPageSeq * limit
        // Set before the request and cleared first in the callback, even on failure, so a failed
        // page can be requested again.
        historyLoading = true
        val params = mapOf(
            "action" to QueryOrderType.MONTH.value,
            "offset" to offset,
            "limit" to limit,
            "month" to month
        )
        fetch(
            url = "https://mocktrade.example/cgi-bin/mn_queryorder.fcgi",
            params = params,
            callback = { data, success, _ ->
                historyLoading = false
                if (success && data != null) {
                    // A response without orderlist ends paging with nothing merged. A page shorter
                    // than limit also marks completion, but its rows are still merged.
                    val orderList = data.optJSONArray("orderlist") ?: run {
                        historyLoadComplete = true
                        return@fetch
                    }
                    if (orderList.length() < limit) {
                        historyLoadComplete = true
                    }
                    val newList = mutableListOf<Order>()
                    for (i in 0 until orderList.length()) {
                        val item = orderList.optJSONObject(i) ?: continue
                        newList.add(handleOrderItem(item))
                    }
                    // Earlier rows for this month are kept for any request after the first page. At
                    // offset 0 the month's array is rebuilt from this response alone.
                    val curArr = if (offset > 0) historyList.optJSONArray(month) else null
                    // Stored rows are turned back into Order objects through Order.parseOrders and
                    // followed by the new page. The result is written as JSON with the same field
                    // names getHistoryList uses.
                    val prevData = curArr?.let { Order.parseOrders(it) } ?: emptyList()
                    val mergeList = prevData + newList
                    val mergeArr = JSONArray()
                    mergeList.forEach { item ->
                        val obj = JSONObject()
                        obj.put("id", item.id)
                        obj.put("type", item.type.value)
                        obj.put("typeCN", item.typeCN)
                        obj.put("channel", item.channel.value)
                        obj.put("market", item.market)
                        obj.put("marketCN", item.marketCN)
                        obj.put("status", item.status.value)
                        obj.put("statusCN", item.statusCN)
                        obj.put("canChange", item.canChange)
                        obj.put("orderPrice", item.orderPrice)
                        obj.put("number", item.number)
                        obj.put("soldNum", item.soldNum)
                        obj.put("price", item.price)
                        obj.put("name", item.name)
                        obj.put("code", item.code)
                        obj.put("fullCode", item.fullCode)
                        obj.put("time", item.time)
                        obj.put("canceling", item.canceling)
                        obj.put("date", item.date)
                        mergeArr.put(obj)
                    }
                    // A copy carrying the other months' arrays is built and assigned, so the
                    // observable property's setter runs.
                    val updatedHistory = JSONObject(historyList.toString())
                    updatedHistory.put(month, mergeArr)
                    historyList = updatedHistory
                    emit("GOT_HISTORY_LIST")
                    // The page counter advances only after a successful response.
                    historyPageSeq += 1
                }
            }
        )
    }

    /**
     * 获取历史委托
     */
    fun getHistoryList(offset: Int = 0, limit: Int = 50) {
        // One COUNT request returns up to 12 monthly counts (count_offset 0, count_limit 12). With
        // first_month_data 1, it also returns order rows from offset, which are filtered to the
        // first month below.
        val params = mapOf(
            "action" to QueryOrderType.COUNT.value,
            "count_offset" to 0,
            "count_limit" to 12,
            "first_month_data" to 1,
            "offset" to offset,
            "limit" to limit
        )
        fetch(
            url = "https://mocktrade.example/cgi-bin/mn_queryorder.fcgi",
            params = params,
            callback = { data, success, errMsg ->
                if (success && data != null) {
                    // A successful reload restarts month paging for getHistoryListByMonth.
                    historyPageSeq = 0
                    historyLoadComplete = false
                    val countList = data.optJSONArray("countlist") ?: JSONArray()
                    val orderList = data.optJSONArray("orderlist") ?: JSONArray()
                    historyMonthList.clear()
                    for (i in 0 until countList.length()) {
                        val item = countList.optJSONObject(i) ?: continue
                        val period = item.optString("period", "")
                        // A period starting with YYYYMM becomes "YYYY年MM月"; any other period is
                        // shown as it came.
                        val periodCN = "^(\\d{4})(\\d{2})".toRegex().find(period)?.let { x ->
                            val year = x.groupValues[1] // 提取年份
                            val month = x.groupValues[2] // 提取月份
                            "${year}年${month}月"// 替换格式
                        } ?: period
                        historyMonthList.add(
                            JSONObject().apply {
                                put("period", period)
                                put("periodCN", periodCN)
                                put("count", item.optInt("count", 0))
                            }
                        )
                    }
                    // 按接口返回的月份list的第一个月份作为默认展开和请求
                    val currentMonth = historyMonthList.firstOrNull()
                    // 过滤当前月份的订单
                    if (currentMonth != null) {
                        val dataList = currentMonth.optString("period", "")
                        val newHistoryList = mutableListOf<Order>()
                        for (i in 0 until orderList.length()) {
                            val item = orderList.optJSONObject(i) ?: continue
                            val orderTime = item.optString("order_time", "")
                            // order_time "YYYY-MM-..." is reduced to "YYYYMM" for comparison with
                            // the first period; rows from other months or with unmatched times are
                            // dropped.
                            val match = "^(\\d{4})-(\\d{2}).*".toRegex().find(orderTime)
                            val orderTimeCN = match?.let {
                                val year = it.groupValues[1] // 4位年份
                                val month = it.groupValues[2] // 2位月份
                                "${year}${month}"
                            } ?: ""
                            if (orderTimeCN == dataList) {
                                newHistoryList.add(handleOrderItem(item))
                            }
                        }

                        // 构建 JSONObject
                        val previousData = JSONObject(historyList.toString())
                        val ordersJsonArray = JSONArray()
                        newHistoryList.forEach { item ->
                            ordersJsonArray.put(JSONObject().apply {
                                put("id", item.id)
                                put("type", item.type.value)
                                put("typeCN", item.typeCN)
                                put("channel", item.channel.value)
                                put("market", item.market)
                                put("marketCN", item.marketCN)
                                put("status", item.status.value)
                                put("statusCN", item.statusCN)
                                put("canChange", item.canChange)
                                put("orderPrice", item.orderPrice)
                                put("number", item.number)
                                put("soldNum", item.soldNum)
                                put("price", item.price)
                                put("name", item.name)
                                put("code", item.code)
                                put("fullCode", item.fullCode)
                                put("time", item.time)
                                put("canceling", item.canceling)
                                put("date", item.date)
                            })
                        }

                        // Only the first month's array is replaced, and arrays stored for other
                        // months remain. When no months are returned, historyList is untouched,
                        // but GOT_HISTORY_LIST still fires.
                        previousData.put(dataList, ordersJsonArray)
                        historyList = previousData
                    }

                    emit("GOT_HISTORY_LIST")
                }
            }
        )
    }

    /**
     * 委托撤单
     */
    fun cancelOrder(orderId: String) {
        // The position is looked up again in the callback, so the response updates the row that
        // still holds this order, if any.
        val index = entrustList.indexOfFirst { it.id == orderId }
        // Unknown ids are ignored, with no request and no event.
        if (index == -1) {
            return
        }

        // 更新撤单中状态
        orderListCancelStatusDummy[orderId] = true
        val orderItem = entrustList[index]
        // The row is marked canceling and shows "撤单中", and ORDER_CHANGE carries its index.
        entrustList[index] = orderItem.copy(statusCN = "撤单中", canceling = true)
        emit("ORDER_CHANGE", index)

        val body = mapOf("orderid" to orderId)

        fetch(
            url = "https://mocktrade.example/cgi-bin/mn_tradecancel.fcgi",
            params = body,
            callback = { data, success, errMsg ->
                orderListCancelStatusDummy.remove(orderId)
                val curIndex = entrustList.indexOfFirst { it.id == orderId }
                if (success) {
                    // On success the canceling flag is cleared without an ORDER_CHANGE;
                    // updateAssetData then reloads the lists, which rebuilds the rows.
                    if (curIndex != -1) {
                        val currentItem = entrustList[curIndex]
                        entrustList[curIndex] = currentItem.copy(canceling = false)
                    }
                    updateAssetData()  // 重新拉数据
                } else {
                    // On failure canceling is reset, ORDER_CHANGE reports the row, and ERROR_ALERT
                    // carries the server message or a default text.
                    if (curIndex != -1) {
                        val currentItem = entrustList[curIndex]
                        entrustList[curIndex] = currentItem.copy(canceling = false)
                        emit("ORDER_CHANGE", curIndex)
                    }
                    emit("ERROR_ALERT", errMsg ?: "取消订单失败")
                }
            }
        )
    }


    /**
     * 去报名/查询排名
     */
    fun getRankData() {
        // notNeedGameInfo leaves gameid, type and scenes out of the request and skips the game id
        // lookup. The literal rank_name and channel equal MockTradeConfig.RANK_NAME and CHANNEL.
        fetch(
            url = "https://mocktrade.example/cgi-bin/activity_rank.fcgi",
            params = mapOf("action" to "home", "rank_name" to "mncg_zxg", "channel" to 1),
            options = mapOf("notNeedGameInfo" to true),
            callback = { data, success, errMsg ->
                if (success && data != null) {
                    val urankJson = data.optJSONObject("urank")
                    urank = URank.fromJson(urankJson) ?: URank()
                    rankHome = data
                    val status = data.optInt("status", 0)
                    // An unregistered user who may register is registered at once with the
                    // returned rank_id; RANK_HOME is emitted without waiting for that request.
                    val canRegister = data.optInt("can_regist", 0)  // 是否可报名
                    if (status == REGISTER_STATUS.UNREGISTER.value &&
                        canRegister == CAN_REGIST.Y.value) {
                        registerRank(data.optString("rank_id", ""))
                    }
                    val rewardTicket = data.optString("reward_ticket", "")
                    // A non-empty reward_ticket turns the prize modal on; nothing here turns it
                    // off.
                    if (rewardTicket.isNotEmpty()) {
                        showPrizeModal = true
                    }
                    emit("RANK_HOME")
                }
            }
        )
    }

    /**
     * 根据条件拉取奖励
     */
    fun getRewardData(rankId: String, rewardTicket: String, isVersionPass970: Boolean = false) {
        // Unlike getRankData, this request keeps the default game parameters.
        fetch(
            url = "https://mocktrade.example/cgi-bin/activity_rank.fcgi",
            params = mapOf(
                "action" to "award",
                "rank_id" to rankId,
                "reward_ticket" to rewardTicket,
                "channel" to 1
            ),
            callback = { data, success, errMsg ->
                if (success && data != null) {
                    KLog.i(TAG,"res sucess $data")
                    rewardData = data
                    emit("RANK_AWARD")
                } else {
                    KLog.i(TAG,"res fail $errMsg")
                    // A failure is reported as trade.mocktrade.asset.award.show before the alert.
                    report("asset", "award", "show")
                    var errorMessage = errMsg ?: "领取奖励失败"
                    if (isVersionPass970 && errMsg != null) {
                        // With isVersionPass970 set, the first dialog code found inside errMsg
                        // selects the message at the same index, e.g. an errMsg containing the
                        // third code shows the third message. When no code matches, errMsg is
                        // kept.
                        val index = MockTradeConfig.FIT_PHONE_DIALOG_CODE.indexOfFirst { errMsg.contains(it) }
                        if (index != -1 && index < MockTradeConfig.FIT_PHONE_DIALOG_MSG.size) {
                            errorMessage = MockTradeConfig.FIT_PHONE_DIALOG_MSG[index]
                        } else if (index != -1) {
                            errorMessage = "请前往福利中心完成社交账号关联"
                        }
                    }
                    KLog.i(TAG, "res fail2 $errorMessage")
                    emit("ERROR_ALERT", errorMessage)
                }
            }
        )
    }

    /**
     * 报名
     */
    fun registerRank(rankId: String) {
        // The result is only logged or reported; rank data is not reloaded afterwards.
        fetch(
            url = "https://mocktrade.example/cgi-bin/activity_rank.fcgi",
            params = mapOf("action" to "regist", "rank_id" to rankId, "channel" to 1),
            callback = { data, success, errMsg ->
                if (success) {
                    KLog.i(TAG,"res success $data")
                } else {
                    report("asset", "register", "show")
                }
            }
        )
    }

    /**
     * 获取 vtools 配置
     */
    fun getVtoolsCfg(id: String? = null) {
        // Loads the fixed mocktrade_eighth file. On success it stores the file in vtoolsCfg and
        // emits VTOOLS_CFG; on failure nothing changes.
        val envParamAssetMockTrade = "mocktrade_eighth"
        val url = "https://mocktrade.example/resources/vtools/${envParamAssetMockTrade}_utf8.json"
        
        fetch(
            url = url,
            callback = { data, success, errMsg ->
                if (success && data != null) {
                    vtoolsCfg = data
                    emit("VTOOLS_CFG")
                }
            }
        )
    }

    /**
     * 获取 vtools 配置（同步版本，已废弃，始终返回 null）
     * 
     * @param id 配置ID
     */
    @Deprecated("请使用异步版本 getVtoolsConfig(id, callback)", ReplaceWith("getVtoolsConfig(id) { result -> }"))
    fun getVtoolsConfig(id: String): JSONObject? {
        val url = "https://mocktrade.example/resources/vtools/${id}_utf8.json"
        KLog.i(TAG, "getVtoolsConfig同步版本已废弃，请使用异步版本")
        return null
    }
    
    /**
     * 获取 vtools 配置
     *
     * @param id 配置ID，用于拼接URL
     * @param callback 获取结果回调，参数为 vtools配置对象或null
     */
    fun getVtoolsConfig(id: String, callback: (JSONObject?) -> Unit) {
        val url = "https://mocktrade.example/resources/vtools/${id}_utf8.json"
        // Only a null pager is checked here; a pager that is not a BasePager still reaches fetch,
        // which fails, and the callback then gets null.
        if (pager != null) {
            fetch(
                url = url,
                params = emptyMap(),
                callback = { data, success, errMsg ->
                    KLog.i(TAG, "success: $success, data: $data, errMsg: $errMsg")
                    callback(if (success) data else null)
                }
            )
        } else {
            callback(null)
        }
    }

    /**
     * 查询用户信息
     */
    fun getH5Userinfo() {
        // dealer and detail are both sent as 1; a failure is only logged and reported as
        // trade.mocktrade.asset.userinfo.show.
        fetch(
            url = "https://mocktrade.example/cgi-bin/userinfo.fcgi",
            params = mapOf("dealer" to 1, "detail" to 1),
            callback = { data, success, errMsg ->
                if (success && data != null) {
                    h5userinfo = data
                    emit("H5USERINFO")
                } else {
                    KLog.i(TAG,"res fail $errMsg")
                    report("asset", "userinfo", "show")
                }
            }
        )
    }

    /**
     * 模拟账户重置 - 调用后台接口重置模拟账户
     * @param callback 重置结果回调：true=成功, false=失败
     */
    fun resetAccount(callback: (Boolean) -> Unit) {
        // type "3" overrides the default type key from fetch, and gameid is the value held when
        // resetAccount is called.
        val params = mapOf(
            "action" to "reset",
            "gameid" to gameId,
            "type" to "3"
        )
        fetch(
            url = "https://mocktrade.example/cgi-bin/mn_account_operate.fcgi",
            params = params,
            callback = { data, success, errMsg ->
                if (success) {
                    // Only success clears canReset; the callback runs after the matching
                    // RESET_ACCOUNT_ event.
                    canReset = false
                    emit("RESET_ACCOUNT_SUCCESS")
                    callback(true)
                } else {
                    KLog.e(TAG, "resetAccount fail $errMsg")
                    emit("RESET_ACCOUNT_FAIL", errMsg ?: "重置失败")
                    callback(false)
                }
            }
        )
    }

    /**
     * 获取 resetEndTime 的可读日期文本
     * @return 格式化日期字符串（yyyy-MM-dd）；无数据或解析失败时返回空字符串
     */
    fun getResetEndTimeText(): String {
        if (resetEndTime.isEmpty()) return ""
        try {
            // resetEndTime holds seconds, so it is scaled to milliseconds; a non-numeric value
            // throws inside toLong and yields an empty string.
            val ms = resetEndTime.toLong() * 1000
            val instant = Instant.fromEpochMilliseconds(ms)
            val tz = TimeZone.currentSystemDefault()
            val dt = instant.toLocalDateTime(tz)
            // The date is taken in the device's time zone, with month and day padded to two
            // digits, so month 3 and day 7 give "-03-07".
            return "${dt.year}-${dt.monthNumber.toString().padStart(2, '0')}-${dt.dayOfMonth.toString().padStart(2, '0')}"
        } catch (e: Exception) {
            KLog.e(TAG, "getResetEndTimeText error: ${e.message}")
            return ""
        }
    }

    /**
     * 查询重置运营红点：提交 app 和 appid 到广告通用服务接口
     * @param callback 是否展示红点
     */
    fun queryResetRedDot(callback: (Boolean) -> Unit) {
        val params = mapOf("app" to "wzq", "appid" to "mncg_account_reset")
        fetch(
            url = "https://mocktrade.example/svr/ads/ad_comm_service/freq_query",
            params = params,
            callback = { data, success, errMsg ->
                if (success) {
                    // last_ret_time 非空且不为 "0" 时展示红点
                    val lastRetTime = data?.optString("last_ret_time", "") ?: ""
                    // The red dot is shown only for a last_ret_time that is neither empty nor "0".
                    val hasData = lastRetTime.isNotEmpty() && lastRetTime != "0"
                    callback(hasData)
                } else {
                    // 查询失败不展示红点
                    callback(false)
                }
            }
        )
    }

    /**
     * 点击重置运营红点：上报 app、appid 和 oper=show 到广告通用服务接口
     * @param callback 上报成功=true，失败=false
     */
    fun reportResetRedDotClick(callback: (Boolean) -> Unit) {
        // Differs from queryResetRedDot's parameters only by oper "show"; the callback receives
        // fetch's success flag.
        val params = mapOf("app" to "wzq", "appid" to "mncg_account_reset", "oper" to "show")
        fetch(
            url = "https://mocktrade.example/svr/ads/ad_comm_service/freq_report",
            params = params,
            callback = { data, success, errMsg ->
                KLog.i(TAG, "reportResetRedDotClick res: $data, success=$success, errMsg=$errMsg")
                callback(success)
            }
        )
    }
}
