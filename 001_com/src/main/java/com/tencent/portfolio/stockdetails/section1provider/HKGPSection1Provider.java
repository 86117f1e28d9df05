/*
 * Builds the section-1 tab bar by inflating the same toolbar layout twice: an inline copy returned
 * by getGroupView and a secondary copy served as the sticky header. Only the inline bar listens
 * for selection. selectedIndexChanged copies each new index onto the secondary bar, reports it to
 * the group listener, clears the red dot for the chosen tab and writes read state. getGroupView
 * lights dots from unread messages and the saved report state, then restores and reports the
 * remembered tab. clearGroup must be the last call, because the other methods dereference the
 * fields it nulls.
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
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

/**
 * 用来封装港股section1的Tab栏
 */
public class HKGPSection1Provider implements ToolsBar.SelectChangedListener,
        IGroupComponent ,IStickyHeaderProvider{

    /**
     * Maps each toolbar position to a group id. The lists are shared by reference through
     * getGroupPositions and are nulled in clearGroup.
     */
    private ArrayList<Integer> tabOrder = new ArrayList<Integer>();
    /**
     * The inline tab bar, inflated from the toolbar layout and returned by getGroupView;
     * secondaryView is a second inflation of the same layout, used as the sticky copy.
     */
    private View toolbarView = null;
    public View secondaryView;
    private ToolsBar toolBar = null;
    private Context context = null;
    private IGroupBtnSelectedListener groupListener;
    private BaseStockData stockData = null;
    /**
     * The default 2 is replaced by the constructor argument and sent back with every
     * onGroupBtnSelectedAt call.
     */
    private int groupId = 2;
    private ToolsBar secondToolBar = null;
    /**
     * Holds the sticky position set by setStickyPosition and returned by getStickyCount; the local
     * selectedIndex in getGroupView shadows it and leaves it unchanged.
     */
    private int selectedIndex;

    /**
     * Holds both bars and the listener; it is refreshed once here, and getGroupView updates its
     * label with the current tab.
     */
    private GPSectionProviderHelper helper;

    public HKGPSection1Provider(Context context, int groupId,
                                IGroupBtnSelectedListener groupBtnSelectedListener, BaseStockData stockData) {
        this.context = context;
        this.groupId = groupId;
        this.groupListener = groupBtnSelectedListener;
        this.stockData = stockData;
        toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hkgp_section1_toolbar, null, false);

        secondaryView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hkgp_section1_toolbar, null, false);
        toolBar = (ToolsBar) toolbarView.findViewById(R.id.stock_details_hkgp_section1_tool_bar);
        secondToolBar = (ToolsBar) secondaryView.findViewById(R.id.stock_details_hkgp_section1_tool_bar);
        Resources res = context.getResources();
        if(null != res){
            // Both bars get the same 4dp left margin, so the two copies are laid out alike.
            toolBar.setMartinLeft((int) res.getDimension(R.dimen.dimen_dp_4));
            secondToolBar.setMartinLeft((int) res.getDimension(R.dimen.dimen_dp_4));
        }
        //set selected listener
        if (toolBar != null) {
            // No listener is set on the secondary bar here; selectedIndexChanged pushes each new
            // index onto it.
            toolBar.setOnSelectedChangedListener(this);
        }
        //syncToolBars
        ToolBarUtils.syncToolBars(toolbarView, toolBar, secondToolBar);
        //prepare data
        tabOrder.add(0);
        tabOrder.add(1);
        tabOrder.add(5);
        tabOrder.add(3);
        tabOrder.add(4);
        tabOrder.add(2);

        // With the order just built, position 2 maps to group 5, position 4 to group 4 and
        // position 5 to group 2.
        helper = new GPSectionProviderHelper(context, groupId, 0, toolBar, secondToolBar, groupBtnSelectedListener, stockData);
        helper.refreshSection();
    }

    @Override
    public void refreshGroup() {

    }

    /**
     * Empties the list before nulling it, so a caller still holding it from getGroupPositions sees
     * an empty list.
     */
    @Override
    public void clearGroup() {
        //clear listener and reference
        if(tabOrder != null){
            tabOrder.clear();
            tabOrder = null;
        }
        toolBar = null;
        context = null;
        groupListener = null;
    }

    @Override
    public boolean selectedIndexChanged(View view, int newIndex) {

        // The check keeps the sticky bar from being set again to an index it already shows.
        if(secondToolBar.selectedIndex() != newIndex){
            secondToolBar.setSelectedIndex(newIndex, true, false);
        }
        //notify listener
        if (null != groupListener) {
            groupListener.onGroupBtnSelectedAt(groupId, newIndex, view);
        }
        //popup of the first item
        if(newIndex != 0){
            toolBar.hideItemPopup(0);
            secondToolBar.hideItemPopup(0);
        }else{
            // Item 0's popup is hidden when any other tab is chosen, and set again through
            // setItemPopup(0, false) when tab 0 is chosen.
            toolBar.setItemPopup(0, false);
            secondToolBar.setItemPopup(0, false);
        }
        //hide red dot
        if(1 == newIndex) {
            //save has showed
            TPPreferenceUtil.commitBoolean("has_show_hk_us_gp_gonggao_dot" ,true);
            // Clears the dot on item 1 of both bars with promote value 4, the value every read
            // branch uses, then marks this stock's type "0" messages read.
            toolBar.setItemPromote(1 , 4);
            secondToolBar.setItemPromote(1 , 4);
            // The announcement read mark uses toolString(12) of the stock code, as do the dividend
            // branch below and the unread count in getGroupView.
            MessageCenterDB.getInstance(context).updateMessageReadByStockAndType(65536,
                    stockData.mStockCode.toString(12), "0");
        }
        //hide dividend red dot
        else if(newIndex == 2) {

            // Position 2 clears the dot on item 5, the item getGroupView lights for unread type
            // "1" messages, and marks those messages read.
            toolBar.setItemPromote(5 , 4);
            secondToolBar.setItemPromote(5 , 4);
            MessageCenterDB.getInstance(context).updateMessageReadByStockAndType(65536,
                    stockData.mStockCode.toString(12), "1");
        }else if(newIndex == 4){
            // With the default order indexOf(4) gives 4. The range check skips the dot if group 4
            // is absent or past the bar's item count, but the report state is saved either way.
            int caibaoIndex = tabOrder.indexOf(4);
            if(caibaoIndex >= 0 && caibaoIndex < toolBar.getItemCount()){
                toolBar.setItemPromote(caibaoIndex, 4);
                secondToolBar.setItemPromote(caibaoIndex, 4);
            }
            CaiBaoRedDotUtils.saveCaibaoState(stockData);
        }
        return true;
    }

    @Override
    public int getGroupCount() {
        return 5;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabOrder;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public boolean isHeaderPinned() {
        // Pins the header only when more than one group position exists; throws if clearGroup
        // has nulled tabOrder.
        return (secondaryView != null && this.secondToolBar != null && this.getGroupPositions().size() > 1);
    }

    @Override
    public int getStickyCount() {
        return selectedIndex;
    }

    @Override
    public void setStickyPosition(int position) {
        selectedIndex = position;
    }

    @Override
    public View getStickyView() {
        // A View can have only one parent, so the sticky copy is detached from any earlier
        // container before it is handed out.
        if(secondaryView != null && this.secondToolBar != null){
            if(secondaryView.getParent() instanceof ViewGroup){
                ((ViewGroup)secondaryView.getParent()).removeView(secondaryView);
            }
            return secondaryView;
        }
        else {
            return secondaryView;
        }
    }

    @Override
    public View getGroupView(View contentView) {
        //公告、分红的小红点
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Unread dots are checked only for a logged-in user: item 1 is lit for type "0" messages
        // and item 5 for type "1", both with promote value 0.
        if(null != login) {
            if (login.isLoggedIn()) {
                //公告
                if(MessageCenterDB.getInstance(context).getUnreadMessageNum(
                        65536, stockData.mStockCode.toString(12), "0")>0){
                    toolBar.setItemPromote(1, 0);
                    secondToolBar.setItemPromote(1, 0);
                }
                //分红
                if(MessageCenterDB.getInstance(context).getUnreadMessageNum(
                        65536, stockData.mStockCode.toString(12), "1")>0) {
                    toolBar.setItemPromote(5, 0);
                    secondToolBar.setItemPromote(5, 0);
                }
            }
        }

        int selectedIndex = 0;
        //财报红点
        int caiBaoIndex = tabOrder.indexOf(4);
        // The report dot goes at the position of group 4 in tabOrder, which is 4 with the default
        // order.
        CaiBaoRedDotUtils.updateToolsBarRedDot(toolBar, secondToolBar, caiBaoIndex, stockData);


          // A remembered index at or past tabOrder's size falls back to 0, so with six entries a
          // saved 6 becomes 0. Any exception from the check also gives 0.
          selectedIndex = SessionOneTabMemory.getInstance().getValue(stockData);
          try{
             if(selectedIndex>=tabOrder.size()){
                 selectedIndex=0;
             }
          }
         catch (Exception e){
             selectedIndex=0;
         }
          helper.updateLabel(SessionOneTabMemory.getInstance().getCurrentTab());
        // The inline bar is selected first. The listener then gets the index together with the
        // current tab from SessionOneTabMemory.
        toolBar.setSelectedIndex(selectedIndex, false, true);
        //外部选中
        if (null != groupListener) {
            groupListener.onGroupBtnSelected(selectedIndex,SessionOneTabMemory.getInstance().getCurrentTab());
        }
        return toolbarView;
    }

}
