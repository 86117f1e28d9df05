/*
 * Builds the tab-bar header for the same two-tab section. Two copies of one toolbar layout are
 * inflated: an inline bar and a sticky copy used when the header is pinned, synced through
 * ToolBarUtils. getGroupView restores the tab remembered for this stock, falling back to 0 when
 * that index is out of range, and updates the red dot on the finance tab. Selecting a tab mirrors
 * the index onto the sticky bar and forwards it to the listener along with groupType. It also
 * clears the finance tab's badge and reports a click event.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;

import java.util.ArrayList;

public class UKGPSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider {
    private ArrayList<Integer> tabTypes = new ArrayList<>();
    private ToolsBar toolBar = null;
    private View toolBarView = null;
    private Context context = null;
    private int groupType = 2;
    private ToolsBar stickyToolBar = null;
    /**
     * Detached copy of the toolbar, handed out by getStickyView for the pinned header.
     */
    public View stickyView = null;

    private IGroupBtnSelectedListener selectedListener = null;
    private int selectedTab;
    private final BaseStockData stockData;

    public UKGPSection1Provider(Context mContext, int groupType, IGroupBtnSelectedListener selectedListener, BaseStockData stockData) {
        this.context = mContext;
        this.groupType = groupType;
        this.selectedListener = selectedListener;
        this.stockData = stockData;
        // Both copies are inflated without a parent, so each can be attached wherever the host
        // places it.
        this.toolBarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_ukgp_section1_toolbar, null, false);
        this.stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_ukgp_section1_toolbar, null, false);
        this.toolBar = (ToolsBar) this.toolBarView.findViewById(R.id.stock_details_uk_gp_section1_tool_bar);
        this.stickyToolBar = (ToolsBar) this.stickyView.findViewById(R.id.stock_details_uk_gp_section1_tool_bar);


        Resources res = context.getResources();
        if (res != null) {
            int leftRightMargin = (int)res.getDimension(R.dimen.dimen_dp_4);
            this.toolBar.setMartinLeft(leftRightMargin);
            this.stickyToolBar.setMartinLeft(leftRightMargin);
        }

        ToolsBar toolsBar = this.toolBar;
        if (toolsBar != null)
            toolsBar.setOnSelectedChangedListener(this);
        ToolBarUtils.syncToolBars(this.toolBarView, this.toolBar, this.stickyToolBar);

        // The list position of each value is its tab index, so indexOf(1) finds the finance tab at
        // index 1.
        tabTypes.add(0);
        tabTypes.add(1);
    }

    @Override
    public int getGroupCount() {
        return 13;
    }

    @Override
    public void clearGroup() {
        // Leaves tabTypes null, so any group call made after clearGroup will throw.
        ArrayList<Integer> arrayList = tabTypes;
        if (arrayList != null) {
            arrayList.clear();
            tabTypes = null;
        }
        toolBar = null;
        context = null;
        selectedListener = null;
    }

    @Override
    public void refreshGroup() {}

    @Override
    public View getGroupView(View SectionChildViewProvider) {

        int size;

        // Out-of-range stored values reset to 0. For example, a stored 3 with two tabs gives 0. If
        // clearGroup has already set tabTypes to null, the exception is caught and the result is
        // also 0.
        size = SessionOneTabMemory.getInstance().getValue(stockData);
        try {
            if (size >= tabTypes.size()) {
                size = 0;
            }
        } catch (Exception e) {
            size = 0;
        }

        toolBar.setSelectedIndex(size, false, true);

        int index = tabTypes.indexOf(1);
        CaiBaoRedDotUtils.updateToolsBarRedDot(toolBar, stickyToolBar, index, stockData);

        return toolBarView;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public View getStickyView() {
        // The sticky view is removed from its previous parent so the host can add it again, since
        // Android refuses to add a view that already has a parent.
        if (stickyView != null && stickyToolBar != null) {
            if (stickyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stickyView.getParent()).removeView(stickyView);
            }
            return stickyView;
        }
        return stickyView;
    }

    @Override
    public boolean isHeaderPinned() {
        if (stickyView != null && stickyToolBar != null) {
            // The header is pinned only when there is more than one tab; with tabs 0 and 1 this
            // returns true.
            return getGroupPositions().size() > 1;
        }

        return false;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabTypes;
    }

    @Override
    public int getStickyCount() {
        // Returns the index last stored through setStickyPosition.
        return selectedTab;
    }

    @Override
    public void setStickyPosition(int index) {
        selectedTab = index;
    }

    @Override
    public boolean selectedIndexChanged(View view, int index) {
        // The sticky bar is set only when it differs, keeping both bars showing the same tab.
        if (stickyToolBar.selectedIndex() != index) {
            stickyToolBar.setSelectedIndex(index, true, false);
        }

        if (selectedListener != null) {
            selectedListener.onGroupBtnSelectedAt(groupType, index, view);
        }

        // Selecting the finance tab sets promote value 4 on both bars at that tab's index, then
        // saves the red-dot state for this stock.
        if (index == 1) {
            int caiBaoIndex = tabTypes.indexOf(1);
            if ((caiBaoIndex >= 0) && (caiBaoIndex < toolBar.getItemCount())) {
                toolBar.setItemPromote(caiBaoIndex, 4);
                stickyToolBar.setItemPromote(caiBaoIndex, 4);
            }
            CaiBaoRedDotUtils.saveCaibaoState(stockData);
        }

        String bossKey = null;
        // Only indexes 0 and 1 have an event key; any other index leaves bossKey null and nothing
        // is reported.
        switch (index) {
            case 0:

                bossKey = "sd_profile_uk_click";
                break;
            case 1:

                bossKey = "sd_finance_uk_click";
                break;
        }

        if (stockData != null && stockData.mStockCode != null) {

            if (bossKey != null)
                CBossReporter.reportSingleProperty(bossKey, "stockid", stockData.mStockCode.toString(12));
        }

        return true;
    }
}
