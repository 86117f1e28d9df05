/*
 * Shows the user's portfolio groups in one drag-sortable list with two sections, the user's own
 * groups and followed groups, each under a header row the activity inserts itself. reloadGroups
 * takes a fresh copy from MyGroupsDataModel, adds the headers and sets followSectionIndex and
 * hasFollowGroup, which the adapter and the drag checks read. It runs on create, on resume, after
 * a move and after a delete. A drop must pass changeListener.a and then moveGroup, which moves the
 * row, records which section changed, and passes the order to the data model in saveGroupsOrder
 * before reloading. Tapping a group selects it and closes the page, and the edit button switches
 * the rows into edit mode for editing or deleting.
 */
package com.tencent.portfolio.mygroups;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.OperationSeqRequestManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyGroupsShowActivity extends TPBaseActivity{

    /**
     * Includes the header rows. Each reloadGroups replaces this list rather than updating it, so
     * other code reads it through this field instead of holding a reference.
     */
    List<PortfolioGroupData> groups;
    DragSortListView groupListView;
    MyGroupsShowActivity$MyGroupsShowEditAdapter editAdapter;
    Button editButton;
    private ImageView backButton;
    private ImageView addButton;
    private RelativeLayout addGroupLayout;
    PortfolioLogin loginService;
    private View maskView;
    private TextView doneButton;
    int followSectionIndex = 0; // if it's 0, means no follow section
    /**
     * True when the latest reload found a follow group and inserted the follow header.
     */
    boolean hasFollowGroup = false;

    /**
     * Toggled by both the edit and done buttons, which then pass it to setEditMode.
     */
    boolean isEditMode = false;

    private boolean hasOrderChanged = false; // my group changed;
    private boolean followOrderChanged = false; // follow group changed.

    int selectedTextColor = 0xffffffff; // Color.WHITE
    private int headerTextColor = 0xff959ba0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_groups_show);
        loginService = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // reloadGroups calls clear on the current list, so the list must be non-null even on the
        // first call.
        if (groups == null)	{
            groups = new ArrayList<PortfolioGroupData>();
        }
        // Runs before bindViews, while editAdapter is still null, so refreshAdapter does nothing
        // here; the adapter created in bindViews reads the loaded list when the ListView first
        // asks for rows.
        reloadGroups();
        bindViews();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.myGroupsShowBackButton);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v) {
                    closePage();
                }
            });
        }

        editButton = (Button)findViewById(R.id.myGroupShowEditButton);
        if (editButton != null)
        {
            editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isEditMode = !isEditMode;
                    setEditMode(isEditMode);
                }
            });
        }
        doneButton = (TextView)findViewById(R.id.myGroupsShowDoneButton);
        if (doneButton != null)
        {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEditMode = !isEditMode;
                    setEditMode(isEditMode);
                }
            });
        }
        groupListView = (DragSortListView) findViewById(R.id.groupListView);
        if (groupListView != null){
            editAdapter = new MyGroupsShowActivity$MyGroupsShowEditAdapter(this, this);

            groupListView.setDropListener(dropListener);
            groupListView.setAdapter(editAdapter);
            // Headers are disabled in the adapter, so only group rows reach this listener, and it
            // ignores them while editing. A tap resets the group's last operation, records it as
            // selected in the data model and closes the page.
            groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (editAdapter != null && !editAdapter.isEditing){
                        QLog.dd("MyGroupsShowActivity", "mListView onItemClick parent" + parent);
                        PortfolioGroupData clickedGroup = (PortfolioGroupData) editAdapter.getItem(position);
                        if (clickedGroup != null) {
                            MyGroupsDataModel.INSTANCE.resetLastOperation(clickedGroup.mGroupID);
                            MyGroupsDataModel.INSTANCE.setSelectGroupId(clickedGroup.mGroupID);
                        }
                        closePage();
                    }
                }
            });
            groupListView.setDivider(null);
        } // End of group list view.

        maskView = findViewById(R.id.mygroups_show_bottom_mask);
        if (maskView != null){
            if (isEditMode) {
                maskView.setEnabled(false);
            }
            else {
                maskView.setEnabled(true);
            }
            // A disabled view does not pass touches to its OnTouchListener, so while editing a
            // touch on the mask does not close the page. Returning false leaves the event
            // unconsumed.
            maskView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event == null) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        closePage();
                    }
                    return false;
                }
            });
        }


        // The add button and the bottom add layout share clickListener, which sends a signed-out
        // user to login first.
        addButton = (ImageView) findViewById(R.id.myGroupsShowAddButton);

        if (addButton != null) {
            addButton.setOnClickListener(clickListener);
        }

        addGroupLayout = (RelativeLayout)findViewById(R.id.bottomAddGroupLayout);
        if (addGroupLayout != null) {
            addGroupLayout.setOnClickListener(clickListener);
        }

    }

    /**
     * Rejects moves that touch a header or cross the follow header, then records which section
     * changed. Example: with rows [header, A, B, follow header, F1, F2] and followSectionIndex 3,
     * a move from 1 to 2 sets hasOrderChanged, 4 to 5 sets followOrderChanged, and 2 to 4 is
     * rejected because it crosses index 3.
     */
    final void moveGroup(int from, int to){
        if (from == 0 || to == 0) // not support to move "my groups"
        {
            return;
        }

        if (followSectionIndex == from || to == followSectionIndex) // not support to manipulate header
        {
            return;
        }

        if ((from < followSectionIndex && to >= followSectionIndex) // not support to move items between sections
                || (from > followSectionIndex && to <= followSectionIndex))
        {
            return;
        }

        // else, we can move group data.
        if (from == to)
        {
            return;
        }

        // With no follow section, followSectionIndex is 0, so any accepted move counts as a change
        // to the user's own groups.
        if (followSectionIndex != 0 && (from > followSectionIndex || to > followSectionIndex))
        {
            followOrderChanged = true;
        }
        else
        {
            hasOrderChanged = true;
        }

        int limit = groups.size();
        // Removing and then adding at the target index gives the order the drop shows: moving 1 to
        // 2 in [header, A, B] yields [header, B, A].
        if (from >= 0 && from < limit && to >= 0 && to < limit) {
            PortfolioGroupData _srcData = groups.remove(from);
            groups.add(to, _srcData);
        }

        groupListView.moveItem(from, to);

        // reloadGroups then rebuilds the list from the model, so the list ends up showing the
        // order the model holds after saving.
        saveGroupsOrder();
        reloadGroups();
    }

    private DragSortListView.DropListener dropListener =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // the registry's DragSortListView takes no ChangeListener: the drop is checked here
                    if (changeListener.a(from, to))
                        moveGroup(from, to);
                }
            };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // With no login service, the click does nothing.
            if (loginService != null)
            {
                if (loginService.isLoggedIn())
                {
                    openAddGroup();
                }
                else
                {
                    startLogin();
                }
            }
        }
    };

    /**
     * Counts rows not flagged as follow groups, then subtracts one for each header row that
     * addGroupHeaders inserted, one or two. The result goes to the add and edit screens as the
     * group size.
     */
    final int getCustomGroupCount() {
        int count = 0;
        if (groups == null) {
            return 0;
        }
        int length = groups.size();
        for (int i = 0; i < length; i++) {
            if (groups.get(i) != null && !groups.get(i).mIsFollowGroup){
                count++;
            }
        }

        if (hasFollowGroup) {
            count--; // minus the top header and follow header.
            count--;
        } else {
            count--; // minus the top header.
        }
        return count;
    }

    /**
     * Asks the login service to start login, then has TPActivityHelper quit this page silently
     * after a delay of 500.
     */
    public void startLogin(){
        if (loginService != null)
        {
            loginService.doLoginAction(this, 1);
            TPActivityHelper.delaySilentQuitActivity(this, 500);
        }

    };

    /**
     * Sends source code 256 and no group, while the adapter's edit icon sends 257 with the group
     * attached.
     */
    public void openAddGroup(){
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_prama_from", 256);
        bundle.putInt("bundle_prama_groupsize", getCustomGroupCount());
        TPActivityHelper.showActivity(this, MyGroupAddActivity.class, bundle, 1, 102, 110);
    }

    final void reloadGroups(){
        // Clears the old list, replaces it with a fresh clone from the model, and inserts the
        // headers again, so header positions are worked out anew for the new list.
        groups.clear();
        groups = MyGroupsDataModel.INSTANCE.getAllGroupsInfoClone();
        addGroupHeaders();
        refreshAdapter();
    }

    public void refreshAdapter() {
        if (editAdapter != null) {
            editAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the top header, ID "000", at index 0, then inserts the follow header, ID "001", just
     * before the first follow group and records that index. Example: [A, B, F1, F2] becomes
     * [header, A, B, follow header, F1, F2] with followSectionIndex 3. Without follow groups,
     * followSectionIndex stays 0; the rest of the code reads that as no follow section, since
     * index 0 is the top header. The scan stops at the first hit because the insert shifts later
     * rows.
     */
    private void addGroupHeaders(){
        if (groups != null) {
            PortfolioGroupData myGroupHeader = new PortfolioGroupData();
            PortfolioGroupData followGroupHeader = new PortfolioGroupData();

            myGroupHeader.mGroupName = "我的组合";
            myGroupHeader.mGroupID = "000";
            groups.add(0, myGroupHeader);

            // the follow section is found again below, if there still is one
            hasFollowGroup = false;
            followSectionIndex = 0;

            int length = groups.size();
            for(int i = 0; i < length; i++) {
                if (groups.get(i).mIsFollowGroup){
                    followGroupHeader.mGroupName = "关注组合";
                    followGroupHeader.mGroupID = "001";
                    groups.add(i, followGroupHeader);
                    hasFollowGroup = true;
                    followSectionIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * The mask follows the same rule as in bindViews, disabled while editing, and the edit and
     * done buttons swap visibility so only one of them shows.
     */
    private void setEditMode(boolean isEditing){
        // 1. apply the editing mode.
        if (editAdapter != null)
        {
            editAdapter.setEditing(isEditing);
            editAdapter.notifyDataSetChanged();
        }
        // 2. bottom mask
        if (editButton != null)
        {
            if (isEditing) {
                maskView.setEnabled(false);
            } else {
                maskView.setEnabled(true);
            }
        }
        // 3. right button


        if (editButton != null)
        {
            if (isEditing) {
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
            }
        }

        if (doneButton != null)
        {
            if (isEditing) {
                doneButton.setVisibility(View.VISIBLE);
            } else {
                doneButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the order only when a move changed it, and resets both flags on every call, including
     * when nothing was written.
     */
    private void saveGroupsOrder(){

        if (hasOrderChanged || followOrderChanged)
        {
            ArrayList<PortfolioGroupData> orderedList;
            ArrayList<PortfolioGroupData> tempList = new ArrayList<PortfolioGroupData>();

            // The copy holds the same group objects as groups, so the ID changes below also reach
            // the rows in groups.
            tempList.addAll(groups);
            // remove the headers;

            if (followSectionIndex != 0) {
                tempList.remove(followSectionIndex);
            }
            tempList.remove(0);

            orderedList = tempList;

            // case 1 : both have changed.
            if (hasOrderChanged && followOrderChanged)
            {
                Iterator<PortfolioGroupData> iter = orderedList.iterator();
                while (iter.hasNext())
                {
                    PortfolioGroupData next = iter.next();
                    if (next.mGroupID != null)
                    {
                        // Group IDs longer than five characters are replaced with what
                        // OperationSeqRequestManager.Shared.getGroupID returns for them; a change
                        // to the follow section alone skips this step.
                        if (next.mGroupID.length() > 5)
                        {
                            next.mGroupID = OperationSeqRequestManager.Shared.getGroupID(next.mGroupID);
                        }
                    }
                }

                // The two boolean arguments match hasOrderChanged and followOrderChanged, in that
                // order, in all three cases.
                MyGroupsDataModel.INSTANCE.updateGroupsOrder(orderedList, true, true);
            }
            else if (hasOrderChanged) // case2, mygroup changes only.
            {

                Iterator<PortfolioGroupData> iter = orderedList.iterator();
                while (iter.hasNext())
                {
                    PortfolioGroupData next = iter.next();
                    if (next.mGroupID != null)
                    {
                        if (next.mGroupID.length() > 5)
                        {
                            next.mGroupID = OperationSeqRequestManager.Shared.getGroupID(next.mGroupID);
                        }
                    }
                }
                MyGroupsDataModel.INSTANCE.updateGroupsOrder(orderedList, true, false);
            }
            else if (followOrderChanged) // case3, follow group changes only.
            {
                MyGroupsDataModel.INSTANCE.updateGroupsOrder(orderedList, false, true);
            }
        } // end of hasOrderChanged.
        hasOrderChanged = false;
        followOrderChanged = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads so that changes made on the add and edit screens appear once this page is back
        // in front.
        reloadGroups();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key that isValidKeyUp accepts closes the page and is consumed; any other key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(this.isValidKeyUp(KeyEvent.KEYCODE_BACK)){
                closePage();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void closePage(){
        TPActivityHelper.closeActivity(this);
    }

    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Counts rows that are neither follow groups nor headers, which are matched by the IDs "000"
     * and "001", and remembers the last such row. The result is true only if exactly one such
     * group exists and data has its ID. Example: with A as the only custom group, deleting A is
     * refused; with A and B, neither delete is refused.
     */
    private boolean isLastCustomGroup(PortfolioGroupData data) {
        if (groups == null) {
            return false;
        } else {
            int size = groups.size();
            PortfolioGroupData keeper = null;
            int customGroupCount = 0;
            for (int i = 0; i < size; i++) {
                if (!groups.get(i).mIsFollowGroup
                        && !groups.get(i).mGroupID.equals("000")
                        && !groups.get(i).mGroupID.equals("001")) {
                    keeper = groups.get(i);
                    customGroupCount++;
                }
            }

            if (1 == customGroupCount && data != null && keeper != null) {
                if (data.mGroupID.equals(keeper.mGroupID)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Picks separate wording for follow groups, shared groups with a non-empty share ID, and other
     * groups. For the latter two, the stock count from the model is formatted in when it is above
     * zero. Returns an empty string for null data or a null ID.
     */
    private String getDeleteMessage(PortfolioGroupData data) {

        if (data == null || data.mGroupID == null) {
            return "";
        }
        int stockCount = MyGroupsDataModel.INSTANCE.getGroupStockCount(data.mGroupID);

        String message = "";
        if (data.mIsFollowGroup) {
            message = "是否确认不再关注该组合？";
        } else if (data.mGroupShareGroupId != null && data.mGroupShareGroupId.length() > 0) {
            if (stockCount > 0){
                message = String.format(
                        "该组合含股票%d只，且共享给其他成员，删除后其他成员将无法再查看该组合且不可恢复，仍要删除吗？",
                        stockCount);
            } else {
                message = "该组合已共享给其他成员，删除后其他成员将无法再查看该组合且不可恢复，仍要删除吗？";
            }
        } else {
            if (stockCount > 0){
                message = String.format("该组合含股票%d只，删除后不可恢复，仍要删除吗？", stockCount);
            } else {
                message = "该组合删除后不可恢复，仍要删除吗？";
            }
        }

        return message;
    }

    public void showDeleteDialog(final PortfolioGroupData data) {

        String deleteText = getDeleteMessage(data);
        String confirmText = "删除";
        String cancelText = "取消";
        if (data.mIsFollowGroup) {
            confirmText = "确认";
        }
        // For the last custom group, the text is replaced and null is passed as the confirm label.
        if (isLastCustomGroup(data)) {
            deleteText = "此为最后一个组合，无法删除！";
            cancelText = "确认";
            confirmText = null;
        }

        CommonAlertDialog deleteDialog = new CommonAlertDialog(this, null, deleteText,
                cancelText, confirmText, 0xff468cff, 0xffff3b30);

        deleteDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

            // Removes the follow group or the user's own group through the model, then reloads;
            // the other button does nothing.
            @Override
            public void dialogRightListener() {
                if (data != null && data.mGroupID != null) {
                    if (data.mIsFollowGroup) {
                        MyGroupsDataModel.INSTANCE.removeFollowGroup(data.mGroupID);
                    }
                    else {
                        MyGroupsDataModel.INSTANCE.removeGroup(data.mGroupID);
                    }
                    reloadGroups();
                }
            }

            @Override
            public void dialogLeftListener() {
            }
        }).showDialog();

    }

    /** Limits of a drag: a(from, to) whether the move is allowed, a(position)/b(position) the top and bottom rows. */
    interface ChangeListener {
        boolean a(int start, int to);

        int a(int position);

        int b(int position);
    }

    /**
     * With a follow section, a(start, to) allows moves where both indexes are at most
     * followSectionIndex, refuses any move with either index below it, and allows the rest;
     * without a follow section it allows all moves. Example with followSectionIndex 3: (1, 2) and
     * (4, 5) pass, and (2, 4) fails. Header positions such as (1, 3) can pass here and are then
     * refused by moveGroup.
     */
    private ChangeListener changeListener = new ChangeListener(){
        public boolean a(int start, int to) {
            boolean cfg = true;
            if(hasFollowGroup) {
                if(start <= followSectionIndex && to <= followSectionIndex) { // move top header items.
                    cfg = true;
                } else if(start < followSectionIndex || to <  followSectionIndex) {
                    cfg = false;
                }
            }
            return cfg;
        }
        // Top bound is the first follow row for a position inside the follow section; otherwise it
        // is one below the first visible row, which skips the top header when that header is on
        // screen.
        public int a(int position)
        {
            if (hasFollowGroup && position > followSectionIndex)
            {
                return followSectionIndex + 1;
            }
            return  groupListView.getFirstVisiblePosition() + 1;
        }
        // Bottom bound is the row just above the follow header for positions above it; otherwise
        // it is the last visible row. With no follow section, followSectionIndex is 0, so the
        // first branch never applies to a non-negative position.
        public int b(int position)
        {
            if (position < followSectionIndex) {
                return followSectionIndex - 1;
            }
            return  groupListView.getLastVisiblePosition();
        }
    };
}
