/*
 * Shows the fund tab of the hot ranking list, loading hot funds from the market-quote server.
 * Unlike the other tabs, it uses a typed sendRequest callback. It also converts each HotBean into
 * the shared HotBangDataItemBean through convertHotList and fillItem before handing the list to
 * the adapter. As in the sibling tabs, the inherited adapter and dataRequest fields are shared
 * between getOrCreateAdapter, requestHotBangData and the callbacks.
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
import java.util.List;

public class HotBangFragmentFund extends HotBangFragmentBase {

    public HotBangFragmentFund() {
        setFragmentName("HotBangFragmentFund");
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
        // Created lazily and reused. The callbacks read the adapter field when they fire.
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
            // Rank type 5 marks this adapter as the fund tab's. The friends, plate and today tabs
            // use 4, 3 and 1.
            this.adapter.setRankType(5);
        }
        return this.adapter;
    }

    @Override
    protected boolean requestHotBangData() {
        // Cancels any earlier request before starting a new one, so a reload replaces rather than
        // adds to the pending request.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
            dataRequest = null;
        }
        String urlStr = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktJJ/hotFund";
        TPReqBaseStruct request = new TPReqBaseStruct(urlStr);
        dataRequest = new TPAsyncCommonRequest();
        // The typed callback receives a HotFundDataBean directly, so no class argument or cast is
        // needed, unlike the requestData calls in the other tabs.
        return dataRequest.sendRequest(request, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<HotFundDataBean>() {
            @Override
            public void commonRequestSuccess(HotFundDataBean object, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                handleSuccess(object, reqStruct);
            }

            @Override
            public void commonRequestFail(int errCode, int errNo, String errMsg, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // On failure the adapter is not touched, so previously loaded funds stay on screen
                // and hasItems reflects them.
                hideErrorView();
                finishRefresh();
                handleNetworkState(adapter.hasItems());
            }

            public void handleSuccess(HotFundDataBean responseObject, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                hideErrorView();
                finishRefresh();
                // All three levels (body, data and the hot list) must be present. Any null keeps
                // the old items and only updates the network state.
                if (responseObject == null || responseObject.getData() == null || responseObject.getData().getHot() == null) {
                    handleNetworkState(adapter.hasItems());
                    return;
                }
                // An empty hot list gives an empty ArrayList, which still replaces the old items.
                ArrayList<HotBangDataItemBean> items = convertHotList(responseObject.getData().getHot());
                adapter.setItems(items);
                handleNetworkState(adapter.hasItems());
            }
        });
    }

    /**
     * Maps each hot-fund entry, in order, to a new item bean, so the output list has the same size
     * and order as the input.
     */
    private ArrayList<HotBangDataItemBean> convertHotList(List<HotFundDataBean.DataBean.HotBean> hotList) {
        ArrayList<HotBangDataItemBean> items = new ArrayList<>();
        for (HotFundDataBean.DataBean.HotBean s : hotList) {
            items.add(fillItem(s, new HotBangDataItemBean()));
        }
        return items;
    }

    /**
     * Copies six fields into the display bean: index_value becomes index, code becomes symbol, and
     * rankdelta, rank, name and zdf keep their names. Other fields of the item keep their
     * defaults. Returns the same item it was given.
     */
    private HotBangDataItemBean fillItem(HotFundDataBean.DataBean.HotBean bean, HotBangDataItemBean item) {
        item.index = bean.getIndex_value();
        item.symbol = bean.getCode();
        item.rankdelta = bean.getRankdelta();
        item.rank = bean.getRank();
        item.name = bean.getName();
        item.zdf = bean.getZdf();
        return item;
    }

    @Override
    public void setAppearFlag(boolean isAppear) {
        super.setAppearFlag(isAppear);
        // Reports the fund-tab click event only when the tab appears.
        if (isAppear) {
            CBossReporter.reportEventName("jichu.remenbangdan.fund_tab_click");
        }
    }

    @Override
    protected String getHeaderTip() {
        // Header text: a combined heat score from fund activity, with the ranking and year-to-date
        // change refreshed every five minutes.
        return "计算基金操作综合热度，每5分钟更新1次排行及今年以来涨幅";
    }

}
