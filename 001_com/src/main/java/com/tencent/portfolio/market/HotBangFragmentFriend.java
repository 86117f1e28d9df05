/*
 * Shows the friends tab of the hot ranking list: a ranking of stocks pulled from the stock-moments
 * server and rendered by the friend-specific adapter. The base fragment calls getOrCreateAdapter
 * to get the list adapter and requestHotBangData to load rows. Both share the inherited adapter
 * and dataRequest fields. The network callbacks end the refresh, put the parsed friends_list into
 * the adapter and then let the base class choose its network-state display.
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

public class HotBangFragmentFriend extends HotBangFragmentBase {

    public HotBangFragmentFriend() {
        setFragmentName("HotBangFragmentFriend");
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
        // Builds the adapter only once. The callbacks read the adapter field at call time, so
        // onOperationDone refreshes whichever adapter is current.
        if (this.adapter == null) {
            this.adapter = new HotBangFriendFragmentAdapter(getActivity(), null,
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
            // Rank type 4 is set once, at creation. The other tabs use 1, 3 and 5.
            this.adapter.setRankType(4);
        }
        return this.adapter;
    }

    @Override
    protected boolean requestHotBangData() {
        // Cancels and drops any earlier request, so dataRequest always holds the request started
        // below and a reload never leaves two of this fragment's requests tracked.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
            dataRequest = null;
        }
        String urlStr = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService2/hotDiscussStockIndex?num=30";
        TPReqLoginStruct request = new TPReqLoginStruct(urlStr);
        dataRequest = new TPAsyncCommonRequest();
        // Returns requestData's boolean unchanged. The response is parsed into
        // HotBangCommunityDataBean, so the success callback casts the untyped object to that
        // class.
        return dataRequest.requestData(request, HotBangCommunityDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                handleSuccess((HotBangCommunityDataBean) object, reqStruct);
            }

            @Override
            public void commonRequestFail(int errCode, int errNo, String errMsg, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // Failure never calls setItems, so rows from an earlier load stay visible.
                // hasItems tells handleNetworkState whether any such rows exist.
                hideErrorView();
                finishRefresh();
                handleNetworkState(adapter.hasItems());
            }

            public void handleSuccess(HotBangCommunityDataBean responseObject, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                hideErrorView();
                finishRefresh();
                // A missing body or data block is handled like a failure: the old items are kept
                // and only the network state is updated.
                if (responseObject == null || responseObject.data == null) {
                    handleNetworkState(adapter.hasItems());
                    return;
                }
                ArrayList<HotBangDataItemBean> items = responseObject.data.friends_list;
                adapter.setItems(items);
                handleNetworkState(adapter.hasItems());
            }
        });
    }

    @Override
    public void setAppearFlag(boolean isAppear) {
        super.setAppearFlag(isAppear);
        // Calls the base first, then logs a click event only when the tab becomes visible, not
        // when it is hidden.
        if (isAppear) {
            CBossReporter.reportEventName("hotsearch_friend_click");
        }
    }

    @Override
    protected String getHeaderTip() {
        // Fixed header text telling the user this list holds the stocks friends follow most,
        // updated daily.
        return "当前好友关注最多的股票，每日更新";
    }
}
