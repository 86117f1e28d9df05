/*
 * Builds the group header of the same stock-detail section: a tab toolbar inflated twice, one copy
 * placed in the list and one kept as a floating sticky panel, with tabs in the order industry
 * (15), news (0), all indicators (8). Selections on the list toolbar are mirrored to the panel
 * toolbar and passed to the group listener with the section type. getGroupView restores the tab
 * remembered in SessionOneTabMemory on each call. Sort clicks from the indicator header are
 * relayed to whatever IBlockTitleItemClicked was set through setTitleItemClickListener.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.ui.HsIndicatorTitleItemHeader;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.block.IBlockTitleItemClicked;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

/**
 * 个股详情页 沪深指数,行业版块Section
 *
 */

public class HSPlateHY1Section1Provider implements ToolsBar.SelectChangedListener, HsIndicatorTitleItemHeader.OnTitleItemClickListener, IGroupComponent, IStickyHeaderProvider {
    /**
     * A second inflation of the toolbar layout, handed out by getStickyView as the pinned header.
     */
    public View panelView; //浮层
    private View toolbarView = null; //挂在列表中的tab切换栏
    private ToolsBar toolsBar = null; //列表中的工具栏
    private ToolsBar panelToolsBar = null; //浮层中的工具栏

    private Context context = null;
    private BaseStockData stockData = null;
    private int sectionType = 2;
    private IGroupBtnSelectedListener groupListener;
    private IBlockTitleItemClicked titleItemClickListener;//全部指标tab title item

    /**
     * Tab type codes returned by getGroupPositions; its size also bounds the restored tab index in
     * getGroupView.
     */
    private ArrayList<Integer> tabTypes = new ArrayList<>();

    /**
     * Holds only what setStickyPosition stored; getStickyCount returns it unchanged.
     */
    private int selectedIndex;

    private final GPSectionProviderHelper helper;

    public HSPlateHY1Section1Provider(Context context,
                                      int sectionType,
                                      IGroupBtnSelectedListener listener,
                                      BaseStockData stockData) {
        this.context = context;
        this.sectionType = sectionType;
        this.groupListener = listener;
        this.stockData = stockData;

        this.stockData.mStockCode.toString(11);

        // The layout is inflated twice so the list and floating toolbars are separate views; only
        // the list toolbar gets the selection listener, and the panel follows through
        // selectedIndexChanged.
        toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hspt_industry_1_section1_toolbar, null, false);
        panelView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hspt_industry_1_section1_toolbar, null, false);
        toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stock_details_hs_pt_section1_tool_bar);
        panelToolsBar = (ToolsBar) panelView.findViewById(R.id.stock_details_hs_pt_section1_tool_bar);

        if (toolsBar != null) {
            Resources res = context.getResources();
            if (res != null) {
                int margin = (int) res.getDimension(R.dimen.dimen_dp_4);
                toolsBar.setMartinLeft(margin);
                panelToolsBar.setMartinLeft(margin);
            }
            toolsBar.setOnSelectedChangedListener(this);
        }

        ToolBarUtils.syncToolBars(toolbarView, toolsBar, panelToolsBar);

        // 行业、资讯、全部指标
        tabTypes.add(Integer.valueOf(15));
        tabTypes.add(Integer.valueOf(0));
        tabTypes.add(Integer.valueOf(8));
        // The helper gets both toolbars and refreshes the section once, after the tab list is
        // filled.
        helper = new GPSectionProviderHelper(context, this.sectionType, 1,
                toolsBar, panelToolsBar, listener, this.stockData);
        helper.refreshSection();
    }

    @Override
    public boolean isHeaderPinned() {
        // Pinning needs the panel, its toolbar and more than one tab.
        return panelView != null && panelToolsBar != null && this.getGroupPositions().size() > 1;
    }

    @Override
    public int getStickyCount() {
        return selectedIndex;
    }

    @Override
    public void setStickyPosition(int i) {
        selectedIndex = i;
    }

    @Override
    public View getStickyView() {
        // Detaches the panel from any earlier parent first, because an Android view can have only
        // one parent when the caller adds it elsewhere.
        if (panelView != null && panelToolsBar != null) {
            if (panelView.getParent() instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) panelView.getParent();
                group.removeView(panelView);
            }
        }
        return panelView;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabTypes;
    }

    @Override
    public View getGroupView(View view) {
        helper.updateLabel(SessionOneTabMemory.getInstance().getCurrentTab());
        // 当前是哪一个tab打开
        int index = SessionOneTabMemory.getInstance().getValue(this.stockData);
        try {
            // A stored index beyond the tab list falls back to 0, e.g. 3 becomes 0; the catch also
            // gives 0 if tabTypes was nulled by clearGroup.
            if (index >= tabTypes.size()) {
                index = 0;
            }
        } catch (Exception e) {
            index = 0;
        }

        // Each call reselects the list toolbar and re-announces the tab to the listener, even when
        // nothing changed.
        toolsBar.setSelectedIndex(index, false, true);
        if (groupListener != null) {
            groupListener.onGroupBtnSelected(index, SessionOneTabMemory.getInstance().getCurrentTab());
        }
        return toolbarView;
    }

    @Override
    public void clearGroup() {
        // After clearGroup, getGroupPositions returns null and isHeaderPinned must not be called.
        if (tabTypes != null) {
            tabTypes.clear();
            tabTypes = null;
        }
        toolsBar = null;
        context = null;
        groupListener = null;
    }

    @Override
    public boolean selectedIndexChanged(View sender, int index) {
        // Mirrors the list toolbar's choice onto the floating toolbar only when they differ.
        if (panelToolsBar.selectedIndex() != index) {
            panelToolsBar.setSelectedIndex(index, true, false);
        }
        if (groupListener != null) {
            groupListener.onGroupBtnSelectedAt(sectionType, index, sender);
        }
        if (toolsBar != null) {
            // Only index 1 keeps its item popup set on both toolbars; any other index hides it on
            // both.
            if (index != 1) {
                toolsBar.hideItemPopup(1);
                panelToolsBar.hideItemPopup(1);
            } else {
                toolsBar.setItemPopup(1, false);
                panelToolsBar.setItemPopup(1, false);
            }
        }
        return true;
    }


    /*******************
     * 全部指标title item
     *******************/
    public void setTitleItemClickListener(IBlockTitleItemClicked listener) {
        titleItemClickListener = listener;
    }

    @Override
    public void onTitleItemClicked(HsIndicatorTitleItemHeader view, int idx, boolean arrowUp, String titleTag) {
        if (titleItemClickListener != null) {
            titleItemClickListener.onTitleItemClicked(view, idx, arrowUp, titleTag);
        }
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
    public void refreshGroup() {

    }
}
