/*
 * Supplies the child rows under the Hong Kong index detail section for whichever tab is current:
 * news, constituent stocks (成分股), northbound and southbound connect flows (北向/南向) and, for
 * supported boards, related funds. mCurrentType is set by refreshSectionData or
 * applyRelatedFundType and decides which source answers every later call. getChildCount,
 * getChildViewType, realGetChildView and onChildItemClicked each switch on it, so they must agree
 * on row positions and view types. The rank adapters' own item types are remapped into the list's
 * shared type space. Any row typed 2 becomes a tip view chosen from the source's request state.
 * When scrolling stops, the rank lists load pages, and cancelRefreshSectionData and destroy stop
 * or release each adapter.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

/**
 * Child types used as mCurrentType here are 0 news, 17 fund, 19 constituents, 22 northbound and 23
 * southbound; the view type 19 returned for the news footer is a separate code from child type 19.
 */
public class HkIndexSection1ChildrenProvider extends CommonSection1ChildrenProvider {

    // region 成分股
    private IndexCFGRankListAdapter cfgRankAdapter = null;
    // endregion

    // region 沪深港通
    private HKIdxHGTRankListAdapter hgtNorthAdapter = null; // 北向资金
    /**
     * Both connect adapters are the same class, distinguished only by the last constructor
     * argument, 0 for north and 1 for south; each is set back to null by destroy.
     */
    private HKIdxHGTRankListAdapter hgtSouthAdapter = null; // 南向资金
    // endregion

    // region 基金
    private RelatedFundAdapter relatedFundAdapter = null;
    // endregion


    public HkIndexSection1ChildrenProvider(Context context, BaseStockData stockData, IAdapterNotify adapterNotify,
                                           HkIndexSection1Provider providerBase, boolean z, ExpandableListView expandableListView,
                                           StockDetailsFragment stockDetailsFragment, DetailsTemplateHelperBase detailsTemplateHelperBase) {
        // The base class receives the news tab index, while each adapter below gets its own tab
        // index, looked up by tab name from the same provider.
        super(context, adapterNotify, providerBase.getTabIndex("新闻"), expandableListView, stockDetailsFragment, detailsTemplateHelperBase);

        // mScrollParamsTypeArray lists child types 0 (news) and 17 (fund) for the base class; the
        // rank tabs 19, 22 and 23 are left out and load their pages from onListScrollStateChanged.
        mScrollParamsTypeArray = new int[]{0, 17};

        // Assigned before any adapter is built, since each adapter below is handed mBaseStockData.
        mBaseStockData = stockData;

        // 成分股
        cfgRankAdapter = new IndexCFGRankListAdapter(context, this,
                providerBase.getTabIndex("成分股"), z ? 3 : 1);
        cfgRankAdapter.setStockData(mBaseStockData);

        // 北向资金
        hgtNorthAdapter = new HKIdxHGTRankListAdapter(context, this,
                providerBase.getTabIndex("北向"), 0);
        hgtNorthAdapter.setStockData(mBaseStockData);

        // 南向资金
        hgtSouthAdapter = new HKIdxHGTRankListAdapter(context, this,
                providerBase.getTabIndex("南向"), 1);
        hgtSouthAdapter.setStockData(mBaseStockData);

        // 基金
        String relateFundBoardCode = RelatedFundAdapter.filterSupportedBoard(stockData.getStockCodeStr(12));
        // The fund adapter exists only when filterSupportedBoard yields a non-empty board code for
        // the stock; otherwise relatedFundAdapter stays null, the fund tab counts one tip row, and
        // the fund branches elsewhere do nothing.
        if (!TextUtils.isEmpty(relateFundBoardCode)) {
            relatedFundAdapter = new RelatedFundAdapter(context, expandableListView, stockDetailsFragment, this,
                    providerBase.getTabIndex("基金"), mBaseStockData);
            relatedFundAdapter.setBoardType(relateFundBoardCode);
        }
    }

    /**
     * Runs only when the list settles (scroll state 0, SCROLL_STATE_IDLE) and asks for the page
     * that starts one screen above the first visible row. Example: rows 30 to 39 visible is 10
     * rows, so loadPage(20); rows 5 to 14 give -5, which is clamped to 0.
     */
    private void updateCfgRankPosition(AbsListView view, int scrollState) {
        if (cfgRankAdapter != null && mExpandableListView != null &&
                scrollState == 0) {

            int firstVisibleIndex = mExpandableListView.getFirstVisiblePosition();
            int visibleItemCount = mExpandableListView.getLastVisiblePosition() -
                    firstVisibleIndex + 1;
            // 向前预留一屏
            int realFirstVisibleIndex = firstVisibleIndex - visibleItemCount;

            realFirstVisibleIndex = realFirstVisibleIndex < 0 ? 0 : realFirstVisibleIndex;
            cfgRankAdapter.loadPage(realFirstVisibleIndex);
        }
    }

    /**
     * Applies the same paging rule as updateCfgRankPosition, using the northbound adapter when
     * northRank is true and the southbound one otherwise; nothing happens while the list is still
     * scrolling or after destroy has nulled the adapter.
     */
    private void updateHgtRankPosition(boolean northRank, int scrollState) {
        HKIdxHGTRankListAdapter rankAdapter = null;
        if (northRank) {
            rankAdapter = hgtNorthAdapter;
        } else {
            rankAdapter = hgtSouthAdapter;
        }

        if (rankAdapter != null && mExpandableListView != null &&
                scrollState == 0) {

            int firstVisibleIndex = mExpandableListView.getFirstVisiblePosition();
            int visibleItemCount = mExpandableListView.getLastVisiblePosition() -
                    firstVisibleIndex + 1;
            // 向前预留一屏
            int realFirstVisibleIndex = firstVisibleIndex - visibleItemCount;

            realFirstVisibleIndex = realFirstVisibleIndex < 0 ? 0 : realFirstVisibleIndex;
            rankAdapter.loadPage(realFirstVisibleIndex);
        }
    }

    @Override // listView滚动停止时请求数据
    protected void onListScrollStateChanged(AbsListView view, int scrollState) {
        // The base handler runs first; after it, only the current rank tab loads a page, and news
        // and fund get nothing extra here.
        super.onListScrollStateChanged(view, scrollState);
        switch (mCurrentType) {
            case 19: // 成分股
                updateCfgRankPosition(view, scrollState);
                break;
            case 22: // 北向
                updateHgtRankPosition(true, scrollState);
                break;
            case 23: // 南向
                updateHgtRankPosition(false, scrollState);
                break;
            default:
                break;
        }
    }

    @Override // 刷新对应板块的数据
    public void refreshSectionData(int childType, boolean isForceRequest) {
        // Storing childType first makes every later count, type and view call follow the new tab,
        // even when no request is sent below.
        mCurrentType = childType;
        switch (mCurrentType) {
            case 0: // 新闻
                if (mNewsBuilder != null) {
                    // Without a force, news that already holds items is reused and only the
                    // loading flag is cleared.
                    if (!isForceRequest && mNewsBuilder.hasItems(0)) {
                        mIsLoading = false;
                    } else {
                        // hkCES100的新闻用恒生指数代码去请求
                        if ("hkCES100".equalsIgnoreCase(mBaseStockData.getStockCodeStr())) {
                            BaseStockData data = new BaseStockData("恒生指数", "hkHSI", "ZS");
                            mNewsBuilder.refreshNews(data, 0, isForceRequest, false);
                        } else {
                            mNewsBuilder.refreshNews(mBaseStockData, 0, isForceRequest, false);
                        }

                        mIsLoading = true;
                    }
                } else {
                    mIsLoading = false;
                }
                break;
            case 19: // 成分股
                // State 3 is the only state skipped without a force; any other state triggers a
                // refresh and marks the section as loading.
                if (cfgRankAdapter != null && (isForceRequest ||
                        cfgRankAdapter.requestState != 3)) {
                    cfgRankAdapter.refresh();
                    mIsLoading = true;
                }
                break;
            case 17: // 基金
                if (relatedFundAdapter != null) {
                    // The fund tab reloads on every call, whatever isForceRequest is.
                    relatedFundAdapter.loadRankData();
                    mIsLoading = true;
                }
                break;
            case 22: // 北向
                // North and south reload under the same state-3 rule, and mIsLoading is not
                // changed in these branches.
                if (hgtNorthAdapter != null &&
                        (isForceRequest || hgtNorthAdapter.requestState != 3)) {
                    hgtNorthAdapter.reload();
                }
                break;
            case 23: // 南向
                if (hgtSouthAdapter != null &&
                        (isForceRequest || hgtSouthAdapter.requestState != 3)) {
                    hgtSouthAdapter.reload();
                }
                break;
        }

        // The list is notified on every call, even when no request was sent, so it redraws for the
        // newly selected tab.
        if (mAdapter != null) {
            mAdapter.notifyDataChanged();
        }
    }

    @Override
    public void cancelRefreshSectionData() {
        // Cancels the base requests first, then the requests of each adapter that still exists;
        // the adapters themselves are kept.
        super.cancelRefreshSectionData();
        if (cfgRankAdapter != null) {
            cfgRankAdapter.cancelRequests();
        }
        if (relatedFundAdapter != null) {
            relatedFundAdapter.stopRequests();
        }
        if (hgtNorthAdapter != null) {
            hgtNorthAdapter.cancelRequest();
        }
        if (hgtSouthAdapter != null) {
            hgtSouthAdapter.cancelRequest();
        }
    }

    /**
     * True only when a fund adapter exists and the fund tab (17) is current.
     */
    public boolean isRelatedFundShown() {
        if (relatedFundAdapter != null &&
                mCurrentType == 17) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches the current tab, turns the fund adapter's scroll listening off, and turns it back
     * on only for type 17, so it listens only while its tab is shown. With no fund adapter, only
     * mCurrentType changes.
     */
    public void applyRelatedFundType(int childType) {
        mCurrentType = childType;
        if (relatedFundAdapter == null) {
            return;
        }
        relatedFundAdapter.setScrollListening(false);
        if (mCurrentType == 17) {
            relatedFundAdapter.setScrollListening(true);
        }
    }

    @Override // "更多"按钮是否显示
    public boolean hasMoreData() {

        // Starts at true, so the rank tabs 19, 22 and 23, and the fund tab without an adapter, all
        // report more data; case 17 falls into default, which only breaks.
        boolean addMoreBarBase = true;
        switch (mCurrentType) {
            case 0: // 新闻
                addMoreBarBase = builderHasMoreData(mNewsBuilder, 0);
                break;
            case 17: // 基金
                if (relatedFundAdapter != null) {
                    addMoreBarBase = relatedFundAdapter.hasMoreData();
                }
            default:
                break;
        }

        return addMoreBarBase;
    }

    @Override
    public int getChildCount() {
        int count = 0;

        switch (mCurrentType) {
            case 0: // 新闻
                // News rows are the items, plus one footer row once getTotalCount is zero or more,
                // plus one hot-spot header when there are items and hot-spot data is present.
                // Example: 20 items, a total of 0 or more and a hot spot give 20 + 1 + 1 = 22
                // rows.
                if (mNewsBuilder != null) {
                    count = mNewsBuilder.getItemCount(0);
                    if (mNewsBuilder.getTotalCount(0) >= 0) {
                        count = mNewsBuilder.getItemCount(0) + 1;
                    }
                    if (mNewsBuilder.getItemCount(0) > 0 && mNewsBuilder.hasHotSpotData()) {
                        // 额外的头部项
                        count++;
                    }
                }
                break;
            case 19: // 成分股
                // Rank tabs add one header row and one footer row around the data, so 15 entries
                // give 17 rows; with no data, a single tip row is counted.
                if (cfgRankAdapter != null && cfgRankAdapter.getDisplayCount() > 0) {
                    count = cfgRankAdapter.getDisplayCount() + 1 + 1; // 头 + 尾 + 数据量
                }
                if (count == 0) {
                    count = 1;
                }
                break;
            case 17: // 基金
                if (relatedFundAdapter != null) {
                    // The fund adapter's count is used as it is; a zero is raised to 1 after the
                    // switch.
                    count = relatedFundAdapter.getCount();
                }
                break;
            case 22: // 北向
                if (hgtNorthAdapter != null && hgtNorthAdapter.getDataSize() > 0) {
                    count = hgtNorthAdapter.getDataSize() + 1 + 1; // 头 + 尾 + 数据量
                }
                if (count == 0) {
                    count = 1;
                }
                break;
            case 23: // 南向
                if (hgtSouthAdapter != null && hgtSouthAdapter.getDataSize() > 0) {
                    count = hgtSouthAdapter.getDataSize() + 1 + 1; // 头 + 尾 + 数据量
                }
                if (count == 0) {
                    count = 1;
                }
                break;
            default:
                break;
        }

        // Never report zero children. With at least one row, getChildViewType can return 2 for it, and
        // realGetChildView then shows a loading, empty or error tip instead of a blank group.
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    @Override
    public int getChildTypeCount() {
        // The type count must cover every value getChildViewType can return, including 63, the news
        // header type.
        return 65;
    }

    @Override
    public int getChildViewType(int childPos) {
        // 2 is the tip type, returned whenever the source is missing or empty or the tab is
        // unknown.
        int childType = 2;

        switch (mCurrentType) {
            case 0: // 新闻
                if (mNewsBuilder != null) {
                    int newsCount = mNewsBuilder.getItemCount(0);
                    // offset moves news rows down by one when a hot-spot header takes position 0.
                    // Example: with a hot spot and 20 items, position 0 gives 63, 1 to 20 give 1
                    // and 21 gives the footer type 19; without a hot spot, 0 to 19 are news and 20
                    // is the footer.
                    int offset = mNewsBuilder.hasHotSpotData() ? 1 : 0;
                    if (newsCount > 0 && mNewsBuilder.hasHotSpotData() && 0 == childPos) {
                        // 头部项(位于新闻前面)
                        childType = 63;
                    } else if (newsCount > 0 && (childPos >= offset) && (childPos < (offset + newsCount))) {
                        childType = 1;
                    } else if (newsCount > 0) {
                        childType = 19;
                    } else {
                        childType = 2;
                    }
                }
                break;
            case 19: // 成分股
                if (cfgRankAdapter != null && cfgRankAdapter.getDisplayCount() > 0) {
                    // The rank adapter's types 0, 1 and 2 are mapped to 26, 6 and 27 in this
                    // list's type space, and anything else becomes tip type 2; type 6 is the row
                    // that onChildItemClicked forwards to the adapter. The two connect tabs below
                    // use the same mapping.
                    childType = cfgRankAdapter.getItemViewType(childPos);
                    switch (childType) {
                        case 0:
                            childType = 26;
                            break;
                        case 1:
                            childType = 6;
                            break;
                        case 2:
                            childType = 27;
                            break;
                        default:
                            childType = 2;
                            break;
                    }
                }
                break;
            case 17: // 基金
                if (relatedFundAdapter != null) {
                    int itemViewType = relatedFundAdapter.getItemViewType(childPos);
                    // The fund adapter's own view type is used only in load state 1; in any other
                    // state the row stays 2 and is drawn as a tip.
                    if (relatedFundAdapter.getLoadState() == 1) {
                        childType = itemViewType;
                    }
                }
                break;
            case 22: // 北向
                if (hgtNorthAdapter != null && hgtNorthAdapter.getDataSize() > 0) {
                    childType = hgtNorthAdapter.getItemViewType(childPos);
                    switch (childType) {
                        case 0:
                            childType = 26;
                            break;
                        case 1:
                            childType = 6;
                            break;
                        case 2:
                            childType = 27;
                            break;
                        default:
                            childType = 2;
                            break;
                    }
                }
                break;
            case 23: // 南向
                if (hgtSouthAdapter != null && hgtSouthAdapter.getDataSize() > 0) {
                    childType = hgtSouthAdapter.getItemViewType(childPos);
                    switch (childType) {
                        case 0:
                            childType = 26;
                            break;
                        case 1:
                            childType = 6;
                            break;
                        case 2:
                            childType = 27;
                            break;
                        default:
                            childType = 2;
                            break;
                    }
                }
                break;
            default:
                childType = 2;
                break;
        }
        return childType;
    }

    @Override
    public View realGetChildView(int childPos, View convertView, ViewGroup parent) {
        View convertViews = null;
        // The view type picks one of three paths: the shared news footer, a tip row, or handing
        // the row to the current tab's source.
        int nChildType = getChildViewType(childPos);

        if (nChildType == 19) {
            // One footer view is created on first use and reused after that, so its loading or
            // wording state is reset on every bind.
            if (mFooterView == null) {
                mFooterView = new SocialListViewFooterView(mContext, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            convertViews = mFooterView.getSocialListViewFooterView();
            if (mIsLoading) {
                mFooterView.stopShowFooterWording();
                mFooterView.startShowFooterLoading();
            } else {
                // When nothing is loading, the footer's end flag is the inverse of hasMoreData for
                // the current tab.
                boolean loadMoreItemHasFinished = !hasMoreData();
                mFooterView.setIsAllItemsEnd(loadMoreItemHasFinished);
                mFooterView.stopShowFooterLoading();
                mFooterView.startShowFooterWording(loadMoreItemHasFinished);
            }
        } else if (nChildType == 2) {
            // -1 marks a missing source; it falls to the default case below, where an adapterCount
            // of -1 selects tip 4.
            int requestState = -1;
            int adapterCount = -1;
            switch (mCurrentType) {
                case 0: // 新闻
                    if (mNewsBuilder != null) {
                        requestState = mNewsBuilder.getLoadState(0);
                        adapterCount = mNewsBuilder.getItemCount(0);
                    }
                    break;
                case 19: // 成分股
                    if (cfgRankAdapter != null) {
                        requestState = cfgRankAdapter.getRequestState();
                        adapterCount = cfgRankAdapter.getDisplayCount();
                    }
                    break;
                case 17: // 基金
                    if (relatedFundAdapter != null) {
                        requestState = relatedFundAdapter.getLoadState();
                        adapterCount = relatedFundAdapter.getCount();
                    }
                    break;
                case 22: // 北向
                    if (hgtNorthAdapter != null) {
                        requestState = hgtNorthAdapter.getRequestState();
                        adapterCount = hgtNorthAdapter.getDataSize();
                    }
                    break;
                case 23: // 南向
                    if (hgtSouthAdapter != null) {
                        requestState = hgtSouthAdapter.getRequestState();
                        adapterCount = hgtSouthAdapter.getDataSize();
                    }
                    break;
                default:
                    break;
            }
            // Tip ids by request state: 0 gives 1, 2 gives 3, and 3 gives 2; state 1 or any other
            // state gives 2 when the source is empty and 4 when it has rows.
            switch (requestState) {
                case 0:
                    convertViews = ChildCommonTipsView.getOrCreateTipsView(mContext, 1, convertView);
                    break;
                case 1:
                    if (adapterCount == 0) {
                        convertViews = ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView);
                    } else {
                        convertViews = ChildCommonTipsView.getOrCreateTipsView(mContext, 4, convertView);
                    }
                    break;
                case 2:
                    convertViews = ChildCommonTipsView.getOrCreateTipsView(mContext, 3, convertView);
                    break;
                case 3:
                    convertViews = ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView);
                    break;
                default:
                    if (adapterCount == 0) {
                        convertViews = ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView);
                    } else {
                        convertViews = ChildCommonTipsView.getOrCreateTipsView(mContext, 4, convertView);
                    }
                    break;
            }
        } else {
            switch (mCurrentType) {
                // 先处理公共新闻类的
                case 0: // 新闻
                    // The hot-spot header and the news items come from the news builder; the rank
                    // and fund adapters are called with a null parent.
                    if (mNewsBuilder != null) {
                        if (nChildType == 63) {
                            convertViews = mNewsBuilder.getHotSpotView2(childPos, 63, convertView, parent);
                        } else {
                            convertViews = mNewsBuilder.getChildView2(childPos, 0, convertView, null, 1);
                        }
                    }
                    break;
                case 19: // 成分股
                    if (cfgRankAdapter != null) {
                        convertViews = cfgRankAdapter.getView(childPos, convertView, null);
                    }
                    break;
                case 17: // 基金
                    if (relatedFundAdapter != null) {
                        convertViews = relatedFundAdapter.getView(childPos, convertView, null);
                    }
                    break;
                case 22: // 北向
                    if (hgtNorthAdapter != null) {
                        convertViews = hgtNorthAdapter.getView(childPos, convertView, null);
                    }
                    break;
                case 23: // 南向
                    if (hgtSouthAdapter != null) {
                        convertViews = hgtSouthAdapter.getView(childPos, convertView, null);
                    }
                    break;
                default:
                    break;
            }
        }
        return convertViews;

    }

    @Override
    public void onChildItemClicked(int childPos, View clickView) {
        // Clicks use the same view type as the drawn row, so the type codes here must stay in step
        // with getChildViewType.
        int childType = getChildViewType(childPos);
        if (childType == 2) {
            int requestState = -1;
            switch (mCurrentType) {
                case 0: // 新闻
                    if (mNewsBuilder != null) {
                        requestState = mNewsBuilder.getLoadState(0);
                    }
                    break;
                case 19: // 成分股
                    if (cfgRankAdapter != null) {
                        requestState = cfgRankAdapter.getRequestState();
                    }
                    break;
                case 17: // 基金
                    if (relatedFundAdapter != null) {
                        requestState = relatedFundAdapter.getLoadState();
                    }
                    break;
                case 22: // 北向
                    if (hgtNorthAdapter != null) {
                        requestState = hgtNorthAdapter.getRequestState();
                    }
                    break;
                case 23: // 南向
                    if (hgtSouthAdapter != null) {
                        requestState = hgtSouthAdapter.requestState;
                    }
                    break;
                default:
                    break;
            }
            // Only a tip row in request state 2 retries, with a non-forced refresh of the current
            // tab; tips in other states ignore the click.
            if (requestState == 2) {
                refreshSectionData(mCurrentType, false);
            }
        } else if (childType == 1) {
            if (mNewsBuilder != null) {
                // childPos is passed as the list position, with any hot-spot header row still
                // counted.
                mNewsBuilder.openNewsDetail(0, childPos, clickView);
            }
        } else if (childType == 32) {
            // Types 32 and 33 can only come from the fund adapter's own view types; they request
            // its on-site and off-site pages.
            if (relatedFundAdapter != null) {
                relatedFundAdapter.requestOnSitePage(childPos);
            }
        } else if (childType == 33) {
            if (relatedFundAdapter != null) {
                relatedFundAdapter.requestOffSitePage(childPos);
            }
        } else if (childType == 6) {
            // Type 6 is produced by the constituent tab and by both connect tabs; each passes the
            // click, tagged 6, to its own adapter.
            switch (mCurrentType) {
                case 19: // 成分股
                    if (cfgRankAdapter != null) {
                        cfgRankAdapter.onItemSelected(6, childPos, clickView);
                    }
                    break;
                case 22: // 北向
                    if (hgtNorthAdapter != null) {
                        hgtNorthAdapter.onRowClick(6,
                                childPos, clickView);
                    }
                    break;
                case 23: // 南向
                    if (hgtSouthAdapter != null) {
                        hgtSouthAdapter.onRowClick(6,
                                childPos, clickView);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        // Each rank adapter is released, and the fund adapter stopped, then each is set to null;
        // the null checks elsewhere then turn later calls into tip rows or no-ops.
        super.destroy();

        if (cfgRankAdapter != null) {
            cfgRankAdapter.release();
            cfgRankAdapter = null;
        }
        if (hgtNorthAdapter != null) {
            hgtNorthAdapter.release();
            hgtNorthAdapter = null;
        }
        if (hgtSouthAdapter != null) {
            hgtSouthAdapter.release();
            hgtSouthAdapter = null;
        }
        if (relatedFundAdapter != null) {
            relatedFundAdapter.stopRequests();
            relatedFundAdapter = null;
        }
    }

    // 滚到尽头，展示more bar再次查看
    @Override
    public boolean canLoadMoreData() {
        // Only the news and constituent tabs can report load-more, and for them canLoadData(1, 3)
        // in the base class decides.
        boolean canLoad = false;
        if (mCurrentType == 0 ||
                mCurrentType == 19) {
            canLoad = canLoadData(1, 3);

        }
        return canLoad;
    }

    @Override
    public void loadMore() {
        // Only the news tab sends a request here; the final true passed to refreshNews is what
        // sets this apart from the refresh in refreshSectionData, which passes false.
        if (mCurrentType == 0) {
            if (mNewsBuilder != null) {

                // hkCES100的新闻用恒生指数代码去请求
                if ("hkCES100".equalsIgnoreCase(mBaseStockData.getStockCodeStr())) {
                    BaseStockData data = new BaseStockData("恒生指数", "hkHSI", "ZS");
                    mNewsBuilder.refreshNews(data, 0, false, true);
                } else {
                    mNewsBuilder.refreshNews(mBaseStockData, 0, false, true);
                }

                mIsLoading = true;
            }
        }
    }
}
