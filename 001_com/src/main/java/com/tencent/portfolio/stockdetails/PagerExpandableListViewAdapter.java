/*
 * Drives the expandable list of a stock details page by handing row counts, view types and row
 * views to a DetailsTemplateHelper that is created on the first bindStockData call; until then
 * every count method returns 0, so the list asks for no views. The adapter keeps three selection
 * values (the group 1 graph, the group 2 tab and the group 3 tab). They are restored from
 * SessionOneTabMemory and SessionTwoTabMemory when the stock changes and updated by the
 * group-button callbacks. refreshData and those callbacks push the values back into the helper.
 * Graph callbacks end the refresh state and refresh the activity's navigation bar from
 * getSimpleStockData. The context is cast to StockDetailsActivity and TPBaseFragmentActivity, so
 * it must be both.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.control.ScrollableToolsBar;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.baike.StockDetailsBaikeInfoBean;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderHS;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderHk;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNoticeResponse;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.section1provider.IStickyHeaderProvider;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailPromotionBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventBean;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

/**
 * 股票单项的expanlist的adapter
 * 继承于BaseExpandableListAdapter，并实现接口：
 * <p>
 * VerticalGraphView.VerticalGraphViewCallback ，图形数据回调，
 * IGroupBtnSelectedListener ，组的按钮选中监听事件，
 * IAdapterNotify,  adapter刷新接口
 */
public class PagerExpandableListViewAdapter
        extends BaseExpandableListAdapter implements VerticalGraphView.VerticalGraphViewCallback,
        IGroupBtnSelectedListener, IAdapterNotify {
    //模板辅助类
    private DetailsTemplateHelper templateHelper = null;
    //语境
    private Context context = null;
    //对应的stock
    private BaseStockData stockData = null;

    //当前的图形的index
    private int selectedGraphIndex = 0;
    //当前的tab的index
    private int selectedTabIndex = 0;
    //第三组的tab index
    private int selectedTab3Index = 0;

    /**
     * Fragment told when a refresh completes and asked to restore its sticky scroll; several
     * callbacks use it without a null check, so it must be set whenever they can fire.
     */
    private StockDetailsFragment detailsFragment;
    //session 模式
    private int sessionMode;
    /**
     * One shared holder that getSimpleStockData resets and refills on every call, so callers all
     * receive the same instance and should read it before the next call.
     */
    private SimpleStockData simpleStockData = new SimpleStockData();

    /**
     * Last child count seen for each of groups 0 to 3, with -1 meaning not yet seen;
     * getChildrenCount compares against these to detect changes, and refreshData() resets them to
     * -1.
     */
    private int childCountGroup0 = -1;
    private int childCountGroup1 = -1;
    private int childCountGroup2 = -1;
    private int childCountGroup3 = -1;

    /**
     * Reused buffer for the crash-report text built in getChildrenCount, cleared with setLength(0)
     * before each use.
     */
    private StringBuilder logBuilder = new StringBuilder(256);

    /**
     * Callback handed to the group 1 graph provider, to graph child views and to the HS graph
     * children provider each time those rows are built; it stays null until setNestedModeCallback2
     * is called.
     */
    NestedModeCallback nestedModeCallback;

    /**
     * Only stores its arguments; the template helper is built later, in bindStockData.
     */
    public PagerExpandableListViewAdapter(Context c, StockDetailsFragment fragment) {
        this.context = c;
        this.detailsFragment = fragment;
    }

    /**
     * Creates the helper once and then rebuilds only when the stock differs by equals, so binding
     * the same stock again leaves the list and the selection values untouched.
     * updateSelectionState must run after updateStock because it reads the helper's group
     * components.
     */
    void bindStockData(BaseStockData stockData, ExpandableListView listView, StockDetailsFragment fragment) {
        if (templateHelper == null) {
            templateHelper = new DetailsTemplateHelper(context, this, this, this);
        }
        if (this.stockData == null || !this.stockData.equals(stockData)) {
            this.stockData = stockData;
            templateHelper.updateStock(stockData, listView, fragment);
            updateSelectionState();
        }
    }

    /**
     * Converts remembered button indexes into the helper's item values through getGroupItemInt;
     * the graph always starts from button 0 of group 1.
     */
    private void updateSelectionState() {
        selectedGraphIndex = this.templateHelper.getGroupItemInt(1, 0);

        // 第三个Tab读不出数据 选中状态有可能为0
        int index = SessionTwoTabMemory.getInstance().getValue(this.stockData);
        try {
            if (index >= this.templateHelper.getGroupComponents().get(3).getGroupPositions().size()) {
                index = 0;
            }
        } catch (Exception e) {
            index = 0;
        }

        // selectedTab3Index holds the helper's item value for that button, not the button index
        // itself.
        selectedTab3Index = this.templateHelper.getGroupItemInt(3, index);

        // Group 2's remembered value is read from its own memory and checked against group 2's
        // size, because groups 2 and 3 can have different tab counts.
        index = SessionOneTabMemory.getInstance().getValue(this.stockData);
        try {
            if (index >= this.templateHelper.getGroupComponents().get(2).getGroupPositions().size()) {
                index = 0;
            }
        } catch (Exception e) {
            index = 0;
        }
        selectedTabIndex = this.templateHelper.getGroupItemInt(2, index);
        // The session mode is taken from memory rather than from the tab, and only mode 1 turns
        // news on.
        sessionMode = SessionOneTabMemory.getInstance().getCurrentTab();
        this.templateHelper.setNewsVisible(sessionMode == 1);
    }

    /**
     * These three setters forward data to the helper and are silently dropped if called before
     * bindStockData.
     */
    public void setTodayBigEventBean(CStockDetailTodayBigEventBean todayBigEventBean) {
        if (templateHelper != null) {
            templateHelper.setTodayBigEvent(todayBigEventBean);
        }
    }

    public void setPromotionBean(CStockDetailPromotionBean promotionBean) {
        if (templateHelper != null) {
            templateHelper.setPromotion(promotionBean);
        }
    }

    public void setBaikeInfoBean(StockDetailsBaikeInfoBean baikeInfoBean) {
        if (templateHelper != null) {
            templateHelper.setBaikeInfo(baikeInfoBean);
        }
    }

    /**
     * Forwards a stock update to the helper; ignored before bindStockData.
     */
    public void updateStockData(BaseStockData stockData, boolean updateIntimacy) {
        if (templateHelper != null) {
            templateHelper.notifyStockUpdate(stockData, updateIntimacy);
        }
    }

    /**
     * Compares the stored item value (from getGroupItemInt, not the raw button id) with the
     * helper's K-line mode; false before bindStockData.
     */
    public boolean isFirstTabSelected() {
        if (templateHelper != null &&
                selectedTabIndex == templateHelper.getKLineMode()) {
            return true;
        }
        return false;
    }

    /**
     * Same check against the helper's time-share mode.
     */
    public boolean isSecondTabSelected() {
        if (templateHelper != null &&
                selectedTabIndex == templateHelper.getTimeShareMode()) {
            return true;
        }
        return false;
    }

    /**
     * True when the stored tab value equals the helper's current child layout type.
     */
    public boolean isTabSelectedByHelper() {
        if (templateHelper != null && templateHelper.getChildLayoutType() == selectedTabIndex) {
            return true;
        }
        return false;
    }

    /**
     * Re-applies the three selection values to the helper in a fixed order: graph parameters
     * first, then the group 3 option, then the child tab. When loadingCircle is set the activity
     * is told a refresh has begun.
     */
    public void refreshData(boolean loadingCircle, boolean useCache, boolean force) {

        if (templateHelper != null) {
            templateHelper.setGraphParams(selectedGraphIndex, loadingCircle, useCache, force);

            //设置拉刷可以的tab index
            templateHelper.setSection2Option(selectedTab3Index, force, useCache);

            // For a quotable stock on tab value 0 the child layout comes from the remembered
            // market mode instead; for example selectedTabIndex 0 gives childLayoutType =
            // getMarketMode(stockData), while tab value 2 stays 2.
            int childLayoutType = selectedTabIndex;
            if (stockData != null &&
                    SessionOneTabMemory.getInstance().isQuotableStock(stockData)
                    && selectedTabIndex == 0) {
                childLayoutType = SessionOneTabMemory.getInstance().getMarketMode(stockData);
            }
            // A non-cache refresh always resets the child tab. A cache refresh does so only when
            // the section is flagged or the HK pay case applies. The two branches exclude each
            // other, so setChildTab runs at most once.
            if (!useCache) {
                templateHelper.setChildTab(childLayoutType, true);
            }
            if (useCache
                    && (templateHelper.isSectionFlagged(selectedTabIndex)
                    || shouldShowHkPay(stockData, selectedTabIndex))) {
                templateHelper.setChildTab(childLayoutType, true);
            }

            // Needs the context to be a StockDetailsActivity; any other context makes this cast
            // throw.
            if (loadingCircle) {
                ((StockDetailsActivity) context).onFragmentRefreshBegin(stockData);
            }
        }
    }

    /**
     * True only for a stock with isHKZS() set, a valid HKPayManager state and a tab other than 0;
     * a null stock gives false.
     */
    private boolean shouldShowHkPay(BaseStockData stockData, int selectedTabIndex) {
        return stockData != null
                && stockData.isHKZS()
                && HKPayManager.getInstance().isHkValid()
                && selectedTabIndex != 0;
    }

    /**
     * 外部主动刷新 quote 接口
     */
    public void refreshQuote() {
        if (templateHelper != null) {
            templateHelper.refreshQuote();
        }
    }

    /**
     * 刷新列表
     */
    void notifyListChanged() {
        // Plain list refresh that, unlike refreshData(), neither resets the remembered child
        // counts nor checks for pending state.
        notifyDataSetChanged();
    }

    /**
     * 重新加载图形
     */
    void reloadGraph() {
        // Acts only when there are at least two group components and the one at index 1 is a
        // GraphProvider; otherwise nothing happens.
        if (templateHelper != null && templateHelper.getGroupComponents().size() > 1) {
            IGroupComponent provider = templateHelper.getGroupComponents().get(1);
            if (provider instanceof GraphProvider) {
                ((GraphProvider) provider).refreshGraph();
            }
        }
    }


    /**
     * tab被点击
     *
     * @param groupPosition 点击的item的groupPosition
     * @param childPosition 点击的item的childPosition
     * @param clickedTab    点击的item的view
     */
    public void onTabClicked(int groupPosition, int childPosition, View clickedTab) {
        // Forwards the clicked tab view to the helper to bind; ignored before bindStockData.
        if (templateHelper != null) {
            templateHelper.bindChildView(groupPosition, childPosition, clickedTab);
        }
    }


    /**
     * ExpandableListView recycles group views by type, so every value from getGroupType must fall
     * below this count; both come from the helper, and both are 0 before bindStockData.
     */
    @Override
    public int getGroupTypeCount() {
        return (templateHelper != null) ? templateHelper.getDefaultRowCount() : 0;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return (templateHelper != null) ? templateHelper.getGroupViewType(groupPosition) : 0;
    }

    /**
     * Child view type count and child types both come from the helper and must agree in the same
     * way as the group types.
     */
    @Override
    public int getChildTypeCount() {
        return (templateHelper != null) ? templateHelper.getDefaultItemHeight() : 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return (templateHelper != null) ? templateHelper.getChildRowHeight(groupPosition, childPosition) : 0;
    }

    @Override
    public int getGroupCount() {
        return (templateHelper != null) ? templateHelper.getGroupCount() : 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View result = templateHelper.getGroupView(groupPosition, convertView);
        if (result == null) {
            String reportStr = "stockdetails expandable listview getGroupView() return null"
                    + " when: " + groupPosition + "/" + getGroupCount() + " ";
            if (stockData != null && stockData.mStockCode != null) {
                reportStr += stockData.mStockCode.toString(12);
            }
            throw new NullPointerException(reportStr);
        } else if (groupPosition == 1) {
            ((GraphProvider) templateHelper.getGroupComponents().get(1)).setNestedModeCallback(this.nestedModeCallback);
        }
        return result;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int cnt = (templateHelper != null) ? templateHelper.getChildCount(groupPosition) : 0;

        // Works on local copies so the report can show the old and new counts side by side; the
        // fields take the new values only afterwards.
        int _childCountGroup0 = childCountGroup0;
        int _childCountGroup1 = childCountGroup1;
        int _childCountGroup2 = childCountGroup2;
        int _childCountGroup3 = childCountGroup3;
        boolean changed = false;
        switch (groupPosition) {
            case 0:
                changed = (_childCountGroup0 != cnt);
                _childCountGroup0 = cnt;
                break;
            case 1:
                changed = (_childCountGroup1 != cnt);
                _childCountGroup1 = cnt;
                break;
            case 2:
                changed = (_childCountGroup2 != cnt);
                _childCountGroup2 = cnt;
                break;
            case 3:
                changed = (_childCountGroup3 != cnt);
                _childCountGroup3 = cnt;
                break;
        }

        // Only a known stock code produces a report. For example, group 2 moving from -1 to 5
        // gives "<code> cnt=-1,-1,-1,-1=>-1,-1,5,-1" when the other groups are still unseen.
        if (changed && stockData != null && stockData.mStockCode != null) {
            logBuilder.setLength(0);
            logBuilder.append(stockData.mStockCode.toString(12)).append(" ");
            logBuilder.append("cnt=")
                    .append(childCountGroup0).append(",")
                    .append(childCountGroup1).append(",")
                    .append(childCountGroup2).append(",")
                    .append(childCountGroup3)
                    .append("=>")
                    .append(_childCountGroup0).append(",")
                    .append(_childCountGroup1).append(",")
                    .append(_childCountGroup2).append(",")
                    .append(_childCountGroup3);
            ((TPBaseFragmentActivity) context).setCrashReportString(logBuilder.toString());
        }
        childCountGroup0 = _childCountGroup0;
        childCountGroup1 = _childCountGroup1;
        childCountGroup2 = _childCountGroup2;
        childCountGroup3 = _childCountGroup3;
        return cnt;
    }


    /**
     * No row objects are exposed: getGroup and getChild return null, every id is 0 and
     * hasStableIds is false, so the list cannot keep rows apart by id.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * Builds a child row through the helper, then wires the graph rows of group 1.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View result = templateHelper.getChildView(groupPosition, childPosition, convertView);
        if (result == null) {
            String reportStr = "stockdetails expandable listview getChildView() return null"
                    + " when: " + groupPosition + ":" + childPosition + "/"
                    + getGroupCount() + ":" + getChildrenCount(groupPosition) + " ";
            if (stockData != null && stockData.mStockCode != null) {
                reportStr += stockData.mStockCode.toString(12);
            }

            // A missing child view becomes an empty placeholder rather than an exception, so the
            // list never receives null here.
            result = new StockDetailEmptyChildView(context);
        }

        // A graph child view in group 1 gets the current nested-mode callback each time it is
        // bound.
        if (groupPosition == 1 && result instanceof VerticalGraphView) {
            ((VerticalGraphView) result).setNestedModeCallback(nestedModeCallback);
        }

        // For group 1 rows the children component at index 1 receives the helper's latest graph
        // realtime data on every bind. Only the HS provider also gets the nested-mode callback;
        // the HK provider gets the data alone.
        if (groupPosition == 1 && templateHelper != null && templateHelper.getChildrenComponents() != null
                && templateHelper.getChildrenComponents().size() > 0
                && templateHelper.getChildrenComponents().get(1) != null) {
            if (templateHelper.getChildrenComponents().get(1) instanceof GraphChildrenProviderHS) {
                GraphChildrenProviderHS provider = (GraphChildrenProviderHS) templateHelper.getChildrenComponents().get(1);
                provider.setNestedModeCallback(nestedModeCallback);
                StockRealtimeData realtimeData = templateHelper.getGraphRealtimeData();
                if (realtimeData != null) {
                    provider.onRealtimeDataUpdated(realtimeData);
                }
            }
            if (templateHelper.getChildrenComponents().get(1) instanceof GraphChildrenProviderHk) {
                GraphChildrenProviderHk provider = (GraphChildrenProviderHk) templateHelper.getChildrenComponents().get(1);
                StockRealtimeData realtimeData = templateHelper.getGraphRealtimeData();
                if (realtimeData != null) {
                    provider.onRealtimeDataUpdated(realtimeData);
                }
            }
        }

        return result;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /***
     * 数据刷新回调函数,图形真正显示更新回调函数
     *
     * @param stockInfo 每次刷新的对应的股票
     * @param clear     为false时结束刷新状态
     */
    @Override
    public void onGraphDataChanged(BaseStockData stockInfo, int graphType,
                                   StockRealtimeData realtimeData, boolean isklRefresh, boolean clear) {
        if (stockData == null || !stockData.equals(stockInfo) || templateHelper == null) {
            return;
        }
        ((StockDetailsActivity) context).updateNaviBarContent(stockData, getSimpleStockData(), getUsMarketSeason());
        if (!clear) {
            if (detailsFragment != null) {
                detailsFragment.onDataRefreshComplete();
            }
            ((StockDetailsActivity) context).onFragmentRefreshComplete(stockData);
        }


        if (templateHelper != null) {
            templateHelper.refreshQuoteData(stockInfo);
            templateHelper.refreshGraphData(stockInfo);
        }

        if (StockGraphType.isSupportedType(graphType)) {
            if (detailsFragment != null) {
                detailsFragment.onDataRefreshComplete();
                ((StockDetailsActivity) context).onFragmentRefreshComplete(stockData);
            }
        }
    }


    @Override
    public void onGraphDataReady(BaseStockData stockInfo, int graphType, StockRealtimeData realtimeData, boolean clear, int errcode, int sameStock, boolean showloading) {
        if (showloading) {
            return;
        }
        boolean stockCodeChanged = sameStock != 0 && (stockData != null && stockData.equals(stockInfo));
        if (detailsFragment != null) {
            detailsFragment.onDataRefreshComplete();
        }
        ((StockDetailsActivity) context).onFragmentRefreshComplete(stockData);

        if (!clear && !stockCodeChanged) {
            DesignSpecificationToast.INSTANCE.showToast(detailsFragment.getActivity(), "网络错误，请检查网络设置");
        }
    }


    /**
     * groupPosition点击了btnid的按钮
     */
    @Override
    public void onGroupBtnSelectedAt(int groupPosition, int btnId, View selectedBtn) {
        if (templateHelper == null) {
            return;
        }
        if (hasPendingState()) {
            templateHelper.resumeGraph();
        }
        boolean isUserClick = false;
        if ((selectedBtn instanceof ToolsBar && ((ToolsBar) selectedBtn).mIsClicked)
                || (selectedBtn instanceof ScrollableToolsBar && ((ScrollableToolsBar) selectedBtn).mIsClicked)) {
            isUserClick = true;
        }
        // For the graph group, an item value of 2001 returns right after the graph choice is
        // stored, without releasing or reloading the graph; any other value releases the graph,
        // sets new graph parameters and starts the activity's refresh state.
        if (groupPosition == 1) {
            selectedGraphIndex = templateHelper.getGroupItemInt(groupPosition, btnId);
            if (isUserClick && stockData != null) {
                StockGraphType.setCurrentGraph(selectedGraphIndex, btnId, stockData);
            }
            if (selectedGraphIndex == 2001) return;
            //释放掉graphview资源，无论当前的index是不是真的切换了，都需要释放
            templateHelper.releaseGraph();
            templateHelper.setGraphParams(selectedGraphIndex, true, false, false);
            if (isUserClick && stockData != null) {
                templateHelper.reportKLineClick(btnId, selectedGraphIndex);
            }
            ((StockDetailsActivity) context).onFragmentRefreshBegin(stockData);
        } else if (groupPosition == 2) {//切换tab到其他项
            selectedTabIndex = templateHelper.getGroupItemInt(groupPosition, btnId);
            templateHelper.setChildTab(selectedTabIndex, false);
            templateHelper.setChildPosition(selectedTabIndex);
            if (isUserClick && stockData != null) {
                templateHelper.reportProfileTabClick(btnId, stockData);
            }
            if (isUserClick && stockData != null) {
                StockDetailSectionOneTimeUtil.setCurrentTabEndAndNewTabStart(stockData, btnId);
                SessionOneTabMemory.getInstance().setValue(stockData, btnId);
                detailsFragment.restoreStickyScroll();
            }
        } else if (groupPosition == 3) {
            selectedTab3Index = templateHelper.getGroupItemInt(groupPosition, btnId);
            //设置拉刷可以的tab index
            templateHelper.setSection2Option(selectedTab3Index, false, false);

            templateHelper.setSection2Tab(selectedTab3Index);
            if (isUserClick && stockData != null) {
                templateHelper.reportNewsTabClick(btnId);
                StockDetailSectionOneTimeUtil.setCurrentTabEndAndNewTabStart(stockData, btnId);
                SessionTwoTabMemory.getInstance().setValue(stockData, btnId);
                detailsFragment.restoreStickyScroll();
            }
        }
    }

    @Override
    public void onGroupBtnSelectedDetail(int SelectedGroupPosition, int sessionMode, int sessionModeIndex, View selectedBtn) {
        if (sessionModeIndex != this.sessionMode) {
            this.sessionMode = sessionModeIndex;
            templateHelper.setNewsTab(selectedTabIndex);
            templateHelper.setNewsVisible(this.sessionMode == 1);


            int childLayoutType = selectedTabIndex;
            if (stockData != null &&
                    SessionOneTabMemory.getInstance().isQuotableStock(stockData) && selectedTabIndex == 0) {
                childLayoutType = SessionOneTabMemory.getInstance().getMarketMode(stockData);
            }
            templateHelper.setChildTab(childLayoutType, true);

            detailsFragment.restoreStickyScroll();
        }
        SessionOneTabMemory.getInstance().setCurrentTab(sessionModeIndex);
    }

    @Override
    public void onGroupBtnSelected(int position, int sessionMode) {
        this.selectedTabIndex = templateHelper.getGroupItemInt(2, position);
        boolean needToReset = (templateHelper.getTabIndex() != selectedTabIndex);
        sessionMode = SessionOneTabMemory.getInstance().getCurrentTab();
        if (sessionMode != this.sessionMode) {
            this.sessionMode = sessionMode;
            templateHelper.setNewsVisible(this.sessionMode == 1);
            if (selectedTabIndex == templateHelper.getKLineMode() && templateHelper.hasNewsBuilder()) {
                needToReset = true;
            }
        }
        if (needToReset) {
            int childLayoutType = selectedTabIndex;
            if (stockData != null &&
                    SessionOneTabMemory.getInstance().isQuotableStock(stockData) && selectedTabIndex == 0) {
                childLayoutType = SessionOneTabMemory.getInstance().getMarketMode(stockData);
            }
            templateHelper.setChildTab(childLayoutType, true);
            detailsFragment.restoreStickyScroll();
        }
    }


    @Override
    public void refreshData() {
        childCountGroup0 = -1;
        childCountGroup1 = -1;
        childCountGroup2 = -1;
        childCountGroup3 = -1;

        if (!hasPendingState()) {
            notifyDataSetChanged();
        }
    }


    /**
     * Single-item notifications have no effect; rows are refreshed only through refreshData() or
     * notifyListChanged.
     */
    @Override
    public void notifyItemChanged(int position) {

    }

    @Override
    public void notifyItemRangeChanged(int groupPosition, int btnId, int errCode) {
        if (groupPosition == 2 && btnId < 0) {
            DesignSpecificationToast.INSTANCE.showToast(detailsFragment.getActivity(), "网络错误，请检查网络设置");
        }
    }

    @Override
    public void notifyItemRangeChangedPartial(int groupPosition, int btnId, boolean moveTop) {
        if (templateHelper == null) {
            return;
        }
        if (hasPendingState()) {
            templateHelper.resumeGraph();
        }
        if (groupPosition == 1) {
            selectedGraphIndex = templateHelper.getGroupItemInt(groupPosition, btnId);
            StockGraphType.setCurrentGraph(selectedGraphIndex, btnId, stockData);
            if (selectedGraphIndex == 2001) return;
            //释放掉graphview资源，无论当前的index是不是真的切换了，都需要释放
            templateHelper.releaseGraph();
            templateHelper.setGraphParams(selectedGraphIndex, true, false, false);
            ((StockDetailsActivity) context).onFragmentRefreshBegin(stockData);
        } else if (groupPosition == 2) {//切换tab到其他项
            selectedTabIndex = templateHelper.getGroupItemInt(groupPosition, btnId);
            templateHelper.setChildTab(selectedTabIndex, false);
            templateHelper.setChildPosition(selectedTabIndex);
            SessionOneTabMemory.getInstance().setValue(stockData, btnId);
        } else if (groupPosition == 3) {
            selectedTab3Index = templateHelper.getGroupItemInt(groupPosition, btnId);
            //设置拉刷可以的tab index
            templateHelper.setSection2Option(selectedTab3Index, false, false);

            templateHelper.setSection2Tab(selectedTab3Index);
            SessionTwoTabMemory.getInstance().setValue(stockData, btnId);
        }
        // Scrolls so the group's header is at the top. The flat position is the group index plus
        // the list's header count plus every child of the earlier groups; for example group 2 with
        // one header and groups 0 and 1 holding 3 and 1 children gives 2 + 1 + 3 + 1 = 7.
        if (moveTop) {
            ExpandableListView listView = detailsFragment.getListView().getRefreshableView();
            int pos = groupPosition;
            pos += listView.getHeaderViewsCount();
            for (int i = 0; i < groupPosition && i < templateHelper.getGroupCount(); i++) {
                pos += templateHelper.getChildCount(i);
            }
            listView.setSelection(pos);
        }
    }

    /**
     * Starts from a reset copy of the bound stock, then overlays price, change, volume and time
     * from the realtime block that matches the graph type. Types not listed keep only the copied
     * stock data, as does a missing helper or missing realtime data.
     */
    public SimpleStockData getSimpleStockData() {
        simpleStockData.reset();
        simpleStockData.copy(stockData);

        if (templateHelper == null) {
            return simpleStockData;
        }

        StockRealtimeData streatime = templateHelper.getGraphRealtimeData();
        if (streatime == null) {
            return simpleStockData;
        }

        // Each case group reads one realtime block and copies fields only when that block is
        // non-null; otherwise the stock copy is left as it is.
        switch (streatime.mStockGraphType) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:

            case 79:
            case 80:
            case 81:
            case 82:
            case 83:

            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
                // Only this block also carries stockFusingDescrible across.
                if (streatime.realtimeLongHK != null) {
                    simpleStockData.latestPrice.copy(streatime.realtimeLongHK.latestPrice);
                    simpleStockData.priceUD.copy(streatime.realtimeLongHK.priceUD);
                    simpleStockData.priceUDPercent.copy(streatime.realtimeLongHK.priceUDPercent);
                    simpleStockData.bargainCount = streatime.realtimeLongHK.bargainCount;
                    simpleStockData.bargainMoney.copy(streatime.realtimeLongHK.bargainMoney);
                    simpleStockData.createTime.copy(streatime.realtimeLongHK.createTime);
                    simpleStockData.stockFusingDescrible = streatime.realtimeLongHK.stockFusingDescrible;
                }
                break;

            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 49:
            case 50:
            case 51:
            case 52:
            case 58:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
                if (streatime.realtimeLongHS != null) {
                    simpleStockData.latestPrice.copy(streatime.realtimeLongHS.latestPrice);
                    simpleStockData.priceUD.copy(streatime.realtimeLongHS.priceUD);
                    simpleStockData.priceUDPercent.copy(streatime.realtimeLongHS.priceUDPercent);
                    simpleStockData.bargainCount = streatime.realtimeLongHS.bargainCount;
                    simpleStockData.bargainMoney.copy(streatime.realtimeLongHS.bargainMoney);
                    simpleStockData.createTime.copy(streatime.realtimeLongHS.createTime);
                }
                break;

            case 11:
            case 12:
            case 13:
            case 14:
            case 15:

            case 1013:
            case 1014:
            case 1015:
            case 1016:
            case 1017:
            case 1018:
                if (streatime.realtimeLongUS != null) {
                    simpleStockData.latestPrice.copy(streatime.realtimeLongUS.latestPrice);
                    simpleStockData.priceUD.copy(streatime.realtimeLongUS.priceUD);
                    simpleStockData.priceUDPercent.copy(streatime.realtimeLongUS.priceUDPercent);
                    simpleStockData.bargainCount = streatime.realtimeLongUS.bargainCount;
                    simpleStockData.bargainMoney.copy(streatime.realtimeLongUS.bargainMoney);
                    simpleStockData.createTime.copy(streatime.realtimeLongUS.createTime);
                }
                break;

            case 164:
            case 165:
            case 166:
            case 167:
            case 172:
                // This block and the one below copy no bargain count or bargain money, so those
                // fields keep the stock copy's values.
                if (streatime.realtimeLongFU != null) {
                    simpleStockData.latestPrice.copy(streatime.realtimeLongFU.latestPrice);
                    simpleStockData.priceUD.copy(streatime.realtimeLongFU.priceUD);
                    simpleStockData.priceUDPercent.copy(streatime.realtimeLongFU.priceUDPercent);
                    simpleStockData.createTime.copy(streatime.realtimeLongFU.createTime);
                }
                break;

            case 100:
            case 101:
            case 102:
            case 103:
            case 108:
            case 111:
            case 112:
            case 117:
            case 120:
            case 121:
            case 126:

            case 135:
            case 136:
            case 137:
            case 138:
            case 143:
                if (streatime.realtimeLongUK != null) {
                    simpleStockData.latestPrice.copy(streatime.realtimeLongUK.latestPrice);
                    simpleStockData.priceUD.copy(streatime.realtimeLongUK.priceUD);
                    simpleStockData.priceUDPercent.copy(streatime.realtimeLongUK.priceUDPercent);
                    simpleStockData.bargainCount = streatime.realtimeLongUK.bargainCount;
                    simpleStockData.bargainMoney.copy(streatime.realtimeLongUK.bargainMoney);
                    simpleStockData.createTime.copy(streatime.realtimeLongUK.createTime);
                }
                break;
            case 53:
            case 54:
            case 55:
            case 56:
                if (streatime.realtimeLongWH != null) {
                    simpleStockData.latestPrice.copy(streatime.realtimeLongWH.latestPrice);
                    simpleStockData.priceUD.copy(streatime.realtimeLongWH.priceUD);
                    simpleStockData.priceUDPercent.copy(streatime.realtimeLongWH.priceUDPercent);
                    simpleStockData.createTime.copy(streatime.realtimeLongWH.createTime);
                }
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                if (streatime.realtimeLongHS != null) {
                    simpleStockData.latestPrice.copy(streatime.realtimeLongHS.latestPrice);
                    simpleStockData.priceUD.copy(streatime.realtimeLongHS.priceUD);
                    simpleStockData.priceUDPercent.copy(streatime.realtimeLongHS.priceUDPercent);
                    simpleStockData.bargainCount = streatime.realtimeLongHS.bargainCount;
                    simpleStockData.bargainMoney.copy(streatime.realtimeLongHS.bargainMoney);
                    simpleStockData.createTime.copy(streatime.realtimeLongHS.createTime);
                }
                break;
            // For this type the time comes from maturityDay and the price from unitJingZhi.
            case 21:
                if (streatime.fundJingzhiRTData != null) {
                    simpleStockData.createTime.copy(streatime.fundJingzhiRTData.maturityDay);
                    simpleStockData.latestPrice.copy(streatime.fundJingzhiRTData.unitJingZhi);
                    simpleStockData.priceUD.copy(streatime.fundJingzhiRTData.priceUD);
                    simpleStockData.priceUDPercent.copy(streatime.fundJingzhiRTData.priceUDPercent);
                }
                break;
            // The time is taken from jingZhiTime of the valuation data, and maturityDay is used
            // only when createTime is still zero after that step, for example when the valuation
            // data is null.
            case 22:
                if (streatime.fundGuzhiRTData != null) {
                    simpleStockData.createTime.copy(streatime.fundGuzhiRTData.jingZhiTime);
                }
                if (streatime.fundJingzhiRTData != null) {
                    simpleStockData.latestPrice.copy(streatime.fundJingzhiRTData.unitJingZhi);
                    simpleStockData.priceUD.copy(streatime.fundJingzhiRTData.priceUD);
                    simpleStockData.priceUDPercent.copy(streatime.fundJingzhiRTData.priceUDPercent);
                    if (simpleStockData.createTime.isZero()) {
                        simpleStockData.createTime.copy(streatime.fundJingzhiRTData.maturityDay);
                    }
                }
                break;

            // These types take the price from newShouYi and set no change fields.
            case 23:
            case 24:
                if (streatime.fundJingzhiRTData != null) {
                    simpleStockData.createTime.copy(streatime.fundJingzhiRTData.maturityDay);
                    simpleStockData.latestPrice.copy(streatime.fundJingzhiRTData.newShouYi);
                }
                break;

            // Only the time is updated for this type.
            case 65:
                if (streatime.fundJingzhiRTData != null) {
                    simpleStockData.createTime.copy(streatime.fundJingzhiRTData.maturityDay);
                }
                break;

        }

        return simpleStockData;
    }

    /**
     * 美股盘前盘后行情的时段描述
     */
    public String getUsMarketSeason() {
        if (templateHelper == null) {
            return "";
        }
        StockRealtimeData streatime = templateHelper.getGraphRealtimeData();
        if (streatime == null) {
            return "";
        }

        if (streatime.mStockGraphType == 11
                || streatime.mStockGraphType == 12
                || streatime.mStockGraphType == 13
                || streatime.mStockGraphType == 14
                || streatime.mStockGraphType == 15
                || streatime.mStockGraphType == 1013
                || streatime.mStockGraphType == 1014
                || streatime.mStockGraphType == 1015
                || streatime.mStockGraphType == 1016
                || streatime.mStockGraphType == 1017
                || streatime.mStockGraphType == 1018
                ) {
            if (streatime.realtimeLongUS != null && streatime.realtimeLongUS.usMarketBefore != null) {
                return streatime.realtimeLongUS.usMarketBefore.season;
            }
        }
        return "";
    }

    /**
     * Null until bindStockData has run.
     */
    public DetailsTemplateHelper getTemplateHelper() {
        return this.templateHelper;
    }

    /**
     * The graph views below come from the helper and are null before bindStockData.
     */
    public TextureView getTextureView2() {
        return templateHelper != null ? templateHelper.getGraphTextureView() : null;
    }

    public VerticalGraphView getVerticalGraphView() {
        return templateHelper != null ? templateHelper.getGraphView() : null;
    }

    public View getHeaderView() {
        return templateHelper != null ? templateHelper.getGraphExtraView() : null;
    }

    /**
     * Toggles quote visibility on the helper; ignored before bindStockData.
     */
    public void setHelperEnabled(boolean isEnabled) {
        if (templateHelper != null) {
            templateHelper.setQuoteVisible(isEnabled);
        }
    }

    /**
     * 停止K线刷新
     */
    public void pauseGraph() {
        // Forwards the pause to the helper; later group-button handling resumes the graph when
        // hasPendingState reports true.
        if (templateHelper != null) {
            templateHelper.pauseGraph();
        }
    }

    /**
     * 释放资源: the graph view lets go of its drawing surfaces and the graph touch layer takes the
     * current skin's colours, so the rows rebuilt afterwards draw with the current skin.
     */
    public void releaseResources() {
        if (templateHelper != null && templateHelper.getGroupComponents().size() > 1) {
            IGroupComponent provider = templateHelper.getGroupComponents().get(1);
            if (provider instanceof GraphProvider) {
                ((GraphProvider) provider).refreshGroup();
            }
        }
    }

    /**
     * 页面隐藏时取消当次所有请求: the graph's data requests, the current layout's section 1 work and
     * the index layouts' section 2 requests.
     */
    public void onPageHidden() {
        // The three helper calls run together and are skipped before bindStockData.
        if (templateHelper != null) {
            templateHelper.releaseGraph();
            templateHelper.refreshChildData();
            templateHelper.refreshSection2Data();
        }
    }

    /**
     * 强制刷新所有的数据
     */
    public void refreshAllData() {
        // Forwards a forced refresh of all data to the helper; ignored before bindStockData.
        if (templateHelper != null) {
            templateHelper.refreshAllData();
        }
    }

    /**
     * 通知各组件进入活动状态
     */
    public void notifyGroupsActive() {
        if (templateHelper != null) {
            // Uses the no-argument onGroupPageChanged, while setDisplayMode passes a display mode
            // to the overload.
            templateHelper.onGroupPageChanged();
        }
    }


    /**
     * 通知各组件进入非活动状态
     */
    public void notifyGroupsInactive() {
        if (templateHelper != null) {
            templateHelper.notifyGroupsInactive();
        }
    }

    /**
     * 释放资源
     */
    public void destroy() {
        if (templateHelper != null) {
            templateHelper.destroy();
        }
    }

    /**
     * 切换显示类型
     */
    public void setDisplayMode(int displayMode) {
        if (templateHelper != null) {
            templateHelper.onGroupPageChanged(displayMode);
        }

    }

    /**
     * Later views pick up the new callback only as they are rebuilt, through getGroupView and
     * getChildView; views already bound keep the old one.
     */
    public void setNestedModeCallback2(NestedModeCallback callback) {
        nestedModeCallback = callback;
    }

    //是否有组件处于待处理状态
    public boolean hasPendingState() {
        // Reads the helper without a null check, so it is valid only after bindStockData; it
        // returns true when any one of the four helper flags is set.
        return templateHelper.isGraphReady() ||
                templateHelper.isHkChildFlagSet() ||
                templateHelper.isHsChildFlagSet() ||
                templateHelper.isPlateChildFlagSet();
    }

    /**
     * 主动发送消息给组件
     *
     * @param group  组件的位置
     * @param index  组件更新后的位置
     * @param option 操作类型
     */
    public void applyGroupChange(int group, int index, int option) {
        // Sends a pull update to the helper; there is no null guard, so it must be called only
        // after bindStockData.
        templateHelper.updatePullData(group, index, option);
    }

    public boolean isTemplateReady() {
        // Returns the helper's hasMoreData, and false before bindStockData.
        return templateHelper == null ? false : this.templateHelper.hasMoreData();

    }

    /**
     * 获取更多数据
     */
    public void loadMoreData() {
        // Also requires the helper to exist.
        templateHelper.loadMoreData();
    }

    public void refreshQuoteData() {
        if (this.templateHelper != null) {
            // Re-reads quote data for the bound stock; ignored before bindStockData.
            templateHelper.refreshQuoteData(this.stockData);

        }
    }

    public int getTotalItemCount() {
        int count = 0;
        if (templateHelper != null) {

            // Counts the first two groups' headers and children plus one extra row; for example 2
            // children in group 0 and 1 in group 1 give 1 + 2 + 1 + 1 + 1 = 6.
            count += 1
                    + templateHelper.getChildCount(0)
                    + 1
                    + 1
                    + templateHelper.getChildCount(1);

        }
        return count;
    }

    public void pauseRealtime() {
        if (this.templateHelper != null) {
            // Pause and resume of realtime updates are forwarded to the helper and ignored before
            // bindStockData.
            this.templateHelper.pauseRealtime();
        }
    }

    public void resumeRealtime() {
        if (this.templateHelper != null) {
            this.templateHelper.resumeRealtime();
        }
    }

    public void notifyDataChanged() {
        if (this.templateHelper != null) {
            // Forwards to the helper's own notifyDataChanged; it does not call this adapter's
            // notifyDataSetChanged.
            this.templateHelper.notifyDataChanged();
        }
    }

    public void setRiskNotice(HsRiskNoticeResponse riskNoticeResponse) {
        // No null guard; the helper must already exist.
        templateHelper.onRiskNoticeReceived(riskNoticeResponse);
    }

    public IGroupComponent findStickyHeaderProvider() {
        // 只返回第一个provider
        for (int i = 0; i < templateHelper.getGroupComponents().size(); i++) {
            IGroupComponent component = templateHelper.getGroupComponents().get(i);
            if (component instanceof IStickyHeaderProvider) {
                ((IStickyHeaderProvider) component).setStickyPosition(i);
                return component;
            }
        }
        return null;
    }

    public void refreshStickyHeader() {
        IGroupComponent component = findStickyHeaderProvider();
        if (component != null) {
            // Asks the provider to rebuild its header view with no view to reuse; the returned
            // view is discarded.
            component.getGroupView(null);
        }
    }
}
