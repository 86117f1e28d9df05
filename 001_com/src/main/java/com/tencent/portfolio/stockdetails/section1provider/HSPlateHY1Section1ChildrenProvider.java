/*
 * Supplies the child rows of a stock-detail section with three tabs (industry 15, news 0, all
 * indicators 8), handing each tab to its own adapter or news builder and turning their load states
 * into row counts, row types and views. loadData records the current tab and sends a request only
 * when forced or when that tab's source is empty, setting dataLoaded until a request callback
 * clears it and refreshes through IAdapterNotify. getChildCount, getChildViewType, getChildView
 * and bindChildView all branch on mTabType, so the type computed for an index decides both the
 * view built and the click action run. Pull-to-load-more works only on the news tab, gated by the
 * footer's scroll position and dataLoaded.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.ui.HsIndicatorTitleItemHeader;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.block.HSPlateAllIndicatorListAdapter;
import com.tencent.portfolio.stockdetails.block.IBlockTitleItemClicked;
import com.tencent.portfolio.stockdetails.industry.HSBlockIndustryRelateAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

/**
 * 个股详情页 沪深指数，板块Section
 *
 * tab类型：8 = 全部指标，0 = 资讯，15 = 行业
 */
public class HSPlateHY1Section1ChildrenProvider implements IRequestNotify,
        IBlockTitleItemClicked, IChildrenComponent,
        INewsBuilderGroup, IPullToLoadMoreData {
    /**
     * Created lazily the first time a footer row (type 19) is rendered; until then onPullProgress
     * does nothing and hasMoreData returns false.
     */
    private SocialListViewFooterView footerView;

    private StockDetailsNewsBuilder mNewsController = null;
    private HSPlateAllIndicatorListAdapter mAllIndicatorListAdapter = null;
    private HSBlockIndustryRelateAdapter mIndustryRelateAdapter = null;

    private Context mContext = null;
    private IAdapterNotify mAdapterNotify = null;
    private BaseStockData mStockData = null;
    // 请求已发出、尚未返回
    private boolean dataLoaded = false;
    private int mNewsType = 0;
    /**
     * Current tab, set only by loadData; a value other than 8, 0 or 15 leaves every row method on
     * its default, giving one tips row.
     */
    private int mTabType = 0;
    /**
     * Sort column and direction from the indicator header; onTitleItemClicked sends both, while
     * loadData reloads with mArrowUp only.
     */
    private String mSortKey = "change_percent"; //默认涨跌降序
    private boolean mArrowUp = false;

    public HSPlateHY1Section1ChildrenProvider(Context context,
                                              IAdapterNotify adapterNotify,
                                              int newsType,
                                              ExpandableListView listView,
                                              StockDetailsFragment fragment,
                                              BaseStockData stockData) {
        mContext = context;
        mAdapterNotify = adapterNotify;
        mNewsType = newsType;
        mStockData = stockData;

        // All three sources are built here whatever the first tab is, so switching tabs never has
        // to construct one later.
        mIndustryRelateAdapter = new HSBlockIndustryRelateAdapter(context, this, 0, 1);
        mNewsController = new StockDetailsNewsBuilder(context, this, mNewsType, 1);
        mAllIndicatorListAdapter = new HSPlateAllIndicatorListAdapter(context, adapterNotify, this, 2, 1, listView, fragment);
        // Header sort clicks in the indicator list come back to onTitleItemClicked in this class.
        mAllIndicatorListAdapter.setTitleItemClickedListener(this);
    }

    // 判断当前是否为“全部指标”tab
    public boolean isIndicatorTab() {
        return (8 == this.mTabType && mAllIndicatorListAdapter != null);
    }

    /**
     * Checks both sources regardless of the current tab; either one alone is enough to return
     * true.
     */
    public boolean hasExtraContent() {
        boolean has1 = mIndustryRelateAdapter != null && mIndustryRelateAdapter.canLoadMore();
        boolean has2 = mNewsController != null && mNewsController.isHotSpotAnimating();
        return has1 || has2;
    }

    // 懒加载机制
    public void loadData(int tabIndex, boolean bForce, BaseStockData stockData) {
        // A null stock returns before anything changes, so the tab, the flags and the refresh
        // notification are all skipped.
        if (stockData == null) {
            return;
        }
        this.mStockData = stockData;
        this.mTabType = tabIndex;
        // Touch is turned back on only in the tab-8 branch, so loading another tab leaves the
        // indicator list untouchable.
        mAllIndicatorListAdapter.setTouchEnabled(false);
        if (8 == this.mTabType) { //加载全部指标数据
            // Reload only when forced or empty; e.g. returning to tab 8 with 20 stocks held and
            // bForce false sends no request and clears dataLoaded.
            if (bForce || mAllIndicatorListAdapter.getStockCount() == 0) {
                mAllIndicatorListAdapter.requestStocks(this.mStockData, mArrowUp);
                this.dataLoaded = true;
            } else {
                this.dataLoaded = false;
            }
            mAllIndicatorListAdapter.setTouchEnabled(true);
        } else if (0 == this.mTabType) { // 加载资讯
            if (bForce || !mNewsController.hasItems(mTabType)) {
                mNewsController.refreshNews(this.mStockData, this.mTabType, bForce, false);
                this.dataLoaded = true;
            } else {
                this.dataLoaded = false;
            }
        } else if(15 == this.mTabType) {
            if (bForce || mIndustryRelateAdapter.getCount() == 0) {
                mIndustryRelateAdapter.loadData(mStockData);
                this.dataLoaded = true;
            } else {
                this.dataLoaded = false;
            }
        }
        // Runs for every tab so the list recounts its rows at once, before any response arrives.
        mAdapterNotify.refreshData();
    }

    /**
     * Cancels the pending requests of all three sources, not just the current tab's; dataLoaded is
     * left as it is.
     */
    public void onPause() {
        if (mNewsController != null) {
            mNewsController.cancelRequests();
        }
        if (mAllIndicatorListAdapter != null) {
            mAllIndicatorListAdapter.cancelRequest();
        }
        if (mIndustryRelateAdapter != null) {
            mIndustryRelateAdapter.cancelRequest();
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {

    }

    @Override
    public int getChildCount() {
        int count = 0;
        if (8 == this.mTabType) {
            // Indicator rows count only while the adapter's list state is 1; any other state
            // leaves 0 and so one tips row.
            if (mAllIndicatorListAdapter != null && mAllIndicatorListAdapter.getListState() == 1) {
                count = mAllIndicatorListAdapter.getItemCount();
            }
        } else if(0 == this.mTabType) {
            if (mNewsController != null) {
                count = mNewsController.getItemCount(this.mTabType);
                // News rows plus a footer row when the total count is non-negative, plus a
                // hot-spot row; e.g. 10 news, total 30 and a hot spot give 12 rows.
                if (mNewsController.getTotalCount(this.mTabType) >= 0) {
                    count++;
                }
                if (mNewsController.hasHotSpotData()) {
                    count++;
                }
            }
        } else if (15 == this.mTabType) {
            if (mIndustryRelateAdapter != null) {
                count = mIndustryRelateAdapter.getCount();
            }
        }

        // 无数据时保留一项用于显示提示
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    @Override
    public int getChildViewType(int itemIndex) {
        // Defaults to the tips type, which covers every index when the current source has no rows.
        int type = 2; //tips
        if (8 == this.mTabType) {
            if (mAllIndicatorListAdapter != null && mAllIndicatorListAdapter.getListState() == 1 && mAllIndicatorListAdapter.getItemCount() > 0) {
                type = mAllIndicatorListAdapter.getItemViewType(itemIndex);
            }
        } else if(0 == this.mTabType) {
            int count = mNewsController.getItemCount(this.mTabType);

            boolean hasHotSpot = mNewsController.hasHotSpotData();
            // A hot-spot row takes index 0 and shifts news by one: with a hot spot and 10 news,
            // index 0 is 28, indexes 1 to 10 are 1 and index 11 is the footer 19.
            int offset = hasHotSpot ? 1 : 0;

            if (hasHotSpot && itemIndex == 0) {
                type = 28; //热点
            } else if (count > 0 && itemIndex >= offset && itemIndex < count + offset){
                type = 1; //新闻
            } else if (count > 0 && itemIndex >= count + offset) {
                type = 19; //footer
            } else {
                type = 2;
            }
        } else if(15 == this.mTabType) {
            // Industry rows share type 39, which getChildView handles in its tab-15 fallback
            // branch further down.
            if(mIndustryRelateAdapter != null && mIndustryRelateAdapter.getLoadState() == 1 && mIndustryRelateAdapter.getCount() > 0) {
                type = 39; //相关行业
            }
        }
        return type;
    }

    @Override
    public View getChildView(int itemIndex, View convertView) {
        View view = null;
        // The type is recomputed from the current state, so it must agree with the count that
        // getChildCount gave for the same state.
        int type = this.getChildViewType(itemIndex);

        if (type == 19) { //footer
            if (footerView == null) {
                footerView = new SocialListViewFooterView(mContext, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            view = footerView.getSocialListViewFooterView();
            // The indicator tab always shows the fixed end-of-list wording; other tabs show
            // loading while a request is in flight, otherwise the end state taken from hasMore.
            if (8 == this.mTabType) {
                footerView.setIsAllItemsEnd(true);
                footerView.stopShowFooterLoading();
                footerView.setFooterWordingTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_ranklist_footer_color));
                footerView.setShowFooterWording("- 已经到底了，触底反弹否极泰来 -");
            } else if (dataLoaded) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                boolean bEnd = !hasMore();
                footerView.setIsAllItemsEnd(bEnd);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(bEnd);
            }
        } else if (type == 5) { //行情tab
            if(8 == this.mTabType) {
                if(mAllIndicatorListAdapter != null) {
                    view = mAllIndicatorListAdapter.getView(itemIndex, convertView,null);
                }
            }
        } else if (type == 28) { //资讯tab
            if(mNewsController != null) {
                view = mNewsController.getHotSpotView2(itemIndex, this.mTabType, convertView, null);
            }
        } else if (type == 1) { //资讯tab
            if(mNewsController != null) {
                view = mNewsController.getChildView2(itemIndex, this.mTabType, convertView, null, -1);
            }
        } else if (type == 2) { //tips
            // Both start at -1, so a missing source or an unmatched load state leaves view null;
            // on tab 15 count stays -1, so load state 1 there picks tips kind 4.
            int loadState = -1;
            int count = -1;
            if (8 == this.mTabType) {
                if (mAllIndicatorListAdapter != null) {
                    count = mAllIndicatorListAdapter.getItemCount();
                    loadState = mAllIndicatorListAdapter.getListState();
                }
            } else if (0 == this.mTabType) {
                 if (mNewsController != null) {
                    count = mNewsController.getItemCount(mTabType);
                    loadState = mNewsController.getLoadState(this.mTabType);
                }
            } else if(15 == this.mTabType) {
                if (mIndustryRelateAdapter != null) {
                    loadState = mIndustryRelateAdapter.getLoadState();
                }
            }
            // Load state maps to a tips kind: 0 gives 1, 2 gives 3, 1 gives 2 when empty or 4
            // otherwise, 3 gives 2.
            if (loadState == 0) {
                view = ChildCommonTipsView.getOrCreateTipsView(mContext, 1, convertView);
            } else if (loadState == 2) {
                view = ChildCommonTipsView.getOrCreateTipsView(mContext, 3, convertView);
            } else if (loadState == 1) {
                if (count == 0) {
                    view = ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView);
                } else {
                    view = ChildCommonTipsView.getOrCreateTipsView(mContext, 4, convertView);
                }
            } else if (loadState == 3) { //没有更多数据展示为无数据
                view = ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView);
            }
        } else if (15 == this.mTabType) {
            if(mIndustryRelateAdapter != null) {
                view = mIndustryRelateAdapter.getView(itemIndex,convertView,null);
            }
        } else if (8 == this.mTabType) {
            if(mAllIndicatorListAdapter != null) {
                view = mAllIndicatorListAdapter.getView(itemIndex, convertView,null);
            }
        }
        return view;
    }

    @Override
    public void bindChildView(int itemIndex, View view) {
        // Works as the row click handler: a tips row retries the current tab, and a news row opens
        // its detail and reports the click.
        int type = this.getChildViewType(itemIndex);
        if (type == 2) { //tips
            int loadState = -1;
            if (8 == this.mTabType) {
                if (mAllIndicatorListAdapter != null) {
                    loadState = mAllIndicatorListAdapter.getListState();
                }
            } else if (0 == this.mTabType) {
                 if (mNewsController != null) {
                     loadState = mNewsController.getLoadState(mTabType);
                }
            } else if (15 == this.mTabType) {
                if (mIndustryRelateAdapter != null) {
                    loadState = mIndustryRelateAdapter.getLoadState();
                }
            }

            //如果网络无效,button是需要点击响应重新请求
            if (loadState == 2) {
                // Not forced, so a request is sent only if the source still holds no items for
                // this tab.
                loadData(this.mTabType, false, this.mStockData);
            }
        } else if (type == 1) { //新闻tab
            if(mNewsController != null) {
                mNewsController.openNewsDetail(this.mTabType, itemIndex, view);
                // An empty stock id is reported when no stock is set.
                String stockId = mStockData != null ? mStockData.getStockCodeStr() : "";
                CBossReporter.reportSingleProperty("hangqing.geguye.pt_newstab_newsitem_clicked", "stockid", stockId);
            }
        }
    }

    @Override
    public void onRequestRefresh() {
        mAdapterNotify.refreshData();
    }

    @Override
    public void onRequestCode(int code) {
        // Clearing dataLoaded ends the in-flight state, so the footer stops showing loading and
        // hasMoreData can trigger again.
        this.dataLoaded = false;
        if (mAdapterNotify != null) {
            mAdapterNotify.refreshData();
            mAdapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int code, int start, int count) {
        // Same reset as onRequestCode, but the redraw is limited to the reported row range.
        this.dataLoaded = false;
        if (mAdapterNotify != null) {
            mAdapterNotify.refreshData();
            mAdapterNotify.notifyItemRangeChanged(2, start, count);
        }
    }

    @Override
    public void onRequestFinished(int code, boolean cancelled) {
        if (mAdapterNotify != null) {
            mAdapterNotify.notifyItemRangeChangedPartial(2, code, cancelled);
        }
    }

    @Override
    public void onTitleItemClicked(HsIndicatorTitleItemHeader view, int idx, boolean arrowUp, String titleTag) {
        QLog.de("HSPlateSection1Children", "onTitleItemClicked: idx:" + idx + ",arrowUp:" + arrowUp + ",titleTag:" + titleTag);
        // Stored so a later loadData keeps the chosen direction.
        mSortKey = titleTag;
        mArrowUp = arrowUp;
        mAllIndicatorListAdapter.requestStocks(mStockData,mSortKey,mArrowUp);
    }

    /****************************上拉加载更多*********************************/
    @Override
    public void onPullProgress(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (0 == mTabType) {
            if (footerView != null) {
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    public boolean hasMoreData() {
        // Only tabs 0 and 2 can return true; getChildCount never drops below 1, so its check
        // always passes.
        if (0 != mTabType && 2 != mTabType) {
            return false;
        }
        return footerView != null
                && (footerView.isScrollToLoadPosition(1))
                && hasMore() && !this.dataLoaded && getChildCount() > 0;
    }

    @Override
    public void loadMore() {
        // Appends news without forcing; setting dataLoaded blocks further hasMoreData triggers
        // until a request callback clears it.
        if(0 == mTabType) {
            if (mNewsController != null) {
                mNewsController.refreshNews(mStockData, this.mTabType, false, true);
                this.dataLoaded = true;
            }
        }
    }

    private boolean hasMore() {
        if (0 == mTabType) {
            int loadState = -1;
            if (mNewsController != null) {
                loadState = mNewsController.getLoadState(mTabType);
            }
            // More is available unless the state is 5, or it is 3 while hot-spot data exists;
            // every tab except news reports no more.
            return loadState != 5 && !(loadState == 3 && mNewsController.hasHotSpotData());
        }
        return false;
    }

    @Override
    public void setLoadingState(boolean loading) {
        // Forwarded without a null check; mNewsController is assigned in the constructor.
        mNewsController.setLoadingState(loading);
    }

    @Override
    public void setNewsCount(int count) {
        mNewsController.setNewsCount(count);
    }
}
