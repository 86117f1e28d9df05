/*
 * Caches small intraday minute series per lowercase stock code and batches the network fetches
 * that fill that cache. Stocks come in through fetchMinuteData, which sends at once, or through
 * fetchStock, which queues them in mHoldStocks until a main-looper tick fires or 50 are held.
 * realBatchFetch records a request entry per code with a time in seconds, posts at most 50 codes
 * as JSON, and the callbacks update each entry's state; canFetch, canFetch2 and the two clear
 * methods read those entries to throttle repeat fetches. Parsed series land in mMinuteData and
 * every registered callback is told to re-read it. The receiver is registered in init, so
 * onDestroy must be called to unregister it and drop any pending tick.
 */
package com.tencent.portfolio.groups.minute

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent
import com.google.gson.GsonBuilder
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.CommonBroadCastReceiver
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.groups.minute.json.BatchMinuteJson
import com.tencent.portfolio.groups.minute.json.BathReq
import com.tencent.portfolio.groups.minute.json.StockMinuteData
import com.tencent.portfolio.groups.minute.json.StockReqBean
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.portfolio.websocket.data.WsStockData
import java.util.Hashtable
import java.util.Locale

/**
 * 分时数据缓存管理类
 * 负责管理股票的分时数据及事件处理
 */
class StockMinuteDataManager {

    companion object {
        /**
         * Sent as needWidth for every stock in the batch request body.
         */
        const val TOTAL_POINTS_COUNT = 40 // 分时总数量
    }

    /**
     * Counts fetchMinuteData batches that sent something; it keeps growing across calls and is
     * reset only when reportBatch actually reports.
     */
    private var batchReqCount = 0
    /**
     * Shared by reportStock and reportBatch, so a report of either kind holds back both kinds for
     * the next 60 seconds.
     */
    private var lastReportTime = 0L

    // 分时数据回调函数
    private val mCallbacks = ArrayList<StockMinuteCallback>()

    // 批量请求定时器
    private var mTickerFlag = false
    /**
     * Counts flushes of held stocks; it is reset only when reportStock actually reports.
     */
    private var stockReqCount = 0

    /**
     * Stocks queued by fetchStock, keyed by lowercase code, so repeat calls within one tick
     * collapse to a single entry.
     */
    private val mHoldStocks = HashMap<String, BaseStockData>()
    /**
     * Every message on this main-looper handler runs handleMessage, which flushes the queued
     * stocks; returning true marks the message as handled.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        handleMessage()
        true
    }
    /**
     * Used only as the initial capacity of the request map, not as a limit on its size.
     */
    private val MaxRequestCount = 15

    // 请求间隔
    private var mTickerDelay = 200L

    private val gson = GsonBuilder().create()

    // 股票的分时数据保存
    private var mMinuteData: HashMap<String, StockMinuteData>? =
            HashMap<String, StockMinuteData>()

    /**
     * 请求缓存, 标记请求时间
     * 根据code 缓存
     */
    internal var mMinuteRequests: HashMap<String, MinuteRequest>? =
            HashMap<String, MinuteRequest>(MaxRequestCount)

    /**
     * Listens for a group minute setting change and only re-notifies callbacks; nothing is
     * refetched, so listeners re-read the data already cached.
     */
    private val commonBroadCastReceiver = object : CommonBroadCastReceiver() {
        override fun getActions(): List<String> {
            val actions: MutableList<String> = ArrayList()
            actions.add("BROADCAST_GROUP_MINUTE_SETTING_CHANGE")
            return actions
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            notifyCallBacks()
        }

    }

    /**
     * The tick delay is read from key-value storage in milliseconds, with 200 ms when the key is
     * absent.
     */
    init {
        commonBroadCastReceiver.registerBroadcast()
        mTickerDelay = TPMmkvUtil.getLong("portfolio_list_mini_bath_time_interval", 200L)
    }

    /**
     * Clearing mTickerFlag lets the next fetchStock schedule a fresh tick; stocks still held in
     * mHoldStocks are not flushed here.
     */
    fun onDestroy() {
        commonBroadCastReceiver.unRegisterBroadcast()
        mHandler.removeCallbacksAndMessages(null)
        mTickerFlag = false
    }

    fun canShowMinute(): Boolean {
        return GroupMinuteSettingManager.isGroupMinuteOpen()
    }

    /**
     * 强制清理请求
     */
    fun forceClearRequest(hkKeep: Boolean) {
        // Local alias of the nullable var; every change below edits the same map that canFetch
        // reads.
        val operator = mMinuteRequests
        if (operator.isNullOrEmpty()) {
            return
        }

        // With hkKeep set and the filter on, only entries whose stock is in the HK market and for
        // which isZS() is false survive; all other codes become fetchable again at once.
        if (hkKeep && GroupMinuteUtils.isNeedHkFilter20()) {
            //清除前保留港股
            val hkRequest = HashMap<String, MinuteRequest>()
            for ((code, request) in operator) {
                // Entries without a stockCode are dropped by the clear below.
                val stockCode = request.stockCode?:continue
                if (stockCode.isHKMarket() && !stockCode.isZS()) {
                    hkRequest[code] = request
                }
            }
            operator.clear()
            if (hkRequest.isNotEmpty()) {
                operator.putAll(hkRequest)
            }
        } else {
            operator.clear()
        }
    }

    /**
     * 清除请求，保留2秒内的股票
     */
    fun clearRequest(stocks: List<BaseStockData>, hkKeep: Boolean) {
        // Only codes in the given list can be removed; entries for any other code are copied over
        // unchanged.
        val operator = mMinuteRequests
        if (operator.isNullOrEmpty() || stocks.isNullOrEmpty()) {
            return
        }
        val stockCodes: MutableSet<String> = HashSet()
        for (stock in stocks) {
            // getCodeStr lowercases the code, so these strings match the keys of mMinuteRequests.
            stockCodes.add(getCodeStr(stock))
        }
        // Seconds, the same unit as the time recorded in realBatchFetch.
        val curr = System.currentTimeMillis() / 1000

        val newRequests = HashMap<String, MinuteRequest>()
        for ((code, request) in operator) {
            if (stockCodes.contains(code)) {
                // 保留2秒内的
                if (curr - request.time < 2) {
                    newRequests[code] = request
                } else if (hkKeep && GroupMinuteUtils.isNeedHkFilter20()) {
                    val c = request.stockCode
                    if (c != null && c.isHKMarket() && !c.isZS()) {
                        newRequests[code] = request
                    }
                }
                //保留港股
            } else {
                newRequests[code] = request
            }
        }
        operator.clear()
        if (newRequests.isNotEmpty()) {
            operator.putAll(newRequests)
        }
    }

    // 获取分时数据
    fun fetchMinuteData(stocks: List<BaseStockData>?) {
        if (stocks.isNullOrEmpty()) {
            return
        }
        val fetchStocks = ArrayList<BaseStockData>()
        if (mMinuteRequests.isNullOrEmpty()) {
            fetchStocks.addAll(stocks)
        } else {
            // When request entries exist, each stock must pass canFetch before it is sent.
            stocks.forEach {
                if (canFetch(it)) {
                    fetchStocks.add(it)
                }
            }
        }
        // Sent straight away, bypassing the hold queue and the tick delay.
        realFetchList(fetchStocks)
        if (fetchStocks.isNotEmpty()) {
            batchReqCount++
            reportBatch()
        }

    }


    /**
     * A fetch is allowed when the code has no entry, when its entry failed with state -1 more than
     * 10 seconds ago, or when the entry is older than connectState seconds. Example: connectState
     * 30, entry at 100 and now 131 gives allowed. Entries in state -2 wait for the general
     * threshold.
     */
    private fun canFetch(code: BaseStockData?): Boolean {
        if (code == null || getCodeStr(code).isNullOrEmpty() || !GroupMinuteUtils.isSupportStock(code)) return false
        if (mMinuteRequests.isNullOrEmpty()) return true
        val time = MDMG.getComponent(RemoteControlComponent::class.java).connectState
        val request = mMinuteRequests!![getCodeStr(code)]
        return (request == null || (request.state == -1 && System.currentTimeMillis() / 1000 - request.time > 10) || System.currentTimeMillis() / 1000 - request.time > time)
    }

    /**
     * Like canFetch but with a threshold of connectState + 60, and the entry state is ignored.
     * Example: connectState 30 and an entry at 100 allow a fetch from 191 on.
     */
    private fun canFetch2(code: BaseStockData?): Boolean {
        if (code == null || getCodeStr(code).isNullOrEmpty() || !GroupMinuteUtils.isSupportStock(code)) return false
        if (mMinuteRequests.isNullOrEmpty()) return true
        val time = MDMG.getComponent(RemoteControlComponent::class.java).connectState + 60
        val request = mMinuteRequests!![getCodeStr(code)]
        return (request == null || (System.currentTimeMillis() / 1000 - request.time > time))
    }


    fun onHttp(mGroupItems: List<PortfolioGroupItem>?) {
    }

    fun onPush(resultData: List<WsStockData>?) {
    }

    /**
     * Every call must pass canFetch. Calls with isScroll false are also dropped for HK level-1
     * stocks or when canFetch2 fails, so only scrolling queues stocks under canFetch alone.
     */
    fun fetchStock(code: BaseStockData?, isScroll: Boolean, isHkLv1: Boolean) {
        if (code == null || !canFetch(code)) return
        if (!isScroll && (isHkLv1 || !canFetch2(code))) {
            return
        }

        mHoldStocks[getCodeStr(code)] = code
        // 50 matches the per-request cap in realBatchFetch, so a full queue is sent at once
        // instead of waiting for the tick.
        if (mHoldStocks.size >= 50) {
            flushRequest()
        }
        // Only the first stock in a window schedules the tick, and later stocks do not push it
        // back, so the delay runs from the first queued stock.
        if (!mTickerFlag) {
            sendTickMsg()
        }
    }

    // 一次批量拉取
    private fun handleMessage() {
        flushRequest()
        mTickerFlag = false
    }

    private fun sendTickMsg() {
        mTickerFlag = true
        // Removing pending messages before posting keeps at most one tick queued.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendEmptyMessageDelayed(0, mTickerDelay)
    }

    // 拉取已请求股票
    private fun flushRequest() {
        if (mHoldStocks.isNotEmpty()) {
            // Copied because the map is cleared right after the send is started.
            val fetchList = ArrayList(mHoldStocks.values)
            realFetchList(fetchList)
            mHoldStocks.clear()
            stockReqCount++
            reportStock()
        }
    }

    private fun realFetchList(fetchList: List<BaseStockData>?) {
        if (fetchList.isNullOrEmpty()) return
        realBatchFetch(fetchList)
    }

    /**
     * Returns true only when the access token is non-empty and ends with "F"; otherwise no report
     * is sent.
     */
    private fun canReport():Boolean{
        val loginComponent = MDMG.getComponent(LoginComponent::class.java)
        if (!loginComponent.accessToken.isNullOrEmpty()) {
            val userId = loginComponent.accessToken
            return userId.endsWith("F")
        }
        return false
    }

    private fun reportStock() {
        // Sends at most once per 60 seconds, a window it shares with reportBatch; the count keeps
        // growing across skipped calls until a report goes out.
        if(canReport() && System.currentTimeMillis() - lastReportTime > 60 * 1000L) {
            lastReportTime = System.currentTimeMillis()
            BeaconReport.getInstance().report(
                BeaconEvent.builder()
                    .withAppKey("YOUR_BEACON_APP_KEY")
                    .withCode("report_min_batch_stock_scroll")
                    .withParams("count", stockReqCount.toString())
                    .build()
            )
            stockReqCount = 0
        }
    }

    private fun reportBatch(){
        if(canReport() && System.currentTimeMillis() - lastReportTime > 60 * 1000L) {
            lastReportTime = System.currentTimeMillis()
            BeaconReport.getInstance().report(
                BeaconEvent.builder()
                    .withAppKey("YOUR_BEACON_APP_KEY")
                    .withCode("report_min_batch")
                    .withParams("count", batchReqCount.toString())
                    .build()
            )
            batchReqCount = 0
        }
    }

    private fun realBatchFetch(fetchList: List<BaseStockData>?) {
        if (fetchList.isNullOrEmpty()) return

        // One request object is shared by every MinuteRequest entry recorded for this batch.
        val asyncCommonRequest = TPAsyncCommonRequest()

        val reqJson = ArrayList<StockReqBean>()
        val currTime = System.currentTimeMillis() / 1000
        for (stock in fetchList) {
            val stockReq = StockReqBean()
            stockReq.stockCode = stock.stockCodeStr
            stockReq.needWidth = TOTAL_POINTS_COUNT
            stockReq.stockType = stock.mStockType
            reqJson.add(stockReq)
            val request = MinuteRequest(stock, asyncCommonRequest, currTime)
            // Recreates the map if it was nulled, so the later non-null reads in the callbacks
            // find it.
            val operator = mMinuteRequests ?: HashMap<String, MinuteRequest>(MaxRequestCount).run {
                mMinuteRequests = this
                this
            }

            // The entry is written before the request is sent, so throttling applies while the
            // request is in flight.
            operator[getCodeStr(stock)] = request
            QLog.d("fetchMinuteData stock:$stock")
            // Stops after 50 entries; the remaining stocks are not sent by this call.
            if (reqJson.size >= 50) {
                break
            }
        }

        // If serialization yields null, the method returns early and the entries recorded above
        // stay in place.
        val json = gson.toJson(BathReq(reqJson))?:return
        val url =
            "${DomainManager.INSTANCE.getPortfolioCgiServer()}/cgi/cgi-bin/generalminute/mini/bath"
        val data = TPReqBaseStruct(url)


        val header = Hashtable<String, String>()
        header["Content-Type"] = " application/json; charset=utf-8"
        data.addHeaders(header)

        val postData = json.toByteArray()
        data.setPostData(postData)

        asyncCommonRequest.sendRequest(
            data,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<BatchMinuteJson> {
                override fun commonRequestSuccess(
                    originRequest: BatchMinuteJson?,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    // State 1 marks that a response arrived; per-stock state 2 is set later in
                    // parseBatchSuccessData for items that parsed.
                    fetchList.forEach {
                        mMinuteRequests!![getCodeStr(it)]?.state = 1
                    }
                    parseBatchSuccessData(fetchList, originRequest)
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    // A connectionError of 0 gives -2 and any other value gives -1; only -1 gets
                    // the 10-second retry in canFetch.
                    val state: Int = if (connectionError == 0) {
                        -2
                    } else {
                        -1
                    }
                    fetchList.forEach {
                        mMinuteRequests!![getCodeStr(it)]?.state = state
                    }
                }
            })
    }

    /**
     * Lowercase code, or "" for a null stock; this is the key for both maps and for the hold
     * queue.
     */
    internal fun getCodeStr(code: BaseStockData?): String {
        return code?.stockCodeStrLowerCase ?: ""
    }


    internal fun parseBatchSuccessData(
        stocks: List<BaseStockData>?,
        data: BatchMinuteJson?
    ) {

        if (data?.data == null) return
        val data1 = data.data ?: return
        if (data1.miniList == null) {
            return
        }
        if (mMinuteData == null) {
            mMinuteData = HashMap<String, StockMinuteData>()
        }
        for (miniData in data1.miniList!!) {
            if (miniData?.data == null) continue
            val currData = miniData.data!!
            // Only items with mCode 0 are stored; for any other item the entry stays at state 1.
            if (miniData.mCode == 0) {
                // Lowercased with Locale.US, so the key matches the one getCodeStr produced when
                // the request was recorded.
                val code = currData.code?.lowercase(Locale.US) ?: continue
                if (code.isNullOrBlank()) continue
                mMinuteRequests!![code]?.state = 2
                parseStockData(code, miniData.data)
            }
        }
        // Callbacks are notified once per response, even when no item was stored.
        notifyCallBacks()
    }

    private fun parseStockData(code: String, stockMinuteData: StockMinuteData?) {
        if (stockMinuteData == null) return
        if (mMinuteData == null) {
            mMinuteData = HashMap()
        }
        stockMinuteData.localWriteTime = System.currentTimeMillis()
        // A series with fewer than two points removes any earlier cached series for the code
        // instead of storing it.
        if (stockMinuteData.points != null && stockMinuteData.points.size > 1) {
            mMinuteData!![code] = stockMinuteData
        } else {
            mMinuteData!!.remove(code)
        }
    }


    /**
     * Stored as given, with no lowercasing and no point-count check, so callers must pass the
     * lowercase key.
     */
    fun setStockMinuteData(code: String, stockMinuteData: StockMinuteData) {
        mMinuteData!![code] = stockMinuteData
    }

    fun getStockMinuteData(code: BaseStockData): StockMinuteData? {
        if (mMinuteData != null) {
            val code1 = code.stockCodeStrLowerCase
            if (!code1.isNullOrBlank()) {
                return mMinuteData!![code1]
            }
        }
        return null
    }


    fun addCallBack(callBack: StockMinuteCallback?) {
        if (callBack == null) return
        // The same callback is never added twice.
        if (mCallbacks.contains(callBack)) return
        mCallbacks.add(callBack)
    }

    fun notifyCallBacks() {
        if (mCallbacks.isEmpty()) return
        // Iterating over a copy lets a callback add or remove callbacks without breaking the loop.
        val cacheCallbacks = ArrayList(mCallbacks)
        for (callBack in cacheCallbacks) {
            callBack.onMinuteDataReady()
        }
    }

    fun removeCallBack(callBack: StockMinuteCallback?): Boolean {
        if (callBack == null) return false
        return mCallbacks.remove(callBack)
    }

    /**
     * Carries cached series from a previous manager into this one for the stocks in groupData;
     * request entries are not copied, so earlier fetch history does not throttle this manager.
     */
    fun copyFromOldData(groupData: ArrayList<PortfolioGroupItem>?, oldData: StockMinuteDataManager?) {
        if (groupData.isNullOrEmpty()) return
        if (oldData == null || oldData.mMinuteData!!.isEmpty()) return
        for (item in groupData){
            val stock = item?.mStock?:continue
            val stockKey = getCodeStr(stock)
            if (TextUtils.isEmpty(stockKey)) continue
            val oldMinuteData = oldData.getStockMinuteData(stock)
            if (oldMinuteData != null) {
                setStockMinuteData(stockKey, oldMinuteData)
            }
        }
    }

}
