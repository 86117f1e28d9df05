/*
 * Shows and edits the membership of one stock group: its members, its name, its
 * reallocation-record entry and deleting it. The group id comes from the intent, and a clone of
 * the group from MyGroupsDataModel sets isFollowGroup, shareGroupId and groupName, which most of
 * the screen reads. Members are first taken from the GroupShareDataManager cache, then replaced
 * when the DataRequestCallCenter follower request reports back through the
 * IReqGetFollowersCallBack methods. Every change to memberList ends in refreshMemberGrid, which
 * adds the add and delete grid items, recounts members and notifies the adapter. Child screens for
 * renaming and adding followers report back through onActivityResult.
 */
package com.tencent.portfolio.mygroups;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.NoScrollGridView;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.login.data.UserInfo;
import com.tencent.portfolio.mygroups.data.FollowerInfo;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.OperationSeqRequestManager;
import com.tencent.portfolio.mygroups.request.callback.IReqGetFollowersCallBack;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.FriendMainPageActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Activity that also serves as its own follower-list request callback, so results land in
 * onReqGetFollowersComplete or onReqGetFollowersFailed while requestId tracks the request.
 */
public class GroupInfoActivity2 extends TPBaseActivity implements IReqGetFollowersCallBack {
    private UserInfo userInfo;

    //delete tips
    LinearLayout toastContainer = null;

    private FollowerInfo followerInfo;
    private ScrollView scrollView = null;
    private RelativeLayout tipsContainer = null;
    private NoScrollGridView memberGrid = null;
    private TextView memberCountText = null;
    private TextView shareHintText = null;
    private RelativeLayout reallocateLayout = null;
    private View divider1 = null;
    private View divider2 = null;
    private View divider3 = null;
    private RelativeLayout renameLayout = null;
    private TextView groupNameText = null;
    private TextView followActionText = null;
    private Button deleteButton = null;
    private TPTips loadingTips = null;
    private AlertDialog deleteDialog = null;
    private AlertDialog notifyDialog = null;
    /**
     * Built over memberList in initMemberGrid; code here edits memberList and then calls
     * notifyDataSetChanged through refreshMemberGrid.
     */
    GroupInfoMemberAdapter2 memberAdapter = null;
    /**
     * Raw list of GroupInfoMemberInfo items: type "1" entries kept at the front, type "3" entries
     * after them, then the type "4" and "5" grid items that addPlaceholderItems appends.
     */
    LinkedList memberList = null;
    private PortfolioGroupData groupData = null;

    /**
     * Id of the group on this screen and the key, together with the user id, for the cached
     * follower list. shareGroupId is used instead only to fetch followers and to open the records
     * of an own shared group.
     */
    String groupId;
    String shareGroupId;
    private String groupName;
    boolean isFollowGroup = false;
    /**
     * True while every list item has selected set; tapping a selected type "3" item then removes
     * that member.
     */
    boolean inDeleteMode = false;

    /**
     * Id of the pending follower request, or -1 when none is pending; checked before each new
     * request and on destroy.
     */
    private int requestId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groups_groupinfo_view2);
        // Must exist before any load step, since fillMemberList, addSelfAsFollower and the adapter
        // all work on this list.
        memberList = new LinkedList();
        // The group id is read first because loadGroupCloneData looks the group up by it, and the
        // later init steps read the fields that lookup fills.
        readGroupIdFromIntent();
        loadGroupCloneData();
        showLoadingTips();
        initBackButton();
        updateShareHint();
        // The grid and adapter are set up before loadMembers; refreshMemberGrid does nothing while
        // memberAdapter is null.
        initMemberGrid();
        initScrollView();
        initReallocateLayout();
        initRenameLayout();
        initDeleteButton();
        loadMembers();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The previous group's members are cleared at once so they are not shown while the new
        // group loads.
        memberList.clear();
        if (memberAdapter != null)
            memberAdapter.notifyDataSetChanged();

        showLoadingTips();
        // setIntent comes before readGroupIdFromIntent, because that method reads getIntent(). The
        // click listeners set up in onCreate stay attached and read the fields at click time, so
        // they are not set again.
        setIntent(intent);
        readGroupIdFromIntent();
        loadGroupCloneData();
        updateShareHint();
        initReallocateLayout();
        initRenameLayout();
        loadMembers();
    }

    /**
     * Leaves groupId unchanged when the intent, its extras or the "GroupID" key is missing, so a
     * new intent without the key keeps the previous group.
     */
    private void readGroupIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("GroupID")) {
                    groupId = bundle.getString("GroupID");
                }
            }
        }
    }

    /**
     * Refreshes isFollowGroup, shareGroupId and groupName from the model's unfiltered clone of the
     * group. When no clone is found the three fields keep their earlier values. Many handlers call
     * this first so they act on the model's current state.
     */
    final void loadGroupCloneData() {
        groupData = MyGroupsDataModel.INSTANCE.getNoFilterGroupCloneData(groupId);
        if (groupData != null) {
            this.isFollowGroup = groupData.mIsFollowGroup;
            this.shareGroupId = groupData.mGroupShareGroupId;
            this.groupName = groupData.mGroupName;
        }
    }

    /**
     * Creates a new TPTips on each call and shows it in the tips container; the load paths dismiss
     * it once members are known or the request ends.
     */
    private void showLoadingTips() {
        loadingTips = new TPTips(this, R.layout.groups_groupinfo_view2_tips);
        tipsContainer = (RelativeLayout) findViewById(R.id.groups_groupinfo2_tips);
        if (loadingTips != null) {
            if (tipsContainer != null) {
                loadingTips.show(tipsContainer);
            }
        }
    }

    private void initBackButton() {
        View view = findViewById(R.id.groups_groupinfo2_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(GroupInfoActivity2.this);
                }
            });
        }
    }

    // #region divider group
    //hint of group share
    private void updateShareHint() {
        // One of three hint texts is picked: follow groups come first, then own groups with no
        // share id, then own shared groups. removeMember later sets the same text as the no-share
        // case.
        shareHintText = (TextView) findViewById(R.id.groups_groupinfo2_sharehint);
        if (isFollowGroup == true) {
            shareHintText.setText("您正与以下成员共同关注");
        } else if (shareGroupId == null || shareGroupId.length() == 0) {
            shareHintText.setText("您可以和好友分享您的股票");
        } else {
            shareHintText.setText("您正与以下成员分享您的股票");
        }
    }

    /**
     * Item clicks are dispatched by the tapped item's type code: type "1" opens the profile, type
     * "3" removes the member in delete mode or else opens the profile, type "4" opens the friend
     * selector, and type "5" toggles delete mode.
     */
    private void initMemberGrid() {
        memberGrid = (NoScrollGridView) findViewById(R.id.groups_groupinfo2_member_grid);
        memberAdapter = new GroupInfoMemberAdapter2(this, memberList);
        memberGrid.setAdapter(memberAdapter);
        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unused")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupInfoMemberInfo memberInfo = (GroupInfoMemberInfo) memberAdapter.getItem(position);
                if ("1".equals(memberInfo.type)) {
                    openMemberProfile(memberInfo);
                } else if ("3".equals(memberInfo.type)) {
                    // Selected means delete mode is on, since toggleDeleteMode sets the flag on
                    // all items at once.
                    if (memberInfo.selected) {
                        removeMember(position);
                    } else {
                        openMemberProfile(memberInfo);
                    }
                } else if ("4".equals(memberInfo.type)) {
                    openFriendGroupSelector();
                } else if ("5".equals(memberInfo.type)) {
                    toggleDeleteMode();
                }
            }
        });

        // A touch on an empty spot of the grid leaves delete mode and clears every selected flag.
        memberGrid.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvallidPosition(int index) {
                if (inDeleteMode) {
                    inDeleteMode = false;
                    Iterator o = memberList.iterator();
                    while (o.hasNext()) {
                        GroupInfoMemberInfo memberInfos = (GroupInfoMemberInfo) o.next();
                        memberInfos.selected = false;
                    }
                    refreshMemberGrid();
                }
                // Returning false leaves the touch for the grid's normal handling.
                return false;
            }
        });
    }

    /**
     * Removes one member locally and on the server. The position indexes memberList directly, so
     * the item is read from the adapter before it is removed from the list. The cached follower
     * list for this user and groupId is updated as well.
     */
    private void removeMember(int position) {
        userInfo = LoginManager.shared().getPortfolioUserInfo();
        if (null == userInfo) {
            showLoginExpiredDialog();
        } else {
            GroupInfoMemberInfo memberInfo = (GroupInfoMemberInfo) memberAdapter.getItem(position);
            memberList.remove(position);
            refreshMemberGrid();
            // The cache key is the user's id of the matching kind: getWXUserOpenID for user type
            // 6, getQQUserUIN for any other type.
            if (userInfo.getUserType() == 6) {
                GroupShareDataManager.Shared.removeOneFollowInfo(userInfo.getWXUserOpenID(), groupId, memberInfo.role);
            } else {
                GroupShareDataManager.Shared.removeOneFollowInfo(userInfo.getQQUserUIN(), groupId, memberInfo.role);
            }
            // judge if we need to remove reallocate record
            if (this.hasFollowerMember() == false) {
                MyGroupsDataModel.INSTANCE.setNeedRefreshAllGroupsList(true);
                this.inDeleteMode = false;
                Iterator iter = memberList.iterator();
                while (iter.hasNext()) {
                    GroupInfoMemberInfo guagua = (GroupInfoMemberInfo) iter.next();
                    guagua.selected = false;
                }
                this.refreshMemberGrid();
                reallocateLayout.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                this.shareHintText.setText("您可以和好友分享您的股票");
            }
            // The server delete is queued after the local changes, so the grid updates without
            // waiting for the request.
            OperationSeqRequestManager.Shared.deleteFollower(groupId, memberInfo.role);
        }
    }

    /**
     * Cancels any pending follower request first, since its completion would call fillMemberList
     * and replace the list being edited. Then sets selected on every item to match the new mode.
     */
    final void toggleDeleteMode() {
        if (requestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
            requestId = -1;
        }

        if (this.inDeleteMode == false) {
            this.inDeleteMode = true;
            Iterator o = memberList.iterator();
            while (o.hasNext()) {
                GroupInfoMemberInfo memberInfos = (GroupInfoMemberInfo) o.next();
                memberInfos.selected = true;
            }
        } else {
            this.inDeleteMode = false;
            Iterator o = memberList.iterator();
            while (o.hasNext()) {
                GroupInfoMemberInfo memberInfos = (GroupInfoMemberInfo) o.next();
                memberInfos.selected = false;
            }
        }
        this.refreshMemberGrid();
    }

    /**
     * Opens the friend-group selector with this group's id and the roles of the current list
     * items. Its outcome comes back through onActivityResult with result code 0x202. User type 2
     * gets a not-supported dialog instead.
     */
    final void openFriendGroupSelector() {
        if (requestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
            requestId = -1;
        }

        userInfo = LoginManager.shared().getPortfolioUserInfo();
        if (null == userInfo) {
            showLoginExpiredDialog();
        } else if (userInfo.getUserType() == 2) {
            showQqUnsupportedDialog();
        } else {
            Bundle arguments = new Bundle();
            ArrayList myTmpFollowers = new ArrayList();

            // Null entries are skipped, so only real list items add a role to the list passed to
            // the selector.
            for (int i = 0; i < memberList.size(); i++) {
                if (memberList.get(i) != null)
                    myTmpFollowers.add(((GroupInfoMemberInfo) memberList.get(i)).role);
            }

            arguments.putString("bundle_prama_groupid", groupId);
            arguments.putStringArrayList("bundle_prama_data", myTmpFollowers);
            arguments.putInt("bundle_prama_type", 514);
            TPActivityHelper.showActivity(this, com.tencent.portfolio.social.ui.MyFriendGroupActivity.class, arguments, 514, 108, 109);
        }
    }

    /**
     * Only user type 6 gets a profile screen. For any other type friendData is set to null and
     * nothing opens.
     */
    private void openMemberProfile(GroupInfoMemberInfo memberInfo) {
        Bundle arguments = new Bundle();
        SocialUserData friendData = new SocialUserData();
        if (memberInfo != null) {
            userInfo = LoginManager.shared().getPortfolioUserInfo();
            if (null == userInfo) {
                showLoginExpiredDialog();
            } else {
                // The description is filled only when the tapped member is the current user, using
                // the user's own social description; other members get an empty string.
                if (userInfo.getUserType() == 6) {
                    friendData.mUserID = memberInfo.role;
                    friendData.mUserName = memberInfo.nickname;
                    friendData.mUserImageLink = memberInfo.portraitUrl;
                    friendData.mUserType = 6;
                    if (memberInfo.role.equals(userInfo.getWXUserOpenID())) {
                        friendData.mUserDesc = userInfo.getWXUserSocialDesc();
                    } else {
                        friendData.mUserDesc = "";
                    }
                } else {
                    friendData = null;
                }

                if (friendData != null) {
                    CBossReporter.reportTickInfo("stockshare_usericon_click");
                    arguments.putSerializable("bundle_prama_user_friend", friendData);
                    TPActivityHelper.showActivity(this, FriendMainPageActivity.class, arguments, 102, 101);
                }
            }
        }
    }

    /**
     * A finger-down anywhere in the scroll view leaves delete mode, like a tap on an empty spot of
     * the grid.
     */
    private void initScrollView() {
        scrollView = (ScrollView) findViewById(R.id.groups_groupinfo2_scrollview);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && inDeleteMode) {
                    inDeleteMode = false;
                    Iterator o = memberList.iterator();
                    while (o.hasNext()) {
                        GroupInfoMemberInfo memberInfos = (GroupInfoMemberInfo) o.next();
                        memberInfos.selected = false;
                    }
                    refreshMemberGrid();
                }
                // Always returns false, so scrolling still works after delete mode is cleared.
                return false;
            }
        });
    }
    // #endregion

    // #region divider 2
    private void initReallocateLayout() {
        reallocateLayout = (RelativeLayout) findViewById(R.id.groups_groupinfo2_reallocate);
        divider1 = findViewById(R.id.groups_groupinfo2_divider14);
        divider2 = findViewById(R.id.groups_groupinfo2_divider25);
        divider3 = findViewById(R.id.groups_groupinfo2_divider36);
        // The reallocation row and its three dividers show only for a follow group or an own group
        // that has a share id.
        if (isFollowGroup == false && (shareGroupId == null || shareGroupId.length() == 0)) {
            reallocateLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        } else {
            reallocateLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
        }
        reallocateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clone is reloaded on click so a share id made since the screen opened is
                // used. Follow groups pass their own groupId; own groups pass shareGroupId.
                loadGroupCloneData();
                Bundle arguments = new Bundle();
                if (isFollowGroup) {
                    arguments.putString("GroupID", groupId);
                } else {
                    arguments.putString("GroupID", shareGroupId);
                }
                CBossReporter.reportTickInfo("stockshare_tiaocang_click");
                TPActivityHelper.showActivity(GroupInfoActivity2.this, ReallocationRecordActivity.class, arguments, 1, 102, 110);
            }
        });
    }
    // #endregion

    // #region divider 3
    private void initRenameLayout() {
        // The type hint follows isFollowGroup, and a null group name shows as empty text.
        renameLayout = (RelativeLayout) findViewById(R.id.groups_groupinfo2_rename);
        groupNameText = (TextView) findViewById(R.id.groups_groupinfo2_group_name);
        followActionText = (TextView) findViewById(R.id.groups_groupinfo2_typehint);
        if (isFollowGroup == true) {
            followActionText.setText(R.string.groups_followgroup_typehint);
        } else {
            followActionText.setText(R.string.groups_mygroup_typehint);
        }
        if (groupName != null) {
            groupNameText.setText(groupName);
        } else {
            groupNameText.setText("");
        }

        renameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRenameActivity();
            }
        });
    }

    /**
     * Sends the clone with its name replaced by the text on screen, so a name already returned by
     * the rename screen (result 0x302) is what the next rename starts from. Nothing opens if the
     * clone or the name view is missing.
     */
    final void openRenameActivity() {
        loadGroupCloneData();
        Bundle arguments = new Bundle();
        if (groupData != null && this.groupNameText != null) {
            // Only the local clone is changed here; the model's copy of the group is not touched.
            groupData.mGroupName = (this.groupNameText.getText()).toString();
            arguments.putSerializable("bundle_prama_data", this.groupData);
            TPActivityHelper.showActivity(this, MyGroupRenameActivity.class, arguments, 1, 102, 110);
        }
    }
    // #endregion

    // #region divider 4
    private void initDeleteButton() {
        // Example: an own group, three own groups in all, and one type "3" member in the list
        // leads to the cannot-delete dialog. The same group with no type "3" member leads to the
        // confirm dialog.
        deleteButton = (Button) findViewById(R.id.groups_groupinfo2_delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGroupCloneData();
                ArrayList allGroupDatas = MyGroupsDataModel.INSTANCE.getMyOwnGroupsInfoClone();
                // Deletion is offered for follow groups, for the last own group, or when the user
                // is the only member. The dialog checks the own-group count again.
                if (isFollowGroup == true || allGroupDatas.size() <= 1 || hasFollowerMember() == false) {
                    showDeleteDialog();
                } else {
                    showCannotDeleteDialog();
                }
            }
        });
    }

    /**
     * Built once and reused; it cannot be cancelled by touching outside it, and its only button
     * just closes it.
     */
    final void showCannotDeleteDialog() {
        if (notifyDialog == null) {
            Resources res = PConfiguration.sApplicationContext.getResources();
            notifyDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(res.getString(R.string.groups_notify_delete))
                    .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        TPShowDialogHelper.show(notifyDialog);
    }

    /**
     * Built once and reused. The confirm handler reads isFollowGroup and the member list at click
     * time, so reuse still acts on the current group.
     */
    final void showDeleteDialog() {
        if (deleteDialog == null) {
            Resources res = PConfiguration.sApplicationContext.getResources();
            deleteDialog = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.tpipad_icon)
                    .setTitle(res.getString(R.string.groups_query_delete))
                    .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A follow group is removed from the model and the screen closes with
                            // no further checks.
                            if (isFollowGroup == true) {
                                MyGroupsDataModel.INSTANCE.removeFollowGroup(groupId);
                                TPActivityHelper.closeActivity(GroupInfoActivity2.this);
                            } else {
                                ArrayList allGroupsArray = MyGroupsDataModel.INSTANCE.getMyOwnGroupsInfoClone();
                                // An own group is removed only when another own group exists and
                                // the user is its only member. Otherwise confirm does nothing.
                                if (allGroupsArray.size() > 1) {
                                    if (hasFollowerMember() == false) {
                                        MyGroupsDataModel.INSTANCE.removeGroup(groupId);
                                        TPActivityHelper.closeActivity(GroupInfoActivity2.this);
                                    }
                                } else {
                                    // The toast is drawn on the root view found from the toast
                                    // container, not in the container itself.
                                    toastContainer = (LinearLayout) findViewById(R.id.groupinfo2_toast);
                                    TPToast.showToast((ViewGroup) toastContainer.getRootView(), "此为最后一个组合，无法删除！", 2.0F);
                                }
                            }
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        TPShowDialogHelper.show(deleteDialog);
    }
    // #endregion

    // #region load members
    private void loadMembers() {
        // Follow groups fetch followers by groupId, and own shared groups by shareGroupId; both
        // show the cache first. An own group that was never shared lists only the current user and
        // sends no request.
        if (isFollowGroup == true) {
            loadCachedFollowers();
            requestFollowers(groupId);
        } else if (shareGroupId != null && shareGroupId.length() != 0) {
            loadCachedFollowers();
            requestFollowers(shareGroupId);
        } else {
            QLog.dd("robin", "未分享的组合");
            addSelfAsFollower();
            this.refreshMemberGrid();
        }
    }


    /**
     * The parameter shadows the groupId field. Any request already pending is cancelled first, so
     * only the latest request's id is kept.
     */
    private void requestFollowers(String groupId) {
        if (requestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
            requestId = -1;
        }

        requestId = DataRequestCallCenter.Shared.getFollowerList(groupId, this);
        // A negative id is treated as no request started, so the loading tips are dismissed here.
        if (requestId < 0) {
            if (loadingTips != null) {
                loadingTips.dismiss();
            }
        }
    }

    private void addSelfAsFollower() {
        followerInfo = new FollowerInfo();
        userInfo = LoginManager.shared().getPortfolioUserInfo();

        if (null == userInfo) {
            showLoginExpiredDialog();
        } else {
            //追加自己
            loadGroupCloneData();
            // The user becomes type "3" in a follow group and type "1" in an own group, so
            // fillMemberList and the grid place the user like any other member of that type.
            if (userInfo.getUserType() == 6) {
                QLog.dd("robin", "微信用户");
                followerInfo.mFollowerId = userInfo.getWXUserOpenID();
                followerInfo.mFollowerName = userInfo.getWXUserName();
                followerInfo.mFollowerHImg = userInfo.getWXUserImage();
                if (isFollowGroup == true) {
                    followerInfo.mFollowerType = "3";
                } else {
                    followerInfo.mFollowerType = "1";
                }
                // The cached list for this user and groupId is replaced by a list holding only the
                // user.
                GroupShareDataManager.Shared.removeFollowInfo(userInfo.getWXUserOpenID(), groupId);
                GroupShareDataManager.Shared.addOneFollowInfo(userInfo.getWXUserOpenID(), groupId, followerInfo);
            } else {
                QLog.dd("robin", "QQ用户");
                followerInfo.mFollowerId = userInfo.getQQUserUIN();
                followerInfo.mFollowerName = userInfo.getQQUserName();
                followerInfo.mFollowerHImg = userInfo.getQQUserImgUrl();
                if (isFollowGroup == true) {
                    followerInfo.mFollowerType = "3";
                } else {
                    followerInfo.mFollowerType = "1";
                }
                GroupShareDataManager.Shared.removeFollowInfo(userInfo.getQQUserUIN(), groupId);
                GroupShareDataManager.Shared.addOneFollowInfo(userInfo.getQQUserUIN(), groupId, followerInfo);
            }

            // The grid item copies the FollowerInfo fields one by one, as fillMemberList does.
            GroupInfoMemberInfo followerItem = new GroupInfoMemberInfo();
            followerItem.type = followerInfo.mFollowerType;
            followerItem.role = followerInfo.mFollowerId;
            followerItem.nickname = followerInfo.mFollowerName;
            followerItem.portraitUrl = followerInfo.mFollowerHImg;
            followerItem.description = followerInfo.mFollowerDesc;

            // Added at the front only if no item with the same role is present. The grid is not
            // refreshed here; callers call refreshMemberGrid.
            if (this.containsMember(followerItem) == false) {
                memberList.add(0, followerItem);
            }
            if (loadingTips != null) {
                loadingTips.dismiss();
            }
        }
    }

    /**
     * Builds a new non-cancellable dialog on each call. Its button closes the dialog and opens
     * QQStockActivity.
     */
    private void showLoginExpiredDialog() {
        TPAlertDialog.Builder dialogBuilder = new TPAlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage("登录授权失效");
        dialogBuilder.setTitle("提示");
        dialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface localDialogInterface, int paramInt) {
                localDialogInterface.dismiss();
                // Opens QQStockActivity with no arguments.
                TPActivityHelper.showActivity(GroupInfoActivity2.this, QQStockActivity.class, null, 102, 110);
            }
        });
        AlertDialog tmpDialog = dialogBuilder.create();
        tmpDialog.show();
    }

    /**
     * Shown from openFriendGroupSelector for user type 2; its button only closes the dialog.
     */
    private void showQqUnsupportedDialog() {
        TPAlertDialog.Builder dialogBuilder = new TPAlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage("QQ登录用户暂不支持共享组合，敬请期待");
        dialogBuilder.setTitle("提示");
        dialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface localDialogInterface, int paramInt) {
                localDialogInterface.dismiss();
            }
        });
        AlertDialog tmpDialog = dialogBuilder.create();
        tmpDialog.show();
    }

    /**
     * Dispatches on resultCode, not requestCode. 0x202 reloads members from the cache, and 0x302
     * takes a new group name. Neither path runs when no user is logged in.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userInfo = LoginManager.shared().getPortfolioUserInfo();

        if (null == userInfo) {
            showLoginExpiredDialog();
        } else {
            if (resultCode == 0x202) {
                QLog.dd("robin", "添加关注者后返回的函数");
                ArrayList verifyList = null;
                if (userInfo.getUserType() == 6) {
                    verifyList = GroupShareDataManager.Shared.getFollowInfo(userInfo.getWXUserOpenID(), groupId);
                } else {
                    verifyList = GroupShareDataManager.Shared.getFollowInfo(userInfo.getQQUserUIN(), groupId);
                }

                // A null cache list changes neither the hint nor the reallocation row, and
                // fillMemberList ignores it as well.
                if (verifyList != null) {
                    int verifyListSize = verifyList.size();
                    loadGroupCloneData();
                    if (verifyListSize > 0) {
                        if (shareGroupId == null || shareGroupId.length() == 0) {
                            MyGroupsDataModel.INSTANCE.setNeedRefreshAllGroupsList(true);
                            shareHintText.setText("您正与以下成员分享您的股票");
                        }
                    }

                    // The row is shown again even when the cached list is empty.
                    reallocateLayout.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                    divider2.setVisibility(View.VISIBLE);
                    divider3.setVisibility(View.VISIBLE);
                }
                fillMemberList(verifyList);
            } else if (resultCode == 0x302) {
                if (data != null) {
                    PortfolioGroupData tempDatas = (PortfolioGroupData) data.getParcelableExtra("bundle_prama_data");
                    if (tempDatas.mGroupName != null) {
                        this.groupNameText.setText(tempDatas.mGroupName);
                    } else {
                        this.groupNameText.setText("");
                    }
                }
            }
        }

    }

    /**
     * The fresh follower list replaces the cache for this user and groupId. The list may have been
     * fetched by shareGroupId, but it is stored under groupId, the key loadCachedFollowers reads.
     */
    @Override
    public void onReqGetFollowersComplete(ArrayList verifyList) {
        QLog.dd("robin", "onReqGetFollowersComplete " + verifyList.size());
        userInfo = LoginManager.shared().getPortfolioUserInfo();

        if (null == userInfo) {
            showLoginExpiredDialog();
        } else {
            if (groupId != null) {
                if (userInfo.getUserType() == 6) {
                    if (verifyList != null) {
                        GroupShareDataManager.Shared.removeFollowInfo(userInfo.getWXUserOpenID(), groupId);
                        GroupShareDataManager.Shared.addAllFollowInfo(userInfo.getWXUserOpenID(), groupId, verifyList);
                    }
                } else {
                    if (verifyList != null) {
                        GroupShareDataManager.Shared.removeFollowInfo(userInfo.getQQUserUIN(), groupId);
                        GroupShareDataManager.Shared.addAllFollowInfo(userInfo.getQQUserUIN(), groupId, verifyList);
                    }
                }
            }
            // Runs even when groupId is null, so the grid still shows the fetched list; a null
            // list leaves it unchanged.
            fillMemberList(verifyList);
            if (loadingTips != null) {
                loadingTips.dismiss();
            }
        }
    }

    /**
     * If neither the cache nor an earlier response filled the list, the user alone is shown so the
     * grid is not empty. A list shown from the cache is kept.
     */
    @Override
    public void onReqGetFollowersFailed(int nErrorCode, int nRequestType) {
        QLog.dd("robin", "onReqGetFollowersFailed----->");
        if (memberList.size() == 0) {
            addSelfAsFollower();
            this.refreshMemberGrid();
        }
        if (loadingTips != null) {
            loadingTips.dismiss();
        }
    }

    /**
     * Reads the cached followers for this user and groupId and shows them. A null groupId leaves
     * cacheList null, which leaves the list unchanged.
     */
    private void loadCachedFollowers() {

        userInfo = LoginManager.shared().getPortfolioUserInfo();
        if (null == userInfo) {
            showLoginExpiredDialog();
        } else {
            ArrayList cacheList = null;
            if (groupId != null) {
                if (userInfo.getUserType() == 6) {
                    cacheList = GroupShareDataManager.Shared.getFollowInfo(userInfo.getWXUserOpenID(), groupId);
                } else {
                    cacheList = GroupShareDataManager.Shared.getFollowInfo(userInfo.getQQUserUIN(), groupId);
                }
            }
            fillMemberList(cacheList);
            // The tips are dismissed only when the cache held a list, even an empty one; otherwise
            // they stay up until the request reports back.
            if (cacheList != null) {
                if (loadingTips != null) {
                    loadingTips.dismiss();
                }
            }
        }
    }

    /**
     * A null list is ignored so the current members stay on screen. Otherwise the list is rebuilt:
     * type "1" entries go to the front and type "3" entries to the end, so followers [A(3), B(1),
     * A(3)] become B, A. Items of any other type and repeated roles are dropped.
     */
    private void fillMemberList(ArrayList followerList) {
        if (followerList != null) {
            // Clearing also drops the type "4" and "5" items; refreshMemberGrid adds them back.
            memberList.clear();
            int size = followerList.size();
            QLog.dd("robin", "folloerList的长度" + size);
            for (int i = 0; i < size; i++) {
                FollowerInfo follower = (FollowerInfo) followerList.get(i);
                GroupInfoMemberInfo followerItem = new GroupInfoMemberInfo();
                followerItem.type = follower.mFollowerType;
                followerItem.role = follower.mFollowerId;
                followerItem.nickname = follower.mFollowerName;
                followerItem.portraitUrl = follower.mFollowerHImg;
                followerItem.description = follower.mFollowerDesc;
                if (followerItem != null && containsMember(followerItem) == false) {
                    if ("1".equals(followerItem.type)) {
                        memberList.add(0, followerItem);
                    } else if ("3".equals(followerItem.type)) {
                        memberList.addLast(followerItem);
                    }
                }
            }
            this.refreshMemberGrid();
        }
    }

    private void addPlaceholderItems() {
        // The index moves on only when no item was removed, because a removal shifts the next item
        // into the same index.
        for (int i = 0; i < memberList.size(); ) {
            GroupInfoMemberInfo item = (GroupInfoMemberInfo) memberList.get(i);
            if ("4".equals(item.type) || "5".equals(item.type)) {
                memberList.remove(item);
            } else {
                i++;
            }
        }
        // The add item is offered only for own groups with fewer than 30 entries at this point.
        if (isFollowGroup == false && memberList.size() < 30) {
            GroupInfoMemberInfo addNewItem = new GroupInfoMemberInfo();
            addNewItem.type = "4";
            addNewItem.role = "";
            addNewItem.nickname = "";
            addNewItem.portraitUrl = "";
            addNewItem.description = "";
            memberList.addLast(addNewItem);
        }
        // The size counts the add item just appended. With only the user: size 1, plus the add
        // item makes 2, so no delete item. With the user and one follower: 2, then 3, so the
        // delete item is added. With 30 members: no add item, and the delete item is still added.
        if (isFollowGroup == false && memberList.size() > 2) {
            GroupInfoMemberInfo deleteItem = new GroupInfoMemberInfo();
            deleteItem.type = "5";
            deleteItem.role = "";
            deleteItem.nickname = "";
            deleteItem.portraitUrl = "";
            deleteItem.description = "";
            memberList.addLast(deleteItem);
        }
    }

    /**
     * Matches by role with equals; null entries are skipped, and the first match ends the loop.
     */
    private boolean containsMember(GroupInfoMemberInfo member) {
        boolean isContained = false;
        int size = memberList.size();
        for (int i = 0; i < size; i++) {
            GroupInfoMemberInfo temp = (GroupInfoMemberInfo) memberList.get(i);
            if (temp != null && temp.role.equals(member.role)) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * Reloads the clone first so the add and delete items follow the current isFollowGroup. Only
     * type "1" and "3" items are counted, so the add and delete items never change the count.
     */
    final void refreshMemberGrid() {
        if (memberAdapter != null) {
            loadGroupCloneData();
            this.addPlaceholderItems();
            int count = 0;
            Iterator iter = memberList.iterator();
            for (; iter.hasNext(); ) {
                GroupInfoMemberInfo temp = (GroupInfoMemberInfo) iter.next();
                if ("1".equals(temp.type) || "3".equals(temp.type)) {
                    count = count + 1;
                }
            }
            this.updateMemberCount(count);
            memberAdapter.notifyDataSetChanged();
        }
    }

    private void updateMemberCount(int count) {
        if (this.memberCountText == null) {
            this.memberCountText = (TextView) findViewById(R.id.groups_groupinfo2_member_count);
        }
        // Own groups show the count only when a type "3" member exists. Follow groups show it when
        // the list has more than one entry; they never get the add and delete items, so every
        // entry is a real member.
        if ((this.isFollowGroup == false && hasFollowerMember() == true) || (this.isFollowGroup == true && memberList.size() > 1)) {
            this.memberCountText.setText("（" + count + "）");
        } else {
            this.memberCountText.setText("");
        }
    }

    /**
     * True if any item in the list is of type "3". Deleting and the member count are decided by
     * this.
     */
    private boolean hasFollowerMember() {
        boolean isHas = false;
        Iterator iter = memberList.iterator();
        for (; iter.hasNext(); ) {
            GroupInfoMemberInfo temp = (GroupInfoMemberInfo) iter.next();
            if ("3".equals(temp.type)) {
                isHas = true;
                break;
            }
        }
        return isHas;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key closes through TPActivityHelper only when isValidKeyUp also accepts the
        // key; every other key-up goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(GroupInfoActivity2.this);
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending follower request so that none stays open after this screen is
        // destroyed.
        if (requestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
            requestId = -1;
        }
        super.onDestroy();
    }
}
