/*
 * Builds the first-section tab bar for a US stock detail page that also carries a news view, as an
 * inline copy returned by getGroupView and a floating copy for the pinned header, both inflated
 * from one layout. Each copy holds a Section1ZiXunView wired to this class, the group listener,
 * the stock and its own toolbar, and the two views are linked as twins. The first toolbar position
 * stands for whichever tab id the news type selects, because onNewsTypeChanged swaps the head of
 * tabIndexes. A guide bubble is offered from getGroupView and from a scroll listener on the
 * fragment, and a stored preference stops later attempts.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.analysis.UsAnalysisSupportStockManager;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentWithZixunTab;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

public class USGPSection1ProviderWithZixunTab implements ToolsBar.SelectChangedListener, IGroupComponentWithZixunTab, IStickyHeaderProvider, Section1ZiXunView.NewsTypeChangeListener {

    /**
     * Tab ids in toolbar order. The list starts as 0, 2, 3, and onNewsTypeChanged replaces its
     * first entry, so position 0 may stand for id 0, 1 or 4.
     */
    private ArrayList<Integer> tabIndexes = new ArrayList<>();
    /**
     * 资讯 tab 标题。
     */
    private ArrayList<String> newsTypeTitles;
    /**
     * 复用 toolBar（内联版本）。
     */
    private ToolsBar toolBar = null;
    /**
     * 复用 toolbarView（内联版本）。
     */
    private View toolbarView = null;
    /**
     * 复用 stickyView（浮版版本）。
     */
    public View stickyView;
    /**
     * 段位置。
     */
    private int stickyOffset;

    private Context context = null;
    private int sectionType = 2;
    private ToolsBar floatingToolBar = null;

    private IGroupBtnSelectedListener groupBtnListener;
    private Section1ZiXunView zixunView;
    private Section1ZiXunView floatingZixunView;
    private StockDetailsFragment detailFragment;
    private AbsListView.OnScrollListener scrollListener;

    /**
     * Starts true and is cleared the first time the scroll check passes, so the scroll path calls
     * showZixunTabGuide at most once per provider.
     */
    private boolean guideEligible = true;

    private final BaseStockData stockData;
    /**
     * Fixed at construction and false when stockData is null; it shows or hides tab 2 inside both
     * news views.
     */
    private final boolean hasAnalysis;

    public USGPSection1ProviderWithZixunTab(Context context, int sectionType,
                                            IGroupBtnSelectedListener groupBtnListener,
                                            BaseStockData stockData, StockDetailsFragment detailFragment) {
        this.context = context;
        this.sectionType = sectionType;
        this.groupBtnListener = groupBtnListener;
        this.stockData = stockData;
        this.detailFragment = detailFragment;
        {
            // The titles are filled before the news views are given this object as their group
            // component.
            initTitles();
            hasAnalysis = stockData != null ? UsAnalysisSupportStockManager.isSupported(stockData.getStockCodeStr(7)) : false;
            // One layout serves both cases; analysis support only changes the news views' tab 2
            // further down.
            toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_usgp_section1_toolbar_with_zixun_tab, null, false);
            stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_usgp_section1_toolbar_with_zixun_tab, null, false);

            //set ad title, message, and visibility
            setupAdBanner(toolbarView);

            // the sticky copy never shows the ad banner
            View stickyAdBanner = stickyView.findViewById(R.id.usgp_ad_container);
            if (stickyAdBanner != null) {
                stickyAdBanner.setVisibility(View.GONE);
            }

            floatingToolBar = (ToolsBar) stickyView.findViewById(R.id.stock_details_us_gp_section1_tool_bar);
            this.toolBar = (ToolsBar) toolbarView.findViewById(R.id.stock_details_us_gp_section1_tool_bar);
            Resources res =  context.getResources();
            if(res!= null)
            {
                // getDimension returns pixels as a float and the cast truncates them; both bars
                // get the same margin so their items line up.
                int margin =  (int)(res.getDimension(R.dimen.dimen_dp_4));
                this.toolBar .setMartinLeft(margin);
                floatingToolBar.setMartinLeft(margin);
            }
            // Registered on the inline bar; selectedIndexChanged copies each choice onto the
            // floating bar.
            if (this.toolBar !=null) this.toolBar.setOnSelectedChangedListener(this);

            ToolBarUtils.syncToolBars(toolbarView, this.toolBar, floatingToolBar);

            {
                // Position 0 starts as id 0, followed by ids 2 and 3; ids 1 and 4 enter the list
                // only through onNewsTypeChanged.
                tabIndexes.add(0);
                tabIndexes.add(2);
                tabIndexes.add(3);

                // Both news views get the same wiring except the toolbar, which is the copy each
                // view sits with.
                zixunView = (Section1ZiXunView) toolbarView.findViewById(R.id.stock_details_zixun_view);
                zixunView.setVisibility(View.VISIBLE);
                zixunView.setNewsTypeChangeListener(this);
                zixunView.setGroupComponent(this);
                zixunView.setGroupBtnSelectedListener(groupBtnListener);
                zixunView.setBaseStockData(stockData);
                zixunView.setToolsBar(toolBar);
                zixunView.setStockDetailFragment(detailFragment);

                floatingZixunView = (Section1ZiXunView) stickyView.findViewById(R.id.stock_details_zixun_view);
                floatingZixunView.setVisibility(View.VISIBLE);
                floatingZixunView.setNewsTypeChangeListener(this);
                floatingZixunView.setGroupComponent(this);
                floatingZixunView.setGroupBtnSelectedListener(groupBtnListener);
                floatingZixunView.setBaseStockData(stockData);
                floatingZixunView.setToolsBar(floatingToolBar);
                floatingZixunView.setStockDetailFragment(detailFragment);

                // 可见的当成一对
                zixunView.setTwinsView(floatingZixunView);
                floatingZixunView.setTwinsView(zixunView);
                zixunView.setTabVisible(2, hasAnalysis);
                floatingZixunView.setTabVisible(2, hasAnalysis);
                // 指引气泡相关
                scrollListener = new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // The bubble is tried when the inline bar's top edge on screen lies below
                        // the status bar and above three quarters of the screen height. For a
                        // 1920-pixel screen that bound is 1440, so with a status bar of, say, 72
                        // pixels a top at 800 passes and a top at 1500 does not.
                        if (guideEligible) {
                            final int[] pos = new int[2];
                            toolBar.getLocationOnScreen(pos);
                            if (pos[1] > StatusBarCompat.getStatusBarHeight(USGPSection1ProviderWithZixunTab.this.context) && pos[1] < JarEnv.sScreenHeight * 3f / 4) {
                                // Cleared before the call so later scroll events skip the location
                                // check.
                                guideEligible = false;
                                showZixunTabGuide();
                            }
                        }
                    }
                };
                // Registered here and removed in clearGroup. If clearGroup is skipped, the
                // listener stays registered on the fragment.
                this.detailFragment.addScrollListener(scrollListener);
            }
        }
    }

    private void initTitles() {
        newsTypeTitles = new ArrayList<>();
        newsTypeTitles.add("全部公告");
        newsTypeTitles.add("财务报告");
        newsTypeTitles.add("股权变动");
        newsTypeTitles.add("代理公告");
        newsTypeTitles.add("重大事项");
        newsTypeTitles.add("招股注册");
        newsTypeTitles.add("其他公告");
    }

    @Override
    public int getHeaderHeight() {
        // Returns the measured height of the inline ad container, which is 0 before the first
        // layout or when the layout has no such view.
        View visibility = toolbarView.findViewById(R.id.usgp_ad_container);
        int height = 0;
        if (visibility != null) {
            height = visibility.getHeight();
        }
        return height;
    }

    @Override
    public boolean isHeaderPinned() {
        // Needs both floating views and at least two tab ids; the starting list has three, and
        // onNewsTypeChanged never leaves fewer than two.
        return stickyView != null && floatingToolBar != null && getGroupPositions().size() > 1;
    }

    @Override
    public int getStickyCount() {
        // Returns whatever setStickyPosition last stored, or 0 until it is called.
        return stickyOffset;
    }

    @Override
    public void setStickyPosition(int offset) {
        stickyOffset = offset;
    }

    @Override
    public View getStickyView() {
        // Both branches return stickyView. When both floating views exist, it is first removed
        // from any current parent, because an Android view can have only one parent.
        View view = null;
        if (stickyView != null && floatingToolBar != null) {
            if (stickyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stickyView.getParent()).removeView(stickyView);
            }
            view = stickyView;
        } else
            view = stickyView;


        return view;
    }

    /**
     * Fills the banner from RemoteControlAgentCenter static data, falling back to empty title and
     * subtitle text, and shows the container only when usTradeAdsSwitch is on.
     */
    private void setupAdBanner(View toolbarView){

        // set title
        TextView titleView = (TextView) toolbarView.findViewById(R.id.stockdetails_ad_title);
        if (titleView != null) {

            if (RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle != null &&
                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle)) {

                titleView.setText(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle);

            } else {

                titleView.setText("");
            }
        }

        // set message
        TextView msgView = (TextView) toolbarView.findViewById(R.id.stockdetails_ad_msg);
        if (msgView != null) {

            if (RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle != null &&
                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle)) {

                msgView.setText(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle);

            } else {

                msgView.setText("");
            }
        }


        // set visibility
        View adContainer = toolbarView.findViewById(R.id.usgp_ad_container);
        if (adContainer != null) {

            boolean isAdvertised = RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSwitch;

            if (isAdvertised) {

                adContainer.setVisibility(View.VISIBLE);

                adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When getModel returns a login object whose user is signed out, the tap
                        // only starts login and returns. Otherwise the browser opens when the URL
                        // is non-empty.
                        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                        if (login != null && !login.isLoggedIn()) {

                            login.doLoginAction(context, 1);
                            return;

                        } else {

                            // jump out
                            if (RemoteControlAgentCenter.getInstance().staticData != null &&
                                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl != null &&
                                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl)) {

                                Bundle webBundle = new Bundle();
                                webBundle.putString("title", "");
                                webBundle.putBoolean("us_trade", true);
                                webBundle.putBoolean("refresh_shown", false);
                                webBundle.putString("url", RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl);
                                TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class,
                                        webBundle, 102, 110);

                            }

                        }

                        // Reached whenever the tap did not stop at the login prompt, including
                        // when no URL was set, so the click is reported even if nothing opened.
                        if (stockData != null && stockData.mStockCode != null) {
                            CBossReporter.reportSingleProperty("sd_usstock_ad_click", "stockid", stockData.mStockCode.toString(12));
                        }
                    }
                });

            } else {

                adContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        // Returns the live list rather than a copy, so callers see changes made by
        // onNewsTypeChanged.
        return tabIndexes;
    }


    @Override
    public int getGroupCount() {
        // A fixed count that does not follow the size of tabIndexes.
        return 8;
    }

    @Override
    public View getGroupView(View parent) {

        // Restores the stored tab position for this stock. With three ids a stored 3 gives 3 >= 3
        // and becomes 0, and the catch yields 0 when tabIndexes is null.
        int index = SessionOneTabMemory.getInstance().getValue(stockData);
        try {
            if (index >= tabIndexes.size()) {
                index = 0;
            }
        } catch (Exception e) {
            index = 0;
        }
        toolBar.setSelectedIndex(index,false,true);

        // Position 0 is the news position, so only then are both news views given the session's
        // current tab as their filter and the stored market setting as their selected tab.
        if (index ==0) {
            int zixunTabIndex = SessionOneTabMemory.getInstance().getMarketSetting(3);
            if (zixunView != null) {
                zixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(), true);
                zixunView.updateTabSelection(zixunTabIndex);
            }
            if (floatingZixunView != null) {
                floatingZixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(), true);
                floatingZixunView.updateTabSelection(zixunTabIndex);
            }
        }
        // update caibao red dot
        int caibaoIndex = tabIndexes.indexOf(3);
        CaiBaoRedDotUtils.updateToolsBarRedDot(toolBar, floatingToolBar, caibaoIndex, stockData);
        // 指引气泡
        showZixunTabGuide();
        return toolbarView;

    }

    /**
     * The empty default means no showing has been recorded yet.
     */
    private String getBubbleShownValue() {
        return TPPreferenceUtil.getString("stock_detail_zixun_tab_bubble_showed_string", "");
    }

    /**
     * Runs only while the preference is empty and the context is an Activity, whose content view
     * hosts the bubble. The preference is written with this object's hash code as text, which is
     * never empty, before the bubble is posted, so later calls from either path do nothing. If
     * item 0 has no view yet, nothing is written and a later call can try again. The bubble is
     * posted to the content container with a 300 ms delay.
     */
    private void showZixunTabGuide() {
        String key = getBubbleShownValue();
        // 指引气泡相关
        if (TextUtils.isEmpty(key) && context instanceof Activity) {
            final View targetView = toolBar.getTargetItem(0);
            final ViewGroup container = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            if ( targetView != null ) {
                TPPreferenceUtil.commitString("stock_detail_zixun_tab_bubble_showed_string", String.valueOf(hashCode()));
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZixunTabGuideTool.showZixunTabGuide(container, targetView, "公告研报搬家啦", 3, true, null);
                    }
                }, 300);
            }
        }
    }

    @Override
    public void clearGroup() {
        // Drops the tab list, inline toolbar, context and group listener; the floating views, news
        // views and stock data stay in place.
        if (tabIndexes != null) {
            tabIndexes.clear();
            tabIndexes = null;
        }
        if (detailFragment != null && scrollListener !=null) {
            detailFragment.removeScrollListener(scrollListener);
        }
        if(  toolBar!=null) toolBar = null;;
        context = null;
        groupBtnListener = null;
    }

    @Override
    public void refreshGroup() {

    }

    @Override
    public boolean selectedIndexChanged(View view, int newIndex) {
        // Guarded so a floating bar that already shows this position is not set again.
        if (floatingToolBar.selectedIndex() != newIndex)
            floatingToolBar.setSelectedIndex(newIndex, true, false);
        if ((groupBtnListener != null)) {
            groupBtnListener.onGroupBtnSelectedAt(sectionType, newIndex, view);
        }

        // The news views show only at position 0, the news position.
        zixunView.setVisibility(newIndex == 0 ? View.VISIBLE : View.GONE);
        floatingZixunView.setVisibility(newIndex == 0 ? View.VISIBLE : View.GONE);


        switch (newIndex){
            // Position 2 holds id 3 in the starting list, so choosing it sets promote 4 on that
            // item of both bars and saves the state for this stock. If onNewsTypeChanged has
            // removed the head without a replacement, id 3 is at position 1 and the mark goes
            // there instead.
            case 2:
                int caibaoIndex = tabIndexes.indexOf(3);
                if (caibaoIndex >= 0 && caibaoIndex < toolBar.getItemCount() ) {
                    toolBar.setItemPromote(caibaoIndex, 4);
                    floatingToolBar.setItemPromote(caibaoIndex, 4);
                }
                CaiBaoRedDotUtils.saveCaibaoState(stockData);
                break;
        }
        return true;
    }

    @Override
    public void setChildComponent(IChildrenComponetWithZixunTab childComponent) {
        if (zixunView != null) {
            zixunView.setChildrenComponent(childComponent);
        }
        if (floatingZixunView != null) {
            floatingZixunView.setChildrenComponent(childComponent);
        }
    }

    @Override
    public ArrayList<String> getZixunTabNames() {
        // Returns the list built by initTitles itself, so a caller's changes alter the titles seen
        // later.
        return newsTypeTitles;
    }

    @Override
    public void onNewsTypeChanged(int newsType) {
        tabIndexes.remove(0);
        switch (newsType) {
            case 0:
                tabIndexes.add(0, 0);
                break;
            case 1:
                tabIndexes.add(0, 1);
                break;
            case 2:
                tabIndexes.add(0, 4);
                break;
            default:
        }
        onTabIndexChanged(newsType);

    }

    private void onTabIndexChanged(int newIndex) {
    }
}
