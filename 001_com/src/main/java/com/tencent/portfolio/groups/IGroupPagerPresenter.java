/*
 * Declares the presenter contract for a group pager and the view callbacks that presenter drives.
 * The presenter side covers loading and refreshing a group, news paging, stock clicks, item
 * removal and rename, and pausing, resuming, starting and stopping updates. The nested view
 * interface receives results back: group data, tips, status codes, news pages or errors, stock
 * detail navigation, the empty state and the loading flag.
 */
package com.tencent.portfolio.groups;

import android.app.Activity;
import android.content.Context;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.news2.data.PortfolioNewsResp;

interface IGroupPagerPresenter {
    PortfolioGroupData getCurrentGroup();

    String getGroupKey();

    /**
     * Takes the group together with its query parameters and a key string.
     */
    void loadGroupData(PortfolioGroupData groupData, DataQueryParam queryParam, String key);

    DataQueryParam getQueryParam();

    boolean handleStockClick(final PortfolioGroupData groupData, final BaseStockData currentStock, boolean isNews);

    boolean canRemoveItem(PortfolioGroupItem item);

    boolean confirmRemoveItem(PortfolioGroupItem item, Context context);

    boolean handleItemRename(String string, PortfolioGroupItem item);

    public boolean handleNewsAction(int type, String url, Activity activity);

    void reloadNews();

    void loadMore();

    void releasePresenter();

    /**
     * Declared as a pair with resumeUpdates, as startRefresh is with stopRefresh.
     */
    void pauseUpdates();

    void resumeUpdates();

    void startRefresh();

    void stopRefresh();

    boolean shouldRefresh(boolean countStock, boolean countIndex);

    void refreshGroupData(PortfolioGroupData groupData, DataQueryParam param, String from);

    /**
     * Callbacks the presenter uses to push results to the screen; request ids and error codes
     * travel with status and news results.
     */
    public interface IGroupPagerView {
        void showGroupData(PortfolioGroupData groupData, DataQueryParam queryParam, String where);

        void showTip(String tips, boolean error, int offset);

        void showStatus(int status, int requestId, String errorMsg);

        /**
         * Declares both loadMore and hasMore flags across the news methods below, so first loads
         * and appended pages are told apart.
         */
        void showNewsPage(int requestId, int code, String errorMsg, PortfolioNewsResp newsResp, boolean loadMore);

        void appendNewsPage(int requestId, int code, String errorMsg, PortfolioNewsResp newsResp, boolean hasMore);

        void showNewsList(int requestId, String newsType, PortfolioNewsResp newsResp, boolean loadMore);

        void showStockDetail(String action, String stockCode, boolean realStock, PortfolioGroupData groupData, PortfolioStockData currentStock);

        void showEmpty();

        void showNewsError(int errorId, int code, String errorMsg);

        void setLoading(boolean stockLoading);
    }
}
