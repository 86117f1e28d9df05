/*
 * Supplies the child rows for a stock-detail section with two tabs: tab 0 loads news pages through
 * a StockDetailsNewsBuilder, and tab 17 (related funds, per its comment) delegates to a
 * RelatedFundAdapter that exists only when the stock code maps to a supported board. currentTab,
 * set by setTab or refreshTab, decides which source every count, view-type and view call reads
 * from. The list host calls getChildCount, then getChildViewType and getChildView for each
 * position, and row taps come back through bindChildView. The request callbacks clear
 * isLoadingMore and push change notifications to the host through IAdapterNotify.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

/**
 * 英国指数版块，新闻和关联基金的数据和业务逻辑
 */
public class UKIndexSection1ChildrenProvider implements IRequestNotify, IChildrenComponent, IPullToLoadMoreData {

    /**
     * Builds news requests and rows; created in the constructor and set to null by destroy, which
     * is why most methods null-check it.
     */
    protected StockDetailsNewsBuilder newsBuilder = null;
    /**
     * Tab code that routes every lookup: 0 reads news, 17 reads related funds, and any other value
     * yields no rows or tip rows.
     */
    protected int currentTab = 0;
    protected Context context = null;
    protected BaseStockData stockData = null;
    protected IAdapterNotify adapterNotify = null;
    /**
     * Set when a request is issued and cleared by onRequestCode or onRequestResult; it blocks
     * isNeedLoadMore and switches the footer between its spinner and its wording.
     */
    protected boolean isLoadingMore = false;
    protected int pageSize = 20;
    /**
     * Footer row shown after the last news item; it also receives scroll positions in
     * onPullProgress so it can report when the load position is reached.
     */
    private SocialListViewFooterView footerView;
    /**
     * Stays null when the stock code has no supported board, so tab 17 then has no data source.
     */
    private RelatedFundAdapter relatedFundAdapter;

    public UKIndexSection1ChildrenProvider(Context context, BaseStockData stockData, ExpandableListView child, StockDetailsFragment activity, IAdapterNotify adapterNotify) {
        super();
        // Field initialisers run before the constructor body, so pageSize is already 20 when it is
        // passed here.
        this.newsBuilder = new StockDetailsNewsBuilder(context, this, pageSize, 0);
        this.context = context;
        this.adapterNotify = adapterNotify;
        this.stockData = stockData;
        this.footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        // The adapter is created only for a non-empty board code; otherwise relatedFundAdapter
        // stays null and hasRelatedFund returns false.
        String relatedCode = RelatedFundAdapter.filterSupportedBoard(stockData.getStockCodeStr(12));
        if (!TextUtils.isEmpty(relatedCode)) {
            relatedFundAdapter = new RelatedFundAdapter(context, child, activity, this, 1, stockData);
            relatedFundAdapter.setBoardType(relatedCode);
            // For FtEU or FtDE stocks, scroll listening is switched on at construction; for other
            // stocks it is switched on only when setTab selects tab 17.
            if (isFtEuOrDe()) {
                relatedFundAdapter.setScrollListening(true);
            }
        }
    }

    private boolean isFtEuOrDe() {
        return stockData != null && (stockData.isFtEU() || stockData.isFtDE());
    }

    public boolean hasRelatedFund(){
        return relatedFundAdapter != null && currentTab == 17;
    }

    /**
     * Records the tab, then issues a request if one is needed. News reloads when the caller asks
     * for the refresh animation or when no items are cached yet; otherwise the cached items are
     * kept and isLoadingMore is cleared. The host is notified in every case so that it redraws for
     * the new tab.
     */
    public void refreshTab(int tabType, boolean showRefreshAnimation) {
        currentTab = tabType;
        switch (tabType) {
            case 0:
                if (showRefreshAnimation || !newsBuilder.hasItems(0)) {
                    newsBuilder.loadNewsForType(stockData, 0, showRefreshAnimation);
                    isLoadingMore = true;
                } else {
                    isLoadingMore = false;
                }
                break;
            case 17:
                //关联基金
                relatedFundAdapter.loadRankData();
                // The flag stays set until a request callback clears it.
                isLoadingMore = true;
                break;
            default:
                break;
        }
        adapterNotify.notifyDataChanged();
    }

    /**
     * Cancels in-flight news and fund requests but keeps both sources, whereas destroy releases
     * them and sets them to null.
     */
    public void recycle() {
        if (newsBuilder != null) {
            newsBuilder.cancelRequests();
        }
        if (relatedFundAdapter != null) {
            relatedFundAdapter.cancelRankRequest();
        }
    }

    /**
     * Switches tabs without loading anything. Scroll listening is first turned off and then turned
     * back on only for tab 17, so leaving that tab always stops it.
     */
    public void setTab(int position){
        currentTab = position;
        if (relatedFundAdapter == null) {
            return;
        }
        relatedFundAdapter.setScrollListening(false);
        if (position == 17) {
            relatedFundAdapter.setScrollListening(true);
        }
    }

    /**
     * Forwards scroll positions to the footer only on the news tab.
     */
    @Override
    public void onPullProgress(int first, int last, int listCount) {
        if (currentTab == 0) {
            if (footerView != null) {
                footerView.setOnScrollParamsMethod(first, last, listCount);
            }
        }
    }

    /**
     * Load-more applies only to tab 0. It needs the footer at its load position, more pages in the
     * builder, no request in flight and more than three rows. Example: two news items plus the
     * footer make 3 rows, so no further page is requested.
     */
    public boolean isNeedLoadMore() {
        boolean hasMore = false;
        switch (currentTab) {
            case 0:
                hasMore = (footerView != null && footerView.isScrollToLoadPosition(1) && hasMoreData() && !isLoadingMore && getChildCount() > 3);
                break;
            default:
                break;
        }
        return hasMore;
    }

    /**
     * News counts as having more data unless the builder's load state is 5; with no builder the
     * state is -1, which counts as more. Tab 17 asks the adapter, and every other case defaults to
     * true.
     */
    public boolean hasMoreData() {
        switch (currentTab) {
            case 0:
                int loadState = newsBuilder != null ? newsBuilder.getLoadState(currentTab) : -1;
                return loadState != 5;
            case 17:
                if (relatedFundAdapter != null) {
                    return relatedFundAdapter.hasMoreData();
                }
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * Only tab 0 paginates: it reports a swipe event, asks the builder for the next page and marks
     * a load as in progress.
     */
    @Override
    public void loadMore() {
        switch (currentTab) {
            case 0:
                if (newsBuilder != null) {
                    CBossReporter.reportEventName("news_gegu_slip");
                    newsBuilder.refreshNews(stockData, currentTab, false, true);
                    isLoadingMore = true;
                }
                break;
        }
    }

    /**
     * On tab 0 the count is the item count plus one footer row when the builder's total count is
     * positive; with zero items a single tip row is shown. Example: 20 items with a total of 45
     * give 21 rows, and 0 items give 1 row.
     */
    @Override
    public int getChildCount() {
        int count = 0;
        switch (currentTab) {
            case 0:
                if (newsBuilder == null) return count;
                count = newsBuilder.getItemCount(currentTab);
                if (count != 0) {
                    boolean hasMore = newsBuilder.getTotalCount(currentTab) > 0;
                    count = hasMore ? newsBuilder.getItemCount(currentTab) + 1 : count;
                } else {
                    // 无数据时显示一行提示
                    count = 1;
                }
                break;

            case 17:
                count = relatedFundAdapter != null ? relatedFundAdapter.getCount() : 0;
                break;

            default:
                break;
        }
        return count;
    }

    /**
     * On tab 0, positions below the item count are news rows (1), the row after the items is the
     * footer (19), and with no items the only row is a tip (2). On tab 17 the adapter's own type
     * is used only when its load state is 1; any other state turns the row into a tip. Unknown
     * tabs always yield tips.
     */
    @Override
    public int getChildViewType(int childPosition) {
        switch (currentTab) {
            case 0: {
                int newsCount = newsBuilder.getItemCount(currentTab);
                if (childPosition < newsCount){
                    return 1;
                } else if (newsCount > 0){
                    return 19;
                } else {
                    return 2;
                }
            }
            case 17: {
                int childType = relatedFundAdapter.getItemViewType(childPosition);
                if (relatedFundAdapter.getLoadState() == 1) {
                    return childType;
                } else {
                    return 2;
                }
            }
            default:
                return 2;
        }
    }

    /**
     * Builds the row for the type from getChildViewType, so both methods must map positions the
     * same way.
     */
    @Override
    public View getChildView(int childPosition, View convertView) {
        int viewType = getChildViewType(childPosition);
        View view = null;
        // While a page is loading the footer shows its spinner; otherwise it shows wording that
        // depends on whether all items have ended.
        if (viewType == 19) {
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            view = footerView.getSocialListViewFooterView();
            if (isLoadingMore) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                boolean itemEnded = !hasMoreData();
                footerView.setIsAllItemsEnd(itemEnded);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(itemEnded);
            }
        } else if (viewType == 2) {
            // Both values stay -1 when the current tab has no source, which sends the switch below
            // to its default branch.
            int tmpTabType = -1;
            int tmpCount = -1;
            switch (currentTab) {
                case 0: {
                    if (newsBuilder != null) {
                        tmpTabType = newsBuilder.getLoadState(0);
                        tmpCount = newsBuilder.getItemCount(0);
                    }
                    break;
                }
                case 17: {
                    if (relatedFundAdapter != null) {
                        tmpTabType = relatedFundAdapter.getLoadState();
                        tmpCount = relatedFundAdapter.getCount();
                    }
                    break;
                }
            }
            // 按加载状态选择提示视图
            switch (tmpTabType) {
                case 0:
                    view = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                    break;
                case 1:
                    if (tmpCount == 0) {
                        view = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    } else {
                        view = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    }
                    break;
                case 2:
                    view = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
                    break;
                case 3:
                    view = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    break;
                case 4:
                    view = ChildCommonTipsView.getOrCreateTipsView(context, 5, convertView);
                    break;
                case 5:
                    view = ChildCommonTipsView.getOrCreateTipsView(context, 8, convertView);
                    break;
                default:
                    // A state of -1 or any unlisted state picks the tip by item count, the same
                    // way state 1 does.
                    if (tmpCount == 0) {
                        view = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    } else {
                        view = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    }
                    break;

            }
        } else {
            // Content rows: tab 0 asks the builder with arguments 0 and -1 for type 1 and with 14
            // and 1 otherwise, and tab 17 defers to the adapter's own views.
            switch (currentTab) {
                case 0:
                    if (newsBuilder != null) {
                        if (viewType == 1) {
                            view = newsBuilder.getChildView2(childPosition, 0, convertView, null, -1);
                        } else {
                            view = newsBuilder.getChildView2(childPosition, 14, convertView, null, 1);
                        }
                    }
                    break;

                case 17:
                    view = relatedFundAdapter.getView(childPosition, convertView, null);
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    /**
     * Releases both data sources and sets them to null along with the stock, the listener and the
     * context, unlike recycle, which only cancels requests.
     */
    @Override
    public void destroy() {
        if (newsBuilder != null) {
            newsBuilder.release();
            newsBuilder = null;
        }

        if (relatedFundAdapter != null) {
            relatedFundAdapter.stopRequests();
            relatedFundAdapter = null;
        }

        stockData = null;
        adapterNotify = null;
        context = null;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    /**
     * Handles a tap on a row. Tapping a tip while the load state is 2 reissues the current tab's
     * request, a news row opens its detail, and fund types 32 and 33 request the on-site or
     * off-site page for that position.
     */
    @Override
    public void bindChildView(int childPosition, View convertView) {
        int viewType = getChildViewType(childPosition);
        if (viewType == 2) {
            int loadState = -1;
            switch (currentTab) {
                case 0:
                    if (newsBuilder != null) {
                        loadState = newsBuilder.getLoadState(0);
                    }
                    break;

                case 17:
                    if (relatedFundAdapter != null) {
                        loadState = relatedFundAdapter.loadState;
                    }
                    break;
                default:
                    break;
            }
            if (loadState == 2) {
                // 再次调用当前tab的请求接口
                refreshTab(currentTab, false);
            }
        } else if (viewType == 1) {
            if (newsBuilder != null) {
                newsBuilder.openNewsDetail(0, childPosition, convertView);
            }
        } else if (viewType == 32){
            if (relatedFundAdapter != null) {
                relatedFundAdapter.requestOnSitePage(childPosition);
            }
        } else if (viewType == 33){
            if (relatedFundAdapter != null) {
                relatedFundAdapter.requestOffSitePage(childPosition);
            }
        }
    }

    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null) {
            adapterNotify.notifyDataChanged();
        }
    }

    /**
     * Clears the loading flag so the footer leaves its spinner, then refreshes the whole list and
     * item 2.
     */
    @Override
    public void onRequestCode(int start) {
        isLoadingMore = false;
        if (adapterNotify != null) {
            adapterNotify.notifyDataChanged();
            adapterNotify.notifyItemChanged(2);
        }
    }

    /**
     * Like onRequestCode, but it forwards dataType and newsType to a range update that starts at
     * 2.
     */
    @Override
    public void onRequestResult(int start, int dataType, int newsType) {
        isLoadingMore = false;
        if (adapterNotify != null) {
            adapterNotify.notifyDataChanged();
            adapterNotify.notifyItemRangeChanged(2, dataType, newsType);
        }
    }

    /**
     * Leaves isLoadingMore unchanged and only forwards a partial range update for the finished
     * page.
     */
    @Override
    public void onRequestFinished(int requestPage, boolean needRefresh) {
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, requestPage, needRefresh);
        }
    }

}
