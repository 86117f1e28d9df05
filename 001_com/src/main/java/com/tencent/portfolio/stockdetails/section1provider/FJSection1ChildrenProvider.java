/*
 * Supplies the child rows of a three-tab section: tab 0 comes from FjProfileAdapter, tab 1 from
 * FjChicangAdapter, and tab 2 from news list type 1 of a StockDetailsNewsBuilder. switchTab
 * records the tab and starts a load only when forced or when that tab has no data yet. The request
 * callbacks clear the requesting flag and ask the IAdapterNotify to redraw. getChildCount,
 * getChildViewType and getChildView then turn the current tab's load state into content rows, a
 * tips row, or news rows followed by a load-more footer. Paging through loadMore and hasMoreData
 * works only on the news tab.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.fj.adapter.FjChicangAdapter;
import com.tencent.portfolio.stockdetails.fj.adapter.FjProfileAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class FJSection1ChildrenProvider implements IRequestNotify, IChildrenComponent, IPullToLoadMoreData {
    private StockDetailsNewsBuilder newsBuilder = null;
    private Context context = null;
    private BaseStockData stockData = null;
    private IAdapterNotify adapterNotify = null;
    private int tabIndex = 0;
    private FjProfileAdapter profileAdapter;
    private FjChicangAdapter holdingAdapter;
    private SocialListViewFooterView footerView;
    /**
     * True from the moment a load is issued until a result or error callback arrives. It drives
     * the footer spinner and blocks a second page request in hasMoreData.
     */
    private boolean requesting = false;
    /**
     * Computed once when the class loads, so PConfigurationCore.sApplicationContext must already
     * be set by then.
     */
    private static final int contentHeight = computeContentHeight();

    private static int computeContentHeight() {
        float bottomBarHeight = PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.stockdetails_bottombar_height);
        float titleBarHeight = PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.common_navigationbar_height);
        float toolBarHeight = PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.stockdetails_bar_height);
        float statusBarHeight = StatusBarCompat.getStatusBarHeight(PConfigurationCore.sApplicationContext);
        // Screen height left after the bottom bar, navigation bar, toolbar and status bar. For
        // example, 1920 - 144 - 132 - 120 - 72 = 1452 px, truncated to int and later used as a
        // minimum row height.
        return (int) (JarEnv.sScreenHeight - bottomBarHeight - titleBarHeight - toolBarHeight - statusBarHeight);
    }

    public FJSection1ChildrenProvider(Context ctx, IAdapterNotify listener) {
        this.context = ctx;
        adapterNotify = listener;
        profileAdapter = new FjProfileAdapter(ctx, this, 0);
        holdingAdapter = new FjChicangAdapter(ctx, this, 1);
        newsBuilder = new StockDetailsNewsBuilder(ctx, this, 20, 2);
        // The footer is also recreated lazily in getChildView if it is ever null.
        footerView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }

    /**
     * Must run before switchTab or loadMore, which read the stock from here. Only the profile
     * adapter keeps its own copy; the other sources receive the stock or its code on each load.
     */
    public void setStockData(BaseStockData stock) {
        stockData = stock;
        if (null != profileAdapter) {
            profileAdapter.setStockData(stock);
        }
    }

    @Override
    public void bindChildView(int groupPosition, View convertView) {
        // For a tips row of a tab in load state 2, this calls switchTab without refresh, which
        // reloads only if that tab still has no data. For a news row, it opens that item's detail
        // through the news builder.
        int itemViewType = getChildViewType(groupPosition);
        if (itemViewType == 2) {
            int loadStatus = -1;
            switch (tabIndex) {
                case 0:
                    loadStatus = profileAdapter.getState();
                    break;
                case 1:
                    loadStatus = holdingAdapter.getLoadStatus();
                    break;
                case 2:
                    loadStatus = newsBuilder.getLoadState(1);
                default:
                    break;
            }

            // state 2: load failed, retry the current tab
            if (loadStatus == 2) {
                switchTab(tabIndex, false);
            }
        } else if (itemViewType == 1
                && newsBuilder != null) {
            newsBuilder.openNewsDetail(1, groupPosition, convertView);
        }
    }

    /**
     * Cancels the in-flight request of the current tab only. No new load is issued here, and the
     * requesting flag is left as it is.
     */
    public void refreshCurrentTab() {
        switch (tabIndex) {
            case 0:
                if (profileAdapter != null) {
                    profileAdapter.cancelRequest();
                }
                break;
            case 1:
                if (holdingAdapter != null) {
                    holdingAdapter.cancelLoad();
                }
                break;
            case 2:
                if (newsBuilder != null) {
                    newsBuilder.cancelRequests();
                }
            default:
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null) {
            adapterNotify.refreshData();
        }
    }

    @Override
    public void onRequestCode(int reqNo) {
        // Clearing the flag lets the footer stop its spinner and lets hasMoreData allow another
        // page.
        requesting = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int reqNo, int response, int finishedCnt) {
        requesting = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, response, finishedCnt);
        }
    }

    @Override
    public void onRequestFinished(int errorCode, boolean hadRefresh) {
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, errorCode, hadRefresh);
        }
    }

    public void switchTab(int newTabIndex, boolean refresh) {
        // Set before loading so that the refreshData call at the end, and any callback that
        // arrives, sees the new tab.
        tabIndex = newTabIndex;

        switch (newTabIndex) {
            // Each case loads only when refresh is set or the tab has no data yet; otherwise
            // cached data is shown and requesting is cleared. An index outside 0–2 still changes
            // tabIndex but loads nothing, and getChildCount then reports 0.
            case 0:
                // 简介
                if (refresh || !profileAdapter.hasProfileData()) {
                    profileAdapter.requestProfile(stockData.getStockCodeStr());
                    requesting = true;
                } else {
                    requesting = false;
                }
                break;
            case 1:
                // 持仓
                if (refresh || !holdingAdapter.hasAnyData()) {
                    holdingAdapter.loadData(stockData.getStockCodeStr());
                    requesting = true;
                } else {
                    requesting = false;
                }
                break;
            case 2:
                // 新闻
                if (refresh || !newsBuilder.hasItems(1)) {
                    newsBuilder.loadNewsForType(stockData, 1, refresh);
                    requesting = true;
                } else {
                    requesting = false;
                }
                break;

        }
        // Runs in every case so the list redraws at once for the new tab, whether or not a request
        // was started.
        adapterNotify.refreshData();
    }

    @Override
    public boolean hasMoreData() {
        // Every condition must hold: the news tab is active, the footer reports
        // isScrollToLoadPosition(1), not all news is loaded, and no request is in flight. There
        // must also be more than 3 rows, which with the footer row means at least 3 news items.
        return tabIndex == 2
                && footerView != null
                && footerView.isScrollToLoadPosition(1)
                && hasMoreNews()
                && !requesting
                && getChildCount() > 3;
    }

    public boolean hasMoreNews() {
        // load state 5 means all news have been loaded
        int loadState = tabIndex == 2 && newsBuilder != null ? newsBuilder.getLoadState(1) : -1;
        // Off the news tab this is always false. On it, a missing news builder gives state -1 and
        // so counts as having more news.
        return tabIndex == 2 && loadState != 5;
    }

    @Override
    public void loadMore() {
        // Setting requesting right away keeps hasMoreData false until this page's callback
        // arrives, so further scrolling cannot fire duplicate page loads.
        if (tabIndex == 2 && newsBuilder != null) {
            newsBuilder.refreshNews(stockData, 1, false, true);
            requesting = true;
        }
    }

    @Override
    public void onPullProgress(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Feeds scroll positions to the footer, which hasMoreData then queries through
        // isScrollToLoadPosition.
        if (tabIndex == 2 && footerView != null) {
            footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public int getChildCount() {
        // Tabs 0 and 1 show their adapter's rows, or one tips row when the adapter is empty. For
        // news, n items give n + 1 rows with the footer last (10 items give 11 rows), and no items
        // give a single tips row.
        int realCnt = 0;
        switch (tabIndex) {
            case 0:
                // 简介
                if (null == profileAdapter) {
                    realCnt = 0;
                } else {
                    realCnt = profileAdapter.getCount() == 0 ? 1 : profileAdapter.getCount();
                }
                break;

            case 1:
                // 持仓
                if (null == holdingAdapter) {
                    realCnt = 0;
                } else {
                    realCnt = holdingAdapter.getCount() == 0 ? 1 : holdingAdapter.getCount();
                }
                break;
            case 2:
                if (null == newsBuilder) {
                    realCnt = 0;
                } else {
                    int itemCount = newsBuilder.getItemCount(1);
                    if (itemCount > 0) {
                        ++itemCount;
                    }

                    if (itemCount == 0) {
                        itemCount = 1;
                    }

                    realCnt = itemCount;
                }

                break;

            default:
                break;
        }

        return realCnt;
    }

    // view types: 1 news item, 2 tips, 7 profile content, 19 load footer, 42 holding item
    @Override
    public int getChildViewType(int groupPosition) {
        // Content types are returned only when the tab's load state is 1. The getChildCount check
        // always passes there, because an existing adapter yields at least one row.
        switch (tabIndex) {
            case 0:
                //简介
                if (profileAdapter.getState() == 1
                        && getChildCount() > 0) {
                    return 7;
                } else {
                    return 2;
                }
            case 1:
                //持仓
                if (holdingAdapter.getLoadStatus() == 1
                        && getChildCount() > 0) {
                    return 42;
                } else {
                    return 2;
                }

            case 2:
                //新闻
                int newsCount = newsBuilder.getItemCount(1);
                newsBuilder.getLoadState(1);
                if ((newsCount <= 0 || groupPosition >= newsCount)
                        && newsCount <= 0) {
                    return 2;
                }else {
                    return groupPosition >= newsCount ? 19
                            : 1;
                }

            default:
                return 2;
        }


    }

    @Override
    public View getChildView(int groupPosition, View convertView) {
        int itemViewType = getChildViewType(groupPosition);
        View retView = null;
        if (itemViewType == 19) {
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }

            retView = footerView.getSocialListViewFooterView();
            // While a request is running the footer shows its loading indicator; otherwise it
            // shows its wording, marked as the end when hasMoreNews is false.
            if (requesting) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                boolean isAllItemsEnd = !hasMoreNews();
                footerView.setIsAllItemsEnd(isAllItemsEnd);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(isAllItemsEnd);
            }
        } else if (itemViewType == 1) {
            retView = newsBuilder.getChildView2(groupPosition, 1, convertView, null, -1);
        } else if (itemViewType == 7) {
            retView = profileAdapter.getView(groupPosition, convertView, null);
            // contentHeight keeps the single content row at least as tall as the visible area
            // between the bars.
            retView.setMinimumHeight(contentHeight);
        } else if(itemViewType == 42) {
            retView = holdingAdapter.getView(groupPosition, convertView, null);
            retView.setMinimumHeight(contentHeight);
        } else {
            // Tips row: the tab's item count and load state together choose which tips view
            // appears.
            int counter;
            int loadState = -1;
            switch (tabIndex) {
                case 0:
                    counter = profileAdapter.getCount();
                    loadState = profileAdapter.getState();
                    break;

                case 1:
                    counter = holdingAdapter.getCount();
                    loadState = holdingAdapter.getLoadStatus();
                    break;
                case 2:
                    counter = newsBuilder.getItemCount(1);
                    loadState = newsBuilder.getLoadState(1);
                    break;
                default:
                    counter = -1;
                    break;
            }

            // map the load state to the tips view type
            int openType;
            // Example: tab 1 with load state 1 and 0 items gives type 2, and with items it gives
            // 4. An unknown tab keeps state -1 and counter -1, so the default branch picks 4.
            switch (loadState) {
                case 0:
                    openType = 1;
                    break;
                case 1:
                    if (counter == 0) {
                        openType = 2;
                    } else  {
                        openType = 4;
                    }
                    break;
                case 2:
                    openType = 3;
                    break;
                case 3:
                    openType = 2;
                    break;
                case 4:
                    openType = 5;
                    break;
                case 5:
                    openType = 8;
                    break;
                default:
                    openType = counter == 0 ? 2 : 4;
                    break;
            }
            retView = ChildCommonTipsView.getOrCreateTipsView(context, openType, convertView);
        }

        return retView;
    }
}
