package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.analysis.AnalysisAdapter;
import com.tencent.portfolio.stockdetails.interfaces.CommonChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.util.HashMap;

/**
 * Base child provider for section 1. It only drives the news tab (mNewsIndex) and has no child
 * rows itself; subclasses supply the rows and the other tabs.
 */
public class CommonSection1ChildrenProvider extends CommonChildrenComponent implements IRequestNotify, INewsBuilderGroup, IPullToLoadMoreData {
    /**
     * Row threshold passed to canLoadData: loading more needs getChildCount() to exceed this
     * value.
     */
    public static final int M_GGBE_MAX_COUNT = 3;
    protected BaseStockData mBaseStockData = null;
    protected int mCurrentType = 0;            // 当前是哪个tab
    protected HashMap<Integer, int[]> mLoadMoreDataMap;
    protected int mPageCount = 20;
    protected Context mContext = null;
    protected int mNewsIndex = 0;
    protected boolean mIsLoading = false;
    protected IAdapterNotify mAdapter = null;
    protected DetailsTemplateHelperBase mTemplateHelper = null;
    protected int[] mScrollParamsTypeArray = null;
    // news
    protected StockDetailsNewsBuilder mNewsBuilder = null;
    protected StockDetailsNewsBuilder mGonggaoBuilder = null;
    protected AnalysisAdapter mAnalysisAdapter = null;
    protected ExpandableListView mExpandableListView;
    protected String mSelectedSubTabTitle;
    protected StockDetailsFragment mStockDetailsFragment;// 框架所在的fragment
    protected SocialListViewFooterView mFooterView;
    protected AbsListView.OnScrollListener mOnScrollListener;

    public CommonSection1ChildrenProvider(Context context, IAdapterNotify adapter, int newsIndex, ExpandableListView expandableListView, StockDetailsFragment stockDetailsFragment, DetailsTemplateHelperBase templateHelper) {
        super(context);
        mContext = context;
        mAdapter = adapter;
        mNewsIndex = newsIndex;
        mExpandableListView = expandableListView;
        mStockDetailsFragment = stockDetailsFragment;
        mTemplateHelper = templateHelper;
        init();
    }

    public CommonSection1ChildrenProvider(Context context, IAdapterNotify adapter, int newsIndex) {
        super(context);
        mContext = context;
        mAdapter = adapter;
        mNewsIndex = newsIndex;
        init();
    }

    /**
     * A negative newsIndex means there is no news tab: no news builder is made and no scroll
     * listener is registered, so mNewsBuilder stays null.
     */
    private void init() {
        if (mNewsIndex >= 0) {
            mNewsBuilder = new StockDetailsNewsBuilder(mContext, this, mPageCount, mNewsIndex);
        }
        mFooterView = new SocialListViewFooterView(mContext, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        // The scroll listener needs the fragment, so the short constructor never registers one.
        if (mStockDetailsFragment != null) {
            if (mNewsIndex >= 0) {
                mOnScrollListener = new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        onListScrollStateChanged(absListView, scrollState);
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        onListScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);

                        // Only the news builder of the visible tab is told about scrolling.
                        if ((mNewsBuilder != null) && (mCurrentType == mNewsIndex)) {
                            mNewsBuilder.onListScrolled();
                        }
                    }
                };
                mStockDetailsFragment.addScrollListener(mOnScrollListener);
            }
        }
    }

    public void setBaseStockData(BaseStockData stockData) {
        mBaseStockData = stockData;
    }

    /**
     * Selecting a tab records it first, so later hasMoreData and onPullProgress calls read the
     * new type.
     */
    public void refreshSectionData(int type, boolean clearPreData) {
        mCurrentType = type;
        if (mCurrentType == mNewsIndex) {
            // A forced refresh reloads through the builder when there is one.
            if (clearPreData && mNewsBuilder != null) {
                mNewsBuilder.loadNewsForType(mBaseStockData, 0, clearPreData);
                mIsLoading = true;
            } else {
                // A missing builder, or cached news without a forced refresh, skips the request and
                // clears the loading flag.
                if ((mNewsBuilder == null) || mNewsBuilder.hasItems(0)) {
                    mIsLoading = false;
                } else {
                    mNewsBuilder.loadNewsForType(mBaseStockData, 0, clearPreData);
                    mIsLoading = true;
                }
            }
        }
        // Runs for every tab, so the adapter redraws even when no request was sent.
        if (mAdapter != null) {
            mAdapter.notifyDataChanged();
        }
    }


    public void cancelRefreshSectionData() {
        if (mNewsBuilder != null) {
            mNewsBuilder.cancelRequests();
        }
    }

    @Override
    public void destroy() {
        if (mNewsBuilder != null) {
            mNewsBuilder.release();
            mNewsBuilder = null;
        }
        if (mGonggaoBuilder != null) {
            mGonggaoBuilder.release();
            mGonggaoBuilder = null;
        }
        if (mAnalysisAdapter != null) {
            mAnalysisAdapter.release();
            mAnalysisAdapter.recycle();
            mAnalysisAdapter = null;
        }
        if (mStockDetailsFragment != null && mOnScrollListener != null) {
            mStockDetailsFragment.removeScrollListener(mOnScrollListener);
        }
        mContext = null;
        mBaseStockData = null;
        mAdapter = null;
    }

    @Override
    public void onThemeUpdate() {
    }

    @Override
    public void onScreenSizeChanged() {
        if (mAnalysisAdapter != null) {
            mAnalysisAdapter.onScreenSizeChanged();
        }
    }

    public ExpandableListView getExpandableListView() {
        return mExpandableListView;
    }

    @Override
    public void onChildItemClicked(int groupPostion, View v) {
    }

    // Adapter下pull to refresh or load more
    @Override
    public void onRequestRefresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onRequestCode(int requestType) {
        // Clearing mIsLoading lets canLoadData allow the next page request.
        mIsLoading = false;
        if (mAdapter != null) {
            mAdapter.notifyDataChanged();
            // 2 is the group id this provider reports to the adapter, matching onRequestResult and
            // onChangeTab.
            mAdapter.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int requestType, int errType, int errCode) {
        mIsLoading = false;
        if (mAdapter != null) {
            mAdapter.notifyDataChanged();
            mAdapter.notifyItemRangeChanged(2, errType, errCode);
        }
    }

    @Override
    public void onRequestFinished(int reqCode, boolean isLoadingMore) {
        if (mAdapter != null) {
            mAdapter.notifyItemRangeChangedPartial(2, reqCode, isLoadingMore);
        }
    }

    @Override
    public void bindChildView(int position, View convertView) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public void onChangeTab(int barParentId, boolean pullToRefresh) {
        if (mAdapter != null) {
            mAdapter.notifyItemRangeChangedPartial(2, barParentId, pullToRefresh);
        }
    }

    // list事件
    protected void onListScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    protected void onListScrollStateChanged(AbsListView arg0, int scrollState) {
    }

    public void setScrollParamsTypeArray(int[] type) {
        mScrollParamsTypeArray = type;
    }

    @Override
    public void onPullProgress(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Footer scroll handling only runs when the current tab is listed in
        // mScrollParamsTypeArray.
        if ((mScrollParamsTypeArray != null) && (mScrollParamsTypeArray.length > 0) && (mFooterView != null)) {
            for (int i : mScrollParamsTypeArray)
                if (mCurrentType == i) {
                    mFooterView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                }
        }
    }

    /**
     * State 5 means no data. A null builder yields -1, which counts as having more data.
     */
    protected boolean builderHasMoreData(StockDetailsNewsBuilder newsBuilder, int currentType) {
        final int nodataState = 5; // 无数据
        int state = -1; // 初始
        if (newsBuilder != null) {
            state = newsBuilder.getLoadState(currentType);
        }
        boolean hasMoreData = (state != nodataState);
        return hasMoreData;
    }


    /**
     * Only tab 0 checks the news builder; every other tab always reports more data.
     */
    public boolean hasMoreData() {
        if (mCurrentType == 0) {
            return builderHasMoreData(mNewsBuilder, mCurrentType);
        }
        return true;
    }

    /**
     * Every condition must hold: the footer is at the load position, more data exists, no request
     * is running, and there are more than `position` children.
     */
    protected boolean canLoadData(int listSize, int position) {
        if ((mFooterView != null)
                && (mFooterView.isScrollToLoadPosition(listSize))
                && hasMoreData()
                && !mIsLoading
                && (getChildCount() > position)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loadMore() {
    }

    public boolean canLoadMoreData() {
        // With getChildCount() fixed at 0 in this class, this is false unless a subclass returns
        // more than 3 children.
        return canLoadData(1, M_GGBE_MAX_COUNT);
    }

    // news
    protected boolean supportSetImportance() {
        // The importance filter only applies to the stock kinds listed here; with null stock data
        // it is always off.
        if ((mBaseStockData != null) && (mBaseStockData.isHSPT() ||
                mBaseStockData.isHSZQ() ||
                mBaseStockData.isHKQZ() ||
                mBaseStockData.isHKQZ() ||
                mBaseStockData.isUSGP() ||
                mBaseStockData.isHKGP() ||
                mBaseStockData.isHSGP())) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        if (supportSetImportance()) {
            if (mNewsBuilder != null) {
                mNewsBuilder.setLoadingState(isLoading);
            }
        }
    }

    @Override
    public void setNewsCount(int newsCount) {
        if (supportSetImportance()) {
            if (mNewsBuilder != null) {
                mNewsBuilder.setNewsCount(newsCount);
            }
        }
    }

    public boolean hasExpandedItems() {
        if (mNewsBuilder != null) {
            return mNewsBuilder.hasExpandedItems();
        }
        return false;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    public Object getChild(int childPosition) {
        return null;
    }

    @Override
    public int getChildViewType(int childPosition) {
        return 0;
    }

    public int getChildTypeCount() {
        // The fixed view type count must cover every value getChildViewType returns in subclasses, or
        // list view recycling breaks.
        return 65;
    }

    @Override
    public View realGetChildView(int childPosition, View convertView,
                                 ViewGroup parent) {
        return null;
    }
}
