/*
 * Acts as the shared callback for REITs info requests and routes each result back to the caller
 * that asked for it. requestData builds a request with a fixed hash code, attaches a RequestUnit
 * as the request tag, starts a ReitsInfoRequest and stores the unit in mMap under a new handle.
 * The completion and failure callbacks use that hash code and tag to find the unit, stop its
 * worker thread and notify its REITsDataCallback once. cancelReqeust uses the handle to cancel and
 * forget a pending request.
 */
package com.tencent.portfolio.market.request

import android.util.SparseArray
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.market.data.ReitsInfoBean
import kotlin.jvm.JvmStatic

/**
 * REITs 回调统一接收
 */
object REITsCallCenter: TPAsyncRequest.TPAsyncRequestCallback {

    interface REITsDataCallback{
        fun onReitsInfoLoaded(bean:ReitsInfoBean?)
        fun onRequestFailed(connectionCode:Int, requestCode:Int)
    }

    /**
     * Handles come from this counter, which is incremented before use, so the first handle is 1.
     */
    var mReqHandle = 0
    private const val REITS_DATA_REQ_HASH_CODE = 1000

    /**
     * Pairs a request with the callback that asked for it; the unit travels as reqTag so the
     * shared callbacks can find both.
     */
    class RequestUnit{
        var mRequest:TPAsyncRequest? = null
        var mDelegate:Any? = null
    }
    var mMap = SparseArray<RequestUnit>()
    @JvmStatic
    fun requestData(callback: REITsDataCallback?):Int{
        // A null callback starts no request and returns -1, which never clashes with real handles
        // since they start at 1.
        if (callback == null)
            return -1
        var request: TPAsyncRequest? = null
        val parameters = TPAsyncRequest.AsyncRequestStruct()
        parameters.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/market/reits/info")
        // The fixed hash code lets onRequestComplete and onReqeustFailed ignore results that did
        // not come from this object.
        parameters.reqHashCode = REITS_DATA_REQ_HASH_CODE
        val reqUnit = RequestUnit()
        parameters.reqTag = reqUnit
        request = ReitsInfoRequest(this)
        request.startHttpThread("HSZQListThread")
        request.doRequest(parameters)
        reqUnit.mRequest = request
        reqUnit.mDelegate = callback
        mReqHandle++
        mMap.put(mReqHandle, reqUnit)
        return mReqHandle
    }

    /**
     * 取消请求
     * @param handle:Int
     */
    @JvmStatic
    fun cancelReqeust(handle:Int){
        // An unknown or already removed handle is a no-op.
        val reqUnit = this.mMap.get(handle)
        if (reqUnit != null) {
            reqUnit.mRequest?.cancelRequest()
            mMap.remove(handle)
        }
    }

    override fun onRequestComplete(result: TPAsyncRequest.AsyncRequestStruct) {
        if (result.reqHashCode == REITS_DATA_REQ_HASH_CODE && result.reqTag != null){
            val reqUnit = result.reqTag as RequestUnit
            val request = reqUnit.mRequest as TPAsyncRequest?
            request?.stop_working_thread()

            // The safe cast turns any result that is not a ReitsInfoBean, including a null parse
            // result, into null, and the callback still receives it.
            var bean = result.reqResultObj as? ReitsInfoBean
            if (reqUnit.mDelegate != null){
                val delegate = reqUnit.mDelegate as REITsDataCallback
                delegate.onReitsInfoLoaded(bean)
                // Clearing the delegate means each unit notifies its caller at most once, even if
                // another callback for it arrives later.
                reqUnit.mDelegate = null
            }
        }
    }

    override fun onReqeustFailed(result: TPAsyncRequest.AsyncRequestStruct) {
        if (result.reqHashCode == REITS_DATA_REQ_HASH_CODE && result.reqTag != null){
            val reqUnit = result.reqTag as RequestUnit
            val request = reqUnit.mRequest as TPAsyncRequest?
            request?.stop_working_thread()

            if (reqUnit.mDelegate != null){
                val delegate = reqUnit.mDelegate as REITsDataCallback
                // The connection and request codes are passed through unchanged so the caller can
                // tell network failures from request errors.
                delegate.onRequestFailed(result.connectionCode, result.requestCode)
                reqUnit.mDelegate = null
            }
        }
    }
}
