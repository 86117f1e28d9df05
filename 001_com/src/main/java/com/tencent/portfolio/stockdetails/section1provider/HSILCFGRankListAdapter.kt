/*
 * Loads an index's constituent-stock ranking over HTTP and feeds it to a Kuikly tab page.
 * setStockData records the stock code. requestData then builds one request for the first 20
 * constituents, sorted by priceRatio in the down direction. On success the parsed data and the raw
 * response text are both kept, and getPageEventParams re-reads the raw text to send its data
 * object under the NATIVE_DATA_INIT_UPDATE event. Each new request first cancels the running one,
 * and each outcome releases it, so at most one request is live. Resume and pause are sent to the
 * page as SHOWING_ON_THE_SCREEN events.
 */
package com.tencent.portfolio.stockdetails.section1provider

import android.content.Context
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager
import com.tencent.portfolio.market.data.MarketAllIndicatorData
import com.tencent.portfolio.market.data.MarketAllIndicatorRequest
import com.tencent.portfolio.stockdetails.IRequestNotify
import com.tencent.portfolio.stockdetails.base.BaseKuiklyTabAdapter
import org.json.JSONObject

/**
 * 港股指数详情的成分股排行adapter
 */
class HSILCFGRankListAdapter(
    context: Context,
    adapter: IRequestNotify,
    tabIndex: Int,
    indexType: Int
) : BaseKuiklyTabAdapter(context, adapter, tabIndex), TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * Non-null only from requestData until completion, failure or release.
     */
    private var mHkRankRequest: MarketAllIndicatorRequest? = null

    private var mResultData: MarketAllIndicatorData? = null

    /**
     * Stays empty until setStockData runs, so a request made earlier carries an empty code.
     */
    private var mCode: String = ""

    private var mResultOriginStr: String = ""

    companion object {

        private const val CONSTITUENT_HASHCODE = 0X1000003

        /**
         * The placeholders take, in order, the code, the sort type, the direction and the offset;
         * count is appended after formatting.
         */
        private const val INDEX_CONSTITUENT_RANKLIST =
            "/cgi/cgi-bin/rank/constituent_stock/getList?code=%s&sort_type=%s&direct=%s&offset=%s"

        private val TAG = HSILCFGRankListAdapter::class.java.simpleName

        // 可見性，進入 & 退出
        private const val SHOWING_ON_THE_SCREEN_EVENT = "SHOWING_ON_THE_SCREEN"

        // 跟naitve交换数据
        private const val NATIVE_DATA_INIT_UPDATE = "NATIVE_DATA_INIT_UPDATE"
    }

    override fun onResumed() {
        // The page receives {"showing": true} on resume and {"showing": false} on pause.
        sendEvent(SHOWING_ON_THE_SCREEN_EVENT, hashMapOf<String, Any>("showing" to true))
    }

    override fun onPaused() {
        sendEvent(SHOWING_ON_THE_SCREEN_EVENT, hashMapOf<String, Any>("showing" to false))
    }

    override fun setStockData(bsd: BaseStockData) {
        super.setStockData(bsd)
        mCode = bsd.stockCodeStr
    }

    override fun getPageParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["stockCode"] = stockData.getStockCodeStr() as Any
        params["stockName"] = stockData.mStockName as Any
        // Read when the params are built, so it reflects the HK pay state at that moment as "1" or
        // "0".
        params["hkLv2"] = if (HKPayManager.getInstance().isHkValid()) "1" else "0"
        return params
    }
    override fun getPageEventParams(): HashMap<String, String>? {
        // 数据不齐備不處理
        if (mResultData == null || mResultData?.getDataList() == null) {
            return null
        }
        val params:HashMap<String, String>? = HashMap<String, String>()
        try {
            val jsonObject = JSONObject(mResultOriginStr)
            if (jsonObject.has("data")) {
                val dataObj = jsonObject.getJSONObject("data")
                if (dataObj.has("rank_list")) {
                    // The whole data object is serialized, including rank_list and any sibling
                    // fields, not just the array.
                    val rankArray = dataObj.toString()
                    params?.put("data", rankArray)
                }
            }
        } catch (execption: Exception) {
            execption.printStackTrace()
        }
        return params
    }

    override fun isDataReady(): Boolean {
        return mResultData?.getDataList() != null
    }

    fun requestStockData() {
        requestData()
    }

    fun requestData() {
        // Cancels and stops any request still running before a new one starts.
        release()

        try {
            val rsq = TPAsyncRequest.AsyncRequestStruct()
            // For example, with a given code the path becomes
            // "...getList?code=<code>&sort_type=priceRatio&direct=down&offset=0&count=20" on the
            // proxy server. It is then passed through combineUrl.
            rsq.url =
                PMIGReport.combineUrl(
                    String.format(
                        DomainManager.INSTANCE.getProxyServer() + INDEX_CONSTITUENT_RANKLIST, mCode,
                        "priceRatio",
                        "down",
                        0
                    ) + "&count=20"
                )
            rsq.reqTag = true
            rsq.reqHashCode = CONSTITUENT_HASHCODE

            mHkRankRequest = MarketAllIndicatorRequest(this)
            // The worker thread is started before the request is sent; release later stops it.
            mHkRankRequest?.startHttpThread("doRequestIndexConstituentStockList")
            mHkRankRequest?.doRequest(rsq)
            resetLoadState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun release() {
        // Safe to call repeatedly: once the request is cleared, later calls do nothing.
        if (mHkRankRequest != null) {
            mHkRankRequest?.cancelRequest()
            mHkRankRequest?.stop_working_thread()
            mHkRankRequest = null
        }
    }

    override fun getItem(position: Int): Any? {
        // Position is ignored; every row gets the whole result object.
        return mResultData
    }

    override fun getPageEventName(): String {
        return NATIVE_DATA_INIT_UPDATE;
    }

    override fun getPageKey(): String {
        return "QSStockDetailAZSStockListTabPage"
    }

    fun cancelrequestStockZFBData() {
        release()
    }

    override fun onRequestComplete(reqResult: TPAsyncRequest.AsyncRequestStruct) {
        // Results of any other type are dropped without a failure report, but the request is still
        // released.
        if (reqResult.reqResultObj is MarketAllIndicatorData) {
            mResultData = reqResult.reqResultObj as MarketAllIndicatorData
            // The raw response is kept because getPageEventParams re-parses it.
            mResultOriginStr = reqResult.responseDataStr?: ""
            // Both fields are set before the success notice, so getPageEventParams sees the data
            // and its raw text together.
            onRequestSucceeded()
        }
        release()
    }

    override fun onReqeustFailed(reqResult: TPAsyncRequest.AsyncRequestStruct) {
        // Released before the failure is reported, so a retry started from the failure path does
        // not meet the old request.
        release()
        onRequestFailed(reqResult.connectionCode, reqResult.requestCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so isDataReady returns false after destroy.
        mResultData = null
        mResultOriginStr = ""
    }
}
