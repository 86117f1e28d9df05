/*
 * Lets the user pick one or more watchlist groups, either to add one or more stocks or to move
 * selected holdings out of one group into others. A constructor records the mode and source data
 * and calls initData, which builds mGroupChooseList from the system and user-created groups.
 * onCreate then inflates the list UI. Row clicks toggle isGroupSelected in that list, and the OK
 * button hands it to MyGroupChoossImp to add or move, dismisses the dialog, and reports the result
 * string through IOperationListener. Creating a new group dismisses this dialog for a naming
 * dialog and shows it again afterward.
 */
package com.tencent.portfolio.groups.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.func_basegeneralmodule.uiconfig.BaseConstants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GroupModule.R;
import com.tencent.portfolio.groups.edit.GroupChooseData;
import com.tencent.portfolio.groups.edit.MyGroupChooseAdapter;
import com.tencent.portfolio.groups.edit.MyGroupChoossImp;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.callback.IGroupOperationCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.widget.OrientationDetectDialog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 添加到自选 和 移动到选择 分组
 */

public class MyGroupsChooseDialog extends OrientationDetectDialog {

    /**
     * These are the mode codes passed as srcType. When OK is pressed, any value other than
     * BUNDLE_FROM_SEARCH is handled as a move.
     */
    public static final int BUNDLE_FROM_SEARCH = 258;//搜索页面跳转
    public static final int BUNDLE_FROM_MOVE = 259;//移动自选股权跳转

    // A lock-screen request started from this dialog waits for the float-window / ROM permission;
    // StockDetailsActivityBase reads and clears these in its permission results.
    public static boolean isApplyingFloatPermission = false;
    public static boolean isApplyingROMSpecialPermission = false;

    private IOperationListener mOperationListener;

    private View mGroupChooseDialogLayout;
    private Context mContext;
    private PortfolioGroupData mSrcGroupInfo;//移动股权时原分组
    private MyGroupChooseAdapter mListViewAdapter = null;
    private ListView mListView;
    private TPBaseSpecificationAlertDialog mRenameGroupDialog;
    private RenameGroupDialogDelegate mRenameGroupDialogDelegate;
    // 通过点击按钮跳转到选择分组标记：
    // 1. BUNDLE_FROM_SEARCH：代表搜索界面，添加到自选分组
    // 2. BUNDLE_FROM_MOVE：移动
    private int mFromType = BUNDLE_FROM_SEARCH;
    private BaseStockData mBaseStockData;
    private ArrayList<PortfolioGroupData> mGroupList;//所有自选分组数据
    /**
     * Holds one entry per selectable group, filled by initData and extended by
     * addGroupToChooseList. The adapter is given this list, and its isGroupSelected flags are what
     * the OK actions read.
     */
    private ArrayList<GroupChooseData> mGroupChooseList = new ArrayList<>();

    private MyGroupChoossImp mMyGroupChoossImp;
    /**
     * These hold the holdings to move and the group they come from. They are set only by the
     * four-argument constructor in move mode, and a non-null mRemoveFromGroupID is what makes
     * initData load the source group.
     */
    private ArrayList<PortfolioGroupItem> mRemoveItemList;
    private String mRemoveFromGroupID;

    //操作结果回调
    public interface IOperationListener {
        void onConfirm(String result);

        void onCancel();
    }

    public void setOperationListener(IOperationListener listener) {
        mOperationListener = listener;
    }

    /**
     * Single-stock entry point. In search mode obj is kept only if it is a BaseStockData;
     * otherwise no stock is recorded and pressing OK neither adds anything nor dismisses the
     * dialog.
     */
    public MyGroupsChooseDialog(Context context, int srcType, Object obj) {
        super(context, R.style.specificationAlertDialogStyle);
        setDimAmount();
        mContext = context;
        mFromType = srcType;
        mGroupList = MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupList();
        if (mFromType == BUNDLE_FROM_SEARCH && obj instanceof BaseStockData) {
            mBaseStockData = (BaseStockData) obj;
        }
        initData();
    }

    /**
     * Move entry point. In move mode obj is cast unchecked to an ArrayList of PortfolioGroupItem,
     * and groupID names the source group.
     */
    public MyGroupsChooseDialog(Context context, int srcType, Object obj, String groupID) {
        super(context, R.style.specificationAlertDialogStyle);
        setDimAmount();
        mContext = context;
        mGroupList = MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupList();
        mFromType = srcType;

        if (mFromType == BUNDLE_FROM_MOVE) {
            mRemoveItemList = (ArrayList<PortfolioGroupItem>) obj;
            mRemoveFromGroupID = groupID;
        }
        initData();
    }

    /**
     * Batch-add entry point. The list is kept only in search mode, and with no single stock set,
     * handleAddstock falls through to addStocksToGroups for it.
     */
    public MyGroupsChooseDialog(Context context, int srcType, ArrayList<BaseStockData> datas) {
        super(context, R.style.specificationAlertDialogStyle);
        setDimAmount();
        mContext = context;
        mFromType = srcType;
        mGroupList = MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupList();
        if (mFromType == BUNDLE_FROM_SEARCH) {
            mStockList = datas;
        }
        initData();
    }

    /**
     * Runs at the end of every constructor, so it sees the mode fields each one has set.
     */
    private void initData() {
        if (mRemoveFromGroupID != null) {
            //拉取全量移除分组数据
            PortfolioGroupData group = new PortfolioGroupData();
            group.mGroupID = mRemoveFromGroupID;
            // Fetches the source group with all its holdings; moveStocksToGroup later receives it.
            mSrcGroupInfo = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(group);
            //原分组不是系统分组时，从可选分组中去掉
            String systemGroupID = MyGroupsLogic.INSTANCE.getSystemtGroupId();
            // The system group stays among the choices even when it is the source, but any other
            // source group is dropped so a holding is not offered its own group as a destination.
            // The loop breaks right after the removal, before the iterator advances over the
            // changed list.
            if (!mRemoveFromGroupID.equals(systemGroupID)) {
                for (PortfolioGroupData groupItem : mGroupList) {
                    if (mRemoveFromGroupID.equals(groupItem.mGroupID)) {
                        mGroupList.remove(groupItem);
                        break;
                    }
                }}}

        mMyGroupChoossImp = new MyGroupChoossImp();
        // mBaseStockData is null in move and batch modes. The choice list is built from mGroupList
        // after any source-group removal.
        mMyGroupChoossImp.fillChooseList(mBaseStockData, mGroupChooseList, mGroupList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDialogUI();
    }

    private void loadDialogUI() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroupChooseDialogLayout = mInflater.inflate(R.layout.mygroups_groupchoose_activity, null);
        initView();
    }

    private void initView() {
        // The pull-to-refresh widget serves only as a container: refresh is disabled and its inner
        // ListView does the work.
        PullToRefreshListView listView = (PullToRefreshListView) mGroupChooseDialogLayout.findViewById(R.id.mygroup_choose_listview);
        if (listView != null) {
            listView.setCrashTag(listView.getRefreshableView(), "MyGroupChooseActivity");
            //设置是否能够进行上拉和下拉刷新
            listView.setMode(PullToRefreshBase.Mode.DISABLED);

            //底部新建分组头View
            View bottomView = getLayoutInflater().inflate(R.layout.mygroups_groupchoose_listitem_bottom,
                    mListView, false);
            // The new-group row is added as a list footer, so it scrolls below the last group.
            LinearLayout addGroupLayout = (LinearLayout) bottomView.findViewById(R.id.group_add_layout);
            if (addGroupLayout != null) {
                addGroupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAddGroupDialog();
                    }
                });
            }

            //分组列表
            mListView = listView.getRefreshableView();
            mListViewAdapter = new MyGroupChooseAdapter(mContext, mFromType);
            if (mListView != null) {
                mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除点击item背景色
                mListView.addFooterView(bottomView);
                mListViewAdapter.setGroupList(mGroupChooseList);
                // The adapter receives the stocks being handled: the moved holdings in reverse
                // order, or the single searched stock. In batch mode no stocks are set.
                if (mFromType == BUNDLE_FROM_MOVE) {
                    mListViewAdapter.setStocks(getFromGroupStockList());
                } else {
                    if (mBaseStockData != null) {
                        ArrayList<BaseStockData> mStocks = new ArrayList<>();
                        mStocks.add(mBaseStockData);
                        mListViewAdapter.setStocks(mStocks);
                    }
                }
                mListView.setAdapter(mListViewAdapter);
                mListView.setDivider(null);
                mListView.setOnItemClickListener(onListItemClickListener);
            }
        }

        TextView cancelButton = (TextView) mGroupChooseDialogLayout.findViewById(R.id.alert_dialog_button_cancel);
        TextView submitButton = (TextView) mGroupChooseDialogLayout.findViewById(R.id.alert_dialog_button_ok);
        // Cancel only notifies the listener; it does not dismiss the dialog itself.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOperationListener) {
                    mOperationListener.onCancel();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOperationStock();
            }
        });

        TextView dialogTitle = (TextView) mGroupChooseDialogLayout.findViewById(R.id.mygroups_groupchoose_title);
        if (dialogTitle != null) {
            // Any other mode keeps the title from the layout.
            if (mFromType == BUNDLE_FROM_SEARCH) {
                dialogTitle.setText("添加到如下分组");
            } else if (mFromType == BUNDLE_FROM_MOVE) {
                dialogTitle.setText("移动到如下分组");
            }
        }

        setContentView(mGroupChooseDialogLayout);
    }

    private void updataAdapterData() {
        if (mListViewAdapter != null) {
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击'确定'按钮处理逻辑
     */
    private void handleOperationStock() {
        if (mFromType == BUNDLE_FROM_SEARCH) {
            handleAddstock();
        } else {
            handleMoveStock();
        }
    }

    //添加分组时显示的对话框
    private void showAddGroupDialog() {
        // This dialog is dismissed while the naming dialog is open. Both listener callbacks show
        // it again, and show() refreshes the list.
        this.dismiss();
        mRenameGroupDialog = null;
        mRenameGroupDialogDelegate = null;
        // 类型 1：新建分组
        mRenameGroupDialogDelegate = new RenameGroupDialogDelegate(mContext, 1);
        mRenameGroupDialogDelegate.setListener(mRenameGroupListener);
        mRenameGroupDialog = mRenameGroupDialogDelegate.buildDialog();
        if (mRenameGroupDialog != null) {
            mRenameGroupDialog.show();
        }
    }

    private RenameGroupDialogDelegate.IRenameGroupListener mRenameGroupListener = new RenameGroupDialogDelegate.IRenameGroupListener() {
        @Override
        public void onConfirm(String groupName, int type, PortfolioGroupData group) {
            // Only type 1 (create) adds a group; in every case the naming dialog closes and this
            // dialog reappears.
            if (type == 1) {
                addGroup(groupName);
            }
            if (mRenameGroupDialog != null) {
                mRenameGroupDialog.dismiss();
            }
            MyGroupsChooseDialog.this.show();
        }

        @Override
        public void onCancel(int type) {
            if (mRenameGroupDialog != null) {
                mRenameGroupDialog.dismiss();
            }
            MyGroupsChooseDialog.this.show();
        }
    };


    /**
     * On success the new group is appended to the choice list in addGroupOK. On error the message
     * is shown as a toast, and empty messages are skipped.
     */
    private void addGroup(String groupName) {
        MyGroupsLogic.INSTANCE.addGroup(groupName, new IGroupOperationCallBack() {
            @Override
            public void onOperationSuccess() {
                addGroupOK();
            }

            @Override
            public void onOperationError(String msg) {
                showToast(msg);
            }
        });
    }

    private void addGroupOK() {
        mGroupList = MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupList();
        int totalSize = mGroupList.size();
        PortfolioGroupData mAddedData = null;
        // The newest group is taken to be the last entry of the refreshed list; for example, with
        // 4 groups it is index 3. With one group or none, null is passed to addGroupToChooseList.
        if (totalSize > 1) {
            mAddedData = mGroupList.get(totalSize - 1);
        }
        mMyGroupChoossImp.addGroupToChooseList(mGroupChooseList,mAddedData);
        mListViewAdapter.setGroupList(mGroupChooseList);
        mListViewAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {//ListView item点击事件
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The ListView position is reduced by one before it is used to index mGroupChooseList.
            checkAndAddGroupItem(position - 1);
        }
    };

    //选中点击的分组
    private void checkAndAddGroupItem(int clickGroupPosition) {
        // An index not below the list size, as for a row after the last group, changes no
        // selection but still refreshes the adapter.
        if (mGroupChooseList != null && clickGroupPosition < mGroupChooseList.size()
                && mGroupChooseList.get(clickGroupPosition) != null) {
            boolean groupState = mGroupChooseList.get(clickGroupPosition).isGroupSelected;
            mGroupChooseList.get(clickGroupPosition).isGroupSelected = !groupState;

        }

        updataAdapterData();
    }

    /**
     * 得到选择了的分组
     **/
    private ArrayList<PortfolioGroupData> getSelectGroup() {
        // Builds a new list of the groups whose flag is set, in list order; the field of the same
        // name is not touched.
        ArrayList<PortfolioGroupData> mGroupList = new ArrayList<>();
        if (mGroupChooseList != null) {
            for (GroupChooseData item : mGroupChooseList) {
                if (item.isGroupSelected) {
                    mGroupList.add(item.mGroupData);
                }
            }
        }
        return mGroupList;
    }

    /**
     * 添加找到到自选股
     **/
    private void handleAddstock() {
        // A single stock takes precedence over the batch list; with neither set, nothing happens
        // and the dialog stays open. The string returned by MyGroupChoossImp is passed unchanged
        // to onConfirm.
        if (mBaseStockData != null) {
            String style = mMyGroupChoossImp.addStockToGroups(mGroupChooseList,mBaseStockData);
            this.dismiss();

            confirmClick(style);
        } else if (mStockList != null) {
            String style = mMyGroupChoossImp.addStocksToGroups(mGroupChooseList,mStockList);
            this.dismiss();

            confirmClick(style);
        }
    }

    private void confirmClick(String style) {
        if (null != mOperationListener) {
            mOperationListener.onConfirm(style);
        }
    }

    /**
     * 移动股权点确定按钮
     **/
    private void handleMoveStock() {
        moveStock();
    }

    /**
     * 移动股权到分组
     **/
    private void moveStock() {

        // With nothing to move or no groups to choose from, the listener gets the failure text
        // before the dialog is dismissed. On the normal path the order is reversed: dismiss first,
        // then onConfirm.
        if (mMyGroupChoossImp == null
                || mRemoveItemList == null
                || mGroupChooseList == null
                || mGroupChooseList.size() < 1) {
            confirmClick("移动失败");
            this.dismiss();
            return;
        }


        // mSrcGroupInfo is null here when no source group id was given.
        String result = mMyGroupChoossImp.moveStocksToGroup(mSrcGroupInfo,mGroupChooseList, mRemoveItemList);

        this.dismiss();
        confirmClick(result);
    }


    private ArrayList<BaseStockData> mStockList;

    /**
     * 待移动的股票列表（倒序）
     **/
    private ArrayList<BaseStockData> getFromGroupStockList() {
        if (mRemoveItemList == null) {
            return null;
        }

        // Walks the items from last to first, so items A, B, C yield stocks C, B, A. The limit
        // constant only sets the initial capacity.
        ArrayList<BaseStockData> mStockDatas = new ArrayList<>(BaseConstants.sStockListLimit);
        for (int i = mRemoveItemList.size() - 1; i >= 0; i--) {
            PortfolioGroupItem item = mRemoveItemList.get(i);
            mStockDatas.add(item.mStock);
        }

        return mStockDatas;
    }

    private void showToast(String toastInfo) {
        if (TextUtils.isEmpty(toastInfo)) return;
        Toast.makeText(JarEnv.sApplicationContext, toastInfo, Toast.LENGTH_SHORT).show();
    }

    private void refreshListView() {
        if (mListViewAdapter != null) {
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every show, including the one after the naming dialog closes, refreshes the list so a newly
     * added group appears.
     */
    @Override
    public void show() {
        super.show();
        refreshListView();
    }

    //设置弹窗背景变深
    private void setDimAmount() {
        // Called from the constructors, before onCreate; a null window leaves the default dim.
        if (getWindow() != null) {
            getWindow().setDimAmount(0.5f);
        }
    }
}
