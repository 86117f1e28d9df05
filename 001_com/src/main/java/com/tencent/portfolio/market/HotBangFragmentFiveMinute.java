/*
 * Fragment for the five-minute hot list, the list that uses rank type 0. It lazily builds a
 * HotBangFragmentAdapter whose callback shows toasts and refreshes rows. It requests the top 30
 * stocks for a five-minute period from the getHangqingServer() base, cancelling any request still
 * in flight. A response's rankResult replaces the rows, while a failure or null data leaves the
 * shown rows in place.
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

public class HotBangFragmentFiveMinute extends HotBangFragmentBase {

    public HotBangFragmentFiveMinute() {
        setFragmentName("HotBangFragmentFiveMinute");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container,savedInstanceState);
    }

    /**
     * Built once and reused; rank type 0 selects the five-minute report events in the adapter.
     */
    @Override
    protected HotBangFragmentBaseAdapter getOrCreateAdapter() {
        if (adapter == null) {
            adapter = new HotBangFragmentAdapter(getActivity(), null, new HotBangFragmentBaseAdapter.StockOperationCallBack() {
                @Override
                public void onOperationMessage(String str) {
                    showToast(str);
                }

                @Override
                public void onOperationDone() {
                    adapter.notifyDataSetChanged();
                }

            });
            adapter.setRankType(0);
        }
        return  adapter;
    }

    @Override
    protected boolean requestHotBangData() {
        // 如果之前的请求未完成，取消掉
        if (dataRequest != null) {
            dataRequest.cancelRequest();
            dataRequest = null;
        }

        // num=30 limits the list to thirty entries, and period=5minutes selects the ranking
        // window.
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/HotStock/getHotRankDetail?&num=30&period=5minutes";
        TPReqBaseStruct req = new TPReqBaseStruct(urlString);
        dataRequest = new TPAsyncCommonRequest();
        return dataRequest.requestData(req, HotBangDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object resultObj, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                handleRankResponse((HotBangDataBean) resultObj,reqStruct);
            }

            @Override
            public void commonRequestFail(int errorType, int errorCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // The old rows stay on screen; only the network-state view depends on whether any
                // exist.
                hideErrorView();
                finishRefresh();
                handleNetworkState(adapter.hasItems());
            }
        });
    }


    /**
     * A null rankResult inside non-null data empties the list, while null data keeps the existing
     * rows.
     */
    public void handleRankResponse(HotBangDataBean data,TPAsyncRequest.AsyncRequestStruct reqStruct) {

        hideErrorView();
        finishRefresh();
        //请求成功
        if (data != null&&data.data!=null) {
            ArrayList<HotBangDataItemBean> rankResult = data.data.rankResult;
            adapter.setItems(rankResult);
            handleNetworkState(adapter.hasItems());
        }else{
            handleNetworkState(adapter.hasItems());
        }
    }

    @Override
    public void setAppearFlag(boolean b) {
        super.setAppearFlag(b);
        if (b) {
            CBossReporter.reportEventName("hotsearch_five_click");
        }
    }

    @Override
    protected String getHeaderTip() {
        return "计算搜索、添加自选、评论操作的综合热度，每五分钟更新";
    }
}
