/*
 * Caches, per portfolio group, the stock codes returned by a comparison endpoint, and sums a
 * group's wave percentage over the stocks found both in that cache and in the locally held group
 * data. loadGroupStockList fetches asynchronously, merges groups into the shared map, then starts
 * a five-second timer and tells registered listeners the data loaded. Each timer tick re-arms
 * itself and tells listeners the data changed, without fetching again. requestGroupStockList fills
 * the same map but reports to a one-off callback, and cancelPendingRequests stops the latest
 * request and the timer.
 */
package com.tencent.portfolio.portfolio.analysis;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PortfolioAnalysisGroupManager {

    /**
     * Eagerly built singleton, so every caller shares one map, listener list, timer and request
     * handle.
     */
    private static final PortfolioAnalysisGroupManager INSTANCE = new PortfolioAnalysisGroupManager();

    /**
     * Set from response handlers to the id of the group with a fixed name; clearGroupStockList
     * leaves it as last set.
     */
    private String allGroupId;
    /**
     * Keyed by groupId; values hold stock code strings compared against the toString(4) form of
     * local codes.
     */
    private HashMap<String, List<String>> groupStockListMap = new HashMap<>();

    private ArrayList<IPortfolioAnalysisListener> listeners = new ArrayList<>();

    /**
     * Each message re-arms the delay before notifying, so one scheduleDelayedRefresh call yields
     * onGroupDataChanged at 5 s, 10 s, 15 s and on until the queue is cleared.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PortfolioAnalysisGroupManager.this.scheduleDelayedRefresh();
            PortfolioAnalysisGroupManager.this.notifyGroupDataChanged();
            return true;
        }
    });

    // 异步请求组引用
    private TPAsyncCommonRequest commonRequest;

    private PortfolioAnalysisGroupManager() {

    }

    public static PortfolioAnalysisGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * 同步所有的自选的个股
     */
    public void loadAllGroupStockList() {
        loadGroupStockList(null);
    }

    /**
     * 刷新自选股列表，完成后回调监听
     */
    public void requestGroupStockList(final GroupStockListListener listener) {
        // This method never adds a groupId, so the reply can update the entry of any group it
        // lists.
        String reqUrl = String.format(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/zixuananalysis/cmpStockList");
        TPReqBaseStruct requestStruct = new TPReqBaseStruct(reqUrl);
        final TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        // Only the newest request is kept; each callback clears the field only if it still points
        // at its own request, so a late reply to an older call leaves a newer handle in place for
        // cancelPendingRequests.
        commonRequest = request;
        request.requestData(requestStruct, PortfolioAnalysisGroupDataResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object rspData, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                handleResponse((PortfolioAnalysisGroupDataResponse) rspData, requestStruct);
            }

            public void handleResponse(PortfolioAnalysisGroupDataResponse response, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                if (commonRequest == request) {
                    commonRequest = null;
                }
                // A null response, non-zero code or missing array stores nothing, yet the success
                // callback below still runs.
                if (response != null && 0 == response.code && response.data != null && response.data.groupInfoList != null) {
                    for (int i = 0; i < response.data.groupInfoList.length; i++) {
                        PortfolioAnalysisGroupDataBean groupDataBean = response.data.groupInfoList[i];
                        if (groupDataBean == null) {
                            continue;
                        }

                        // Remembers the id of the group whose name equals this fixed literal.
                        if ("\u5168\u90e8".equals(groupDataBean.groupName)) {
                            allGroupId = groupDataBean.groupId;
                        }
                        // A null stockList is stored as an empty list; otherwise Arrays.asList
                        // yields a fixed-size list, so callers must not add to it.
                        groupStockListMap.put(groupDataBean.groupId, groupDataBean.stockList == null ? new ArrayList<String>() : Arrays.asList(groupDataBean.stockList));
                    }
                }

                if(listener != null){
                    listener.onGroupStockListSuccess();
                }
            }

            @Override
            public void commonRequestFail(int errorCode, int errorType, String errorInfo, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // 请求失败不展示数据
                if (commonRequest == request) {
                    commonRequest = null;
                }
                // The cached map is left untouched on failure.
                if(listener != null){
                    listener.onGroupStockListFailure();
                }
            }
        });
    }

    /**
     * 刷新自选股列表 指定刷新
     * @param groupId 指定刷新组
     */
    public void loadGroupStockList(String groupId) {
        // Logged out: no request is sent, no timer starts and no listener is called.
        if (!MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
            // 未登陆状态下不展示数据
            return;
        }

        String reqUrl = String.format(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/zixuananalysis/cmpStockList");
        // A null or empty groupId fetches without a filter; otherwise the id goes in as a query
        // parameter. Either way the reply overwrites only the groups it names and leaves other
        // cached groups as they were.
        if (!TextUtils.isEmpty(groupId)) {
            reqUrl = reqUrl + "?groupId=" + groupId;
        }
        TPReqBaseStruct requestStruct = new TPReqBaseStruct(reqUrl);
        final TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        // Replaces the handle of any earlier request, as in requestGroupStockList.
        commonRequest = request;
        request.requestData(requestStruct, PortfolioAnalysisGroupDataResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object rspData, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                handleResponse((PortfolioAnalysisGroupDataResponse) rspData, requestStruct);
            }

            public void handleResponse(PortfolioAnalysisGroupDataResponse response, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                if (commonRequest == request) {
                    commonRequest = null;
                }
                if (response != null && 0 == response.code && response.data != null && response.data.groupInfoList != null) {
                    for (int i = 0; i < response.data.groupInfoList.length; i++) {
                        PortfolioAnalysisGroupDataBean groupDataBean = response.data.groupInfoList[i];
                        if (groupDataBean == null) {
                            continue;
                        }

                        if ("\u5168\u90e8".equals(groupDataBean.groupName)) {
                            allGroupId = groupDataBean.groupId;
                        }
                        groupStockListMap.put(groupDataBean.groupId, groupDataBean.stockList == null ? new ArrayList<String>() : Arrays.asList(groupDataBean.stockList));
                    }
                }

                // The timer is armed only on success; the failure path below neither re-arms it
                // nor notifies listeners.
                scheduleDelayedRefresh();
                notifyGroupDataLoaded();
            }

            @Override
            public void commonRequestFail(int errorCode, int errorType, String errorInfo, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // 请求失败不展示数据
                if (commonRequest == request) {
                    commonRequest = null;
                }
            }
        });
    }

    public boolean isGroupStockListEmpty() {
        // Counts groups, not stocks: a map holding only empty lists still reports false.
        if (groupStockListMap == null || groupStockListMap.size() <= 0) {
            return true;
        }
        return false;
    }

    public void calculateGroupWave(String groupId, PortfolioAnalysisGroupManager.CalculateGroupWaveListener waveDataListener) {
        GroupsInfoComponent account = MDMG.getComponent(GroupsInfoComponent.class);
        PortfolioGroupData groupData = account.getPortfolioGroupData(groupId);
        // Missing local group data or items reports no data without reading the cache.
        if (groupStockListMap == null || groupData == null || groupData.mGroupItems == null) {
            if (waveDataListener != null) {
                waveDataListener.onNoWaveData();
            }
            return;
        }

        double stockWavePercentSum = 0.0d;
        int count = 0;
        // A group with no cached list falls through to count 0 and onNoWaveData.
        List<String> cmpStockList = groupStockListMap.get(groupId);
        if (cmpStockList !=  null) {
            for (PortfolioGroupItem groupItem : groupData.mGroupItems) {
                PortfolioStockData stockData = groupItem.mStock;
                if (stockData == null) {
                    continue;
                }

                // Matches the code's toString(4) form against the cached strings and skips items
                // whose status is 'D'. Example: two matching items at 1.5 and -0.5 give
                // onWaveCalculated(1.0, 2).
                if (cmpStockList.contains(stockData.mStockCode.toString(4)) &&
                        stockData.mStockStatus != 'D') {
                    stockWavePercentSum += stockData.mStockWavePercent.doubleValue;
                    count++;
                }
            }
        }

        if (count == 0) {
            if (waveDataListener != null) {
                waveDataListener.onNoWaveData();
            }
        } else {
            if (waveDataListener != null) {
                waveDataListener.onWaveCalculated(stockWavePercentSum, count);
            }
        }
    }


    /**
     * 计算当前选中自选组的波段指数
     */
    public void calculateSelectedGroupWave(PortfolioAnalysisGroupManager.CalculateGroupWaveListener waveDataListener) {
        GroupsInfoComponent account = MDMG.getComponent(GroupsInfoComponent.class);
        // Uses whichever group GroupsInfoComponent reports as selected at call time.
        calculateGroupWave(account.getSelectGroupId(), waveDataListener);
    }

    /**
     * 添加监听
     */
    public void addAnalysisListener(IPortfolioAnalysisListener listener) {
        // The duplicate check uses equals, so a listener is registered once and notified once per
        // event.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * 移除监听
     */
    public void removeAnalysisListener(IPortfolioAnalysisListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知所有监听 组信息加载完成
     */
    private void notifyGroupDataLoaded() {
        for (IPortfolioAnalysisListener listener:listeners) {
            listener.onGroupDataLoaded();
        }
    }

    /**
     * 通知所有监听 组信息变更，更新组信息
     */
    private void notifyGroupDataChanged() {
        for (IPortfolioAnalysisListener listener:listeners) {
            listener.onGroupDataChanged();
        }
    }

    /**
     * 定时刷新处理
     */
    private void scheduleDelayedRefresh() {
        // Clearing first keeps at most one pending tick, so repeated loads restart the five-second
        // wait instead of stacking timers.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(Message.obtain(),5*1000);
    }

    /**
     * 清空当前自选组代码列表缓存
     */
    public void clearGroupStockList() {
        // Leaves allGroupId, the request handle and the timer as they are; ticks keep notifying
        // listeners until cancelPendingRequests.
        groupStockListMap.clear();
    }

    /**
     * 取消当前的网络请求及定时刷新
     */
    public void cancelPendingRequests() {
        // Cancels only the latest request, because older handles were overwritten; commonRequest
        // itself is not cleared here.
        if(commonRequest != null){
            commonRequest.cancelRequest();
        }

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * One-off callback for requestGroupStockList. Success fires whenever the request completes,
     * even if nothing was cached, and failure fires on a request error.
     */
    public interface GroupStockListListener{
        void onGroupStockListSuccess();
        void onGroupStockListFailure();
    }

    /**
     * onWaveCalculated gets the raw sum and a count of at least 1, not an average; the caller
     * forms any average.
     */
    public interface CalculateGroupWaveListener {
        // 成功计算组波段指数
        void onWaveCalculated(double stockWavePercentSum, int count);

        // 计算组波段指数异常，没有对应的组数据
        void onNoWaveData();
    }

}
