/*
 * Shows the subscription details of one ETF. On creation it reads the stockCode page parameter,
 * builds a GET request for that code with the shared common parameters, and sends it through the
 * native bridge. A successful response is decoded into subDetailData, and processDetailData
 * derives the observable countdown fields, the formatted subscription period and the buy-interval
 * list from it. The countdown re-runs itself every second through setTimeout until the page is
 * destroyed, when the last stored timer reference is cleared.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.clearTimeout
import com.tencent.kuikly.core.views.div
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.common.util.TNumber
import com.tencent.qqstock.kuikly.feature.stockdetail.etf.data.ETFSubDetailData
import com.tencent.qqstock.kuikly.feature.stockdetail.etf.data.ETFSubDetailResp
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule

internal class StockDetailETFSubDetailPage : BasePager() {

    /**
     * Filled by initData from the page parameters; if it stays empty, no request is sent.
     */
    private var stockCode: String = ""

    /**
     * Stays null until a successful response decodes; formatEmptyValue uses that null to show
     * "--".
     */
    internal var subDetailData: ETFSubDetailData? by observable(null)
        private set
    /**
     * The second value used by the latest countdown tick; -1 until the first tick runs.
     */
    private var currentTimeStamp: Long = -1
    /**
     * Holds the reference returned by the most recent setTimeout; an empty value means no tick was
     * ever scheduled.
     */
    private var countDownPollingRef: String = ""

    // days remained
    internal var daysRemained: Int by observable(0)
        private set

    // hours remained
    internal var hoursRemained: Int by observable(0)
        private set

    // minutes remained
    internal var minutesRemained: Int by observable(0)
        private set

    // seconds remained
    internal var secondsRemained: Int by observable(0)
        private set

    // 申购区间
    internal var buyIntervals: ObservableList<ETFSubDetailData.Subscribe.BuyIntervalItem> by observableList()
        private set

    // 申购时间区间
    internal var subscriptionDuration: String by observable("")
        private set

    /**
     * initData must run first, because requestSubDetailData returns early while stockCode is
     * empty.
     */
    override fun created() {
        super.created()
        initData()
        requestSubDetailData()
    }

    override fun onDestroyPager() {
        super.onDestroyPager()
        // clear timeout
        if (countDownPollingRef.isNotEmpty()) {
            // Each tick schedules the next one and overwrites this reference, so clearing the
            // latest one stops the chain.
            clearTimeout(countDownPollingRef)
        }
    }

    private fun initData() {
        this.stockCode = this.pagerData.params.optString("stockCode")
    }

    /**
     * Both the page and its inner div use the theme's content-layer background; bodyContent builds
     * the rest with this page as context.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(theme.contentLayer)
            }
            div {
                attr {
                    backgroundColor(ctx.theme.contentLayer)
                }
                bodyContent(ctx)
            }
        }
    }

    /**
     * 获取起购数量标题
     */
    internal fun formatLowerLimitLabel(lowLimit: ETFSubDetailData.Subscribe.LowLimit?): String {
        // A null or empty lowerLimit falls back to "起购金额". Otherwise unit 2 gives "起购股数", unit 16
        // gives "起购份额", and any other unit also falls back to "起购金额".
        return if (lowLimit?.lowerLimit.isNullOrEmpty()) {
            // 默认：起购金额
            "起购金额"
        } else {
            when (lowLimit?.unit) {
                2 -> "起购股数"
                16 -> "起购份额"
                else -> "起购金额"
            }
        }
    }

    /**
     * 获取起购数量值
     */
    internal fun formatLowerLimitValue(lowLimit: ETFSubDetailData.Subscribe.LowLimit?): String {
        // The non-empty value is parsed with scale 0, formatted by TNumber, and followed by
        // unitDesc. A missing or empty value yields "--".
        return lowLimit?.lowerLimit?.takeIf { it.isNotEmpty() }?.let { value ->
            TNumber.format(TNumber.parseWithScale(value, 0)) + lowLimit.unitDesc
        } ?: "--"
    }

    /**
     * 获取顶部卡片价格单位（万元/万份）
     *
     * @return String
     */
    internal fun formatHeaderBuyLabel(): String {
        // Only the first interval's unit is checked, and only unit 5 switches the label away from
        // the default.
        if (buyIntervals.isNotEmpty()) {
            when (buyIntervals[0].unit) {
                5 -> {
                    // 5: 万份
                    return "万份"
                }
                else -> {

                }
            }
        }

        // 默认: 万元
        return "万元"
    }

    /**
     * 处理尾部零
     *
     * @param str 需要处理的字符串
     * @return 处理后的字符串
     */
    internal fun trimTailZero(str: String): String {
        // For example, "10.500" becomes "10.5" and "10.00" becomes "10". A string with no dot is
        // left as is, so "100" keeps its zeros.
        return if (str.contains(".")) {
            str.trimEnd('0').trimEnd('.')
        } else {
            str
        }
    }

    private fun requestSubDetailData() {
        if (stockCode.isEmpty()) return

        val requestParams = JSONObject()
        requestParams.put("code", stockCode)

        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

        // 获取公共通用参数（urlParams）
        val commonParamsStr = networkModule.getParams(ParamMode.ALL_COMMON_PARAMS)
        // If the common parameters fail to parse, the error is logged and an empty object is used,
        // so the request is still sent.
        val commonParams = try {
            if (commonParamsStr.isNotEmpty()) JSONObject(commonParamsStr) else JSONObject()
        } catch (e: Throwable) {
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParamsStr")
            JSONObject()
        }

        // The code parameter is applied to the base address first, and the common parameters are
        // applied to that result.
        val requestUrl = networkModule.createRequestUrl(
            networkModule.createRequestUrl("https://proxy.finance.example/appstock/fund/baseInfo/innerHomepage", requestParams),
            commonParams,
        )

        val requestParamsJson = JSONObject().apply {
            put("url", requestUrl)
            put("method", "GET")
            put("timeout", 15)
        }

        // A null response is ignored, which leaves subDetailData and every derived field
        // unchanged.
        networkModule.toNative(false, "httpRequest", requestParamsJson.toString(), { response ->
            if (response != null) {
                val responseDataStr = response.optString("data", "")
                val responseHeadersStr = response.optString("headers", "{}")
                val responseHeadersJson = try {
                    JSONObject(responseHeadersStr)
                } catch (_: Throwable) {
                    null
                }
                // The bridge reports success as an int; data is applied only when it converts to
                // true.
                val responseSuccess = response.optInt("success").toBoolean()
                val responseErrorMsg = response.optString("errorMsg")
                val responseStatusCode = if (response.has("statusCode")) {
                    response.optInt("statusCode")
                } else null

                val networkResponse = NetworkResponse(
                    headers = responseHeadersJson ?: JSONObject(),
                    statusCode = responseStatusCode
                )

                try {
                    // Decoding is tried before the success flag is checked, so a decoding error
                    // goes to the catch block and is logged.
                    val parsedResponse: ETFSubDetailResp = TPNetworkModule.getJson().decodeFromString(responseDataStr)
                    if (responseSuccess) {
                        subDetailData = (parsedResponse as? ETFSubDetailResp)?.data
                        processDetailData(subDetailData)
                    }
                } catch (e: Exception) {
                    e.toString()
                    if (responseSuccess) {
                        subDetailData = (responseDataStr as? ETFSubDetailResp)?.data
                        processDetailData(subDetailData)
                    }
                    KLog.e("NetWork", e.toString())
                }
            }

        })
    }

    /**
     * 处理首页详情数据
     */
    private fun processDetailData(detail: ETFSubDetailData?) {
        // The server's dateInfo.timestamp is the countdown's starting "now". If it is missing, -1
        // is passed, which gives a zero countdown and schedules no tick.
        if (detail == null) return

        // 更新申购剩余时间
        updateSubRemainedTIme(
            nowTimeStamp = detail.subscribe?.dateInfo?.timestamp?.toLong() ?: -1L,
            dateInfo = detail.subscribe?.dateInfo
        )

        // 申购时间
        detail.subscribe?.dateInfo?.let { dateInfo ->
            val startDate = dateInfo.startDate?.takeIf { it.length == 8 }?.let { date ->
                "${date.substring(0, 4)}年${date.substring(4, 6)}月${date.substring(6, 8)}日"
            }
            // Like startDate, only an 8-character yyyyMMdd string is split into a 年/月/日 form; any
            // other length gives null.
            val endDate = dateInfo.endDate?.takeIf { it.length == 8 }?.let { date ->
                "${date.substring(0, 4)}年${date.substring(4, 6)}月${date.substring(6, 8)}日"
            }

            // If either date is unusable, the previous subscriptionDuration is kept.
            if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                subscriptionDuration = "${startDate}～${endDate}"
            }
        }

        // 申购金额/份额区间(列表)
        detail.subscribe?.buyInterval?.takeIf { it.isNotEmpty() }?.let {
            // Clearing before adding makes the list match the response exactly. A missing or empty
            // list keeps the old items.
            buyIntervals.run {
                clear()
                addAll(it)
            }
        }
    }

    /**
     * 更新申购剩余时间
     */
    private fun updateSubRemainedTIme(nowTimeStamp: Long, dateInfo: ETFSubDetailData.Subscribe.DateInfo?) {
        // A null dateInfo returns before any timer is scheduled, which ends the countdown chain.
        if (dateInfo == null) return

        val endTimeStamp = formatTimeStrToTimeStamp(dateInfo.endTime)
        // The remaining time is clamped to 0 when either time is unknown (-1) or the end has
        // already passed.
        val subRemainedTime = if (nowTimeStamp < 0 || endTimeStamp < 0 || endTimeStamp < nowTimeStamp) {
            0L
        } else {
            endTimeStamp - nowTimeStamp
        }

        // For example, 90061 seconds splits into 1 day (86400), 1 hour (3600), 1 minute (60) and 1
        // second.
        daysRemained = (subRemainedTime / (24 * 60 * 60)).toInt()
        hoursRemained = ((subRemainedTime % (24 * 60 * 60)) / 3600).toInt()
        minutesRemained = ((subRemainedTime % 3600) / 60).toInt()
        secondsRemained = (subRemainedTime % 60).toInt()

        // A new tick is scheduled whenever the timestamp is positive, even after the remaining
        // time reaches 0. Each tick advances the timestamp by one second and re-reads dateInfo
        // from subDetailData.
        if (nowTimeStamp > 0) {
            countDownPollingRef = setTimeout(1000) {
                currentTimeStamp = nowTimeStamp + 1
                updateSubRemainedTIme(currentTimeStamp, subDetailData?.subscribe?.dateInfo)
            }
        }
    }

    /**
     * The value parsed with the yyyy-MM-dd HH:mm:ss pattern is divided by 1000 before it is
     * compared with the response timestamp. A null or empty string returns -1.
     */
    private fun formatTimeStrToTimeStamp(timeStr: String?): Long {
        timeStr?.let {
            if (it.isNotEmpty()) {
                return ((acquireModule<CalendarModule>("KRCalendarModule"))
                    .parseFormattedTime(timeStr, "yyyy-MM-dd HH:mm:ss") / 1000)
            }
        }

        return -1L
    }

    /**
     * Returns the "--" placeholder while no detail data has loaded, whatever str holds.
     */
    internal fun formatEmptyValue(str: String): String {
        return if (subDetailData == null) {
            "--"
        } else {
            str
        }
    }
}
