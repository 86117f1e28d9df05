/*
 * Holds the state of a mock trading form for one stock and keeps it in step with the server: the
 * quote, the five-level order book, the fund, the holding, and the chosen price and quantity.
 * setStockCode parses a code such as "SZ123456". It then calls getStockInfo, which loads the quote
 * and order book, and after that initTrade, which loads the order token, the available fund and
 * the sellable quantity. While the market is open, getStockInfo reschedules itself every 2 seconds
 * until stopStockTimer is called. Price and quantity changes recompute the buy/sell shortcut
 * quantities and are reported through emit events. submitOrder checks the form locally before
 * posting it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

import com.tencent.kuikly.core.base.IPagerId
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.timer.clearTimeout
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.pages.mocktrade.data.FiveTrans
import com.tencent.qqstock.kuikly.pages.mocktrade.data.FiveTransSide
import com.tencent.qqstock.kuikly.pages.mocktrade.data.MarketCode
import com.tencent.qqstock.kuikly.pages.mocktrade.data.MarketState
import com.tencent.qqstock.kuikly.pages.mocktrade.data.MarketStateCN
import com.tencent.qqstock.kuikly.pages.mocktrade.data.OrderType
import com.tencent.qqstock.kuikly.pages.mocktrade.data.Stock
import com.tencent.qqstock.kuikly.pages.mocktrade.data.StockState
import com.tencent.qqstock.kuikly.pages.mocktrade.data.StockStateCN
import com.tencent.qqstock.kuikly.pages.mocktrade.data.TradeDimType
import com.tencent.qqstock.kuikly.pages.mocktrade.data.TradeDirectionType
import com.tencent.qqstock.kuikly.pages.mocktrade.data.TradeMapItem
import com.tencent.qqstock.kuikly.pages.mocktrade.data.Trans
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * 交易相关的逻辑控制
 */
class TradeController : BaseController() {

    /**
     * Set to true when setStockCode receives no code, and back to false once it receives one.
     */
    var isSearch = false

    companion object {
        private const val TAG = "TradeController"

        private var instance: TradeController? = null

        /**
         * 定点数格式化
         * 手动实现：取整数部分 + 小数部分，不足位左补零
         * 仅支持 scale >= 0
         */
        fun formatFixed(value: Double, scale: Int): String {
            // A negative scale throws IllegalArgumentException.
            require(scale >= 0)
            // toLong truncates toward zero, so scale 0 drops the fraction without rounding: 2.9
            // gives "2" and -2.9 gives "-2".
            if (scale == 0) return value.toLong().toString()

            // The fraction is taken as value minus this truncated part, so it has the sign of
            // value; that is why abs is applied below.
            var intPart = value.toLong()
            val fracMultiplier = 10.0.pow(scale.toDouble())
            // Example: 3.14159 at scale 2 gives intPart 3 and 14.159, which rounds to 14, so the
            // result is "3.14".
            var fracRounded = kotlin.math.abs(
                ((value - intPart) * fracMultiplier).roundToInt()
            )
            // 小数部分四舍五入后满位时向整数部分进位
            if (fracRounded >= fracMultiplier) {
                // Example: 2.996 at scale 2 rounds its fraction to 100, so intPart becomes 3 and
                // the result is "3.00". A negative value is carried away from zero instead.
                intPart += if (value < 0) -1 else 1
                fracRounded = 0
            }
            // Restores leading zeros lost by toString: 1.05 at scale 2 has fraction 5, which is
            // padded to "05".
            val fracPart = fracRounded.toString().padStart(scale, '0')
            // toLong() of a value between -1 and 0 is 0, which would drop the minus sign. For
            // example, -0.5 at scale 2 is written as "-0.50" and not "0.50".
            val signPrefix = if (intPart == 0L && value < 0) "-" else ""
            return "$signPrefix$intPart.$fracPart"
        }
    }

    // 股票 code
    var stockCode = ""

    /**
     * Set to true by the first non-empty code passed to setStockCode; nothing in this class resets
     * it.
     */
    var searchInited = false

    // 股票市场
    var stockMarket = 0

    // 可卖股票数量
    var stockSellableNum = 0

    // 股票信息
    var stockInfo = Stock(
        scode = "--",
        marketStr = "--",
        secuType = "--",
        secuName = "--",
        price = "--",
        change = "--",
        changeRate = "--",
        ceil = "--",
        floor = "--",
        unit = 100,
        spread = 0,
        state = "0"
    )

    // 盘口信息
    var fiveTrans = FiveTrans(
        buy = FiveTransSide("50%", emptyList()),
        sell = FiveTransSide("50%", emptyList())
    )

    // 交易信息
    var tradeToken = ""
    /**
     * Stays NONE until a successful getStockInfo maps market_state to an entry.
     */
    var marketState = MarketState.NONE
    /**
     * Kept as the server's string; wherever it is parsed, a non-numeric value counts as 0.
     */
    var fundAvailable = "0"
    /**
     * Quantity as entered text; an empty or non-numeric value parses as 0, which submitOrder
     * rejects.
     */
    var tradeNumber = ""
    /**
     * Minimum order quantity; the first load sets it to 200 for 科创板 (cls "k") and to the lot unit
     * otherwise.
     */
    var miniTrade = 100
    // 买卖比例
    var tradeNumberMap = TradeNumberMap(
        buy = listOf(
            TradeMapItem(1, 1, "全仓买入", 1, 0),
            TradeMapItem(1, 2, "1/2仓买入", 2, 0),
            TradeMapItem(1, 3, "1/4仓买入", 4, 0)
        ),
        sell = listOf(
            TradeMapItem(2, 1, "全仓卖出", 1, 0),
            TradeMapItem(2, 2, "1/2仓卖出", 2, 0),
            TradeMapItem(2, 3, "1/4仓卖出", 4, 0)
        )
    )
    // 交易价格方式
    val tradePriceMap = listOf(
        TradeMapItem(title = "限价", id = 1),
        TradeMapItem(title = "市价", id = 2),
        TradeMapItem(title = "跟买一", id = 3),
        TradeMapItem(title = "跟卖一", id = 4)
    )

    /**
     * Writes to this backing field inside the class bypass the setter, so tradeNumberMap is only
     * recomputed where updateTradeNumberMap is called explicitly afterwards.
     */
    private var _tradePrice = ""

    /**
     * Writes from outside go through this setter and recompute the buy/sell shortcut quantities at
     * the new price.
     */
    var tradePrice: String
        get() = _tradePrice
        set(value) {
            _tradePrice = value
            updateTradeNumberMap()
        }

    /**
     * Starts as id 1 (限价); each timer refresh reapplies it, and a price step resets it to id 1.
     */
    var nowTradePriceType = tradePriceMap[0]

    // 股票当前正开盘状态
    val tradeOpen: Boolean
        get() {
            // Delisted or suspended stocks are never open. Any other state counts as open only in
            // the six bidding or trading phases listed. getStockInfo uses this value to decide
            // whether to keep polling.
            return if (stockInfo.state == StockState.DELISTED.value ||
                stockInfo.state == StockState.SUSPENDED.value ||
                stockInfo.state == StockState.SUSPENSION.value
            ) {
                false
            } else if (stockInfo.state == StockState.NORMAL.value) {
                when (marketState) {
                    MarketState.BEFORE_OPEN_BID,
                    MarketState.BEFORE_CLOSE_BID,
                    MarketState.OPEN_MORNING,
                    MarketState.OPEN_AFTERNOON,
                    MarketState.AFTER_PREPARE,
                    MarketState.AFTER_TRADING -> true
                    else -> false
                }
            } else {
                when (marketState) {
                    MarketState.BEFORE_OPEN_BID,
                    MarketState.BEFORE_CLOSE_BID,
                    MarketState.OPEN_MORNING,
                    MarketState.OPEN_AFTERNOON,
                    MarketState.AFTER_PREPARE,
                    MarketState.AFTER_TRADING -> true
                    else -> false
                }
            }
        }

    // 当前股票是否为科创板
    val isKCB: Boolean
        get() = stockInfo.cls == "k"

    // 股票可正常交易（非退市/停牌）
    val stockOpen: Boolean
        get() = !(stockInfo.state == StockState.DELISTED.value ||
            stockInfo.state == StockState.SUSPENDED.value ||
            stockInfo.state == StockState.SUSPENSION.value)

    // 股票状态
    val marketStateCN: String
        get() {
            // The status code's text takes priority; a null state is looked up as "", and an empty
            // result falls back to the market state's text.
            val stateCNByInfo = StockStateCN.getStateCNByCode(stockInfo.state ?: "")
            return if (stateCNByInfo.isNotEmpty()) {
                stateCNByInfo
            } else {
                MarketStateCN.getStateCN(marketState)
            }
        }

    /**
     * 根据可买剩余资金计算当前价格可买股数
     * @param fund 可用资金
     * @param price 委托价格
     * @param unit 每次的交易股数（默认100）
     */
    private fun calBuyableNum(fund: Double, price: Double, unit: Int = 100): Int {
        // Covers an empty or unparseable price, which callers pass as 0.0, and avoids dividing by
        // zero.
        if (price == 0.0) return 0
        // Rounds down to whole lots. Example: fund 10000, price 12.5 and unit 100 give 8 lots,
        // which is 800 shares.
        val raw = (Math.floor(fund / price / unit) * unit).toInt()
        // For 科创板, fewer than miniTrade shares counts as unbuyable: with miniTrade 200, a raw
        // result of 100 becomes 0.
        return if (isKCB && raw < miniTrade) 0 else raw
    }

    // 可买股数最大值
    val stockBuyNumMax: Int
        get() {
            // Recomputed on every read from the current fund, entered price and lot unit.
            val unit = stockInfo.unit ?: 100
            val fund = fundAvailable.toDoubleOrNull() ?: 0.0
            val price = _tradePrice.toDoubleOrNull() ?: 0.0
            return calBuyableNum(fund, price, unit)
        }

    // 设置股票 code
    fun setStockCode(fullCode: String?, callback: (() -> Unit)? = null) {
        val code = fullCode

        // 判断是否是编辑模式
        if (code.isNullOrEmpty()) {
            // A null or empty code switches to search mode and returns without fetching and
            // without calling callback.
            isSearch = true
            return
        }

        // These flags are updated before the code is validated, so a code that fails to parse
        // still leaves search mode.
        searchInited = true
        isSearch = false

        // 匹配市场代码和股票代码 (如 "SZ123456" 或 "SH123456")
        val pattern = Regex("^([A-Za-z]{2})(\\d+)$")
        // A code that is not two letters followed by digits returns silently, with no fetch and no
        // callback.
        val match = pattern.find(code) ?: return
        if (match.groupValues.size < 3) return

        stockCode = match.groupValues[2]
        // The prefix is matched case-insensitively; any prefix other than sz or sh maps to 0.
        stockMarket = when (match.groupValues[1].lowercase()) {
            "sz" -> MarketCode.SZ.value
            "sh" -> MarketCode.SH.value
            else -> 0
        }

        // The quote is loaded first so that price and quantity are filled in, and initTrade then
        // runs whether or not that fetch succeeded. callback fires only when initTrade completes.
        getStockInfo(true) {
            initTrade(callback)
        }
    }

    /**
     * 返回不支持交易类型的提示语；若返回 null 表示放行
     */
    internal fun isNotAllowedStock(res: JSONObject?): String? {
        // A null response or one without secu_info is allowed to trade.
        if (res == null) return null
        val secuInfo = res.optJSONObject("secu_info") ?: return null
        val secuCode = secuInfo.optString("secu_code", "")
        // 品种类型 SecuCls：
        // 0=A股 2=深B股 e=北京交易所股票 3=上证基金 4=深证基金 c=新三板
        // 5=场内上市基金 6=深B股分级基金 7=沪B股 k=科创板股票 z=可转换债券
        val secuCls = secuInfo.optString("secu_cls", "")

        // Listed funds pass only by code: 159901 matches the first pattern and 510050 the second,
        // while 510051 is rejected.
        if (secuCls == "5") {
            // 白名单：场内基金 1599** / 51***0
            return if (Regex("^(1599\\d{2}|51\\d{3}0)$").matches(secuCode)) {
                null
            } else {
                "此类型基金暂不支持模拟交易"
            }
        }

        // 白名单内放行
        val allowed = listOf("0", "2", "3", "4", "e", "c")
        // Classes in this list pass without a message.
        if (secuCls in allowed) return null

        // 科创板 ("k") also passes. The listed unsupported classes get specific messages, and any
        // unknown class gets the generic one.
        return when (secuCls) {
            "z" -> "可转债暂不支持模拟交易"
            "k" -> null
            "7" -> "沪市B股暂不支持模拟交易"
            "6" -> "深市B股暂不支持模拟交易"
            else -> "该股票不支持模拟交易，请选择其它股票"
        }
    }

    // 获取股票信息
    fun getStockInfo(isNew: Boolean = false, callback: (() -> Unit)? = null) {
        // The stock is identified by stockCode and stockMarket. The response is read for
        // market_state, secu_info, secu_quote and five_trans.
        val params = mapOf(
            "scode" to stockCode,
            "markets" to stockMarket,
            "needfive" to 1,
            "needquote" to 1
        )
        fetch(
            "https://stockapi.example/cgi-bin/stockinfo.fcgi",
            params,
            mapOf("notNeedGameInfo" to true)
        ) { data, ok, errMsg ->
            if (ok && data != null) {
                // 市场状态（int -> enum）
                val marketStateValue = data.optInt("market_state", 7)
                // An absent market_state is read as 7, and any value without a matching entry
                // becomes NONE.
                marketState = MarketState.entries.find { it.value == marketStateValue }
                    ?: MarketState.NONE

                // 详细信息
                val secuInfo = data.optJSONObject("secu_info")
                val secuQuote = data.optJSONObject("secu_quote")
                val fiveTransData = data.optJSONObject("five_trans")

                // spread may arrive as a number or a string; anything unparseable becomes 0.01.
                val spread = secuInfo?.opt("spread")
                val spreadVal = when (spread) {
                    is Number -> spread.toDouble()
                    is String -> spread.toDoubleOrNull() ?: 0.01
                    else -> 0.01
                }
                // Counts decimal places from the price step: 0.01 gives 1/0.01 = 100, which has 3
                // digits, so 2 places; 0.1 gives 1 place; 1 gives 0 places.
                var spreadAcc = if (spreadVal > 0) {
                    (1 / spreadVal).toInt().toString().length - 1
                } else -1
                if (spreadAcc < 0) spreadAcc = 2  // 0 / 负数 / 非法值回落 2

                // stockInfo is replaced as a whole on each successful load. changeRate gets "%"
                // appended before it is decoded.
                stockInfo = Stock(
                    scode = stockCode,
                    market = MarketCode.entries.find { it.value == stockMarket },
                    marketStr = if (stockMarket == 0) "sz" else "sh",
                    secuName = secuInfo?.optString("secu_name", "") ?: "",
                    price = secuQuote?.optString("dqj", "") ?: "",
                    change = ToolUtils.decodeHexEscape(secuQuote?.optString("zde", "") ?: ""),
                    changeRate = ToolUtils.decodeHexEscape((secuQuote?.optString("zdf", "") ?: "") + "%"),
                    ceil = secuInfo?.optString("price_ceiling", "") ?: "",
                    floor = secuInfo?.optString("price_floor", "") ?: "",
                    unit = secuInfo?.optInt("trd_unit", 100) ?: 100,
                    spread = spreadVal,
                    spreadAcc = spreadAcc,
                    state = secuInfo?.optString("status", "0") ?: "0",
                    cls = secuInfo?.optString("secu_cls", "") ?: ""
                )

                // 首次输入填入当前价格
                if (isNew) {
                    // Only the first load overwrites price and quantity, so periodic refreshes
                    // keep what the user entered. This write bypasses the tradePrice setter.
                    _tradePrice = stockInfo.price ?: ""
                    miniTrade = if (isKCB) 200 else (stockInfo.unit ?: 100)
                    tradeNumber = miniTrade.toString()
                }

                // 处理五档盘口数据
                val buyTransList = mutableListOf<Trans>()
                val sellTransList = mutableListOf<Trans>()
                // Reads buy levels from mrjg/mrsl and sell levels from mcjg/mcsl. Missing levels
                // get an empty price and a count of 0, so each side always has five entries.
                for (i in 1..5) {
                    val buyPriceRaw = fiveTransData?.optString("mrjg$i", "") ?: ""
                    val buyCount = fiveTransData?.optInt("mrsl$i", 0) ?: 0
                    buyTransList.add(Trans(transTotal = i, price = buyPriceRaw, count = buyCount))

                    val sellPriceRaw = fiveTransData?.optString("mcjg$i", "") ?: ""
                    val sellCount = fiveTransData?.optInt("mcsl$i", 0) ?: 0
                    sellTransList.add(Trans(transTotal = i, price = sellPriceRaw, count = sellCount))
                }

                // Example: a buy total of 300 and a sell total of 100 give "75.00%" and "25.00%".
                // If both totals are 0, each ratio is "--%".
                val buyTotal = buyTransList.sumOf { it.count }
                val sellTotal = sellTransList.sumOf { it.count }
                val totalVol = buyTotal + sellTotal

                fiveTrans = FiveTrans(
                    buy = FiveTransSide(
                        ratio = if (totalVol > 0) "${formatFixed(buyTotal.toDouble() / totalVol * 100, 2)}%" else "--%",
                        trans = buyTransList
                    ),
                    sell = FiveTransSide(
                        ratio = if (totalVol > 0) "${formatFixed(sellTotal.toDouble() / totalVol * 100, 2)}%" else "--%",
                        trans = sellTransList
                    )
                )

                // Emitted before the trade check, so the page receives data even for stocks it
                // will refuse.
                emit("GOT_STOCK_INFO", isNew)
                // 获取股票信息后检查是否支持交易
                val notAllowedMsg = isNotAllowedStock(data)
                // For a refused stock no polling timer is scheduled, but callback still runs, so
                // the initTrade chained by setStockCode still happens.
                if (notAllowedMsg != null) {
                    emit("NOT_ALLOW_ALERT", notAllowedMsg)
                    callback?.invoke()
                    return@fetch
                }

                // 如果是开盘状态，开启定时器定时获取股票信息
                if (tradeOpen) {
                    // Cancels any pending timeout so that only one is scheduled. Each refresh
                    // schedules the next, and polling stops after a failed fetch, a closed market
                    // or stopStockTimer.
                    stopStockTimer()
                    // Without an IPagerId pager, no refresh is scheduled.
                    val timerPager = pager as? IPagerId
                    timerPager?.let {
                        // 每 2 秒刷新股票信息
                        timer = setTimeout(it.pagerId, 2000) {
                            // Refreshes run with isNew false and then reapply the chosen price
                            // type, so market and follow prices track the quote while a limit
                            // price is kept.
                            getStockInfo {
                                setTradePriceType(nowTradePriceType)
                            }
                        }
                    }
                }
                callback?.invoke()
            } else {
                // On failure the previous state is kept and only a log line is written; callback
                // still runs so that a caller's chain continues.
                KLog.e(TAG, "getStockInfo failed: $errMsg")
                callback?.invoke()
            }
        }
    }

    /**
     * Holds the id returned by setTimeout while a refresh is pending, and null otherwise.
     */
    private var timer: String? = null

    // 停止股票定时器
    fun stopStockTimer() {
        timer?.let { clearTimeout(it) }
        timer = null
    }

    // 初始化交易
    fun initTrade(callback: (() -> Unit)? = null) {
        val params = mapOf(
            "market" to stockMarket,
            "stock_code" to stockCode
        )
        fetch(
            "https://stockapi.example/cgi-bin/mn_tradeinit.fcgi",
            params
        ) { data, ok, errMsg ->
            if (ok && data != null) {
                // submitOrder sends this token with every order.
                tradeToken = data.optString("token", "")
                stockSellableNum = data.optInt("stock_avl_qty", 0)
                fundAvailable = data.optString("fund_avl_bal", "0")

                // Recomputes the shortcuts now that fund and holding are known; the first-load
                // price written in getStockInfo is only reflected here.
                updateTradeNumberMap()
                emit("TRADE_INITED")
                callback?.invoke()
            } else {
                // On failure the previous token, fund and holding stay in place.
                KLog.e(TAG, "initTrade failed: $errMsg")
                callback?.invoke()
            }
        }
    }

    /**
     * 提交订单
     * @param callback 返回 (ok, msg) 通知调用方下单是否成功；业务失败或校验拦截 -> (false, msg)
     */
    fun submitOrder(orderType: OrderType, callback: ((ok: Boolean, msg: String?) -> Unit)? = null) {
        // 股票不可交易，不弹提示直接 fail
        if (!stockOpen) {
            // A non-tradeable stock fails silently, with no alert and a null message.
            callback?.invoke(false, null)
            return
        }

        val price = _tradePrice.toDoubleOrNull() ?: 0.0
        val qty = tradeNumber.toIntOrNull() ?: 0

        // 校验：委托价不能为 0
        if (price <= 0) {
            val m = "委托价不能为 0"
            emit("ERROR_ALERT", m)
            callback?.invoke(false, m)
            return
        }

        // 校验：委托数量不能为 0
        if (qty <= 0) {
            val m = "委托数量不能为 0"
            emit("ERROR_ALERT", m)
            callback?.invoke(false, m)
            return
        }

        // 校验：买入数量合规、资金充足
        if (orderType == OrderType.BUY) {
            // Buy quantity must be a whole multiple of the lot unit: with unit 100, 250 is
            // rejected.
            val unitNum = stockInfo.unit ?: 100
            if (qty % unitNum != 0) {
                emit("ERROR_ALERT", "根据交易规则，股票最少买入100股，买入数量需为100及其整倍数")
                callback?.invoke(false, "数量错误")
                return
            }
            // The limit is computed at the entered price: fund 10000 at 12.5 allows 800, so 900 is
            // rejected.
            if (qty > stockBuyNumMax) {
                emit("ERROR_ALERT", "资金不足，当前最大可买 $stockBuyNumMax 股")
                callback?.invoke(false, "资金不足")
                return
            }
        }

        // 校验：卖出数量合规
        if (orderType == OrderType.SELL) {
            if (isKCB) {
                if (stockSellableNum == 0) {
                    emit("ERROR_ALERT", "你未持有该股票")
                    callback?.invoke(false, "未持有")
                    return
                }
                if (qty > stockSellableNum) {
                    emit("ERROR_ALERT", "卖出数量大于持有股票数量，无法卖出")
                    callback?.invoke(false, "数量超限")
                    return
                }
                // Below miniTrade, only selling the whole holding passes. With miniTrade 200 and a
                // holding of 150, selling 150 passes but 100 gets "碎股需一次性卖出"; with a holding of
                // 500, selling 100 gets "最少需卖出200股".
                if (qty < miniTrade && qty != stockSellableNum) {
                    if (stockSellableNum >= miniTrade) {
                        emit("ERROR_ALERT", "最少需卖出200股")
                        callback?.invoke(false, "数量不足")
                        return
                    } else {
                        emit("ERROR_ALERT", "碎股需一次性卖出")
                        callback?.invoke(false, "碎股限制")
                        return
                    }
                }
            } else {
                if (stockSellableNum == 0) {
                    emit("ERROR_ALERT", "你未持有该股票")
                    callback?.invoke(false, "未持有")
                    return
                }
                if (qty > stockSellableNum) {
                    emit("ERROR_ALERT", "卖出数量大于持有股票数量，无法卖出")
                    callback?.invoke(false, "数量超限")
                    return
                }
                // Passes if either the quantity or the remainder is a whole multiple of miniTrade.
                // With a holding of 350 and miniTrade 100: 300 passes, 350 passes (remainder 0),
                // 50 passes (remainder 300), and 120 fails (remainder 230).
                if (qty % miniTrade != 0 && (stockSellableNum - qty) % miniTrade != 0) {
                    emit("ERROR_ALERT", "碎股需一次性卖出")
                    callback?.invoke(false, "碎股限制")
                    return
                }
            }
        }

        // qty and price are sent as the entered strings, not the parsed numbers.
        val params = mapOf<String, Any>(
            "token" to tradeToken,
            "market" to stockMarket,
            "stock_code" to stockCode,
            "bs_flag" to orderType.value,
            "qty" to tradeNumber,
            "price" to _tradePrice
        )
        fetch(
            "https://stockapi.example/cgi-bin/mn_tradesubmit.fcgi",
            params,
            mapOf("method" to "POST")
        ) { data, ok, errMsg ->
            if (ok && data != null) {
                // A missing retcode is read as -1, which counts as failure; retmsg or a default
                // message is shown.
                val retcode = data.optInt("retcode", -1)
                if (retcode != 0) {
                    val msg = data.optString("retmsg", "提交失败")
                    emit("ERROR_ALERT", msg)
                    callback?.invoke(false, msg)
                    return@fetch
                }
                val tradeStatus = data.optInt("trade_status", 0)
                // trade_time is converted from seconds to milliseconds.
                val tradeTime = (data.optLong("trade_time", 0)) * 1000
                emit(
                    "SUBMIT_ORDER_SUCCESS",
                    SubmitOrderResult(
                        tradeStatus = tradeStatus,
                        tradeTime = tradeTime,
                        bsFlag = orderType
                    )
                )
                callback?.invoke(true, null)
            } else {
                // The alert falls back to a default text, while callback receives errMsg as is,
                // which may be null.
                val msg = errMsg ?: "提交失败"
                emit("ERROR_ALERT", msg)
                callback?.invoke(false, errMsg)
            }
        }
    }

    /**
     * 更新买卖比例数据
     */
    private fun updateTradeNumberMap() {
        // Each buy item divides the fund by its factor before sizing. With fund 10000, price 12.5
        // and unit 100, factors 1, 2 and 4 give 800, 400 and 200.
        val price = _tradePrice.toDoubleOrNull() ?: 0.0
        val fund = fundAvailable.toDoubleOrNull() ?: 0.0
        val unit = stockInfo.unit ?: 100

        val buy = tradeNumberMap.buy.map { item ->
            val factor = item.factor ?: 1
            item.copy(number = calBuyableNum(fund / factor, price, unit))
        }

        val sell = tradeNumberMap.sell.map { item ->
            val factor = item.factor ?: 1
            // For 科创板, factor 1 sells the whole holding even if it is an odd lot. Other factors
            // give 0 below miniTrade and are otherwise rounded up to whole lots: a holding of 500
            // gives 300 for factor 2 and 0 for factor 4 (125).
            val number = if (isKCB) {
                if (factor == 1) {
                    stockSellableNum
                } else {
                    val halfNum = (stockSellableNum.toDouble() / factor).roundToInt()
                    if (halfNum < miniTrade) {
                        0
                    } else {
                        if (halfNum % unit != 0) {
                            ceil(halfNum.toDouble() / unit).toInt() * unit
                        } else {
                            halfNum
                        }
                    }
                }
            } else {
                // Non-科创板 sell shortcuts are rounded up to whole lots, with at least one lot, but
                // never above the holding. For
                // example, holding 350: 1/2 gives 175 and then 200, and 1/4 gives 87.5, which
                // rounds to 88 and then 100. A holding of 0 gives 0.
                val halfNum = (stockSellableNum.toDouble() / factor).roundToInt()
                minOf(when {
                    halfNum <= 0 || unit <= 0 -> 0
                    halfNum < unit -> unit
                    halfNum % unit != 0 -> ceil(halfNum.toDouble() / unit).toInt() * unit
                    else -> halfNum
                }, stockSellableNum)
            }
            item.copy(number = number)
        }

        // Both lists are rebuilt from copies, so a caller holding the old map does not see the new
        // numbers.
        tradeNumberMap = TradeNumberMap(buy = buy, sell = sell)
    }

    // 设置交易数量方式
    fun handleTradeDim(type: TradeDimType, direction: TradeDirectionType) {
        // Does nothing for a delisted or suspended stock.
        if (!stockOpen) return

        val unit = stockInfo.unit ?: 100
        // stockInfo.spread may hold a number or a string; anything else falls back to 0.01.
        val spreadRaw = stockInfo.spread
        val spread = when (spreadRaw) {
            is Number -> spreadRaw.toDouble()
            is String -> spreadRaw.toDoubleOrNull() ?: 0.01
            else -> 0.01
        }
        // The new price is formatted to the decimal places derived from spread in getStockInfo.
        val scale = stockInfo.spreadAcc ?: 2

        when (type) {
            TradeDimType.NUMBER -> {
                val current = tradeNumber.toIntOrNull() ?: 0
                // Steps snap to the lot grid. With unit 100 and 250 entered, UP gives
                // floor(350/100)×100 = 300 and DOWN gives ceil(150/100)×100 = 200; from 300, UP
                // gives 400.
                val step = if (direction == TradeDirectionType.UP) unit else -unit
                val offset = if (direction == TradeDirectionType.UP) {
                    Math.floor((current + step).toDouble() / unit)
                } else {
                    Math.ceil((current + step).toDouble() / unit)
                }.toInt()
                var newValue = offset * unit

                // 科创板 is clamped to at least 200, with an alert only when stepping down. Other
                // stocks are clamped to one lot, with an alert in either direction.
                if (isKCB) {
                    if (newValue < 200) {
                        if (direction == TradeDirectionType.DOWN) {
                            emit("ERROR_ALERT", "最少交易200股，如需交易碎股请手动输入碎股数量")
                        }
                        newValue = 200
                    }
                } else {
                    if (newValue < unit) {
                        emit("ERROR_ALERT", "股数应为 100 或其整数位。如需交易零股请手动输入零股数量")
                        newValue = unit
                    }
                }
                // Written directly, with no TRADE_NUMBER_SET event; the page only learns of the
                // change through this call.
                tradeNumber = newValue.toString()
            }

            TradeDimType.PRICE -> {
                val priceVal = _tradePrice.toDoubleOrNull() ?: 0.0
                val delta = if (direction == TradeDirectionType.UP) spread else -spread
                // Example: 12.50 plus a 0.01 step at scale 2 is written as "12.51".
                val newPrice = priceVal + delta
                _tradePrice = formatFixed(newPrice, scale)

                // A non-positive result reverts to the last quote price, or "0" if there is none.
                if (newPrice <= 0) {
                    _tradePrice = stockInfo.price ?: "0"
                    emit("ERROR_ALERT", "价格不能为 0")
                }

                // The limit checks only warn and keep the new price. A missing or unparseable
                // limit skips its check.
                val ceil = stockInfo.ceil?.toDoubleOrNull() ?: Double.MAX_VALUE
                if (newPrice > ceil) {
                    emit("ERROR_ALERT", "委托价高于涨停价，交易可能无效")
                }

                val floor = stockInfo.floor?.toDoubleOrNull() ?: 0.0
                if (newPrice < floor) {
                    emit("ERROR_ALERT", "委托价低于跌停价，交易可能无效")
                }

                // 重置输入方式为限价，同时刷新 buy/sell 上限
                nowTradePriceType = tradePriceMap[0]
                updateTradeNumberMap()

                emit("TRADE_PRICE_SET")
            }
        }
    }

    // 设置交易类型（市价/限价/对手价）
    fun setTradePriceType(priceType: TradeMapItem) {
        // Id 1 keeps the entered price unless it is empty; 2 uses the last quote; 3 uses the first
        // buy level and 4 the first sell level. An empty order book gives "", and any other id
        // leaves the price unchanged.
        nowTradePriceType = priceType
        when (priceType.id) {
            1 -> {
                if (_tradePrice.isEmpty()) {
                    _tradePrice = stockInfo.price ?: ""
                }
            }
            2 -> {
                _tradePrice = stockInfo.price ?: ""
            }
            3 -> {
                _tradePrice = fiveTrans.buy.trans.firstOrNull()?.price ?: ""
            }
            4 -> {
                _tradePrice = fiveTrans.sell.trans.firstOrNull()?.price ?: ""
            }
        }
        updateTradeNumberMap()
        emit("TRADE_PRICE_SET")
    }

    // 设置交易数量
    fun setTradeNumberType(tradeValue: TradeMapItem?) {
        // A shortcut worth 0, such as an unbuyable lot, is ignored and the quantity stays as it
        // was.
        val number = tradeValue?.number ?: 0
        if (number > 0) {
            tradeNumber = number.toString()
            emit("TRADE_NUMBER_SET")
        }
    }

    // 设置交易数量 by 数量
    fun setTradeNumberByValue(number: Int) {
        // Zero or negative values are ignored without an event.
        if (number > 0) {
            tradeNumber = number.toString()
            emit("TRADE_NUMBER_SET")
        }
    }

    // 当前委托的金额
    // price 可能是 "--"/"" 的占位符（行情未拉到时），toDoubleOrNull() ?: 0.0 兜 0
    val tradeAmount: String
        get() {
            val price = _tradePrice.toDoubleOrNull() ?: 0.0
            // Rounded to cents before formatting: price 12.345 × 100 shares gives 123450 cents,
            // which is 1234.5 and is written as "1234.50".
            val amount = (price * 100 * (tradeNumber.toIntOrNull() ?: 0)).roundToLong() / 100.0
            return formatFixed(amount, 2)
        }

    /**
     * 加自选
     */
    fun addToGroup(stockCode: String?) {
        if (stockCode.isNullOrEmpty()) return
        // Does nothing unless the pager is a BasePager.
        val basePager = pager as? BasePager ?: return
        val stockModule = basePager.acquireModule("KuiklyBridgeStockModule") as TPStockModule

        // The report is sent from the module's callback, after the result has been logged.
        stockModule.addStockToGroup(stockCode) {
            KLog.i(TAG, "addStockToGroup result: $it")
            report("base", "default", "zixuan_add",
                mapOf(
                    "fchannel_id_fm_i" to "Iqa00p000l079",
                    "stocklist" to stockCode
                ))
        }
    }

    // 当前委托的提示文案（仅未开市/休市时展示，开市期内留空）
    val tradeTip: String get() {
        // Delisted or suspended stocks get no tip. Other states map the closed, pre-open and
        // midday-break phases to the text shown, and any other phase gets "".
        if (stockInfo.state == StockState.DELISTED.value ||
            stockInfo.state == StockState.SUSPENDED.value ||
            stockInfo.state == StockState.SUSPENSION.value) return ""
        return if (stockInfo.state == StockState.NORMAL.value) {
            when (marketState) {
                MarketState.NOT_TRADE, MarketState.CLOSED -> "现在发起的委托将在下一交易日开市后进行交易"
                MarketState.BEFORE_OPEN -> "现在发起的委托将在 9:15 开市后进行交易"
                MarketState.NOT_OPEN_NOON -> "现在发起的委托将在 13:00 开市后进行交易"
                else -> ""
            }
        } else {
            when (marketState) {
                MarketState.NOT_TRADE, MarketState.CLOSED -> "现在发起的委托将在下一交易日开市后进行交易"
                MarketState.BEFORE_OPEN -> "现在发起的委托将在 9:15 开市后进行交易"
                MarketState.NOT_OPEN_NOON -> "现在发起的委托将在 13:00 开市后进行交易"
                else -> ""
            }
        }
    }
}
