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
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;

import java.util.ArrayList;

/**
 * \u80a1\u7968\u9875\u7b2c1\u90e8\u5206\u7edf\u4e00\u7684ListViewAdapter\u7684GroupComponent
 */
public class KCBGPSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider{

    private View toolBarView = null; //tab\u4f5c\u4e3agroup\u7684view
    private ToolsBar toolBar = null; //tab\u9879\u53ef\u70b9\u51fb\u5207\u6362group\u7684\u7ed3\u6784
    private ToolsBar stickyToolBar = null; //stickyview\u7684group\u7ed3\u6784\uff0c\u548c\u666e\u901atoolBar\u4e00\u81f4\u3002

    private Context context = null;
    private BaseStockData stockData = null;
    private int sectionType = 2;
    private IGroupBtnSelectedListener selectedListener;
    private ArrayList<Integer> tabIndexes = new ArrayList<Integer>();

    private final GPSectionProviderHelper helper;

    public KCBGPSection1Provider(Context context, int sectionType, IGroupBtnSelectedListener selectedListener, BaseStockData stockData) {
        this.context = context;
        this.sectionType = sectionType;
        this.selectedListener = selectedListener;
        this.stockData = stockData;
        // Both views inflate the same layout so the sticky header looks like the in-list toolbar;
        // the two ToolsBars must stay in step by hand.
        this.toolBarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_kcbgp_section1_toolbar, null, false);
        this.toolBar = (ToolsBar) this.toolBarView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);
        this.stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_kcbgp_section1_toolbar, null, false);
        this.stickyToolBar = (ToolsBar) this.stickyView.findViewById(R.id.stock_details_hsgp_section1_tool_bar);

        // Only the in-list toolbar gets this listener; the sticky toolbar is updated from
        // selectedIndexChanged instead of reporting on its own.
        if (this.toolBar != null){
            this.toolBar.setOnSelectedChangedListener(this);
            Resources resources = context.getResources();
            if (resources != null){
                // getDimension returns pixels as a float and the cast truncates it; both toolbars
                // get the same gap so their items line up.
                int subTitleGap = (int) resources.getDimension(R.dimen.dimen_dp_4); //toolbar\u9009\u9879\u95f4\u8ddd\u4e3a4dp
                toolBar.setMartinLeft(subTitleGap);
                stickyToolBar.setMartinLeft(subTitleGap);
            }
        }

        ToolBarUtils.syncToolBars(toolBarView, toolBar, stickyToolBar);

        //add TAB
        tabIndexes.add(0);
        tabIndexes.add(1);
        tabIndexes.add(2);
        tabIndexes.add(3);
        tabIndexes.add(4);
        tabIndexes.add(5);

        // The helper gets the same toolbars and listener, so it must be built after both toolbars
        // and the listener are set.
        helper = new GPSectionProviderHelper(context, sectionType, 0, toolBar, stickyToolBar, selectedListener, stockData);
        helper.refreshSection();
    }

    @Override
    public boolean isHeaderPinned() {
        // The header pins only while both sticky pieces exist and there is more than one tab;
        // after clearGroup empties the list this call throws on null.
        return stickyView != null && stickyToolBar != null && getGroupPositions().size() > 1;
    }

    private int tabIndex;
    @Override
    public int getStickyCount() {
        return tabIndex;
    }

    @Override
    public void setStickyPosition(int count) {
        this.tabIndex = count;
    }

    public View stickyView;
    @Override
    public View getStickyView() {
        // The same sticky view is handed out on every call, so it is detached from any old parent
        // first; adding a view that already has a parent throws.
        if (stickyView != null) {
            if (stickyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stickyView.getParent()).removeView(stickyView);
            }
        }
        return stickyView;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabIndexes;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public View getGroupView(View convertView) {
        // The unread-message red dots depend on a login session, so nothing is promoted for a
        // logged-out user.
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if(portfolioLogin != null && portfolioLogin.isLogin()) {
            //\u6d88\u606f\u4e2d\u5fc3\u6dfb\u52a0\u672a\u8bfb\u6d88\u606f\u7684\u5c0f\u7ea2\u70b9\u63d0\u9192
            boolean haveComments = MessageCenterDB.getInstance(context).getUnreadMessageNum(65536, stockData.mStockCode.toString(12), "0") > 0;
            if(haveComments) {
                toolBar.setItemPromote(1, 0);
                stickyToolBar.setItemPromote(1, 0);
            }
            boolean haveReports = MessageCenterDB.getInstance(context).getUnreadMessageNum(65536, stockData.mStockCode.toString(12), "1") > 0;
            if(haveReports) {
                toolBar.setItemPromote(5, 0);
                stickyToolBar.setItemPromote(5, 0);
            }
        }

        // The label is refreshed before the selection is restored, so the restored tab shows the
        // current text.
        helper.updateLabel(SessionOneTabMemory.getInstance().getCurrentTab());

        int lastSecurity = SessionOneTabMemory.getInstance().getValue(stockData);

        try{
            // A remembered index past the end falls back to the first tab; with six tabs, a stored
            // 7 becomes 0.
            lastSecurity = lastSecurity >= tabIndexes.size() ? 0 : lastSecurity;
        }catch (Exception e){
            lastSecurity = 0;
        }

        // The stored tab is restored on every rebuild of the group view, and the listener is told
        // afterwards so its content follows the restored tab.
        toolBar.setSelectedIndex(lastSecurity,false, true);
        // Position of tab id 4 in the list; here it is 4, and -1 would come back if the id were
        // missing.
        int index = tabIndexes.indexOf(4);
        //\u66f4\u65b0\u8d22\u62a5\u5c0f\u7ea2\u70b9\u663e\u793a
        CaiBaoRedDotUtils.updateToolsBarRedDot(toolBar, stickyToolBar, index, stockData);

        if (selectedListener != null){
            selectedListener.onGroupBtnSelected(lastSecurity, SessionOneTabMemory.getInstance().getCurrentTab());
        }
        return toolBarView;
    }

    @Override
    public void refreshGroup() {
    }

    /**
     * Drops the tab list, toolbar, context and listener; later calls that touch them will throw,
     * so this must be the last call.
     */
    @Override
    public void clearGroup() {
        if(tabIndexes != null){
            tabIndexes.clear();
            tabIndexes = null;
        }
        toolBar = null;
        context = null;
        selectedListener = null;
    }

    @Override
    public boolean selectedIndexChanged(View toolbarView, int selectIndex) {
        // The check stops the sticky toolbar from echoing the change back when it is already on
        // this index.
        if (stickyToolBar.selectedIndex() != selectIndex){
            stickyToolBar.setSelectedIndex(selectIndex, true, false);
        }

        if (selectedListener != null){
            selectedListener.onGroupBtnSelectedAt(sectionType, selectIndex,toolbarView);
        }

        // The popup on item 0 is hidden whenever another tab is picked and shown again, without
        // animation, when item 0 is reselected.
        if (selectIndex != 0) {
            toolBar.hideItemPopup(0);
            stickyToolBar.hideItemPopup(0);
        } else {
            toolBar.setItemPopup(0, false);
            stickyToolBar.setItemPopup(0, false);
        }

        // Opening item 1 clears its red dot and marks this stock's type "0" messages as read, so
        // the dot stays off on the next rebuild.
        if(selectIndex==1){
            toolBar.setItemPromote(1, 4);
            stickyToolBar.setItemPromote(1, 4);

            MessageCenterDB.getInstance(context).updateMessageReadByStockAndType(65536, stockData.mStockCode.toString(12), "0");
        }else if(selectIndex== 4) {
            //\u66f4\u65b0\u8d22\u62a5\u7684\u7ea2\u70b9\u72b6\u6001
            int positionIn = tabIndexes.indexOf(4);
            // The range check keeps a missing or out-of-range tab id from reaching the toolbars.
            if(positionIn >= 0 && positionIn < toolBar.getItemCount()) {
                toolBar.setItemPromote(positionIn, 4);
                stickyToolBar.setItemPromote(positionIn, 4);
            }
            CaiBaoRedDotUtils.saveCaibaoState(stockData);
        }
        return true;
    }
}
