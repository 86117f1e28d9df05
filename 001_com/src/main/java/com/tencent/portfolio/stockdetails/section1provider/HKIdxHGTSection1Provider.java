/*
 * Builds the tab header of a stock details section from two copies of one toolbar layout: the
 * inline copy is returned by getGroupView and the sticky copy by getStickyView for pinning. The
 * related-fund layout and a third tab type are used only when the stock's board passes
 * RelatedFundAdapter.filterSupportedBoard. Taps on the inline toolbar arrive in
 * selectedIndexChanged, which mirrors the index onto the sticky toolbar, forwards it with
 * groupType to the listener and reports related-fund clicks. getGroupView restores the tab
 * remembered by SessionOneTabMemory before it hands out the view, and clearGroup releases the tab
 * list, inline toolbar, context and listener.
 */
package com.tencent.portfolio.stockdetails.section1provider;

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
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;

import java.util.ArrayList;

public class HKIdxHGTSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider {
    /**
     * Sticky copy of the toolbar; clearGroup leaves it and secondToolBar in place, so the sticky
     * header can still be returned afterwards.
     */
    public View secondToolbarView;
    /**
     * Tab type per toolbar index: 0 and 1, plus 17 when the board supports related funds; set to
     * null by clearGroup.
     */
    private ArrayList<Integer> tabTypes = new ArrayList<>();
    private View firstToolbarView = null;
    private ToolsBar firstToolBar = null;
    private Context context = null;
    private IGroupBtnSelectedListener selectedListener;
    /**
     * Passed back unchanged to the listener with every selection.
     */
    private int groupType = 2;
    private BaseStockData stockData = null;
    /**
     * Only stored and returned through setStickyPosition and getStickyCount; nothing else in this
     * class reads it.
     */
    private int selectedIndex;
    private ToolsBar secondToolBar = null;

    // set once the group view has been handed out
    private boolean viewAttached;
    private final boolean hasRelatedFund;

    public HKIdxHGTSection1Provider(Context context, int groupType, IGroupBtnSelectedListener selectedListener, BaseStockData stkData) {
        this.context = context;
        this.groupType = groupType;
        this.selectedListener = selectedListener;
        this.stockData = stkData;
        // Related-fund support is decided once here; it picks the layout, adds tab type 17 and
        // gates the click report.
        hasRelatedFund = !TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(stockData.getStockCodeStr(12)));
        if (hasRelatedFund) {
            firstToolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hkidx_hgt_related_fund_section1_toolbar, null, false);
            secondToolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hkidx_hgt_related_fund_section1_toolbar, null, false);
        } else {
            firstToolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hkidx_hgt_section1_toolbar, null, false);
            secondToolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hkidx_hgt_section1_toolbar, null, false);
        }

        // Both views come from the same layout, so the same id finds the toolbar in each; the
        // margin and listener are applied only when the inline one is found.
        firstToolBar = firstToolbarView.findViewById(R.id.stock_details_hk_index_hgt_section1_tool_bar);
        secondToolBar = secondToolbarView.findViewById(R.id.stock_details_hk_index_hgt_section1_tool_bar);

        if (null != firstToolBar) {
            Resources resources = context.getResources();
            if (null != resources) {
                int leftMargin = (int) (resources.getDimension(R.dimen.dimen_dp_4));
                firstToolBar.setMartinLeft(leftMargin);
                secondToolBar.setMartinLeft(leftMargin);
            }
            // Only the inline toolbar reports selections here; the sticky one is updated from
            // selectedIndexChanged.
            firstToolBar.setOnSelectedChangedListener(this);
        }
        ToolBarUtils.syncToolBars(firstToolbarView, firstToolBar, secondToolBar);

        // tab types init: news, rank and, if supported, related fund
        tabTypes.add(0);
        tabTypes.add(1);
        if (hasRelatedFund) {
            tabTypes.add(17);
        }
    }

    @Override
    public boolean isHeaderPinned() {
        // Pinning is only worth it with at least two tabs; after clearGroup nulls tabTypes this
        // would throw.
        return null != secondToolbarView && null != secondToolBar && getGroupPositions().size() > 1;
    }

    @Override
    public int getStickyCount() {
        // Returns the last position given to setStickyPosition, or 0 before any call.
        return selectedIndex;
    }

    @Override
    public void setStickyPosition(int position) {
        selectedIndex = position;
    }

    @Override
    public View getStickyView() {
        if (null != secondToolbarView && null != secondToolBar) {
            // Detaches the sticky view from an earlier parent so the caller can add it again;
            // adding a view that already has a parent throws IllegalStateException.
            if (secondToolbarView.getParent() instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) secondToolbarView.getParent();
                group.removeView(secondToolbarView);
            }
            return secondToolbarView;
        }
        return secondToolbarView;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabTypes;
    }

    @Override
    public void refreshGroup() {

    }

    @Override
    public View getGroupView(View convertView) {
        // Cleared while the stored tab is restored, so the restore's own selection callback is
        // not reported as a click.
        viewAttached = false;
        if (SessionOneTabMemory.getInstance().isSupportedStock(stockData)) {
            int lastSelected = SessionOneTabMemory.getInstance().getValue(stockData);
            int selectedTab;
            try {
                // A remembered index past the last tab falls back to 0, e.g. a stored 2 on a stock
                // with only the news and rank tabs (size 2); the catch also yields 0 if tabTypes
                // was nulled by clearGroup.
                selectedTab = lastSelected >= tabTypes.size() ? 0 : lastSelected;
            } catch (Exception ex) {
                selectedTab = 0;
            }
            this.firstToolBar.setSelectedIndex(selectedTab, false, true);
        }
        viewAttached = true;
        return firstToolbarView;
    }

    @Override
    public int getGroupCount() {
        // A fixed value; it does not change with hasRelatedFund.
        return 3;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public void clearGroup() {
        if (null != tabTypes) {
            // Cleared before being nulled, so any holder of the list returned by getGroupPositions
            // also sees it empty.
            tabTypes.clear();
            tabTypes = null;
        }

        firstToolBar = null;
        context = null;
        selectedListener = null;
    }

    @Override
    public boolean selectedIndexChanged(View view, int position) {
        // The guard skips the update when the sticky toolbar already shows this index.
        if (secondToolBar.selectedIndex() != position) {
            secondToolBar.setSelectedIndex(position, true, false);
        }
        if (null != this.selectedListener) {
            // The listener gets the toolbar index, not the tab type; with tabs [0, 1, 17],
            // position 2 means tab type 17.
            this.selectedListener.onGroupBtnSelectedAt(groupType, position, view);
        }
        // report clicks on the related fund tab, which is always the last one
        if (viewAttached && hasRelatedFund && tabTypes != null && position == tabTypes.size() - 1) {
            CBossReporter.reportEventName("hangqing.geguye.zhishuxiangguanjijintab_click");
        }
        return true;
    }
}
