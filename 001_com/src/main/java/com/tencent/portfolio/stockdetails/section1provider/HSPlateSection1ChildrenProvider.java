/*
 * Supplies the child rows for one expandable-list section of a stock detail page for a plate,
 * drawing them from one of several tab-specific sources: a news builder, an indicator list, fund
 * flow, analysis, industry and related funds. The integer tabType picks which source answers the
 * child count, the view type, view creation and tap handling. loadData starts requests and sets
 * the shared loading flag, and the request callbacks clear it before asking adapterNotify to
 * redraw. The news and analysis tabs page through a footer row: onPullProgress feeds it scroll
 * positions, hasMoreData checks them and loadMore fetches the next page. destroy releases and
 * nulls every source and drops the context and notifier.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.portfolio.stockdetails.analysis.AnalysisAdapter;
import com.tencent.portfolio.stockdetails.block.HSPlateAllIndicatorListAdapter;
import com.tencent.portfolio.stockdetails.block.IBlockTitleItemClicked;
import com.tencent.portfolio.stockdetails.fundflow.HSPtFundAdapter;
import com.tencent.portfolio.stockdetails.industry.HSBlockIndustryRelateAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

/**
 * One object serves as request callback, header-click listener, children component, news group and
 * pull-to-load handler, so every sub-adapter and the news builder are given this instance and
 * report back through it.
 */
public class HSPlateSection1ChildrenProvider implements IRequestNotify, IBlockTitleItemClicked
        , IChildrenComponent, INewsBuilderGroup, IPullToLoadMoreData
{
    /**
     * Source for tab 8. It is created in the constructor, and loadData, switchTab and
     * onTitleItemClicked use it without a null check.
     */
    private HSPlateAllIndicatorListAdapter allIndicatorAdapter = null;
    private Context context = null;
    private IAdapterNotify adapterNotify = null;
    private BaseStockData stockData = null;
    /**
     * Set to true whenever a request or page load starts. It is set to false when a request
     * callback arrives or when loadData reuses cached rows. While it is true the footer shows a
     * spinner and hasMoreData refuses another page.
     */
    private boolean loading = false;
    private int newsType = 0;
    // 0 news, 2 analysis, 6 fund flow, 8 all indicators, 16 industry, 17 related funds
    private int tabType = 0;
    /**
     * Sort column key sent only by onTitleItemClicked. loadData's indicator request passes the
     * direction but not this key.
     */
    private String sortTag = "change_percent";
    /**
     * Sort direction, false at start. Both loadData and onTitleItemClicked send it with indicator
     * requests, so a forced reload keeps the last direction chosen in the header.
     */
    private boolean sortArrowUp = false;
    private HSPtFundAdapter fundAdapter;
    private AnalysisAdapter analysisAdapter;
    private HSBlockIndustryRelateAdapter industryAdapter;
    /**
     * Stays null when the constructor finds the board unsupported. Most readers check it for null
     * first.
     */
    private RelatedFundAdapter relatedFundAdapter;

    /**
     * Every tab source is built up front, so a later tab switch only has to load data. stockData
     * must be non-null here, because its code string is read at once.
     */
    public HSPlateSection1ChildrenProvider(Context context, IAdapterNotify adapterNotify,
                                    int newsType, HSPlateSection1Provider section0Provider, ExpandableListView expandableListView,
                                    StockDetailsFragment fragment,
                                    BaseStockData stockData)
    {
        this.context = context;
        this.adapterNotify = adapterNotify;
        this.newsType = newsType;
        this.stockData = stockData;
        this.newsBuilder = new StockDetailsNewsBuilder(context, this, this.newsType, 0);
        this.allIndicatorAdapter = new HSPlateAllIndicatorListAdapter(context,
                adapterNotify,
                this,
                1,
                2,
                expandableListView,
                fragment);
        // Taps on the indicator list's header columns come back to onTitleItemClicked, which
        // re-sorts the list.
        this.allIndicatorAdapter.setTitleItemClickedListener(this);
        this.fundAdapter = new HSPtFundAdapter(this.context, this, 2);
        this.analysisAdapter = new AnalysisAdapter(this.context, this, 3);
        this.industryAdapter = new HSBlockIndustryRelateAdapter(this.context,
                this, 4, 2);
        // An empty or null board type means the board is not supported. In that case no
        // related-fund adapter is created, and tab 17 has no source of its own.
        String boardType = RelatedFundAdapter.filterSupportedBoard(this.stockData.getStockCodeStr(12));
        if (!TextUtils.isEmpty(boardType)) {
            this.relatedFundAdapter = new RelatedFundAdapter(context,
                    expandableListView, fragment, this, 5, this.stockData);
            this.relatedFundAdapter.setBoardType(boardType);
        }
    }

    /**
     * Only tabs 8 and 17 can report true, and only when their adapter exists. Any other tab,
     * including news, returns false even though its source is present.
     */
    public boolean hasCurrentAdapter(){
        switch (tabType){
            case 8:
                return this.allIndicatorAdapter != null;
            case 17:
                return this.relatedFundAdapter != null;
        }
        return false;
    }

    /**
     * True while either the fund-flow trend animation or the news hotspot animation is running, as
     * each source reports. A null source counts as not animating.
     */
    public boolean hasPendingData(){
        boolean hasTrendAnimating = this.fundAdapter != null &&
                this.fundAdapter.isTrendAnimating();
        boolean hotSpotAnimating = this.newsBuilder != null &&
                this.newsBuilder.isHotSpotAnimating();
        return hasTrendAnimating || hotSpotAnimating;
    }

    /**
     * Records the tab and stock, then requests data for that tab only when forced or when its
     * source holds nothing yet. Otherwise the cached rows are reused and loading is cleared. For
     * example, tab 6 with 10 cached rows and bForce false makes no request and leaves loading
     * false. A null stockData returns before anything changes. An unknown tab only disables
     * indicator touch and redraws.
     */
    public void loadData(int tabType, boolean bForce, BaseStockData stockData) {
        if (stockData == null) {
            return;
        }
        this.stockData = stockData;
        this.tabType = tabType;
        // Touch on the indicator list is turned off first and turned back on only in the tab 8
        // branch, so it stays off on every other tab.
        this.allIndicatorAdapter.setTouchEnabled(false);
        if (this.tabType == 8) {
            if (bForce || this.allIndicatorAdapter.getStockCount() == 0) {
                allIndicatorAdapter.requestStocks(this.stockData, sortArrowUp);
                this.loading = true;
            }
            else{
                loading = false;
            }
            this.allIndicatorAdapter.setTouchEnabled(true);
        }
        else if (this.tabType == 0) {
            // News checks whether the builder has items for this tab rather than comparing a
            // count. A forced call or an empty tab refreshes without appending.
            if (!bForce && this.newsBuilder.hasItems(this.tabType)) {
                loading = false;
            }
            else{
                this.newsBuilder.refreshNews(this.stockData, this.tabType, bForce, false);
                this.loading = true;
            }
        }
        else if (this.tabType == 6) {
            if (bForce || this.fundAdapter.getCount() == 0) {
                this.fundAdapter.loadStockData(this.stockData);
                this.loading = true;
            }
            else{
                loading = false;
            }
        }
        else if (this.tabType == 2) {
            if (bForce || this.analysisAdapter.getCount() == 0) {
                this.analysisAdapter.loadData(this.stockData, bForce, false);
                this.loading = true;
            }
            else{
                loading = false;
            }
        }
        else if (this.tabType == 16) {
            if (bForce || this.industryAdapter.getCount() == 0) {
                this.industryAdapter.loadData(this.stockData);
                this.loading = true;
            }
            else{
                loading = false;
            }
        }
        else if (this.tabType == 17) {
            if (bForce || this.relatedFundAdapter.getCount() == 0) {
                this.relatedFundAdapter.loadRankData();
                this.loading = true;
            } else {
                this.loading = false;
            }
        }
        // Runs on every path past the null check, so the list redraws with either the spinner
        // state or the cached rows.
        adapterNotify.refreshData();
    }

    /**
     * Cancels the in-flight work of each source but keeps the objects. loadData can therefore
     * still use them afterwards, unlike after destroy.
     */
    public void releaseAdapters() {
        if (this.newsBuilder != null) {
            this.newsBuilder.cancelRequests();
        }
        if (this.allIndicatorAdapter != null) {
            this.allIndicatorAdapter.cancelRequest();
        }
        if (this.fundAdapter != null) {
            this.fundAdapter.stopRequests();
        }
        if (this.analysisAdapter != null) {
            this.analysisAdapter.release();
        }
        if (this.industryAdapter != null) {
            this.industryAdapter.cancelRequest();
        }
        if (this.relatedFundAdapter != null) {
            this.relatedFundAdapter.cancelRankRequest();
        }
    }


    /**
     * Stores the tab without loading anything. When there is no related-fund adapter it returns
     * right after storing, leaving scroll listening and indicator touch as they were. Otherwise
     * scroll listening is on only for tab 17 and touch only for tab 8.
     */
    public void switchTab(int tabType) {
        this.tabType = tabType;
        if (this.relatedFundAdapter == null) {
            return;
        }
        this.relatedFundAdapter.setScrollListening(false);
        this.allIndicatorAdapter.setTouchEnabled(false);
        if (this.tabType == 8) {
            this.allIndicatorAdapter.setTouchEnabled(true);
        } else {
            if (this.tabType == 17) {
                this.relatedFundAdapter.setScrollListening(true);
            }
        }
    }

//    ========== section methods;
    @Override
    public int getChildCount() {
        // Row count for the current tab, never below 1, so an empty, loading or failed tab still
        // has one row for a tips view. Tab 8 counts its items only when the list state is 1. Tab 0
        // adds one footer row when the total count is at least 0 and one hotspot row. For example,
        // 20 news items with a hotspot give 22. Tab 2 adds one footer row to the analysis count,
        // so 5 items give 6.
        int count = 0;
        if (this.tabType == 8) {
            if (this.allIndicatorAdapter != null && this.allIndicatorAdapter.getListState() == 1) {
                count = this.allIndicatorAdapter.getItemCount();
            }else{
                return 1;
            }
            if (count == 0) {
                count = 1;
            }
            return count;
        }
        if (this.tabType == 0) {
            boolean hasHotspot = false;
            if (this.newsBuilder != null) {
                count = this.newsBuilder.getItemCount(this.tabType);
                // This extra row sits at position hotspot offset plus news count, where
                // getChildViewType returns the footer type 19.
                if (this.newsBuilder.getTotalCount(this.tabType) >= 0) {
                    ++count;
                }
                hasHotspot = this.newsBuilder.hasHotSpotData();
                if (hasHotspot) {
                    ++count;
                }
            }
            return count != 0 ? count : 1;
        }
        if (this.tabType == 6) {
            if (this.fundAdapter != null) {
                count = this.fundAdapter.getCount();
            }
            return count != 0 ? count : 1;
        }
        if (this.tabType == 2) {
            if (this.analysisAdapter != null) {
                count = this.analysisAdapter.getCount();
                ++count;
            }
            return count != 0 ? count : 1;
        }
        if (this.tabType == 16) {
            if (this.industryAdapter != null) {
                count = this.industryAdapter.getCount();
            }
            return count != 0 ? count : 1;
        }
        if (this.tabType == 17) {
            if (this.relatedFundAdapter != null) {
                count = this.relatedFundAdapter.getCount();
            }
            return count != 0 ? count : 1;
        }
        return count != 0 ? count : 1;
    }

    /**
     * Maps a position to a view type. Type 2 is the tips row, 19 the footer, 28 the hotspot, 1 a
     * news item, 4 a fund-flow row and 40 an industry row. Tabs 8 and 17 defer to their adapters
     * once loaded, and tab 2 returns the analysis adapter's getItemHeight value as the type.
     */
    @Override
    public int getChildViewType(int groupPosition) {
        if (this.tabType == 8) {
            if (this.allIndicatorAdapter != null && this.allIndicatorAdapter.getListState() == 1 && this.allIndicatorAdapter.getItemCount() > 0) {
                return this.allIndicatorAdapter.getItemType(groupPosition);
            }
            return 2;
        }
        if (this.tabType == 0) {
            int newsCount = this.newsBuilder.getItemCount(this.tabType);
            int posOffset = 0;
            // A hotspot row takes position 0 and shifts the news down by one. With a hotspot and 3
            // news items, position 0 gives 28, positions 1 to 3 give 1 and position 4 gives 19.
            // With no news, every position except the hotspot gives 2.
            boolean hasHotspot = this.newsBuilder.hasHotSpotData();
            if (hasHotspot) {
                posOffset = 1;
            }
            if (this.newsBuilder.hasHotSpotData() && groupPosition == 0) {
                return 28;
            }
            if (newsCount > 0 && groupPosition >= posOffset && groupPosition < posOffset + newsCount) {
                return 1;
            }
            if (newsCount > 0 && groupPosition >= posOffset + newsCount) {
                return 19;
            }
            return 2;
        }
        if (this.tabType == 6) {
            if (this.fundAdapter != null && this.fundAdapter.getState() == 1 && this.fundAdapter.getCount() > 0) {
                return 4;
            }
            return 2;
        }
        if (this.tabType == 2) {
            // Positions below the analysis count are item rows, and the next position is the
            // footer. A count of 0 turns the single row into the tips row.
            int totalViewCount = this.analysisAdapter.getCount();
            if (totalViewCount > 0) {
                if (groupPosition < totalViewCount) {
                    return this.analysisAdapter.getItemHeight(groupPosition);
                }
                return 19;
            }
            return 2;
        }
        if (this.tabType == 16) {
            if (this.industryAdapter != null && this.industryAdapter.getLoadState() == 1 && this.industryAdapter.getCount() > 0) {
                return 40;
            }
            return 2;
        }
        if (this.tabType == 17) {
            // The item type is read before the load state is checked, but it is returned only when
            // the state is 1. Any other state gives the tips row.
            int childViewType = this.relatedFundAdapter.getItemViewType(groupPosition);
            if (this.relatedFundAdapter.getLoadState() == 1) {
                return childViewType;
            }
            return 2;
        }
        return 2;
    }

    /**
     * Builds the view for whatever type getChildViewType gives the position. It calls that method
     * once per branch it tests, so the type must not change between those calls. A null return
     * means no branch matched or the source was null.
     */
    @Override
    public View getChildView(int groupPosition, View convertView) {
        View ret = null;
        // One footer instance is shared and created lazily on first render. Tab 8 always shows
        // fixed end-of-list wording. A pending load shows the spinner. Otherwise hasMoreData6
        // decides whether the end wording appears.
        if (getChildViewType(groupPosition) == 19) {
            if (this.footerView == null) {
                this.footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            ret = this.footerView.getSocialListViewFooterView();
            if (this.tabType == 8) {
                this.footerView.setIsAllItemsEnd(true);
                this.footerView.stopShowFooterLoading();
                this.footerView.setFooterWordingTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_ranklist_footer_color));
                this.footerView.setShowFooterWording("- 已经到底了，触底反弹否极泰来 -");
            } else if (this.loading) {
                this.footerView.stopShowFooterWording();
                this.footerView.startShowFooterLoading();
            } else {
                boolean bAllItemsEnd = !this.hasMoreData6();
                this.footerView.setIsAllItemsEnd(bAllItemsEnd);
                this.footerView.stopShowFooterLoading();
                this.footerView.startShowFooterWording(bAllItemsEnd);
            }
        }
        else if (getChildViewType(groupPosition) == 5) {
            // Type 5 is served only when tab 8 is active, from the indicator adapter.
            if (this.tabType == 8 && this.allIndicatorAdapter != null) {
                ret = this.allIndicatorAdapter.getView(groupPosition, convertView, null);
            }
        }
        else if (this.getChildViewType(groupPosition) == 28) {
            if (this.newsBuilder != null) {
                ret = this.newsBuilder.getHotSpotView2(groupPosition, this.tabType, convertView, null);
            }
        }
        else if (this.getChildViewType(groupPosition) == 1) {
            if (this.newsBuilder != null) {
                ret = this.newsBuilder.getChildView2(groupPosition, this.tabType, convertView, null, -1);
            }
        }
        else if (this.getChildViewType(groupPosition) == 2) {
            // State and count start at -1. If the tab's source is null they stay -1, no state
            // branch below matches, and the method returns null. Any tab not listed here, tab 0
            // included, falls back to the news builder.
            int state = -1;
            int itemCount = -1;
            if (this.tabType == 8) {
                if (this.allIndicatorAdapter != null) {
                    itemCount = this.allIndicatorAdapter.getItemCount();
                    state = this.allIndicatorAdapter.getListState();
                }
            } else if (this.tabType == 6) {
                if (this.fundAdapter != null) {
                    itemCount = this.fundAdapter.getCount();
                    state = this.fundAdapter.getState();
                }
            } else if (this.tabType == 2) {
                if (this.analysisAdapter != null) {
                    itemCount = this.analysisAdapter.getCount();
                    state = this.analysisAdapter.getRatingState();
                }
            } else if (this.tabType == 16) {
                if (this.industryAdapter != null) {
                    itemCount = this.industryAdapter.getCount();
                    state = this.industryAdapter.getLoadState();
                }
            } else if (this.tabType == 17) {
                if (this.relatedFundAdapter != null) {
                    itemCount = this.relatedFundAdapter.getCount();
                    state = this.relatedFundAdapter.getLoadState();
                }
            } else if (this.newsBuilder != null) {
                itemCount = this.newsBuilder.getItemCount(this.tabType);
                state = this.newsBuilder.getLoadState(this.tabType);
            }
            // State picks the tips variant: 0 gives 1, 2 gives 3, 3 gives 2, and 1 gives 2 with
            // zero items or 4 with items. State 2 is the one bindChildView retries on tap.
            if (state == 0) {
                ret = ChildCommonTipsView.getOrCreateTipsView(this.context, 1, convertView);
            } else if (state == 2) {
                ret = ChildCommonTipsView.getOrCreateTipsView(this.context, 3, convertView);
            } else if (state == 1) {
                if (itemCount == 0) {
                    ret = ChildCommonTipsView.getOrCreateTipsView(this.context, 2, convertView);
                } else {
                    ret = ChildCommonTipsView.getOrCreateTipsView(this.context, 4, convertView);
                }
            } else if (state == 3) {
                ret = ChildCommonTipsView.getOrCreateTipsView(this.context, 2, convertView);
            }
        } else if (this.tabType == 6) {
            if (this.fundAdapter != null) {
                ret = this.fundAdapter.getView(groupPosition, convertView, null);
            }
        } else if (this.tabType == 2) {
            if (this.analysisAdapter != null) {
                ret = this.analysisAdapter.getView(groupPosition, convertView, null);
            }
        } else if (this.tabType == 8) {
            if (this.allIndicatorAdapter != null) {
                ret = this.allIndicatorAdapter.getView(groupPosition, convertView, null);
            }
        } else if (this.tabType == 16) {
            if (this.industryAdapter != null) {
                ret = this.industryAdapter.getView(groupPosition, convertView, null);
            }
        } else if (this.tabType == 17) {
            if (this.relatedFundAdapter != null) {
                ret = this.relatedFundAdapter.getView(groupPosition, convertView, null);
            }
        }
        return ret;
    }
//    ========== lifecycle methods;
    @Override
    public void onShow() {
    }

    /**
     * Only the fund-flow trend animation is stopped. onShow does nothing.
     */
    @Override
    public void onHide() {
        if (this.fundAdapter != null) {
            this.fundAdapter.stopTrendAnimation();
        }
    }

    /**
     * Releases each source and sets it to null, then drops the notifier and context. Callbacks
     * arriving later still clear loading, but onRequestCode, onRequestResult and onRequestFinished
     * skip notifying because adapterNotify is null.
     */
    @Override
    public void destroy() {
        if (this.newsBuilder != null) {
            this.newsBuilder.release();
            this.newsBuilder = null;
        }
        if (this.allIndicatorAdapter != null) {
            this.allIndicatorAdapter.release();
            this.allIndicatorAdapter = null;
        }
        if (this.fundAdapter != null) {
            this.fundAdapter.release();
            this.fundAdapter = null;
        }
        if (this.analysisAdapter != null) {
            this.analysisAdapter.recycle();
            this.analysisAdapter = null;
        }
        if (this.industryAdapter != null) {
            this.industryAdapter.release();
            this.industryAdapter = null;
        }
        if (this.relatedFundAdapter != null) {
            this.relatedFundAdapter.stopRequests();
            this.relatedFundAdapter = null;
        }
        this.adapterNotify = null;
        this.context = null;
    }

//    ========== adapter delegates;
    @Override
    public void bindChildView(int groupPosition, View convertView) {
        // Handles a tap on a child row. A tips row in state 2 calls loadData without force, so a
        // request goes out only if the source is still empty. A news row opens the detail page and
        // reports the click with the stock code, or an empty string when there is no stock. Types
        // 32 and 33 ask the related-fund adapter for the on-site or off-site page at that
        // position.
        if (this.getChildViewType(groupPosition) == 2) {
            int state = -1;
            if (this.tabType == 8 && this.allIndicatorAdapter != null) {
                state = this.allIndicatorAdapter.getListState();
            } else if (this.tabType == 6 && this.fundAdapter != null) {
                state = this.fundAdapter.getState();
            } else if (this.tabType == 0 && this.newsBuilder != null) {
                state = this.newsBuilder.getLoadState(this.tabType);
            } else if (this.tabType == 2 && this.analysisAdapter != null) {
                state = this.analysisAdapter.getRatingState();
            } else if (this.tabType == 16 && this.industryAdapter != null) {
                state = this.industryAdapter.getLoadState();
            } else if (this.tabType == 17 && this.relatedFundAdapter != null) {
                // Tab 17 reads the adapter's loadState field directly, where the other tabs call a
                // getter.
                state = this.relatedFundAdapter.loadState;
            }
            if (state == 2) {
                this.loadData(this.tabType, false, this.stockData);
            }
        } else if (this.getChildViewType(groupPosition) == 1) {
            if (this.newsBuilder != null) {
                this.newsBuilder.openNewsDetail(this.tabType, groupPosition, convertView);
                BaseStockData stockData = this.stockData;
                CBossReporter.reportSingleProperty("hangqing.geguye.pt_newstab_newsitem_clicked", "stockid",
                        stockData != null ? stockData.getStockCodeStr() : "");
            }
        } else if (this.getChildViewType(groupPosition) == 32) {
            if (this.relatedFundAdapter != null) {
                this.relatedFundAdapter.requestOnSitePage(groupPosition);
            }
        } else if (this.getChildViewType(groupPosition) == 33 && this.relatedFundAdapter != null) {
            this.relatedFundAdapter.requestOffSitePage(groupPosition);
        }
    }

    /**
     * Redraws without touching loading, so a spinner stays on until a result callback arrives.
     */
    @Override
    public void onRequestRefresh() {
        this.adapterNotify.refreshData();
    }

    /**
     * Clears loading before redrawing, so the footer leaves its spinner state and hasMoreData can
     * allow the next page.
     */
    @Override
    public void onRequestCode(int queryCode) {
        this.loading = false;
        if (this.adapterNotify != null) {
            this.adapterNotify.refreshData();
            this.adapterNotify.notifyItemChanged(2);
        }
    }

    /**
     * Clears loading like onRequestCode, then passes retCode and tabType straight through to the
     * notifier's range update.
     */
    @Override
    public void onRequestResult(int queryCode, int retCode, int tabType) {
        this.loading = false;
        if (this.adapterNotify != null) {
            this.adapterNotify.refreshData();
            this.adapterNotify.notifyItemRangeChanged(2, retCode, tabType);
        }
    }

    /**
     * Unlike the other two callbacks, it leaves loading unchanged and only forwards queryCode and
     * the orientation flag.
     */
    @Override
    public void onRequestFinished(int queryCode, boolean isLandSpace) {
        if (this.adapterNotify != null) {
            this.adapterNotify.notifyItemRangeChangedPartial(2, queryCode, isLandSpace);
        }
    }

    /**
     * Stores the chosen column and direction, then re-requests the indicator list with both at
     * once. loading is not set here, so the footer shows no spinner for this request.
     */
    @Override
    public void onTitleItemClicked(HsIndicatorTitleItemHeader item, int title_tag,
                                   boolean sort, String sort_string_tag) {
        QLog.de("HSPlateSection1Children", "onTitleItemClicked: idx:" + title_tag + ",arrowUp:" + sort +
                ",titleTag:" + sort_string_tag);
        this.sortTag = sort_string_tag;
        this.sortArrowUp = sort;
        this.allIndicatorAdapter.requestStocks(stockData, this.sortTag, this.sortArrowUp);
    }

    //    ========== pull to load;
    private SocialListViewFooterView footerView;
    @Override
    public void onPullProgress(int position, int current, int count) {
        // Only the paging tabs, news and analysis, pass scroll position to the footer. The footer
        // uses it in hasMoreData to decide when to load more.
        if (this.tabType == 0 || this.tabType == 2) {
            // The footer exists only after getChildView has rendered a footer row once. Scroll
            // positions that arrive before then are dropped.
            if (this.footerView != null) {
                this.footerView.setOnScrollParamsMethod(position, current, count);
            }
        }
    }

    /**
     * Only tabs 0 and 2 page. Another page is allowed only when the footer exists and reports the
     * load position, the source has more, no load is in flight and there is at least one child
     * row.
     */
    @Override
    public boolean hasMoreData() {
        if (this.tabType != 0
                && this.tabType != 2) {
            return false;
        }
        return this.footerView != null
                && this.footerView.isScrollToLoadPosition(1)
                && this.hasMoreData6() && !this.loading
                && this.getChildCount() > 0;
    }

    /**
     * Requests the next news page with the append flag set and force off, or the next analysis
     * page. Setting loading then blocks repeat calls through hasMoreData until a callback clears
     * it. A null source, or any other tab, does nothing.
     */
    @Override
    public void loadMore() {
        switch (this.tabType) {
            case 0:
                if (this.newsBuilder == null) break;
                this.newsBuilder.refreshNews(this.stockData, this.tabType, false, true);
                this.loading = true;
                break;
            case 2:
                if (this.analysisAdapter == null) break;
                this.analysisAdapter.loadNextNewsPage();
                this.loading = true;
                break;
        }
    }

    /**
     * News has no more pages when its state is 5, or when it is 3 with a hotspot present, because
     * && binds tighter than ||. State 3 without a hotspot still returns true. Tab 17 returns true
     * when its adapter is null or loaded. Any tab not listed returns false, so the footer shows
     * end wording.
     */
    private boolean hasMoreData6(){
        switch (this.tabType){
            case 0:{
                int loadingState = this.newsBuilder == null ? -1 :
                        this.newsBuilder.getLoadState(this.tabType);
                if (loadingState == 5 ||
                        loadingState == 3 &&
                        this.newsBuilder.hasHotSpotData()){
                    return false;
                }
                return true;
            }
            case 17:{
                return this.relatedFundAdapter == null ||
                        this.relatedFundAdapter.isLoaded();
            }
            case 2:{
                return analysisAdapter.canLoadMoreNews();
            }
        }
        return false;
    }

    //    ========== news builder;
    private StockDetailsNewsBuilder newsBuilder = null;
    /**
     * Forwards the flag to the news builder only. This class's own loading field is left
     * unchanged.
     */
    @Override
    public void setLoadingState(boolean loading) {
        this.newsBuilder.setLoadingState(loading);
    }

    /**
     * Forwards the count to the news builder, which uses it for its own paging.
     */
    @Override
    public void setNewsCount(int newsCount) {
        this.newsBuilder.setNewsCount(newsCount);
    }
}
