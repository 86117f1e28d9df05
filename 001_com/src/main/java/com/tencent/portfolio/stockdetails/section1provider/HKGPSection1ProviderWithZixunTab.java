/*
 * Builds the section-1 tab bar variant whose first tab holds a news view with its own news-type
 * selector and announcement filters. As in the plain provider, an inline copy and a sticky copy of
 * the toolbar layout are inflated, and selections on the inline bar are copied to the sticky bar.
 * Each copy holds a Section1ZiXunView, and the two views are linked to each other as twins. A
 * news-type change swaps the group id at position 0 of tabOrder, and that id decides which read
 * marks selectedIndexChanged writes. A scroll listener on the fragment shows a guide bubble once
 * the bar comes into view, and clearGroup unregisters it.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentWithZixunTab;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

/**
 * 带有资讯Tab的港股Section1Provider
 */
public class HKGPSection1ProviderWithZixunTab implements ToolsBar.SelectChangedListener,IGroupComponentWithZixunTab ,IStickyHeaderProvider, Section1ZiXunView.NewsTypeChangeListener{

    /**
     * Maps positions to groups, [0, 5, 3, 4] by default. Only entry 0 changes, through
     * onNewsTypeChanged.
     */
    private ArrayList<Integer> tabOrder = new ArrayList<Integer>();
    private View toolbarView = null;

    public View secondaryView;
    private ToolsBar toolBar = null;
    private Context context = null;
    private IGroupBtnSelectedListener groupListener;
    private BaseStockData stockData = null;
    private int groupId = 2;
    private ToolsBar secondToolBar = null;
    private int selectedIndex;
    /**
     * Used to hand the fragment to both news views, and to add and later remove the scroll
     * listener.
     */
    private StockDetailsFragment detailFragment;
    /**
     * News view inside the inline bar; secondZixunView is its copy inside the sticky bar. Both are
     * visible only while position 0 is selected.
     */
    private Section1ZiXunView zixunView;
    private Section1ZiXunView secondZixunView;
    /**
     * Stays true until a scroll first finds the bar inside the visible band. It is cleared before
     * the bubble is tried, so the check passes at most once per provider, even when no bubble is
     * shown.
     */
    private boolean scrollCheckPending = true;
    private AbsListView.OnScrollListener  scrollListener;

    /**
     * The six announcement filter titles, returned by reference from getZixunTabNames.
     */
    private ArrayList<String> tabTitles;

    public HKGPSection1ProviderWithZixunTab(Context context, int groupId,
                                            IGroupBtnSelectedListener groupBtnSelectedListener,
                                            BaseStockData stockData,
                                            StockDetailsFragment fragment) {
        this.context = context;
        this.groupId = groupId;
        this.groupListener = groupBtnSelectedListener;
        this.stockData = stockData;
        this.detailFragment = fragment;
        initTabTitles();

        toolbarView = LayoutInflater.from(this.context)
                .inflate(R.layout.stockdetails_hkgp_section1_toolbar_with_zixun_tab, null, false);
        secondaryView = LayoutInflater.from(this.context)
                .inflate(R.layout.stockdetails_hkgp_section1_toolbar_with_zixun_tab, null, false);

        toolBar = (ToolsBar) toolbarView.findViewById(R.id.stock_details_hkgp_section1_tool_bar);
        secondToolBar = (ToolsBar) secondaryView.findViewById(R.id.stock_details_hkgp_section1_tool_bar);

        Resources res = context.getResources();
        if(null != res){
            toolBar.setMartinLeft((int) res.getDimension(R.dimen.dimen_dp_4));
            secondToolBar.setMartinLeft((int) res.getDimension(R.dimen.dimen_dp_4));
        }
        //set selected listener
        if (toolBar != null) {
            // Only the inline bar listens; selectedIndexChanged copies each index to the sticky
            // bar.
            toolBar.setOnSelectedChangedListener(this);
        }
        //syncToolBars
        ToolBarUtils.syncToolBars(toolbarView, toolBar, secondToolBar);
        //prepare data
        tabOrder.add(0);
        tabOrder.add(5);
        tabOrder.add(3);
        tabOrder.add(4);


        // Each news view is wired to this provider as both news-type listener and group component,
        // and to the bar it sits in, so a type change from either copy reaches onNewsTypeChanged.
        zixunView = (Section1ZiXunView) toolbarView.findViewById(R.id.stock_details_zixun_view);
        zixunView.setVisibility(View.VISIBLE);
        zixunView.setNewsTypeChangeListener(this);
        zixunView.setGroupComponent(this);
        zixunView.setGroupBtnSelectedListener(groupBtnSelectedListener);
        zixunView.setBaseStockData(this.stockData);
        zixunView.setToolsBar(toolBar);
        zixunView.setStockDetailFragment(this.detailFragment);

        secondZixunView = (Section1ZiXunView) secondaryView.findViewById(R.id.stock_details_zixun_view);
        secondZixunView.setVisibility(View.VISIBLE);
        secondZixunView.setNewsTypeChangeListener(this);
        secondZixunView.setGroupComponent(this);
        secondZixunView.setGroupBtnSelectedListener(groupBtnSelectedListener);
        secondZixunView.setBaseStockData(this.stockData);
        secondZixunView.setToolsBar(secondToolBar);
        secondZixunView.setStockDetailFragment(this.detailFragment);

        //联动处理
        zixunView.setTwinsView(secondZixunView);
        // The twin link is set in both directions, so each copy holds a reference to the other.
        secondZixunView.setTwinsView(zixunView);

        //展示引导气泡
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every list scroll until the check passes. The bar's on-screen y must be
                // below the status bar height and above three quarters of the screen height, which
                // on a 1920-pixel screen is 1440.
                if(scrollCheckPending){
                    int[] location = new int[2];
                    toolBar.getLocationOnScreen(location);
                    if(location[1]> StatusBarCompat.getStatusBarHeight(HKGPSection1ProviderWithZixunTab.this.context)
                            &&location[1]<(JarEnv.sScreenHeight * 3.0f/4.0f)){
                        scrollCheckPending = false;
                        showZixunGuideBubble();
                    }
                }
            }
        };
        // The listener holds this provider; clearGroup removes it from the fragment.
        fragment.addScrollListener(scrollListener);
    }

    private void initTabTitles(){
        tabTitles = new ArrayList<String>();
        tabTitles.add("全部公告");
        tabTitles.add("财务报告");
        tabTitles.add("交易相关");
        tabTitles.add("股权变动");
        tabTitles.add("重大事项");
        tabTitles.add("其他公告");
    }

    @Override
    public boolean isHeaderPinned() {
        return (secondaryView != null && this.secondToolBar != null && this.getGroupPositions().size() > 1);
    }

    @Override
    public int getStickyCount() {
        return selectedIndex;
    }

    @Override
    public void setStickyPosition(int position) {
        selectedIndex = position;
    }

    @Override
    public View getStickyView() {
        // A View can have only one parent, so the sticky copy is detached from any earlier
        // container before it is returned.
        if(secondaryView != null && this.secondToolBar != null){
            if(secondaryView.getParent() instanceof ViewGroup){
                ((ViewGroup)secondaryView.getParent()).removeView(secondaryView);
            }
            return secondaryView;
        }
        else {
            return secondaryView;
        }
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabOrder;
    }

    @Override
    public View getGroupView(View contentView) {
        // With the default order the report group sits at position 3, so the dot goes there.
        int caiBaoIndex = tabOrder.indexOf(4);
        CaiBaoRedDotUtils.updateToolsBarRedDot(toolBar, secondToolBar, caiBaoIndex, stockData);

        // A remembered index at or past tabOrder's size, 4 by default, falls back to 0: a saved 4
        // becomes 0.
        int selectedIndex = SessionOneTabMemory.getInstance().getValue(stockData);
        try{
            if(selectedIndex>=tabOrder.size()){
                selectedIndex=0;
            }
        }
        catch (Exception e){
            selectedIndex=0;
        }

        toolBar.setSelectedIndex(selectedIndex, false, true);
        // When the news tab is restored, both news views get the saved current tab as their filter
        // and the market setting read with key 2, first the inline copy and then the sticky one.
        if(selectedIndex==0){
            int section1 = SessionOneTabMemory.getInstance().getMarketSetting(2);
            if(zixunView != null){
                zixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(), true);
                zixunView.updateTabSelection(section1);
            }
            if(secondZixunView!=null){
                secondZixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(), true);
                secondZixunView.updateTabSelection(section1);
            }
        }
        return toolbarView;
    }


    /**
     * 展示引导气泡
     */
    private static final String TAB_BUBBLE_SHOWED_KEY = "stock_detail_zixun_tab_bubble_showed_string";
    /**
     * Any non-empty stored string means the bubble was already scheduled.
     */
    private String getBubbleShownString(){
        return TPPreferenceUtil.getString(TAB_BUBBLE_SHOWED_KEY, "");
    }
    private void showZixunGuideBubble(){
        // Returns when the marker is set, or when the context is not an Activity, which the
        // content-view lookup below needs.
        if(!TextUtils.isEmpty(getBubbleShownString()) || (!(context instanceof Activity))){
            return;
        }
        final View targetView = toolBar.getTargetItem(0);
        final ViewGroup container = (ViewGroup) ((Activity)context).findViewById(android.R.id.content);
        if(null != targetView) {
            // The marker is written before the delayed post, so the bubble is scheduled at most
            // once. Nothing is written when item 0 has no view.
            TPPreferenceUtil.commitString(TAB_BUBBLE_SHOWED_KEY,String.valueOf(hashCode()));
            // Runs 300 ms later on the activity's content container, anchored to the first toolbar
            // item.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZixunTabGuideTool.showZixunTabGuide(container, targetView, "公告研报搬家啦",
                            3, true,
                            null);
                }
            }, 300);
        }
    }
    @Override
    public void clearGroup() {
        // Unregisters the scroll listener from the fragment; the news views and the sticky bar
        // keep their references.
        if(tabOrder != null){
            tabOrder.clear();
            tabOrder = null;
        }
        if(null != detailFragment && null != scrollListener){
            detailFragment.removeScrollListener(scrollListener);
        }
        toolBar = null;
        context = null;
        groupListener = null;
    }

    @Override
    public void refreshGroup() {
        // The skin refresh reaches only the two news views; the toolbars are not touched here.
        if(zixunView!=null){
            zixunView.refreshSkin();
        }
        if(secondZixunView != null){
            secondZixunView.refreshSkin();
        }
    }

    @Override
    public boolean selectedIndexChanged(View view, int newIndex) {
        // Copies the index to the sticky bar and notifies the listener before it toggles the news
        // views' visibility.
        if(secondToolBar.selectedIndex() != newIndex){
            secondToolBar.setSelectedIndex(newIndex, true, false);
        }
        //notify listener
        if (null != groupListener) {
            groupListener.onGroupBtnSelectedAt(groupId, newIndex, view);
        }
        //全部公告、公告研报
        zixunView.setVisibility(newIndex==0?View.VISIBLE:View.GONE);
        secondZixunView.setVisibility(newIndex==0?View.VISIBLE:View.GONE);

        // Read marks at position 0 depend on the group id in tabOrder[0]: 1 marks type "0"
        // messages read, 2 marks type "1" read, and 0 writes nothing.
        if(newIndex == 0 && tabOrder.get(0)== 1){
            //save has showed
            TPPreferenceUtil.commitBoolean("has_show_hk_us_gp_gonggao_dot" ,true);
            toolBar.setItemPromote(0, 4);
            secondToolBar.setItemPromote(0, 4);
            MessageCenterDB.getInstance(context).updateMessageReadByStockAndType(65536,
                    stockData.mStockCode.toString(12), "0");
        }
        //hide dividend red dot
        else if(newIndex == 0 && tabOrder.get(0)==2) {

            // newIndex is 0 in this branch, so the dot is cleared on the first item.
            toolBar.setItemPromote(newIndex, 4);
            secondToolBar.setItemPromote(newIndex, 4);
            // Dividend read mark uses toString(12) of the stock code, as announcements and the
            // unread counts do.
            MessageCenterDB.getInstance(context).updateMessageReadByStockAndType(65536,
                    stockData.mStockCode.toString(12), "1");
        }else if(newIndex == 3){

            // Position 3 holds group 4 in the default order. The lookup and range check keep the
            // dot on whichever item holds group 4, and the report state is saved either way.
            int caibaoIndex = tabOrder.indexOf(4);
            if(caibaoIndex >= 0 && caibaoIndex < toolBar.getItemCount()){
                toolBar.setItemPromote(caibaoIndex, 4);
                secondToolBar.setItemPromote(caibaoIndex, 4);
            }
            CaiBaoRedDotUtils.saveCaibaoState(stockData);
        }
        return true;
    }

    @Override
    public int getGroupCount() {
        return 5;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public void setChildComponent(IChildrenComponetWithZixunTab componet) {
        // The same child component goes to both news views, so each copy can reach it.
        if(zixunView != null){
            zixunView.setChildrenComponent(componet);
        }
        if(secondZixunView != null){
            secondZixunView.setChildrenComponent(componet);
        }
    }

    @Override
    public ArrayList<String> getZixunTabNames() {
        return tabTitles;
    }

    @Override
    public void onNewsTypeChanged(int newId) {
        // Replaces entry 0 with the new group id, so type 1 gives [1, 5, 3, 4]. An id outside 0 to
        // 2 removes entry 0 and adds nothing, leaving [5, 3, 4]. Throws if tabOrder is empty or
        // has been nulled by clearGroup.
        tabOrder.remove(0);
        switch (newId){
            case 0:
                tabOrder.add(0,0);
                break;
            case 1:
                tabOrder.add(0,1);
                break;
            case 2:
                tabOrder.add(0,2);
                break;
            default:
                break;
        }
        notifyTabChanged(newId);
    }

    private void notifyTabChanged(int newId){
    }
}
