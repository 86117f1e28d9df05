/*
 * Supplies the child rows of a two-tab futures section: tab 0 lists news through
 * StockDetailsNewsBuilder and tab 1 shows contract details through FuturesContractDetailAdapter.
 * loadTab records the tab, starts a load when needed and sets the loading flag. The builder and
 * adapter call back through IRequestNotify, which clears that flag and asks IAdapterNotify to
 * refresh. The host list then calls getChildCount, getChildViewType and getChildView, which choose
 * among real rows, a footer that shows loading or end-of-list, and a tip view picked from the
 * source's load state. Paging happens only on tab 0, where scroll progress feeds the footer and
 * hasMoreData decides when loadMore runs.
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

public class FuturesSection1ChildrenProvider implements IRequestNotify, IChildrenComponent, IPullToLoadMoreData {

    protected StockDetailsNewsBuilder newsBuilder = null;
    protected FuturesContractDetailAdapter contractAdapter;

    /**
     * 0 for news and 1 for contract details; every count, type and paging method branches on it.
     */
    protected int currentTab = 0;
    protected Context context = null;
    protected BaseStockData stockData = null;
    protected IAdapterNotify adapterNotify = null;
    /**
     * Cleared by the request callbacks; while it is set, hasMoreData refuses to page and the
     * footer shows its spinner.
     */
    protected boolean loading = false; // 数据是否请求中
    private SocialListViewFooterView footerView;
    protected int pageSize = 20;

    public FuturesSection1ChildrenProvider(Context context,IAdapterNotify adapterNotify) {
        super();
        this.newsBuilder = new StockDetailsNewsBuilder(context, this, this.pageSize, 0);
        // The adapter passes source type 1 back in its callbacks, and true hides the adapter's own
        // header.
        this.contractAdapter = new FuturesContractDetailAdapter(context, this, 1,true);

        this.context = context;
        this.adapterNotify = adapterNotify;
        this.footerView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }

    public void setStockData(BaseStockData data) {
        this.stockData = data;
    }
    /**
     * Tab 0 reuses cached news unless reload is set; tab 1 requests the contract on reload or when
     * nothing is loaded yet. The host is refreshed in every case, so a loading or tip row appears
     * at once.
     */
    public void loadTab(int tab, boolean reload) {
        this.currentTab = tab;
        if (currentTab == 0) {
            if(!reload && newsBuilder.hasItems(tab)) {
                this.loading = false;
            } else {
                this.newsBuilder.loadNewsForType(stockData, tab, reload);
                this.loading = true;
            }
        } else if(currentTab == 1) {
            if (reload || contractAdapter.getCount() == 0) {
                // setStockData must be called first, since the stock code is read from stockData
                // here.
                this.contractAdapter.requestContract(stockData.mStockCode.toString(12));
                this.loading = true;
            } else {
                this.loading = false;
            }
        }
        adapterNotify.refreshData();
    }

    public void refreshNews() {
        if (newsBuilder != null) {
            newsBuilder.cancelRequests();
        }
    }

    @Override
    public void onPullProgress(int firstItem, int visibleItemCount, int totalItem) {
        if (currentTab == 0) {
            if (footerView != null) {
                footerView.setOnScrollParamsMethod(firstItem, visibleItemCount, totalItem);
            }
        }
    }

    @Override
    public boolean hasMoreData() {
        boolean has = false;
        if (currentTab == 0) {
            // Paging needs all four conditions: the footer at its load position, the builder not
            // at load state 5, no load pending, and more than three rows counting the footer.
            has = (footerView != null && footerView.isScrollToLoadPosition(1)) && (hasMore()) && (!loading) && getChildCount() > 3;
        }
        return has;
    }

    public boolean hasMore() {
        if (currentTab == 0) {
            // -1 when there is no builder, which counts as having more data.
            int loadState = newsBuilder != null ? newsBuilder.getLoadState(currentTab) : -1;
            if (loadState == 5) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void loadMore() {
        if ((currentTab == 0) && (newsBuilder != null)) {
            CBossReporter.reportEventName("news_gegu_slip");
            newsBuilder.refreshNews(stockData, currentTab, false, true);
            loading = true;
        }
    }
    @Override
    public int getChildCount() {
        int count = 0;
        switch (currentTab) {
            case 0:
                if (newsBuilder != null) {
                    count = newsBuilder.getItemCount(currentTab);
                } else {
                    return 0;
                }
                if (count != 0) {
                    if (newsBuilder != null && newsBuilder.getTotalCount(currentTab) > 0) {
                        count = newsBuilder.getItemCount(currentTab) + 1;
                    }
                } else {
                    count = 1;
                }
                break;
            case 1:
                if (contractAdapter != null) {
                    count = contractAdapter.getCount();
                }
                // The contract tab has at most one real row; with no data, that one row becomes
                // the tip.
                if (count == 0) {
                    count = 1;
                }
                break;
        }
        return count;
    }

    @Override
    public int getChildViewType(int position) {
        int type = 2;
        switch (currentTab) {
            case 0:
                int count = newsBuilder.getItemCount(currentTab);
                if (position < count) {
                    type = 1;
                } else if (count > 0) {
                    type = 19;
                }
                break;
            case 1:
                // The contract row needs both load state 1 and data; anything else falls back to
                // the tip.
                if (contractAdapter != null && contractAdapter.loadState == 1 && contractAdapter.getCount() > 0)
                    type = 38;
                break;
        }
        return type;
    }

    @Override
    public View getChildView(int position, View convertView) {
        View view = null;
        int type = getChildViewType(position);
        int loadState = -1, count = -1;
        // The footer is created again if missing and reused otherwise; it shows the spinner while
        // loading, and otherwise its wording, marked as end-of-list when hasMore is false.
        if (type == 19) {
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            view = footerView.getSocialListViewFooterView();
            if (this.loading) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                boolean isAllItemsEnd = !hasMore();
                footerView.setIsAllItemsEnd(isAllItemsEnd);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(isAllItemsEnd);
            }
        } else if (type == 1) {
            view = newsBuilder.getChildView2(position, currentTab, convertView, null, -1);
        } else if (type == 2) {
            switch (currentTab) {
                case 0:
                    count = newsBuilder.getItemCount(currentTab);
                    loadState = newsBuilder.getLoadState(currentTab);
                    break;
                case 1:
                    count = contractAdapter.getCount();
                    loadState = contractAdapter.loadState;
                    break;
            }
            switch (loadState) {
                case 0:
                    view = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                    break;
                case 1:
                    if (count == 0) {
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
                default:
                    if (count == 0) {
                        view = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    } else {
                        view = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    }
                    break;
            }
        } else if (type == 38) {
            // The adapter gets a null parent, so it inflates its row without one.
            view = contractAdapter.getView(position, convertView, null);
        }

        return view;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        if (contractAdapter != null) {
            contractAdapter.onResume();
        }
    }

    @Override
    public void bindChildView(int position, View target) {
        // Only the news tab reacts here: a tip row retries the load when the news load state is 2,
        // and a news row opens that item's details.
        if ((currentTab == 0) && (newsBuilder != null)) {
            int viewType = this.getChildViewType(position);
            if (viewType == 2) {
                int loadState = newsBuilder.getLoadState(currentTab);
                if (loadState == 2) {
                    loadTab(this.currentTab, false);
                }
            } else if (viewType == 1) {
                newsBuilder.openNewsDetail(currentTab, position, target);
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
    public void onRequestCode(int requestCode) {
        loading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int code, int itemIndex, int count) {
        loading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, itemIndex, count);
        }

    }

    @Override
    public void onRequestFinished(int code, boolean succeeded) {
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, code, succeeded);
        }
    }
}
