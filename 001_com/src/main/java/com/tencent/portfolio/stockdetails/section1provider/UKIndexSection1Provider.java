/*
 * Builds the tab header for the same section. One toolbar layout is inflated twice: one copy goes
 * in the list header and the other is a sticky copy that the host can pin while scrolling. Taps on
 * the header bar are copied onto the sticky bar and reported to a group listener. tabTypes holds
 * the tab codes in toolbar order: 0 unless the stock is FtEU or FtDE, then 17 only when the code
 * maps to a supported related-fund board.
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

/**
 * 英国指数section1
 *  财经资讯
 *  关联基金
 */
public class UKIndexSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider {
    /**
     * Tab codes in toolbar order; selectedIndexChanged treats the last index as the related-fund
     * tab, and clearGroup sets the list to null.
     */
    private ArrayList<Integer> tabTypes = new ArrayList<Integer>();
    private View headerView = null;
    private ToolsBar toolsBar = null;
    private Context context = null;
    private int groupType = 2;
    private IGroupBtnSelectedListener btnSelectedListener;
    private final BaseStockData stockData;
    private int selectedIndex;
    private boolean viewShown;
    private final boolean hasRelatedFund;
    public View stickyView;
    private ToolsBar copyToolsBar = null; //用户置顶时显示的toolbar

    public UKIndexSection1Provider(Context context, int groupType, IGroupBtnSelectedListener btnSelectedListener, BaseStockData stockData) {
        this.context = context;
        this.groupType = groupType;
        this.btnSelectedListener = btnSelectedListener;
        this.stockData = stockData;
        hasRelatedFund = !TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(this.stockData.getStockCodeStr(12)));
        // The related-fund layout is used only when the fund tab exists and the news tab is kept;
        // otherwise the plain layout is used. Each layout is inflated twice so that the header and
        // the sticky copy are separate views.
        if (!isFtEuOrDe() && hasRelatedFund) {
            headerView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_uk_index_related_fund_section1_toolbar, null, false);
            stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_uk_index_related_fund_section1_toolbar, null, false);
        } else {
            headerView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_uk_index_section1_toolbar, null, false);
            stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_uk_index_section1_toolbar, null, false);
        }
        this.toolsBar = (ToolsBar) headerView.findViewById(R.id.stock_details_uk_index_section1_tool_bar);
        this.copyToolsBar = (ToolsBar) stickyView.findViewById(R.id.stock_details_uk_index_section1_tool_bar);
        ToolBarUtils.syncToolBars(headerView, this.toolsBar, this.copyToolsBar);
        if (this.toolsBar != null) {
            this.toolsBar.setOnSelectedChangedListener(this);
            Resources resource = context.getResources();
            if (resource != null) {
                // Both bars get the same left margin so the pinned copy lines up with the header.
                int marginLeft = (int)resource.getDimension(R.dimen.dimen_dp_4);
                this.toolsBar.setMartinLeft(marginLeft);
                this.copyToolsBar.setMartinLeft(marginLeft);
            }
        }
        if (!isFtEuOrDe()) tabTypes.add(0);
        if (hasRelatedFund) tabTypes.add(17);
    }

    @Override
    public boolean isHeaderPinned() {
        // The header can be pinned only when both sticky views exist and there are at least two
        // tabs to switch between.
        return stickyView != null && copyToolsBar != null && getGroupPositions().size() > 1;
    }

    @Override
    public int getStickyCount() {
        return selectedIndex;
    }

    @Override
    public void setStickyPosition(int sectionId) {
        selectedIndex = sectionId;
    }

    /**
     * The sticky view is first removed from any earlier parent, because an Android view can have
     * only one parent when the host adds it again.
     */
    @Override
    public View getStickyView() {
        if (stickyView != null && copyToolsBar != null) {
            if (stickyView.getParent() instanceof ViewGroup) {
                ((ViewGroup)stickyView.getParent()).removeView(stickyView);
            }
            return stickyView;
        }
        return stickyView;
    }

    private boolean isFtEuOrDe() {
        return stockData != null && (stockData.isFtEU() || stockData.isFtDE());
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabTypes;
    }

    /**
     * Restores the remembered tab for supported stocks; a stored index at or beyond the tab count
     * falls back to 0. Example: a stored 1 with only one tab becomes 0.
     */
    @Override
    public View getGroupView(View contentView) {
        viewShown = true;
        if (SessionOneTabMemory.getInstance().isSupportedStock(stockData)) {
            int value = SessionOneTabMemory.getInstance().getValue(stockData);
            try {
                if (value >= tabTypes.size()) {
                    value = 0;
                }
            } catch (Exception e) {
                value = 0;
            }
            toolsBar.setSelectedIndex(value, false, true);
        }
        return headerView;
    }

    @Override
    public void refreshGroup() {

    }

    /**
     * Drops the tab list, the header toolbar, the context and the listener, while stickyView and
     * copyToolsBar are kept.
     */
    @Override
    public void clearGroup() {
        if (tabTypes != null) {
            tabTypes.clear();
            tabTypes = null;
        }
        toolsBar = null;
        context = null;
        btnSelectedListener = null;
    }

    /**
     * Copies the selection to the sticky bar when it differs, then passes the group type and index
     * to the listener. Once the header has been shown and a fund tab exists, choosing the last tab
     * also reports a click event.
     */
    @Override
    public boolean selectedIndexChanged(View v, int which) {
        if(copyToolsBar.selectedIndex() != which) {
            copyToolsBar.setSelectedIndex(which, true, false);
        }

        if(btnSelectedListener != null) {
            btnSelectedListener.onGroupBtnSelectedAt(groupType, which, v);
        }
        if (viewShown && hasRelatedFund) {
            if (which == tabTypes.size() - 1) {//点击关联基金时
                CBossReporter.reportEventName("hangqing.geguye.zhishuxiangguanjijintab_click");
            }
        }
        return true;
    }

    @Override
    public int getGroupCount() {
        return 13;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }
}
