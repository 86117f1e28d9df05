/*
 * Supplies the child rows of a section listing related funds on an index detail page, handing
 * data, row types and row views to a RelatedFundAdapter. The fund adapter exists only when
 * filterSupportedBoard returns a non-empty code for the stock; otherwise the methods report zero
 * rows or return early. It calls back through the IRequestNotify methods, with this provider as
 * its listener, and those callbacks clear loadingMore and ask the list adapter to redraw.
 * Pagination is switched off: hasMoreData and canLoadMore always return false, so a footer that is
 * not loading reads as the end of the list.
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
import com.tencent.portfolio.widget.SocialListViewFooterView;

/**
 * 中证500详情页-相关基金
 */

public class HSCSI500IdxSection2ChildrenProvider implements IRequestNotify, IChildrenComponent, IPullToLoadMoreData {


    private Context context = null;
    private IAdapterNotify adapterNotify = null;
    private SocialListViewFooterView footerView;
    private boolean loadingMore = false;

    /**
     * Null when the board code is empty and after destroy; every method except getChildViewType
     * checks it before use.
     */
    private RelatedFundAdapter fundAdapter;
    private BaseStockData stockData;

    public HSCSI500IdxSection2ChildrenProvider(Context context, ExpandableListView expandableListView, StockDetailsFragment stockDetailsFragment, IAdapterNotify notify, BaseStockData stockData) {
        this.context = context;
        this.adapterNotify = notify;
        this.stockData = stockData;

        // 配置页面
        String configCode = RelatedFundAdapter.filterSupportedBoard(stockData.getStockCodeStr(12));
        if (!TextUtils.isEmpty(configCode)) {
            // The adapter is given this provider as its callback target and 2, set to the board
            // code and asked for rank data at once, so loading starts in the constructor.
            fundAdapter = new RelatedFundAdapter(context, expandableListView, stockDetailsFragment, this, 2, this.stockData);
            fundAdapter.setBoardType(configCode);
            fundAdapter.loadRankData();
        }
    }


    /**
     * Reloads rank data, sets loadingMore so a footer row would show loading, and redraws.
     */
    public void reloadFunds(boolean clearCache) {
        if (fundAdapter != null) {
            fundAdapter.loadRankData();
            loadingMore = true;
            // adapterNotify is dereferenced without a null check. After destroy has nulled it, this
            // line throws if fundAdapter has been recreated; in practice destroy also nulls
            // fundAdapter, so the guard above returns first.
            adapterNotify.refreshData();
        }
    }


    public void cancelRequests() {
        if (fundAdapter != null) fundAdapter.stopRequests();
    }


    ////////////// implements IRequestNotify ///////////////
    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null) {
            adapterNotify.refreshData();
        }
    }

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
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, resultCode, hasData);
        }
    }


    ////////////// implements IChildrenComponent ///////////////
    @Override
    public int getChildCount() {
        return fundAdapter != null ? fundAdapter.getCount() : 0;
    }

    @Override
    public int getChildViewType(int childPos) {
        int viewType = fundAdapter.getItemViewType(childPos);
        // Row types come from the fund adapter only while its load state is 1; in any other state
        // every row is a tips row (2). fundAdapter is used without a null check, so this must not
        // be called when getChildCount is 0.
        return fundAdapter.getLoadState() == 1 ? viewType : 2;  // RelatedFundAdapter具备数据state
    }

    @Override
    public View getChildView(int childPostion, View convertView) {
        View vw = null;
        if (fundAdapter == null) {
            return vw;
        }

        int childViewType = getChildViewType(childPostion);
        // 19 is the footer type, the same value written as 0x13 in WHSection1ChildrenProvider.
        if (childViewType == 19) {
            //footerView
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            vw = footerView.getSocialListViewFooterView();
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
            // Every type other than 2 and 19, including 32 and 33 handled in bindChildView, is
            // drawn by the fund adapter itself.
            if (childViewType != 2) {
                vw = fundAdapter.getView(childPostion, convertView, null);
            } else {
                int curCount = fundAdapter != null ? fundAdapter.getCount() : -1;
                int loadState = fundAdapter != null ? fundAdapter.getLoadState() : -1;
                // Load states 0, 2 and 3 map to fixed tips codes; state 1 and unlisted states
                // choose code 2 with no rows and 4 otherwise. Because getChildViewType returns 2
                // outside state 1, the state-1 branch is reached only when the fund adapter itself
                // reports type 2.
                switch (loadState) {
                    case 0:
                        vw = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                        break;
                    case 2:
                        vw = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
                        break;
                    case 3:
                        vw = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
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
        return vw;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void destroy() {
        // As in the news provider, destroy releases the adapter and drops context and notifier. It
        // is safe to call twice.
        if (fundAdapter != null) {
            fundAdapter.stopRequests();
            fundAdapter = null;
        }

        adapterNotify = null;
        context = null;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void bindChildView(int childPos, View convertView) {
        if (fundAdapter == null) return;

        int viewType = getChildViewType(childPos);

        // A tips row triggers a reload when the adapter's loadState field is 2; here the field is
        // read directly, whereas getChildViewType calls getLoadState().
        if (viewType == 2) {
            int loadState = -1;
            if (fundAdapter != null) {
                loadState = fundAdapter.loadState;
            }
            if (loadState == 2) {
                reloadFunds(false);
            }
        }

        // RelatedFundAdapter处理的点击
        if (viewType == 32) {
            if (fundAdapter != null) fundAdapter.requestOnSitePage(childPos);
        } else if (viewType == 33) {
            if (fundAdapter != null) fundAdapter.requestOffSitePage(childPos);
        }
    }
    /////////// implements IPullToLoadMoreData /////////
    @Override
    public boolean hasMoreData() {
        // Always false, so pull-to-load never reports more data here; onPullProgress and loadMore
        // do nothing.
        return false;
    }

    @Override
    public void onPullProgress(int firstVisibleItem, int lastVisibleItem, int totalItemCount) {

    }

    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void loadMore() {

    }

}
