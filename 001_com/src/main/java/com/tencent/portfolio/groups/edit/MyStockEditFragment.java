/*
 * Shows one portfolio group's stocks in a drag-sortable list so the user can select rows, reorder,
 * pin or unpin, delete, move stocks to another group, or open a stock's price-alert settings. The
 * group is handed in through setGroupData, and reloadData later fetches it again by its id from
 * MyGroupsLogic. The current selection is merged into editData, which the adapter draws and
 * updateButtons reads to style the bottom bar. Every edit first changes MyGroupsLogic and then
 * reloads or refreshes from it, so the screen always shows the stored state. The empty-state pages
 * are only chosen if the group was set before the view was first built.
 */
package com.tencent.portfolio.groups.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.mobeta.android.dslv.DragSortListView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.alertsetting.AlertSettingUtils;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.data.MyGroupsStockEditData;
import com.tencent.portfolio.groups.dialog.DeleteStockDialogDelegate;
import com.tencent.portfolio.groups.dialog.GroupCommonAlertDialog;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.groups.request.callback.IReqGetAlertStocksCallBack;
import com.tencent.portfolio.groups.share.data.FollowGroupCreaters;
import com.tencent.portfolio.groups.share.data.GroupCreatorInfo;
import com.tencent.portfolio.groups.util.GroupJumpPageUtils;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Also acts as the adapter's row-action callback (MyStockEditInterface) and as the receiver of the
 * asynchronous alert-stock request started in reloadData.
 */
public class MyStockEditFragment extends TPBaseFragment implements MyStockEditInterface, IReqGetAlertStocksCallBack {
    private View rootView;
    private DragSortListView listView = null;
    private MyStockEditAdapter adapter = null;

    private RelativeLayout activityLayout;
    private View functionBar;
    private TextView selectAllCheckbox;
    private TextView selectAllText;
    private TextView removeButton;
    private TextView moveButton;

    /**
     * Both are kept as fields so the delete callbacks can dismiss the dialog that the delegate
     * built; showDeleteDialog resets them on each use.
     */
    private TPBaseSpecificationAlertDialog alertDialog;
    private DeleteStockDialogDelegate deleteDelegate;

    /**
     * Replaced with a freshly fetched copy on each reload, so other code should not hold onto an
     * older instance.
     */
    private PortfolioGroupData groupData;
    /**
     * Selection state shared with the adapter; reloadData and refreshGroupData reassign it with
     * the result of mergeSelection.
     */
    private MyGroupsStockEditData editData = new MyGroupsStockEditData();
    private MyStockDataEditImp dataEditor = new MyStockDataEditImp();
    private LoginComponent loginComponent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so setup and the first reload run once even when the
        // framework asks for the view again.
        if (rootView == null) {
            initView(inflater, container);
            reloadData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached view from its old container so the next onCreateView can return it;
        // Android throws if a view that already has a parent is added to another one.
        if (rootView != null && rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.mygroups_portfolioedit_view, container, false);
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        activityLayout = (RelativeLayout) rootView.findViewById(R.id.mystocks_edit_activity_layout);

        listView = (DragSortListView) rootView.findViewById(R.id.mystocks_edit_stock_listview);
        adapter = new MyStockEditAdapter(getActivity(), this);

        // If the list view is missing, the adapter, listeners and empty-state page are all
        // skipped, and the function bar field stays null.
        if (listView != null) {
            functionBar = rootView.findViewById(R.id.portfolioedit_functionbar);

            adapter.setEditData(editData);
            listView.setAdapter(adapter);
            listView.setDivider(null);
            listView.setDropListener(dropListener);
            listView.setOnItemClickListener(itemClickListener);

            // The follow-group check runs first; otherwise types 1 and 3 share the plain empty
            // page and type 2 gets the auto page. Other types get no empty view.
            if (groupData != null) {
                if (MyGroupDataUtil.INSTANCE.isFollowGroup(groupData)) {
                    showFollowEmptyPage(inflater);
                } else if (groupData.mGroupType == 3
                        || groupData.mGroupType == 1) {
                    showEmptyGroupPage(inflater);
                } else if (groupData.mGroupType == 2) {
                    showAutoEmptyPage(inflater);
                }
            }
        }

        LinearLayout selectAllButton = (LinearLayout) rootView.findViewById(R.id.mystocks_edit_selectall);
        selectAllCheckbox = (TextView) rootView.findViewById(R.id.mystocks_edit_selectall_checkbox);
        selectAllText = (TextView) rootView.findViewById(R.id.mystocks_edit_selectall_textview);
        moveButton = (TextView) rootView.findViewById(R.id.mystocks_edit_move_stocks_button);
        removeButton = (TextView) rootView.findViewById(R.id.mystocks_edit_remove_stocks_button);

        if (selectAllButton != null) {
            selectAllButton.setClickable(true);
            selectAllButton.setOnClickListener(selectAllListener);
        }
        if (moveButton != null) {
            moveButton.setVisibility(View.VISIBLE);
            moveButton.setOnClickListener(moveListener);
        }
        if (removeButton != null) {
            removeButton.setOnClickListener(removeListener);
        }
        // Runs after all the bar views are found, because it writes to the checkbox without a null
        // check.
        updateButtons();
    }

    /**
     * Set by setUserVisibleHint and read by onResume and setGroupData, so data is only reloaded
     * while the page is visible.
     */
    private boolean isUserVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isUserVisible = isVisibleToUser;
        // Reloads here only if the fragment is already resumed; when visibility comes first,
        // onResume does the reload instead.
        if (isResumed() && isUserVisible) {
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUserVisible)
            reloadData();
    }

    /**
     * Selection is toggled rather than set, so calling this twice for the same code deselects the
     * row again.
     */
    public void scrollToStock(String code) {
        if (listView != null && !TextUtils.isEmpty(code)) {
            int position = findStockPosition(code);
            toggleItemSelection(position);
            listView.setSelection(position);
        }
    }

    /**
     * Returns the index of the first matching item. If nothing matches, or there is no group, it
     * returns 0, which selects and scrolls to the first row.
     */
    private int findStockPosition(String stockCode) {
        int position = 0;
        if (groupData != null && groupData.mGroupItems != null) {
            for (int i = 0; i < groupData.mGroupItems.size(); i++) {
                PortfolioGroupItem item = groupData.mGroupItems.get(i);
                // Matches when the given code ends with the item's code string, so a longer code
                // that carries a prefix still finds its stock.
                if (stockCode.endsWith(item.mStock.getStockCodeStr())) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    //reload data to refresh stock status
    private void reloadData() {
        // Does nothing until setGroupData has supplied a group.
        if (groupData == null)
            return;
        // Asynchronous; the result arrives in onReqGetAlertStockCodeComplete, which redraws the
        // rows.
        StockAlertManager.Shared.getAlertStocks(this);
        groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupData.mGroupID);
        // Carries the current row selection over to the freshly fetched group so a reload does not
        // clear what the user picked.
        editData = dataEditor.mergeSelection(groupData, editData);
        // Depends on functionBar, which initView only sets when the list view exists.
        if (editData != null && editData.stockList.size() > 0) {
            functionBar.setVisibility(View.VISIBLE);
        } else {
            functionBar.setVisibility(View.GONE);
        }
        refreshAdapter();
        updateButtons();
    }

    /**
     * Used after a delete or move. Unlike reloadData it stops if the fetch returns null, and it
     * clears the selection because the selected stocks have just left the group.
     */
    private void refreshGroupData() {
        if (groupData == null) {
            return;
        }
        groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupData.mGroupID);
        if (groupData == null) {
            return;
        }
        editData = dataEditor.mergeSelection(groupData, editData);
        if (editData != null && editData.stockList.size() > 0) {
            functionBar.setVisibility(View.VISIBLE);
        } else {
            functionBar.setVisibility(View.GONE);
        }
        dataEditor.clearSelection(editData);
        updateButtons();
        refreshAdapter();
    }

    public void setGroupData(PortfolioGroupData data) {
        groupData = data;
        if (isUserVisible) {
            reloadData();
        }
    }

    /**
     * A tap on a row only toggles its selection; it opens nothing.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            toggleItemSelection(position);
        }
    };

    /**
     * Deselecting the last row calls deselectAll, and selecting the final unselected row calls
     * selectAll, which keeps the all-selected flag in editData consistent.
     */
    private void toggleItemSelection(int position) {
        if (editData.isSelected(position)) {
            editData.setSelected(position, false);
            if (editData.getSelectedCount() == 0)
                deselectAll();
        } else {
            editData.setSelected(position, true);
            if (editData.isAllSelected())
                selectAll();
        }
        // When the count drops to zero, deselectAll has already updated the buttons and adapter,
        // so only a redraw is needed here.
        if (editData.getSelectedCount() > 0) {
            updateButtons();
            refreshAdapter();
        } else {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            onStockDrop(from, to);
        }
    };

    //开关提醒, 跳转到设置页面
    @Override
    public void showAlertSetting(PortfolioStockData data) {
        this.showAlertSetting2(data);
    }

    /**
     * A logged-in user goes to the alert page only when isDetailsTemplateOff is true for the
     * stock. Otherwise channel "16" gets a toast and any other channel opens the update page. A
     * logged-out user gets a login prompt instead.
     */
    private void showAlertSetting2(PortfolioStockData data) {
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            if (!VersionAPKManager.isDetailsTemplateOff(data)) {
                if ("16".equals(PConfigurationCore.sChannelID)) {
                    Toast.makeText(getActivity(), "由于版本太旧，暂不支持此类型，请去应用市场更新版本后重试", Toast.LENGTH_LONG).show();
                    return;
                }

                GroupJumpPageUtils.openUpdatePage(getActivity());
                return;
            }
            AlertSettingUtils.openForStock(data, getActivity());
        } else {
            String leftBtName = getResources().getString(R.string.alert_button_cancel);
            String rightBtName = "登录";
            GroupCommonAlertDialog alertDialog = new GroupCommonAlertDialog(getActivity(),
                    PConfigurationCore.sApplicationContext.getResources().getString(R.string.portfolio_after_login_alert_set), "", leftBtName, rightBtName);
            alertDialog.setClickListener(new GroupCommonAlertDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    // The selection is cleared before leaving for login.
                    editData.setAllSelected(false);
                    updateButtons();

                    //登录
                    LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                    if (loginComponent != null)
                        loginComponent.launchLogin(getActivity(), 1);
                }
            });
            alertDialog.show();
        }
    }

    //置顶
    @Override
    public void stickToTop(BaseStockData data) {
        this.stickToTop2(data);
    }

    /**
     * Pins by the stock's code string, then reloads so the list shows the new order before the
     * toast appears.
     */
    private void stickToTop2(BaseStockData data) {
        if (groupData == null) {
            return;
        }
        StockCode code = data.mStockCode;
        MyGroupsLogic.INSTANCE.moveStockToTop(groupData.mGroupID, code.toString(12));

        reloadData();
        CBossReporter.reportSingleProperty("ms_edit_put_top_stock", "stockid", code.toString(12));

        // The toast needs activityLayout as its anchor, so it is skipped if that layout was not
        // found.
        if (activityLayout != null) {
            String succInfo = data.mStockName + " 已置顶";
            TPToast.showToast(activityLayout, succInfo, -3);
        }
    }

    //取消置顶
    @Override
    public void cancelStickTop(BaseStockData data) {
        this.cancelStickTop2(data);
    }

    /**
     * Mirrors stickToTop2 but does not send a report event.
     */
    private void cancelStickTop2(BaseStockData data) {
        if (groupData == null) {
            return;
        }
        StockCode code = data.mStockCode;
        MyGroupsLogic.INSTANCE.deleteStockStickTop(groupData.mGroupID, code.toString(12));
        reloadData();

        if (activityLayout != null) {
            String succInfo = data.mStockName + " 已取消置顶";
            TPToast.showToast(activityLayout, succInfo, -3);
        }
    }

    //标记排序改变
    private void onStockDrop(int from, int to) {
        // Drops that target an index below getGroupStockStarCount are ignored. For example, with a
        // count of 2, a drop to index 1 is rejected and a drop to index 2 is applied. The drag
        // event is reported either way.
        if (groupData == null) {
            return;
        }
        int starStockCount = MyGroupDataUtil.INSTANCE.getGroupStockStarCount(groupData);
        if (from != to && to >= starStockCount) {
            // The order matters: the local list is reordered, the list view is moved to match, the
            // new order is saved from groupData, and then the group is fetched again.
            moveGroupItem(from, to);
            listView.moveItem(from, to);
            MyGroupsLogic.INSTANCE.updateGroupStocksOrder(groupData);
            reloadData();
        }

        CBossReporter.reportEventName("stocklist_edit_drag");
    }

    /**
     * Removes the item and inserts it at the target index in the shorter list. For example, with 5
     * items, moving from 1 to 3 leaves the item at index 3. Out-of-range indices leave the list
     * unchanged.
     */
    private void moveGroupItem(int from, int to) {
        if (groupData == null)
            return;
        int size = groupData.mGroupItems.size();
        if (from >= 0 && from < size && to >= 0 && to < size) {
            PortfolioGroupItem deletedItem = groupData.mGroupItems.remove(from);
            groupData.mGroupItems.add(to, deletedItem);
        }
    }

    private View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles based on editData's all-selected flag, not on the checkbox text.
            if (editData.isAllSelected())
                deselectAll();
            else
                selectAll();
        }
    };

    private void deselectAll() {
        editData.setAllSelected(false);
        updateButtons();
        refreshAdapter();
    }

    private void selectAll() {
        editData.setAllSelected(true);
        updateButtons();
        refreshAdapter();
    }

    //update selectAll, remove and move buttons
    private void updateButtons() {
        int selCount = editData.getSelectedCount();
        if (selCount == 0) {
            if (selectAllText != null)
                selectAllText.setText("全选");
            // The checkbox is drawn as an icon glyph, so selection is shown by changing its text
            // and colour.
            selectAllCheckbox.setText(R.string.circle);
            selectAllCheckbox.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected));
            if (removeButton != null) {
                // The remove button is only recolored, not made unclickable; removeListener
                // ignores taps while nothing is selected.
                removeButton.setBackgroundResource(0);
                removeButton.setTextColor(SkinResourcesUtils.getColor(R.color.portfolio_edit_btn_unclick_color));
            }
            if (moveButton != null) {
                moveButton.setClickable(false);
                moveButton.setTextColor(SkinResourcesUtils.getColor(R.color.portfolio_edit_btn_unclick_color));
                moveButton.setText("移动");
            }
        } else {
            //刪除按鈕
            if (removeButton != null) {
                removeButton.setClickable(true);
                removeButton.setTextColor(SkinResourcesUtils.getColor(R.color.portfolio_edit_delete_color));
            }
            //移动按钮
            if (moveButton != null) {
                //允许登录后使用
                if (loginComponent != null && loginComponent.isLoggedIn()) {
                    moveButton.setClickable(true);
                    moveButton.setTextColor(SkinResourcesUtils.getColor(R.color.color_white_ffffff));
                } else {
                    moveButton.setClickable(false);
                    moveButton.setTextColor(SkinResourcesUtils.getColor(R.color.portfolio_edit_btn_unclick_color));
                }
                // Shows the selected count in the label, for example "移动(3)"; Locale.US keeps the
                // digits ASCII.
                moveButton.setText(String.format(Locale.US, "移动(%d)", selCount));
            }

            if (editData != null && editData.stockList != null) {
                int completeCount = editData.stockList.size();
                if (selectAllText != null) {
                    // The check-all icon is filled only when every stock in stockList is selected,
                    // for example 5 of 5 but not 4 of 5.
                    if (selCount == completeCount) {
                        selectAllCheckbox.setText(R.string.circle_selected_fill);
                        selectAllCheckbox.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_selected));
                    } else {
                        selectAllCheckbox.setText(R.string.circle);
                        selectAllCheckbox.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected));
                    }
                }
            }
        }
    }

    private View.OnClickListener moveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showMoveDialog();
        }
    };

    private View.OnClickListener removeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (editData.getSelectedCount() > 0) {
                showDeleteDialog();
            }
        }
    };

    private void showDeleteDialog() {
        // Clears any earlier dialog and delegate so the callbacks never dismiss a dialog left over
        // from a previous delete.
        deleteDelegate = null;
        alertDialog = null;
        if (groupData == null) {
            return;
        }
        // For system or auto groups the message warns that stocks are deleted from all groups, and
        // the "also delete in other groups" option is hidden by passing false.
        boolean isTopGroup = MyGroupDataUtil.INSTANCE.isSysGroup(groupData) || MyGroupDataUtil.INSTANCE.isAutoGroup(groupData);
        String message = isTopGroup ? "确认从所有分组中删除已选股票？" : "确认从该分组中删除已选股票？";

        deleteDelegate = new DeleteStockDialogDelegate(getActivity(), message, "其他分组内也同时删除", !isTopGroup);
        deleteDelegate.setDeleteListener(new DeleteStockDialogDelegate.IDeleteStockListener() {
            @Override
            public void onConfirm(boolean select) {
                // Dismisses before deleting so the dialog is gone when the list refreshes.
                if (alertDialog != null)
                    alertDialog.dismiss();

                confirmDelete(select);
            }

            @Override
            public void onCancel() {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });

        alertDialog = deleteDelegate.createDialog();
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    //确认从分组中删除股票
    private void confirmDelete(boolean isDeleteInOtherGroup) {
        // The report event depends on whether the user chose to delete from other groups too.
        if (isDeleteInOtherGroup) {
            CBossReporter.reportEventName("portfolio_manage_delete");
        } else {
            CBossReporter.reportEventName("portfolio_manage_keep");
        }

        deleteSelectedStocks(isDeleteInOtherGroup);
    }

    //从分组中删除股票
    private void deleteSelectedStocks(boolean isDeleteInOtherGroup) {
        // Takes the selected stocks out of editData and returns them; the stored group is only
        // changed when at least one was removed.
        ArrayList<BaseStockData> deletedStocks = dataEditor.removeSelectedStocks(editData);
        if (deletedStocks.size() > 0 && groupData != null) {
            MyGroupsLogic.INSTANCE.deleteGroupStocks(groupData, deletedStocks, isDeleteInOtherGroup);
            CBossReporter.reportEventName("stock_manage_delete");
        }
        // Runs even when nothing was removed, fetching the group again and clearing the selection.
        refreshGroupData();
    }

    private void showToast(String message) {
        // Empty messages from the move dialog produce no toast.
        if (TextUtils.isEmpty(message))
            return;

        TPToast.showToast(activityLayout, message);
    }

    //显示移动分组界面
    private void showMoveDialog() {
        if (groupData == null) {
            return;
        }
        // The selected items are passed together with the current group id; 259 is passed to the
        // dialog unchanged.
        ArrayList<PortfolioGroupItem> portfolios = dataEditor.getSelectedItems(editData);
        final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(getActivity(), 259, portfolios, groupData.mGroupID);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String message) {
                // After a successful move, the group is fetched again and the selection cleared,
                // so moved stocks disappear from this list if they no longer belong to it.
                dialog.dismiss();
                showToast(message);
                refreshGroupData();
                CBossReporter.reportEventName("stock_manage_move");
            }
        });
    }

    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Saves the scroll position per group id, stepping back one row when possible. For example, a
     * first visible row of 5 is stored as 4, and 0 stays 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (groupData != null && listView != null) {
            int position = listView.getFirstVisiblePosition();
            if (position > 0)
                position = position - 1;
            AppRunningStatus.shared().setGroupStockEditFirstPosition(groupData.mGroupID, position);
        }
    }

    @Override
    public void onReqGetAlertStockCodeComplete(ArrayList<String> stockCodes) {
        // Redraws rows so alert indicators use the newly fetched alert stocks; a null list changes
        // nothing.
        if (stockCodes != null) {
            refreshAdapter();
        }
    }

    @Override
    public void onReqGetAlertStockCodeFailed(int code, int errorcode) {

    }

    //空分组页面, 没有点击事件
    private void showEmptyGroupPage(LayoutInflater inflater) {
        // Inflated without a parent because attachEmptyView supplies the layout params; nested
        // scrolling is then turned off on its scroll view.
        View emptyGroupPage = inflater.inflate(R.layout.my_groups_edit_empty_group_page, null);
        if (emptyGroupPage != null) {
            attachEmptyView(emptyGroupPage);
            NestedScrollView scrollView = (NestedScrollView) emptyGroupPage.findViewById(R.id.empty_view_auto_group_type);
            scrollView.setNestedScrollingEnabled(false);
        }
    }

    //关注的分组且为空
    private void showFollowEmptyPage(LayoutInflater inflater) {
        if (groupData == null) {
            return;
        }
        View emptyGroupPage = inflater.inflate(R.layout.mygroups_followgroup_empty_page, null);
        if (emptyGroupPage != null) {
            // Creator info is looked up by group id and may be null; without it the default logo
            // stays and no name is set.
            GroupCreatorInfo creator = FollowGroupCreaters.INSTANCE.getFollowGroupCreatorInfo(groupData.mGroupID);
            //owner head image
            ImageView creatorIcon = (ImageView) emptyGroupPage.findViewById(R.id.follow_group_owner_icon);
            if (creatorIcon != null) {
                creatorIcon.setImageResource(R.drawable.common_personal_defaultlogo);
                // The default logo is set first and stays if the activity is no longer valid;
                // otherwise Glide loads the creator's image and crops it to a circle.
                if (creator != null && !TPActivityCheck.isActivityInvalid(getActivity())) {
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(creator.mUserImgUrl)
                            .placeholder(R.drawable.common_personal_defaultlogo)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(creatorIcon);
                }
            }

            //owner name
            if (creator != null) {
                TextView name = (TextView) emptyGroupPage.findViewById(R.id.follow_group_owner_name);
                if (name != null) {
                    String nickname = creator.mUserName;
                    // Names longer than 12 characters are cut to 12 plus "..." before "创建" is
                    // added; a 15-character name becomes 12 characters, "...", then "创建".
                    if (nickname.length() > 12) {
                        nickname = nickname.substring(0, 12) + "...";
                    }
                    nickname += "创建";
                    name.setText(nickname);
                }
            }

            attachEmptyView(emptyGroupPage);
        }
    }

    //空的自选股页面, 没有点击事件
    private void showAutoEmptyPage(LayoutInflater inflater) {
        View emptyGroupPage = inflater.inflate(R.layout.my_groups_auto_empty_group_page, null);
        if (emptyGroupPage != null) {
            attachEmptyView(emptyGroupPage);
            NestedScrollView scrollView = (NestedScrollView) emptyGroupPage.findViewById(R.id.empty_view_auto_group_type);
            scrollView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Adds the view to the list's parent centred and full size, then registers it so the ListView
     * shows it only while the adapter is empty. The parent must be a RelativeLayout for the cast
     * to succeed.
     */
    private void attachEmptyView(View emptyView) {
        RelativeLayout.LayoutParams emptyViewLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emptyViewLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        ((RelativeLayout) listView.getParent()).addView(emptyView, emptyViewLayoutParam);
        listView.setEmptyView(emptyView);
    }
}
