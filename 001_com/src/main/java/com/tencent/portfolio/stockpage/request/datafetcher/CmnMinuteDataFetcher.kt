/*
 * Requests minute data for a stock and attaches a signature header to each request. Both public
 * entry points delegate to performGetMinuteData: it uses fs type d1 with graph type MINUTE when
 * isMinute is true, and d5 with FIVE_DAY_MINUTE otherwise. It turns stock properties into
 * MinuteReqUrlBuilder flags and hands the URL to buildMinuteReqStruct. That method wraps the URL
 * with PMIGReport.combineUrl, signs the resulting URL's query, and puts the signature and a server
 * timestamp into headers. The caller's request then gets its delegate, is started on an HTTP
 * thread, and is returned.
 */
package com.tencent.portfolio.stockpage.request.datafetcher

import android.text.TextUtils


import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.pay.PayComponent
import com.tencent.foundation.cipher.TPMD5
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.foundation.connection.solution.urlconnection.ServerTimeUtils
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockGraphType
import com.tencent.portfolio.stockpage.request.AbstractStockFsListDataRequest
import com.tencent.portfolio.stockpage.request.data.MinuteReqUrlBuilder

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Hashtable

object CmnMinuteDataFetcher {

    @JvmStatic
    fun getMinuteData(
        handle: Int,
        stockData: BaseStockData,
        market: StockGraphType.Market,
        callback: TPAsyncRequestCallback,
        request: AbstractStockFsListDataRequest
    ): TPAsyncRequest {
        return performGetMinuteData(true, handle, stockData, market, callback, request)
    }

    @JvmStatic
    fun getMinute5DayData(
        handle: Int,
        stockData: BaseStockData,
        market: StockGraphType.Market,
        callback: TPAsyncRequestCallback,
        request: AbstractStockFsListDataRequest
    ): TPAsyncRequest {
        return performGetMinuteData(false, handle, stockData, market, callback, request)
    }

    @JvmStatic
    private fun performGetMinuteData(
        isMinute: Boolean,
        handle: Int,
        stockData: BaseStockData,
        market: StockGraphType.Market,
        callback: TPAsyncRequestCallback,
        request: AbstractStockFsListDataRequest
    ): TPAsyncRequest {
        val stockCode = stockData.mStockCode.toString(12)
        // This is the same fund rule as the K-line fetcher; isFund drives both the fundQt data
        // type and the fund=true parameter.
        val isFund = (stockData.isHKFund && !stockData.isHKFundReits) || stockData.isOnSiteFund
        // qt, fs and introduce are always requested. pandata is added only when isUSMarket holds,
        // cvbondQt for isHSConvertibleBonds, and attribute for isHSMarket. jtInfo is added only
        // for isHSGP_A stocks when PayComponent reports a valid user.
        val reqUrl: String = MinuteReqUrlBuilder.newBuilder(
            stockCode,
            if (isMinute) MinuteReqUrlBuilder.FS_TYPE_D1 else MinuteReqUrlBuilder.FS_TYPE_D5,
            stockData.stockType
        )
            .setNeedQt(true)
            .setNeedFs(true)
            .setNeedIntroduce(true)
            .setNeedPandata(stockData.isUSMarket)
            .setNeedCvBondQt(stockData.isHSConvertibleBonds)
            .setNeedFundQt(isFund)
            .setNeedAttribute(stockData.isHSMarket())
            .setNeedJtInfo(stockData.isHSGP_A && MDMG.getComponent(PayComponent::class.java).isUserValid())
            .setFund(isFund)
            .setWarrant(stockData.isHKQZ)
            .build()
        val graphType = if (isMinute) StockGraphType.GraphType.MINUTE else StockGraphType.GraphType.FIVE_DAY_MINUTE
        // The request hash code comes from makeType over graph type, market and Fuquan.NONE,
        // rather than from a raw dataType as in the K-line fetcher.
        val requestStruct = buildMinuteReqStruct(
            reqUrl,
            handle,
            StockGraphType.makeType(graphType, market, StockGraphType.Fuquan.NONE)
        )
        request.setRequestDelegate(callback)
        request.startHttpThread("getMinuteData")
        request.doRequest(requestStruct)
        return request
    }

    @JvmStatic
    private fun buildMinuteReqStruct(reqUrl: String, handle: Int, requestHashCode: Int): AsyncRequestStruct {
        val pTAsyncRequestStruct = AsyncRequestStruct()
        pTAsyncRequestStruct.url = PMIGReport.combineUrl(reqUrl)
        // The combined URL is signed, not reqUrl. If combineUrl changes the prefix so the result
        // no longer starts with BASE_URL, sign is null and the header carries an empty signature.
        val sign = signMinuteReqParams(pTAsyncRequestStruct.url)
        pTAsyncRequestStruct.header = buildMinuteReqHeaderInfo(sign)
        pTAsyncRequestStruct.reqHashCode = requestHashCode
        // Minute requests are always marked cacheable, unlike K-line requests that carry an end
        // time.
        pTAsyncRequestStruct.needCacheData = true
        pTAsyncRequestStruct.reqTag = handle
        return pTAsyncRequestStruct
    }

    // Signs the query: non-empty parameters sorted by name, joined with the key, then MD5-hashed.
    @JvmStatic
    private fun signMinuteReqParams(url: String): String? {
        val AppKey = "YOUR_SIGN_KEY"
        // Signing applies only to URLs built on BASE_URL; any other URL, or an empty key, returns
        // null.
        if (url.startsWith(MinuteReqUrlBuilder.BASE_URL) && !TextUtils.isEmpty(AppKey)) {
            try {
                val params = url.substring(MinuteReqUrlBuilder.BASE_URL.length)
                // The query is split on '&'. Segments without '=' are dropped, and a segment with
                // an empty value, such as "x=", is skipped, so neither takes part in the
                // signature.
                val tmpList = params.split("&")
                val paramsList = mutableListOf<Pair<String, String>>()
                for (pa in tmpList) {
                    val pos = pa.indexOf('=')
                    if (pos >= 0) {
                        val key = pa.substring(0, pos)
                        val value = pa.substring(pos + 1)
                        if (!TextUtils.isEmpty(value)) {
                            // Values are URL-decoded before signing, so the hash covers decoded
                            // text; a malformed percent escape throws IllegalArgumentException,
                            // and the method then returns null.
                            paramsList.add(Pair(key, URLDecoder.decode(value, "UTF-8")))
                        }
                    }
                }
                // Pairs are ordered by name only, using case-sensitive String.compareTo; pairs
                // with the same name keep their split order because the sort is stable.
                paramsList.sortWith { o1, o2 -> o1.first.compareTo(o2.first) }
                val sb = StringBuilder()
                for (i in paramsList.indices) {
                    sb.append(paramsList[i].first).append("=").append(paramsList[i].second)
                    if (i != paramsList.size - 1) {
                        sb.append("&")
                    }
                }
                // For example, pairs b=2 and a=1 become "a=1&b=2&key=<AppKey>" before the MD5
                // hash.
                sb.append("&key=").append(AppKey)
                return TPMD5.md5String(sb.toString())
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * A null or empty signature is stored as "" because Hashtable rejects null values. The
     * timestamp is read from ServerTimeUtils when the struct is built, not when the request is
     * sent.
     */
    private fun buildMinuteReqHeaderInfo(sign: String?): Hashtable<String, String> {
        val header = Hashtable<String, String>()
        header["x-appid"] = "android"
        header["x-sa-v"] = "1"
        header["x-sa-sign"] = if (sign.isNullOrEmpty()) "" else sign
        header["x-timestamp"] = ServerTimeUtils.getServerTime().toString()
        return header
    }
}
