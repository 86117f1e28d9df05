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
 * 带资讯Tab的股票页ListView Adapter中第一部分的GroupComponent
 */

public class KCBGPSection1ProviderWithZixunTab implements ToolsBar.SelectChangedListener, IGroupComponentWithZixunTab, IStickyHeaderProvider, Section1ZiXunView.NewsTypeChangeListener {

    private View headerView = null; //tab作为group的view
    private ToolsBar toolBar = null; //tab项可点击切换group的结构
    private ToolsBar stickyToolBar = null; //stickyview的group结构，和普通toolBar一致。

    private Context context = null;
    private BaseStockData stockData = null;
    private int sectionType = 2;
    private IGroupBtnSelectedListener selectedListener;
    private ArrayList<Integer> tabIndexes = new ArrayList<Integer>();
    private ArrayList<String> newsTypes;//资讯中的公告tab名称

    private boolean shouldCheckScroll = true; // 是否应该检测滚动状态

    private Section1ZiXunView zixunView; //资讯悬浮
    private Section1ZiXunView stickyZixunView; //吸顶tab资讯悬浮

    private AbsListView.OnScrollListener scrollListener;


    public KCBGPSection1ProviderWithZixunTab(Context context, int sectionType, IGroupBtnSelectedListener selectedListener, BaseStockData stockData, StockDetailsFragment fragment) {
        this.context = context;
        this.sectionType = sectionType;
        this.selectedListener = selectedListener;
        this.stockData = stockData;
        this.fragment = fragment;

        initNewsTypes();

        // Same layout as the sticky view, so both headers carry a toolbar and a news-type view
        // wired the same way.
        this.headerView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_kcbgp_section1_toolbar_with_zixun_tab, null, false);
        this.toolBar = (ToolsBar) this.headerView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);
        this.stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_kcbgp_section1_toolbar_with_zixun_tab, null, false);
        this.stickyToolBar = (ToolsBar) this.stickyView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);

        if (this.toolBar != null) {
            this.toolBar.setOnSelectedChangedListener(this);
            Resources resources = context.getResources();
            if (resources != null) {
                int subTitleGap = (int) resources.getDimension(R.dimen.dimen_dp_4); //toolbar选项间距为4dp
                toolBar.setMartinLeft(subTitleGap);
                stickyToolBar.setMartinLeft(subTitleGap);
            }
        }

        ToolBarUtils.syncToolBars(headerView, toolBar, stickyToolBar);

        //add TAB
        tabIndexes.add(0);
        tabIndexes.add(2);
        tabIndexes.add(3);
        tabIndexes.add(4);


        //\u8d44\u8baf\u90e8\u5206
        zixunView = (Section1ZiXunView) headerView.findViewById(R.id.stock_details_zixun_view);
        zixunView.setVisibility(View.VISIBLE);
        zixunView.setNewsTypeChangeListener(this);
        zixunView.setGroupComponent(this);
        zixunView.setGroupBtnSelectedListener(selectedListener);
        zixunView.setBaseStockData(this.stockData);
        zixunView.setToolsBar(toolBar);
        zixunView.setStockDetailFragment(fragment);

        stickyZixunView = (Section1ZiXunView) stickyView.findViewById(R.id.stock_details_zixun_view);
        stickyZixunView.setVisibility(View.VISIBLE);
        stickyZixunView.setNewsTypeChangeListener(this);
        stickyZixunView.setGroupComponent(this);
        stickyZixunView.setGroupBtnSelectedListener(selectedListener);
        stickyZixunView.setBaseStockData(this.stockData);
        stickyZixunView.setToolsBar(stickyToolBar);
        stickyZixunView.setStockDetailFragment(fragment);

        //监听集体滚动，判断显示公告研报引导气泡
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The flag turns off after the first hit, so the bubble check runs at most once
                // for each provider.
                if (shouldCheckScroll){
                    int tabLocation[]=new int[2];
                    // Index 1 of the location array is the toolbar's top on screen.
                    toolBar.getLocationOnScreen(tabLocation);
                    //气泡相对屏幕的位置控制
                    int statusHeight= StatusBarCompat.getStatusBarHeight(KCBGPSection1ProviderWithZixunTab.this.context);
                    // The toolbar must sit below the status bar and above three quarters of the
                    // screen height; with a 2000px screen the limit is 1500px.
                    if(tabLocation[1] > statusHeight  && tabLocation[1] < JarEnv.sScreenHeight*3/4.f) {
                        shouldCheckScroll = false;
                        showZixunTabGuide();
                    }
                }
            }
        };
        fragment.addScrollListener(scrollListener);
    }

    /**
     * These labels are handed out through getZixunTabNames; the order matters because the views
     * pick from them by index.
     */
    private void initNewsTypes(){
        newsTypes = new ArrayList<String>();
        newsTypes.add("全部公告");
        newsTypes.add("财务报告");
        newsTypes.add("配股");
        newsTypes.add("增发");
        newsTypes.add("股权变动");
        newsTypes.add("重大事项");
        newsTypes.add("风险提示");
        newsTypes.add("其他公告");
    }

    @Override
    public boolean isHeaderPinned() {
        return stickyView != null && stickyToolBar != null && getGroupPositions().size() > 1;
    }

    private int tabIndex;
    @Override
    public int getStickyCount() {
        return tabIndex;
    }

    @Override
    public void setStickyPosition(int count) {
        this.tabIndex = count;
    }

    public View stickyView;
    @Override
    public View getStickyView() {
        if (stickyView != null) {
            if (stickyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stickyView.getParent()).removeView(stickyView);
            }
        }
        return stickyView;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabIndexes;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public View getGroupView(View convertView){
        int lastSecurity = SessionOneTabMemory.getInstance().getValue(stockData);
        try {
            // A remembered index past the end falls back to 0; with four tabs a stored 4 becomes
            // 0.
            lastSecurity = lastSecurity >= tabIndexes.size() ? 0 : lastSecurity;
        }catch (Exception e){
            lastSecurity = 0;
        }

        toolBar.setSelectedIndex(lastSecurity,false, true);

        // Only the first tab shows the news-type views, so their filter and highlighted type are
        // restored only when that tab is chosen.
        if (lastSecurity == 0){
            int newsTypeFilterIndex = SessionOneTabMemory.getInstance().getMarketSetting(1);
            if (zixunView != null) {
                zixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(),true);
                zixunView.updateTabSelection(newsTypeFilterIndex);
            }
            if (stickyZixunView != null) {
                stickyZixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(),true);
                stickyZixunView.updateTabSelection(newsTypeFilterIndex);
            }
        }

        // Position of tab id 4; with the starting list it is 3, which is the index
        // selectedIndexChanged treats as the finance-report tab.
        int index = tabIndexes.indexOf(4);
        //更新财报的小红点显示
        CaiBaoRedDotUtils.updateToolsBarRedDot(toolBar, stickyToolBar, index, stockData);

        return headerView;
    }

    // 判断引导气泡是否已经显示过
    private String getBubbleShowedRecord(){
        // Any non-empty stored value counts as shown; its contents are not read.
        return TPPreferenceUtil.getString("stock_detail_zixun_tab_bubble_showed_string","");
    }

    // 显示公告研报引导气泡
    private void showZixunTabGuide() {
        // Once anything has been saved under this key the bubble never shows again, for any stock.
        if (!TextUtils.isEmpty(getBubbleShowedRecord())) {
            return;
        }

        if (context instanceof Activity) {

            final View targetView = toolBar.getTargetItem(0);

            // The bubble goes into the activity's content view so it can draw over the list.
            ViewGroup parentView = (ViewGroup) (((Activity) context).findViewById(android.R.id.content));
            ViewGroup container = parentView;
            if (targetView != null) {
                //记录气泡下标已经显示过
                TPPreferenceUtil.commitString("stock_detail_zixun_tab_bubble_showed_string", String.valueOf(hashCode()));

                // The 300 ms delay gives the list time to finish laying out before the bubble is
                // placed against the tab item.
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZixunTabGuideTool.showZixunTabGuide(container, targetView, "公告研报搬家啦", 3, true, null);
                    }
                },300);
            }
        }
    }


    @Override
    public void refreshGroup() {

    }

    /**
     * Removes the scroll listener so the fragment no longer holds this provider; after this the
     * tab list and toolbar are null.
     */
    @Override
    public void clearGroup() {
        if (tabIndexes != null) {
            tabIndexes.clear();
            tabIndexes = null;
        }
        if (fragment != null && scrollListener != null) {
            fragment.removeScrollListener(scrollListener);
        }
        toolBar = null;
        context = null;
        selectedListener = null;
    }

    @Override
    public boolean selectedIndexChanged(View toolbarView, int selectIndex) {
        if (stickyToolBar.selectedIndex() != selectIndex){
            stickyToolBar.setSelectedIndex(selectIndex,true, false);
        }
        if (selectedListener != null){
            selectedListener.onGroupBtnSelectedAt(sectionType, selectIndex,toolbarView);
        }

        // The news-type views belong only to the first tab, so they are hidden in both headers
        // whenever another tab is picked.
        if(selectIndex == 0){
            zixunView.setVisibility(View.VISIBLE);
            stickyZixunView.setVisibility(View.VISIBLE);
        }else{
            zixunView.setVisibility(View.GONE);
            stickyZixunView.setVisibility(View.GONE);
        }

        // The red dot is cleared only when slot 0 holds tab id 1, which onNewsTypeChanged sets
        // when news type 1 is picked.
        if(selectIndex == 0 && tabIndexes.get(0) == 1){
            toolBar.setItemPromote(selectIndex, 4);
            stickyToolBar.setItemPromote(selectIndex, 4);

            MessageCenterDB.getInstance(context).updateMessageReadByStockAndType(65536, stockData.mStockCode.toString(12), "0");
        }else if(selectIndex== 3) {
            //更新财报的红点状态
            int positionIn = tabIndexes.indexOf(4);
            if(positionIn >= 0 && positionIn < toolBar.getItemCount()) {
                toolBar.setItemPromote(positionIn, 4);
                stickyToolBar.setItemPromote(positionIn, 4);
            }
            CaiBaoRedDotUtils.saveCaibaoState(stockData);
        }
        return true;
    }

    /**
     * The child is passed to both news-type views so the in-list and sticky headers drive the same
     * list.
     */
    @Override
    public void setChildComponent(IChildrenComponetWithZixunTab childComponet){
        if (zixunView != null){
            zixunView.setChildrenComponent(childComponet);
        }
        if (stickyZixunView != null) {
            stickyZixunView.setChildrenComponent(childComponet);
        }
    }

    @Override
    public ArrayList<String> getZixunTabNames() {
        return newsTypes;
    }

    private StockDetailsFragment fragment;

    @Override
    public void onNewsTypeChanged(int newsTypeIndex) {
        //更新tabIndexs

        tabIndexes.remove(0);

        // Any other index leaves slot 0 out, so the list shrinks to three entries and every later
        // position moves down by one.
        switch (newsTypeIndex){
            case 0: {
                tabIndexes.add(0, 0);
                break;
            }
            case 1: {
                tabIndexes.add(0, 1);
                break;
            }
            case 2: {
                tabIndexes.add(0, 5);
                break;
            }
        }

        refreshNewsType(newsTypeIndex);
    }

    private void refreshNewsType(int newsTypeIndex) {
    }
}
