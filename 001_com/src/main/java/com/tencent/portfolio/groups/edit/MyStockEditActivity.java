/*
 * Lets the user edit the stocks of one portfolio group: select rows one at a time or all at once,
 * drag to reorder, pin and unpin, delete, and move the selected stocks to other groups. onCreate
 * reads the group key from the intent extras, loads that group's data and builds the edit model
 * through MyStockDataEditImp before any view is wired. Every action first changes stockEditData
 * and writes the change to MyGroupsLogic. Then updateButtons refreshes the bottom bar and
 * onFinishActivity redraws the list and header. onResume reloads the group each time and merges it
 * into the current edit model.
 */
package com.tencent.portfolio.groups.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.AlertSettingOptionHelper;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.groups.data.MyGroupsStockEditData;
import com.tencent.portfolio.groups.dialog.DeleteGroupStockDialog;
import com.tencent.portfolio.groups.dialog.GroupCommonAlertDialog;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.groups.request.callback.IReqGetAlertStocksCallBack;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.groups.util.MyGroupProfitRecordUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * stickToTop, cancelStickTop and showAlertSetting are the row actions of MyStockEditInterface.
 * IReqGetAlertStocksCallBack receives the result of the alert stock request made in onResume.
 */
public class MyStockEditActivity extends TPBaseActivity implements MyStockEditInterface, IReqGetAlertStocksCallBack {
    private TextView selectAllText;
    DeleteGroupStockDialog deleteDialog;
    private MyStockDataEditImp dataEditor;
    private String groupInfo;
    /**
     * Edit model holding the stock list, the per-row selection and the pin state. It is replaced
     * whole by fillEditData, mergeSelection and reloadData, so code must read this field rather
     * than keep an old reference.
     */
    MyGroupsStockEditData stockEditData;
    private PortfolioLogin loginService;
    private PortfolioGroupData groupData;

    private RelativeLayout rootLayout;

    private DragSortListView stockListView = null;
    private MyStockEditAdapter stockAdapter = null;
    private ImageView selectAllIcon;
    private TextView moveButton;
    private TextView deleteButton;
    private View headerView;

    /**
     * Both static flags are cleared together in onPrepareFinish. sChoosingGroup is set only when
     * the move dialog opens.
     */
    public static boolean sDataChanged = false;
    public static boolean sChoosingGroup = false;


    /**
     * Forwards each finished drag from DragSortListView to onStockDropped, which decides whether
     * the move is allowed.
     */
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            onStockDropped(from, to);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_stock_edit_layout);
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        dataEditor = new MyStockDataEditImp();
        // groupInfo must be read from the intent before the group is loaded, because it is the key
        // passed to getOneGroupAllPortfolioData. Without a "GroupInfo" extra the key stays null.
        this.onGoingFront();
        groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupInfo);
        stockEditData = new MyGroupsStockEditData();
        // fillEditData returns the model to use, so its result replaces the empty model created on
        // the line above.
        stockEditData = dataEditor.fillEditData(groupData, stockEditData);
        // Views are wired only after stockEditData exists, since onGoingBack hands it to the
        // adapter and reads its selection count.
        this.onGoingBack();
    }

    private void onGoingFront() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("GroupInfo")) {
                    groupInfo = bundle.getString("GroupInfo");
                }
            }
        }
    }

    /**
     * Finds the views, attaches the adapter, header and listeners, and sets the first bottom-bar
     * state. Child views other than the title are null-checked before use.
     */
    private void onGoingBack() {

        rootLayout = (RelativeLayout) findViewById(R.id.container);


        stockListView = (DragSortListView) findViewById(R.id.stockListview);

        stockAdapter = new MyStockEditAdapter(this, this);

        if (null != stockListView) {
            // The header is inflated against the list for its layout params but not attached, then
            // added as a list header. List position 0 is therefore the header, and every data row
            // is offset by one.
            headerView = getLayoutInflater().inflate(R.layout.my_stock_list_headerview, stockListView, false);
            stockListView.addHeaderView(headerView);
            // The screen always opens with nothing selected, whatever the model held.
            stockEditData.setAllSelected(false);
            stockAdapter.setEditData(stockEditData);
            stockListView.setAdapter(stockAdapter);
            stockListView.setDivider(null);
            stockListView.setDropListener(dropListener);
            stockListView.setOnItemClickListener(this.itemClickListener);
        }

        ImageView closeIcon = (ImageView) findViewById(R.id.closeview);
        TextView titleText = (TextView) findViewById(R.id.title);
        LinearLayout selectAllLayout = (LinearLayout) findViewById(R.id.selectall);
        selectAllIcon = (ImageView) findViewById(R.id.selectIcon);
        selectAllText = (TextView) findViewById(R.id.selectName);
        moveButton = (TextView) findViewById(R.id.btn_move_stocks);
        deleteButton = (TextView) findViewById(R.id.btn_delete);

        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPrepareFinish();
                }
            });
        }

        if (groupData != null)
            titleText.setText(TextViewUtil.setShrinkGroupName(groupData.mGroupName));

        if (selectAllLayout != null) {
            selectAllLayout.setClickable(true);
            selectAllLayout.setOnClickListener(selectAllListener);
        }

        if (moveButton != null) {
            moveButton.setVisibility(View.VISIBLE);
            moveButton.setOnClickListener(moveClickListener);
        }

        if (deleteButton != null) {
            deleteButton.setOnClickListener(deleteClickListener);
        }

        // Sets the initial bar state: with zero selected the buttons show the disabled colour and
        // the plain move label.
        updateButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 加载选股信号
        StockAlertManager.Shared.getAlertStocks(this);

        groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupInfo);
        // The freshly loaded group is merged with the previous edit model rather than rebuilt, so
        // changes made while another screen was on top show up here.
        stockEditData = dataEditor.mergeSelection(groupData, stockEditData);

        onFinishActivity();

        updateButtons();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true so the default handling does not also run.
        // Every other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            onPrepareFinish();
            return true;
        }
        return false;
    }

    /**
     * Resets the shared flags before closing so a later screen does not see stale state.
     */
    public void onPrepareFinish() {
        sDataChanged = false;
        sChoosingGroup = false;

        TPActivityHelper.closeActivity(this);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 第0项为列表头
            if (position > 0)
                toggleSelection(position - 1);
        }
    };


    /**
     * Flips one row's selection and keeps the select-all state consistent. Example with 3 stocks
     * and 2 selected: selecting the third makes isAllSelected true, so selectAll marks every row.
     * Unselecting the last selected row drops the count to 0 and calls deselectAll, which already
     * refreshed the buttons. That is why the zero branch below only notifies the adapter.
     */
    private void toggleSelection(int itemPosition) {
        if (stockEditData.isSelected(itemPosition)) {
            stockEditData.setSelected(itemPosition, false);

            if (stockEditData.getSelectedCount() == 0)
                deselectAll();
        } else {
            stockEditData.setSelected(itemPosition, true);
            if (stockEditData.isAllSelected())
                selectAll();
        }

        if (stockEditData.getSelectedCount() > 0) {
            this.updateButtons();
            onFinishActivity();
        } else {
            if (stockAdapter != null)
                stockAdapter.notifyDataSetChanged();
        }
    }


    private View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The select-all control acts as a toggle: when every row is selected it clears them
            // all, otherwise it selects them all.
            if (stockEditData.isAllSelected())
                deselectAll();
            else
                selectAll();
        }
    };

    private View.OnClickListener moveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showMoveDialog();
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With nothing selected the delete button still receives clicks, so this check keeps
            // the dialog from opening on an empty selection.
            if (stockEditData.getSelectedCount() > 0)
                showDeleteDialog();
        }
    };


    /**
     * Despite the name, it colours the list header. It uses one colour when the group has a
     * nonzero star count from MyGroupDataUtil and another when the count is zero.
     */
    private void applyStatusBarColor() {
        if (headerView != null) {
            if (MyGroupDataUtil.INSTANCE.getGroupStockStarCount(groupData) > 0) {

                headerView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.deep_bg_span_color));
            } else {
                headerView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.my_group_top_bg_color));
            }
        }
    }


    /**
     * 选股信号的点击
     */
    @Override
    public void showAlertSetting(final PortfolioStockData portfolioStockData) {
        // When logged in, it opens the alert settings for the tapped stock. Otherwise it asks the
        // user to log in first.
        if (loginService!=null && loginService.isLogin()){
            //打开选股信号设置的activity
            AlertSettingOptionHelper.getInstance().openAlertSetting(portfolioStockData,this);
        }else {//未进行登录
            //进行登录
            GroupCommonAlertDialog dialog = new GroupCommonAlertDialog(this, PConfiguration.sApplicationContext.getResources().getString(R.string.alert_stock_login_tip),
                    "",getResources().getString(R.string.cancel), "登录");
            dialog.setClickListener(new GroupCommonAlertDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Choosing login clears the selection, starts the login flow and closes this
                    // screen, so the user does not come back to it.
                    stockEditData.setAllSelected(false);
                    updateButtons();

                    PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                    if (login != null){
                        login.doLoginAction(MyStockEditActivity.this,1);
                    }
                    TPActivityHelper.closeActivity(MyStockEditActivity.this);
                }
            });
            dialog.show();
        }
    }

    /**
     * 股票置顶
     */
    private void stickStockToTop(BaseStockData stock) {
        StockCode stockCode = stock.mStockCode;
        stockEditData.stickToTop(stockCode.toString(12));

        //在组合信息表置顶
        MyGroupsLogic.INSTANCE.moveStockToTop(groupData.mGroupID, stockCode.toString(12));

        onFinishActivity();

        CBossReporter.reportTickProperty("ms_edit_put_top_stock", "stockID", stockCode.toString(12));

        if (rootLayout != null)
            TPToast.showToast(rootLayout, stock.mStockName + " 已置顶", -3);
    }

    /**
     * 取消股票置顶
     */
    private void unstickStock(BaseStockData stock) {
        StockCode stockCode = stock.mStockCode;
        stockEditData.cancelStickTop(stockCode.toString(12));

        MyGroupsLogic.INSTANCE.deleteStockStickTop(groupData.mGroupID, stockCode.toString(12));

        onFinishActivity();

        if (rootLayout != null)
            TPToast.showToast(rootLayout, stock.mStockName + " 已取消置顶", -3);
    }

    /**
     * Applies a drag from data index "from" to data index "to". A drop onto the same index does
     * nothing. A drop whose target falls inside the first star-count rows is refused: with a count
     * of 2, a drop to 1 is ignored and a drop to 2 is applied.
     */
    private void onStockDropped(int from, int to) {
        if (from == to)
            return;

        int groupStockStarCount = MyGroupDataUtil.INSTANCE.getGroupStockStarCount(groupData);
        if (to < groupStockStarCount)
            return;

        stockEditData.moveItem(from, to);
        // The data model and the list view are both moved so the row shown matches the data
        // without a full rebind.
        stockListView.moveItem(from, to);
        onFinishActivity();

        // Copies the new order from the edit model into groupData, which updateGroupStocksOrder
        // then stores. Both calls are needed, because the stored order comes from groupData and
        // not from the model.
        dataEditor.applyStockOrder(groupData, stockEditData);

        MyGroupsLogic.INSTANCE.updateGroupStocksOrder(groupData);
    }


    final void deselectAll() {
        stockEditData.setAllSelected(false);

        this.updateButtons();
        onFinishActivity();
    }

    final void selectAll() {
        stockEditData.setAllSelected(true);
        this.updateButtons();
        onFinishActivity();
    }

    /**
     * Updates the bottom bar to match the selection count. With zero selected the labels revert,
     * both buttons take the disabled colour and move is made unclickable. Otherwise delete turns
     * red, and move becomes clickable only for a logged-in user. The move label carries the count;
     * for example, 3 selected gives "移动(3)".
     */
    final void updateButtons() {
        int selectedCount = stockEditData.getSelectedCount();
        if (selectedCount == 0) {
            if (selectAllText != null) {
                selectAllText.setText("全选");
            }
            selectAllIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ic_my_group_select_all_small_night));

            if (deleteButton != null) {
                deleteButton.setBackgroundResource(0);
                deleteButton.setTextColor(SkinResourcesUtils.getColor(R.color.text_disable_color));
            }

            if (moveButton != null) {
                moveButton.setClickable(false);
                moveButton.setTextColor(SkinResourcesUtils.getColor(R.color.text_disable_color));
                moveButton.setText("移动");
            }
        } else {
            if (deleteButton != null) {
                deleteButton.setClickable(true);
                deleteButton.setTextColor(SkinResourcesUtils.getColor(R.color.group_edit_red_color));
            }

            if (moveButton != null) {
                if (loginService!=null && loginService.isLogin()){
                    moveButton.setClickable(true);
                    moveButton.setTextColor(SkinResourcesUtils.getColor(R.color.multi_tab_selected_color));
                }else {
                    moveButton.setClickable(false);
                    moveButton.setTextColor(SkinResourcesUtils.getColor(R.color.text_disable_color));
                }
                moveButton.setText(String.format(Locale.US, "移动(%d)", selectedCount));
            }

            // Without a stock list the select-all icon is left as it was.
            if (stockEditData == null || stockEditData.stockList == null)
                return;

            int stockCount = stockEditData.stockList.size();
                if (selectAllText != null) {
                    // The full select-all icon appears only when the selected count equals the
                    // list size. Any partial selection shows the small icon.
                    if (selectedCount == stockCount) {
                        selectAllIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ic_my_group_select_all_night));
                    } else {
                        selectAllIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ic_my_group_select_all_small_night));
                    }
                }
        }
    }

    /**
     * A group counts as the user's own when it is neither a system group nor an auto group. That
     * choice sets the message and is passed to the dialog, which decides whether deletion can be
     * limited to this group.
     */
    final void showDeleteDialog() {
        deleteDialog = null;
        boolean isSelfGroup = false;
        if (!MyGroupDataUtil.INSTANCE.isSysGroup(groupData) && !MyGroupDataUtil.INSTANCE.isAutoGroup(groupData))
            isSelfGroup = true;

        String contentMessage = "确认从所有分组中删除已选股票？";

        if (isSelfGroup)
            contentMessage = "确认从该分组中删除已选股票？";

        deleteDialog = new DeleteGroupStockDialog(this, R.style.MyGroupDialogTheme, contentMessage, isSelfGroup);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setDeleteSelfGroupListener(new DeleteGroupStockDialog.IDeleteStockListener() {
            @Override
            public void onDeleteConfirmed(boolean isDeleteAll) {
                if (deleteDialog != null)
                    deleteDialog.dismiss();

                // The dialog passes whether to delete from all groups. The same dialog is handed
                // on so deleteSelectedStocks can read that choice again when it deletes.
                confirmDelete(deleteDialog, isDeleteAll);
            }

            @Override
            public void onDeleteCancelled() {
                if (deleteDialog != null)
                    deleteDialog.dismiss();
            }
        });

        TPShowDialogHelper.show(deleteDialog);
    }


    /**
     * 确认是否删除股票
     */
    private void confirmDelete(final DeleteGroupStockDialog dialog, final boolean deleteOnDialog) {
        String stockListProfitShowString = MyGroupProfitRecordUtil.INSTANCE.getDeleteStockListProfitShowTips(groupData, deleteOnDialog, dataEditor.getSelectedStockCodes(stockEditData));
        if (!TextUtils.isEmpty(stockListProfitShowString)) {
            final GroupCommonAlertDialog dialog1 = new GroupCommonAlertDialog(this, stockListProfitShowString, null,
                    getResources().getString(R.string.cancel), getResources().getString(R.string.ensure));
            dialog1.setCancelableOnTouchOutside(false);
            dialog1.setClickListener(new GroupCommonAlertDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {}

                @Override
                public void onRightClick() {
                    CBossReporter.reportTickInfo("portfolio_manage_delete_success");
                    deleteSelectedStocks(dialog);
                }
            });
            dialog1.show();
        }else{
            if (deleteOnDialog) {
                CBossReporter.reportTickInfo("portfolio_manage_delete");
            } else {
                CBossReporter.reportTickInfo("portfolio_manage_keep");
            }
            deleteSelectedStocks(dialog);
        }
    }

    /**
     * removeSelectedStocks takes the selected rows out of the model and returns them; only those
     * are deleted from storage. When the list ends up empty, the screen closes, since nothing is
     * left to edit.
     */
    private void deleteSelectedStocks(DeleteGroupStockDialog dialog) {
        ArrayList<BaseStockData> selectedStocks = dataEditor.removeSelectedStocks(stockEditData);

        if (selectedStocks.size() > 0 && groupData != null) {
            MyGroupsLogic.INSTANCE.deleteGroupStocks(groupData, selectedStocks, dialog.isDeleteAllStock());
        }

        if (stockEditData == null || stockEditData.stockList == null || stockEditData.stockList.size() == 0) {
            onPrepareFinish();
        } else {
            this.updateButtons();
            onFinishActivity();
        }
    }

    ///show the move result
    private void showToast(String result) {
        if (!TextUtils.isEmpty(result)) {
            TPToast.showToast((ViewGroup) getWindow().getDecorView(), result);
        }
    }

    /**
     * Used after a move. It reloads and merges the group as onResume does, then clears every
     * selection so no row stays selected from before the move.
     */
    final void reloadData() {
        groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupInfo);
        stockEditData = dataEditor.mergeSelection(groupData, stockEditData);
        dataEditor.clearSelection(stockEditData);
        this.updateButtons();
        onFinishActivity();
    }

    /**
     * The dialog gets the selected items and this group's key. A confirmed move dismisses it,
     * shows the returned message and reloads the data; a cancel only dismisses it.
     */
    final void showMoveDialog() {
        ArrayList<PortfolioGroupItem> opGroupList = dataEditor.getSelectedItems(stockEditData);
        sChoosingGroup = true;

        final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(this, 259, opGroupList, groupInfo);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
            @Override
            public void onConfirm(String result) {
                dialog.dismiss();
                showToast(result);
                reloadData();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only redraws the list and recolours the header; it does not close the activity.
     */
    public void onFinishActivity() {
        if (null != stockAdapter)
            stockAdapter.notifyDataSetChanged();

        applyStatusBarColor();
    }

    /**
     * 记录滚动位置
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (groupData == null || stockListView == null) {
            return;
        }

        int firstVisiblePosition = stockListView.getFirstVisiblePosition();
        // 去掉列表头
        if (firstVisiblePosition > 0) {
            firstVisiblePosition--;
        }

        AppRunningStatus.shared().setGroupStockEditFirstPosition(groupData.mGroupID, firstVisiblePosition);
    }

    // --------------- 选股信号的回调
    @Override
    public void onReqGetAlertStockCodeComplete(ArrayList<String> alertStockList) {
        if (alertStockList != null) {
            onFinishActivity();
        }
    }

    @Override
    public void onReqGetAlertStockCodeFailed(int errorType, int errorCode) {

    }

    //-----------------------listener
    @Override
    public void cancelStickTop(BaseStockData stockData) {
        this.unstickStock(stockData);
    }

    @Override
    public void stickToTop(BaseStockData stockData) {
        this.stickStockToTop(stockData);
    }
}
