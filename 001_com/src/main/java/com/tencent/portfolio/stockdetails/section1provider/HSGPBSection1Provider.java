package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ScrollableToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.hs.diagnosis.HSDiagnosisUtil;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;

import java.util.ArrayList;

public class HSGPBSection1Provider implements ScrollableToolsBar.OnScrollChangedListener, ScrollableToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider, IStickyNeedSync {
    private final GPSectionProviderHelper sectionHelper;
    private ArrayList<Integer> tabTypes = new ArrayList();
    private View primaryView = null;
    private ScrollableToolsBar primaryToolBar = null;
    private Context context = null;
    private BaseStockData stockData = null;
    private int sectionType = 2;
    private int currentIndex;
    private ScrollableToolsBar secondaryToolBar = null;
    private IGroupBtnSelectedListener groupBtnListener;
    public View secondaryView;

    public HSGPBSection1Provider(Context context, int sectionType, IGroupBtnSelectedListener groupBtnListener, BaseStockData stockData) {
        this.context = context;
        this.sectionType = sectionType;
        this.groupBtnListener = groupBtnListener;
        this.stockData = stockData;
        if (HSDiagnosisUtil.isDiagnosisOpen()) {
            this.primaryView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_risk_toolbar, null, false);
            this.secondaryView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_risk_toolbar, null, false);
        } else {
            this.primaryView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_diganose_no_risk_toolbar, null, false);
            this.secondaryView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_diganose_no_risk_toolbar, null, false);
        }

        this.secondaryToolBar = (ScrollableToolsBar)this.secondaryView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);
        this.primaryToolBar = (ScrollableToolsBar)this.primaryView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);
        if (this.primaryToolBar != null) {
            this.primaryToolBar.setOnSelectedChangedListener(this);
        }
        ToolBarUtils.syncToolBars(this.primaryView, this.primaryToolBar, this.secondaryToolBar);
        this.tabTypes.add(0);
        this.tabTypes.add(1);
        if (HSDiagnosisUtil.isDiagnosisOpen()) {
            this.tabTypes.add(2);
        }

        this.tabTypes.add(3);
        this.tabTypes.add(4);
        this.tabTypes.add(5);
        this.tabTypes.add(6);
        this.sectionHelper = new GPSectionProviderHelper(context, this.sectionType, 0, this.primaryToolBar, this.secondaryToolBar, groupBtnListener, this.stockData);
        this.sectionHelper.refreshSection();
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public boolean isHeaderPinned() {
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
        if (this.secondaryView != null) {
            if (this.secondaryView.getParent() instanceof ViewGroup) {
                ((ViewGroup)this.secondaryView.getParent()).removeView(this.secondaryView);
            }
            return this.secondaryView;
        } else {
            return null;
        }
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
        PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginManager != null && loginManager.isLoggedIn()) {
            int count = MessageCenterDB.getInstance(this.context).getUnreadMessageNum(65536, this.stockData.mStockCode.toString(12), "0");
            if (count > 0) {
                this.primaryToolBar.setItemPromote(1, 0);
                this.secondaryToolBar.setItemPromote(1, 0);
            }

            count = MessageCenterDB.getInstance(this.context).getUnreadMessageNum(65536, this.stockData.mStockCode.toString(12), "1");
            if (count > 0) {
                this.primaryToolBar.setItemPromote(5, 0);
                this.secondaryToolBar.setItemPromote(5, 0);
            }
        }

        this.sectionHelper.updateLabel(SessionOneTabMemory.getInstance().getCurrentTab());
        int index = SessionOneTabMemory.getInstance().getValue(this.stockData);

        try {
            if (index >= this.tabTypes.size()) {
                index = 0;
            }
        } catch (Exception e) {
            index = 0;
        }

        this.primaryToolBar.setSelectedIndex(index, false, true);
        int caibaoIndex = this.tabTypes.indexOf(5);
        CaiBaoRedDotUtils.updateScrollableToolsBarRedDot(this.primaryToolBar, this.secondaryToolBar, caibaoIndex, this.stockData);
        if (this.groupBtnListener != null) {
            this.groupBtnListener.onGroupBtnSelected(index, SessionOneTabMemory.getInstance().getCurrentTab());
        }

        return this.primaryView;
    }

    @Override
    public void clearGroup() {
        if (this.tabTypes != null) {
            this.tabTypes.clear();
            this.tabTypes = null;
        }

        this.primaryToolBar = null;
        this.context = null;
        this.groupBtnListener = null;
    }

    @Override
    public boolean selectedIndexChanged(View view, int index) {
        if (this.secondaryToolBar.selectedIndex() != index) {
            this.secondaryToolBar.setSelectedIndex(index, true, false);
        }

        if (this.groupBtnListener != null) {
            this.groupBtnListener.onGroupBtnSelectedAt(this.sectionType, index, view);
        }

        if (index != 0) {
            this.primaryToolBar.hideItemPopup(0);
            this.secondaryToolBar.hideItemPopup(0);
        } else {
            this.primaryToolBar.setItemPopup(0, false);
            this.secondaryToolBar.setItemPopup(0, false);
        }

        int caibaoIndex;
        if (index == 1) {
            this.primaryToolBar.setItemPromote(1, 4);
            this.secondaryToolBar.setItemPromote(1, 4);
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
        if (this.secondaryToolBar != null && (this.secondaryToolBar.getScrollX() != l || this.secondaryToolBar.getScrollY() != t)) {
            this.secondaryToolBar.scrollTo(l, t);
        }

    }

    @Override
    public void syncSticky() {
        if (this.primaryToolBar != null && this.secondaryToolBar != null) {
            this.secondaryToolBar.scrollTo(this.primaryToolBar.getScrollX(), this.primaryToolBar.getScrollY());
        }

    }
}
