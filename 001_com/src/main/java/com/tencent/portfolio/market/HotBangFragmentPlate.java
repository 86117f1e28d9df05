/*
 * Shows the sector (plate) tab of the hot ranking list. It fetches the top 30 sector entries from
 * the market-quote server into HotBangDataBean and shows them through the shared
 * HotBangFragmentAdapter. The base fragment drives it through getOrCreateAdapter and
 * requestHotBangData, and the network callbacks feed rankResult into the adapter before updating
 * the network state.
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

public class HotBangFragmentPlate extends HotBangFragmentBase {

    public HotBangFragmentPlate() {
        setFragmentName("HotBangFragmentPlate");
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
        // Creates the adapter on first use only. Later calls return the same instance, and rank
        // type 3 is set at that time.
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
            this.adapter.setRankType(3);
        }
        return this.adapter;
    }

    @Override
    protected boolean requestHotBangData() {
        // Any request still held from an earlier load is cancelled and dropped, so dataRequest
        // only tracks the latest one.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
            dataRequest = null;
        }
        // num=30 in the query asks the server for 30 sector entries.
        String urlStr = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/hotStock/getHotRankBK?num=30";
        TPReqBaseStruct request = new TPReqBaseStruct(urlStr);
        dataRequest = new TPAsyncCommonRequest();
        // Returns the boolean from requestData directly. The untyped callback gets a parsed
        // HotBangDataBean as Object.
        return dataRequest.requestData(request, HotBangDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                handleSuccess((HotBangDataBean) object, reqStruct);
            }

            @Override
            public void commonRequestFail(int errCode, int errNo, String errMsg, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // Failure leaves the existing rows in place. handleNetworkState is told whether
                // any remain so it can decide what to show.
                hideErrorView();
                finishRefresh();
                handleNetworkState(adapter.hasItems());
            }

            public void handleSuccess(HotBangDataBean responseObject, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                hideErrorView();
                finishRefresh();
                // A null body or data block is treated like a failed load, so the current list is
                // not cleared.
                if (responseObject == null || responseObject.data == null) {
                    handleNetworkState(adapter.hasItems());
                    return;
                }

                // rankResult is passed straight to the adapter without conversion, since it
                // already holds HotBangDataItemBean rows.
                ArrayList<HotBangDataItemBean> items = responseObject.data.rankResult;
                adapter.setItems(items);
                handleNetworkState(adapter.hasItems());
            }
        });
    }


    @Override
    public void setAppearFlag(boolean isAppear) {
        super.setAppearFlag(isAppear);
        // The sector click event is logged only on appearance, after the base handles the flag.
        if (isAppear) {
            CBossReporter.reportEventName("hotsearch_plate_click");
        }
    }

    @Override
    protected String getHeaderTip() {
        // Header text: a combined heat score of searches, watchlist adds and comments, updated
        // every five minutes.
        return "计算搜索、添加自选、评论操作的综合热度，每五分钟更新";
    }

}
