/*
 * Builds the tab strip for the first section of a stock detail list from two inflated copies of
 * one toolbar layout: one is returned inline as the group view and the other is handed out as the
 * pinned header. Selection and horizontal scroll on the inline bar are copied onto the pinned bar,
 * and each selection is passed to the group-button listener. Tab positions come from tabIndexes,
 * whose values skip 2 when diagnosis is off, so a value and its position can differ. A scroll
 * listener registered on the fragment plays a one-time promote animation on the risk tab, and
 * clearGroup removes that listener and releases the tab list, inline bar, context and listener.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ScrollableToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hs.diagnosis.HSDiagnosisUtil;
import com.tencent.portfolio.stockdetails.hs.risk.request.HSRiskDataCallCenter;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;

import java.util.ArrayList;

/**
 * GP界面第一块区域provider.
 */
public class HSGPSection1Provider implements ScrollableToolsBar.OnScrollChangedListener, ScrollableToolsBar.SelectChangedListener,
        IGroupComponent, IStickyHeaderProvider, IStickyNeedSync {
    /**
     * List position is the tab position and the value is a fixed tab id: with diagnosis off, value
     * 3 sits at position 2 and value 6 at position 5.
     */
    private ArrayList<Integer> tabIndexes = new ArrayList<Integer>();
    private View toolBarView = null;
    private ScrollableToolsBar mainToolBar = null;
    private Context context = null;
    private IGroupBtnSelectedListener groupBtnSelectedListener;
    private BaseStockData stockData = null;
    private int sectionId = 2;

    // 浮动区域
    public View stickyHeaderView;
    /**
     * Only stored by setStickyPosition and reported by getStickyCount; nothing else here reads it.
     */
    private int stickyOffset;
    private ScrollableToolsBar stickyToolBar = null;
    /**
     * Set when the animation starts, so the scroll listener plays it at most once per provider.
     */
    private boolean riskAnimationPlayed = false;

    private GPSectionProviderHelper sectionHelper;
    private StockDetailsFragment detailsFragment;
    private AbsListView.OnScrollListener scrollListener;

    public HSGPSection1Provider(Context context, int sectionId, IGroupBtnSelectedListener listener, BaseStockData stockData,
            StockDetailsFragment listFragment) {
        this.context = context;
        this.sectionId = sectionId;
        groupBtnSelectedListener = listener;
        this.stockData = stockData;
        // Both copies are inflated from the same layout, so an item index means the same tab on
        // the inline bar and the pinned bar.
        if (HSDiagnosisUtil.isDiagnosisOpen()) {
            toolBarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_toolbar, null, false);
            stickyHeaderView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_toolbar, null, false);
        } else {
            toolBarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_diganose_toolbar, null,
                    false);
            stickyHeaderView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_diganose_toolbar, null,
                    false);
        }
        stickyToolBar = (ScrollableToolsBar) stickyHeaderView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);
        mainToolBar = (ScrollableToolsBar) toolBarView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);
        // Only the inline bar gets listeners; the pinned bar is driven from here through
        // selectedIndexChanged and onScrollChanged.
        if (mainToolBar != null) {
            mainToolBar.setOnSelectedChangedListener(this);
            mainToolBar.setOnScrollChangedListener(this);
        }

        // 同步TooBar
        ToolBarUtils.syncToolBars(toolBarView, mainToolBar, stickyToolBar);

        // 添加对应的tag下标
        tabIndexes.add(Integer.valueOf(0));
        tabIndexes.add(Integer.valueOf(1));
        // With diagnosis on the list is 0 to 7, giving eight tabs; with it off it is 0, 1, 3 to 7,
        // giving seven.
        if (HSDiagnosisUtil.isDiagnosisOpen()) {
            tabIndexes.add(Integer.valueOf(2));
        }
        tabIndexes.add(Integer.valueOf(3));
        tabIndexes.add(Integer.valueOf(4));
        tabIndexes.add(Integer.valueOf(5));
        tabIndexes.add(Integer.valueOf(6));
        tabIndexes.add(Integer.valueOf(7));
        // The helper gets both bars and refreshes the section once here; refreshGroup below does
        // nothing more.
        sectionHelper = new GPSectionProviderHelper(context, this.sectionId, 0, mainToolBar, stickyToolBar, groupBtnSelectedListener,
                this.stockData);
        sectionHelper.refreshSection();

        detailsFragment = listFragment;
        scrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!riskAnimationPlayed) {
                    int riskTabIndex = getRiskTabIndex();
                    // The animation is skipped while the risk tab is selected, and the flag stays
                    // false so it can still play after another tab is chosen.
                    if (mainToolBar.selectedIndex() != riskTabIndex) {
                        int[] location = new int[2];
                        mainToolBar.getLocationOnScreen(location);
                        // The bar's top must sit below the status bar and above mid-screen: with a
                        // screen height of 1920 and a status bar of 72, a top at 800 triggers it
                        // and one at 1000 does not.
                        if (location[1] > StatusBarCompat.getStatusBarHeight(HSGPSection1Provider.this.context)
                                && location[1] < JarEnv.sScreenHeight / 2.0F) {
                            riskAnimationPlayed = true;
                            mainToolBar.startRiskPromoteAnimation(riskTabIndex);
                            stickyToolBar.startRiskPromoteAnimation(riskTabIndex);
                        }
                    }
                }
            }
        };
        // Added here and removed again in clearGroup.
        detailsFragment.addScrollListener(scrollListener);
    }

    /**
     * 浮动区域
     */
    @Override
    public boolean isHeaderPinned() {
        // With seven or eight tab positions this holds until clearGroup runs.
        if (stickyHeaderView != null && stickyToolBar != null) {
            // Pinning needs more than one tab position; after clearGroup sets tabIndexes to null
            // this call would throw.
            if (getGroupPositions().size() > 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int getStickyCount() {
        return stickyOffset;
    }

    @Override
    public void setStickyPosition(int offset) {
        stickyOffset = offset;
    }

    @Override
    public View getStickyView() {
        if (stickyHeaderView != null) {
            View stickView = null;
            ViewGroup parentView = null;
            // An Android view can have only one parent, so the header is detached from wherever it
            // was last added before the caller adds it again.
            if (stickyHeaderView.getParent() instanceof ViewGroup) {
                parentView = (ViewGroup) stickyHeaderView.getParent();
            }
            if (parentView != null) {
                parentView.removeView(stickyHeaderView);
            }
            stickView = stickyHeaderView;
            return stickView;
        }
        return null;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabIndexes;
    }

    @Override
    public View getGroupView(View groupView) {
        // 如果登录过，那么需要判断当前是否有未读消息，如果有，那么应该显示红点提示
        PortfolioLogin loginUtil = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Unread counts are read for this stock's code in two categories: "0" marks position 1 and
        // "1" marks position 5, as fixed positions whether or not diagnosis is on.
        if (loginUtil != null && loginUtil.isLoggedIn()) {
            int noticeCount = MessageCenterDB.getInstance(context).getUnreadMessageNum(65536, stockData.mStockCode.toString(12), "0");
            boolean promote = (noticeCount > 0);
            if (promote) {
                mainToolBar.setItemPromote(1, 0);
                stickyToolBar.setItemPromote(1, 0);
            }
            noticeCount = MessageCenterDB.getInstance(context).getUnreadMessageNum(65536, stockData.mStockCode.toString(12), "1");
            promote = (noticeCount > 0);
            if (promote) {
                mainToolBar.setItemPromote(5, 0);
                stickyToolBar.setItemPromote(5, 0);
            }
        }
        int sessionOne = 0;
        // 读取持久化的一级tab决定
        sectionHelper.updateLabel(SessionOneTabMemory.getInstance().getCurrentTab());
        sessionOne = SessionOneTabMemory.getInstance().getValue(stockData);

        try {
            // 捕获下标越界异常
            if (sessionOne >= tabIndexes.size()) {
                sessionOne = 0;
            }
        } catch (Exception e) {
            sessionOne = 0;
        }
        mainToolBar.setSelectedIndex(sessionOne, false, true);
        // 红点显示
        int caibaoIndex = tabIndexes.indexOf(6);
        CaiBaoRedDotUtils.updateScrollableToolsBarRedDot(mainToolBar, stickyToolBar, caibaoIndex, stockData);

        if (groupBtnSelectedListener != null) {
            // The listener gets the restored position and the current first-level tab.
            groupBtnSelectedListener.onGroupBtnSelected(sessionOne, SessionOneTabMemory.getInstance().getCurrentTab());
        }
        return toolBarView;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public void clearGroup() {
        // Afterwards getGroupPositions returns null.
        if (tabIndexes != null) {
            tabIndexes.clear();
            tabIndexes = null;
        }
        mainToolBar = null;
        context = null;
        groupBtnSelectedListener = null;

        // Detaching keeps the fragment from calling the scroll callback on this provider after it
        // is cleared.
        if (detailsFragment != null && scrollListener != null) {
            detailsFragment.removeScrollListener(scrollListener);
        }
    }

    @Override
    public boolean selectedIndexChanged(View tab, int tabIndex) {
        // The pinned bar is set only when it differs, so repeated selections are not pushed to it
        // again.
        if (stickyToolBar.selectedIndex() != tabIndex) {
            stickyToolBar.setSelectedIndex(tabIndex, true, false);
        }
        if (groupBtnSelectedListener != null) {
            groupBtnSelectedListener.onGroupBtnSelectedAt(sectionId, tabIndex, tab);
        }
        // The popup on position 0 is hidden while another tab is shown and set again when position
        // 0 is selected.
        if (tabIndex != 0) {
            mainToolBar.hideItemPopup(0);
            stickyToolBar.hideItemPopup(0);
        } else {
            mainToolBar.setItemPopup(0, false);
            stickyToolBar.setItemPopup(0, false);
        }
        // Opening position 1 sets mode 4 on it and marks category "0" messages for this stock as
        // read, the same category that set its dot in getGroupView.
        if (tabIndex == 1) {
            mainToolBar.setItemPromote(tabIndex, 4);
            stickyToolBar.setItemPromote(tabIndex, 4);
            MessageCenterDB.getInstance(context).updateMessageReadByStockAndType(65536, stockData.mStockCode.toString(12), "0");
        } else if (tabIndex == tabIndexes.indexOf(6)) {
            // The selected position is compared with the position holding value 6, which differs
            // when diagnosis is closed; the bounds check skips a missing tab.
            int caibaoIndex = tabIndexes.indexOf(6);
            // The range check guards against a value 6 missing from the list or a bar with fewer
            // items.
            if (caibaoIndex >= 0 && caibaoIndex < mainToolBar.getItemCount()) {
                mainToolBar.setItemPromote(caibaoIndex, 4);
                stickyToolBar.setItemPromote(caibaoIndex, 4);
            }
            CaiBaoRedDotUtils.saveCaibaoState(stockData);
        } else {
            // Mode 4 and the status request are applied only while the risk tab is still promoted,
            // so each promotion leads to one request.
            int riskTabIndex = getRiskTabIndex();
            if (tabIndex == riskTabIndex && mainToolBar.isItemPromote(riskTabIndex)) {
                mainToolBar.setItemPromote(tabIndex, 4);
                stickyToolBar.setItemPromote(tabIndex, 4);
                HSRiskDataCallCenter.getInstance().requestRiskStatus(stockData, 2, null);
            }
        }
        return true;
    }

    /**
     * Returns the position holding value 3: with diagnosis on the values run 0, 1, 2, 3, giving 3;
     * with it off 0, 1, 3, giving 2.
     */
    private int getRiskTabIndex() {
        return HSDiagnosisUtil.isDiagnosisOpen() ? 3 : 2;
    }

    /**
     * An unselected risk tab gets an arrow drawable with offsets of 2 and 9 dip on both bars; when
     * it is already selected the risk status is requested at once instead.
     */
    public void showRiskTip() {
        int tabIndex = getRiskTabIndex();
        if (mainToolBar.selectedIndex() != tabIndex) {
            mainToolBar.setItemPromote(tabIndex, 0, R.drawable.hs_risk_tips_arrow, JarEnv.dip2pix(2.0F), JarEnv.dip2pix(9.0F));
            stickyToolBar.setItemPromote(tabIndex, 0, R.drawable.hs_risk_tips_arrow, JarEnv.dip2pix(2.0F), JarEnv.dip2pix(9.0F));
        } else {
            HSRiskDataCallCenter.getInstance().requestRiskStatus(stockData, 2, null);
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (stickyToolBar != null) {
            // Called from the inline bar's scroll; the check avoids a scrollTo when the pinned bar
            // is already at the same offset.
            if (stickyToolBar.getScrollX() != x || stickyToolBar.getScrollY() != y) {
                stickyToolBar.scrollTo(x, y);
            }
        }
    }

    /**
     * 同步mainToolBar和stickyToolBar状态
     */
    @Override
    public void syncSticky() {
        if (mainToolBar != null && stickyToolBar != null) {
            // Copies the inline bar's current offset directly, without waiting for a scroll event.
            stickyToolBar.scrollTo(mainToolBar.getScrollX(), mainToolBar.getScrollY());
        }
    }

    @Override
    public void refreshGroup() {

    }

}
