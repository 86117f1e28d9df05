/*
 * Shows the "today" tab of the hot ranking list. It requests a one-day ranking of 30 stocks from
 * the market-quote server and shows the parsed rankResult rows in the shared
 * HotBangFragmentAdapter. The base fragment calls getOrCreateAdapter and requestHotBangData. The
 * success and failure callbacks both end the refresh, and only success replaces the adapter items.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;

import java.util.ArrayList;

public class HotBangFragmentToday extends HotBangFragmentBase {

    public HotBangFragmentToday() {
        setFragmentName("HotBangFragmentToday");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected HotBangFragmentBaseAdapter getOrCreateAdapter() {
        // Lazily builds the single adapter for this tab. The callback methods look up the adapter
        // field when they run, not when they are created.
        if (this.adapter == null) {
            this.adapter = new HotBangFragmentAdapter(getActivity(), null,
                    new HotBangFragmentBaseAdapter.StockOperationCallBack() {
                        @Override
                        public void onOperationMessage(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onOperationDone() {
                            adapter.notifyDataSetChanged();
                        }
                    });
            // Rank type 1 identifies this tab's adapter. The other tabs set 3, 4 and 5.
            this.adapter.setRankType(1);
        }
        return this.adapter;
    }

    @Override
    protected boolean requestHotBangData() {
        // Cancels the previous request so that only the new one is held in dataRequest.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
            dataRequest = null;
        }
        // period=1day selects the one-day ranking and num=30 limits it to 30 rows.
        String urlStr = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/HotStock/getHotRankDetail?&num=30&period=1day";

        TPReqBaseStruct request = new TPReqBaseStruct(urlStr);
        dataRequest = new TPAsyncCommonRequest();
        // The boolean from requestData is stored and then returned unchanged.
        boolean send = dataRequest.requestData(request, HotBangDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                handleSuccess((HotBangDataBean) object, reqStruct);
            }

            @Override
            public void commonRequestFail(int errCode, int errNo, String errMsg, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // No items are changed on failure. The base decides the network state from whether
                // old rows exist.
                hideErrorView();
                finishRefresh();
                handleNetworkState(adapter.hasItems());
            }

            public void handleSuccess(HotBangDataBean responseObject, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                hideErrorView();
                finishRefresh();
                // A null body or data block keeps the current rows, just as a failure does.
                if (responseObject == null || responseObject.data == null) {
                    handleNetworkState(adapter.hasItems());
                    return;
                }
                // rankResult already holds display beans, so it goes to setItems as is.
                ArrayList<HotBangDataItemBean> items = responseObject.data.rankResult;
                adapter.setItems(items);
                handleNetworkState(adapter.hasItems());
            }
        });
        return send;
    }

    @Override
    public void setAppearFlag(boolean isAppear) {
        super.setAppearFlag(isAppear);
        if (isAppear) {
            // Logs the today-tab click only when the tab becomes visible.
            CBossReporter.reportEventName("hotsearch_today_click");
        }
    }

    @Override
    protected String getHeaderTip() {
        // Header text: combined heat of searches, watchlist adds and comments, updated every five
        // minutes.
        return "计算搜索、添加自选、评论操作的综合热度，每五分钟更新";
    }
}
