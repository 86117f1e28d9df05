/*
 * Supplies the child rows of one expandable-list section and routes every count, view-type, view
 * and click query to one of seven data sources chosen by currentTab. Tabs 0 and 1 use the news
 * builder, and tabs 2 to 6 use the diagnosis, fund, profiles, finance and analysis adapters.
 * switchTab sets the tab, starts a load when needed and asks the host to refresh, after which
 * getChildCount, getChildViewType, getChildView and bindChildView must all agree on the same row
 * layout. The sources answer through the IRequestNotify callbacks, which clear isLoading and
 * refresh the host. Tabs 0, 1 and 6 end in a footer row that drives paging through hasMoreData and
 * loadMore.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.analysis.AnalysisAdapter;
import com.tencent.portfolio.stockdetails.finance.HSFinanceListAdapter;
import com.tencent.portfolio.stockdetails.fundflow.HSFundAdapter;
import com.tencent.portfolio.stockdetails.hs.diagnosis.HSDiagnosisAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.profiles.HSProfilesAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class HSGPBSection1ChildrenProvider implements IRequestNotify, IChildrenComponent, INewsBuilderGroup, IPullToLoadMoreData {

    /**
     * Protected so the subclass can set its filters; it serves tabs 0 and 1, plus the keys 7 and
     * 11 that feed the extra leading rows on tab 1.
     */
    protected StockDetailsNewsBuilder newsBuilder = null;
    /**
     * Index 0 to 6 that selects the source in every switch below; any other value gets a single
     * state row and issues no request.
     */
    private int currentTab = 0;
    private Context context = null;
    private BaseStockData stockData = null;
    private IAdapterNotify adapterNotify = null;
    /**
     * Shared footer row for tabs 0, 1 and 6; getChildView recreates it if it is null.
     */
    private SocialListViewFooterView footerView;
    /**
     * Set when a load is issued and cleared by onRequestCode or onRequestResult; it shows the
     * footer spinner and stops hasMoreData from starting another page meanwhile.
     */
    private boolean isLoading = false;
    private int newsMode = 0;

    private HSFundAdapter fundAdapter;
    private HSFinanceListAdapter financeAdapter;
    private HSProfilesAdapter profilesAdapter;
    private AnalysisAdapter analysisAdapter;
    private HSDiagnosisAdapter diagnosisAdapter;
    private ExpandableListView listView;

    /**
     * All sources are built up front with this object as their callback, and the integer each
     * adapter receives matches the tab that routes to it: diagnosis 2, fund 3, profiles 4, finance
     * 5, analysis 6, news builder 0.
     */
    public HSGPBSection1ChildrenProvider(Context context, IAdapterNotify adapterNotify, int newsMode, ExpandableListView listView, StockDetailsFragment fragment){
        this.fundAdapter = new HSFundAdapter(context, this, 3);
        this.newsMode = newsMode;
        this.newsBuilder = new com.tencent.portfolio.stockdetails.section1provider.StockDetailsNewsBuilder(context, this, this.newsMode, 0);
        this.context = context;
        this.adapterNotify = adapterNotify;
        this.financeAdapter = new HSFinanceListAdapter(this.context, this, 5);
        this.profilesAdapter = new HSProfilesAdapter(this.context, this, 4);
        this.analysisAdapter = new AnalysisAdapter(this.context, this, 6);
        this.diagnosisAdapter = new HSDiagnosisAdapter(this.context,this, 2, listView, fragment);
        this.footerView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        this.listView = listView;
    }

    /**
     * Must run before switchTab, because tab 4 dereferences stockData.mStockCode and the tab-1 row
     * layout calls stockData.isHSGPNQ(), so a null value throws there.
     */
    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    /**
     * True while the fund adapter has a pending load, a diagnosis panel is busy or the finance
     * list is animating; a null adapter counts as idle.
     */
    public boolean hasPendingData() {
        boolean fundAdapterPending = this.fundAdapter != null && this.fundAdapter.hasPendingLoad();
        boolean diagnosisAdapterPending = this.diagnosisAdapter != null && this.diagnosisAdapter.isAnyPanelBusy();
        boolean zhubiIsScrolling = this.financeAdapter != null && this.financeAdapter.isAnimating();
        return fundAdapterPending || diagnosisAdapterPending || zhubiIsScrolling;
    }

    /**
     * 主切换入口方法
     */
    public void switchTab(int tab, boolean isTabSwitch) {
        // The diagnosis adapter hears of every page change, whatever the tab, before the per-tab
        // load below.
        this.currentTab = tab;
        if (diagnosisAdapter != null){
            diagnosisAdapter.onPageSelected(this.currentTab);
        }
        // Each case reloads when the tab was just switched to or its source is still empty, and
        // otherwise keeps the current rows with isLoading false; for example switchTab(3, false)
        // with fund rows present issues no request.
        switch (this.currentTab) {
            case 0://新闻
            case 1://公告
                if(isTabSwitch || !newsBuilder.hasItems(this.currentTab)){
                    newsBuilder.refreshNews(stockData, this.currentTab, isTabSwitch, false);
                    isLoading = true;
                } else {
                    isLoading = false;
                }
                break;
            case 2://诊断
                if (isTabSwitch || diagnosisAdapter.getCount() == 0){
                    diagnosisAdapter.requestSummary(stockData);
                    isLoading = true;
                }else {
                    isLoading = false;
                }

                break;
            case 3://资金流向
                if (isTabSwitch || fundAdapter.getCount() == 0) {
                    fundAdapter.updateStock(stockData);
                    isLoading = true;
                } else {
                    isLoading = false;
                }
                break;
            case 4://简况
                if (isTabSwitch || profilesAdapter.getCount() == 0) {
                    profilesAdapter.loadProfiles(stockData.mStockCode.toString(12));
                    isLoading = true;
                } else {
                    isLoading = false;
                    // The profiles already have rows here, so instead of reloading them only the
                    // quote data is requested, and isLoading is set for that request.
                    if (profilesAdapter.getCount() > 0) {
                        profilesAdapter.requestQtData();
                        isLoading = true;
                    } else {
                        isLoading = false;
                    }
                }
                break;
            case 5://财务
                if (isTabSwitch || financeAdapter.getCount() == 0){
                    financeAdapter.setStock(stockData);
                    isLoading = true;
                }else {
                    isLoading = false;
                }
                break;
            case 6://分析
                if (isTabSwitch || analysisAdapter.getCount() == 0) {
                    analysisAdapter.loadData(stockData, isTabSwitch, false);
                    isLoading = true;
                } else {
                    isLoading = false;
                }
                break;
        }
        // The host is refreshed on every call, even when no request was made, so the cached rows
        // or the state row show at once.
        adapterNotify.refreshData();
    }

    /**
     * Cancels in-flight requests of the news builder and the fund adapter only; the other adapters
     * keep theirs.
     */
    public void pauseAdapters() {

        if (this.newsBuilder != null) {
            this.newsBuilder.cancelRequests();
        }

        if (this.fundAdapter != null) {
            this.fundAdapter.cancelFundDataRequest();
        }
    }

    @Override
    public int getChildCount() {
        int newsCount = 0;
        int notice = 0;
        int otherCount = 0;

        // The count here must match the positions that getChildViewType and getChildView expect
        // for the same tab.
        switch (this.currentTab) {
            case 0://新闻
            case 1://公告
                if (this.newsBuilder != null) {
                    newsCount = this.newsBuilder.getItemCount(this.currentTab);
                    // A non-negative total adds one row for the paging footer. On tab 1, up to
                    // three key-7 rows come first, plus one key-11 row unless isHSGPNQ(). For
                    // example, 10 items and 5 key-7 items on a non-NQ stock give 11 + 3 + 1 = 15
                    // rows.
                    if (this.newsBuilder.getTotalCount(this.currentTab) >= 0) {
                        newsCount = this.newsBuilder.getItemCount(this.currentTab) + 1;
                    }

                    if (this.currentTab == 1) {
                        notice = this.newsBuilder.getItemCount(7);
                        otherCount = notice >= 3 ? 3 : notice;
                        if (!stockData.isHSGPNQ()){
                            otherCount++;
                        }
                        newsCount = newsCount + otherCount;
                    }
                }
                break;
            case 2://诊断
                if (diagnosisAdapter != null){
                    newsCount = diagnosisAdapter.getCount();
                }
                break;
            case 3://资金流向
                if (fundAdapter != null) {
                    newsCount = fundAdapter.getCount();
                }
                break;
            case 4://简况
                if (profilesAdapter != null) {
                    newsCount += profilesAdapter.getCount();
                }
                break;
            case 5://财务
                if (financeAdapter != null){
                    newsCount += financeAdapter.getCount();
                }
                break;
            case 6://分析
                if (analysisAdapter != null) {
                    // The extra row is the paging footer, which getChildViewType maps to type 19.
                    newsCount = analysisAdapter.getCount() + 1;
                }
                break;
        }

        // An empty source still yields one row, which getChildViewType maps to the state row of
        // type 2.
        return newsCount == 0 ? 1 : newsCount;
    }

    @Override
    public int getChildViewType(int currentPosition) {
        int newCount = 0;
        int noticeCount = 0;
        int zonziCount = 0;
        int otherCount = 0;
        int currentCount = 0;

        // Returns 19 for the footer, 2 for the state row built from the source's load state, and a
        // content type from the tab's source otherwise.
        switch (this.currentTab) {
            case 0://新闻
            case 1://公告
                newCount = this.newsBuilder.getItemCount(this.currentTab);
                if (this.currentTab == 1){
                    noticeCount = this.newsBuilder.getItemCount(7);
                    zonziCount = noticeCount >= 3 ? 3 : noticeCount;
                    if (!stockData.isHSGPNQ()){
                        otherCount = zonziCount + 1;
                    } else {
                        otherCount = zonziCount;
                    }
                }


                // Tab 1 places up to three key-7 rows first, then one key-11 row unless
                // isHSGPNQ(), then the tab's own items shifted by otherCount. For example, 3 key-7
                // items, a non-NQ stock and 10 items give key 7 at positions 0 to 2, key 11 at 3,
                // items 0 to 9 at positions 4 to 13, and the footer at 14. All tab-0 rows are type
                // 1.
                if (newCount + otherCount > 0 && currentPosition < newCount + otherCount) {
                    if (this.currentTab != 1) {
                        return 1;
                    } else if (currentPosition < zonziCount){

                        return this.newsBuilder.getItemLayoutType(currentPosition, 7);
                    } else if (!stockData.isHSGPNQ() && currentPosition == zonziCount){
                        return this.newsBuilder.getItemLayoutType(currentPosition, 11);

                    } else {

                        return this.newsBuilder.getItemLayoutType(currentPosition - otherCount, 1);
                    }
                } else if (newCount + otherCount > 0) {
                    // The first position past the items is the footer row that getChildCount
                    // added.
                    return 19;
                }
                break;
            case 2:
                // Tabs 2 to 5 use their own row type only once their state is 1 and rows exist;
                // any other case falls through to the state row.
                if (diagnosisAdapter != null && diagnosisAdapter.getSessionState() == 1 && diagnosisAdapter.getCount() > 0){
                    return 23;
                }
                break;
            case 3: //资金流向
                if (fundAdapter != null && fundAdapter.getRequestState() == 1
                        && fundAdapter.getCount() > 0){
                    return 4;
                }
                break;
            case 4: //简况
                if (profilesAdapter != null && profilesAdapter.getLoadState() == 1
                        && profilesAdapter.getCount() > 0){
                    return 8;
                }
                break;
            case 5: //财务
                if (financeAdapter != null && financeAdapter.getDataState() == 1
                            && financeAdapter.getCount() > 0){
                    return 3;
                }
                break;
            case 6://分析
                currentCount = this.analysisAdapter.getCount();
                if (currentCount > 0) {
                    // Tab 6 takes each row's type from getItemHeight, and the row after the last
                    // item, added in getChildCount, is the footer; with no items it gets the state
                    // row.
                    return currentPosition < currentCount ? this.analysisAdapter.getItemHeight(currentPosition) : 19;
                }
        }

        return 2;
    }

    @Override
    public void onPullProgress(int scrollState, int firstVisibleItem, int visibleItemCount) {
        // Only tabs 0, 1 and 6 have a footer, so scroll positions go to it just there; hasMoreData
        // later asks the footer whether the load position was reached.
        switch (this.currentTab) {
            case 0:
            case 1:
            case 6:
                if (this.footerView != null) {
                    this.footerView.setOnScrollParamsMethod(scrollState, firstVisibleItem, visibleItemCount);
                }
                break;
        }
    }

    @Override
    public boolean hasMoreData() {
        boolean hasMoreData = false;
        switch (this.currentTab) {
            case 0:
            case 1:
            case 6:
                // A page loads only when the footer is at the load position, the source is not
                // exhausted, no load is running and more than three rows exist; other tabs never
                // page.
                if (this.footerView != null && this.footerView.isScrollToLoadPosition(1) && hasMoreData5() && !isLoading && getChildCount() > 3){
                    hasMoreData = true;
                }
                break;
        }

        return hasMoreData;
    }

    /**
     * Tabs 0 and 1 are exhausted when the builder's load state is 5, and a null builder (-1)
     * counts as not exhausted; tab 6 asks the analysis adapter, and any other tab reports true.
     */
    public boolean hasMoreData5() {
        boolean hasMoreData = true;
        int bt = -1;
        switch (this.currentTab) {
            case 0:
            case 1:
                bt = this.newsBuilder != null ? this.newsBuilder.getLoadState(this.currentTab) : -1;
                hasMoreData = bt != 5;
                break;
            case 6:
                hasMoreData = analysisAdapter.canLoadMoreNews();
                break;
        }

        return hasMoreData;
    }

    @Override
    public void loadMore() {

        switch (this.currentTab) {
            case 0:
                // Tab 0 reports a slide event, then falls through to share the tab-1 click report
                // and request.
                CBossReporter.reportEventName("news_gegu_slip");
                // fall through
            case 1:
                if (this.currentTab == 0) {
                    CBossReporter.reportSingleProperty("sd_news_more_click", "stockid", stockData.mStockCode.toString(4));
                } else if (this.currentTab == 1) {
                    CBossReporter.reportSingleProperty("sd_announce_more_click", "stockid", stockData.mStockCode.toString(4));
                }

                if (this.newsBuilder != null) {
                    this.newsBuilder.refreshNews(stockData, this.currentTab, false, true);
                    // Setting isLoading keeps hasMoreData false until onRequestCode or
                    // onRequestResult clears it, so repeated scrolling does not stack requests.
                    this.isLoading = true;
                }
                break;
            case 6:
                if (this.analysisAdapter != null) {
                    this.analysisAdapter.loadNextNewsPage();
                    this.isLoading = true;
                }
                break;
        }

    }

    @Override
    public View getChildView(int currentPosition, View currentView) {
        View itemView = null;
        int newCount = -1;
        int noticeCount = 0;
        int zonziCount = 0;
        int otherCount = 0;
        int state = -1;
        // The view type picks one of three paths, footer (19), state row (2) or content row, so it
        // must agree with getChildViewType.
        int viewType = this.getChildViewType(currentPosition);
        if (viewType == 19) {
            if (this.footerView == null) {
                // The footer shows a spinner while loading and otherwise shows wording whose
                // all-loaded flag comes from hasMoreData5.
                this.footerView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }

            itemView = this.footerView.getSocialListViewFooterView();
            if (this.isLoading) {
                this.footerView.stopShowFooterWording();
                this.footerView.startShowFooterLoading();
            } else {
                boolean isAllLoad = !this.hasMoreData5();
                this.footerView.setIsAllItemsEnd(isAllLoad);
                this.footerView.stopShowFooterLoading();
                this.footerView.startShowFooterWording(isAllLoad);
            }
        } else if (viewType == 2) {
            switch (this.currentTab) {
                case 0:
                case 1:
                    if (this.newsBuilder != null) {
                        newCount = this.newsBuilder.getItemCount(this.currentTab);
                        state = this.newsBuilder.getLoadState(this.currentTab);
                    }
                    break;
                case 2:
                    if (diagnosisAdapter != null){
                        newCount = diagnosisAdapter.getCount();
                        state = diagnosisAdapter.getSessionState();
                    }
                    break;
                case 3:
                    if (fundAdapter != null) {
                        newCount = fundAdapter.getCount();
                        state = fundAdapter.getRequestState();
                    }
                    break;
                case 4:
                    if (profilesAdapter != null) {
                        newCount = profilesAdapter.getCount();
                        state = profilesAdapter.getLoadState();
                    }
                    break;
                case 5:
                    if (financeAdapter != null){
                        newCount = financeAdapter.getCount();
                        state = financeAdapter.getDataState();
                    }
                    break;
                case 6:
                    if (analysisAdapter != null) {
                        newCount = analysisAdapter.getCount();
                        state = analysisAdapter.getRatingState();
                    }
                    break;
            }

            // State and count pick the tips kind: state 0 gives kind 1, state 2 gives 3, state 3
            // gives 2, and state 1 or any other value gives 2 when the count is 0 and 4 otherwise.
            // A null source leaves the count at -1, so it gets 4.
            if (state == 0) {
                itemView = ChildCommonTipsView.getOrCreateTipsView(this.context, 1, currentView);
            } else if (state == 1) {
                itemView = newCount == 0 ? ChildCommonTipsView.getOrCreateTipsView(this.context, 2, currentView) : ChildCommonTipsView.getOrCreateTipsView(this.context, 4, currentView);
            } else if (state == 2) {
                itemView = ChildCommonTipsView.getOrCreateTipsView(this.context, 3, currentView);
            } else if (state == 3) {
                itemView = ChildCommonTipsView.getOrCreateTipsView(this.context, 2, currentView);
            } else {
                itemView = newCount == 0 ? ChildCommonTipsView.getOrCreateTipsView(this.context, 2, currentView) : ChildCommonTipsView.getOrCreateTipsView(this.context, 4, currentView);
            }
        } else {
            switch (this.currentTab) {
                case 0:
                case 1:
                    if (this.newsBuilder != null) {
                        if (this.currentTab == 1) {
                            //公告显示处理
                            noticeCount = this.newsBuilder.getItemCount(7);
                            zonziCount = noticeCount >= 3 ? 3 : noticeCount;
                            if (!stockData.isHSGPNQ()){
                                otherCount = zonziCount + 1;
                            } else {
                                otherCount = zonziCount;
                            }
                            // Uses the same split as getChildViewType: key-7 and key-11 rows take
                            // the raw position, and the tab's own items are indexed after
                            // subtracting otherCount.
                            if (currentPosition < zonziCount){
                                itemView = this.newsBuilder.getChildView2(currentPosition, 7, currentView, null, 1);
                            } else if (!stockData.isHSGPNQ() && currentPosition == zonziCount){
                                itemView = this.newsBuilder.getChildView2(currentPosition, 11, currentView, null, 1);
                            } else {
                                itemView = this.newsBuilder.getChildView2(currentPosition - otherCount, this.currentTab, currentView, null, 1);
                            }

                        } else {
                            itemView = this.newsBuilder.getChildView2(currentPosition, this.currentTab, currentView, null, 1);
                        }
                    }
                    break;
                case 2:
                    if (diagnosisAdapter != null){
                        itemView = diagnosisAdapter.getView(currentPosition, currentView, null);
                    }
                    break;
                case 3:
                    if (fundAdapter != null) {
                        itemView = fundAdapter.getView(currentPosition, currentView, null);
                    }
                    break;
                case 4:
                    if (profilesAdapter != null){
                        itemView = profilesAdapter.getView(currentPosition, currentView, null);
                    }
                    break;
                case 5:
                    if (financeAdapter != null){
                        itemView = financeAdapter.getView(currentPosition, currentView, null);
                    }
                    break;
                case 6:
                    if (analysisAdapter != null) {
                        itemView = analysisAdapter.getView(currentPosition, currentView, null);
                    }
                    break;
            }
        }

        return itemView;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        // Leaving the section refreshes profile colours, releases fund views, pauses the finance
        // list and clears diagnosis panels; request cancelling is left to pauseAdapters.
        if (profilesAdapter != null){
            profilesAdapter.refreshColors();
        }
        if (fundAdapter != null) {
            fundAdapter.releaseViews();
        }
        if (financeAdapter != null){
            financeAdapter.onPause();
        }
        if (diagnosisAdapter != null){
            diagnosisAdapter.clearPanels();
        }
    }

    @Override
    public void bindChildView(int currentPosition, View currentView) {
        int itemType = this.getChildViewType(currentPosition);
        int state = -1;
        // A state row in state 2 calls switchTab with isTabSwitch false, which re-requests only a
        // still-empty source; tab 4 with rows asks for quote data instead.
        if (itemType == 2) {
            switch (this.currentTab) {
                case 0:
                case 1:
                    if (this.newsBuilder != null) {
                        state = this.newsBuilder.getLoadState(this.currentTab);
                    }
                    break;
                case 2:
                    if (diagnosisAdapter != null){
                        state = diagnosisAdapter.getSessionState();
                    }
                    break;
                case 3:
                    if (this.fundAdapter != null) {
                        state = this.fundAdapter.getRequestState();
                    }

                    break;
                case 4:
                    if (this.profilesAdapter != null) {
                        state = this.profilesAdapter.getLoadState();
                    }
                    break;
                case 5:
                    if (this.financeAdapter != null){
                        state = this.financeAdapter.getDataState();
                    }
                    break;
                case 6:
                    if (this.analysisAdapter != null) {
                        state = this.analysisAdapter.getRatingState();
                    }
            }

            if (state == 2) {
                switchTab(this.currentTab, false);
            }
        } else if (itemType == 1) {
            int noticeCount = 0;
            int zonziCount = 0;
            int otherCount = 0;

            if (this.newsBuilder != null) {
                if (this.currentTab == 1) {
                    //公告显示处理
                    noticeCount = this.newsBuilder.getItemCount(7);
                    zonziCount = noticeCount >= 3 ? 3 : noticeCount;
                    if (!stockData.isHSGPNQ()){
                        otherCount = zonziCount + 1;
                    } else {
                        otherCount = zonziCount;
                    }
                    // Positions in the leading key-7 and key-11 rows open nothing.
                    if (currentPosition >= otherCount){
                        this.newsBuilder.openNewsDetail(this.currentTab,currentPosition - otherCount, currentView);
                    }
                } else {
                    this.newsBuilder.openNewsDetail(this.currentTab, currentPosition, currentView);
                }
            }
        }

    }

    /**
     * 接口回调
     */


    @Override
    public void onRequestRefresh() {
        // Redraws without touching isLoading, so the footer keeps its spinner.
        if (adapterNotify != null){
            adapterNotify.refreshData();
        }
    }

    @Override
    public void onRequestCode(int code) {
        // Any request code ends the loading state, so a failed or empty reply also lets the footer
        // show wording again and lets paging resume.
        isLoading = false;
        if (adapterNotify != null){
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int code, int start, int end) {
        isLoading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            // The changed range from the source goes to the host with the same fixed first
            // argument, 2, that onRequestCode uses.
            adapterNotify.notifyItemRangeChanged(2, start, end);
        }
    }

    @Override
    public void onRequestFinished(int code, boolean animated) {
        // Only forwards a partial redraw; isLoading stays as it is.
        if (adapterNotify != null){
            adapterNotify.notifyItemRangeChangedPartial(2, code, animated);
        }
    }

    /***
     * 新闻builder回调
     */
    @Override
    public void setLoadingState(boolean isLoading) {
        // Both INewsBuilderGroup callbacks pass straight through to the news builder.
        this.newsBuilder.setLoadingState(isLoading);
    }

    @Override
    public void setNewsCount(int count) {
        this.newsBuilder.setNewsCount(count);
    }
}
