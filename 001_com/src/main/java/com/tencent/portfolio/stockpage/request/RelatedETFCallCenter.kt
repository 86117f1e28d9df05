/*
 * Fetches the related ETF for a stock detail page and hands the parsed RelativeETF back through
 * RelatedETFCallback. The stock's market flags pick one of two paths. Index, commodity and similar
 * codes use RelatedETFRequest, with this object as its TPAsyncRequestCallback. A-share stocks use
 * a signed CmnRequestUnit whose JSON reply is parsed inline here. Both paths take handles from the
 * shared reqHandle counter and keep units in separate SparseArrays, so cancelling needs the same
 * stockData to pick the right map.
 */
package com.tencent.portfolio.stockpage.request

import android.text.TextUtils
import android.util.SparseArray
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.stockpage.data.RelativeETF
import com.tencent.portfolio.stockpage.request.common.CmnRequestHttpMethodEnum
import com.tencent.portfolio.stockpage.request.common.CmnRequestUnit
import com.tencent.portfolio.stockpage.request.common.IRequestCallback
import com.tencent.portfolio.stockpage.request.common.TPReqBaseStructWithSign
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 股票详情页相关ETF请求 管理类
 */
object RelatedETFCallCenter : TPAsyncRequest.TPAsyncRequestCallback {

    /** 请求句柄 */
    var reqHandle = 0

    /** 存放旧的请求的请求单元，指股票，指数，商品，港股详情页 */
    var mRequestMap = SparseArray<RequestUnit>()

    /** 新的存放请求的请求单元，目前只指个股详情 */
    var mRequestMapForSign = SparseArray<CmnRequestUnit<*>>()

    /** 存放旧的请求的请求码 */
    private const val MOST_RELEVANT_REQ_HASH_CODE = 2294281

    /**
     * 股票详情页请求入口
     *
     * @param stockData 股票数据类型
     * @param callback 请求回调接口
     * @return 请求句柄
     */
    @JvmStatic
    fun requestRelatedETFData(stockData: BaseStockData?, callback: RelatedETFCallback?): Int {
        // Returns -1 when the stock is null or the code string from mStockCode.toString(12) is
        // empty; -1 also comes back when neither market rule matches, meaning no request was sent.
        if (stockData == null || TextUtils.isEmpty(stockData.mStockCode.toString(12))) {
            return -1
        }
        val code = stockData.mStockCode.toString(12)

        //判断是否走旧的请求
        return if (requestForZSPT(stockData)) {
            //旧的请求url模板
            val url = String.format(
                    DomainManager.INSTANCE.getProxyServer() + "/ifzqgtimg/appstock/app/board/getRecommendedETF?code=%s", code)

            // The unit rides along as reqTag, so onRequestComplete and onReqeustFailed can recover
            // the request and callback from the struct alone.
            val requestUnit = RequestUnit()

            val requestStruct = AsyncRequestStruct()
            requestStruct.url = PMIGReport.combineUrl(url)
            // The fixed hash code lets the shared callbacks ignore structs that belong to other
            // requests.
            requestStruct.reqHashCode = MOST_RELEVANT_REQ_HASH_CODE
            requestStruct.reqTag = requestUnit

            // The worker thread started here is stopped in onRequestComplete or onReqeustFailed.
            val request = RelatedETFRequest(this)
            request.startHttpThread("MostRelevantThread")
            request.doRequest(requestStruct)

            requestUnit.mRequest = request
            requestUnit.mDelegate = callback
            // Post-increment: the first call returns 0 and leaves the counter at 1, so handles
            // never repeat across either map.
            val handle = reqHandle++
            mRequestMap.put(handle, requestUnit)
            handle
        } else if (requestForGP(stockData)) {//新的请求
            //使用新的请求方式
            //successCallbackForNewRequest 将请求结果转交业务回调
            val successCallbackForNewRequest = object : IRequestCallback<RelativeETF?> {
                // Adapts the generic request callback to RelatedETFCallback, dropping extraInfo
                // and the struct.
                override fun onReqComplete(netModel: RelativeETF?, asyncRspData: AsyncRequestStruct?) {
                    callback?.onComplete(netModel)
                }

                override fun onReqFailed(connectionErrorCode: Int, requestErrorCode: Int, extraInfo: String?, asyncRspData: AsyncRequestStruct?) {
                    callback?.onFailed(connectionErrorCode, requestErrorCode)
                }
            }

            //请求管理单元
            val requestUnit = CmnRequestUnit.createRequestUnit(successCallbackForNewRequest)
            //请求url地址模版
            val url = String.format(
                    DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/zxgstockcgi/quote_bar/related_securities?stockCode=%s", code)
            //带签名的请求结构
            val requestStruct = TPReqBaseStructWithSign(
                    url,
                    requestUnit,
                    CmnRequestHttpMethodEnum.GET)

            // If mRequest is null, this handle is still returned, but nothing is sent or stored
            // under it.
            val handle = reqHandle++

            requestUnit.mRequest?.let { request ->
                requestUnit.mReqHandle = handle
                //添加缓存, 供后续取消请求使用
                mRequestMapForSign.put(requestUnit.mReqHandle, requestUnit)
                //通过请求管理类发起底层request请求
                request.sendRequest(requestStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any?> {

                    // onPostRequest runs first, so the map entry is gone before the business
                    // callback fires.
                    override fun customRequestSuccess(resultString: String?, asyncReqStruct: AsyncRequestStruct) {
                        onPostRequest(asyncReqStruct)

                        //解析业务数据
                        val newitem = RelativeETF()
                        // Example:
                        // {"code":0,"data":{"securities":[{"type":"etf","attributes":[{...}]}]}}
                        // fills newitem. Any other code, missing data, an empty array or a first
                        // entry that isn't "etf" leaves newitem empty, yet it is still delivered
                        // as a success. Only the first security is examined.
                        resultString?.run {
                            try {
                                val jsonObject = JSONObject(resultString)
                                // getInt throws JSONException when "code" is absent; the catch
                                // below handles it.
                                val errCode = jsonObject.getInt("code")
                                if (errCode == 0) {
                                    val data = jsonObject.optJSONObject("data")
                                    data?.let { data_obj ->
                                        val securities = data_obj.optJSONArray("securities")
                                        if (securities != null && securities.length() > 0) {
                                            val type = securities.getJSONObject(0).optString("type")
                                            if ("etf" == type) {
                                                val attributes = securities.getJSONObject(0).optJSONArray("attributes")
                                                parseRelativeETFData(attributes, newitem)
                                            }
                                        }
                                    }
                                }
                            } catch (e: JSONException) {
                                // After reporting, control falls through, so the callback still
                                // gets the empty or partly filled item.
                                request.reportException(e)
                            }
                        }
                        //通过mDelegate回调业务层
                        requestUnit.mDelegate?.onReqComplete(newitem, asyncReqStruct)
                    }

                    override fun commonRequestSuccess(resultClass: Any?, asyncReqStruct: AsyncRequestStruct?) {
                    }

                    override fun commonRequestFail(connectionErrorCode: Int, requestErrorCode: Int, extraInfo: String?, asyncRspData: AsyncRequestStruct) {
                        // Failure also clears the map entry before forwarding the error codes.
                        onPostRequest(asyncRspData)
                        //通过mDelegate回调业务层
                        requestUnit.mDelegate?.onReqFailed(connectionErrorCode, requestErrorCode, extraInfo, asyncRspData)
                    }
                })
            }
            handle
        } else {
            -1
        }
    }

    /**
     *  相关ETF 数据解析
     *  通过json 填充
     */
    private fun parseRelativeETFData(dataArray: JSONArray?, etf: RelativeETF) {
        // Only the first attribute object is read; optString tolerates missing keys, but
        // getJSONObject(0) throws if that element isn't an object, which the caller's
        // JSONException catch handles.
        dataArray?.let {
            if (dataArray.length() > 0) {
                etf.etfCode = dataArray.getJSONObject(0).optString("code")
                etf.etfName = dataArray.getJSONObject(0).optString("name")
                etf.etfZdf = dataArray.getJSONObject(0).optString("price_ratio")
                etf.etfCfgzb = dataArray.getJSONObject(0).optString("posRatio")
            }
        }
    }

    /**
     * 请求结束后,确认不是缓存请求后，把请求从记录的请求map中移除
     */
    private fun onPostRequest(asyncReqStruct: AsyncRequestStruct?) {
        // Only acts when reqTag is a CmnRequestUnit. A null oriCache counts as non-cache, so the
        // entry is removed; only a struct marked as cached keeps it.
        val tag = asyncReqStruct?.reqTag
        (tag as? CmnRequestUnit<*>)?.let {
            //如果不是取缓存的请求，才从map中移除
            if (asyncReqStruct?.oriCache != true) {
                //请求完成
                mRequestMapForSign.remove(it.mReqHandle)
            }
        }
    }

    /**
     * 取消相关ETF请求
     * @param stockData         股票数据类型
     * @param pendingHandle     请求句柄
     */
    @JvmStatic
    fun cancelRelatedETFReqeust(stockData: BaseStockData?, pendingHandle: Int) {
        // With a null stock, or one matching neither rule, nothing is cancelled.
        if (requestForZSPT(stockData)) {
            val unit = mRequestMap[pendingHandle]
            if (unit != null) {
                if (unit.mRequest != null) {
                    unit.mRequest!!.cancelRequest()
                }
                // The entry is removed even when it held no request object.
                mRequestMap.remove(pendingHandle)
            } else {
                // When the handle isn't found, the entry keyed by the counter's current value is
                // cancelled instead.
                val tmpUnit = mRequestMap[reqHandle]
                if (tmpUnit != null && tmpUnit.mRequest != null) {
                    tmpUnit.mRequest!!.cancelRequest()
                }
                mRequestMap.remove(reqHandle)
            }
        } else if (requestForGP(stockData)) {
            // Same lookup as above, applied to the signed-request map.
            val unit = mRequestMapForSign[pendingHandle]
            if (unit != null) {
                if (unit.mRequest != null) {
                    unit.mRequest!!.cancelRequest()
                }
                mRequestMapForSign.remove(pendingHandle)
            } else {
                val tmpUnit = mRequestMapForSign[reqHandle]
                if (tmpUnit != null && tmpUnit.mRequest != null) {
                    tmpUnit.mRequest!!.cancelRequest()
                }
                mRequestMapForSign.remove(reqHandle)
            }
        }
    }

    /**
     * 相关ETF请求 请求成功回调
     */
    override fun onRequestComplete(asyncReqStruct: AsyncRequestStruct) {
        // Structs with any other hash code are ignored.
        if (asyncReqStruct.reqHashCode == MOST_RELEVANT_REQ_HASH_CODE) {
            if (asyncReqStruct.reqTag == null) {
                return
            }
            // The cast assumes the tag is a RequestUnit, as set in requestRelatedETFData.
            val unitMostRelevant = asyncReqStruct.reqTag as RequestUnit
            if (unitMostRelevant.mRequest != null) {
                // The thread is stopped before the delegate check, so it stops even when there is
                // no callback.
                unitMostRelevant.mRequest!!.stop_working_thread()
            }
            if (unitMostRelevant.mDelegate == null) {
                return
            }
            // The safe cast yields null for any other result type, and that null is still passed
            // to onComplete.
            val etf = asyncReqStruct.reqResultObj as? RelativeETF
            (unitMostRelevant.mDelegate as RelatedETFCallback).onComplete(etf)

            // Clearing the delegate makes any later delivery for this unit return early at the
            // null check above.
            unitMostRelevant.mDelegate = null
        }
    }

    /**
     * 相关ETF请求 请求失败回调
     */
    override fun onReqeustFailed(asyncReqStruct: AsyncRequestStruct) {
        // Mirrors the success path: the thread is stopped, the error codes go out once and the
        // delegate is cleared.
        if (asyncReqStruct.reqHashCode == MOST_RELEVANT_REQ_HASH_CODE && asyncReqStruct.reqTag != null) {
            val unitMostRelevant = asyncReqStruct.reqTag as RequestUnit
            if (unitMostRelevant.mRequest != null) {
                unitMostRelevant.mRequest!!.stop_working_thread()
            }
            if (unitMostRelevant.mDelegate != null) {
                (unitMostRelevant.mDelegate as RelatedETFCallback).onFailed(asyncReqStruct.connectionCode, asyncReqStruct.requestCode)
                unitMostRelevant.mDelegate = null
            }
        }
    }

/**
 * 判断股票的 市场 code ，去判断是否需要展示对应内容
 *
 * @param stockData 股票数据类型
 */
@JvmStatic
fun needShowETF(stockData: BaseStockData?): Boolean {
    // True exactly for the union of requestForZSPT and requestForGP, so it should change together
    // with those two rules.
    return if (stockData == null) {
        false
    } else if (stockData.isHSPT
        || stockData.isHSZS
        || stockData.isHKZS
        || stockData.isUSZS
        || stockData.isFTSE
        || stockData.isCsZs
        || "fuGC" == stockData.stockCodeStr
        || "spAU9999" == stockData.stockCodeStr
        || stockData.isHSGP_A_KCB  //科创板
        || stockData.isHSGP_A_CYB  //创业板
        || stockData.isHSGP_A //沪深a股
    ) {
        true
    } else {
        false
    }

}

/**
 * 判断 使用旧请求的条件判断
 *
 * @param stockData 股票数据类型
 */
private fun requestForZSPT(stockData: BaseStockData?): Boolean {
    // Checked first in requestRelatedETFData, so a stock that matches both rules takes the old
    // path.
    return if (stockData == null) {
        false
    } else stockData.isHSPT
            || stockData.isHSZS
            || stockData.isHKZS
            || stockData.isUSZS
            || stockData.isFTSE
            || stockData.isCsZs
            || "fuGC" == stockData.stockCodeStr
            || "spAU9999" == stockData.stockCodeStr
}

/**
 * 判断 使用新请求的条件判断
 *
 * @param stockData 股票数据类型
 */
private fun requestForGP(stockData: BaseStockData?): Boolean {
    // Only the A-share board flags select the signed request.
    return if (stockData == null) {
        false
    } else stockData.isHSGP_A_KCB  //科创板
            || stockData.isHSGP_A_CYB  //创业板
            || stockData.isHSGP_A //沪深a股
}

/**
 * 相关ETF请求 使用的请求封装类
 */
class RequestUnit {
    /**
     * Holds the RelatedETFRequest whose thread the callbacks stop and cancel requests.
     */
    var mRequest: TPAsyncRequest? = null
    /**
     * Typed Any? but cast to RelatedETFCallback in both callbacks; storing anything else would
     * throw ClassCastException there.
     */
    var mDelegate: Any? = null
}

/**
 * 相关ETF请求 请求回调
 */
interface RelatedETFCallback {
    /**
     * May receive null, or a RelativeETF with no fields filled, when the reply held no ETF.
     */
    fun onComplete(etf: RelativeETF?)

    /**
     * On the signed path, extraInfo is not passed on; only the two codes arrive here.
     */
    fun onFailed(connectionErrorCode: Int, requestErrorCode: Int)
}
}
