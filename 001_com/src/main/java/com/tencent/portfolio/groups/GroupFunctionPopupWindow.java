/*
 * Builds a dropdown menu of group functions, places it below an anchor view, and routes each
 * chosen entry to its screen or action. The constructor fills the item list, then binds it to the
 * ListView adapter, then works out the screen position from the anchor, then sizes the window from
 * the measured rows. Each show() checks again whether any group has profit data, adds or removes
 * the profit-notes entry, and refreshes the adapter. Clicks go through
 * GroupFunctionPopupWindowItemClickListener, which maps an item's key back to one of the show or
 * toggle methods here.
 */
package com.tencent.portfolio.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.messagebox.MessageBoxActivity;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.profitlosssummary.ProfitLossStatisticsActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

/**
 * 分组弹出窗口，包括共享分组，极简模式和消息中心模块
 */
class GroupFunctionPopupWindow extends PopupWindow {

    private int screenWidth;
    private GroupFunctionPopupWindowAdapter adapter;
    /**
     * Row order of the menu; handed to the adapter in initListView, and show() edits it in place
     * before calling notifyDataSetChanged.
     */
    private ArrayList<GroupFunctionPopupWindowItem> items = new ArrayList<>();
    private Context context;
    private ListView listView;
    private RelativeLayout parentLayout;
    private View anchorView;
    private View contentView;
    /**
     * Screen x/y of the popup's top-left before the 40dp vertical offset; filled only when the
     * context is a QQStockActivity, and show() reads it.
     */
    private int[] anchorLocation;
    /**
     * Looked up once in the constructor and used by showMessageCenter; the other actions fetch the
     * login model again each time.
     */
    private PortfolioLogin loginModel;



    /**
     * Kept as a field so show() can add and remove this one instance instead of creating
     * duplicates.
     */
    private GroupFunctionPopupWindowItem profitItem;
    /**
     * Holds a reference back to this window so it can look up item keys and call the action
     * methods.
     */
    private AdapterView.OnItemClickListener itemClickListener = new GroupFunctionPopupWindowItemClickListener(this);

    /**
     * @param anchorView  点击的view
     * @param parentLayout 根目录view，用来加在夜间模式弹出框的背景
     */
    GroupFunctionPopupWindow(Context context, View anchorView, RelativeLayout parentLayout){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView =inflater.inflate(R.layout.group_function_popup_window,null);
        this.context = context;
        this.anchorView = anchorView;
        this.parentLayout = parentLayout;

        //登录层
        this.loginModel  =(PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        //加载列表
        items.add(new GroupFunctionPopupWindowItem("messageCenter","消息中心",
                SkinResourcesUtils.getDrawable(R.drawable.group_function_message_center)));

        // profitItem is always null at this point. It is created once, here or by the first show()
        // that needs it, and reused, so later show() calls only add or remove this same object.
        if (hasYingkuiGroup()){
            if (profitItem == null){
                profitItem = new GroupFunctionPopupWindowItem("profitAndLossNotes",
                        "盈亏笔记",SkinResourcesUtils.getDrawable(R.drawable.group_function_yk_note));
            }
            items.add(profitItem);
        }
        items.add(new GroupFunctionPopupWindowItem("groupInformation","共享分组",
                SkinResourcesUtils.getDrawable(R.drawable.group_function_group_info)));

        items.add(new GroupFunctionPopupWindowItem("smartAssistant","智能助手",
                SkinResourcesUtils.getDrawable(R.drawable.group_function_smart_service)));

        items.add(new GroupFunctionPopupWindowItem("switchSkin","皮肤切换",
                SkinResourcesUtils.getDrawable(R.drawable.group_function_switch_skin)));

        //极简模式
        if (isStareModel()) {
            // The label names the mode a tap switches to: while stare mode is on, the row offers
            // 极简模式, otherwise 盯盘模式.
            items.add(new GroupFunctionPopupWindowItem("switchUiModel","极简模式",
                    SkinResourcesUtils.getDrawable(R.drawable.group_function_stare_dot)));
        } else {
            items.add(new GroupFunctionPopupWindowItem("switchUiModel","盯盘模式",
                    SkinResourcesUtils.getDrawable(R.drawable.group_function_ding_dot)));
        }

        // Must run before initPopupWindow, because measureContentHeight reads the adapter created
        // here.
        initListView();
        initAnchorLocation();
        initPopupWindow();
    }

    private boolean isStareModel() {
        // A missing preference counts as stare mode being on.
        return TPPreferenceUtil.getBoolean("stare_model", true);
    }

    private void setStareModel(boolean isStare) {
        TPPreferenceUtil.commitBoolean("stare_model", isStare);
    }

    void show(){
        // Gravity 0 makes x and y absolute screen coordinates, so the popup's top edge lands 40dp
        // below the anchor's top.
        showAtLocation(anchorView,0,anchorLocation[0], anchorLocation[1] + JarEnv.dip2pix(40));

        //重新设置是否显示盈亏笔记
        if (hasYingkuiGroup()){
            // The contains check stops the entry from being added twice when show() runs again
            // while profit groups still exist.
            if(!items.contains(profitItem)){
                if (profitItem == null){
                    profitItem = new GroupFunctionPopupWindowItem("profitAndLossNotes",
                            "盈亏笔记",SkinResourcesUtils.getDrawable(R.drawable.group_function_yk_note));
                }
                items.add(1,profitItem);
            }
        }
        //没有盈亏分组的时候不显示盈亏笔记。
        else{
            // If the item is absent, or profitItem was never created and is null, ArrayList.remove
            // leaves the list unchanged.
            items.remove(profitItem);
        }
        // The window height is not measured again here; only the rows shown inside the fixed-size
        // window change.
        adapter.notifyDataSetChanged();

    }

    private void initListView() {
        listView = (ListView) contentView.findViewById(R.id.group_function_pop_listView);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new GroupFunctionPopupWindowAdapter(context,items);
        listView.setAdapter(adapter);
    }

    // 初始化窗口位置
    private void initAnchorLocation() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Without an activity, screenWidth and anchorLocation stay unset.
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;

            anchorLocation = new int[2];
            anchorView.getLocationOnScreen(anchorLocation);
            final int anchorWidth = anchorView.getWidth();
            // Puts the popup's right edge 6dp left of the anchor's right edge; at density 3, an
            // anchor at x=900 with width 60 gives 900-405+60-18=537, so the popup spans 537 to
            // 942.
            anchorLocation[0] = anchorLocation[0] - JarEnv.dip2pix(135) + anchorWidth - JarEnv.dip2pix(6);
        }
    }

    private void initPopupWindow() {
        setContentView(contentView);
        setWidth(JarEnv.dip2pix(135));
        // With six rows of 44dp, this gives 264dp of rows plus 40dp, so 304dp.
        setHeight(measureContentHeight() + JarEnv.dip2pix(40));
        setFocusable(true);
        setOutsideTouchable(true);

        // Before Android M, a PopupWindow without a background does not dismiss on outside touch
        // or back, so an empty drawable is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(new BitmapDrawable());
        }
    }

    // 计算listView的高度
    private int measureContentHeight(){
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED with no size, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            int h = listItem.getMeasuredHeight();
            // Only the first six rows add to the height; the list holds at most six entries
            // (message center, profit notes, group info, assistant, skin, mode), so every row
            // currently counts.
            if (i < 6){
                totalHeight += h;
            }
        }
        return totalHeight;
    }

    /**
     * 切换动表视图ui模式
     */
    final void toggleUiModel() {
        // Flips the stored mode and broadcasts the new value in the "model" extra, where true
        // means stare mode.
        if (isStareModel()) {
            // 切换为极简模式
            CBossReporter.reportTickInfo("mystock_jijian_mode_click");
            Intent intent = new Intent("com.tencent.portfolio.BROADCAST_UI_MODEL_CHANGED");
            intent.putExtra("model", false);
            // The preference is written before the broadcast, so a receiver that reads it sees the
            // new mode.
            setStareModel(false);
            // 发送广播
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } else {
            // 切换为盯盘模式
            CBossReporter.reportTickInfo("mystock_dingpan_mode_click");
            Intent intent = new Intent("com.tencent.portfolio.BROADCAST_UI_MODEL_CHANGED");
            intent.putExtra("model", true);
            setStareModel(true);
            // 发送广播
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }


    String getItemKey(int index){
        // Stays empty when the index is out of range, and the listener's switch matches no case
        // for an empty key.
        String key = "";
        try{
            key = items.get(index).getKey();
        }catch (IndexOutOfBoundsException e){
            QLog.de("GroupFunctionPopupView",e.toString());
        }
        return key;
    }
    /******************************************************************
     *      避免context无法向Activity转换异常，添加get方法
     *****************************************************************/

    private Activity getActivity(){
        QQStockActivity activity = null;
        if (context != null){
            try{
                // A context that is not a QQStockActivity throws ClassCastException here, and that
                // exception is swallowed, so the method returns null.
                activity = (QQStockActivity) context;
            }catch (Exception e){}
        }
        return activity;
    }

    /*****************************************************************
     *                     进入页面操作
     ****************************************************************/
    //1.盈亏笔记的操作
    final void showProfitLoss(){
        CBossReporter.reportTickInfo("ms_top_profit");
        if (getActivity() != null){
            Bundle bundle = new Bundle();
            // Sends an empty bundle; the two trailing ints are passed through to TPActivityHelper
            // unchanged.
            TPActivityHelper.showActivity(getActivity(),ProfitLossStatisticsActivity.class,
                    bundle, 102, 110);
        }
    }

    //2.分组信息的操作
    final void showGroupInfo(){
        PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel
                ("COMPONENT_LOGIN");
        Bundle bundle = new Bundle();
        if(loginModel != null && loginModel.isLogin()){
            // Passes the id of the group currently selected in MyGroupsLogic, so the info screen
            // opens for that group.
            bundle.putString("GroupID",MyGroupsLogic.INSTANCE.getSelectGroupId());
            CBossReporter.reportTickInfo("stocklist_more_click");
            TPActivityHelper.showActivity(getActivity(),GroupInfoActivity.class, bundle,
                    108, 109);
        }
        else{
            TPActivityHelper.showActivity(getActivity(), UnloginStateActivity.class, bundle,
                    108, 109);
        }
    }

    //3.智能助手的操作
    final void showSmartAssistant(){
        if (getActivity() != null){
            PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel
                    ("COMPONENT_LOGIN");
            if (loginModel != null && loginModel.isLogin()){
                // DomainManager rewrites the host before the browser activity loads the page.
                String url = DomainManager.INSTANCE.modifyUrlDomain("https://assistant.service" +
                        ".example" + "/cloud/bot/page.do?channel=74");

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putBoolean("refresh_shown", false);
                TPActivityHelper.showActivity(getActivity(),CustomBrowserActivity.class,bundle,
                        102, 110);
            }
            else if(loginModel != null){
                // When logged out, this only prompts for login; if the login model is missing, the
                // tap does nothing.
                loginModel.doLoginAction(getActivity(), 1);
            }
        }
    }

    final void showSwitchSkin(){
        // Creates a new skin popup on every tap and hangs it on parentLayout.
        new SwitchSkinPopupWindow(context,parentLayout).show();
    }

    // 检查当前有没有盈亏分组
    private boolean hasYingkuiGroup(){
        ArrayList<PortfolioGroupData> groupList = MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupList();
        if (groupList != null) {
            // Returns true at the first group flagged with profit data; a null or empty list gives
            // false.
            for (PortfolioGroupData group : groupList) {
                if (group.mHasYingkui) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /*********** Login Module *****************/
    final void showMessageCenter(){
        // Relies on the login model cached in the constructor; a missing model is treated as
        // logged out.
        if (loginModel == null || !loginModel.isLogin()){
            login();
        }
        else{
            TPActivityHelper.showActivity(getActivity(),MessageBoxActivity.class,
                    null, 102, 101);
        }
    }

    private void login(){
        // 未登录时弹出登录
        PortfolioLogin loginAction = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Prompts for login only when the model exists and no user is logged in; otherwise it does
        // nothing.
        if (loginAction != null && !loginAction.isLogin()){
            loginAction.doLoginAction(getActivity(),1);
        }
    }

}
