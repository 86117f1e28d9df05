/*
 * Builds the tab header for the index section: the same toolbar layout is inflated twice, once for
 * the list and once as a pinned sticky header, and the related-fund layout is used, with a third
 * tab, when the board test passes. Selecting a tab on the main toolbar mirrors the choice onto the
 * sticky toolbar and forwards it to the listener with groupId. getGroupView restores the tab
 * remembered in SessionTwoTabMemory. tabTypes holds tab ids 0 and 1, plus 2 with funds, matching
 * the child provider's tabs.
 */
package com.tencent.portfolio.stockdetails.section2provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionTwoTabMemory;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.stockdetails.section1provider.IStickyHeaderProvider;
import com.tencent.portfolio.stockdetails.section1provider.ToolBarUtils;

import java.util.ArrayList;

public class HSIdxSection2Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider {
    private final boolean hasRelatedFund;
    private ArrayList<Integer> tabTypes = new ArrayList<>();
    private View toolbarView = null;
    private ToolsBar toolsBar = null;
    private Context context = null;
    private int groupId = 2;
    private ToolsBar stickyToolsBar = null;
    private IGroupBtnSelectedListener listener;
    private int currentIndex;
    private final BaseStockData stockData;
    public View stickyView;
    private boolean isShown;

    public HSIdxSection2Provider(Context context, int groupId, IGroupBtnSelectedListener listener, BaseStockData stockData) {
        this.context = context;
        this.stockData = stockData;
        this.groupId = groupId;
        this.listener = listener;
        // Same board test as HSIdxSection2ChildrenProvider, so the toolbar and the rows agree on
        // whether a fund tab exists.
        hasRelatedFund = !TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(
                this.stockData.getStockCodeStr(12)));
        if (hasRelatedFund) {
            toolbarView =  LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hs_related_fund_idx_section1_toolbar, null, false);
            stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hs_related_fund_idx_section1_toolbar, null, false);
        } else {
            toolbarView =  LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsidx_section1_toolbar, null, false);
            stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsidx_section1_toolbar, null, false);
        }
        stickyToolsBar = stickyView.findViewById(R.id.stock_details_hs_index_section1_tool_bar);
        toolsBar = toolbarView.findViewById(R.id.stock_details_hs_index_section1_tool_bar);
        // Only the main toolbar gets the left margin and this class as its listener; both toolbars
        // are then handed to syncToolBars.
        if (toolsBar != null) {
            Resources res = context.getResources();
            if (res != null) {
                int toolbarLeftDistance = (int) res.getDimension(R.dimen.dimen_dp_4);
                toolsBar.setMartinLeft(toolbarLeftDistance);
            }
            toolsBar.setOnSelectedChangedListener(this);
        }

        ToolBarUtils.syncToolBars(toolbarView, toolsBar, stickyToolsBar);

        tabTypes.add(0);
        tabTypes.add(1);
        if (hasRelatedFund) {
            tabTypes.add(2);
        }
    }

    @Override
    public boolean isHeaderPinned() {
        // The header is pinned only when there is more than one tab.
        if ( stickyView == null || stickyToolsBar == null || getGroupPositions().size() <= 1 ) {
            return false;
        }
        return true;
    }

    @Override
    public View getStickyView() {
        if ( stickyView != null ){
            // A view can have only one parent, so the sticky view is detached from any earlier
            // parent before it is handed out for reuse.
            if ( stickyView.getParent() instanceof ViewGroup ) {
                ((ViewGroup)stickyView.getParent()).removeView(stickyView);
            }
        }
        return stickyView;
    }

    @Override
    public int getStickyCount() {
        return currentIndex;
    }

    @Override
    public void refreshGroup() {

    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabTypes;
    }

    @Override
    public View getGroupView(View view) {
        // A remembered index past the tab count resets to 0. Example: index 2 stored with only two
        // tabs gives 0. The catch also falls back to 0 if the check throws.
        int segmentIndex = SessionTwoTabMemory.getInstance().getValue(this.stockData);
        try {
            if (segmentIndex >= this.tabTypes.size()) {
                segmentIndex = 0;
            }
        } catch (Exception e) {
            segmentIndex = 0;
        }
        this.toolsBar.setSelectedIndex(segmentIndex, false, true);
        // Set only after the restore call, so a selection change raised by restoring is not
        // reported.
        isShown = true;
        return this.toolbarView;
    }

    @Override
    public void clearGroup() {
        if (tabTypes != null) {
            tabTypes.clear();
            tabTypes = null;
        }
        toolsBar = null;
        context = null;
        listener = null;
    }

    @Override
    public boolean selectedIndexChanged(View view, int now) {
        // keep the sticky toolbar's selection in step with this toolbar
        if (stickyToolsBar.selectedIndex() != now) {
            stickyToolsBar.setSelectedIndex(now,true,false);
        }
        if (listener != null) {
            listener.onGroupBtnSelectedAt(groupId, now, view);
        }
        if (isShown) {
            // Reports a click only when the fund tab exists and the last tab, which is that tab,
            // is chosen.
            if (hasRelatedFund && now == tabTypes.size() - 1) {
                CBossReporter.reportEventName("hangqing.geguye.zhishuxiangguanjijintab_click");
            }
        }
        return true;
    }

    @Override
    public void setStickyPosition(int position) {
        this.currentIndex = position;
    }

    /**
     * Returns 3 even when only two tabs exist.
     */
    @Override
    public int getGroupCount() {
        return 3;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }
}
