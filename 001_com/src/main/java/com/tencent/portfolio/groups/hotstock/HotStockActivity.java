/*
 * Shows hot stocks in titled sections and lets the user add each one to, or remove it from, a
 * single portfolio group. onCreate reads the target group id, builds the list, and starts a
 * request whose result arrives through the IReqGetHotStockCallBack methods. The list adapter
 * passes add and delete taps back to this activity through OperateStockComplete. hotStockList,
 * groupId and groupData are the shared state: the callbacks fill the list, onResume can re-resolve
 * the group, and add or remove write through MyGroupsLogic and then rebind the adapter. On the way
 * out, a one-time dialog appears when only one or two of the group's stocks are in the hot list.
 */
package com.tencent.portfolio.groups.hotstock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.groups.dialog.GroupCommonAlertDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqGetHotStockCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.util.ArrayList;

public class HotStockActivity extends TPBaseActivity implements HotStockGridViewItemAdapter.OperateStockComplete, IReqGetHotStockCallBack {
    /**
     * Extra key read by parseIntent for the target group id; if the extra is absent, groupId is
     * parsed as null.
     */
    public static final String INTENT_KEY_SELECT_GROUP = "intent_select_group";

    PullToRefreshListView stockListView;
    private HotStockGridViewAdapter gridAdapter;
    private PortfolioGroupData groupData;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Target group; onResume may replace it, and each change is mirrored into groupData and the
     * adapter.
     */
    private String groupId;
    /**
     * Single slot for whichever confirmation dialog is showing; each show method dismisses the old
     * one first.
     */
    private GroupCommonAlertDialog alertDialog;

    private ErrorLayoutManager errorLayoutManager;

    /**
     * Last non-null request result, null before any arrives; because a failure never clears it, an
     * earlier result survives a later failed request.
     */
    private ArrayList<HotStockData> hotStockList;

    private RelativeLayout mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_stock_activity);
        // parseIntent must run first because initViews hands groupId to the adapter, and initViews
        // must come before the request because the callbacks use gridAdapter.
        parseIntent();
        initViews();
        requestHotStockList();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // With no intent, groupId and groupData both stay null.
        if (intent != null) {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    groupId = bundle.getString(INTENT_KEY_SELECT_GROUP);
                }
            } catch (Exception ex) {
                groupId = MyGroupsLogic.INSTANCE.getFirstGroupId();
            }
            // groupData is resolved from the final groupId, whichever path set it.
            groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
        }
    }

    private void initViews() {
        layoutManager = new LinearLayoutManager(this);
        mainView = findViewById(R.id.hot_stock_main_view);
        CommonNavigationView navigationView = findViewById(R.id.hot_stock_nav);
        navigationView.setTitle("热门股票", 2);
        navigationView.setReturnImgClick(new CommonNavigationView.ReturnImgClickListener() {
            @Override
            public void onClick() {
                handleBackAction();
            }
        });
        navigationView.setRefreshBtnShow(false);
        gridAdapter = new HotStockGridViewAdapter(this, this, groupId);
        stockListView = findViewById(R.id.hot_stock_common);
        stockListView.setCrashTag(stockListView.getRefreshableView(), "HotStockActivity");
        // Pull-to-refresh is turned off, so the widget serves only as a scrolling list.
        stockListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView actualListView = stockListView.getRefreshableView();
        actualListView.setDivider(null);
        actualListView.setAdapter(gridAdapter);
        TPCommonErrorView errorView = findViewById(R.id.hot_stock_failed_layout);
        errorLayoutManager = new ErrorLayoutManager.Builder(this, errorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();
        // The loading state stays until a request callback replaces it.
        updateErrorState(1);
    }

    // 1: loading, 2: network error, 3: empty data
    private void updateErrorState(int state) {
        // Values other than 1, 2 and 3 leave the view unchanged.
        if (errorLayoutManager != null) {
            switch (state) {
                case 1:
                    errorLayoutManager.showLoading();
                    break;
                case 2:
                    errorLayoutManager.showNetWorkError();
                    break;
                case 3:
                    errorLayoutManager.showEmptyData();
                    break;
            }
        }
    }

    private void hideErrorView() {
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    private void requestHotStockList() {
        // Only a negative return hides the loading state here; otherwise it stays until one of the
        // callbacks below changes it.
        if (DataRequestCallCenter.Shared.getHotStockList(this) < 0) {
            hideErrorView();
        }
    }

    private void showFailedView(boolean firstCache) {
        // Whichever state is chosen, a list that is already loaded stays visible with the error
        // view hidden.
        if (firstCache) {
            if (hotStockList == null || hotStockList.size() == 0) {
                updateErrorState(3);
            } else {
                hideErrorView();
            }
        } else {
            if (hotStockList == null || hotStockList.size() == 0) {
                updateErrorState(2);
            } else {
                hideErrorView();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If groupId is not an existing group, switch to the first group and update groupData and
        // the adapter's id together, so adds, removes and follow marks all refer to the same
        // group.
        if (!MyGroupsLogic.INSTANCE.isExistGroupId(groupId)) {
            groupId = MyGroupsLogic.INSTANCE.getFirstGroupId();
            groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
            gridAdapter.setGroupId(groupId);
        }
        // Always rebinds, so follow marks reflect group changes made while another screen was on
        // top.
        gridAdapter.notifyDataSetChanged();
    }

    private void handleBackAction() {
        if (shouldShowExitDialog()) {
            showExitDialog();
        } else {
            TPActivityHelper.closeActivity(this);
        }
    }

    private boolean shouldShowExitDialog() {
        // The flag defaults to true and showExitDialog clears it, so the prompt appears at most
        // once while the preference holds.
        if (TPPreferenceUtil.getBoolean("is_show_hotstock_dialog", true)) {
            int addCount = countGroupStocksInHotList();
            // Only 1 or 2 matches prompt; with 0, or with 3 or more (the count stops at 3), the
            // activity just closes. For example, two of the group's stocks in the hot list give 2,
            // which shows the dialog.
            return addCount > 0 && addCount < 3;
        }
        return false;
    }

    // Counts matches between the group's stocks and the hot stock lists, stopping at three.
    private int countGroupStocksInHotList() {
        int result = 0;
        // With no result yet or no group the count is 0, so back closes directly.
        if (hotStockList == null || groupId == null) {
            return result;
        }
        PortfolioGroupData tmp = MyGroupsLogic.INSTANCE.getPortfolioGroupData(groupId);
        if (tmp != null && tmp.mGroupItems != null) {
            int groupStockLen = tmp.mGroupItems.size();
            if (hotStockList.size() > 0 && groupStockLen > 0) {
                for (PortfolioGroupItem item : tmp.mGroupItems) {
                    if (item != null && item.mStock != null && item.mStock.mStockCode != null) {
                        for (HotStockData hotItem : hotStockList) {
                            if (hotItem != null && hotItem.items != null && hotItem.items.size() > 0) {
                                for (HotStockItem stockItem : hotItem.items) {
                                    // Compares the group stock's code string with the hot item's
                                    // code; a stock listed in two sections counts twice.
                                    if (item.mStock.mStockCode.toString(12).equals(stockItem.mStockCode)) {
                                        result++;
                                        if (result >= 3) {
                                            return result;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    private void showExitDialog() {
        // Dismisses any dialog still showing so that alertDialog holds only one.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = new GroupCommonAlertDialog(
                this, "", "您可以多添加几只感兴趣的股票再退出会更好哦～", "直接退出",
                "再选选");
        alertDialog.setCancelableOnTouchOutside(false);
        alertDialog.setClickListener(new GroupCommonAlertDialog.OnDialogClickListener() {
            // The left button closes the activity; the right button does nothing here.
            @Override
            public void onLeftClick() {
                TPActivityHelper.closeActivity(HotStockActivity.this);
            }

            @Override
            public void onRightClick() {

            }
        });
        alertDialog.show();
        // Committed when the dialog is shown, not on a button press, so just seeing the prompt
        // disables it for later exits.
        TPPreferenceUtil.commitBoolean("is_show_hotstock_dialog", false);
    }

    private void showUnfollowDialog(final HotStockItem item) {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = new GroupCommonAlertDialog(
                this, "", "确定不再关注" + item.mStockName + "？", "取消", "确定");
        alertDialog.setCancelableOnTouchOutside(false);
        alertDialog.setClickListener(new GroupCommonAlertDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Confirmation removes the stock by the item's code string.
                removeStockFromGroup(item.mStockCode);
            }
        });
        alertDialog.show();
    }

    private void removeStockFromGroup(String code) {
        // An empty code is ignored without feedback.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        BaseStockData stockData = new BaseStockData();
        stockData.mStockCode = new StockCode(code);
        // Deletes from groupData, the group resolved in parseIntent or re-resolved when onResume
        // moves groupId to another group.
        if (!MyGroupsLogic.INSTANCE.deleteGroupStock(groupData, stockData, false)) {
            showToast("删除失败");
        } else {
            // Rebinding the outer list creates new cell adapters that re-query the group, so the
            // cell flips back to its add state.
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // isValidKeyUp comes from the base activity and gates this handling; the key is consumed
        // whether the dialog shows or the activity closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                isValidKeyUp(keyCode)) {
            if (shouldShowExitDialog()) {
                showExitDialog();
                reSetLastKeyDownCode();
            } else {
                TPActivityHelper.closeActivity(HotStockActivity.this);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so no dialog window outlives the activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReqGetHotStockComplete(ArrayList<HotStockData> data) {
        // A null result keeps the previous list but still refreshes and hides the error view; with
        // no earlier list the adapter gets null and shows no rows.
        if (data != null) {
            hotStockList = data;
        }
        refreshList();
    }

    private void refreshList() {
        hideErrorView();
        // Passes the same list reference to the adapter; notifyDataSetChanged is what rebuilds the
        // rows.
        gridAdapter.setData(hotStockList);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReqGetHotStockFailed(int id, int stateCode) {
        // An id of 0 maps to the empty-data state and any other id to the network error, each
        // shown only when nothing is loaded.
        if (id != 0) {
            showFailedView(false);
        } else {
            showFailedView(true);
        }
    }

    private void showToast(String content) {
        if (mainView != null) {
            TPToast.showToast(mainView, content, -3);
        }
    }

    @Override
    public void addStock(HotStockItem info) {
        // A null item is ignored.
        if (info != null) {
            final String code = info.mStockCode;
            BaseStockData baseStock = new BaseStockData();
            baseStock.mStockName = info.mStockName;
            baseStock.mStockCode = new StockCode(code);
            // Like removal, this writes to groupData, kept in step with groupId by parseIntent and
            // onResume.
            if (MyGroupsLogic.INSTANCE.addGroupStock(groupData, new PortfolioStockData(baseStock)).resultType != AddStockResultType.SUCCESS) {
                showToast("添加失败");
            } else {
                CBossReporter.reportSingleProperty("mystock_addhotstock_click_success", "stockid", code);
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteStock(final HotStockItem info) {
        if (info != null) {
            // Deletion goes through a confirmation dialog, and removeStockFromGroup runs only from
            // its right button.
            showUnfollowDialog(info);
        }
    }

    /**
     * Retry hides the current error state, shows loading, then repeats the request.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int style) {
            hideErrorView();
            updateErrorState(1);
            requestHotStockList();
        }
    };
}
