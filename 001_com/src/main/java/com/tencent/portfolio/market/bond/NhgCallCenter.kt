/*
 * Sends the reverse-repo list request and returns its outcome to the caller's callback.
 * requestListData tags the request with a fixed hash code and a RequestUnit, starts it on its own
 * thread and files the unit in mMap under a new handle. The two callbacks skip other hash codes,
 * stop the worker thread, call the stored delegate and clear it so it fires at most once.
 */
package com.tencent.portfolio.market.bond

import android.util.SparseArray
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import kotlin.jvm.JvmStatic

object NhgCallCenter : TPAsyncRequestCallback {
    /**
     * Last handle issued; the first call returns 1, the next 2.
     */
    var mReqHandle = 0
    var mMap = SparseArray<RequestUnit>()

    /**
     * Lets the shared callbacks ignore structs that carry any other hash code.
     */
    private const val NHG_LIST_REQ_HASH_CODE = 1000

    interface NhgListCallback {
        fun onListLoaded(data: NhgListData)
        fun onRequestFailed(connectionCode: Int, requestCode: Int, bsd: BaseStockData?)
    }

    @JvmStatic
    fun requestListData(delegate: NhgListCallback?): Int {
        // A null delegate sends nothing and yields -1.
        delegate?.apply {
            val requestStruct = AsyncRequestStruct()
            val url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/ReverseRepo/get"
            val requestUnit = RequestUnit()

            requestStruct.url = PMIGReport.combineUrl(url)
            requestStruct.reqHashCode = NHG_LIST_REQ_HASH_CODE
            requestStruct.reqTag = requestUnit

            val request = NhgListRequest(this@NhgCallCenter)
            request.startHttpThread("HSZQListThread")
            request.doRequest(requestStruct)
            requestUnit.mRequest = request
            requestUnit.mDelegate = this
            mReqHandle += 1
            val handle = mReqHandle
            mMap.put(handle, requestUnit)
            // Returns from requestListData itself, since apply is inline.
            return handle
        }

        return -1
    }

    @JvmStatic
    fun cancelReqeust(handler: Int) {
        // Unknown or already cancelled handles do nothing.
        mMap.get(handler)?.let {
            it.mRequest?.cancelRequest()
            mMap.remove(handler)
        }
    }

    override fun onRequestComplete(requestStruct: AsyncRequestStruct) {
        if (requestStruct.reqHashCode != NHG_LIST_REQ_HASH_CODE) {
            return
        }
        requestStruct.reqTag?.let {
            val requestUnit = it as RequestUnit
            requestUnit.mRequest?.stop_working_thread()
            // With no result object the delegate is not called and stays set.
            requestStruct.reqResultObj?.let { result ->
                val hszqData = result as NhgListData
                requestUnit.mDelegate?.let { delegate ->
                    (delegate as NhgListCallback).onListLoaded(hszqData)
                    // Clearing it stops a second callback on the same unit from reaching the
                    // caller.
                    requestUnit.mDelegate = null
                }
            }
        }
    }

    override fun onReqeustFailed(requestStruct: AsyncRequestStruct) {
        if (requestStruct.reqHashCode != NHG_LIST_REQ_HASH_CODE) {
            return
        }
        requestStruct.reqTag?.let {
            val requestUnit = it as RequestUnit
            requestUnit.mRequest?.stop_working_thread()

            requestUnit.mDelegate?.let { delegate ->
                (delegate as NhgListCallback).onRequestFailed(requestStruct.connectionCode, requestStruct.requestCode, requestUnit.mBsd)
                requestUnit.mDelegate = null
            }
        }
    }

    /**
     * Holds one request, its caller (kept as Any and cast back to NhgListCallback) and optional
     * stock data.
     */
    class RequestUnit {
        var mRequest: TPAsyncRequest? = null
        var mDelegate: Any? = null
        var mBsd: BaseStockData? = null
    }
}
