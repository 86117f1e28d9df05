/*
 * Supplies the child rows of a stock detail section with three panels, chosen by mCurrentType:
 * news (0), related funds (17) and contract details (21). refreshSectionData or
 * onCurrentTypeChanged sets the panel. The list then asks getChildCount and getChildViewType,
 * which map each row position to a child type, and realGetChildView builds the view for that type.
 * When a panel has no rows to show, it still returns a single tip row, and a click on that tip can
 * retry the load through refreshSectionData. mIsLoading is shared state: it decides whether the
 * news footer shows a spinner or wording.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundSupportStockManager;
import com.tencent.portfolio.widget.SocialListViewFooterView;

// 面板类型: 0 新闻, 17 基金, 21 合约资料
// 子项类型: 1 新闻, 2 提示, 19 加载更多, 38 合约资料, 63 头条
public class SpotGoodsSection1ChildrenProvider extends CommonSection1ChildrenProvider
{
    /**
     * Adapter for the contract-details panel (type 21). It is always created in the constructor
     * and only nulled by destroy.
     */
    protected FuturesContractDetailAdapter futuresContractAdapter;	//合约资料的listview适配器
    /**
     * Built only when RelatedFundSupportStockManager supports the stock code, otherwise it stays
     * null; the null-checking paths then give the fund panel zero rows or skip it.
     */
    private RelatedFundAdapter relatedFundAdapter;				//相关基金adapter
    public SpotGoodsSection1ChildrenProvider(Context context, BaseStockData baseStockdata, IAdapterNotify adapter
                                             , SpotGoodsSection1Provider dataProvider, ExpandableListView curExpandableListView, StockDetailsFragment fragment, DetailsTemplateHelperBase templateHelper)
    {
        // Tab indexes are looked up by tab title, so these title strings must match the tabs the
        // data provider defines.
        super(context, adapter, dataProvider.getTabIndex("新闻"), null, fragment, templateHelper);

        mBaseStockData = baseStockdata;
        mScrollParamsTypeArray = new int[]{0};

        // Unlike the fund adapter, this is created for every stock, whatever its code.
        futuresContractAdapter = new FuturesContractDetailAdapter(context, this, dataProvider.getTabIndex("合约资料"), true);

        //构建相关基金adapter
        if(RelatedFundSupportStockManager.isSupported(mBaseStockData.getStockCodeStr())) {
            relatedFundAdapter = new RelatedFundAdapter(context, curExpandableListView, fragment, this, dataProvider.getTabIndex("基金"), mBaseStockData);
            relatedFundAdapter.setBoardType(mBaseStockData.getStockCodeStr());
        }
    }

    @Override
    public void refreshSectionData(int type, boolean refreshAll)
    {
        // The current type is stored before the request, so getChildCount and getChildViewType switch
        // to the new panel at once.
        mCurrentType = type;
        switch (mCurrentType) {
            case 0: {
                // News is fetched on a full refresh or when type 0 has no cached items. Otherwise
                // the cached list is shown and mIsLoading is cleared, so the footer shows wording
                // instead of a spinner.
                if (refreshAll || (!refreshAll && !mNewsBuilder.hasItems(0))) {
                    mNewsBuilder.loadNewsForType(mBaseStockData , 0, refreshAll);
                    mIsLoading = true;
                } else {
                    //  直接加载完毕
                    mIsLoading = false;
                }
                break;
            }

            case 21: {

                // Same rule as news: an existing contract list is kept unless refreshAll is set.
                if (refreshAll || (futuresContractAdapter != null && futuresContractAdapter.getCount() == 0)){
                    futuresContractAdapter.requestContract(mBaseStockData.mStockCode.toString(12));
                    mIsLoading = true;
                } else {
                    mIsLoading = false;
                }
                break;
            }
            case 17:{
                // The fund panel reloads on every call, whether or not refreshAll is set.
                relatedFundAdapter.loadRankData();
                mIsLoading = true;
                break;
            }
        }
        // The notify makes the list re-read the row count and child types of the newly selected
        // panel.
        if (mAdapter != null)
            mAdapter.notifyDataChanged();
    }

    /**
     * Switches the panel without loading data. Scroll listening is cleared first and set again
     * only for panel 17, so the fund adapter follows scrolling only while its panel is shown.
     */
    public void onCurrentTypeChanged(int currentType) {
        mCurrentType = currentType;
        if (relatedFundAdapter == null) {
            return;
        }
        relatedFundAdapter.setScrollListening(false);
        if (mCurrentType == 17) {
            relatedFundAdapter.setScrollListening(true);
        }
    }

    @Override
    public boolean canLoadMoreData()
    {
        //只有新闻面板可以显示加载更多逻辑
        if (mCurrentType != 0) {
            return false;
        }

        int maxTime = 3;	//默认3
        return canLoadData(1, maxTime);
    }

    @Override
    public void loadMore()
    {
        //只有个股的新闻需要向下加载历史新闻
        if (mCurrentType == 0 && mNewsBuilder != null)
        {
            //个股新闻下拉统计
            if(mBaseStockData != null)
                MDMG.getBossReportComponent().reportEvent("news_gegu_slip", "stockid", mBaseStockData.getStockCodeStr());
            else
                MDMG.getBossReportComponent().reportEvent("news_gegu_slip", "stockid", "");
            // The stock id is reported as an empty string when there is no stock data. Setting
            // mIsLoading makes the footer row show its loading state until the flag is cleared.
            mNewsBuilder.refreshNews(mBaseStockData, mCurrentType, false, true);
            mIsLoading = true;
        }
    }

    @Override
    public int getChildCount()
    {
        switch (mCurrentType) {
            case 0: {
                if (mNewsBuilder == null) {
                    return 0;
                }

                // With no news, one row is still returned so the tip view (type 2) can show. With a
                // known total, one extra row is added for the load-more footer.
                int newsCount = mNewsBuilder.getItemCount(mCurrentType);
                if (newsCount == 0) {
                    // Example: zero news items gives one row, which getChildViewType reports as
                    // tip type 2.
                    newsCount = 1;
                } else {
                    if (mNewsBuilder.getTotalCount(mCurrentType) >= 0) {
                        newsCount = mNewsBuilder.getItemCount(mCurrentType) + 1;
                    }
                }

                // The headline (hot spot) adds a row only when there is news. Example: 10 items, headline,
                // known total gives 12 rows (0 headline, 1 to 10 news, 11 footer).
                if (mNewsBuilder.getItemCount(mCurrentType) > 0) {
                    if (mNewsBuilder.hasHotSpotData()) {
                        newsCount += 1;
                    }
                }

                return newsCount;
            }
            case 21:
                int count = (futuresContractAdapter != null ? futuresContractAdapter.getCount() : 0);
                // With no contract data there is still one row, so the tip view can show a loading
                // or error state.
                return (count==0?1:count);
            case 17:
                // The row count comes straight from the fund adapter. getChildViewType still shows
                // a tip unless the adapter's load state is 1.
                return (relatedFundAdapter != null ? relatedFundAdapter.getCount() : 0);
            default:
                break;
        }
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildViewType(int groupPosition)
    {
        switch (mCurrentType) {
            case 0: {
                if (mNewsBuilder == null) {
                    return 2;
                }
                int childType = 1;
                int contentCount = mNewsBuilder.getItemCount(mCurrentType);
                int headlineCount = 0;
                boolean hasFocus = mNewsBuilder.hasHotSpotData();
                if(hasFocus) {
                    headlineCount = 1;
                }
                // With 10 items and a headline, headlineCount is 1: position 0 gives 63, positions
                // 1 to 10 give 1, and position 11 gives the footer type 19. Without a headline,
                // positions 0 to 9 are news and 10 is the footer. With no items, every row is tip
                // type 2.
                if(contentCount > 0 && hasFocus && groupPosition == 0) {
                    childType = 63;
                } else if(contentCount > 0 && groupPosition >= headlineCount && groupPosition < contentCount + headlineCount) {
                    childType = 1;
                } else if (contentCount > 0) {
                    //渲染footerview
                    childType = 19;
                } else {
                    childType = 2;
                }
                return childType;
            }
            case 21:
                // Type 38 is used when contract data exists; otherwise the single row from
                // getChildCount becomes a tip.
                return (futuresContractAdapter != null && futuresContractAdapter.getCount() > 0 ? 38 : 2);
            case 17:
                // Only in load state 1 do rows take the fund adapter's own view types, which
                // realGetChildView and onChildItemClicked handle; in any other state the row is a
                // tip.
                if (relatedFundAdapter.getLoadState() == 1) {
                    return relatedFundAdapter.getItemViewType(groupPosition);
                } else {
                    return 2;
                }
            default:
                break;
        }
        return 2;
    }

    @Override
    public View realGetChildView(int groupPosition, View convertView, ViewGroup parent)
    {
        int childType = getChildViewType(groupPosition);
        View resultView = null;
        // A single footer view is created lazily and reused. While loading it shows a spinner;
        // otherwise it shows wording, with the end-of-list flag taken from hasMoreData.
        if (childType == 19) {
            if(mFooterView==null){
                mFooterView=new SocialListViewFooterView(mContext,SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            resultView=mFooterView.getSocialListViewFooterView();
            if (mIsLoading) {
                mFooterView.stopShowFooterWording();
                mFooterView.startShowFooterLoading();
            } else {
                boolean isAllItemEnd = !hasMoreData();
                mFooterView.setIsAllItemsEnd(isAllItemEnd);
                mFooterView.stopShowFooterLoading();
                mFooterView.startShowFooterWording(isAllItemEnd);
            }
        } else if(childType == 63) {
            if (mNewsBuilder != null) {
                resultView = mNewsBuilder.getHotSpotView2(groupPosition, 63, convertView, parent);
            }
        } else if(childType == 1) {
            if (mNewsBuilder != null) {
                resultView = mNewsBuilder.getChildView2(groupPosition, mCurrentType, convertView, null, -1);
            }
        } else if (childType == 2) {
            // The -1 defaults reach the default branch below. An unmatched panel therefore gets
            // tip kind 4, because childCount is not 0.
            int childCount = -1;
            int loadState = -1;
            switch (mCurrentType) {
                case 0: {
                    if (mNewsBuilder != null) {
                        childCount = mNewsBuilder.getItemCount(mCurrentType);
                        loadState = mNewsBuilder.getLoadState(mCurrentType);
                    }
                    break;
                }
                case 17: {
                    if (relatedFundAdapter != null) {
                        childCount = relatedFundAdapter.getCount();
                        loadState = relatedFundAdapter.getLoadState();
                    }
                    break;
                }
                case 21: {
                    if (futuresContractAdapter != null) {
                        childCount = futuresContractAdapter.getCount();
                        loadState = futuresContractAdapter.loadState;
                    }
                    break;
                }
            }

            // Load states 0, 2 and 3 map to tip kinds 1, 3 and 2. Any other state shows kind 2 if
            // the panel is empty and kind 4 otherwise. State 2 is the one whose tip click triggers
            // a retry.
            switch (loadState) {
                case 0: {
                    resultView = ChildCommonTipsView.getOrCreateTipsView(mContext, 1, convertView);
                    break;
                }
                case 2: {
                    resultView = ChildCommonTipsView.getOrCreateTipsView(mContext, 3, convertView);
                    break;
                }
                case 3: {
                    resultView = ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView);
                    break;
                }

                default: {
                    if (childCount == 0) {
                        resultView = ChildCommonTipsView.getOrCreateTipsView(mContext, 2, convertView);
                    } else {
                        resultView = ChildCommonTipsView.getOrCreateTipsView(mContext, 4, convertView);
                    }
                    break;
                }
            }
        } else if (childType == 38) {
            resultView = futuresContractAdapter.getView(groupPosition, convertView, null);
        } else if (mCurrentType == 17) {
            return relatedFundAdapter.getView(groupPosition, convertView, null);
        }

        return resultView;
    }

    @Override
    public void destroy()
    {
        // The base class is released first; then the contract adapter is reset, fund requests are
        // stopped, and both references are nulled.
        super.destroy();

        if (futuresContractAdapter != null)
        {
            futuresContractAdapter.reset();
            futuresContractAdapter = null;
        }
        if (relatedFundAdapter != null) {
            relatedFundAdapter.stopRequests();
            relatedFundAdapter = null;
        }
    }

    @Override
    public void onThemeUpdate()
    {
        // Only the contract adapter is re-themed here: a re-bind reads the theme colours again.
        if (futuresContractAdapter != null)
            futuresContractAdapter.notifyDataSetChanged();

    }

    @Override
    public void onChildItemClicked(int groupPosition, View view)
    {
        // The child type is worked out from the current panel and position before the switch, so
        // each click matches what realGetChildView drew.
        int childType=getChildViewType(groupPosition);
        switch (mCurrentType)
        {
            case 0:

                if (mNewsBuilder == null) {
                    return;
                }

                if (childType == 2) {

                    int loadState = mNewsBuilder.getLoadState(mCurrentType);
                    // A retry is sent only in load state 2. It passes refreshAll false, but a news
                    // tip row appears only when there are no news items, so the request still goes
                    // out.
                    if (loadState == 2) {
                        refreshSectionData(mCurrentType, false);
                    }
                } else if (childType == 1)
                    mNewsBuilder.openNewsDetail(mCurrentType, groupPosition, view);
                break;
            case 21:
                if (futuresContractAdapter != null && childType == 2)
                {
                    if(futuresContractAdapter.loadState == 2)
                        refreshSectionData(mCurrentType,false);
                }
                break;
            case 17:
                if (childType == 2) {
                    if(relatedFundAdapter.loadState == 2){
                        // 重新加载
                        refreshSectionData(mCurrentType, false);
                    }
                }else if (childType == 32) {
                    if(relatedFundAdapter != null)
                        relatedFundAdapter.requestOnSitePage(groupPosition);
                } else if (childType == 33) {
                    if(relatedFundAdapter != null)
                        relatedFundAdapter.requestOffSitePage(groupPosition);
                }
                break;
            default:
                break;
        }
    }
}
