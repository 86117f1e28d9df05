/*
 * Fetches cross-border ETF rank lists for two boards and returns each result to the caller's
 * callback. A request call builds a board-specific URL and tags the request struct with a
 * RequestUnit. It then starts a CrossBorderETFRequest on its own HTTP thread, with this object as
 * the callback, and records the unit under a new handle. onRequestComplete or onReqeustFailed
 * finds the unit through reqTag, stops its thread and notifies the delegate. The handle serves
 * only cancelCrossBorderETFData.
 */
package com.tencent.portfolio.market

import android.util.SparseArray
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.market.data.CNewStockData
import kotlin.jvm.JvmStatic

object CrossBorderETFCallCenter : TPAsyncRequest.TPAsyncRequestCallback {

    private const val HK_CROSS_BORDER_ETF_REQ_HASH_CODE = 587473667
    private const val HK_CROSS_BORDER_ETF_BOARD_TYPE = "etf_market_hk_group_by_index"
    private const val US_CROSS_BORDER_ETF_REQ_HASH_CODE = 587473668
    private const val US_CROSS_BORDER_ETF_BOARD_TYPE = "etf_market_us_group_by_index"
    private const val CROSS_BORDER_ETF_AUTO_HASH_CODE = 587473664
    private const val CROSS_BORDER_ETF_MANUAL_HASH_CODE = 587473665

    /**
     * Maps each handle returned by the request methods to its unit. Only cancelCrossBorderETFData
     * removes entries.
     */
    var mRequestMap: SparseArray<RequestUnit> = SparseArray<RequestUnit>()
    /**
     * Incremented before each put, so the first request gets handle 1 and the next gets 2, shared
     * across both boards.
     */
    var mReqHandle = 0

    /**
     * Pairs a running request with the callback to notify. It travels as reqTag, so the callbacks
     * reach it without the map.
     */
    class RequestUnit {
        var mRequest: TPAsyncRequest? = null
        var mDelegate: Any? = null
    }

    interface CrossBorderETFCallback {
        fun onCrossBorderETFCompleted(result: ArrayList<CNewStockData.CBETFStockData>?)
        fun onCrossBorderETFFailed(connErr: Int, reqErr: Int)
    }
    /**
     * 港股
     */
    @JvmStatic
    fun requestHKCrossBorderETFData(delegate: CrossBorderETFCallback?, isAuto: Boolean): Int {
        // Only board_type differs between the two boards; the sort, direction, count and
        // label_scene parameters are fixed.
        val tagUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/fund/getList?" +
                "fund_type=inner&" +
                "board_type=%s&sort_type=priceRatio&direct=down&count=3&label_scene=etf"
        val url = String.format(tagUrl, HK_CROSS_BORDER_ETF_BOARD_TYPE)
        val unit = RequestUnit()

        val req = TPAsyncRequest.AsyncRequestStruct()
        req.url = PMIGReport.combineUrl(url)
        if (isAuto) {
            req.reqHashCode = HK_CROSS_BORDER_ETF_REQ_HASH_CODE
        } else {
            req.reqHashCode = HK_CROSS_BORDER_ETF_REQ_HASH_CODE
        }
        req.reqTag = unit

        // Completion and failure of this request come back to onRequestComplete and
        // onReqeustFailed below.
        val request = CrossBorderETFRequest(CrossBorderETFCallCenter)
        request.startHttpThread("HKCrossBorderETFThread")
        request.doRequest(req)

        unit.mRequest = request
        unit.mDelegate = delegate

        mReqHandle++
        mRequestMap.put(mReqHandle, unit)
        return mReqHandle
    }
    /**
     * 美股
     */
    @JvmStatic
    fun requestUSCrossBorderETFData(delegate: CrossBorderETFCallback?, isAuto: Boolean): Int {
        val tagUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/fund/getList?" +
                "fund_type=inner&" +
                "board_type=%s&sort_type=priceRatio&direct=down&count=3&label_scene=etf"
        val url = String.format(tagUrl, US_CROSS_BORDER_ETF_BOARD_TYPE)
        val unit = RequestUnit()

        val req = TPAsyncRequest.AsyncRequestStruct()
        req.url = PMIGReport.combineUrl(url)
        // Auto requests use the base code and manual ones use base plus one; both values are
        // matched in the callbacks.
        if (isAuto) {
            req.reqHashCode = US_CROSS_BORDER_ETF_REQ_HASH_CODE
        } else {
            req.reqHashCode = US_CROSS_BORDER_ETF_REQ_HASH_CODE + 1
        }
        req.reqTag = unit

        val request = CrossBorderETFRequest(this)
        request.startHttpThread("USCrossBorderETFThread")
        request.doRequest(req)

        unit.mRequest = request
        unit.mDelegate = delegate

        mReqHandle++
        mRequestMap.put(mReqHandle, unit)
        return mReqHandle
    }

    @JvmStatic
    fun cancelCrossBorderETFData(reqId: Int) {
        // An unknown or already cancelled handle finds nothing, so the call does nothing.
        val unit = mRequestMap[reqId]
        unit?.let {
            unit.mRequest?.cancelRequest()
            mRequestMap.remove(reqId)
        }
    }

    override fun onRequestComplete(data: TPAsyncRequest.AsyncRequestStruct) {
        // Codes other than those set by the request methods are ignored.
        when(data.reqHashCode) {
            HK_CROSS_BORDER_ETF_REQ_HASH_CODE,
            HK_CROSS_BORDER_ETF_REQ_HASH_CODE,
            US_CROSS_BORDER_ETF_REQ_HASH_CODE,
            US_CROSS_BORDER_ETF_REQ_HASH_CODE + 1 -> {
                if (data.reqTag == null) {
                    return
                }
                val unit = data.reqTag as RequestUnit
                // Each request runs on its own thread, which is stopped once the result arrives.
                unit.mRequest?.stop_working_thread()
                // The list is null when the parser returned null, as for a nonzero server code.
                // mDelegate is cleared afterwards, so a delegate is notified at most once.
                unit.mDelegate?.let { itDelegate ->
                    @Suppress("UNCHECKED_CAST")
                    val result = data.reqResultObj as? ArrayList<CNewStockData.CBETFStockData>
                    (itDelegate as CrossBorderETFCallback).onCrossBorderETFCompleted(result)
                    unit.mDelegate = null
                }
            }
        }
    }

    override fun onReqeustFailed(data: TPAsyncRequest.AsyncRequestStruct) {
        when(data.reqHashCode) {
            HK_CROSS_BORDER_ETF_REQ_HASH_CODE,
            US_CROSS_BORDER_ETF_REQ_HASH_CODE,
            US_CROSS_BORDER_ETF_REQ_HASH_CODE + 1 -> {
                if (data.reqTag == null) {
                    return
                }
                val unit = data.reqTag as RequestUnit
                unit.mRequest?.stop_working_thread()
                unit.mDelegate?.let { itDelegate ->
                    (itDelegate as CrossBorderETFCallback).onCrossBorderETFFailed(data.connectionCode, data.requestCode)
                    unit.mDelegate = null
                }
            }
        }
    }
}
