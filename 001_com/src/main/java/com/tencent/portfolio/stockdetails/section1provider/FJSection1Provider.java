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
 * Group header for the fund section with a toolbar of three tabs. A second, pinned copy of the
 * toolbar is kept in sync for the sticky header.
 */
public class FJSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider {
    private ArrayList<Integer> tabIndexes = new ArrayList<Integer>();
    private View toolbarView = null;
    private ToolsBar toolBar = null;
    private Context context = null;
    private BaseStockData stockData = null;
    private IGroupBtnSelectedListener listener;
    private int groupType = 2;
    private int currentIndex;
    private ToolsBar pinnedToolBar = null;
    public View pinnedView;

    public FJSection1Provider(Context context, int groupType, IGroupBtnSelectedListener listener, BaseStockData data) {
        this.context = context;
        this.groupType = groupType;
        this.listener = listener;
        this.stockData = data;
        this.toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_jj_section1_toolbar, (ViewGroup) null, false);
        this.toolBar = (ToolsBar) this.toolbarView.findViewById(R.id.stock_details_jj_section1_tool_bar);

        // A separate inflation is needed because one view cannot sit in both the list row and the
        // sticky header.
        this.pinnedView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_jj_section1_toolbar, (ViewGroup) null, false);
        this.pinnedToolBar = (ToolsBar) this.pinnedView.findViewById(R.id.stock_details_jj_section1_tool_bar);

        if (toolBar != null) {
            this.toolBar.setOnSelectedChangedListener(this);
            Resources resources = context.getResources();
            if (resources != null) {
                int toolBarLeft = (int) resources.getDimension(R.dimen.dimen_dp_4);
                this.toolBar.setMartinLeft(toolBarLeft);
                this.pinnedToolBar.setMartinLeft(toolBarLeft);
            }
        }

        // The list toolbar and the pinned toolbar are kept on the same selection.
        ToolBarUtils.syncToolBars(toolbarView, toolBar, pinnedToolBar);

        tabIndexes.add(0);
        tabIndexes.add(1);
        tabIndexes.add(2);
    }

    /**
     * 是否吸顶
     */
    @Override
    public boolean isHeaderPinned() {
        // Pinning needs the pinned views and more than one tab.
        if (pinnedView == null || pinnedToolBar == null) {
            return false;
        }

        return getGroupPositions().size() > 1;
    }

    /**
     * 返回吸顶孩子的起始位置
     */
    @Override
    public int getStickyCount() {
        return currentIndex;
    }

    /**
     * 设置吸顶的孩子的起始位置
     */
    @Override
    public void setStickyPosition(int headerPostion) {
        currentIndex = headerPostion;
    }

    /**
     * 吸顶的headerView
     */
    @Override
    public View getStickyView() {

        // Returns the view as is, even when null, if there is no pinned toolbar to show.
        if (pinnedView == null || pinnedToolBar == null) {
            return pinnedView;
        }
        // The view is detached from its old parent first, since a view with a parent cannot be
        // added to another.
        if (pinnedView.getParent() instanceof ViewGroup) {
            ViewGroup vpGroup = (ViewGroup)pinnedView.getParent();
            vpGroup.removeView(pinnedView);
        }
        return pinnedView;
    }

    /**
     * 返回吸顶header的高度
     */
    @Override
    public int getHeaderHeight(){
        return 0;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabIndexes;
    }

    @Override
    public int getGroupCount() {
        return 9;
    }

    @Override
    public View getGroupView(View convertView) {
        // step.1 根据session memory 设置 toolbar
        int selectedIndex = SessionOneTabMemory.getInstance().getValue(this.stockData);
        // A remembered index past the tab count falls back to the first tab.
        try {
            if (selectedIndex >= tabIndexes.size()) {
                selectedIndex = 0;
            }
        } catch (Exception e) {
            selectedIndex = 0;
        }
        this.toolBar.setSelectedIndex(selectedIndex, false, true);

        // step.2 是否有消息
        PortfolioLogin comLogin = (PortfolioLogin) ModelService.INSTANCE
                .getModel("COMPONENT_LOGIN");
        if (comLogin != null && comLogin.isLogin()) {
            // Unread messages of type 65536 for this stock put a badge on the first tab of both
            // toolbars.
            int newsnum = MessageCenterDB.getInstance(context).getUnreadMessageNum(65536, stockData.mStockCode.toString(12), "0");
            boolean tag = newsnum > 0 ? true : false;
            if (tag) {
                toolBar.setItemPromote(0, 0);
                pinnedToolBar.setItemPromote(0, 0);
            }
        }

        return toolbarView;
    }

    @Override
    public void refreshGroup() {

    }

    /**
     * After this call the tab list is null, so getGroupPositions and isHeaderPinned must not be
     * called again.
     */
    @Override
    public void clearGroup() {
        if (this.tabIndexes != null) {
            this.tabIndexes.clear();
            this.tabIndexes = null;
        }
        this.toolBar = null;
        this.context = null;
        this.listener = null;
    }

    @Override
    public boolean selectedIndexChanged(View view, int which) {
        // The pinned toolbar is updated only when its selection differs, which avoids a loop
        // between the two toolbars.
        if (pinnedToolBar.selectedIndex() != which) {
            pinnedToolBar.setSelectedIndex(which, true, false);
        }

        if (listener != null) {
            listener.onGroupBtnSelectedAt(groupType, which, view);
        }
        // Opening tab 2 clears the badge on both toolbars and marks this stock's messages of that
        // type as read.
        if (which == 2) {
            toolBar.setItemPromote(0, 4);
            pinnedToolBar.setItemPromote(0, 4);
            MessageCenterDB.getInstance(context).updateMessageReadByStockAndType(65536,
                    stockData.mStockCode.toString(12), "0");
        }

        return true;
    }

}
