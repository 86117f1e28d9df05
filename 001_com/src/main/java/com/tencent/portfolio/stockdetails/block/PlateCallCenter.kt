/*
 * Builds signed HTTP requests for several plate data endpoints, runs each on its own
 * TPAsyncRequest worker, and routes the parsed result or error back to the caller's typed
 * callback. Each request method allocates a handle from mSequenceID, signs its query with an MD5
 * over the parameters plus SIGN_KEY, starts the worker with this object as listener, and stores a
 * RequestUnit under the handle in mRequestMap. Results arrive in onRequestComplete or
 * onReqeustFailed, which look the unit up by reqTag and dispatch on reqHashCode. Entries leave the
 * map on a non-cached result, on a failure's final cleanup, or through cancelRequest.
 */
package com.tencent.portfolio.stockdetails.block

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.cipher.TPMD5
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockdetails.block.kandian.hotspot.HsPlateHistoryHotSpotRequest
import com.tencent.portfolio.stockdetails.block.kandian.hotspot.HsPlateHotSpotData
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.HsPlateHotStockData
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.HsPlateHotStockDataRequest
import com.tencent.portfolio.stockdetails.block.kandian.pepb.HsPlatePePbData
import com.tencent.portfolio.stockdetails.block.kandian.pepb.HsPlatePePbRequest
import com.tencent.portfolio.stockdetails.block.kandian.toujiao.HsPlateTouJiaoData
import com.tencent.portfolio.stockdetails.block.kandian.toujiao.HsPlateTouJiaoRequest
import java.util.Hashtable
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * 沪深板块数据请求中心
 * <pre>
 * 1.成分股tab：成分股通用指标
 * 2.看点tab：最新热点、投教、热门股票/热门基金/板块热度、板块估值&趋势
 * </pre>
 */
object PlateCallCenter : TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * 成分股tab：获取成分股通用指标的回调
     */
    interface CHsPtAllIndicatorDataCallback {
        /**
         * Receives the four error fields copied unchanged from the finished request's
         * connectionCode, requestCode, userDefErrorCode and userDefErrorMsg.
         */
        fun onAllIndicatorRequestFailed(
            connectionErr: Int,
            requestErr: Int,
            userError: Int,
            userErrorMsg: String?
        )

        /**
         * total is not taken from allIndicatorInfo but read straight out of the raw response text
         * in onRequestComplete.
         */
        fun onAllIndicatorRequestComplete(allIndicatorInfo: HsPtStockListInfo, total: Int)
    }

    /**
     * 看点tab：投教数据回调
     */
    interface CHsPtTouJiaoDataCallback {
        fun onTouJiaoRequestFailed(
            connectionErr: Int,
            requestErr: Int,
            userError: Int,
            userErrorMsg: String?
        )

        /**
         * data is null when the worker's result object is not an HsPlateTouJiaoData, because the
         * dispatcher uses a safe cast.
         */
        fun onTouJiaoRequestComplete(data: HsPlateTouJiaoData?)
    }

    /**
     * 看点tab：最新热点历史数据回调
     */
    interface CHsPtHotSpotDataCallback {
        fun onHotSpotRequestFailed(
            connectionErr: Int,
            requestErr: Int,
            userError: Int,
            userErrorMsg: String?
        )

        fun onHotSpotRequestComplete(data: HsPlateHotSpotData?)
    }

    /**
     * 看点tab：热门股票热门基金热度回调
     */
    interface CHsPtHotStockDataCallback {
        fun onHotStockRequestFailed(
            connectionErr: Int,
            requestErr: Int,
            userError: Int,
            userErrorMsg: String?
        )

        fun onHotStockRequestComplete(data: HsPlateHotStockData?)
    }

    /**
     * 看点tab：板块估值&趋势回调
     */
    interface CHsPtPePbDataCallback {
        fun onPePbRequestFailed(
            connectionErr: Int,
            requestErr: Int,
            userError: Int,
            userErrorMsg: String?
        )

        /**
         * type echoes the type argument given to requestHsPtPePbData, carried through the
         * request's reqTag1, so the caller can tell which query this data answers.
         */
        fun onPePbRequestComplete(data: HsPlatePePbData?, type: String)
    }

    /**
     * Book-keeping for one outstanding request, kept in mRequestMap under its handle until the
     * result, a failure or a cancel clears it.
     */
    private class RequestUnit {
        var mRequest: TPAsyncRequest? = null
        /**
         * Held as Any so one map can hold every callback interface; the dispatchers cast it back
         * according to reqHashCode.
         */
        var mCallback: Any? = null
        var reqTag1: Any? = null
    }

    //hs plate all indicator data
    private const val kHashCodeHSPtIndicatorDataCaller = 860422173
    //hs plate touJiao data
    private const val kHashCodeHSPtTouJiaoDataCaller = 860422174
    //hs plate hot spot data
    private const val kHashCodeHSPtHotSpotDataCaller = 860422175
    //hs plate hot stock data
    private const val kHashCodeHSPtHotStockDataCaller = 860422176
    //hs plate pe&pb data
    private const val kHashCodeHSPtPePbDataCaller = 860422177

    /**
     * Appended as "&key=" to the signed string only; it is never sent as a parameter itself.
     */
    private const val SIGN_KEY = "YOUR_SIGN_KEY"
    /**
     * Next handle to give out; starts at 0, so valid handles are non-negative and -1 can mean "no
     * request".
     */
    private var mSequenceID = 0
    /**
     * Handle to pending request. Shared by the request methods, cancelRequest and both result
     * callbacks.
     */
    private val mRequestMap = HashMap<Int?, RequestUnit>()
    /**
     * Post-increment: the first call returns 0, the next 1, and so on.
     */
    private fun allocHandleID(): Int {
        return mSequenceID++
    }

    /**
     * Splits a query on "&", adds the four client fields, optionally sorts, and joins with "&"
     * again. An empty input or any exception gives "".
     */
    private fun appendCommonParameter(originStr: String, shouldSort: Boolean): String {
        var result = ""
        if (originStr.isNotEmpty()) {
            try {
                // Values are not decoded or escaped; each "key=value" piece is handled as one
                // plain string.
                var strings = originStr.split("&")
                    .toMutableList()

                var appname = "_appName=android"
                var appver = "_appver=${PConfigurationCore.sAppVersion}"
                var md5mid = "_md5mid=${MDMG.getBossReportComponent().getChannel()}"
                var channelId = "_ifChId=${PConfigurationCore.sChannelID}"
                strings.add(appname)
                strings.add(appver)
                strings.add(md5mid)
                strings.add(channelId)

                // Sorting compares whole "key=value" strings. '_' sorts before lowercase letters,
                // so "board_code=X&source=zxg&user_type=4" becomes _appName, _appver, _ifChId,
                // _md5mid, board_code, source, user_type ('N' sorts before 'v').
                if (shouldSort) {
                    strings.sort()
                }

                val sb = StringBuilder()
                for (index in strings.indices) {
                    sb.append(strings[index])
                    if (index != strings.size - 1) {
                        sb.append("&")
                    }
                }
                result = sb.toString()
            } catch (_: Exception) {
            }
        }
        // The caller signs and sends this same string, so signature and URL always agree.
        return result
    }

    /**
     * 沪深板块-指标-成分股:获取板块所有股票的通用指标
     */
    @JvmStatic
    fun requestHSPtAllIndicatorStockData(
        stock: BaseStockData?,
        callback: CHsPtAllIndicatorDataCallback,
        filterField: String,
        sortField: String,
        sortType: Int,
        needBrief: Int,
        industryLevel: Int,
        offset: Int,
        limit: Int
    ): Int {
        QLog.dd(TAG, "沪深板块成分股tab:requestHSPtAllIndicatorStockData")

        // -1 is the "not started" handle; cancelRequest ignores negative handles, so passing it
        // back is harmless.
        if (stock == null) return -1
        val handleID = allocHandleID()

        // finalStr is the text that gets signed, params is what is POSTed. Both must list the same
        // pairs, and finalStr must keep ascending key order because it is built by hand, not
        // sorted.
        val finalStr = StringBuilder()
        val params = Hashtable<String, String?>()
        finalStr.append("exchange=12")
        params["exchange"] = "12"
        // Optional fields are left out of both the signed text and the POST body when empty, so
        // the two stay in step.
        if (!TextUtils.isEmpty(filterField)) {
            finalStr.append("&filter_field=").append(filterField)
            params["filter_field"] = filterField
        }
        finalStr.append("&limit=").append(limit)
        params["limit"] = limit.toString()
        finalStr.append("&need_brief=").append(needBrief)
        params["need_brief"] = needBrief.toString()
        finalStr.append("&offset=").append(offset)
        params["offset"] = offset.toString()
        // Drops the first two characters, e.g. "ab123" becomes "123"; a code shorter than two
        // characters throws StringIndexOutOfBoundsException.
        val plateCode = stock.stockCodeStr.substring(2)//board's code has no market info
        finalStr.append("&plate_code=").append(plateCode)
        params["plate_code"] = plateCode
        finalStr.append("&plate_level=").append(industryLevel)
        params["plate_level"] = industryLevel.toString()
        if (!TextUtils.isEmpty(sortField)) {
            finalStr.append("&sort_field=").append(sortField)
            params["sort_field"] = sortField
        }
        // These five fields go into the signed text first and into params after signing. The order
        // of the map writes does not matter, but every value must match the signed one.
        finalStr.append("&sort_type=").append(sortType)
            .append("&source=zxg")
            .append("&stocks_type=3")
        // The same timestamp is used for the signature and the "time" field, so it is read once.
        val currentTimeMillis = System.currentTimeMillis()
        finalStr.append("&time=").append(currentTimeMillis)
            .append("&user_type=4")

        // Signs the exact ascending-key text plus "&key=SIGN_KEY". This request does not add the
        // common client fields that appendCommonParameter adds.
        val signString = TPMD5.md5String("$finalStr&key=$SIGN_KEY")
        params["sort_type"] = sortType.toString()
        params["source"] = "zxg"
        params["stocks_type"] = "3"
        params["time"] = currentTimeMillis.toString()
        params["user_type"] = "4"
        // A null digest sends an empty sign; otherwise the hex digest is lowercased to match what
        // the other requests send.
        params["sign"] = signString?.lowercase() ?: ""

        //construct the async request
        val request = TPAsyncRequest.AsyncRequestStruct()
        request.header = Hashtable()
        request.url =
            PMIGReport.combineUrl("${DomainManager.INSTANCE.biShengServer}/fcgi-bin/xg_plate_stocks.fcgi?")

        // reqHashCode is how onRequestComplete and onReqeustFailed know which callback type and
        // result type to expect; reqTag carries the handle back for the map lookup.
        request.reqHashCode = kHashCodeHSPtIndicatorDataCaller
        request.reqTag = handleID
        request.postNamePair = params
        // The worker reports back to this object, which is why every request method passes this.
        val asyncRequest = CHsPtIndicatorInfoRequest(this)
        asyncRequest.startHttpThread("hs_pt_all_indicator_info_request")
        asyncRequest.doRequest(request)

        val requestUnit = RequestUnit()
        requestUnit.mCallback = callback
        requestUnit.mRequest = asyncRequest

        // Stored after doRequest, so the map entry exists once the handle is returned to the
        // caller.
        mRequestMap[handleID] = requestUnit

        return handleID
    }

    /**
     * 看点-最新投教
     */
    @JvmStatic
    fun requestHsPtTouJiaoData(stock: BaseStockData, callback: CHsPtTouJiaoDataCallback): Int {
        QLog.dd(TAG, "沪深板块看点tab投教请求:requestHsPtTouJiaoData")

        val handleID = allocHandleID()
        val plateCode = stock.stockCodeStr.substring(2)//board's code has no market info
        val baseUrl =
            "${DomainManager.INSTANCE.biShengServer}/fcgi-bin/xg_board_toujiao.fcgi?%s&sign=%s"

        // The sorted common string is both signed and placed in the URL, and sign= is appended
        // after it, so sign is never part of what is hashed.
        val commonPart = appendCommonParameter("board_code=$plateCode&source=zxg&user_type=4", true)
        val appendedParams = "$commonPart&key=$SIGN_KEY"
        val sign = TPMD5.md5String(appendedParams).lowercase()
        // Fills the two %s slots in baseUrl: first the parameter string, then the signature.
        val realUrl = String.format(Locale.getDefault(), baseUrl, commonPart, sign)

        val request = TPAsyncRequest.AsyncRequestStruct()
        request.url = realUrl
        request.reqHashCode = kHashCodeHSPtTouJiaoDataCaller
        request.reqTag = handleID
        val asyncRequest = HsPlateTouJiaoRequest(this)
        asyncRequest.startHttpThread("hs_pt_toujiao_request")
        asyncRequest.doRequest(request)

        val requestUnit = RequestUnit()
        requestUnit.mCallback = callback
        requestUnit.mRequest = asyncRequest

        mRequestMap[handleID] = requestUnit

        return handleID
    }

    /**
     * 看点-最新热点历史数据
     */
    @JvmStatic
    fun requestHsPtHotSpotData(stock: BaseStockData, callback: CHsPtTouJiaoDataCallback): Int {
        QLog.dd(TAG, "沪深板块看点tab最新热点请求:requestHsPtHotSpotData")

        val handleID = allocHandleID()
        val plateCode = stock.stockCodeStr.substring(2)//board's code has no market info
        val baseUrl =
            "${DomainManager.INSTANCE.biShengServer}/fcgi-bin/xg_plate_news_hotspot.fcgi?%s&sign=%s"

        // Same sign-and-format steps as the toujiao request, but keyed by exchange and plate_code
        // instead of board_code.
        val commonPart = appendCommonParameter("exchange=12&plate_code=$plateCode&source=zxg&user_type=4", true)
        val appendedParams = "$commonPart&key=$SIGN_KEY"
        val sign = TPMD5.md5String(appendedParams).lowercase()
        val realUrl = String.format(Locale.getDefault(), baseUrl, commonPart, sign)

        val request = TPAsyncRequest.AsyncRequestStruct()
        request.url = realUrl
        request.reqHashCode = kHashCodeHSPtHotSpotDataCaller
        request.reqTag = handleID
        val asyncRequest = HsPlateHistoryHotSpotRequest(this)
        asyncRequest.startHttpThread("hs_pt_history_hot_spot_request")
        asyncRequest.doRequest(request)

        val requestUnit = RequestUnit()
        requestUnit.mCallback = callback
        requestUnit.mRequest = asyncRequest

        mRequestMap[handleID] = requestUnit

        return handleID
    }

    /**
     * 看点-热门股票、热门基金、板块热度
     */
    @JvmStatic
    fun requestHsPtHotStockData(stock: BaseStockData, callback: CHsPtTouJiaoDataCallback): Int {
        QLog.dd(TAG, "沪深板块看点tab热门股票、热门基金、板块热度请求:requestHsPtHotStockData")

        val handleID = allocHandleID()
        // Unlike the toujiao and hot spot requests, the full stockCodeStr is sent, without
        // removing the first two characters.
        val conceptCode = stock.stockCodeStr
        val baseUrl =
            "${DomainManager.INSTANCE.biShengServer}/fcgi-bin/xg_get_concept_detail.fcgi?%s&sign=%s"

        val commonPart = appendCommonParameter("concept_code=$conceptCode&source=zxg&type=1&user_type=4", true)
        val appendedParams = "$commonPart&key=$SIGN_KEY"
        val sign = TPMD5.md5String(appendedParams).lowercase()
        val realUrl = String.format(Locale.getDefault(), baseUrl, commonPart, sign)

        val request = TPAsyncRequest.AsyncRequestStruct()
        request.url = realUrl
        request.reqHashCode = kHashCodeHSPtHotStockDataCaller
        request.reqTag = handleID
        val asyncRequest = HsPlateHotStockDataRequest(this)
        asyncRequest.startHttpThread("hs_pt_hot_stock_fund_request")
        asyncRequest.doRequest(request)

        val requestUnit = RequestUnit()
        requestUnit.mCallback = callback
        requestUnit.mRequest = asyncRequest

        mRequestMap[handleID] = requestUnit

        return handleID
    }

    /**
     * 看点-板块估值&趋势
     */
    @JvmStatic
    fun requestHsPtPePbData(stock: BaseStockData, type: String, callback: CHsPtPePbDataCallback): Int {
        QLog.dd(TAG, "沪深板块看点tab板块估值&趋势请求:requestHsPtPePbData")

        val handleID = allocHandleID()
        val conceptCode = stock.stockCodeStr
        val baseUrl =
            "${DomainManager.INSTANCE.biShengServer}/fcgi-bin/xg_board_pb_pe.fcgi?%s&sign=%s"

        // years=5 is fixed; type is the only query field the caller can vary.
        val commonPart = appendCommonParameter("board_code=$conceptCode&source=zxg&type=$type&user_type=4&years=5", true)
        val appendedParams = "$commonPart&key=$SIGN_KEY"
        val sign = TPMD5.md5String(appendedParams).lowercase()
        val realUrl = String.format(Locale.getDefault(), baseUrl, commonPart, sign)

        val request = TPAsyncRequest.AsyncRequestStruct()
        request.url = realUrl
        request.reqHashCode = kHashCodeHSPtPePbDataCaller
        request.reqTag = handleID
        // The only request that sets reqTag1; onRequestComplete casts it back to String for
        // onPePbRequestComplete.
        request.reqTag1 = type
        val asyncRequest = HsPlatePePbRequest(this)
        asyncRequest.startHttpThread("hs_pt_pe_pb_request")
        asyncRequest.doRequest(request)

        val requestUnit = RequestUnit()
        requestUnit.mCallback = callback
        requestUnit.mRequest = asyncRequest

        mRequestMap[handleID] = requestUnit

        return handleID
    }

    /**
     * Stops the worker and forgets the handle, so any result that arrives later finds no map entry
     * and is dropped before a callback runs.
     */
    @JvmStatic
    fun cancelRequest(handle: Int) {
        // Handles start at 0, so a negative value such as the -1 from
        // requestHSPtAllIndicatorStockData has no entry.
        if (handle < 0) return
        val item = mRequestMap[handle]
        if (item != null) {
            item.mRequest?.cancelRequest()
            item.mRequest?.stop_working_thread()
            // Clearing the callback as well as removing the entry means a result already holding
            // this unit reaches no listener.
            item.mCallback = null
            mRequestMap.remove(handle)
        }
    }

    override fun onRequestComplete(result: TPAsyncRequest.AsyncRequestStruct?) {
        if (result == null) return

        // reqTag holds the handle set by the request methods; it must be an Int or this cast
        // throws.
        val itemKey = result.reqTag as Int

        // A cached result (oriCache) leaves the entry in place so the later network result for the
        // same handle can still be delivered; only a non-cached result removes it.
        val item: RequestUnit?
        if (result.oriCache) {
            item = mRequestMap[itemKey]
        } else {
            item = mRequestMap[itemKey]
            mRequestMap.remove(itemKey)
        }

        // A missing entry means the handle was cancelled or already finished; a null callback
        // means it was cleared by cancel or by an earlier failure.
        if (item == null) return
        if (item.mCallback == null) return

        if (result.reqHashCode == kHashCodeHSPtIndicatorDataCaller) {
            if (item.mCallback is CHsPtAllIndicatorDataCallback) {
                val info = result.reqResultObj as HsPtStockListInfo
                val originalResponseStr = result.responseDataStr
                val tag = "\"total\":"
                // Reads the total from the raw text instead of the parsed object. For
                // {"total":25,"data":[...]} start is just after "total": and end is the next
                // comma, so totalStr is "25" and toInt gives 25.
                val start = originalResponseStr.indexOf(tag) + tag.length
                val end = originalResponseStr.indexOf(",", start)
                val totalStr = originalResponseStr.substring(start, end)
                (item.mCallback as CHsPtAllIndicatorDataCallback).onAllIndicatorRequestComplete(
                    info,
                    totalStr.toInt()
                )
            }
        } else if (result.reqHashCode == kHashCodeHSPtTouJiaoDataCaller) {
            (item.mCallback as? CHsPtTouJiaoDataCallback)?.onTouJiaoRequestComplete(result.reqResultObj as? HsPlateTouJiaoData)
        } else if (result.reqHashCode == kHashCodeHSPtHotSpotDataCaller) {
            (item.mCallback as? CHsPtHotSpotDataCallback)?.onHotSpotRequestComplete(result.reqResultObj as? HsPlateHotSpotData)
        } else if (result.reqHashCode == kHashCodeHSPtHotStockDataCaller) {
            (item.mCallback as? CHsPtHotStockDataCallback)?.onHotStockRequestComplete(result.reqResultObj as? HsPlateHotStockData)
        } else if (result.reqHashCode == kHashCodeHSPtPePbDataCaller) {
            (item.mCallback as? CHsPtPePbDataCallback)?.onPePbRequestComplete(result.reqResultObj as? HsPlatePePbData, result.reqTag1 as String)
        }

        // After a cached delivery the worker and callback are kept, because the network result is
        // still expected on the same unit.
        if (result.oriCache.not()) {
            item.mRequest?.stop_working_thread()
            item.mRequest = null
            item.mCallback = null
        }
    }

    override fun onReqeustFailed(result: TPAsyncRequest.AsyncRequestStruct?) {
        if (result == null) return

        // Same lookup rules as onRequestComplete: a cached failure keeps the map entry, a
        // non-cached one removes it.
        val itemKey = result.reqTag as Int

        val item: RequestUnit?
        if (result.oriCache) {
            item = mRequestMap[itemKey]
        } else {
            item = mRequestMap[itemKey]
            mRequestMap.remove(itemKey)
        }

        if (item == null) return
        if (item.mCallback == null) return

        QLog.d(TAG, "onReqeustFailed -- ${result.reqHashCode}")

        if (result.reqHashCode == kHashCodeHSPtIndicatorDataCaller) {
            (item.mCallback as? CHsPtAllIndicatorDataCallback)?.onAllIndicatorRequestFailed(
                result.connectionCode, result.requestCode,
                result.userDefErrorCode, result.userDefErrorMsg
            )
        } else if (result.reqHashCode == kHashCodeHSPtTouJiaoDataCaller) {
            (item.mCallback as? CHsPtTouJiaoDataCallback)?.onTouJiaoRequestFailed(
                result.connectionCode, result.requestCode,
                result.userDefErrorCode, result.userDefErrorMsg
            )
        } else if (result.reqHashCode == kHashCodeHSPtHotSpotDataCaller) {
            (item.mCallback as? CHsPtHotSpotDataCallback)?.onHotSpotRequestFailed(
                result.connectionCode, result.requestCode,
                result.userDefErrorCode, result.userDefErrorMsg
            )
        } else if (result.reqHashCode == kHashCodeHSPtHotStockDataCaller) {
            (item.mCallback as? CHsPtHotStockDataCallback)?.onHotStockRequestFailed(
                result.connectionCode, result.requestCode,
                result.userDefErrorCode, result.userDefErrorMsg
            )
        } else if (result.reqHashCode == kHashCodeHSPtPePbDataCaller) {
            (item.mCallback as? CHsPtPePbDataCallback)?.onPePbRequestFailed(
                result.connectionCode, result.requestCode,
                result.userDefErrorCode, result.userDefErrorMsg
            )
        }

        // Unlike onRequestComplete, cleanup happens even for a cached failure. The entry then has
        // no callback, so a later result for that handle stops at the null-callback check.
        item.mRequest?.stop_working_thread()
        item.mRequest = null
        item.mCallback = null
    }

    /**
     * Log tag for every QLog call in this object.
     */
    const val TAG = "PlateCallCenter"
}
