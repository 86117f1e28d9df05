/*
 * Fragment for the community-comment hot list, the list that uses rank type 2. It lazily creates
 * the community adapter with a callback that shows toasts and refreshes rows. Each request cancels
 * the previous one and then asks for the top 30 entries. On success, comment_list becomes the
 * adapter's rows and an optional friend listener learns whether friends_list is non-empty. On
 * failure, the rows already shown are kept.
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
import com.tencent.portfolio.connect.TPReqLoginStruct;

import java.util.ArrayList;

public class HotBangFragmentCommunity extends HotBangFragmentBase {

    /**
     * Optional listener set from outside. When it is null, friend-data reporting is skipped.
     */
    public HotBangFriendInterface friendInterface;

    public HotBangFragmentCommunity() {
        setFragmentName("HotBangFragmentCommunity");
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
     * Creates the adapter once and reuses it. The callback refers to the adapter field, so a
     * completed add refreshes this same adapter.
     */
    @Override
    protected HotBangFragmentBaseAdapter getOrCreateAdapter() {
        if (adapter == null) {
            adapter = new HotBangCommunityFragmentAdapter(getActivity(), null, new HotBangFragmentBaseAdapter.StockOperationCallBack() {
                @Override
                public void onOperationMessage(String str) {
                    showToast(str);
                }

                @Override
                public void onOperationDone() {
                    adapter.notifyDataSetChanged();
                }

            });
            adapter.setRankType(2);
        }
        return adapter;
    }

    @Override
    protected boolean requestHotBangData() {
        // 如果之前的请求未完成，取消掉
        if (dataRequest != null) {
            dataRequest.cancelRequest();
            dataRequest = null;
        }

        // The server base comes from DomainManager, and num=30 caps the list at thirty entries.
        String urlString = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService2/hotDiscussStockIndex?num=30";
        TPReqLoginStruct req = new TPReqLoginStruct(urlString);
        dataRequest = new TPAsyncCommonRequest();
        // Returns whatever requestData reports about starting the request. The result arrives
        // later through one of the two callbacks.
        return dataRequest.requestData(req, HotBangCommunityDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object resultObj, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                handleCommunityResponse((HotBangCommunityDataBean) resultObj,reqStruct);
            }

            @Override
            public void commonRequestFail(int errorType, int errorCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // Failure leaves the current rows untouched. handleNetworkState only learns
                // whether any old rows remain.
                hideErrorView();
                finishRefresh();
                handleNetworkState(adapter.hasItems());
            }
        });
    }

    /**
     * The refresh indicator is stopped on every response, whether or not the response holds any
     * data.
     */
    public void handleCommunityResponse(HotBangCommunityDataBean data,TPAsyncRequest.AsyncRequestStruct reqStruct) {

        hideErrorView();
        finishRefresh();
        //请求成功
        if (data != null && data.data != null) {
            ArrayList<HotBangDataItemBean> commentList = data.data.comment_list;
            // A null comment_list clears the list, because setItems turns null into an empty list.
            adapter.setItems(commentList);
            handleNetworkState(adapter.hasItems());
            if (friendInterface != null) {
                // A missing friends_list is reported as no friend data when a friend listener is
                // set.
                if (data.data.friends_list != null && data.data.friends_list.size() > 0) {
                    friendInterface.havefriendData(true);
                } else {
                    friendInterface.havefriendData(false);
                }
            }
        }else{
            // Null data keeps the previous rows rather than clearing them.
            handleNetworkState(adapter.hasItems());
        }
    }

    @Override
    public void setAppearFlag(boolean b) {
        super.setAppearFlag(b);
        if (b) {
            CBossReporter.reportEventName("hotsearch_circle_click");
        }
    }

    @Override
    protected String getHeaderTip() {
        return "二十四小时内个股评论数量排行，每五分钟更新";
    }
}
