/*
 * Supplies the child rows under a stock-details section whose current tab is set by
 * refreshSectionData: tab codes 0 and 1 draw news lists from the inherited news builder, and code
 * 24 draws warrant rows from an HKTurboAdapter created here. For a non-negative item count n, a
 * list takes n + 1 rows. The extra row is a loading or end footer when items exist, or a status
 * tips view when none do. getChildCount, getChildViewType, realGetChildView and onChildItemClicked
 * all branch on the shared mCurrentType, so refreshSectionData must run first to pick the tab.
 * mIsLoading, set by refreshSectionData and loadMore, decides what the footer shows.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hkWarrants.HKTurboAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class HKQZJNSection1ChildrenProvider extends CommonSection1ChildrenProvider {
    /**
     * Warrant list for tab code 24, created in the constructor with this provider and 2. It is
     * asked for its count, load state and row views.
     */
    private HKTurboAdapter turboAdapter = null;

    public HKQZJNSection1ChildrenProvider(Context context, IAdapterNotify iAdapterNotify, ISection1Toolbar tsection1Toolbar, StockDetailsFragment stockDetailsFragment, ExpandableListView expandableListView, DetailsTemplateHelperBase detailsTemplateHelperBase) {
        super(context, iAdapterNotify, 0, expandableListView, stockDetailsFragment, detailsTemplateHelperBase);
        // Holds the toolbar positions of the tabs named 公告, 新闻 and 窝轮, in that order, looked up by
        // name so they follow the toolbar's own order.
        this.mScrollParamsTypeArray = new int[]{tsection1Toolbar.getTabIndex("公告"), tsection1Toolbar.getTabIndex("新闻"), tsection1Toolbar.getTabIndex("窝轮")};
        this.turboAdapter = new HKTurboAdapter(context, this, 2);
        this.mOnScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Only the news list of tab code 0 is told about scrolling; code 1 and the warrant
                // tab ignore scroll events.
                if (HKQZJNSection1ChildrenProvider.this.mNewsBuilder != null && HKQZJNSection1ChildrenProvider.this.mCurrentType == 0) {
                    HKQZJNSection1ChildrenProvider.this.mNewsBuilder.onListScrolled();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }
        };
        // Without a fragment the listener is built but never registered, so onListScrolled is
        // never called.
        if (this.mStockDetailsFragment != null) {
            this.mStockDetailsFragment.addScrollListener(this.mOnScrollListener);
        }
    }

    @Override
    public void refreshSectionData(int section, boolean freshing) {
        // The argument becomes the current tab before any branch, so codes other than 0, 1 and 24
        // still switch tabs; they leave mIsLoading as it was and only notify the adapter.
        this.mCurrentType = section;
        switch (this.mCurrentType) {
            case 0:
                // A cached list is reused unless a refresh is forced. Without a builder, nothing
                // is loaded.
                if (this.mNewsBuilder == null || (!freshing && this.mNewsBuilder.hasItems(0))) {
                    this.mIsLoading = false;
                    break;
                }
                this.mNewsBuilder.loadNewsForType(this.mBaseStockData, 0, freshing);
                this.mIsLoading = true;
                break;
            case 1:
                if (this.mNewsBuilder == null || (!freshing && this.mNewsBuilder.hasItems(1))) {
                    this.mIsLoading = false;
                    break;
                }
                this.mNewsBuilder.loadNewsForType(this.mBaseStockData, 1, freshing);
                this.mIsLoading = true;
                break;
            case 24:
                // Unless forced, warrants are kept when the adapter reports more than one row; a
                // count of 0 or 1 leads to setStockData and loadWarrants.
                if (!freshing && (this.turboAdapter == null || this.turboAdapter.getCount() > 1)) {
                    this.mIsLoading = false;
                    break;
                } else {
                    // The current stock data is handed over first, so the load works on the stock
                    // now shown.
                    this.turboAdapter.setStockData(this.mBaseStockData);
                    this.turboAdapter.loadWarrants();
                    this.mIsLoading = true;
                    break;
                }
        }
        // The adapter is notified in every case, even when nothing was loaded, so a change in
        // mIsLoading reaches the footer at once.
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataChanged();
        }
    }

    @Override
    public boolean hasMoreData() {
        // A missing warrant adapter and unknown tab codes both report more data, so the footer
        // never shows end wording for them.
        boolean moreData = true;
        switch (this.mCurrentType) {
            case 0:
                return builderHasMoreData(this.mNewsBuilder, 0);
            case 1:
                return builderHasMoreData(this.mNewsBuilder, 1);
            case 24:
                if (this.turboAdapter != null) {
                    moreData = this.turboAdapter.hasMoreData();
                }
                return moreData;
            default:
                return true;
        }
    }

    @Override
    public void loadMore() {
        switch (this.mCurrentType) {
            case 0:
                if (this.mNewsBuilder != null) {
                    // Only code 0 reports a slip event before paging. Code 24 falls to the default
                    // branch, which loads nothing and leaves mIsLoading unchanged.
                    MDMG.getBossReportComponent().reportEvent("news_gegu_slip");
                    // Paging goes through refreshNews with false and true, while
                    // refreshSectionData starts a list with loadNewsForType.
                    this.mNewsBuilder.refreshNews(this.mBaseStockData, 0, false, true);
                    this.mIsLoading = true;
                    return;
                }
                return;
            case 1:
                if (this.mNewsBuilder != null) {
                    this.mNewsBuilder.refreshNews(this.mBaseStockData, 1, false, true);
                    this.mIsLoading = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public int getChildCount() {
        switch (this.mCurrentType) {
            case 0:
                if (this.mNewsBuilder == null) {
                    return 0;
                }
                int newsCount = this.mNewsBuilder.getItemCount(0);
                // Together the two tests give any non-negative count one extra row for the footer
                // or tips view: 5 items give 6 rows and 0 items give 1. Only a negative count is
                // returned unchanged.
                return (newsCount == 0 || newsCount > 0) ? 1 + newsCount : newsCount;
            case 1:
                if (this.mNewsBuilder == null) {
                    return 0;
                }
                int newsCount2 = this.mNewsBuilder.getItemCount(1);
                return (newsCount2 == 0 || newsCount2 > 0) ? 1 + newsCount2 : newsCount2;
            case 24:
                // A missing adapter counts as 1, and both branches yield count + 1. So a null
                // adapter gives 2 rows and an empty one gives 1.
                int count = this.turboAdapter != null ? this.turboAdapter.getCount() : 1;
                return count == 1 ? 2 : count + 1;
            default:
                return 1;
        }
    }

    // Child types: 1 news item, 2 tips view, 3 warrant item, 7 no content, 19 footer
    @Override
    public int getChildViewType(int groupPosition) {
        switch (this.mCurrentType) {
            case 0:
                if (this.mNewsBuilder == null) {
                    return 7;
                }
                int newsCount = this.mNewsBuilder.getItemCount(0);
                // With 5 items, positions 0 to 4 are news (1) and position 5 is the footer (19);
                // with 0 items, position 0 is the tips view (2).
                return (newsCount <= 0 || groupPosition >= newsCount) ? newsCount > 0 ? 19 : 2 : 1;
            case 1:
                if (this.mNewsBuilder == null) {
                    return 7;
                }
                int newsCount2 = this.mNewsBuilder.getItemCount(1);
                return (newsCount2 <= 0 || groupPosition >= newsCount2) ? newsCount2 > 0 ? 19 : 2 : 1;
            case 24:
                if (this.turboAdapter == null) {
                    return 7;
                }
                int count = this.turboAdapter.getCount();
                // Same layout as the news tabs, but item rows are typed 3.
                return (count <= 0 || groupPosition >= count) ? count > 0 ? 19 : 2 : 3;
            default:
                return 7;
        }
    }

    @Override
    public View realGetChildView(int groupPosition, View convertView, ViewGroup parent) {
        View socialListViewFooterView = null;
        // The row type picks the view to build; type 7, and any tips state not matched below,
        // leave the result null.
        int type = getChildViewType(groupPosition);
        if (type == 19) {
            // One footer view is made lazily in the black panda style and reused for every tab.
            if (this.mFooterView == null) {
                this.mFooterView = new SocialListViewFooterView(this.mContext, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            socialListViewFooterView = this.mFooterView.getSocialListViewFooterView();
            // While a load runs, the spinner replaces the wording; otherwise the wording shows
            // whether hasMoreData says the list has ended.
            if (this.mIsLoading) {
                this.mFooterView.stopShowFooterWording();
                this.mFooterView.startShowFooterLoading();
            } else {
                boolean isEnd = !hasMoreData();
                this.mFooterView.setIsAllItemsEnd(isEnd);
                this.mFooterView.stopShowFooterLoading();
                this.mFooterView.startShowFooterWording(isEnd);
            }
        } else if (type == 1 && this.mNewsBuilder != null) {
            // Code 1 reads the builder's list 1; every other tab code, 0 included, reads list 0.
            socialListViewFooterView = this.mCurrentType == 1 ? this.mNewsBuilder.getChildView2(groupPosition, 1, convertView, null, -1) : this.mNewsBuilder.getChildView2(groupPosition, 0, convertView, null, -1);
        } else if (type == 2) {
            // -1 marks that no source was read, so no state below matches and null is returned.
            int newsCount2 = -1;
            int emptyState = -1;
            if (this.mCurrentType == 1) {
                if (this.mNewsBuilder != null) {
                    newsCount2 = this.mNewsBuilder.getItemCount(1);
                    emptyState = this.mNewsBuilder.getLoadState(1);
                }
            } else if (this.mCurrentType == 0) {
                if (this.mNewsBuilder != null) {
                    newsCount2 = this.mNewsBuilder.getItemCount(0);
                    emptyState = this.mNewsBuilder.getLoadState(0);
                }
            } else if (this.mCurrentType == 24 && this.turboAdapter != null) {
                newsCount2 = this.turboAdapter.getCount();
                emptyState = this.turboAdapter.getLoadState();
            }
            // Load state picks the tips style: 0 gives 1, 2 gives 3, and 3 and 5 give 2. State 1
            // gives 2 when the list is empty and 4 otherwise.
            if (emptyState == 0) {
                socialListViewFooterView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 1, convertView);
            } else if (emptyState == 2) {
                socialListViewFooterView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 3, convertView);
            } else if (emptyState == 1) {
                socialListViewFooterView = newsCount2 == 0 ? ChildCommonTipsView.getOrCreateTipsView(this.mContext, 2, convertView) : ChildCommonTipsView.getOrCreateTipsView(this.mContext, 4, convertView);
            } else if (emptyState == 3) {
                socialListViewFooterView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 2, convertView);
            } else if (emptyState == 5) {
                socialListViewFooterView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 2, convertView);
            }
        } else if (this.mCurrentType == 24 && this.turboAdapter != null) {
            return this.turboAdapter.getView(groupPosition, convertView, null);
        }
        return socialListViewFooterView;
    }

    @Override
    public void onChildItemClicked(int groupPosition, View convertView) {
        // Stays 0 except on tab code 1, and is passed in the bundle to the news screen.
        int newsType = 0;
        int type = getChildViewType(groupPosition);
        if (type == 2) {
            int newsState2 = 0;
            if (this.mCurrentType == 1) {
                if (this.mNewsBuilder != null) {
                    newsState2 = this.mNewsBuilder.getLoadState(1);
                }
            } else if (this.mCurrentType == 0) {
                if (this.mNewsBuilder != null) {
                    newsState2 = this.mNewsBuilder.getLoadState(0);
                }
            } else if (this.mCurrentType == 24 && this.turboAdapter != null) {
                // Reads the adapter's state field directly, unlike getChildViewType, which goes
                // through getRequestState().
                newsState2 = this.turboAdapter.loadState;
            }
            // State 2 retries with a non-forced refresh of the current tab; state 1 opens the full
            // news screen.
            if (newsState2 == 2) {
                refreshSectionData(this.mCurrentType, false);
            } else if (newsState2 == 1) {
                if (this.mCurrentType == 0) {
                    // Codes 0 and 1 log different click events with the stock code. Code 24 logs
                    // nothing but still opens the screen with newsType 0.
                    MDMG.getBossReportComponent().reportEvent("sd_news_more_click", "stockid", this.mBaseStockData.mStockCode.toString(4));
                } else if (this.mCurrentType == 1) {
                    MDMG.getBossReportComponent().reportEvent("sd_announce_more_click", "stockid", this.mBaseStockData.mStockCode.toString(4));
                    newsType = 1;
                }
                Bundle b = new Bundle();
                b.putSerializable("stockData", this.mBaseStockData);
                b.putInt("newsType", newsType);
                // The context is cast to Activity, so this path needs the provider to be built
                // with an Activity context.
                RouterFactory.getInstance().jumpToSchemeWithCodes((Activity) this.mContext, "qqstock://CStockDetailNewsActivity", b, 102, 101);
            }
        } else if (type != 7 && type != 3 && type == 1 && this.mNewsBuilder != null) {
            if (this.mCurrentType == 1) {
                this.mNewsBuilder.openNewsDetail(1, groupPosition, convertView);
            } else if (this.mCurrentType == 0) {
                this.mNewsBuilder.openNewsDetail(0, groupPosition, convertView);
            }
        }
    }

    @Override
    public int getChildTypeCount() {
        return 4;
    }
}
