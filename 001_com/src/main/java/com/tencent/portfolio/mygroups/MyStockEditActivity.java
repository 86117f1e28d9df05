/*
 * Lets the user edit the stocks of one portfolio group: select, reorder, pin to top, set alerts,
 * delete, or move them to another group. On creation it reads the group id from the intent and
 * takes a clone of that group from MyGroupsDataModel. It wraps each group item in an edit record
 * with a checked flag and shows the records in a DragSortListView below a header row. Drags change
 * only the local edit list and set mDataChanged, so finishEditing writes the order into the clone
 * and hands it to updateStocksOrder. Pinning, unpinning and deleting go to the data model at once.
 * onResume and the alert-stock callback re-clone the group and swap the fresh items into the
 * existing edit records, which keeps the selection intact.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.AlertSettingOptionHelper;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.GetStringCountUtil;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.mygroups.data.PortfoilioGroupStockItemEditData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.mygroups.request.callback.IReqGetAlertStocksCallBack;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements IReqGetAlertStocksCallBack so that onResume can pass this activity to getAlertStocks
 * and receive the list of alert stocks back here.
 */
public class MyStockEditActivity extends TPBaseActivity
        implements IReqGetAlertStocksCallBack {

    /**
     * Static, so other classes can read it. Within this class it is only ever reset to false, in
     * finishEditing.
     */
    public static boolean sIsExiting = false;
    /**
     * Set to true just before the group chooser is launched and reset in finishEditing. Being
     * static, it outlives this instance.
     */
    public static boolean sIsOpeningGroupChooser = false;

    /**
     * Package-private because the adapter uses it as the anchor view for its pin and unpin toasts.
     */
    RelativeLayout mRootLayout;
    /**
     * Edit-time model: items holds one record per list row, excluding the header, in the order
     * shown, each with its own checked flag. The adapter reads it directly.
     */
    MyGroupsStockEditData mStockEditData;

    /**
     * A clone from getGroupCloneData, not the model's own object. It is replaced in onResume and
     * in the alert callback, and saveStockOrder writes the final order into it.
     */
    private PortfolioGroupData mGroupData;
    // 创建一个mListView的成员变量
    private DragSortListView mListView = null;
    // 创建一个Adapter的成员变量
    private MyStockEditAdapter mAdapter = null;
    // 创建HeaderView的成员变量
    private View mHeaderView;
    // 返回按钮
    private ImageView mBackButton;
    private TextView mTitleText;
    private TextView mSelectAllButton;
    private TextView mMoveButton;
    private TextView mDeleteButton;
    /**
     * Taken from the "GroupID" extra; stays null if the extra is absent.
     */
    private String mGroupId;
    /**
     * Set by dragging, pinning and unpinning. Deleting does not set it, because deletion is sent
     * to the model straight away.
     */
    private boolean mDataChanged = false;
    /**
     * Maximum pixel width passed to setAndShrinkTextSize for every stock name; computed in
     * initStockNameWidth.
     */
    private float mStockNameWidth;
    /**
     * Written only by buildHintMessage: true when it was given a non-empty name list.
     * showDeleteConfirm reads it to decide whether to show the hint text.
     */
    private boolean mMoveHintVisible = false;
    /**
     * Row to scroll to on open, read from the "StockPosition" extra; defaults to 0.
     */
    private int mFirstPosition = 0;
    /**
     * May be null if the login component is not registered. Every use below checks it before
     * calling isLoggedIn.
     */
    private PortfolioLogin mLoginModel;
    /**
     * ListView 列表点击事件监听
     * <p>
     * 当列表中的一个选项被点击时调用。调用时父 AdapterView 是表示被点击的 AdapterView那个视图。
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        // The header view sits at list position 0, so real rows start at 1. Subtracting 1 turns a
        // list position into an index into mStockEditData.items.
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (position > 0) {
                CheckedTextView checkBox = (CheckedTextView) view.findViewById(R.id.checkbox);
                toggleItemChecked(checkBox, position - 1);
            }
        }
    };
    /**
     * 列表项拖放的回调监听
     */
    private DragSortListView.DropListener mDropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Reordering and its pinned-row guard are handled in moveStockPosition.
            moveStockPosition(from, to);
        }
    };
    /**
     * Hint type passed to buildHintMessage to build the "cannot move" wording. Only equality
     * against mReasonDeleteSync matters there.
     */
    private int mReasonMoveBlocked = 1;
    /**
     * Hint type passed to buildHintMessage to build the "will be deleted too" wording.
     */
    private int mReasonDeleteSync = 3;
    /**
     * Select All点击事件监听
     * <p>
     * 具体逻辑：
     * 全部选中设置为true，再次选择时设置为false
     */
    private OnClickListener mSelectAllListener = new OnClickListener() {
        public void onClick(View view) {
            // Acts as a toggle: if every record is already checked, it unchecks all; otherwise it
            // checks all.
            if (mStockEditData.isAllChecked())// 需要取消选择
            {
                clearSelection();
            } else {
                selectAll();
            }

        }
    };
    /**
     * mMoveListener 点击事件监听
     * <p>
     * 具体逻辑：点击时切换到分组列表页面
     */
    private OnClickListener mMoveListener = new OnClickListener() {
        public void onClick(View view) {
            // Nothing checks for a selection here. updateButtons leaves the move button
            // unclickable when nothing is selected or the user is not logged in.
            openGroupChooser();
        }
    };
    /**
     * 删除按钮点击事件监听
     * <p>
     * 具体逻辑：
     * 先进行判断，选择是否需要删除，如果size = 0 不进行删除
     */
    private OnClickListener mDeleteListener = new OnClickListener() {
        public void onClick(View view) {
            // Nothing happens when no row is checked, even though the delete button itself stays
            // clickable.
            if (mStockEditData.countChecked() > 0) {
                showDeleteConfirm();
            }
        }
    };

    /**
     * 生命周期
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters. mGroupId must be read before the group is cloned, and
        // mStockEditData must exist before loadStockItems, which returns early on null. The items
        // must be loaded before initViews attaches the adapter and sets the buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystock_edit);

        mLoginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        readIntentExtras();

        mStockEditData = new MyGroupsStockEditData();
        // loadStockItems returns without filling items if this comes back null, so the list then
        // shows no rows.
        mGroupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(mGroupId);
        loadStockItems(mGroupData);
        initViews();
        // Also resets mDataChanged, so building the screen never counts as an edit.
        initStockNameWidth();
    }

    /**
     * 读取意图中的参数值 bundle
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("GroupID")) {
                    mGroupId = bundle.getString("GroupID");
                }
                if (bundle.containsKey("StockPosition")) {
                    mFirstPosition = bundle.getInt("StockPosition");
                }
            }
        }
    }

    /**
     * 加载初始化列表项
     *
     * @param groupData groupData是大数据的复制，所以在修改数据时不影响到原始的数据
     */
    private void loadStockItems(PortfolioGroupData groupData) {
        // Rebuilds the edit records from scratch, so every row starts unchecked. The items are
        // read from the mGroupData field; onCreate passes that same object as the argument.
        if (groupData == null || mStockEditData == null)
            return;

        // 传递到编辑页面的分组数据data clone data
        ArrayList<PortfolioGroupItem> groupItems = mGroupData.mGroupItems;

        // The existing list is reused when present, so the adapter and other holders of this list
        // reference keep seeing the same object.
        if (mStockEditData.items != null)
            mStockEditData.items.clear();
        else
            mStockEditData.items = new ArrayList<PortfoilioGroupStockItemEditData>();

        if (groupItems != null) {
            // 获取分组中股票的个数
            int size = groupItems.size();
            // 遍历组中的选项
            for (int i = 0; i < size; i++) {
                // One edit record per group item, in the group's order. The record shares the
                // PortfolioGroupItem object with the clone rather than copying it.
                PortfoilioGroupStockItemEditData data = new PortfoilioGroupStockItemEditData();
                data.groupItem = groupItems.get(i);
                data.isChecked = false;
                mStockEditData.items.add(data);
            }
        }
    }

    /**
     * 更新列表项
     *
     * @param groupData groupData是大数据的复制，所以在修改数据时不影响到原始的数据
     */
    private void refreshStockItems(PortfolioGroupData groupData) {
        // Unlike loadStockItems, this keeps the existing edit records, their order and their
        // checked flags, and only replaces each record's groupItem with the freshly cloned one.
        // For example, if the edit list is A, B with B checked and the new clone is B', A', the
        // result is A', B' with B' still checked.
        if (groupData == null || mGroupData == null || mStockEditData == null) {
            return;
        }

        if (mStockEditData.items == null) {
            mStockEditData.items = new ArrayList<PortfoilioGroupStockItemEditData>();
        }

        // The field is read rather than the parameter; both callers pass mGroupData itself.
        ArrayList<PortfolioGroupItem> groupItems = mGroupData.mGroupItems;
        if (groupItems == null) {
            return;
        }
        int size = groupItems.size();
        for (int i = 0; i < size; i++) {
            int size2 = mStockEditData.items.size();
            for (int j = 0; j < size2; j++) {
                // Records match on group id and on the stock code string from toString(12). Fresh
                // items with no matching record are ignored, and records with no match keep their
                // old groupItem.
                if (mStockEditData.items.get(j).groupItem.mGroupID.equals(groupItems.get(i).mGroupID) &&
                        mStockEditData.items.get(j).groupItem.mStock.mStockCode.
                                toString(12)
                                .equals(groupItems.get(i).mStock.mStockCode.
                                        toString(12))) {
                    mStockEditData.items.get(j).groupItem = groupItems.get(i);
                }

            }
        }
    }

    /**
     * 保存编辑状态时选择的item，即更新本地组中的items
     * 1. 创建一个ArrayList<PortfolioGroupItem>类型
     * 2. 将mStockEditData的 items添加到list中
     * 3. 更新本地group的数据
     */
    private void saveStockOrder() {
        // Does nothing unless both the clone and the edit list exist. finishEditing relies on this
        // to write the edited order before calling updateStocksOrder.
        if (mGroupData == null ||
                mStockEditData == null ||
                mStockEditData.items == null) {
            return;
        }
        int size = mStockEditData.items.size();
        // Built as a new list in the current edit order, so rows removed by deleteSelectedStocks
        // are left out and the dragged order replaces the clone's old order.
        ArrayList<PortfolioGroupItem> list = new ArrayList<PortfolioGroupItem>(size);
        for (int i = 0; i < size; i++) {
            list.add(mStockEditData.items.get(i).groupItem);
        }
        mGroupData.mGroupItems = list;
    }

    /**
     * 初始化页面元素
     * 主要初始化ListView元素
     */
    private void initViews() {
        getResources();
        mRootLayout = (RelativeLayout) findViewById(R.id.mystock_edit_rl);

        mListView = (DragSortListView) findViewById(R.id.mystock_edit_list_view);
        if (mListView != null) {
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with attachToRoot false because addHeaderView attaches it. It becomes list
            // position 0, which is why the click listener subtracts 1.
            mHeaderView = inflater.inflate(R.layout.mystock_edit_header, mListView, false);

            mListView.addHeaderView(mHeaderView);

            // 默认不选中
            mStockEditData.setAllChecked(false);
            // The activity is passed both as the owner whose mStockEditData is read and as the
            // Context used for inflation.
            mAdapter = new MyStockEditAdapter(this, this);
            if (mAdapter != null) {
                mListView.setAdapter(mAdapter);
            }
            // 去掉列表分隔线
            mListView.setDivider(null);
            // 设置拖放监听
            mListView.setDropListener(mDropListener);
            mListView.setOnItemClickListener(mItemClickListener);
            // Scrolls so that row mFirstPosition is at the top edge of the list.
            mListView.setSelectionFromTop(mFirstPosition, 0);
        }

        mBackButton = findViewById(R.id.mystockeditHeadLayoutBackBtn);
        mTitleText = findViewById(R.id.mystockedit_title);
        mSelectAllButton = findViewById(R.id.mystock_edit_select_all);
        mMoveButton = findViewById(R.id.mystock_edit_move);
        mDeleteButton = findViewById(R.id.mystock_edit_delete);

        if (mBackButton != null) {
            mBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishEditing();
                }
            });
        }
        if (mGroupData != null) {
            String shrinkName = mGroupData.mGroupName;
            // The group name is shortened by TextViewUtil before it is shown as the title.
            mTitleText.setText(TextViewUtil.setShrinkGroupName(shrinkName));
        }
        if (mSelectAllButton != null) {
            mSelectAllButton.setClickable(true);
            mSelectAllButton.setFocusable(true);
            mSelectAllButton.setOnClickListener(mSelectAllListener);
        }
        if (mMoveButton != null) {
            mMoveButton.setVisibility(View.VISIBLE);
            mMoveButton.setOnClickListener(mMoveListener);
        }
        if (mDeleteButton != null) {
            mDeleteButton.setOnClickListener(mDeleteListener);
        }

        // 设置按钮
        updateButtons(0);
    }

    private void initStockNameWidth() {
        float stockNameMargin = getResources().getDimension(R.dimen.mystockedit_toShrink_stockname_left);
        // Example: on a 1080-pixel-wide screen with a 30-pixel margin dimension, the name width is
        // 1080 - 4 * 30 = 960 pixels.
        mStockNameWidth = JarEnv.sScreenWidth - 4 * stockNameMargin;
        mDataChanged = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asynchronous; the result arrives in onReqGetAlertStocksComplete, which merges it into
        // the list a second time.
        PortfolioDataRequestManager.Shared.getAlertStocks(this);
        // Re-clones and merges on every resume, not only the first, so the rows reflect whatever
        // the model holds after returning from another screen. Checked flags and the edited order
        // survive the merge.
        mGroupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(mGroupId);
        refreshStockItems(mGroupData);
        refreshList();

        // 重新设置底部按钮状态
        updateButtons(mStockEditData.countChecked());
    }

    /**
     * 按键抬起事件监听
     * <p>
     * 判断是否是返回键，如果改变数据finish只会记录，当离开此页面时更新数据
     *
     * @param keyCode 按键值 点击退出时进行记录
     * @param event   事件
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 返回键返回
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            // The back key goes through finishEditing, so the edits are saved. Returning true
            // consumes the key, so the default back handling does not run.
            finishEditing();
            return true;
        }
        return false;
    }

    /**
     * 完成编辑，关闭页面，把用户操作的数据提交给数据model
     */
    public void finishEditing() {
        // Only drags and pin changes set the flag. When it is set, the order is copied into the
        // clone first, so updateStocksOrder receives the edited order.
        if (hasDataChanged()) {
            saveStockOrder();
            MyGroupsDataModel.INSTANCE.updateStocksOrder(mGroupData);
        }
        sIsExiting = false;
        sIsOpeningGroupChooser = false;
        if (mGroupData != null && mListView != null) {
            // Records the first visible list position plus 2 for this group in AppRunningStatus
            // before the activity closes.
            AppRunningStatus.shared().setGroupStockEditFirstPosition(
                    mGroupData.mGroupID, mListView.getFirstVisiblePosition() + 2);
        }

        TPActivityHelper.closeActivity(this);
    }

    /**
     * 设置缩放选项窗口的内容
     *
     * @param textview 显示的控件
     * @param value    股票名称
     */
    private void setShrunkStockName(TextView textview, String value) {
        if (null == value || null == textview) {
            return;
        }
        // Trims the name one character at a time from the end until getWordCount reports 8 or
        // fewer. For example, a name counting 10 loses characters until its count drops to 8. The
        // result is then fitted to mStockNameWidth.
        int length = GetStringCountUtil.getWordCount(value);
        int num = value.length();
        // 如果字数大于8，截掉一个字自，重新比较
        while (length > 8) {
            num--;
            value = value.substring(0, num);
            num = value.length();
            length = GetStringCountUtil.getWordCount(value);
        }
        TextViewUtil.setAndShrinkTextSize(textview, (int) mStockNameWidth, value, 16, 10);
    }

    /**
     * 切换列表项的选中状态
     */
    private void toggleItemChecked(CheckedTextView checkbox, int position) {
        // The clicked view's check mark is changed directly for instant feedback, and the flag is
        // updated in mStockEditData so the next refresh draws the same state.
        if (mStockEditData.isItemChecked(position)) {
            checkbox.setCheckMarkDrawable(R.drawable.mystock_edit_btn_start_off
            );
            mStockEditData.setItemChecked(position, false);
            // Unchecking the last checked row falls back to clearSelection, which resets the
            // buttons and refreshes the list.
            if (mStockEditData.countChecked() == 0) {
                clearSelection();
            }
        } else {
            checkbox.setCheckMarkDrawable(R.drawable.mystock_edit_btn_start_on
            );
            mStockEditData.setItemChecked(position, true);
            // Checking the final unchecked row routes through selectAll, so the select-all label
            // switches.
            if (mStockEditData.isAllChecked()) {
                selectAll();
            }
        }

        int selectNumber = mStockEditData.countChecked();
        // When the count is zero, clearSelection above has already updated the buttons and the
        // list, so this block is skipped.
        if (selectNumber > 0) {
            updateButtons(selectNumber);
            refreshList();
        }
    }

    /**
     * 更新HeadView颜色
     * <p>
     * 分组中有置顶股票时使用高亮背景色，否则使用普通背景色
     */
    private void updateHeaderColor() {

        if (mHeaderView != null) {
            // The header takes the highlight colour whenever the group has at least one pinned
            // stock, matching the colour getView gives pinned rows.
            int groupStarCount = MyGroupsDataModel.INSTANCE.getGroupStockStarCount(mGroupData);
            if (groupStarCount > 0) {
                mHeaderView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.mystock_list_item_highlight));
            } else {
                mHeaderView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.mystock_list_item));
            }
        }
    }

    /**
     * 警报设置的单击事件捕获
     * <p>
     * 已登录时打开警报设置，未登录时提醒登录
     *
     * @param position 列表项位置
     */
    private void onStockAlertClick(int position) {

        // position is a data index as passed by getView, and it is bounds-checked against items
        // before use.
        if (mLoginModel != null && mLoginModel.isLoggedIn()) {
            if (mStockEditData != null) {
                if (mStockEditData.items != null && position < mStockEditData.items.size()) {
                    PortfoilioGroupStockItemEditData item = mStockEditData.items.get(position);
                    PortfolioStockData stock = item.groupItem.mStock;
                    // 已登录，打开警报设置
                    AlertSettingOptionHelper.getInstance().openAlertSetting(stock,
                            MyStockEditActivity.this);
                }
            }

        } else { // 未登录
            // 提示登录，取消和登录
            TPAlertDialog.Builder builder = new TPAlertDialog.Builder(this);
            builder.setMessage(PConfiguration.sApplicationContext.getResources().getString(R.string.login_notice));
            builder.setTitle("提示");
            builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the selection and starts the login flow, then closes this activity
                    // directly rather than through finishEditing. Order changes held only in
                    // mStockEditData are therefore not passed to updateStocksOrder.
                    mStockEditData.setAllChecked(false);
                    updateButtons(0);
                    dialog.dismiss();
                    PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                    if (model != null) {
                        model.doLoginAction(MyStockEditActivity.this, 1);
                    }
                    TPActivityHelper.closeActivity(MyStockEditActivity.this);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * 移动stock到顶部
     *
     * @param position 位置
     */
    private void moveStockToTop(int position) {
        // Updates both the local edit list and the data model right away, then tells the list view
        // to move the row to position 0.
        mStockEditData.moveStarredToTop(position);
        // position is the data index from getView. The model is updated by group id and index,
        // while the local list is reordered by moveStarredToTop.
        MyGroupsDataModel.INSTANCE.moveStockToTop(mGroupData.mGroupID, position);
        mListView.moveItem(position, 0);
        // 只有当item的位置改变时，mDataChanged改变，退出后事件刷新
        // 更新界面和数据
        mDataChanged = true;
        refreshList();
    }

    /**
     * 取消置顶操作
     *
     * @param position 选择的元素位置
     */
    final void cancelStickTop(int position) {
        // Unpinning updates the local record and the model but does not move the row. It still
        // sets mDataChanged, so finishEditing later saves the current order too.
        mStockEditData.unstarItem(position);
        MyGroupsDataModel.INSTANCE.deleteStockStickTop(mGroupData, position);

        mDataChanged = true;
        refreshList();
    }

    /**
     * 移动列表股票位置
     *
     * @param from 改变状态的from
     * @param to   改变状态的to
     */
    private void moveStockPosition(int from, int to) {
        // Rows cannot be dropped into the pinned block at the top. With 2 pinned stocks, a drop at
        // index 0 or 1 is ignored and a drop at 2 or later is accepted. A no-op drop returns early
        // without marking the data as changed.
        int groupStarCount = MyGroupsDataModel.INSTANCE.getGroupStockStarCount(mGroupData);
        if (from == to || to < groupStarCount)
            return;

        // The edit list and the list view are both moved, so the data indices the adapter uses
        // keep matching the rows on screen.
        mStockEditData.moveItem(from, to); //修改position顺序
        mListView.moveItem(from, to);
        mDataChanged = true;

        refreshList();
    }

    /**
     * clear all selected items
     */
    final void clearSelection() {
        // 按钮设置为空，全部选择置false，并且刷新列表项
        mStockEditData.setAllChecked(false); // 全部选择置false
        // Clearing flags, resetting the buttons and refreshing happen together, so the check marks
        // drawn by getView match the labels.
        updateButtons(0);
        refreshList();
    }

    /**
     * 选中所有项目
     * 改变全选按钮状态，并刷新列表
     */
    final void selectAll() {
        // 全部选择置true
        mStockEditData.setAllChecked(true);
        // 更新底部按钮
        updateButtons(mStockEditData.countChecked());
        // 更新列表数据
        refreshList();
    }

    /**
     * 更新底部按钮
     *
     * @param count 选中count
     */
    final void updateButtons(int count) {
        // With no selection: the select-all button reads "全选", the delete button loses its
        // background and highlight, and the move button is made unclickable. The delete button's
        // clickability is not changed here; its listener checks the count instead.
        if (count == 0) {
            if (mSelectAllButton != null) {
                mSelectAllButton.setText("全选");
            }
            if (mDeleteButton != null) {
                mDeleteButton.setBackgroundResource(0);
                mDeleteButton.setTextColor(SkinResourcesUtils.getColor(R.color.mystockedit_img_txt));
                mDeleteButton.setText("删除");
            }
            if (mMoveButton != null) {
                mMoveButton.setClickable(false);
                mMoveButton.setTextColor(SkinResourcesUtils.getColor(R.color.mystockedit_img_txt));
                mMoveButton.setText("移动");
            }
        } else {
            if (mDeleteButton != null) {
                mDeleteButton.setClickable(true);
                mDeleteButton.setTextColor(SkinResourcesUtils.getColor(R.color.mystockedit_img_txt_highlight));
                mDeleteButton.setText(String.format(Locale.US, "删除(%d)", count));

            }
            // Moving needs a logged-in user, while deleting does not. This whole block, including
            // the select-all label update, runs only when the move button view exists.
            if (mMoveButton != null) {
                // 登录和不登录下都可以删除，但只有登陆后可以移动
                if (mLoginModel != null && mLoginModel.isLoggedIn()) {
                    // 已登录，获取赢赔的股票
                    mMoveButton.setClickable(true);
                    mMoveButton.setTextColor(SkinResourcesUtils.getColor(R.color.mystockedit_img_txt_highlight));

                    // The return value of buildHintMessage is not used here. The call only updates
                    // mMoveHintVisible from the checked stocks that have profit/loss records. It
                    // also means each selection change triggers a login refresh and a profit/loss
                    // lookup.
                    ArrayList<String> profitLossStocks = getStocksWithProfitLoss();
                    buildHintMessage(mReasonMoveBlocked, profitLossStocks);
                } else {
                    // 未登录，不可以移动
                    mMoveButton.setClickable(false);
                    mMoveButton.setTextColor(SkinResourcesUtils.getColor(R.color.mystockedit_img_txt));
                }

                // The label includes the selection size; a count of 3 gives "移动(3)".
                mMoveButton.setText(String.format(Locale.US, "移动(%d)", count));

                if (mStockEditData != null && mStockEditData.items != null) {
                    int size = mStockEditData.items.size();
                    if (mSelectAllButton != null) {
                        // Once every row is checked, the select-all button switches to "取消",
                        // matching the toggle in mSelectAllListener.
                        if (count == size) {
                            mSelectAllButton.setText("取消");
                        } else {
                            mSelectAllButton.setText("全选");
                        }
                    }
                }
            }
        }
    }

    /**
     * 在删除选中的操作前显示警报
     */
    final void showDeleteConfirm() {
        boolean noHintMessage = false;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.mystock_menu_dialog, null, false);

        TextView titleView = contentView.findViewById(R.id.mystock_menu_dialog_type);
        TextView contentTxt = contentView.findViewById(R.id.dialog_default_message_content_txt);

        String title;
        // getCheckedStockNames walks the list from the end, so names holds the checked stocks in
        // reverse list order. names.get(0) is the last checked row.
        ArrayList<String> names = getCheckedStockNames();
        int selectNumber = names.size();
        String stockName = "";
        title = "确认删除";
        if (names == null ||
                mStockEditData == null ||
                mStockEditData.items == null) {
            // Selecting every row uses the single-name wording only when the group holds exactly
            // one stock; otherwise the title says "全部股票".
            selectNumber = 0;
        } else if (names != null && selectNumber == mStockEditData.items.size()) {
            // 都选
            if (selectNumber == 1) {
                //只有一只股票
                stockName = "'" + names.get(0) + "'";
                // 找到有赢赔的股票，如果相等，只显示一只赢赔
                String stockNameTemp = stockName;
                ArrayList<String> haveProfitName = getStocksWithProfitLoss();
                // "Profit/loss only on this one stock" is tested by comparing the plain name
                // against the plain names from getStocksWithProfitLoss.
                if (haveProfitName != null &&
                        haveProfitName.size() == 1 &&
                        names.get(0).equals(haveProfitName.get(0))) {
                    stockName = stockNameTemp + "及相关盈亏记录";
                    noHintMessage = true;
                }
            } else {
                stockName = "全部股票";
            }
        } else if (selectNumber == 1) {
            stockName = "'" + names.get(0) + "'";
            String stockNameTemp = stockName;
            ArrayList<String> haveProfitName = getStocksWithProfitLoss();

            if (haveProfitName != null &&
                    haveProfitName.size() == 1 &&
                    names.get(0).equals(haveProfitName.get(0))) {
                stockName = stockNameTemp + "及相关盈亏记录";
                noHintMessage = true;
            } else
                noHintMessage = false;
        } else if (selectNumber == 2) {
            // Reading index 1 before index 0 restores list order: if A then B are checked, names
            // is [B, A] and the title shows 'A'、'B'.
            String stockNamein2 = names.get(0);
            stockName = "'" + names.get(1) + "'、'" + stockNamein2 + "'";
        } else if (selectNumber > 2) {
            // Only the first three checked stocks in list order are named. If A, B, C, D are
            // checked, names is [D, C, B, A] and the title reads "确认删除'A'、'B'、'C'等4股票?".
            stockName = "'" + names.get(selectNumber - 1) +
                    "'、'" + names.get(selectNumber - 2) +
                    "'、'" + names.get(selectNumber - 3) +
                    "'等" + selectNumber + "股票";
        }
        title = title + stockName + "?";

        if (contentView != null) {
            // title
            if (titleView != null) {
                titleView.setText(title);
            }
            ArrayList<String> stocksWithProfitLoss = getStocksWithProfitLoss();
            // Builds the hint about profit/loss records being deleted too. The same call resets
            // mMoveHintVisible, so the check below reflects this selection and not an earlier
            // updateButtons call.
            String content = buildHintMessage(mReasonDeleteSync, stocksWithProfitLoss);
            if (contentTxt != null) {
                if (noHintMessage) {
                    contentTxt.setVisibility(View.GONE);
                } else if (isMoveHintVisible()) {
                    contentTxt.setVisibility(View.VISIBLE);
                    contentTxt.setText(content);
                } else {
                    contentTxt.setVisibility(View.GONE);
                }
            }
            // 新的dialog创建和显示

            CommonAlertDialog dialog = new CommonAlertDialog(this, title, content,
                    getResources().getString(R.string.mystock_menu_dialog_cancel),
                    getResources().getString(R.string.mystock_menu_dialog_delete));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogRightListener() {}

                @Override
                public void dialogLeftListener() {
                    deleteSelectedStocks();
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * 删除选中的元素
     */
    final void deleteSelectedStocks() {
        // The checked rows are removed from the edit list first, and the collected codes are then
        // sent to the model for this group. The deletion therefore takes effect without waiting
        // for finishEditing.
        ArrayList<String> selectedStocks = removeCheckedStockItems();
        // 从分组中删除选中的股票
        if (selectedStocks.size() > 0) {
            if (mGroupData != null) {
                MyGroupsDataModel.INSTANCE.removeGroupStocks(mGroupData.mGroupID, selectedStocks);
            }
        }

        // 如果没有股票了，结束编辑。更新按钮和列表数据
        if (mStockEditData == null || mStockEditData != null && mStockEditData.items == null) {
            // When the edit list is gone or empty, editing ends, since there is nothing left to
            // show. Otherwise the selection state is reset, because no remaining row is checked.
            finishEditing();
        } else if (mStockEditData != null && mStockEditData.items != null && mStockEditData.items.size() == 0) {
            finishEditing();
        } else {
            updateButtons(0);
            refreshList();
        }
    }

    /**
     * 删除选择项
     *
     * @return 返回删除List
     */
    private ArrayList<String> removeCheckedStockItems() {

        ArrayList<String> stocks = new ArrayList<String>();
        if (mStockEditData.items != null) {
            int size = mStockEditData.items.size();
            // Walks backwards so that remove(i) does not shift the indices still to be visited.
            // For example, with rows 1 and 3 checked out of 5, row 3 is removed first and then row
            // 1.
            for (int i = size - 1; i >= 0; i--) {
                PortfoilioGroupStockItemEditData data = mStockEditData.items.get(i);
                if (data == null || !data.isChecked) {
                    continue;
                }
                mStockEditData.items.remove(i);
                // Codes use the toString(12) form, the same form refreshStockItems and
                // getCheckedStockCodes compare on.
                String stockCode = data.groupItem.mStock.mStockCode.toString(12);
                if (stockCode != null) {
                    stocks.add(stockCode);
                }
            }
        }

        return stocks;
    }

    /**
     * 获得选择目录名
     *
     * @return 目录名list
     */
    private ArrayList<String> getCheckedStockNames() {
        ArrayList<String> stocks = new ArrayList<String>();
        if (mStockEditData.items != null) {
            int size = mStockEditData.items.size();
            // Walks backwards, so the names come out in reverse list order. showDeleteConfirm
            // reads them from the end to restore list order.
            for (int i = size - 1; i >= 0; i--) {
                PortfoilioGroupStockItemEditData data = mStockEditData.items.get(i);
                if (data == null || !data.isChecked) {
                    continue;
                }
                String stockName = data.groupItem.mStock.mStockName;
                if (stockName != null) {
                    stocks.add(stockName);
                }
            }
        }
        return stocks;
    }

    /**
     * 获得选择的目录数据
     *
     * @return 目录数据list
     */
    private ArrayList<BaseStockData> getCheckedStocks() {
        ArrayList<BaseStockData> stocks = new ArrayList<BaseStockData>();
        if (mStockEditData.items != null) {
            int size = mStockEditData.items.size();
            // Walks forward, so the stocks keep list order. They are passed as-is to the group
            // chooser and used for the profit/loss name lookup.
            for (int i = 0; i < size; i++) {
                PortfoilioGroupStockItemEditData data = mStockEditData.items.get(i);
                if (data == null || !data.isChecked) {
                    continue;
                }
                PortfolioStockData stock = data.groupItem.mStock;
                if (stock != null) {
                    stocks.add(stock);
                }
            }
        }

        return stocks;
    }

    /**
     * 获得选择目录代码
     *
     * @return 目录代码list
     */
    private ArrayList<String> getCheckedStockCodes() {
        ArrayList<String> stockCodes = new ArrayList<String>();
        if (mStockEditData.items != null) {
            int size = mStockEditData.items.size();
            // Walks forward and produces the code list that getStocksWithProfitLoss filters
            // through ProfitLossDetailsCalculationCenter.
            for (int i = 0; i < size; i++) {
                PortfoilioGroupStockItemEditData data = mStockEditData.items.get(i);
                if (data == null || !data.isChecked) {
                    continue;
                }
                String stockCode = data.groupItem.mStock.mStockCode.toString(12);
                if (stockCode != null) {
                    stockCodes.add(stockCode);
                }
            }
        }
        return stockCodes;
    }

    /**
     * 获取拥有赢赔的股票
     *
     * @return 股票名list
     */
    private ArrayList<String> getStocksWithProfitLoss() {
        // Gets the profit/loss subset of the checked codes from ProfitLossDetailsCalculationCenter
        // for this group, then maps the codes back to stock names. The login session is refreshed
        // first when the user is logged in.
        ArrayList<String> haveProfitNames = new ArrayList<String>();
        ArrayList<BaseStockData> stocks = getCheckedStocks();
        ArrayList<String> stockCodes = getCheckedStockCodes();
        if (mLoginModel != null && mLoginModel.isLoggedIn()) {
            ModelService.INSTANCE.getLoginInstance().refreshLogin();
        }
        stockCodes = ProfitLossDetailsCalculationCenter.getInstance()
                .getStocksWithProfitLoss(mGroupData.mGroupID, stockCodes);
        if (stockCodes != null && stocks != null) {
            // Iterates the checked stocks from the end, so the names come back in reverse list
            // order. This is the same convention as getCheckedStockNames, and buildHintMessage
            // relies on it.
            for (int i = stocks.size() - 1; i >= 0; i--) {
                if (stocks.get(i).mStockCode == null)
                    continue;
                String stockCode = stocks.get(i).mStockCode.toString(12);
                if (stockCode != null) {
                    int numOfStr = stockCodes.size();
                    for (int j = 0; j < numOfStr; j++) {
                        if (stockCode != null && stockCode.equals(stockCodes.get(j))) {
                            haveProfitNames.add(stocks.get(i).mStockName);
                        }
                    }
                }
            }
        }

        return haveProfitNames;
    }

    private void setMoveHintVisible(boolean b) {
        this.mMoveHintVisible = b;
    }

    private boolean isMoveHintVisible() {
        return this.mMoveHintVisible;
    }

    /**
     * 添加股票显示
     */
    private String buildHintMessage(int hintType, ArrayList<String> names) {

        String content = null;
        String preStockName = "";
        // An empty or null list hides the hint and returns null, so callers must accept a null
        // message.
        if (names == null || names.size() == 0) {
            setMoveHintVisible(false);
            return content;
        } else {
            setMoveHintVisible(true);
        }
        String profitStockName = "";
        int length = names.size();
        // At most three names are quoted, read from the end to restore list order. For example,
        // [C, B, A] becomes 'A'、'B'、'C'. Any further names are only reflected in the count.
        int nLimite = 2;
        if (length == 1) {
            profitStockName = "'" + names.get(0) + "'";
        } else if (length == nLimite) {
            String tempName = names.get(0);
            profitStockName = "'" + names.get(1) + "'、'" + tempName + "'";
        } else if (length > nLimite) {
            profitStockName = "'" + names.get(length - 1) +
                    "'、'" + names.get(length - 2) +
                    "'、'" + names.get(length - 3) + "'";
        }
        // For a move with names [C, B, A], the message is "'A'、'B'、'C'等3只股票有盈亏记录不能移动". For one or
        // two names, no count is added.
        if (hintType == mReasonMoveBlocked) {
            if (length > nLimite)
                preStockName = "等" + length + "只股票有盈亏记录不能移动";
            else
                preStockName = "有盈亏记录不能移动";
            content = profitStockName + preStockName;
        } else if (hintType == mReasonDeleteSync) {
            if (length > nLimite)
                preStockName = "等的盈亏记录将同步删除";
            else
                preStockName = "的盈亏记录将同步删除";
            content = profitStockName + preStockName;
        }

        return content;
    }

    /**
     * opens a activity to choose a group to move stocks into
     */
    final void openGroupChooser() {
        // The checked stocks are collected in list order and passed to MyGroupChooseActivity,
        // together with the source group id, under the bundle keys it reads.
        ArrayList<BaseStockData> stocksToMove = getCheckedStocks();
        // 标记正在打开分组选择页面
        sIsOpeningGroupChooser = true;

        Bundle bundle = new Bundle();
        bundle.putInt("bundle_prama_from", 259);
        bundle.putString("bundle_prama_groupid", mGroupId);
        bundle.putParcelableArrayList("BaseStockData", stocksToMove);
        // Launched through TPActivityHelper with request code 102. This activity stays open
        // underneath, and onResume merges any model changes when it returns.
        TPActivityHelper.showActivity(this, MyGroupChooseActivity.class, bundle, 102, 110);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Every change of selection, order or pinning ends here, so the rows and the header colour
        // are redrawn together.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateHeaderColor();
    }

    /**
     * get value of DataChanged
     *
     * @return DataChanged
     */
    public boolean hasDataChanged() {
        return mDataChanged;
    }

    // --------------------报警接口----------------------
    @Override
    public void onReqGetAlertStocksComplete(ArrayList<String> arrayList) {
        // A null list is ignored. Otherwise the model is given the alert codes, and the group is
        // re-cloned and merged so each row's alert icon follows the new data.
        if (arrayList != null) {
            MyGroupsDataModel.INSTANCE.setAlertStocks(arrayList);
            mGroupData = MyGroupsDataModel.INSTANCE.
                    getGroupCloneData(mGroupId);
            refreshStockItems(mGroupData);
            refreshList();
        }
    }

    @Override
    public void onReqGetAlertStocksFailed(int errorCode, int httpCode) {
    }
    // --------------------报警接口结束----------------

    /**
     * 库列表适配器
     */
    class MyStockEditAdapter extends BaseAdapter {
        final MyStockEditActivity mActivity;
        private LayoutInflater mInflater = null;

        public MyStockEditAdapter(MyStockEditActivity activity, Context context) {
            mActivity = activity;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // Counts only data rows; the header added to the list view is not counted.
            return mActivity.mStockEditData.items != null ? mActivity.mStockEditData.items.size() : 0;
        }

        public Object getItem(int position) {
            return mActivity.mStockEditData.items != null ? mActivity.mStockEditData.items.get(position) : null;
        }

        public long getItemId(int position) {
            // The position doubles as the id, so ids change when rows are reordered.
            return position;
        }

        /**
         * 当选择项的时候，创建每个选择项的视图
         * 包括是否选中状态的显示，股票名称和代码的显示
         * 是否置顶的显示，是否报警的显示
         *
         * @param position    位置
         * @param convertView view
         * @param parent      父viewgrop
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: the views are looked up once and kept in the tag. Every later
            // bind must reset each control, because a reused row still shows the previous stock's
            // state.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mystock_edit_item_vip, parent, false);

                holder = new ViewHolder(this);
                holder.checkBox = convertView.findViewById(R.id.checkbox);

                holder.nameText = convertView.findViewById(R.id.stock_name);

                holder.codeText = convertView.findViewById(R.id.stock_code);

                holder.alertIcon = convertView.findViewById(R.id.mystock_edit_alert_icon);

                holder.alertLayout = convertView.findViewById(R.id.mystock_edit_layout);

                holder.topIcon = convertView.findViewById(R.id.mystock_edit_move_top_icon);

                holder.topLayout = convertView.findViewById(R.id.mystockedit_moveup_ll);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 如果项目有初始化
            if (mActivity.mStockEditData.items != null) {
                // 根据选中状态设置选框
                if (mActivity.mStockEditData.isItemChecked(position)) {
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setCheckMarkDrawable(R.drawable.mystock_edit_btn_start_on
                    );
                } else {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setCheckMarkDrawable(R.drawable.mystock_edit_btn_start_off
                    );
                }
                PortfolioGroupItem groupItem = mActivity.mStockEditData.items.get(position).groupItem;
                PortfolioStockData stock = groupItem.mStock;
                if (stock != null) {
                    // 收缩股票名称和代码
                    mActivity.setShrunkStockName(holder.nameText, stock.mStockName);
                    // The code text shown is the toString(11) form, while lookups and comparisons
                    // elsewhere use toString(12).
                    String stockName = stock.mStockCode.toString(11);
                    holder.codeText.setText(stockName);

                    final String finalName = stock.mStockName;
                    // 置顶按钮：判断该组中是否有置顶项
                    if (groupItem.mIsStar) {
                        holder.topIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.mystock_cancel_movetop_selector));
                        convertView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.mystock_list_item_highlight));
                        // 取消置顶监听
                        holder.topIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.cancelStickTop(position);
                                if (mActivity.mRootLayout != null) {
                                    TPToast.showToast(mActivity.mRootLayout, finalName + " 已取消置顶", -3);
                                }
                            }
                        });
                        holder.topLayout.setVisibility(View.INVISIBLE);
                    } else {
                        convertView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.mystock_list_item));
                        holder.topIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.mystock_edit_movetop_selector));
                        // 置顶监听事件 并提示
                        holder.topIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 置顶，重绘列表，并提示用户
                                mActivity.moveStockToTop(position);
                                // The tick report carries the toString(12) code of the stock that
                                // was pinned.
                                CBossReporter.reportTickProperty("ms_edit_put_top_stock", "stockID", stock.mStockCode.toString(12));
                                if (mActivity.mRootLayout != null) {
                                    TPToast.showToast(mActivity.mRootLayout, finalName + " 已置顶", -3);
                                }
                            }
                        });
                        holder.topLayout.setVisibility(View.VISIBLE);
                    }
                    // The alert icon follows stock.mIsAlert, which changes when refreshStockItems
                    // swaps in freshly cloned items.
                    if (stock.mIsAlert) {
                        holder.alertIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.mystock_edit_alert));
                    } else {
                        holder.alertIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.mystock_edit_notalert));
                    }
                    // The whole alert area responds to clicks, not just the icon, and passes the
                    // row's data index.
                    holder.alertLayout.setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            mActivity.onStockAlertClick(position);
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * 内部类封装适配器控件
         */
        class ViewHolder {
            CheckedTextView checkBox;
            TextView nameText;
            TextView codeText;
            ImageView topIcon;
            ImageView alertIcon;
            LinearLayout alertLayout;
            LinearLayout topLayout;

            /**
             * Reference to the adapter that created this holder; nothing in the holder reads it.
             */
            final MyStockEditAdapter mAdapter;

            ViewHolder(MyStockEditAdapter adapter) {
                mAdapter = adapter;

            }
        }

    }
}
