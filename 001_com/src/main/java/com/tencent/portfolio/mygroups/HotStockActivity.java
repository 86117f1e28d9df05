/*
 * Shows lists of popular stocks and lets the user add or remove them in one portfolio group,
 * chosen from the launching intent. onCreate reads the group id, builds the list with a loading
 * overlay and requests the data from DataRequestCallCenter. The completion callback then fills the
 * adapter, or the failure callback switches the overlay to an empty or error state. Add and remove
 * actions come back from the adapter through onStockAdd and onStockRemove, change the group in
 * MyGroupsDataModel and redraw the list. Leaving through the title bar or the back key may first
 * show a one-time dialog when the group holds only one or two of the listed stocks.
 */
package com.tencent.portfolio.mygroups;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.mygroups.data.HotStockData;
import com.tencent.portfolio.mygroups.data.HotStockItem;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.callback.IReqGetHotStockCallBack;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.util.ArrayList;

public class HotStockActivity extends TPBaseActivity implements HotStockGridViewItemAdapter$OperateStockComplete,
        IReqGetHotStockCallBack {
    private HotStockGridViewAdapter adapter;
    PullToRefreshListView refreshListView;
    /**
     * The last list received; a null result keeps the previous one.
     */
    private ArrayList<HotStockData> hotStockList;
    private String groupId;
    private RelativeLayout rootLayout;
    private CommonNavigationView navigationView;
    private CommonAlertDialog alertDialog;
    private ErrorLayoutManager errorLayoutManager;
    private TPCommonErrorView errorView;
    private ListView stockListView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygroups_hotstock_activity);
        // The group id must be read before initViews, because the adapter is built with it.
        initGroupId();
        initViews();
        requestHotStockList();
    }

    /**
     * Reads the target group from the "intent_select_group" extra. With no extras, groupId stays
     * null; only an exception while reading falls back to the first group. onResume later replaces
     * an id that the data model does not know.
     */
    private void initGroupId() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    groupId = extras.getString("intent_select_group");
                }
            } catch (Exception e) {
                groupId = MyGroupsDataModel.INSTANCE.getFirstGroupId();
            }
        }
    }

    private void initViews() {
        layoutManager = new LinearLayoutManager(this);

        rootLayout = (RelativeLayout) findViewById(R.id.my_group_container);
        navigationView = (CommonNavigationView) findViewById(R.id.hot_stock_navigation_view);
        navigationView.setTitle("热门股票", 2);
        navigationView.setReturnImgClick(new CommonNavigationView.ReturnImgClickListener() {

            @Override
            public void onClick() {
                handleReturn();
            }
        });

        adapter = new HotStockGridViewAdapter(this, this,groupId);
        refreshListView = (PullToRefreshListView) findViewById(R.id.hot_stock_list);
        refreshListView.setCrashTag((ListView) refreshListView.getRefreshableView(), "HotStockActivity");
        // Pull-to-refresh is turned off, so the view acts as a plain list.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        stockListView = (ListView) refreshListView.getRefreshableView();
        stockListView.setDivider(null);
        stockListView.setAdapter(adapter);

        errorView = (TPCommonErrorView) findViewById(R.id.hot_stock_load_error);
        errorLayoutManager = new ErrorLayoutManager.Builder(this, errorView).style(10001).onRetryListener(retryListener).build();
        // Starts in the loading state; onCreate issues the request right after this.
        setErrorState(1);
    }

    /**
     * Retry clears the current overlay, shows loading again and sends the request again.
     */
    OnRetryListener retryListener = new OnRetryListener() {

        @Override
        public void onClickRetry(int currentState) {
            hideErrorLayout();
            setErrorState(1);
            requestHotStockList();
        }
    };

    /**
     * State codes are 1 for loading, 2 for empty data and 3 for program error; any other value is
     * ignored.
     */
    private void setErrorState(int errorState) {
        if (errorLayoutManager != null) {
            switch (errorState) {
                case 1:
                    errorLayoutManager.showLoading();
                    break;
                case 2:
                    errorLayoutManager.showEmptyData();
                    break;
                case 3:
                    errorLayoutManager.showProgramError();
                    break;
                default:
                    break;
            }
        }
    }

    final void hideErrorLayout() {
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    /**
     * A negative result is treated as the request not being sent, so the overlay is hidden rather
     * than left on loading.
     */
    final void requestHotStockList() {
        if (DataRequestCallCenter.Shared.getHotStockList(this) < 0) {
            hideErrorLayout();
        }
    }

    /**
     * Data already loaded takes priority over any error: with a non-empty list the overlay is
     * simply hidden. With nothing loaded, isError picks the program-error view (3) and otherwise
     * the empty view (2).
     */
    private void updateErrorState(boolean isError) {
        if (isError) {
            if ((hotStockList == null) || (hotStockList.size() == 0)) {
                setErrorState(3);
            } else {
                hideErrorLayout();
            }
        } else {
            if ((hotStockList == null) || (hotStockList.size() == 0))
                setErrorState(2);
            else
                hideErrorLayout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. If the data model no longer reports the group id as
        // existing, the first group is used instead, and the list is redrawn either way so its add
        // and remove states match the group.
        if (!MyGroupsDataModel.INSTANCE.isExistGroupId(groupId)) {
            groupId = MyGroupsDataModel.INSTANCE.getFirstGroupId();
            adapter.setGroupName(groupId);
        }
        adapter.notifyDataSetChanged();
    }

    final void handleReturn() {
        if (shouldShowExitDialog())
            showExitDialog();
        else
            TPActivityHelper.closeActivity(this);
    }

    /**
     * The prompt appears only while the saved flag is still true (it defaults to true) and the
     * group holds one or two listed stocks; a count of 0, or of 3 and more, closes the screen
     * directly.
     */
    private boolean shouldShowExitDialog() {
        if (TPPreferenceUtil.getBoolean("is_show_hotstock_dialog", true)) {
            int groupStockCount = countGroupStocksInHotList();
            if (groupStockCount > 0 && groupStockCount < 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * 统计分组中出现在热门股票里的股票数，数到3即返回
     *
     * @return int 分组股票count
     */
    private int countGroupStocksInHotList() {
        int count = 0;
        if (hotStockList != null && groupId != null) {
            PortfolioGroupData groupCloneData = MyGroupsDataModel.INSTANCE.getGroupCloneData(groupId);
            if (groupCloneData != null && groupCloneData.mGroupItems != null) {
                int groupStockCount = groupCloneData.mGroupItems.size();
                if (hotStockList.size() > 0 && groupStockCount > 0) {
                    PORTFOLIO_GROUP_ITEM:
                    for (PortfolioGroupItem item : groupCloneData.mGroupItems) {
                        if (item != null && item.mStock != null && item.mStock.mStockCode != null) {
                            for (HotStockData stockData : hotStockList) {
                                if (stockData != null && stockData.stockItems != null && stockData.stockItems.size() > 0) {
                                    for (HotStockItem hotStockItem : stockData.stockItems) {
                                        // Compares StockCode.toString(12) with the hot item's
                                        // string code. A stock listed under several hot categories
                                        // is counted once per listing.
                                        if (item.mStock.mStockCode.toString(12).equals(hotStockItem.mStockCode)) {
                                            count++;
                                            // Counting past 3 is of no use to
                                            // shouldShowExitDialog. For example, a group of 5
                                            // stocks with 4 of them listed stops at 3, and no
                                            // dialog is shown.
                                            if (count >= 3) break PORTFOLIO_GROUP_ITEM;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Closes any earlier dialog first, so that alertDialog holds only one dialog.
     */
    private void showExitDialog() {
        if (alertDialog != null) {
            alertDialog.closeDialog();
            alertDialog = null;
        }
        int leftColor = SkinResourcesUtils.getColor(R.color.select_stock_dialog_btn_left);
        int rightColor = SkinResourcesUtils.getColor(R.color.select_stock_dialog_btn_right);
        String content = "您可以多添加几只感兴趣的股票再退出会更好哦～";
        alertDialog = new CommonAlertDialog(this, "", content,
                "直接退出", "再选选", leftColor, rightColor);
        alertDialog.setCanceledOnTouchOutside(false);
        // The right button keeps the user on the screen; the left button closes the activity.
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

            @Override
            public void dialogRightListener() {
            }

            @Override
            public void dialogLeftListener() {
                TPActivityHelper.closeActivity(HotStockActivity.this);
            }
        });
        alertDialog.showDialog();
        // Clearing the flag right after showing means shouldShowExitDialog will not offer the
        // prompt again while the flag stays false.
        TPPreferenceUtil.commitBoolean("is_show_hotstock_dialog", false);
    }

    /**
     * Asks for confirmation first; only the right button removes the stock, by its code, from the
     * current group.
     */
    private void showRemoveDialog(final HotStockItem item) {
        if (alertDialog != null) {
            alertDialog.closeDialog();
            alertDialog = null;
        }
        getResources();
        int leftColor = SkinResourcesUtils.getColor(R.color.select_stock_dialog_btn_left);
        int rightColor = SkinResourcesUtils.getColor(R.color.select_stock_dialog_btn_right);
        String title = "";
        String content = "确定不再关注" + item.mStockName + "？";
        alertDialog = new CommonAlertDialog(this, title, content,
                "取消", "确定", leftColor, rightColor);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

            @Override
            public void dialogRightListener() {
                removeStock(item.mStockCode);
            }

            @Override
            public void dialogLeftListener() {
            }
        });
        alertDialog.showDialog();
    }

    /**
     * Empty codes are ignored. A failed removal shows a toast and leaves the list as it is.
     */
    private void removeStock(String stockCode) {
        if (!TextUtils.isEmpty(stockCode)) {
            boolean isSucc = MyGroupsDataModel.INSTANCE.removeGroupStock(groupId, stockCode);
            if (!isSucc) {
                showToast("删除失败");
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches. After the dialog is shown, the last key-down
        // record is reset through the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (shouldShowExitDialog()) {
                showExitDialog();
                reSetLastKeyDownCode();
            } else {
                TPActivityHelper.closeActivity(this);
            }
            return true;
        } else
            return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Closes any open dialog before the activity is torn down, so the dialog does not outlive
        // it.
        if (alertDialog != null) {
            alertDialog.closeDialog();
            alertDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReqGetHotStockComplete(ArrayList<HotStockData> dataArray) {
        // A null result keeps the list already shown, and the grid is refreshed either way.
        if (dataArray != null) {
            hotStockList = dataArray;
        }
        refreshHotStockGrid();
    }

    private void refreshHotStockGrid() {
        hideErrorLayout();
        adapter.setStockList(hotStockList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReqGetHotStockFailed(int requestId, int errorCode) {
        // A nonzero requestId leads to the empty-data state and zero leads to the program-error
        // state, in each case only when no list has been loaded yet.
        if (requestId != 0) {
            updateErrorState(false);
        } else {
            updateErrorState(true);
        }
    }

    /**
     * Does nothing when the root layout was not found.
     */
    private void showToast(String msg) {
        if (rootLayout != null) {
            TPToast.showToast(rootLayout, msg, -3);
        }
    }

    /**
     * Builds stock data from the item's name and code and adds it to the current group. On success
     * the list is redrawn; on failure a toast is shown.
     */
    @Override
    public void onStockAdd(HotStockItem item) {
        if (item != null) {
            String stockCode = item.mStockCode;
            BaseStockData baseStockData = new BaseStockData();
            baseStockData.mStockName = item.mStockName;
            baseStockData.mStockCode = new StockCode(stockCode);
            PortfolioStockData stockData = new PortfolioStockData(baseStockData);
            boolean isSucc = MyGroupsDataModel.INSTANCE.addGroupStock(groupId, stockData);
            if (!isSucc) {
                showToast("添加失败");
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStockRemove(HotStockItem item) {
        if (item != null) {
            showRemoveDialog(item);
        }
    }

    protected RecyclerView.LayoutManager layoutManager ;
}
