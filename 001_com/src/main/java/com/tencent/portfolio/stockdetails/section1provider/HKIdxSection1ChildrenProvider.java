/*
 * Supplies the child rows under the section header for whichever tab is active: news through
 * StockDetailsNewsBuilder, a rank list through HsHkIndexRankListAdapter, and related funds through
 * RelatedFundAdapter, which is built only for supported boards. refresh and setMarket record the
 * active tab type, and the count, view-type, view and click methods then switch on that value. The
 * sources report back through the IRequestNotify callbacks, which clear the loading flag and ask
 * adapterNotify to redraw. Paging exists only on the news tab, driven by the footer through
 * onPullProgress, hasMoreData and loadMore.
 */
package com.tencent.portfolio.stockdetails.section1provider;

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
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class HKIdxSection1ChildrenProvider implements IRequestNotify,
        IChildrenComponent,
        IPullToLoadMoreData,
        IHKIdxSection1ChildrenProvider {

    private StockDetailsNewsBuilder newsBuilder = null;
    private HsHkIndexRankListAdapter rankListAdapter = null;
    private RelatedFundAdapter relatedFundAdapter;
    private Context context = null;
    private IAdapterNotify adapterNotify = null;
    /**
     * True from the start of a news or related-fund request until onRequestCode or
     * onRequestResult; while true the footer shows its loading state and hasMoreData returns
     * false.
     */
    private boolean loading = false;
    // 0: news, 1: rank, 17: related fund
    private int tabType = 0;
    private BaseStockData stockData;
    /**
     * Created lazily the first time a footer row (type 19) is drawn, then reused.
     */
    private SocialListViewFooterView footerView;

    public HKIdxSection1ChildrenProvider(
            Context context,
            ExpandableListView expandableListView,
            StockDetailsFragment stockDetailsFragment,
            IAdapterNotify notifier, BaseStockData data) {
        this.context = context;
        this.adapterNotify = notifier;
        this.stockData = data;
        newsBuilder = new StockDetailsNewsBuilder(context, this, 20, 0);
        rankListAdapter = new HsHkIndexRankListAdapter(context, this, 1, 1);

        // Same board check the header providers make, so for the same stock this adapter exists
        // exactly when the header shows tab type 17.
        String board = RelatedFundAdapter.filterSupportedBoard(data.getStockCodeStr(12));
        if (!TextUtils.isEmpty(board)) {
            // Left null for boards without related fund support, so every tab 17 path here checks
            // for null except refresh and parts of getChildViewType and getChildView.
            relatedFundAdapter = new RelatedFundAdapter(context, expandableListView, stockDetailsFragment, this, 2, this.stockData);
            relatedFundAdapter.setBoardType(board);
        }

        rankListAdapter.setStockData(data);

    }

    @Override
    public boolean hasData() {
        // True only while the related-fund tab is active and its adapter exists; news and rank
        // tabs report false.
        return relatedFundAdapter != null && tabType == 17;
    }

    @Override
    public void setMarket(int type) {
        // The tab type is stored even when there is no related-fund adapter.
        tabType = type;
        if (relatedFundAdapter == null) return;
        // Listening is turned off first and back on only for tab 17, so switching to any other tab
        // stops it.
        relatedFundAdapter.setScrollListening(false);
        if (type == 17) {
            relatedFundAdapter.setScrollListening(true);
        }
    }

    @Override
    public void refresh(int type, boolean force) {
        tabType = type;
        switch (type) {
            case 0:
                // Without force, cached news is kept and no request is sent; loading is cleared so
                // the footer shows wording instead of the spinner.
                if ((!force && newsBuilder.hasItems(0))) {
                    loading = false;
                } else {
                    // For hkCES100 the news is fetched for a substitute stock with code hkHSI
                    // instead of the stock itself.
                    if ("hkCES100".equalsIgnoreCase(stockData.getStockCodeStr())) {
                        BaseStockData targetStock = new BaseStockData("\u6052\u751f\u6307\u6570", "hkHSI", "ZS");
                        newsBuilder.refreshNews(targetStock, 0, force, false);
                    } else {
                        newsBuilder.refreshNews(stockData, 0, force, false);
                    }
                    loading = true;
                }
                break;
            case 1:
                // The rank reload leaves loading untouched; footer rows (type 19) appear only on
                // the news tab.
                rankListAdapter.reload();
                break;
            case 17:
                relatedFundAdapter.loadRankData();
                loading = true;
                break;
            default:
                break;

        }

        // A redraw is requested on every refresh, including the cached-news and unknown-type
        // paths.
        adapterNotify.refreshData();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void stopRequest() {
        // Cancels outstanding requests of every source; the null checks let it run for unsupported
        // boards, where relatedFundAdapter is null.
        if (null != newsBuilder) {
            newsBuilder.cancelRequests();
        }

        if (null != rankListAdapter) {
            rankListAdapter.cancelRequests();
        }

        if (relatedFundAdapter != null) {
            relatedFundAdapter.cancelRankRequest();
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public int getChildCount() {
        int count = 0;
        switch (tabType) {
            case 0:
                count = newsBuilder.getItemCount(0);
                // A non-negative total adds one row for the footer or tips view: 20 news items
                // give 21 rows, and an empty list with total 0 gives the single tips row.
                if (newsBuilder.getTotalCount(0) >= 0) {
                    ++count;
                }
                return count;
            case 1:
                count = rankListAdapter.getCount();
                return count;
            case 17:
                return relatedFundAdapter != null ? relatedFundAdapter.getCount() : 0;
            default:
                // Unknown tab types show one row, which getChildViewType maps to the tips view
                // (2).
                return 1;
        }

    }

    // 1: news item, 19: footer, 2: tips view, 26/6/27: rank header/item/footer
    @Override
    public int getChildViewType(int position) {
        switch (tabType) {
            case 0:
                int newsCount = newsBuilder.getItemCount(0);
                // Rows before newsCount are news items; the extra row after them is the footer,
                // and with no news the single row is the tips view.
                if (newsCount > 0 && position < newsCount) {
                    return 1;
                } else if (newsCount > 0) {
                    return 19;
                } else {
                    return 2;
                }
            case 1:
                int rankCount = rankListAdapter.getCount();
                // A rank count of 0 or 1 shows the tips view; otherwise adapter types 0, 1 and 2
                // become 26, 6 and 27, and any other type falls back to 6.
                if (rankCount > 1) {
                    int rankType = rankListAdapter.getItemViewType(position);
                    if (rankType == 0) {
                        return 26;
                    } else if (rankType == 1) {
                        return 6;
                    } else if (rankType == 2) {
                        return 27;
                    } else {
                        return 6;
                    }
                } else {
                    return 2;
                }
            case 17:
                int type = relatedFundAdapter.getItemViewType(position);
                // The adapter's own view type is passed through only in load state 1; in any other
                // state the row is the tips view.
                if (relatedFundAdapter.getLoadState() == 1) {
                    return type;
                }
                return 2;
            default:
                return 2;
        }
    }

    /**
     * Tells per tab whether more rows may follow: news while its load state is not 5, rank while
     * the adapter has a footer, related fund when there is no adapter or it has loaded, any other
     * tab true. Used for the footer wording and by hasMoreData.
     */
    public boolean hasMoreData3() {
        int state = -1;
        switch (tabType) {
            case 0:
                state = null != newsBuilder ? newsBuilder.getLoadState(0) : -1;
                return state != 5;
            case 1:
                return rankListAdapter.hasFooter();
            case 17:
                return relatedFundAdapter == null
                        || relatedFundAdapter.isLoaded();
            default:
                return true;
        }
    }

    @Override
    public View getChildView(int position, View convertView) {
        View newView = null;
        int viewType = getChildViewType(position);

        if (viewType == 19) {

            // One shared footer view is reused; while loading it shows the spinner, otherwise
            // wording that marks the end when hasMoreData3 is false.
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            newView = footerView.getSocialListViewFooterView();

            if (loading) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                boolean hasMore = hasMoreData3();
                footerView.setIsAllItemsEnd(!hasMore);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(!hasMore);
            }

        } else if (viewType == 2) {
            // The load state and item count of the active tab pick the tips variant; -1 means no
            // source was read, e.g. tab 17 without an adapter keeps -1 and -1 and ends in variant
            // 4.
            int count = -1, loadState = -1;
            switch (tabType) {
                case 0:
                    if (null != newsBuilder) {
                        loadState = newsBuilder.getLoadState(0);
                        count = newsBuilder.getItemCount(0);
                    }
                    break;
                case 1:
                    if (null != rankListAdapter) {
                        loadState = rankListAdapter.getRequestState();
                        count = rankListAdapter.getListSize();
                    }
                    break;
                case 17:
                    if (relatedFundAdapter != null) {
                        loadState = relatedFundAdapter.getLoadState();
                        count = relatedFundAdapter.getCount();
                    }
                    break;
                default:
                    break;
            }

            // States 0, 2 and 3 map to variants 1, 3 and 2; state 1 or any other uses variant 2
            // for an empty list and 4 otherwise.
            switch (loadState) {
                case 0:
                    newView = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                    break;
                case 2:
                    newView = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
                    break;
                case 3:
                    newView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    break;
                case 1:
                default:
                    if (count == 0) {
                        newView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    } else {
                        newView = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    }
                    break;
            }
        } else {
            // Content rows come straight from the active source; for an unknown tab type newView
            // stays null.
            switch (tabType) {
                case 0:
                    if (null != newsBuilder) {
                        newView = newsBuilder.getChildView2(position, 0, convertView, null, 1);
                    }
                    break;
                case 1:
                    newView = rankListAdapter.getView(position, convertView, null);
                    break;
                case 17:
                    newView = relatedFundAdapter.getView(position, convertView, null);
                    break;
                default:
                    break;

            }

        }
        return newView;
    }

    @Override
    public void bindChildView(int position, View view) {
        // Handles a tap by row type: a retry on a failed tips view, opening a news item, selecting
        // a rank item, or opening an on-site (32) or off-site (33) related-fund page.
        int type = getChildViewType(position);
        if (type == 2) {
            int loadState = -1;
            switch (tabType) {
                case 0:
                    if (null != newsBuilder) {
                        loadState = newsBuilder.getLoadState(0);
                    }
                    break;
                case 1:
                    if (null != rankListAdapter) {
                        loadState = rankListAdapter.getRequestState();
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
            // tapping the tips view after a failed request retries it
            if (loadState == 2) {
                // Retries with force false, so a news tab that already holds items keeps them
                // instead of refetching.
                refresh(tabType, false);
            }
        } else if (type == 1) {
            if (null != newsBuilder) {
                newsBuilder.openNewsDetail(0, position, view);
            }
        } else if (type == 6) {
            if (rankListAdapter != null) {
                rankListAdapter.onItemSelected(6, position, view);
            }
        } else if (type == 32) {
            if (relatedFundAdapter != null) {
                relatedFundAdapter.requestOnSitePage(position);
            }
        } else if (type == 33) {
            if (relatedFundAdapter != null) {
                relatedFundAdapter.requestOffSitePage(position);
            }
        }
    }

    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null) {
            adapterNotify.refreshData();
        }
    }

    @Override
    public void onRequestCode(int errCode) {
        // Both result callbacks clear loading, so the next draw switches the footer from spinner
        // to wording.
        loading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int totals, int succNum, int errCode) {
        loading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, succNum, errCode);
        }
    }

    @Override
    public void onRequestFinished(int request_code, boolean isSucc) {
        if (adapterNotify != null) {
            // Only notifies the partial range; unlike the other callbacks it neither clears
            // loading nor calls refreshData.
            adapterNotify.notifyItemRangeChangedPartial(2, request_code, isSucc);
        }
    }

    @Override
    public void onPullProgress(int type, int p, int r) {
        // Scroll progress reaches the footer only on tabs 0 and 17, and only once a footer row has
        // created it.
        switch (tabType) {
            case 0: {
                if (footerView != null) {
                    footerView.setOnScrollParamsMethod(type, p, r);
                }
            }
            break;
            case 17: {
                if (footerView != null) {
                    footerView.setOnScrollParamsMethod(type, p, r);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean hasMoreData() {
        // Paging is offered only on the news tab when all hold: the footer exists and reports the
        // load position, more data remains, no request runs, and there are more than 3 rows, e.g.
        // 3 news items plus the footer give 4.
        switch (tabType) {
            case 0:
                return footerView != null
                        && footerView.isScrollToLoadPosition(1)
                        && hasMoreData3()
                        && !loading
                        && getChildCount() > 3;
            default:
                return false;
        }
    }

    @Override
    public void loadMore() {
        switch (tabType) {
            case 0:
                if (newsBuilder != null) {
                    // Paging uses the same substitute stock as refresh, so further pages come
                    // from the same news feed.
                    if ("hkCES100".equalsIgnoreCase(stockData.getStockCodeStr())) {
                        BaseStockData targetStock = new BaseStockData("\u6052\u751f\u6307\u6570", "hkHSI", "ZS");
                        newsBuilder.refreshNews(targetStock, 0, false, true);
                    } else {
                        newsBuilder.refreshNews(stockData, 0, false, true);
                    }
                    // Keeps hasMoreData false, blocking a second loadMore, until a result callback
                    // clears it.
                    loading = true;
                }
                break;
            default:
                break;
        }
    }
}
