/*
 * Supplies the child rows of an index stock-detail section with up to three tabs: news (0), index
 * ranking (1) and related funds (2, which exists only when the stock code maps to a supported
 * board). The current tab, set by selectTab or refreshTab, routes getChildCount, getChildViewType,
 * getChildView and bindChildView to the news builder or to one of the two adapters. Those sources
 * report back through the IRequestNotify callbacks, which clear isLoading and ask adapterNotify to
 * redraw. On the news tab a footer row shows loading or end-of-list wording, and hasMoreData and
 * loadMore page in more news as the user pulls. destroy releases the news and rank sources and
 * drops context and adapterNotify.
 */
package com.tencent.portfolio.stockdetails.section2provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.stockdetails.section1provider.HsHkIndexRankListAdapter;
import com.tencent.portfolio.stockdetails.section1provider.StockDetailsNewsBuilder;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class HSIdxSection2ChildrenProvider implements IRequestNotify, IChildrenComponent, IPullToLoadMoreData {
    private StockDetailsNewsBuilder newsBuilder = null;
    private HsHkIndexRankListAdapter rankListAdapter = null;
    private Context context = null;
    private IAdapterNotify adapterNotify = null;
    /**
     * Set when a news load (refresh, first load or load-more) or a fund rank load starts, and
     * cleared by onRequestCode or onRequestResult; it switches the footer to its spinner and
     * blocks hasMoreData. A rank reload does not touch it.
     */
    private boolean isLoading = false;
    /**
     * 0 is news, 1 is ranking, 2 is related funds; any other value falls into the default branches
     * below.
     */
    private int currentTab = 0;
    private BaseStockData stockData;
    private SocialListViewFooterView footerView;
    /**
     * Stays null when the stock code has no supported board, so the tab-2 branches that check it
     * return empty results instead.
     */
    private RelatedFundAdapter relatedFundAdapter;

    public HSIdxSection2ChildrenProvider(Context context, ExpandableListView expandableListView,
                                         StockDetailsFragment stockDetailsFragment,
                                         IAdapterNotify listener, BaseStockData stockData) {
        this.context = context;
        this.adapterNotify = listener;
        // Both sources get this provider as their request callback, so their results arrive in the
        // onRequest methods below.
        newsBuilder = new StockDetailsNewsBuilder(context, this, 20, 0);
        rankListAdapter = new HsHkIndexRankListAdapter(context, this, 1, 0);
        this.stockData = stockData;
        rankListAdapter.setStockData(stockData);
        // An empty board code means no fund tab. HSIdxSection2Provider runs the same test to
        // decide whether to show a third tab, so the two classes agree on the tab count.
        String boardCode = RelatedFundAdapter.filterSupportedBoard(stockData.getStockCodeStr(12));
        if (!TextUtils.isEmpty(boardCode)) {
            relatedFundAdapter = new RelatedFundAdapter(context, expandableListView, stockDetailsFragment,
                    this, 2, this.stockData);
            relatedFundAdapter.setBoardType(boardCode);
        }
    }

    /**
     * Scroll listening is first turned off, then turned back on only for tab 2, so only the
     * visible fund tab reacts to scrolling.
     */
    public void selectTab(int tab) {
        this.currentTab = tab;
        if (relatedFundAdapter == null) {
            return;
        }
        relatedFundAdapter.setScrollListening(false);
        if (tab == 2) {
            relatedFundAdapter.setScrollListening(true);
        }
    }

    /**
     * Tab 2 needs relatedFundAdapter to exist, which holds only when the stock code has a
     * supported board.
     */
    public void refreshTab(int tab, boolean isPull) {
        this.currentTab = tab;
        switch (tab) {
            case 0:
                // News is fetched only on a pull or when list 0 is still empty; otherwise cached
                // items are kept and isLoading is cleared so the footer shows its wording.
                if (isPull || !newsBuilder.hasItems(0)) {
                    if ("sh000159".equalsIgnoreCase(stockData.getStockCodeStr())) {
                        newsBuilder.loadNews(stockData, 0, isPull, false);
                    } else {
                        newsBuilder.refreshNews(stockData, 0, isPull, false);
                    }
                    isLoading = true;
                } else {
                    isLoading = false;
                }
                break;
            case 1:
                rankListAdapter.reload();
                break;
            case 2:
                relatedFundAdapter.loadRankData();
                isLoading = true;
                break;
        }
        // Redraws at once, before any result arrives, so the loading state appears immediately.
        adapterNotify.refreshData();
    }

    /**
     * Only cancels pending requests; the sources stay usable, unlike destroy, which releases them.
     */
    public void recycle() {
        if (newsBuilder != null) {
            newsBuilder.cancelRequests();
        }

        if (rankListAdapter != null) {
            rankListAdapter.cancelRequests();
        }
        if (relatedFundAdapter != null) {
            relatedFundAdapter.cancelRankRequest();
        }
    }

    @Override
    public int getChildCount() {
        switch (currentTab) {
            case 0:
                // News rows are the items of list 14 followed by those of list 0, plus a footer
                // row when getTotalCount(0) is not negative. Example: 3 items in list 14, 10 in
                // list 0 and a known total give 14 rows.
                int sz = newsBuilder.getItemCount(14) + newsBuilder.getItemCount(0);
                // one extra row for the footer
                if (newsBuilder.getTotalCount(0) >= 0) {
                    sz++;
                }
                return sz;
            case 1:
                return rankListAdapter.getCount();
            case 2:
                if (relatedFundAdapter == null) {
                    return 0;
                }
                return relatedFundAdapter.getCount();
            default:
                return 1;
        }
    }

    @Override
    public int getChildViewType(int pos) {
        switch (currentTab) {
            case 0: {
                // Positions map as [0, sz1) to list-14 rows (36), [sz1, sz) to list-0 rows (1),
                // and anything after to the footer (19) if list 0 has items, else to a tips row
                // (2). Example: sz1 = 2, sz2 = 5 gives positions 0 to 1 as 36, 2 to 6 as 1 and 7
                // as 19.
                int sz = 0, sz1 = 0, sz2 = 0;
                sz1 = newsBuilder.getItemCount(14);
                sz2 = newsBuilder.getItemCount(0);
                sz += sz1 + sz2;
                if (sz1 > 0 && pos < sz1) {
                    return 36;
                } else if (sz2 > 0 && pos < sz) {
                    return 1;
                } else if (sz2 > 0) {
                    return 19;
                } else {
                    return 2;
                }
            }
            case 1: {
                // Adapter types 0, 1 and 2 map to 26, 6 and 27; with one row or fewer, or any
                // other type, the row becomes a tips row.
                if (rankListAdapter.getCount() > 1) {
                    int type = rankListAdapter.getItemViewType(pos);
                    if (type == 0) {
                        return 26;
                    } else if (type == 1) {
                        return 6;
                    } else if (type == 2) {
                        return 27;
                    }
                }
                return 2;
            }
            case 2: {
                // The fund adapter's own view type is used only while its load state is 1; in
                // every other state the single row is a tips row.
                int type = relatedFundAdapter.getItemViewType(pos);
                int state = relatedFundAdapter.getLoadState();
                if (state == 1) {
                    return type;
                } else {
                    return 2;
                }
            }
            default:
                return 2;
        }
    }

    /**
     * News has more unless its load state is 5; a null builder gives -1 and so counts as having
     * more.
     */
    public boolean hasMore() {
        switch (currentTab) {
            case 0: {
                int newsType = newsBuilder != null ? newsBuilder.getLoadState(0) : -1;
                return newsType != 5;
            }
            case 1:
                return rankListAdapter.hasFooter();
            case 2:
                if (relatedFundAdapter != null) {
                    return relatedFundAdapter.isLoaded();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public View getChildView(int pos, View convertView) {
        View headView = null;
        int type = getChildViewType(pos);
        // The footer view is created once and reused, showing a spinner while loading and
        // otherwise end-of-list wording when hasMore is false.
        if (type == 19) {
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            headView = footerView.getSocialListViewFooterView();
            if (isLoading) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                boolean hasMore = hasMore();
                footerView.setIsAllItemsEnd(!hasMore);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(!hasMore);
            }
            return headView;
        } else if (type == 2) {
            // The tips row is chosen from the current tab's load state and item count: state 0
            // gives tips 1, state 2 gives tips 3, state 1 or 3 gives tips 2 when empty and tips 4
            // otherwise, and any other state, including -1 when the source is null, gives tips 2.
            int state = -1, count = -1;
            switch (currentTab) {
                case 0:
                    if (newsBuilder != null) {
                        count = newsBuilder.getItemCount(0);
                        state = newsBuilder.getLoadState(0);
                    }
                    break;
                case 1:
                    if (rankListAdapter != null) {
                        count = rankListAdapter.getListSize();
                        state = rankListAdapter.getRequestState();
                    }
                    break;
                case 2:
                    if (relatedFundAdapter != null) {
                        count = relatedFundAdapter.getCount();
                        state = relatedFundAdapter.getLoadState();
                    }
                    break;
            }
            switch (state) {
                case 0:
                    headView = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                    break;
                case 2:
                    headView = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
                    break;
                case 1:
                case 3:
                    if (count == 0) {
                        headView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    } else {
                        headView = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    }
                    break;
                default:
                    headView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    break;
            }
            return headView;
        } else {
            // News content rows pass the list position unchanged, with list 0 for type 1 and list
            // 14 otherwise; an unknown tab returns null.
            switch (currentTab) {
                case 0:
                    if (newsBuilder != null) {
                        if (type == 1) {
                            headView = newsBuilder.getChildView2(pos, 0, convertView, null, 1);
                        } else {
                            headView = newsBuilder.getChildView2(pos, 14, convertView, null, 1);
                        }
                    }
                    break;
                case 1:
                    return rankListAdapter.getView(pos, convertView, null);
                case 2:
                    return relatedFundAdapter.getView(pos, convertView, null);
            }
            return headView;
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
    }

    /**
     * Only the news and rank sources are released here; the fund adapter is only cancelled, in
     * recycle.
     */
    @Override
    public void destroy() {
        if (newsBuilder != null) {
            newsBuilder.release();
            newsBuilder = null;
        }
        if (rankListAdapter != null) {
            rankListAdapter.release();
            rankListAdapter = null;
        }
        adapterNotify = null;
        context = null;
    }

    @Override
    public void bindChildView(int pos, View convertView) {
        int type = getChildViewType(pos);
        if (type == 2) {
            int state = -1;
            switch (currentTab) {
                case 0:
                    if (newsBuilder != null) {
                        state = newsBuilder.getLoadState(0);
                    }
                    break;
                case 1:
                    if (rankListAdapter != null) {
                        state = rankListAdapter.getRequestState();
                    }
                    break;
                case 2:
                    if (relatedFundAdapter != null) {
                        state = relatedFundAdapter.loadState;
                    }
                    break;
            }
            // retry the current tab after a failed request
            switch (state) {
                case 2:
                    refreshTab(currentTab, false);
                    break;
            }
        } else if (type == 1) {
            if (newsBuilder != null) {
                newsBuilder.openNewsDetail(0, pos, convertView);
            }
        } else if (type == 36) {
            if (newsBuilder != null) {
                newsBuilder.openNewsDetail(14, pos, convertView);
            }
        } else if (type == 6) {
            if (rankListAdapter != null) {
                rankListAdapter.onItemSelected(6, pos, convertView);
            }
        } else if (type == 32) {
            if (relatedFundAdapter != null) {
                relatedFundAdapter.requestOnSitePage(pos);
            }
        } else if (type == 33) {
            if (relatedFundAdapter != null) {
                relatedFundAdapter.requestOffSitePage(pos);
            }
        }
    }

    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null) {
            adapterNotify.refreshData();
        }
    }

    /**
     * Ends loading, redraws, and marks item 2 as changed.
     */
    @Override
    public void onRequestCode(int i) {
        isLoading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int i, int i1, int i2) {
        isLoading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, i1, i2);
        }
    }

    /**
     * Unlike the two callbacks above, this leaves isLoading unchanged.
     */
    @Override
    public void onRequestFinished(int i, boolean b) {
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, i, b);
        }
    }

    @Override
    public void onPullProgress(int v, int v1, int v2) {
        // Only the news tab feeds scroll values to the footer, whose isScrollToLoadPosition check
        // gates hasMoreData.
        switch (currentTab) {
            case 0:
                if (footerView != null) {
                    footerView.setOnScrollParamsMethod(v, v1, v2);
                }
                break;
            case 1:
                break;
        }
    }

    @Override
    public boolean hasMoreData() {
        switch (currentTab) {
            case 0:
                // Loading more needs all of these: a footer that has already been drawn, a scroll
                // at the load position, more data, no load in flight, and more than 3 rows.
                return footerView != null && footerView.isScrollToLoadPosition(1) && hasMore() && !isLoading && getChildCount() > 3;
            default:
                return false;
        }
    }

    @Override
    public void loadMore() {
        // Uses the same code split as refreshTab, but the last argument asks for an appended page
        // rather than a fresh list.
        switch (currentTab) {
            case 0:
                if (newsBuilder != null) {
                    if ("sh000159".equalsIgnoreCase(stockData.getStockCodeStr())) {
                        newsBuilder.loadNews(stockData, 0, false, true);
                    } else {
                        newsBuilder.refreshNews(stockData, 0, false, true);
                    }
                    isLoading = true;
                }
                break;
        }
    }
}
