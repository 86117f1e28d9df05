package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

/**
 * Supplies the section-one tab bar for this stock page, plus a second copy of the same layout that
 * serves as the pinned sticky header.
 */
public class HBJJSection1Provider
implements ToolsBar.SelectChangedListener,
IGroupComponent,
IStickyHeaderProvider {
    public View secondToolbarView;
    private int selectedIndex;
    private ArrayList<Integer> tabTypes = new ArrayList<>();
    private View toolbarView = null;
    private ToolsBar toolBar = null;
    private Context context = null;
    private BaseStockData stockData = null;
    private int groupType = 2;
    private ToolsBar secondToolBar = null;
    private IGroupBtnSelectedListener selectedListener;

    public HBJJSection1Provider(Context context, int n, IGroupBtnSelectedListener iGroupBtnSelectedListener, BaseStockData baseStockData) {
        this.context = context;
        this.groupType = n;
        this.selectedListener = iGroupBtnSelectedListener;
        this.stockData = baseStockData;
        this.toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_jj_section1_toolbar, null, false);
        this.toolBar = (ToolsBar)this.toolbarView.findViewById(R.id.stock_details_jj_section1_tool_bar);
        // The sticky copy is inflated on its own so it can be attached elsewhere without taking
        // the main bar out of the list.
        this.secondToolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_jj_section1_toolbar, null, false);
        this.secondToolBar = (ToolsBar)this.secondToolbarView.findViewById(R.id.stock_details_jj_section1_tool_bar);
        // Both bars are passed here so that a selection on one can be mirrored to the other.
        ToolBarUtils.syncToolBars(this.toolbarView, this.toolBar, this.secondToolBar);
        if (this.toolBar != null) {
            this.toolBar.setOnSelectedChangedListener(this);
            Resources resources = context.getResources();
            if (resources != null) {
                // The constructor argument has already been stored in groupType, so the parameter
                // is reused to hold the left margin.
                n = (int)resources.getDimension(R.dimen.dimen_dp_4);
                this.toolBar.setMartinLeft(n);
                this.secondToolBar.setMartinLeft(n);
            }
        }
        // These are the two positions reported by getGroupPositions; isHeaderPinned needs more
        // than one of them.
        this.tabTypes.add(1);
        this.tabTypes.add(3);
    }

    @Override
    public void refreshGroup() {
    }

    @Override
    public int getGroupCount() {
        return 9;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return this.tabTypes;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public View getGroupView(View object) {
        // Restores the tab remembered for this stock and falls back to the first tab when that
        // index is outside tabTypes.
        int n = SessionOneTabMemory.getInstance().getValue(this.stockData);
        try {
            if (n >= this.tabTypes.size()) {
                n = 0;
            }
        }
        catch (Exception exception) {
            n = 0;
        }
        this.toolBar.setSelectedIndex(n, false, true);
        PortfolioLogin portfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null && portfolioLogin.isLoggedIn()) {
            // Any unread message of this type for the stock puts a badge on tab 0 of both bars.
            n = MessageCenterDB.getInstance(this.context).getUnreadMessageNum(65536, this.stockData.mStockCode.toString(12), "0");
            boolean bl = n > 0;
            if (bl) {
                this.toolBar.setItemPromote(0, 0);
                this.secondToolBar.setItemPromote(0, 0);
                return this.toolbarView;
            }
        }
        return this.toolbarView;
    }

    /**
     * Drops the tab list, the main bar, the context and the listener. After this, getGroupView and
     * selectedIndexChanged would fail on the nulled fields.
     */
    @Override
    public void clearGroup() {
        if (this.tabTypes != null) {
            this.tabTypes.clear();
            this.tabTypes = null;
        }
        this.toolBar = null;
        this.context = null;
        this.selectedListener = null;
    }

    @Override
    public boolean selectedIndexChanged(View view, int n) {
        // Mirrors the selection onto the sticky bar only when the index differs, so the callback
        // does not loop back.
        if (this.secondToolBar.selectedIndex() != n) {
            this.secondToolBar.setSelectedIndex(n, true, false);
        }
        if (this.selectedListener != null) {
            this.selectedListener.onGroupBtnSelectedAt(this.groupType, n, view);
        }
        // Opening tab 0 hides its badge on both bars and marks the stock's messages of this type
        // as read.
        if (n == 0) {
            this.toolBar.setItemPromote(0, 4);
            this.secondToolBar.setItemPromote(0, 4);
            MessageCenterDB.getInstance(this.context).updateMessageReadByStockAndType(65536, this.stockData.mStockCode.toString(12), "0");
        }
        return true;
    }

    @Override
    public boolean isHeaderPinned() {
        return this.secondToolbarView != null && this.secondToolBar != null && this.getGroupPositions().size() > 1;
    }

    @Override
    public int getStickyCount() {
        return this.selectedIndex;
    }

    @Override
    public void setStickyPosition(int n) {
        this.selectedIndex = n;
    }

    @Override
    public View getStickyView() {
        if (this.secondToolbarView != null && this.secondToolBar != null) {
            // Detaches the sticky view from any previous parent, because Android allows a view
            // only one parent at a time.
            if (this.secondToolbarView.getParent() instanceof ViewGroup) {
                ((ViewGroup)this.secondToolbarView.getParent()).removeView(this.secondToolbarView);
            }
            return this.secondToolbarView;
        }
        return this.secondToolbarView;
    }
}
