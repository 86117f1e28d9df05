/*
 * Fetches one stock's profit-and-loss detail from the server, regroups its items into expandable
 * sections, and deletes records for the view. loadStock stores the stock and sends a request. Only
 * one request is kept, and a new request or a call to load() cancels the previous one. A complete
 * response is converted by convertToUiData and passed to the view through showUIData and
 * showSummary, while a failed request only calls showLoading. loadRecord sends a delete through
 * ProfitLossDataManager, reports the result as a toast and, on success, asks the view to reload
 * through onDataLoaded.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossRecord;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryJson;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryMainJson;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryUIDate;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;

class StockProfitSummaryPresenterImpl implements IStockProfitSummaryPresenter {

    /**
     * May be null; every callback checks it before use.
     */
    private IStockProfitSummaryView view;
    /**
     * The most recent summary request; it is replaced by each requestSummary call and cancelled by
     * load().
     */
    private TPAsyncCommonRequest request;
    private BaseStockData stockData;

    StockProfitSummaryPresenterImpl(IStockProfitSummaryView view) {
        this.view = view;
    }


    @Override
    public void loadStock(BaseStockData stockData) {
        this.stockData = stockData;
        this.requestSummary(this.stockData);
    }

    @Override
    public void loadRecord(ProfitLossRecord record) {

        if (view != null)
            view.setRefreshing(true);

        ArrayList<ProfitLossRecord> records = new ArrayList<>(2);
        records.add(record);
        ProfitLossDataManager.getInstance().executeOperation(records, 1002,
                new ProfitLossDataManager.IEditProfitLossCallback() {

                    @Override
                    public void onOperationSuccess(int type) {
                        // The shared summary is refreshed before the view is told anything.
                        ProfitLossDataManager.getInstance().requestSummary( true);

                        String toastTip = "";
                        // 1001, 1002 and 1003 give the add, delete and edit messages. Any other
                        // type leaves the text empty, so no toast is shown, but the view still
                        // reloads.
                        switch (type) {
                            case 1001:
                                toastTip = "添加成功";
                                break;
                            case 1002:
                                toastTip = "删除成功";
                                break;
                            case 1003:
                                toastTip = "编辑成功";
                                break;
                        }
                        if (view != null) {
                            view.setRefreshing(false);
                            if (!TextUtils.isEmpty(toastTip)) {
                                view.showError(toastTip);
                            }
                            view.onDataLoaded();
                        }
                    }

                    @Override
                    public void onOperationFailed(String error) {
                        if (view != null) {
                            view.setRefreshing(false);
                            // A null or empty error falls back to the default delete-failed text.
                            String toastInfo = TextUtils.isEmpty(error) ? "删除失败" : error;
                            view.showError(toastInfo);
                        }
                    }
                });
    }

    @Override
    public void load() {
        // Only cancels the current request; nothing new is started.
        if (request != null) {
            request.cancelRequest();
        }
    }


    private void requestSummary(BaseStockData stockInfo) {
        // Returns without telling the view when the user is not logged in or the stock has no
        // code.
        if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
            return;
        }
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        // The symbol is mStockCode rendered with toString(12) and appended to the proxy server's
        // detail path.
        String url =
                String.format(DomainManager.INSTANCE.getProxyServer()
                        + "/cgi/cgi-bin/yingkui/yksymboldetail?symbol=%s", stockInfo.mStockCode.toString(12));
        // The earlier request is cancelled so that only the newest request's callback is expected.
        if (request != null)
            request.cancelRequest();

        TPReqLoginStruct struct = new TPReqLoginStruct(url);
        request = new TPAsyncCommonRequest();
        request.requestData(struct, StockProfitLossSummaryMainJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                StockProfitLossSummaryMainJson summaryMainJson = (StockProfitLossSummaryMainJson) object;
                this.handleSummary(summaryMainJson, requestStruct);
            }

            public void handleSummary(StockProfitLossSummaryMainJson summaryMainJson, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // The view is updated only when the data, the summary, the list and the view are
                // all present; otherwise the response is dropped and nothing is shown.
                if (summaryMainJson != null && summaryMainJson.getData() != null && summaryMainJson.getData().getSummary() != null
                        && summaryMainJson.getData().getYklist() != null && view != null) {
                    StockProfitLossSummaryUIDate uiData = convertToUiData(summaryMainJson.getData());
                    view.showUIData(uiData);
                    view.showSummary(summaryMainJson.getData().getSummary());
                }
            }


            @Override
            public void commonRequestFail(int errorCode, int subErrorCode, String msg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // On failure the view only gets showLoading, which ends its pull-to-refresh
                // spinner.
                if (view != null) {
                    view.showLoading();
                }
            }
        });
    }

    /**
     * 转换成UI层需要的数据结构
     */
    private StockProfitLossSummaryUIDate convertToUiData(StockProfitLossSummaryJson summaryEntity) {
        // Items are grouped in order, and each "sxyk" item starts a new group. For types [A, B,
        // sxyk, C], group 0 is [self_group_item, A, B] and group 1 is [sxyk, C]. If the list
        // starts with sxyk, group 0 starts with that item.
        StockProfitLossSummaryUIDate uiData = new StockProfitLossSummaryUIDate();
        if (summaryEntity.getYklist() == null) {
            return uiData;
        }
        int index = 0;
        for (int i = 0; i < summaryEntity.getYklist().size(); i++) {
            StockProfitLossSummaryJson.YklistBean yklistBean = summaryEntity.getYklist().get(i);
            // Null items are skipped and do not affect grouping.
            if (yklistBean == null) {
                continue;
            }
            // The first non-null item always creates group 0.
            if (uiData.showDataGroups.isEmpty()) { //第一个元素初始化一个对象并插入
                StockProfitLossSummaryUIDate.StockProfitLossGroupData stockYkData = new StockProfitLossSummaryUIDate.StockProfitLossGroupData();
                uiData.showDataGroups.add(index, stockYkData);
                if ("sxyk".equals(yklistBean.getType())) {
                    uiData.showDataGroups.get(index).showProfitLossGroup.add(yklistBean);
                } else { //第一个元素不是sxyk类型则自生成一个分组一级元素
                    // A group must begin with a head item, so a synthetic bean typed
                    // "self_group_item" is placed in front when the first item is not sxyk.
                    StockProfitLossSummaryJson.YklistBean selfYklistBean = new StockProfitLossSummaryJson.YklistBean();
                    selfYklistBean.setType("self_group_item");//自己插入的标记类型
                    uiData.showDataGroups.get(index).showProfitLossGroup.add(selfYklistBean);
                    uiData.showDataGroups.get(index).showProfitLossGroup.add(yklistBean);
                }
            } else { //第二个之后的元素判断逻辑
                if (!"sxyk".equals(yklistBean.getType())) { //不是sxyk则加入当前分组
                    uiData.showDataGroups.get(index).showProfitLossGroup.add(yklistBean);
                } else {
                    // index always points at the last group, so later non-sxyk items join the
                    // newest group.
                    index++;
                    StockProfitLossSummaryUIDate.StockProfitLossGroupData summaryFullSelfData = new StockProfitLossSummaryUIDate.StockProfitLossGroupData();
                    uiData.showDataGroups.add(index, summaryFullSelfData); //index下标插入新分组
                    uiData.showDataGroups.get(index).showProfitLossGroup.add(yklistBean);//插入本次元素
                }
            }
        }
        return uiData;
    }
}
