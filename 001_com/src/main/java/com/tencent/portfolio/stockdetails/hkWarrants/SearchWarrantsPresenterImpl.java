/*
 * Turns search box text into warrant queries: empty text clears the results at once, and other
 * text cancels any request in flight and sends a new one whose JSON match list becomes
 * BaseStockData rows for the view. lastQuery holds the encoded form of the newest query.
 * deliverResult passes results on only while their query still equals it and then resets it, so
 * replies for superseded queries are dropped. Failures with a non-zero error code show a network
 * toast.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.stockdetails.hkWarrants.data.SearchStockBean;
import com.tencent.portfolio.stockdetails.hkWarrants.data.SearchWarrantsJson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 搜索页 presenter
 */

public class SearchWarrantsPresenterImpl implements ISearchWarrantsPresenter {
    private TPAsyncCommonRequest request;
    private String lastQuery;

    private ISearchWarrantsView view;

    SearchWarrantsPresenterImpl(ISearchWarrantsView view) {
        this.view = view;
    }

    @Override
    public void search(String query) {
        // Null or empty text sets lastQuery to "" first, so the immediate deliverResult call
        // matches and the view receives an empty list.
        if (query == null || query.length() <= 0) {
            this.lastQuery = "";
            view.showClearImage(false);
            deliverResult(lastQuery, new ArrayList<BaseStockData>());
            return;
        }

        view.showClearImage(true);
        requestSearch(query);
    }

    private void requestSearch(String query) {
        // Cancelling the earlier request, together with the lastQuery check in deliverResult,
        // keeps a slow reply from overwriting newer results.
        if (this.request != null) {
            this.request.cancelRequest();
        }
        try {
            // Lowercased with Locale.US and URL-encoded, then the encoder's + for a space becomes
            // %20: "abc call" turns into "abc%20call".
            this.lastQuery = URLEncoder.encode(query.toLowerCase(Locale.US), "UTF-8");
            this.lastQuery = this.lastQuery.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        // A query that encodes to empty sends nothing.
        if (TextUtils.isEmpty(this.lastQuery)) {
            this.lastQuery = "";
            return;
        }
        // realQuery captures this request's query so the callback can compare it with lastQuery
        // when the reply arrives.
        final String realQuery = this.lastQuery;

        String sharedUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/hk/warrant/query?query=" + this.lastQuery;

        TPReqBaseStruct baseRequest = new TPReqBaseStruct(sharedUrl);
        TPAsyncCommonRequest.TPAsyncCommonRequestCallback callback
                = new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
             public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct request) {
                onSearchSuccess((SearchWarrantsJson) result, request);
            }

            public void onSearchSuccess(SearchWarrantsJson json, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                if (json == null || json.data == null) {
                    return;
                }
                if (json.data.match_list != null && !json.data.match_list.isEmpty()) {
                    ArrayList<BaseStockData> stockList = new ArrayList<>(json.data.match_list.size());
                    for (SearchStockBean stockBean : json.data.match_list) {
                        String stockCode = stockBean.code;
                        // The codes IXIC and DJI get a leading dot before the market prefix is
                        // prepended, giving the market followed by ".IXIC".
                        if (stockCode.equals("IXIC") || stockCode.equals("DJI")) {
                            stockCode = "." + stockCode;
                        }
                        final BaseStockData stockData = new BaseStockData(stockBean.name,
                                stockBean.market + stockCode, stockBean.stock_type);
                        //保存英文名称
                        stockData.updateStockNameEnglish(stockBean.en_name);
                        stockList.add(stockData);
                    }
                    deliverResult(realQuery, stockList);
                } else {
                    // An empty or missing match list still delivers an empty list, clearing old
                    // results; a null body or null data delivers nothing.
                    deliverResult(realQuery, new ArrayList<BaseStockData>());
                }
            }

            @Override
            public void commonRequestFail(int errorCode, int returnCode, String desc, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // Only a non-zero error code shows the network toast; other failures are silent.
                if (errorCode != 0) {
                    view.showToast("网络错误，请检查网络设置");
                }
            }
        };
        this.request = new TPAsyncCommonRequest();
        this.request.sendRequest(baseRequest, callback);
    }

    private void deliverResult(String query, ArrayList<BaseStockData> stockList) {
        // After a delivery lastQuery is reset to "", so a later reply carrying the same query is
        // ignored.
        if (query.equals(this.lastQuery) && stockList != null) {
            if (this.view != null) {
                this.view.updateSearchResultData(stockList, this.lastQuery);
                this.lastQuery = "";
            }
        }
    }
}
