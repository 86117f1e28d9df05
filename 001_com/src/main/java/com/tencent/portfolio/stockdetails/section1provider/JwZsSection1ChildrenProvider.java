/*
 * Supplies the child rows of the index stock-detail section, where the related-fund tab (type 17)
 * is the only tab with content. refreshSectionData stores the current tab type and starts the fund
 * adapter's load. getChildCount, getChildViewType and realGetChildView then read the adapter's
 * count and load state: rows are fund items once the load state is 1, and otherwise tips rows
 * chosen by that state. Clicks on tips rows reload when the state is 2, and clicks on two other
 * row types ask the adapter for pages. The fund adapter is the state shared by all of these and is
 * released in destroy.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class JwZsSection1ChildrenProvider extends CommonSection1ChildrenProvider {

    //相关基金
    private RelatedFundAdapter fundAdapter;

    public JwZsSection1ChildrenProvider(Context context, BaseStockData baseStockData, JwZsSection1Provider parent, ExpandableListView expandableListView, StockDetailsFragment fragment, IAdapterNotify adapterNotify) {
        // Passes -1 and null to the base class and sets the stock data directly. The fund adapter
        // gets the board type derived from the stock code in format 12, which can be empty.
        super(context, adapterNotify, -1, expandableListView, fragment, null);
        mBaseStockData = baseStockData;
        String boardType = RelatedFundAdapter.filterSupportedBoard(mBaseStockData.getStockCodeStr(12));
        // The adapter gets the parent's index of the "基金" tab and this provider.
        fundAdapter = new RelatedFundAdapter(context, expandableListView, fragment, this, parent.getTabIndex("基金"), mBaseStockData);
        fundAdapter.setBoardType(boardType);
        fundAdapter.setScrollListening(true);
    }

    @Override
    public boolean canLoadMoreData() {
        // Always false, and loadMore below is empty, so the list never asks this provider for more
        // rows.
        return false;
    }

    @Override
    public int getChildCount() {
        // Row count comes from the fund adapter only while the fund tab is current; a null
        // adapter, e.g. after destroy, gives zero rows.
        if (mCurrentType == 17) {
            if (fundAdapter != null) {
                return fundAdapter.getCount();
            }
            return 0;
        }

        return 0;
    }

    @Override
    public int getChildViewType(int groupPosition) {
        // Off the fund tab every row is type 2, a tips row.
        if (mCurrentType != 17) {
            return 2;
        }

        if (null != fundAdapter) {
            int fundAdapterType = fundAdapter.getItemViewType(groupPosition);
            // The adapter's own row type is used only when its load state is 1. In any other
            // state, or with no adapter, the row falls back to type 2, so realGetChildView draws a
            // tips view chosen by that state.
            if (fundAdapter.getLoadState() == 1) {
                return fundAdapterType;
            }
        }
        return 2;
    }

    @Override
    public int getChildTypeCount() {
        // Must exceed every type value returned by getChildViewType, including the fund adapter's
        // types and 19, 32 and 33.
        return 65;
    }

    @Override
    public View realGetChildView(int groupPosition, View convertView, ViewGroup parent) {
        View localView = null;
        int loadState = -1;
        int fundListSize = -1;
        boolean floatDataHasMore = true;
        int type = getChildViewType(groupPosition);

        // Type 19 reuses one lazily created footer. While mIsLoading is set it shows the loading
        // indicator; otherwise it shows wording whose end flag is the inverse of hasMoreData.
        if (type == 19) {
            if (mFooterView == null) {
                mFooterView = new SocialListViewFooterView(mContext, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            localView = mFooterView.getSocialListViewFooterView();
            if (mIsLoading) {
                mFooterView.stopShowFooterWording();
                mFooterView.startShowFooterLoading();
            } else {
                floatDataHasMore = hasMoreData();
                mFooterView.setIsAllItemsEnd(!floatDataHasMore);
                mFooterView.stopShowFooterLoading();
                mFooterView.startShowFooterWording(!floatDataHasMore);
            }
            return localView;
        }

        if (type == 2) {
            // Off the fund tab loadState and fundListSize both stay -1, so the switch takes the
            // default branch and, since -1 is not 0, shows tips view 4.
            if (mCurrentType == 17 && fundAdapter != null) {
                fundListSize = fundAdapter.getCount();
                loadState = fundAdapter.getLoadState();
            } else {
                loadState = -1;
            }

            switch (loadState) {
                case 0:
                    localView = ChildCommonTipsView.getOrCreateTipsView(mContext, 1, convertView);
                    break;
                case 1:
                    // With load state 1, an empty list shows tips view 2 and a non-empty one shows
                    // tips view 4; for example, 0 funds gives getOrCreateTipsView(mContext, 2,
                    // convertView).
                    localView = (fundListSize == 0) ? ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView) : ChildCommonTipsView.getOrCreateTipsView(mContext, 4, convertView);
                    break;
                case 2:
                    localView = ChildCommonTipsView.getOrCreateTipsView(mContext, 3, convertView);
                    break;
                case 3:
                    localView = ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView);
                    break;
                case 4:
                    localView = ChildCommonTipsView.getOrCreateTipsView(mContext, 5, convertView);
                    break;
                case 5:
                    localView = ChildCommonTipsView.getOrCreateTipsView(mContext, 8, convertView);
                    break;
                default:
                    localView = (fundListSize == 0) ? ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView) : ChildCommonTipsView.getOrCreateTipsView(mContext, 4, convertView);
                    break;
            }
            return localView;
        }

        // Any other type is drawn by the fund adapter on the fund tab. Elsewhere, or after
        // destroy, localView stays null.
        if (mCurrentType == 17) {
            if (fundAdapter != null) {
                return fundAdapter.getView(groupPosition, convertView, null);
            }
        }
        return localView;
    }

    //重新刷新某一个列表的数据
    @Override
    public void refreshSectionData(int type, boolean getDataFrmoLocal) {
        // The type is stored first because child count, view type and footer state all branch on
        // mCurrentType. Only type 17 starts a fund load and marks loading, and the adapter is
        // notified in every case so the list redraws for the new tab.
        mCurrentType = type;
        if (mCurrentType == 17) {
            if (fundAdapter != null) {
                fundAdapter.loadRankData();
                mIsLoading = true;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataChanged();
        }
    }

    @Override
    public void cancelRefreshSectionData() {
        // Stops fund requests whatever tab is current.
        if (fundAdapter != null) {
            fundAdapter.stopRequests();
        }
    }

    @Override
    public void loadMore() {
    }

    //该一级tab现在是否有更过多的数据
    @Override
    public boolean hasMoreData() {
        if (mCurrentType == 17) {
            if (fundAdapter != null) {
                // On the fund tab the fund adapter tells whether more rows remain; that decides the
                // footer wording.
                return fundAdapter.hasMoreData();
            }
        }
        // Off the fund tab, or with no adapter, more data is reported, so the footer shows its
        // not-ended wording.
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Pending requests are stopped before the reference is dropped, since nothing can reach
        // them afterwards.
        if (fundAdapter != null) {
            fundAdapter.stopRequests();
            fundAdapter = null;
        }
    }

    @Override
    public void onChildItemClicked(int groupPos, View child) {
        int type = getChildViewType(groupPos);
        if (type == 2) {
            int loadState = -1;
            if (mCurrentType == 17) {
                if (fundAdapter != null) {
                    // Reads the adapter's loadState field directly. Only state 2, the same state
                    // that shows tips view 3, reloads the current tab.
                    loadState = fundAdapter.loadState;
                }
            }

            switch (loadState) {
                case 2:
                    refreshSectionData(mCurrentType, false);
                    break;
            }
        } else if (type == 32) {
            if (fundAdapter != null) {
                fundAdapter.requestOnSitePage(groupPos);
            }
        } else if (type == 33) {
            if (fundAdapter != null) {
                fundAdapter.requestOffSitePage(groupPos);
            }
        }
    }
}
