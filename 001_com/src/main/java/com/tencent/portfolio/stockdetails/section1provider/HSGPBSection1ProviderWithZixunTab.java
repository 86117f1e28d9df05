/*
 * Builds the first tab section of a stock detail page as two copies of the same layout: a primary
 * view that scrolls with the list, and a secondary copy handed out as the pinned sticky header.
 * The constructor inflates both copies, wires each tool bar and embedded Section1ZiXunView so the
 * two mirror each other, fills the tab type list, and registers a scroll listener with the
 * fragment. A selection on the primary tool bar flows through selectedIndexChanged, which copies
 * the index to the secondary bar, notifies the group listener, toggles the news views and clears
 * red dots. Scroll offsets are copied one way only, from primary to secondary. clearGroup
 * unregisters the listener and drops references, so it belongs at the end of the section's life.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hs.diagnosis.HSDiagnosisUtil;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentWithZixunTab;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

public class HSGPBSection1ProviderWithZixunTab implements ScrollableToolsBar.OnScrollChangedListener, ScrollableToolsBar.SelectChangedListener, IGroupComponentWithZixunTab, IStickyHeaderProvider, IStickyNeedSync, Section1ZiXunView.NewsTypeChangeListener {
    /**
     * Tab type codes in tool bar order. Position 0 holds the news type code and is rewritten by
     * onNewsTypeChanged; the index of code 5 locates the financial report tab.
     */
    private ArrayList<Integer> tabTypes = new ArrayList();
    private View primaryView = null;
    private ScrollableToolsBar primaryToolBar = null;
    private Context context = null;
    private BaseStockData stockData = null;
    /**
     * Passed back as the section identifier in onGroupBtnSelectedAt.
     */
    private int sectionType = 2;
    /**
     * Stored by setStickyPosition and returned unchanged by getStickyCount.
     */
    private int currentIndex;
    private ScrollableToolsBar secondaryToolBar = null;
    /**
     * Stays true until a scroll first brings the tool bar into range, so the scroll listener
     * triggers the guide bubble at most once per instance.
     */
    private boolean autoJumpPending = true;
    private IGroupBtnSelectedListener groupBtnListener;
    private StockDetailsFragment detailFragment;
    /**
     * The sticky header copy; its tool bar and news view are kept in step with the primary ones.
     */
    public View secondaryView;
    private Section1ZiXunView zixunView;
    private Section1ZiXunView secondaryZixunView;
    private ArrayList<String> subTitles;
    /**
     * Kept in a field so clearGroup can remove the same instance it registered.
     */
    private AbsListView.OnScrollListener scrollListener;

    /**
     * Both views are inflated from the same layout, which is chosen by whether diagnosis is open,
     * so both tool bars hold the same items. Only the primary bar gets the selection listener; the
     * secondary bar is driven from selectedIndexChanged.
     */
    public HSGPBSection1ProviderWithZixunTab(Context context, int sectionType, IGroupBtnSelectedListener groupBtnListener, final BaseStockData stockData, StockDetailsFragment fragment) {
        this.context = context;
        this.sectionType = sectionType;
        this.groupBtnListener = groupBtnListener;
        this.stockData = stockData;
        this.detailFragment = fragment;
        this.initSubTitles();
        if (HSDiagnosisUtil.isDiagnosisOpen()) {
            this.primaryView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_risk_toolbar_with_zixun_tab, null, false);
            this.secondaryView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_risk_toolbar_with_zixun_tab, null, false);
        } else {
            this.primaryView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_diganose_no_risk_toolbar_with_zixun_tab, null, false);
            this.secondaryView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_diganose_no_risk_toolbar_with_zixun_tab, null, false);
        }

        this.secondaryToolBar = (ScrollableToolsBar)this.secondaryView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);
        this.primaryToolBar = (ScrollableToolsBar)this.primaryView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);
        if (this.primaryToolBar != null) {
            this.primaryToolBar.setOnSelectedChangedListener(this);
        }

        ToolBarUtils.syncToolBars(this.primaryView, this.primaryToolBar, this.secondaryToolBar);
        this.zixunView = (Section1ZiXunView)this.primaryView.findViewById(R.id.stock_details_zixun_view);
        this.zixunView.setVisibility(View.VISIBLE);
        this.zixunView.setNewsTypeChangeListener(this);
        this.zixunView.setGroupComponent(this);
        this.zixunView.setGroupBtnSelectedListener(groupBtnListener);
        this.zixunView.setBaseStockData(this.stockData);
        this.zixunView.setToolsBar(this.primaryToolBar);
        this.zixunView.setStockDetailFragment(fragment);
        this.secondaryZixunView = (Section1ZiXunView)this.secondaryView.findViewById(R.id.stock_details_zixun_view);
        this.secondaryZixunView.setVisibility(View.VISIBLE);
        this.secondaryZixunView.setNewsTypeChangeListener(this);
        this.secondaryZixunView.setGroupComponent(this);
        this.secondaryZixunView.setGroupBtnSelectedListener(groupBtnListener);
        this.secondaryZixunView.setBaseStockData(this.stockData);
        this.secondaryZixunView.setToolsBar(this.secondaryToolBar);
        this.secondaryZixunView.setStockDetailFragment(fragment);
        // Each news view is given the other as its twin, so the primary and sticky copies can stay
        // in step.
        this.zixunView.setTwinsView(this.secondaryZixunView);
        this.secondaryZixunView.setTwinsView(this.zixunView);
        // Tab order is 0, 3, 4, then 2 only when diagnosis is open, then 5. With diagnosis open
        // the list is [0,3,4,2,5] and code 5 sits at index 4; otherwise it is [0,3,4,5] and code 5
        // sits at index 3.
        this.tabTypes.add(0);
        this.tabTypes.add(3);
        this.tabTypes.add(4);
        if (HSDiagnosisUtil.isDiagnosisOpen()) {
            this.tabTypes.add(2);
        }

        this.tabTypes.add(5);
        // Shows the guide bubble once the tool bar has scrolled into the visible area
        this.scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (HSGPBSection1ProviderWithZixunTab.this.autoJumpPending) {
                    int[] location = new int[2];
                    HSGPBSection1ProviderWithZixunTab.this.primaryToolBar.getLocationOnScreen(location);
                    // The bubble fires only when the primary bar's top edge lies below the status
                    // bar and above three quarters of the screen height. For example, with a
                    // screen height of 2000 the top must be under 1500 pixels.
                    if (location[1] > StatusBarCompat.getStatusBarHeight(HSGPBSection1ProviderWithZixunTab.this.context)) {
                        if ((float)location[1] < 3.0F * JarEnv.sScreenHeight / 4.0F) {
                            // Cleared before showing the bubble, so later scroll callbacks skip
                            // the location check.
                            HSGPBSection1ProviderWithZixunTab.this.autoJumpPending = false;
                            HSGPBSection1ProviderWithZixunTab.this.showZixunBubble();
                        }
                    }
                }

            }
        };
        this.detailFragment.addScrollListener(this.scrollListener);
    }

    /**
     * Names for the news filter tabs, returned by getZixunTabNames; the list holds eight entries.
     */
    private void initSubTitles() {
        this.subTitles = new ArrayList();
        this.subTitles.add("全部公告");
        this.subTitles.add("财务报告");
        this.subTitles.add("配股");
        this.subTitles.add("增发");
        this.subTitles.add("股权变动");
        this.subTitles.add("重大事项");
        this.subTitles.add("风险提示");
        this.subTitles.add("其他公告");
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public boolean isHeaderPinned() {
        // Pinning needs the sticky copy and its tool bar, plus more than one tab type.
        return this.secondaryView != null && this.secondaryToolBar != null && this.getGroupPositions().size() > 1;
    }

    @Override
    public int getStickyCount() {
        return this.currentIndex;
    }

    @Override
    public void setStickyPosition(int index) {
        this.currentIndex = index;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public View getStickyView() {
        // The sticky view is detached from any current parent before it is returned. Android
        // throws IllegalStateException when a view that already has a parent is added to another
        // one.
        if (this.secondaryView != null) {
            if (this.secondaryView.getParent() instanceof ViewGroup) {
                ((ViewGroup)this.secondaryView.getParent()).removeView(this.secondaryView);
            }

            return this.secondaryView;
        } else return null;
    }

    @Override
    public void refreshGroup() {
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return this.tabTypes;
    }

    @Override
    public View getGroupView(View parent) {
        // Restores the tab index remembered for this stock, falling back to 0 when it is past the
        // end of tabTypes. For example, a stored 4 with only four tabs becomes 0.
        int index = SessionOneTabMemory.getInstance().getValue(this.stockData);

        try {
            if (index >= this.tabTypes.size()) {
                index = 0;
            }
        } catch (Exception e) {
            index = 0;
        }

        this.primaryToolBar.setSelectedIndex(index, false, true);
        if (index == 0) {
            // On the news tab, both news views receive the remembered filter tab and the market
            // setting, so the restored state matches in both copies.
            int mode = SessionOneTabMemory.getInstance().getMarketSetting(1);
            if (this.zixunView != null) {
                this.zixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(), true);
                this.zixunView.updateTabSelection(mode);
            }

            if (this.secondaryZixunView != null) {
                this.secondaryZixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(), true);
                this.secondaryZixunView.updateTabSelection(mode);
            }
        }

        // The red dot position follows the index of code 5, which shifts with the diagnosis
        // setting.
        int caibaoIndex = this.tabTypes.indexOf(5);
        CaiBaoRedDotUtils.updateScrollableToolsBarRedDot(this.primaryToolBar, this.secondaryToolBar, caibaoIndex, this.stockData);
        return this.primaryView;
    }

    /**
     * An empty stored string means the news bubble has not been shown yet; otherwise it holds the
     * hashCode of the instance that showed it.
     */
    private String getZixunBubbleFlag() {
        return TPPreferenceUtil.getString("stock_detail_zixun_tab_bubble_showed_string", "");
    }

    private boolean getFenxiBubbleShown() {
        return TPPreferenceUtil.getBoolean("stock_detail_fenxi_tab_bubble_showed", false);
    }

    /**
     * When the flag is empty and the context is an Activity with a first tool bar item, this
     * records its own hash and shows the news guide after 300 ms. Dismissing that guide chains to
     * the analysis bubble when diagnosis is open. When a different instance set the flag, it goes
     * straight to the analysis bubble; the instance that set it does nothing further here.
     */
    private void showZixunBubble() {
        String currentBubbleFlag = this.getZixunBubbleFlag();
        if (TextUtils.isEmpty(currentBubbleFlag)) {
            if (this.context instanceof Activity) {
                View anchor = this.primaryToolBar.getTargetItem(0);
                final ViewGroup container = (ViewGroup)((Activity)this.context).findViewById(16908290);
                if (anchor != null) {
                    // The flag is written before posting, so a repeated call sees a non-empty flag
                    // and does not queue a second news bubble.
                    TPPreferenceUtil.commitString("stock_detail_zixun_tab_bubble_showed_string", String.valueOf(this.hashCode()));
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZixunTabGuideTool.showZixunTabGuide(container, anchor, "公告研报搬家啦", 3, true, new ZixunTabGuideTool.IGuideShowState() {
                                @Override
                                public void onGuideDismissed() {
                                    if (HSDiagnosisUtil.isDiagnosisOpen()) {
                                        HSGPBSection1ProviderWithZixunTab.this.showFenxiBubble();
                                    }

                                }
                            });
                        }
                    }, 300L);
                }
            }
        } else if (!currentBubbleFlag.equals(String.valueOf(this.hashCode()))) {
            this.showFenxiBubble();
        }

    }

    /**
     * Anchors to tool bar item 3, which holds code 2 when diagnosis is open. A stored boolean, set
     * before the 200 ms delayed post, limits this bubble to a single showing across instances.
     */
    private void showFenxiBubble() {
        if (HSDiagnosisUtil.isDiagnosisOpen() && !this.getFenxiBubbleShown() && this.context instanceof Activity) {
            View anchor = this.primaryToolBar.getTargetItem(3);
            final ViewGroup container = (ViewGroup)((Activity)this.context).findViewById(16908290);
            if (anchor != null) {
                TPPreferenceUtil.commitBoolean("stock_detail_fenxi_tab_bubble_showed", Boolean.valueOf(true));
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZixunTabGuideTool.showZixunTabGuide(container, anchor, "诊股改名分析", 3, true, (ZixunTabGuideTool.IGuideShowState)null);
                    }
                }, 200L);
            }
        }

    }

    /**
     * Unregisters the scroll listener and releases the tab list, primary bar, context and group
     * listener. Call it only when the section is discarded, because methods such as
     * selectedIndexChanged and onNewsTypeChanged read these fields.
     */
    @Override
    public void clearGroup() {
        if (this.tabTypes != null) {
            this.tabTypes.clear();
            this.tabTypes = null;
        }

        if (this.detailFragment != null && this.scrollListener != null) {
            this.detailFragment.removeScrollListener(this.scrollListener);
        }

        this.primaryToolBar = null;
        this.context = null;
        this.groupBtnListener = null;
    }

    @Override
    public boolean selectedIndexChanged(View view, int index) {
        // Copies the selection to the sticky bar only when it differs, so the two bars show the
        // same tab.
        if (this.secondaryToolBar.selectedIndex() != index) {
            this.secondaryToolBar.setSelectedIndex(index, true, false);
        }

        if (this.groupBtnListener != null) {
            this.groupBtnListener.onGroupBtnSelectedAt(this.sectionType, index, view);
        }

        // The news views are visible only while tab 0 is selected, in both copies.
        if (index != 0) {
            this.zixunView.setVisibility(View.GONE);
            this.secondaryZixunView.setVisibility(View.GONE);
        } else {
            this.zixunView.setVisibility(View.VISIBLE);
            this.secondaryZixunView.setVisibility(View.VISIBLE);
        }

        int caibaoIndex;
        if (index == 0) {
            // Opening tab 0 clears its promotion mark on both bars and marks this stock's stored
            // messages of that type as read.
            this.primaryToolBar.setItemPromote(index, 4);
            this.secondaryToolBar.setItemPromote(index, 4);
            MessageCenterDB.getInstance(this.context).updateMessageReadByStockAndType(65536, this.stockData.mStockCode.toString(12), "0");
        } else if (index == this.tabTypes.indexOf(5)) {
            caibaoIndex = this.tabTypes.indexOf(5);
            if (caibaoIndex >= 0 && caibaoIndex < this.primaryToolBar.getItemCount()) {
                this.primaryToolBar.setItemPromote(caibaoIndex, 4);
                this.secondaryToolBar.setItemPromote(caibaoIndex, 4);
            }

            CaiBaoRedDotUtils.saveCaibaoState(this.stockData);
        }

        return true;
    }

    @Override
    public void onScrollChanged(int l, int t, int old_l, int old_t) {
        // Copies the primary bar's scroll offset to the sticky bar, and only when the two differ,
        // so the header's tabs line up with the list's.
        if (this.secondaryToolBar != null && (this.secondaryToolBar.getScrollX() != l || this.secondaryToolBar.getScrollY() != t)) {
            this.secondaryToolBar.scrollTo(l, t);
        }

    }

    @Override
    public void syncSticky() {
        if (this.primaryToolBar != null && this.secondaryToolBar != null) {
            // Forces the sticky bar to the primary bar's current offset, whether or not a scroll
            // event has arrived.
            this.secondaryToolBar.scrollTo(this.primaryToolBar.getScrollX(), this.primaryToolBar.getScrollY());
        }

    }

    @Override
    public void setChildComponent(IChildrenComponetWithZixunTab views) {
        if (this.zixunView != null) {
            this.zixunView.setChildrenComponent(views);
        }

        if (this.secondaryZixunView != null) {
            this.secondaryZixunView.setChildrenComponent(views);
        }

    }

    @Override
    public ArrayList<String> getZixunTabNames() {
        return this.subTitles;
    }

    @Override
    public void onNewsTypeChanged(int newsType) {
        // Replaces the code at position 0: news type 0 maps to 0, 1 maps to 1 and 2 maps to 6. Any
        // other value removes the first entry without a replacement, which shortens the list and
        // shifts later indexes. onTabSelected then runs with the news type, and its body is empty.
        this.tabTypes.remove(0);
        switch(newsType) {
            case 0:
                this.tabTypes.add(0, 0);
                break;
            case 1:
                this.tabTypes.add(0, 1);
                break;
            case 2:
                this.tabTypes.add(0, 6);
        }

        this.onTabSelected(newsType);
    }

    private void onTabSelected(int newsType) {
    }
}
