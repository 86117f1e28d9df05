/*
 * Supplies the child rows of one list section on a stock details page, backed by a
 * StockDetailsNewsBuilder that holds and fetches the items. The list adapter lays rows out through
 * getChildCount, getChildViewType and getChildView, while loadNews, bindChildView and loadMore
 * start fetches. The builder reports back through the IRequestNotify callbacks, which clear
 * loadingMore and ask the adapter to redraw. newsType and loadingMore are the shared state: only
 * newsType 0 yields rows, and the footer shows loading while loadingMore is true. The builder
 * receives stockData on each fetch, so setStockData should run first.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class WHSection1ChildrenProvider implements IRequestNotify, IChildrenComponent, IPullToLoadMoreData {
    /**
     * Built in the constructor with this provider as its callback target, pageSize and 0; destroy
     * releases it and sets it to null.
     */
    private StockDetailsNewsBuilder newsBuilder = null;
    /**
     * Only 0 has behaviour: any other value makes getChildCount return 0.
     */
    private int newsType = 0;
    private Context context = null;
    private BaseStockData stockData = null;

    private IAdapterNotify adapterNotify = null;
    private SocialListViewFooterView footerView;
    /**
     * Set when loadNews or loadMore starts a fetch and cleared by onRequestCode or
     * onRequestResult; it switches the footer between loading and wording and keeps hasMoreData
     * false.
     */
    private boolean loadingMore = false;

    /**
     * Read only once, when the builder is constructed, so changing it later has no effect.
     */
    private int pageSize = 20;

    public WHSection1ChildrenProvider(Context context, IAdapterNotify notify) {
        this.newsBuilder = new StockDetailsNewsBuilder(context, this, pageSize, 0);
        this.context = context;
        this.adapterNotify = notify;
        footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }

    public void setStockData(BaseStockData data) {
        this.stockData = data;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void destroy() {
        // destroy tears the provider down: it releases the builder and nulls the context and
        // notifier. After it runs, loadNews would throw on the null builder. Callbacks stay
        // harmless because they check adapterNotify for null.
        if (newsBuilder != null) {
            newsBuilder.release();
            newsBuilder = null;
        }
        stockData = null;
        adapterNotify = null;
        context = null;
    }

    /**
     * If refresh is false and the builder already holds type-0 items, no request goes out and
     * loadingMore is cleared; otherwise a type-0 fetch starts and loadingMore is set. The adapter
     * is redrawn in both cases. A nonzero type only records newsType.
     */
    public void loadNews(int type, boolean refresh) {
        this.newsType = type;
        if (newsType == 0) { // 新闻
            if (!refresh && newsBuilder.hasItems(0)) {
                loadingMore = false;
            } else {
                this.newsBuilder.loadNewsForType(stockData, 0, refresh);
                loadingMore = true;
            }
        }
        // adapterNotify has no null check here, so calling loadNews after destroy throws.
        adapterNotify.refreshData();
    }

    public void cancelRequests() {
        if (this.newsBuilder != null) {
            this.newsBuilder.cancelRequests();
        }
    }

    @Override
    public void bindChildView(int childPos, View convertView) {
        // A tips row (type 2) whose builder state is 2 triggers loadNews without refresh; a data
        // row (type 1) is passed to openNewsDetail with its position and view.
        if (newsType == 0 && newsBuilder != null) {
            int viewType = getChildViewType(childPos);

            if (viewType == 2) {
                int loadState = newsBuilder.getLoadState(newsType);
                if (loadState == 2) {
                    loadNews(newsType, false);
                }
            } else if (viewType == 1) {
                newsBuilder.openNewsDetail(newsType, childPos, convertView);
            }
        }
    }

    ////////////// implements IRequestNotify ///////////////
    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null) {
            adapterNotify.refreshData();
        }
    }

    /**
     * Both this callback and onRequestResult end a load, so they clear loadingMore before
     * redrawing; 2 is the position handed to the adapter's change calls here and in the other
     * callbacks.
     */
    @Override
    public void onRequestCode(int codeType) {
        loadingMore = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int type, int itemCount, int itemTotal) {
        loadingMore = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, itemCount, itemTotal);
        }
    }

    @Override
    public void onRequestFinished(int resultCode, boolean hasData) {
        // Unlike the two callbacks above, this one leaves loadingMore unchanged.
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, resultCode, hasData);
        }
    }

    ////////////// implements IChildrenComponent ///////////////
    @Override
    public int getChildCount() {
        // Example: 20 loaded items with a total above 0 give 21 rows, the last being the footer; 0
        // items give a single tips row; items with a reported total of 0 get no footer row.
        int mCount = 0;
        if (newsType == 0) {
            if (newsBuilder == null) {
                return 0;
            }
            mCount = newsBuilder.getItemCount(newsType);
            if (mCount != 0) {
                //有数据，尾部新增一个用于占位的view
                if (newsBuilder.getTotalCount(this.newsType) > 0) {
                    mCount += 1;
                }
            } else {
                //无数据，显示一个提示view
                mCount = 1;
            }
        } else {
            mCount = 0;
        }

        return mCount;
    }

    @Override
    public int getChildViewType(int childPos) {
        int viewType = 2;

        // Positions below the item count are data rows (1), positions past them are the footer
        // (0x13) when data exists, and with no data every position is a tips row (2). With 20
        // items, positions 0 to 19 are type 1 and 20 is 0x13. Any nonzero newsType always yields
        // 2.
        if (newsType == 0) {
            // This does not check newsBuilder for null, unlike getChildCount. It must not run
            // after destroy.
            int mCount = newsBuilder.getItemCount(newsType);

            if (childPos < mCount) {
                // 数据
                viewType = 1;
            } else if (mCount > 0) {
                //目前只有数据，尾部补一个view
                viewType = 0x13;
            }
        }

        return viewType;
    }

    @Override
    public View getChildView(int childPostion, View convertView) {
        View vw = null;

        int childViewType = getChildViewType(childPostion);

        if (newsType != 0) {//不是新闻
            // getChildCount is 0 for a nonzero newsType, so this branch runs only if the adapter
            // asks regardless; it picks tips code 2 or 4 depending on whether the builder holds
            // items.
            int curCount = newsBuilder.getItemCount(newsType);
            switch (curCount) {
                case 0:
                    vw = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    break;
                default:
                    vw = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    break;
            }

        } else {
            if (childViewType == 0x13) {
                //footerView
                if (footerView == null) {
                    footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
                }
                vw = footerView.getSocialListViewFooterView();
                // While a fetch runs the footer shows loading; otherwise it shows its wording,
                // marked as the end of the list when canLoadMore is false, that is when the
                // builder is in state 5.
                if (loadingMore) {
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();
                } else {
                    boolean loadComplete = !canLoadMore();
                    footerView.setIsAllItemsEnd(loadComplete);
                    footerView.stopShowFooterLoading();
                    footerView.startShowFooterWording(loadComplete);
                }
            } else {
                if (childViewType == 1) {
                    vw = newsBuilder.getChildView2(childPostion, newsType, convertView, null, -1);
                } else if (childViewType == 2) {
                    int curCount = newsBuilder.getItemCount(newsType);
                    int loadState = newsBuilder.getLoadState(newsType);
                    // Each builder load state maps to a ChildCommonTipsView code; state 1 and
                    // unlisted states choose code 2 when no items are held and 4 otherwise.
                    switch (loadState) {
                        case 0:
                            vw = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                            break;
                        case 5:
                            vw = ChildCommonTipsView.getOrCreateTipsView(context, 8, convertView);
                            break;
                        case 2:
                            vw = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
                            break;
                        case 3:
                            vw = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                            break;
                        case 4:
                            vw = ChildCommonTipsView.getOrCreateTipsView(context, 5, convertView);
                            break;
                        case 1:
                            switch (curCount) {
                                case 0:
                                    vw = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                                    break;
                                default:
                                    vw = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                                    break;
                            }
                            break;
                        default:
                            switch (curCount) {
                                case 0:
                                    vw = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                                    break;
                                default:
                                    vw = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                                    break;
                            }

                            break;
                    }
                }
            }
        }
        return vw;
    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean hasMoreData() {
        // More data is requested only when the footer has reached its load position, the builder
        // is not in state 5, no fetch is running and there are more than 3 rows, so 2 items plus a
        // footer never trigger loadMore.
        return footerView != null && footerView.isScrollToLoadPosition(1) && canLoadMore() && !loadingMore && getChildCount() > 3;
    }

    @Override
    public void onPullProgress(int firstVisibleItem, int lastVisibleItem, int totalItemCount) {
        // Keeps the footer's scroll values current for isScrollToLoadPosition in hasMoreData.
        if (newsType == 0 && footerView != null) {
            footerView.setOnScrollParamsMethod(firstVisibleItem, lastVisibleItem, totalItemCount);
        }
    }

    public boolean canLoadMore() {
        boolean canloadMore = true;
        if (newsType == 0) {
            // -1 is used when the builder has been released, so after destroy this returns true
            // instead of throwing.
            int loadState = -1;
            if (newsBuilder != null) {
                loadState = newsBuilder.getLoadState(newsType);
            }
            if (loadState == 5) {
                canloadMore = false;
            }
        }
        return canloadMore;
    }

    @Override
    public void loadMore() {
        // Logs an analytics event, asks the builder for the next page (refresh false, last
        // argument true) and sets loadingMore so hasMoreData stays false until a result callback
        // clears it.
        if (newsType == 0 && newsBuilder != null) {
            CBossReporter.reportEventName("news_gegu_slip");
            this.newsBuilder.refreshNews(stockData, newsType, false, true);
            loadingMore = true;
        }
    }
}
