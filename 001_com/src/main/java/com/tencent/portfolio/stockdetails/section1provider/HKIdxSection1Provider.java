/*
 * Builds the tab header of a stock details section from two copies of one toolbar layout: the
 * inline copy is returned by getGroupView and the detached sticky copy by getStickyView. The
 * related-fund layout and tab type 17 are added only when the stock's board passes
 * RelatedFundAdapter.filterSupportedBoard. Selections on the inline toolbar are mirrored to the
 * sticky toolbar, forwarded to the listener with groupType, and reported as a related-fund click
 * once the view has been attached. clearGroup releases the tab list, inline toolbar, context and
 * listener but keeps the sticky views.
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

public class HKIdxSection1Provider
        implements ToolsBar.SelectChangedListener,
        IGroupComponent,
        IStickyHeaderProvider {

    /**
     * Sticky copy; clearGroup leaves it and secondToolBar in place.
     */
    public View secondToolbarView;

    // header tab item
    private ArrayList<Integer> tabTypes = new ArrayList<>();
    private View firstToolbarView = null;
    private ToolsBar firstToolBar = null;
    private Context context = null;

    private IGroupBtnSelectedListener selectedListener;

    private BaseStockData stockData = null;

    private int groupType = 2;

    private int selectedIndex;

    //是否已经在屏幕显示
    private boolean viewAttached;


    private ToolsBar secondToolBar = null;

    private final boolean hasRelatedFund;

    public HKIdxSection1Provider(Context context, int tp, IGroupBtnSelectedListener listener, BaseStockData data) {
        this.context = context;
        this.stockData = data;
        this.groupType = tp;
        this.selectedListener = listener;

        // Board support decides both the layout and whether tab type 17 is appended.
        hasRelatedFund = !TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(stockData.getStockCodeStr(12)));
        if (hasRelatedFund) {
            firstToolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hk_related_fund_idx_section1_toolbar, null, false);
            secondToolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hk_related_fund_idx_section1_toolbar, null, false);
        } else {
            firstToolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hkidx_section1_toolbar, null, false);
            secondToolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hkidx_section1_toolbar, null, false);
        }
        // Both views use the same layout, so the same id finds the toolbar in each.
        firstToolBar = firstToolbarView.findViewById(R.id.stock_details_hk_index_section1_tool_bar);
        secondToolBar = secondToolbarView.findViewById(R.id.stock_details_hk_index_section1_tool_bar);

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
    public ArrayList<Integer> getGroupPositions() {
        return this.tabTypes;
    }

    @Override
    public void refreshGroup() {

    }

    @Override
    public View getGroupView(View convertView) {
        // The remembered tab is applied for every stock, and an index past the last tab resets to
        // 0, e.g. 2 with only two tabs.
        int selectedTab = SessionOneTabMemory.getInstance().getValue(this.stockData);
        try {
            if (selectedTab >= tabTypes.size()) {
                selectedTab = 0;
            }
        } catch (Exception ex) {
            // Also yields 0 when tabTypes was nulled by clearGroup.
            selectedTab = 0;
        }
        this.firstToolBar.setSelectedIndex(selectedTab, false, true);
        // Set after the restore, so the first restore's selection callback is not reported;
        // nothing here resets it.
        viewAttached= true;
        return this.firstToolbarView;
    }

    @Override
    public int getGroupCount() {
        // A fixed value, not derived from tabTypes.
        return 2;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public void clearGroup() {
        if (null != tabTypes) {
            // Cleared before nulling, so a list obtained from getGroupPositions is emptied too.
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
            // The listener receives the toolbar index; tabTypes maps it to a tab type, e.g. index
            // 1 is the rank tab (1).
            this.selectedListener.onGroupBtnSelectedAt(this.groupType, position, view);
        }

        // report clicks on the related fund tab, which is always the last one
        if (viewAttached) {
            // With tabs [0, 1, 17] only index 2 is reported.
            if (hasRelatedFund && tabTypes != null && position == tabTypes.size() - 1) {
                CBossReporter.reportEventName("hangqing.geguye.zhishuxiangguanjijintab_click");
            }
        }

        return true;
    }

    @Override
    public boolean isHeaderPinned() {
        // The constructor always adds at least two tabs, so this holds until clearGroup.
        return this.secondToolbarView != null && this.secondToolBar != null && getGroupPositions().size() > 1;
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
            // Detaches the view from an earlier parent so the caller can add it again; adding a
            // view that already has a parent throws IllegalStateException.
            if (secondToolbarView.getParent() instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) secondToolbarView.getParent();
                group.removeView(secondToolbarView);
            }
            return secondToolbarView;
        }
        return secondToolbarView;
    }

}
