/*
 * Presenter for a group pager view. It refreshes the stocks of the current group, handles item
 * actions (pin or unpin, edit screen, alert settings, delete prompt and delete), and pages the
 * group's news into the view. Stock refreshes work like the horizontal pager: a follow-list
 * request or an ordinary refresh, with -1 request IDs meaning idle. News goes through
 * requestNewsPage, which uses newsPage both as the page in flight and as the next page to load; it
 * advances after each successful page. A main-looper Handler runs refreshLatestNews for message 1.
 * reloadNews schedules that message and loadMore cancels it. News loading also requires the remote
 * mZixuanNews flag and the local portfolio-news setting.
 */
package com.tencent.portfolio.groups;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.alertsetting.AlertSettingUtils;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.callback.IGetOneGroupListAndQTCallBack;
import com.tencent.portfolio.groups.logic.callback.IRefreshStockCallback;
import com.tencent.portfolio.groups.setting.GroupManagementActivity;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.news2.data.PortfolioNewsResp;
import com.tencent.portfolio.news2.request.CStockDetailNews2CallCenter;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class GroupPagerPresenterImpl implements GroupPagerListViewAdapter.ILoadMoreCallback, IGroupPagerPresenter, IGetOneGroupListAndQTCallBack, IRefreshStockCallback {

    /**
     * A value of -1 means nothing is in flight. Both news callbacks reset newsRequestId to -1, and
     * the news methods treat only positive values as pending.
     */
    private int groupRequestId = -1;
    private int followRequestId = -1;
    private int newsRequestId = -1;

    private PortfolioGroupData groupData;
    private DataQueryParam queryParam;
    private String lastUpdateTime;

    /**
     * Set to the forceRefresh flag of the last stock request that started. When true,
     * onGroupRequestFailed shows no tip and releasePresenter skips its news reload.
     */
    private boolean loadingMore = false;
    /**
     * Page index that the next news request uses; 0 selects the first-page callbacks of the view.
     */
    private int newsPage = 0;

    private IGroupPagerPresenter.IGroupPagerView view;
    /**
     * Bound to the main looper, so refreshLatestNews runs on the UI thread; messages other than 1
     * are ignored.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                refreshLatestNews();
            }
        }
    };

    GroupPagerPresenterImpl(IGroupPagerView view) {
        // groupData starts as an empty object, not null, so the null checks in the refresh and
        // news methods pass before loadGroupData is called.
        groupData = new PortfolioGroupData();
        queryParam = null;
        lastUpdateTime = "";
        this.view = view;
    }

    @Override
    public void onRefreshStockComplete() {
        // reloadGroupData runs before the ID is cleared, so groupRequestId still holds the
        // finished request while the view is updated.
        reloadGroupData();
        groupRequestId = -1;
    }

    @Override
    public void onRefreshStockFailed(String errorMessage, int responseCode, int errorCode) {
        onGroupRequestFailed(responseCode, errorCode);
        groupRequestId = -1;
    }

    @Override
    public void onGetOneGroupListAndQTComplete() {
        QLog.d("GroupPagerPresenterImpl", "onReqGetFollowGroupStocksComplete");
        reloadGroupData();
        followRequestId = -1;
    }

    @Override
    public void onGetOneGroupListAndQTFailed(String failMsg, int responseCode, int errorCode) {
        QLog.d("GroupPagerPresenterImpl", "onReqGetFollowGroupStocksFailed");
        onGroupRequestFailed(responseCode, errorCode);
        followRequestId = -1;
    }

    private void reloadGroupData() {
        // The view gets this local, freshly formatted time, while the field is set from
        // MyGroupsLogic; getGroupKey returns the field, not this value.
        String lastUpdateTime = formatRefreshTime();
        groupData = MyGroupsLogic.INSTANCE.getPortfolioGroupData(groupData);
        queryParam = MyGroupsLogic.INSTANCE.getGroupQueryParam(groupData);
        this.lastUpdateTime = MyGroupsLogic.INSTANCE.getGroupLastUpdateTime(groupData);
        view.showGroupData(groupData, queryParam, lastUpdateTime);
    }

    private void onGroupRequestFailed(int responseCode, int errorCode) {
        view.showEmpty();
        // showEmpty always runs. A tip appears only when loadingMore is false. responseCode is
        // checked first, so a nonzero responseCode gives tip type 1 even when errorCode is also
        // nonzero; when both are 0, no tip is shown.
        if (!loadingMore) {
            if (responseCode != 0) {
                view.showTip("", true, 1);
            }
            else if (errorCode != 0) {
                view.showTip("", true, 2);
            }
        }
    }

    @Override
    public void loadGroupData(PortfolioGroupData inGroup, DataQueryParam param, String key) {
        groupData = inGroup;
        queryParam = param;
        lastUpdateTime = key;
    }

    @Override
    public void refreshGroupData(PortfolioGroupData inGroup, DataQueryParam param, String key) {
        if (param == null || inGroup == null) {
            return;
        }

        groupData = inGroup;
        queryParam = param;
        lastUpdateTime = key;
    }

    @Override
    public void startRefresh() {
        // Has the same effect as stopRefresh: news is reloaded from page 0 when enabled.
        stopRefresh();
    }

    @Override
    public void stopRefresh() {
        // News loads only when remote dynamicData exists, its mZixuanNews flag is set and the
        // local setting is on.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mZixuanNews && PortfolioSettingUtils.isPortfolioNewsEnabled()) {
            if (groupData != null) {
                QLog.d("cccc", "cgi/cgi-bin/news/info/search: onRefresh, groupId:" + groupData.mGroupID + ", mNewPage=" + newsPage);
                // The page is reset before loading, so loadNewsPage requests page 0 and the result
                // goes through the first-page path.
                newsPage = 0;
                loadNewsPage(newsPage);
            }
        }
    }

    @Override
    public boolean shouldRefresh(boolean forceFresh, boolean isInitLoaded) {
        if (groupData == null) {
            return false;
        }

        boolean b = false;
        // Same routing as the horizontal pager: a follow group with isInitLoaded true uses the
        // follow-list request, anything else uses the ordinary refresh.
        if (MyGroupDataUtil.INSTANCE.isFollowGroup(groupData)) {
            if (isInitLoaded) {
                b = requestFollowGroupNews(forceFresh);
            }
            else {
                b = requestGroupStocks(forceFresh);
            }
        }
        else {
            b = requestGroupStocks(forceFresh);
        }
        return b;
    }

    @Override
    public void pauseUpdates() {
        // Cancels only the stock requests; a pending news request and a scheduled message 1 are
        // left alone.
        if (groupRequestId >= 0) {
            MyGroupsLogic.INSTANCE.cancelRequest(groupRequestId);
            groupRequestId = -1;
        }
        if (followRequestId >= 0) {
            MyGroupsLogic.INSTANCE.cancelRequest(followRequestId);
            followRequestId = -1;
        }
    }

    @Override
    public PortfolioGroupData getCurrentGroup() {
        return groupData;
    }

    @Override
    public DataQueryParam getQueryParam() {
        return queryParam;
    }

    @Override
    public String getGroupKey() {
        return lastUpdateTime;
    }

    @Override
    public void resumeUpdates() {
        // Only switches the loading indicator by login state; a missing LoginComponent counts as
        // logged out.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent == null || !loginComponent.isLoggedIn()) {
            view.setLoading(false);
        }
        else {
            view.setLoading(true);
        }
    }

    @Override
    public boolean handleItemRename(String groupId, PortfolioGroupItem currentGroupItem) {
        boolean stickTop = false;
        if (currentGroupItem.mStock != null && currentGroupItem.mStock.mStockCode != null) {
            String stockCodeStr = currentGroupItem.mStock.mStockCode.toString(12);
            String stockName = currentGroupItem.mStock.mStockName;
            if (currentGroupItem.mIsStar) {
                stickTop = MyGroupsLogic.INSTANCE.deleteStockStickTop(groupId, stockCodeStr);
                String inFormatTipString = stockName + "已取消置顶";
                view.showTip(inFormatTipString, false, 0);
            }
            else {
                if (currentGroupItem.mStock != null && currentGroupItem.mStock.mStockCode != null) {
                    CBossReporter.reportSingleProperty("stocklist_tap_up","stockid",stockCodeStr);
                }
                stickTop = MyGroupsLogic.INSTANCE.moveStockToTop(groupId, stockCodeStr);
                String inFormatTipString = stockName + "已置顶";
                view.showTip(inFormatTipString, false, 0);
            }
        }
        CBossReporter.reportEventName("mystock_press_top");
        return stickTop;
    }

    @Override
    public boolean handleNewsAction(int newsId, String url, Activity activity) {
        CBossReporter.reportEventName("mystock_press_edit");
        if (groupData != null){
            Bundle bundle = new Bundle();
            bundle.putString("index", "stock_edit");
            bundle.putString("selectedCode", url);
            TPActivityHelper.showActivity(activity, GroupManagementActivity.class, bundle, 102, 101);
            return true;
        }
        return false;
    }

    @Override
    public boolean confirmRemoveItem(PortfolioGroupItem groupItem, Context context) {
        CBossReporter.reportEventName("mystock_press_remind");

        if (context == null || groupItem == null || groupItem.mStock == null) {
            return false;
        }

        AlertSettingUtils.openForStock(groupItem.mStock, context);
        return true;
    }

    @Override
    public boolean canRemoveItem(PortfolioGroupItem groupItem) {
        CBossReporter.reportEventName("mystock_press_delete");

        if (groupData == null || groupItem == null || groupItem.mStock == null) {
            return false;
        }

        String tipTitle = "";
        String tipMessage = "";
        boolean allGroupsFlag = false;
        // Group types 1 and 2 pass allGroupsFlag false with no message; every other type passes
        // true together with the extra message text.
        if ((groupData.mGroupType == 1) || (groupData.mGroupType == 2)) {
            tipTitle = "确认从所有分组中删除已选股票？";
            tipMessage = "";
            allGroupsFlag = false;
        }
        else {
            tipTitle = "确认从该分组中删除已选股票？";
            tipMessage = "其他分组内也同时删除";
            allGroupsFlag = true;
        }

        // Only hands the prompt data to the view and returns true; the deletion itself is done by
        // handleStockClick.
        view.showStockDetail(tipTitle, tipMessage, allGroupsFlag, groupData, groupItem.mStock);
        return true;
    }

    @Override
    public boolean handleStockClick(PortfolioGroupData groupData, BaseStockData stockData, boolean cleanFlag) {
        // The parameter groupData shadows the field, so the group passed in is the one changed.
        // The tip and the return value both follow the result of deleteGroupStock.
        boolean existFlag = MyGroupsLogic.INSTANCE.deleteGroupStock(groupData, stockData, cleanFlag);
        if (existFlag) {
            view.showTip("删除成功", false, 0);
        }
        else {
            view.showTip("删除失败", false, 0);
        }
        return existFlag;
    }

    /**
     * Each notify helper skips a null view. First-page and latest-news failures both go to
     * showStatus, later-page failures go to showNewsError.
     */
    private void notifyFirstPageFailed(int requestId, int netErrorCode, String stockCodes) {
        if (view != null) {
            view.showStatus(requestId, netErrorCode, stockCodes);
        }
    }

    private void notifyMorePageFailed(int requestId, int netErrorCode, String stockCodes) {
        if (view != null) {
            view.showNewsError(requestId, netErrorCode, stockCodes);
        }
    }

    private void notifyFirstPageLoaded(int requestId, int success, String stockCodes, PortfolioNewsResp data, boolean bHasMore) {
        if (view != null) {
            view.showNewsPage(requestId, success, stockCodes, data, bHasMore);
        }
    }

    private void notifyMorePageLoaded(int requestId, int success, String stockCodes, PortfolioNewsResp data, boolean bHasMore) {
        if (view != null) {
            view.appendNewsPage(requestId, success, stockCodes, data, bHasMore);
        }
    }

    private void notifyLatestNewsLoaded(int success, String stockCodes, PortfolioNewsResp data, boolean bHasMore) {
        if (view != null) {
            view.showNewsList(success, stockCodes, data, bHasMore);
        }
    }

    public void notifyLatestNewsFailed(int requestId, int netErrorCode, String stockCodes) {
        if (view != null) {
            view.showStatus(requestId, netErrorCode, stockCodes);
        }
    }

    /**
     * The pattern comes from app resources and is applied with Locale.US; a pattern that
     * SimpleDateFormat rejects gives an empty string instead of an exception.
     */
    private String formatRefreshTime() {
        Date currentTime = new Date(System.currentTimeMillis());
        String formatPattern = PConfigurationCore.sApplicationContext.getResources().getString(R.string.pull_to_refresh_time_format);
        SimpleDateFormat formatter = null;
        try {
            formatter = new SimpleDateFormat(formatPattern, Locale.US);
        } catch (IllegalArgumentException e) {
            // ignore exception
        }

        return formatter == null ? "" : formatter.format(currentTime);
    }

    /**
     * Despite the name, this starts the follow-group stock list request. It is skipped for a null
     * group or ID "10000", and the view is shown empty when the request cannot start.
     */
    private boolean requestFollowGroupNews(boolean forceRefresh) {
        if (followRequestId >= 0) { // 关注分组正在加载，直接返回
            return true;
        }

        if (groupData == null || groupData.mGroupID.equals("10000")) {
            // 不发起请求
        }
        else {
            followRequestId = MyGroupsLogic.INSTANCE.getOneGroupListAndQT(groupData, this);
            if (followRequestId >= 0) {
                loadingMore = forceRefresh;
                return true;
            }
            else {
                view.showEmpty();
            }
        }
        return false;
    }

    private boolean requestGroupStocks(boolean forceRefresh) {
        if (groupData == null) {
            return false;
        }

        if (groupRequestId >= 0) { // 普通分组正在加载，直接返回
            return true;
        }

        groupRequestId = MyGroupsLogic.INSTANCE.refreshStockData(groupData, forceRefresh, this);
        boolean b = groupRequestId >= 0;
        if (b) {
            loadingMore = forceRefresh;
        }
        return b;
    }

    /**
     * Joins the stock codes with commas and skips items without a stock or code; for items A, one
     * with a null stock, and B the result is "A,B". Returns "" when there is no group or item
     * list.
     */
    private String buildStockCodes() {
        StringBuilder codeBuffer = new StringBuilder();
        boolean isFirst = true;
        if (groupData == null || groupData.mGroupItems == null) {
            return  codeBuffer.toString();
        }

        for (final PortfolioGroupItem item : groupData.mGroupItems) {
            if ((item.mStock != null) && (item.mStock.mStockCode != null)) {
                if (!isFirst) {
                    codeBuffer.append(",");
                }
                if (isFirst) {
                    isFirst = false;
                }
                codeBuffer.append(item.mStock.mStockCode.toString(12));
            }
        }
        return codeBuffer.toString();
    }

    private void loadNewsPage(final int requestId) {
        requestNewsPage(requestId, false);
    }

    /**
     * While a news request is pending, a load-more for the page already in flight is dropped. Any
     * other request cancels the pending one and replaces it. Example: page 2 in flight sets
     * newsPage to 2, so a second onLoadMore asking for page 2 is ignored, while a refresh for page
     * 0 cancels it.
     */
    private void requestNewsPage(final int requestId, boolean loadMore) {
        if (groupData == null) {
            return;
        }

        final String stockCodes = buildStockCodes();
        if (newsRequestId > 0) {
            if (loadMore && newsPage == requestId) {
                QLog.d("cccc", "ignore this request, page:" + requestId);
                return;
            }

            CStockDetailNews2CallCenter.getInstance().cancelRequest(newsRequestId);
        }

        newsPage = requestId;
        // Follow groups send an empty group ID; other groups send their own ID. Each page asks for
        // 10 items.
        String mGroupID = MyGroupDataUtil.INSTANCE.isFollowGroup(groupData) ? "" : groupData.mGroupID;
        newsRequestId = CStockDetailNews2CallCenter.getInstance().requestPortfolioNewsSNP(newsPage, 10, stockCodes, mGroupID, new CStockDetailNews2CallCenter.CPortfolioNewsDelegate() {
            @Override
            public void onPortfolioNewsLoaded(int inRequestID, int inNewsCount, String stockCode, PortfolioNewsResp inRequestResult) {
                newsRequestId = -1;
                // A null result only clears the request ID: newsPage does not advance and the view
                // is not notified.
                if (inRequestResult == null) {
                    return;
                }
                QLog.d("GroupPagerPresenterImpl", "onStockNewsComplete page:" + inRequestID + ", newsCount:" + (inRequestResult.newsList != null ? inRequestResult.newsList.size() : 0));
                final boolean hasMore = inRequestResult.hasMore;
                // newsPage still equals the requested page here, so only a page-0 request takes
                // the first-page path. The increment afterwards makes the next load-more ask for
                // the following page, e.g. 0 then 1.
                if (newsPage == 0) {
                    notifyFirstPageLoaded(inRequestID, inNewsCount, stockCode, inRequestResult, hasMore);
                }
                else {
                    notifyMorePageLoaded(inRequestID, inNewsCount, stockCode, inRequestResult, hasMore);
                }
                newsPage++;
            }

            @Override
            public void onPortfolioNewsError(int inRequestID, int inNewsCount, String stockCode, int errCode, int subErrCode) {
                QLog.d("GroupPagerPresenterImpl", "onStockNewsFailed page:" + inRequestID);
                newsRequestId = -1;
                if (newsPage == 0) {
                    notifyFirstPageFailed(inRequestID, errCode, stockCode);
                }
                else {
                    notifyMorePageFailed(inRequestID, errCode, stockCode);
                }
            }
        });

        // A negative ID means the request never started; this is reported through the first-page
        // failure path with code 2, whatever page was asked for.
        if (newsRequestId < 0) {
            notifyFirstPageFailed(requestId, 2, stockCodes);
        }
    }

    @Override
    public void releasePresenter() {
        if (groupData != null && view != null) {
            if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mZixuanNews && PortfolioSettingUtils.isPortfolioNewsEnabled()) {
                if (loadingMore == false) {
                    newsPage = 0;
                    QLog.d("cccc", "cgi/cgi-bin/news/info/search: refreshGroupNewsIfNeeded(), groupId:" + groupData.mGroupID + ", mNewPage=" + newsPage);
                    loadNewsPage(newsPage);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mZixuanNews && PortfolioSettingUtils.isPortfolioNewsEnabled()
                && groupData != null) {
            QLog.d("cccc", "cgi/cgi-bin/news/info/search: loadMore, groupId:" + groupData.mGroupID + ", mNewPage=" + newsPage);
            // Passing loadMore true lets requestNewsPage drop repeat triggers for the page already
            // in flight.
            requestNewsPage(newsPage, true);
        }
    }

    /**
     * Fetches 20 items of page 0 and cancels any pending news request, but leaves newsPage
     * unchanged, so paging continues where it was.
     */
    private void refreshLatestNews() {
        if (groupData == null) {
            return;
        }

        final String stockCodes = buildStockCodes();
        if (newsRequestId > 0) {
            CStockDetailNews2CallCenter.getInstance().cancelRequest(newsRequestId);
        }

        String mGroupID = MyGroupDataUtil.INSTANCE.isFollowGroup(groupData) ? "" : groupData.mGroupID;
        newsRequestId = CStockDetailNews2CallCenter.getInstance().requestPortfolioNewsSNP(0, 20, stockCodes, mGroupID, new CStockDetailNews2CallCenter.CPortfolioNewsDelegate() {
            @Override
            public void onPortfolioNewsLoaded(int inRequestID, int inNewsCount, String stockCode, PortfolioNewsResp inRequestResult) {
                newsRequestId = -1;
                if (inRequestResult == null) {
                    return;
                }
                QLog.d("GroupPagerPresenterImpl", "refreshLatestGroupNews page:" + inRequestID + ", newsCount:" + (inRequestResult.newsList != null ? inRequestResult.newsList.size() : 0));
                // hasMore is derived from the count, not from the response flag: exactly 20 items
                // gives true, 13 gives false.
                final boolean hasMore = inRequestResult.newsList != null && inRequestResult.newsList.size() == 20;
                notifyLatestNewsLoaded(inNewsCount, stockCode, inRequestResult, hasMore);
            }

            @Override
            public void onPortfolioNewsError(int inRequestID, int inNewsCount, String stockCode, int errCode, int subErrCode) {
                QLog.d("GroupPagerPresenterImpl", "refreshLatestGroupNews page:" + inRequestID);
                newsRequestId = -1;
                notifyLatestNewsFailed(inRequestID, errCode, stockCode);
            }
        });
    }

    @Override
    public void reloadNews() {
        if (refreshHandler.hasMessages(1)) {
            refreshHandler.removeMessages(1);
        }
        // Removing an earlier message leaves at most one pending, 180000 ms (three minutes) from
        // now. It fires once, since refreshLatestNews does not schedule itself again.
        refreshHandler.sendEmptyMessageDelayed(1, 180000);
    }

    @Override
    public void loadMore() {
        // Only cancels the scheduled latest-news refresh; no news page is requested here.
        if (refreshHandler.hasMessages(1)) {
            refreshHandler.removeMessages(1);
        }
    }
}
