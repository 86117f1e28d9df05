/*
 * Requests one day's historical minute data for a stock. fetchHistoryMinute signs the date and the
 * toString(12) code with a lowercase MD5. Depending on needNewPbJson, it builds either a
 * query-string request or a protobuf POST. It then starts an HSStockHistoryMinuteDataRequest on
 * its own HTTP thread and returns it. Both builders set the same cache flag, hash code and tags,
 * so the two forms differ only in how date, code and sign travel.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import android.text.TextUtils;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.HistoryMinute;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.request.HSStockHistoryMinuteDataRequest;

import java.util.Hashtable;

/**
 * 历史分时数据
 */
public class HistoryMinuteDataFetcher {

    public static TPAsyncRequest fetchHistoryMinute(int proxyType, BaseStockData stockData, String date, boolean needNewPbJson, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // A missing stock, stock code or date returns null without creating a request, so the
        // callback is never called and callers must handle the null.
        if (stockData == null || stockData.mStockCode == null || TextUtils.isEmpty(date)) {
            return null;
        }

        String code12 = stockData.mStockCode.toString(12);
        // The signed text always puts date before stockCode. The same date and code are also sent
        // unhashed beside the sign.
        String str = String.format("date=%s&stockCode=%s", date, code12);
        String sign = TPMD5.md5String(str);
        if (sign != null) {
            sign= sign.toLowerCase();
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = null;
        if(!needNewPbJson) {
            requestStruct = buildHistoryRequestStruct(date, code12, sign, proxyType);
        }else{
            requestStruct = buildHistoryRequestStructPb(date,code12,sign,proxyType);
        }
        HSStockHistoryMinuteDataRequest request = new HSStockHistoryMinuteDataRequest(callback);
        request.setRequestDelegate(callback);
        request.setBaseStockData(stockData);
        // The named HTTP thread is started before doRequest hands over the request struct.
        request.startHttpThread("HSHistoryMinuteDataRequest");
        request.doRequest(requestStruct);

        return request;
    }

    private static TPAsyncRequest.AsyncRequestStruct buildHistoryRequestStruct(String date, String code12, String sign, int proxyType) {
        String url = String.format(DomainManager.INSTANCE.getProxyServer()+"/cgi/cgi-bin/generalminute/history/minute?date=%s&stockCode=%s&sign=%s", date, code12, sign);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        // The hash code comes from the stock code alone, so two dates of one stock share it and
        // differ only in reqTag1.
        requestStruct.reqHashCode = StockGraphType.getReqHashCode(code12);
        requestStruct.needCacheData = true;
        requestStruct.reqTag = proxyType;
        requestStruct.reqTag1 = date;
        return requestStruct;
    }

    private static TPAsyncRequest.AsyncRequestStruct buildHistoryRequestStructPb(String date, String code12, String sign, int proxyType) {
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        HistoryMinute.HistoryMinuteRequest historyMinuteRequest  =  HistoryMinute.HistoryMinuteRequest.newBuilder()
                .setDate(date).setStockCode(code12).setSign(sign).build();
        requestStruct.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getProxyServer()+"/cgi/cgi-bin/generalminute/history/minute");
        requestStruct.reqHashCode = StockGraphType.getReqHashCode(code12);
        requestStruct.needCacheData = true;
        requestStruct.reqTag = proxyType;
        requestStruct.reqTag1 = date;
        // The body is the serialized HistoryMinuteRequest and the header marks it as protobuf.
        // Unlike the other builder, the URL carries no query parameters.
        requestStruct.header = new Hashtable<>();
        requestStruct.header.put("Content-Type","application/pb");
        requestStruct.postData = historyMinuteRequest.toByteArray();
        return requestStruct;
    }
}
