/*
 * Shows the members of one group, loaded from the server, and lets the user open a member's
 * homepage, add members through a friend picker, or select members and delete them. onCreate and
 * onNewIntent both read the group id and display type from the intent, take the group's flags from
 * MyGroupsDataModel, and then request the member list. The request callback stores the result in
 * followerList, which the adapter draws and whose mIsClicked flags drive the delete button label.
 * The member request and the delete request each keep at most one pending id, which is cancelled
 * before a new request of that kind and in onDestroy.
 */
package com.tencent.portfolio.mygroups;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.mygroups.data.FollowerInfo;
import com.tencent.portfolio.mygroups.data.OperationSeqResultData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.callback.IReqGetFollowersCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.MyFriendGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupAllMemberListActivity extends TPBaseActivity {
    /**
     * Shown when the member request fails; tapping it retries loadFollowers, and a successful load
     * hides it again.
     */
    View loadingView;
    private Button addMemberButton;
    private Button deleteButton;
    /**
     * The value "1" puts both the buttons and the adapter into delete-selection mode; any other
     * value, including null, is browse mode.
     */
    String displayType;
    private String groupId;
    private TextView titleView;
    private CustomProgressDialog progressDialog = null;
    private TPTips tips = null;
    GroupAllMemberListAdapter adapter = null;
    private RelativeLayout tipsContainer = null;
    private PortfolioGroupData groupData = null;
    /**
     * Copied from the group data, and true hides both the add and delete buttons; it stays false
     * when no group data is found.
     */
    private boolean isFollowGroup = false;
    private String shareGroupId = null;
    /**
     * Passed to the adapter by reference, so toggling mIsClicked or removing entries here changes
     * what the list shows once setFollowers or notify runs. It stays null until the first
     * successful load.
     */
    List<FollowerInfo> followerList = null;
    private PortfolioLogin portfolioLogin = null;
    /**
     * Id of the pending member request, or -1 when there is none; a non-negative value is
     * cancelled before a new load, before opening the friend picker, and in onDestroy.
     */
    private int followerRequestId = -1;
    /**
     * Id of the pending delete request, or -1; a non-negative value is cancelled before a new
     * delete and in onDestroy.
     */
    private int deleteRequestId = -1;

    /**
     * The order matters: parseIntent sets groupId and displayType, loadGroupData needs groupId,
     * initViews reads isFollowGroup and displayType to pick the buttons and build the adapter, and
     * loadFollowers needs the views and adapter that its callback updates.
     */
    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allmember);
        parseIntent();
        loadGroupData();
        initViews();
        loadFollowers();
    }

    /**
     * Reuses the existing views, so button visibility and the adapter's mode from initViews are
     * not recomputed; only the group id, the group flags and the member list are refreshed.
     */
    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent();
        loadGroupData();
        loadFollowers();
    }

    /**
     * When the intent or its extras are missing, groupId and displayType keep their previous
     * values.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.groupId = bundle.getString("GroupID");
                this.displayType = bundle.getString("display_type");
            }
        }
    }

    private void loadGroupData() {
        // Reads an unfiltered clone of the group from the shared model; if it returns null,
        // isFollowGroup and shareGroupId keep their previous values.
        this.groupData = MyGroupsDataModel.INSTANCE.getNoFilterGroupCloneData(this.groupId);
        if (this.groupData != null) {
            this.isFollowGroup = this.groupData.mIsFollowGroup;
            this.shareGroupId = this.groupData.mGroupShareGroupId;
        }
    }

    private void initViews() {
        ImageView closeButton = (ImageView) findViewById(R.id.TitleBackImg);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Closes with result code 1026, the same code the back key uses in onKeyUp.
                    TPActivityHelper.closeActivityWithResult(GroupAllMemberListActivity.this, 1026, null);
                }
            });
        }
        this.titleView = (TextView) findViewById(R.id.TitleTxt);
        this.addMemberButton = (Button) findViewById(R.id.buttonBottomAddGroup);
        if (this.addMemberButton != null) {
            this.addMemberButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    GroupAllMemberListActivity.this.openAddMembers();
                }
            });
        }
        this.deleteButton = (Button) findViewById(R.id.deleteFollowButton);
        // The delete button starts disabled with the plain label and stays that way until
        // refreshDeleteState counts a selection.
        resetDeleteButton();
        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    GroupAllMemberListActivity.this.deleteSelectedFollowers();
                }
            });
        }
        // Follow group hides both buttons; display type "1" shows only delete; anything else shows
        // only add.
        if (this.addMemberButton != null && this.deleteButton != null) {
            if (this.isFollowGroup) {
                this.addMemberButton.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.GONE);
            } else if ("1".equals(this.displayType)) {
                this.addMemberButton.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.VISIBLE);
            } else {
                this.addMemberButton.setVisibility(View.VISIBLE);
                this.deleteButton.setVisibility(View.GONE);
            }
        }
        // The adapter gets the same displayType, so its check marks follow the same delete-mode
        // rule as the click handler below.
        this.adapter = new GroupAllMemberListAdapter(this.displayType, this);
        ListView followerListView = (ListView) findViewById(R.id.followerListView);
        if (followerListView != null) {
            followerListView.setAdapter(this.adapter);
            followerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int count;
                    if ("1".equals(GroupAllMemberListActivity.this.displayType)) {
                        // the first member cannot be selected for deletion
                        if (position > 0 && GroupAllMemberListActivity.this.followerList != null) {
                            // Tapping a member who is already selected deselects them, which is
                            // allowed even when the cap has been reached.
                            if (GroupAllMemberListActivity.this.followerList.get(position).mIsClicked) {
                                GroupAllMemberListActivity.this.followerList.get(position).mIsClicked = GroupAllMemberListActivity.this.followerList.get(position).mIsClicked ? false : true;
                                GroupAllMemberListActivity.this.refreshDeleteState();
                                GroupAllMemberListActivity.this.adapter.setFollowers(GroupAllMemberListActivity.this.followerList);
                                return;
                            }
                            // Counts the current selections before adding one; with a cap of 5 and
                            // five rows already checked, a sixth tap only shows the limit toast
                            // and changes nothing.
                            int count2 = 0;
                            for (FollowerInfo item : GroupAllMemberListActivity.this.followerList) {
                                if (item.mIsClicked) {
                                    count = count2 + 1;
                                } else {
                                    count = count2;
                                }
                                count2 = count;
                            }
                            if (count2 >= AppRunningStatus.MAX_FOLLOWER_OPRA_COUNT) {
                                Toast.makeText(JarEnv.sApplicationContext, "抱歉，您每次最多只能删除" + AppRunningStatus.MAX_FOLLOWER_OPRA_COUNT + "位好友", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The row is known to be unselected here, so this selects it;
                            // refreshDeleteState then updates the button label and setFollowers
                            // redraws the check marks.
                            GroupAllMemberListActivity.this.followerList.get(position).mIsClicked = !GroupAllMemberListActivity.this.followerList.get(position).mIsClicked ? true : false;
                            GroupAllMemberListActivity.this.refreshDeleteState();
                            GroupAllMemberListActivity.this.adapter.setFollowers(GroupAllMemberListActivity.this.followerList);
                            return;
                        }
                        return;
                    }
                    // In browse mode any row, including the first, opens that member's homepage.
                    FollowerInfo follower = GroupAllMemberListActivity.this.followerList.get(position);
                    GroupAllMemberListActivity.this.openUserHomepage(follower);
                }
            });
            followerListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override // android.widget.AdapterView.OnItemLongClickListener
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Consumes long presses so that they do nothing and no click follows them.
                    return true;
                }
            });
        }
        this.loadingView = findViewById(R.id.RefreshLoadingView);
        if (this.loadingView != null) {
            this.loadingView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    GroupAllMemberListActivity.this.loadFollowers();
                }
            });
        }
        this.tipsContainer = (RelativeLayout) findViewById(R.id.BottomLayout);
        this.tips = new TPTips(this, R.layout.custom_bottom_tips);
        // The progress dialog cannot be cancelled by the user, so it stays up until
        // dismissProgress runs from a delete callback, from the check after the delete request, or
        // from onDestroy.
        this.progressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
        this.progressDialog.setResponseKey(false);
        this.progressDialog.setCancelable(false);
    }

    /**
     * Opens PersonalHomepageActivity only when a login service exists and the user is logged in;
     * otherwise it does nothing. The description is the user's own social description when the
     * member is the logged-in user, and empty for everyone else.
     */
    private void openUserHomepage(FollowerInfo follower) {
        Bundle bundle = new Bundle();
        SocialUserData userData = new SocialUserData();
        if (follower != null) {
            this.portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (this.portfolioLogin != null && this.portfolioLogin.isLoggedIn()) {
                userData.mUserID = follower.mFollowerId;
                userData.mUserName = follower.mFollowerName;
                userData.mUserImageLink = follower.mFollowerHImg;
                if (follower.mFollowerId.equals(this.portfolioLogin.getUserUIN())) {
                    userData.mUserDesc = this.portfolioLogin.getSocialDesc();
                } else {
                    userData.mUserDesc = "";
                }
                if (userData != null) {
                    CBossReporter.reportTickInfo("stockshare_usericon_click");
                    bundle.putSerializable("bundle_key_user_data", userData);
                    TPActivityHelper.showActivity(this, PersonalHomepageActivity.class, bundle, 102, 101);
                }
            }
        }
    }

    /**
     * Counts members with mIsClicked set: two selected gives an enabled button labelled "删除 (2)",
     * and none disables it with the plain label. It does nothing while followerList is null.
     */
    public void refreshDeleteState() {
        int count;
        if (this.followerList != null) {
            int count2 = 0;
            for (FollowerInfo item : this.followerList) {
                if (item.mIsClicked) {
                    count = count2 + 1;
                } else {
                    count = count2;
                }
                count2 = count;
            }
            if (count2 > 0) {
                showDeleteCount(count2);
            } else {
                resetDeleteButton();
            }
        }
    }

    private void resetDeleteButton() {
        if (this.deleteButton != null) {
            this.deleteButton.setEnabled(false);
            this.deleteButton.setText("删除");
        }
    }

    private void showDeleteCount(int count) {
        if (this.deleteButton != null) {
            this.deleteButton.setEnabled(true);
            this.deleteButton.setText("删除 (" + count + ")");
        }
    }

    /**
     * Shows the loading tips in the bottom container while a member request is running.
     */
    private void showTips() {
        if (this.tipsContainer != null) {
            this.tips.show(this.tipsContainer);
        }
    }

    final void dismissTips() {
        if (this.tips != null) {
            this.tips.dismiss();
        }
    }

    final void loadFollowers() {
        requestFollowers(this.groupId);
    }

    /**
     * Shows the loading tips, cancels any pending member request so that only the latest result is
     * applied, and stores the new request id. A negative id is treated as a request that did not
     * start, so the tips are dismissed at once.
     */
    private void requestFollowers(String groupId) {
        showTips();
        if (this.followerRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(this.followerRequestId);
            this.followerRequestId = -1;
        }
        this.followerRequestId = DataRequestCallCenter.Shared.getFollowerList(groupId, new IReqGetFollowersCallBack() {
            @Override // com.tencent.portfolio.mygroups.request.callback.IReqGetFollowersCallBack
            public void onReqGetFollowersFailed(int errorType, int errorCode) {
                QLog.dd("GroupAllMemberListActivity", "GroupAllMemberListActivity-->onReqGetFollowersFailed");
                GroupAllMemberListActivity.this.dismissTips();
                if (GroupAllMemberListActivity.this.loadingView != null) {
                    GroupAllMemberListActivity.this.loadingView.setVisibility(View.VISIBLE);
                }
            }

            @Override // com.tencent.portfolio.mygroups.request.callback.IReqGetFollowersCallBack
            public void onReqGetFollowersComplete(ArrayList<FollowerInfo> followers) {
                GroupAllMemberListActivity.this.dismissTips();
                // A null result keeps the previous list, but the retry view is still hidden.
                if (followers != null) {
                    GroupAllMemberListActivity.this.followerList = followers;
                    GroupAllMemberListActivity.this.refreshList();
                }
                if (GroupAllMemberListActivity.this.loadingView != null) {
                    GroupAllMemberListActivity.this.loadingView.setVisibility(View.GONE);
                }
            }
        });
        if (this.followerRequestId < 0) {
            dismissTips();
        }
    }

    /**
     * Cancels a pending member load and, if the user is logged in, opens MyFriendGroupActivity
     * with the group id, the ids of the current members, and type and request code 514. When that
     * screen returns result code 514, onActivityResult reloads the list.
     */
    final void openAddMembers() {
        if (this.followerRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(this.followerRequestId);
            this.followerRequestId = -1;
        }
        this.portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (this.portfolioLogin != null && this.portfolioLogin.isLoggedIn()) {
            Bundle bundle = new Bundle();
            ArrayList<String> existedFriends = new ArrayList<>();
            if (this.followerList != null) {
                for (int i = 0; i < this.followerList.size(); i++) {
                    FollowerInfo obj = this.followerList.get(i);
                    if (obj != null) {
                        existedFriends.add(obj.mFollowerId);
                    }
                }
            }
            bundle.putString("bundle_prama_groupid", this.groupId);
            bundle.putStringArrayList("bundle_prama_data", existedFriends);
            bundle.putInt("bundle_prama_type", 514);
            TPActivityHelper.showActivity(this, MyFriendGroupActivity.class, bundle, 514, 102, 101);
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the members only when the user is logged in and the result code is 514; the
        // request code is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        this.portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (this.portfolioLogin != null && this.portfolioLogin.isLoggedIn()) {
            switch (resultCode) {
                case 514:
                    loadFollowers();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Collects the selected members and sends a single delete request for all of them; if nothing
     * is selected, no request is sent. The list and the button are updated only when the server
     * reports success.
     */
    final void deleteSelectedFollowers() {
        this.portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (this.portfolioLogin != null && this.portfolioLogin.isLoggedIn()) {
            if (this.followerList == null || this.followerList.size() == 0) {
                return;
            }
            ArrayList<FollowerInfo> needDel = new ArrayList<>();
            for (int i = 0; i < this.followerList.size(); i++) {
                FollowerInfo obj = this.followerList.get(i);
                if (obj != null && obj.mIsClicked) {
                    needDel.add(obj);
                }
            }
            if (needDel.size() > 0) {
                // Cancels any earlier delete still pending, so that only one delete callback can
                // update the list.
                if (this.deleteRequestId >= 0) {
                    DataRequestCallCenter.Shared.cancelStockDataRequest(this.deleteRequestId);
                    this.deleteRequestId = -1;
                }
                showProgress();
                this.deleteRequestId = DataRequestCallCenter.Shared.deleteSomeFollower(this.groupId, needDel, new IReqSendOperationSeqCallBack() {
                    @Override // com.tencent.portfolio.mygroups.request.callback.IReqSendOperationSeqCallBack
                    public void onReqSendOperationSeqComplete(OperationSeqResultData opdata) {
                        GroupAllMemberListActivity.this.dismissProgress();
                        // Removes the selected entries from the shared list in place. The index
                        // only moves past kept entries, because remove shifts the next entry into
                        // the same index: [A, B*, C*, D] removes B and then C at index 1, leaving
                        // [A, D].
                        int index = 0;
                        while (index < GroupAllMemberListActivity.this.followerList.size()) {
                            FollowerInfo follower = GroupAllMemberListActivity.this.followerList.get(index);
                            if (follower == null || !follower.mIsClicked) {
                                index++;
                            } else {
                                GroupAllMemberListActivity.this.followerList.remove(index);
                            }
                        }
                        GroupAllMemberListActivity.this.refreshList();
                        GroupAllMemberListActivity.this.refreshDeleteState();
                        // Marks the shared groups model so that the all-groups list is reloaded
                        // elsewhere after members change.
                        MyGroupsDataModel.INSTANCE.setNeedRefreshAllGroupsList(true);
                    }

                    @Override // com.tencent.portfolio.mygroups.request.callback.IReqSendOperationSeqCallBack
                    public void onReqSendOperationSeqFailed(int errorType, int errorCode) {
                        GroupAllMemberListActivity.this.dismissProgress();
                        // A network type of 0 shows the string resource message; any other type
                        // shows the generic delete-failed text.
                        if (TPNetworkMonitor.getNetworkType() == 0) {
                            Toast.makeText(JarEnv.sApplicationContext, GroupAllMemberListActivity.this.getResources().getString(R.string.news_list_error_info), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(JarEnv.sApplicationContext, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // A negative id here means that no request was sent or that it did not start, and the
            // dialog is closed in either case.
            if (this.deleteRequestId < 0) {
                dismissProgress();
            }
        }
    }

    private void showProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    final void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The title shows the count only when there is more than one member: three members give "群成员
     * (3人)", while one or zero give the bare title. The same list reference is then handed to the
     * adapter.
     */
    final void refreshList() {
        if (this.titleView != null) {
            if (this.followerList != null && this.followerList.size() > 1) {
                this.titleView.setText("群成员 (" + this.followerList.size() + "人)");
            } else {
                this.titleView.setText("群成员");
            }
        }
        this.adapter.setFollowers(this.followerList);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        if (this.followerRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(this.followerRequestId);
        }
        if (this.deleteRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(this.deleteRequestId);
        }
        dismissProgress();
    }

    @Override // android.app.Activity
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // KEYCODE_BACK closes with the same 1026 result as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivityWithResult(this, 1026, null);
            return true;
        }
        return false;
    }
}
