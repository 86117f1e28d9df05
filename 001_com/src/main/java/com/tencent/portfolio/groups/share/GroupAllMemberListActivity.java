/*
 * Shows the members of one stock group and lets the user either open a member's profile or tick
 * members and delete them, depending on the display type passed in the intent. The extras give the
 * group id, from which MyGroupsLogic supplies the group data that decides whether add and delete
 * are offered at all. Followers are fetched through DataRequestCallCenter, kept in the followers
 * list and handed by reference to GroupAllMemberListAdapter, so ticks and removals made here show
 * up in the list. followerRequestId and deleteRequestId hold the ids of in-flight requests so a
 * new request can cancel the old one, and onDestroy can cancel both.
 */
package com.tencent.portfolio.groups.share;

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

import com.tencent.portfolio.common.AppRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.share.data.FollowerInfo;
import com.tencent.portfolio.groups.share.request.callback.IReqGetFollowersCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.MyFriendGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupAllMemberListActivity extends TPBaseActivity {

    /**
     * Result code sent back to the caller by both the back button and the hardware back key.
     */
    public static final int TYPE_FROM_GROUP_ALL_MEMBER = 0x0402;
    public static final String DISPLAY_NORMAL = "0"; //普通模式
    public static final String DISPLAY_DELETE = "1"; //删除模式

    /**
     * Extra key whose value is DISPLAY_NORMAL or DISPLAY_DELETE; any other value, including a
     * missing extra, behaves as normal mode.
     */
    public static final String BOUND_KEY_DISPLAY_TYPE = "display_type";

    private TPTips tips = null;
    private TextView titleView;
    private Button addButton;
    private Button deleteButton;

    private RelativeLayout contentLayout;

    private GroupAllMemberListAdapter adapter;
    private List<FollowerInfo> followers;
    private View errorView;

    /**
     * Filled by loadGroupData. When the group is unknown it stays null, and isFollowGroup and
     * shareGroupId keep their earlier values.
     */
    private PortfolioGroupData groupData = null;
    private String groupId;
    private String shareGroupId;
    private boolean isFollowGroup = false;
    private String displayType;
    private CustomProgressDialog progressDialog;
    /**
     * Ids of the outstanding fetch and delete requests. A value of -1 means none is tracked.
     */
    private int followerRequestId = -1;
    private int deleteRequestId = -1;

    private PortfolioLogin loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_all_member_activity);

        loadIntentExtras();
        loadGroupData();
        initViews();
        reloadFollowers();
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        setIntent(paramIntent);

        // setIntent is called first, so loadIntentExtras reads the extras of the new intent.
        // Views and the adapter are not rebuilt, so displayType
        // changes only inside this method, not on screen.
        loadIntentExtras();
        loadGroupData();
        reloadFollowers();
    }

    /**
     * Reads the group id and display type from the current intent's extras. If the intent or its
     * extras are null, the previous values are kept.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                groupId = bundle.getString("GroupID");
                displayType = bundle.getString(BOUND_KEY_DISPLAY_TYPE);
            }
        }
    }

    /**
     * Looks up the cached group by groupId to learn whether it is a followed group. That flag
     * hides both the add and the delete buttons in initViews.
     */
    private void loadGroupData() {
        groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
        if (groupData != null) {
            isFollowGroup = groupData.mIsFollowGroup;
            shareGroupId = groupData.mGroupShareGroupId;
        }
    }

    /**
     * Binds the title bar, list and error views, and creates the adapter with the display type
     * known at this moment. The adapter keeps that type for its lifetime.
     */
    private void initViews() {

        ImageView backBtn = (ImageView) findViewById(R.id.group_all_member_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TPActivityHelper.closeActivityWithResult(GroupAllMemberListActivity.this, TYPE_FROM_GROUP_ALL_MEMBER, null);
                }
            });
        }

        titleView = (TextView) findViewById(R.id.group_all_member_nav_title);

        addButton = (Button) findViewById(R.id.group_all_member_nav_add);
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openFriendPicker();
                }
            });
        }

        deleteButton = (Button) findViewById(R.id.group_all_member_nav_del);
        // The button starts disabled with its plain label until updateDelBtn sees at least one
        // ticked member.
        resetDeleteButton();
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSelectedFollowers();
                }
            });
        }

        if ((addButton != null) && (deleteButton != null)) {
            if (isFollowGroup) {
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            } else {
                //如果是删除模式，就显示删除按钮且禁用，否者就显示添加按钮
                if (DISPLAY_DELETE.equals(displayType)) {
                    addButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }

        adapter = new GroupAllMemberListAdapter(displayType, this);
        ListView listView = (ListView) findViewById(R.id.group_all_member_listview);
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long l) {
                    // In delete mode a tap toggles a member's tick. Row 0 can never be ticked,
                    // which matches the adapter hiding its checkbox. In normal mode a tap opens
                    // the member's profile.
                    if (DISPLAY_DELETE.equals(displayType)) {
                        if (position > 0) { //第一项不可选择
                            if (followers != null) {
                                if (!followers.get(position).mIsClicked) { //判断是不是点击状态
                                    //未选中状态，检查是否超过上限，超过不可继续选择，否者设置为选中状态
                                    int clickNum = 0;
                                    for (FollowerInfo item : followers) {
                                        if (item.mIsClicked) {
                                            clickNum++;
                                        }
                                    }

                                    if (clickNum >= AppRunningStatus.MAX_FOLLOWER_OPRA_COUNT) {
                                        Toast.makeText(JarEnv.sApplicationContext, "抱歉，您每次最多只能删除" + AppRunningStatus.MAX_FOLLOWER_OPRA_COUNT + "位好友", Toast.LENGTH_SHORT).show();
                                    } else {
                                        followers.get(position).mIsClicked = !followers.get(position).mIsClicked;
                                        updateDelBtn();
                                        // Passing the same list back makes the adapter redraw the
                                        // checkboxes.
                                        adapter.setFollowers(followers);
                                    }
                                } else { //选中状态，直接设置为未选中状态
                                    followers.get(position).mIsClicked = !followers.get(position).mIsClicked;
                                    updateDelBtn();
                                    adapter.setFollowers(followers);
                                }
                            }
                        }
                    } else {
                        FollowerInfo follower = followers.get(position);
                        openMemberProfile(follower);
                    }
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {
                    // Returning true consumes the long press, so it does nothing and does not fall
                    // through to a normal click.
                    return true;
                }

            });
        }

        errorView = findViewById(R.id.group_all_member_error_container);
        if (errorView != null) {
            // Tapping the error view retries the fetch, which hides the error again on success.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadFollowers();
                }
            });
        }
        contentLayout = (RelativeLayout) findViewById(R.id.group_all_member_rl);

        tips = new TPTips(this, R.layout.social_simple_waiting_tips);
        progressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
        // The dialog is not cancelable, so it stays up until the delete request's callback or
        // onDestroy dismisses it.
        progressDialog.setResponseKey(false);
        progressDialog.setCancelable(false);
    }

    /**
     * 打开用户信息界面
     *
     * @param follower 用户信息
     */
    private void openMemberProfile(FollowerInfo follower) {

        Bundle bundle = new Bundle();
        SocialUserData user = new SocialUserData();
        if (follower != null) {
            this.loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (loginModel != null && loginModel.isLogin()) {
                user.mUserID = follower.mFollowerId;
                user.mUserName = follower.mFollowerName;
                user.mUserImageLink = follower.mFollowerHImg;
                if (follower.mFollowerId.equals(loginModel.getUserUIN()))
                    user.mUserDesc = loginModel.getSocialDesc();
                else
                    user.mUserDesc = "";

                CBossReporter.reportEventName("stockshare_usericon_click");

                // 打开用户信息界面
                bundle.putSerializable("bundle_key_user_data", user);
                TPActivityHelper.showActivity(this, PersonalHomepageActivity.class, bundle, 102, 101);

            }
        }
    }

    //多选删除，更改Title上的按钮状态
    public void updateDelBtn() {
        if (followers != null) {
            int count = 0;
            for (FollowerInfo item : followers) {
                if (item.mIsClicked) {
                    count++;
                }
            }

            if (count > 0) {
                setDeleteButtonCount(count);
            } else {
                resetDeleteButton();
            }
        }
    }

    private void resetDeleteButton() {
        if (deleteButton != null) {
            deleteButton.setEnabled(false);
            deleteButton.setText("删除");
        }
    }

    private void setDeleteButtonCount(int count) {
        if (deleteButton != null) {
            deleteButton.setEnabled(true);
            deleteButton.setText("删除 (" + count + ")");
        }
    }


    /**
     * Shows the waiting tips over the content layout. If the layout was not found, nothing is
     * shown.
     */
    private void showTips() {
        if (contentLayout != null) {
            tips.show(contentLayout);
        }
    }

    private void dismissTips() {
        if (tips != null) {
            tips.dismiss();
        }
    }

    private void reloadFollowers() {
        requestFollowers(groupId);
    }

    /**
     * Cancels any fetch still tracked before starting a new one, so only the latest request's id
     * is kept. On success the list is replaced only when the result is non-null, but the error
     * view is hidden either way.
     */
    private void requestFollowers(String groupId) {
        showTips();

        if (followerRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(followerRequestId);
            followerRequestId = -1;
        }

        followerRequestId = DataRequestCallCenter.Shared.getFollowerList(groupId, new IReqGetFollowersCallBack() {

            @Override
            public void onReqGetFollowersComplete(ArrayList<FollowerInfo> infos) {
                dismissTips();
                if (infos != null) {
                    followers = infos;
                    updateTitle();
                }

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReqGetFollowersFailed(int result, int err) {
                QLog.dd("GroupAllMemberListActivity", "GroupAllMemberListActivity-->onReqGetFollowersFailed");
                dismissTips();
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }

        });
        // A negative id is treated as no request in flight, so the tips are closed here rather
        // than left waiting for a callback.
        if (followerRequestId < 0) {
            dismissTips();
        }
    }


    /**
     * Stops the pending fetch, then opens the friend picker with the group id and the ids of the
     * current members. The returned list is refreshed in onActivityResult.
     */
    private void openFriendPicker() {
        if (followerRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(followerRequestId);
            followerRequestId = -1;
        }

        this.loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLogin()) {
            Bundle bundle = new Bundle();
            ArrayList<String> allFollower = new ArrayList<String>();
            if (followers != null) {
                for (int i = 0; i < followers.size(); i++) {
                    FollowerInfo info = followers.get(i);
                    if (info != null) {
                        allFollower.add(info.mFollowerId);
                    }
                }
            }
            bundle.putString("bundle_prama_groupid", groupId);
            bundle.putStringArrayList("bundle_prama_data", allFollower);
            bundle.putInt("bundle_prama_type", 514);
            // 514 is also the result code that onActivityResult checks before reloading.
            TPActivityHelper.showActivity(this, MyFriendGroupActivity.class, bundle, 514,
                    102, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode, not requestCode. Any screen returning 514 while the user is
        // logged in triggers a refresh of the members.
        this.loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLogin()) {
            switch (resultCode) {
                case 514:
                    // 重新刷新群成员界面
                    reloadFollowers();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends one delete request for every ticked member, with a progress dialog shown until either
     * callback runs. An older delete request still tracked is cancelled first.
     */
    private void deleteSelectedFollowers() {

        this.loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLogin()) {
            if (followers == null || followers.size() == 0) {
                return;
            }

            ArrayList<FollowerInfo> selectedFollowers = new ArrayList<FollowerInfo>();
            for (int i = 0; i < followers.size(); i++) {
                FollowerInfo info = followers.get(i);
                if (info != null && info.mIsClicked) {
                    selectedFollowers.add(info);
                }
            }

            if (selectedFollowers.size() > 0) {
                if (deleteRequestId >= 0) {
                    DataRequestCallCenter.Shared.cancelStockDataRequest(deleteRequestId);
                    deleteRequestId = -1;
                }

                showProgressDialog();
                deleteRequestId = DataRequestCallCenter.Shared.deleteSomeFollower(groupId, selectedFollowers, new IReqSendOperationSeqCallBack() {

                    @Override
                    public void onReqSendOperationSeqComplete(OperationSeqResultData data) {
                        dismissProgressDialog();

                        // Removes ticked entries in place and advances the index only when nothing
                        // was removed, so adjacent ticked rows are not skipped. For example, [A,
                        // B*, C*, D] loses B at index 1, then C, which has moved to index 1, and
                        // ends as [A, D].
                        int i = 0;
                        while (i < followers.size()) {
                            FollowerInfo info = followers.get(i);
                            if (info != null && info.mIsClicked) {
                                followers.remove(i);
                            } else {
                                i++;
                            }
                        }
                        updateTitle();
                        // No ticks remain after the removal, so this resets the delete button to
                        // disabled.
                        updateDelBtn();

                        MyGroupsLogic.INSTANCE.refreshGroupAll();
                    }

                    @Override
                    public void onReqSendOperationSeqFailed(int result, int err) {
                        dismissProgressDialog();
                        // 删除失败提示
                        if (TPNetworkMonitor.getNetworkType() == 0) {
                            Toast.makeText(JarEnv.sApplicationContext, getResources().getString(R.string.social_error_network), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(JarEnv.sApplicationContext, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }
            // This also runs when nothing was ticked, which closes a dialog that was never shown.
            if (deleteRequestId < 0) {
                dismissProgressDialog();
            }
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the member count only when there is more than one member. For example, 5 members gives
     * "群成员 (5人)", while 0 or 1 gives the plain title. It also pushes the list to the adapter, so
     * every fetch or delete updates the rows.
     */
    private void updateTitle() {
        if (titleView != null) {
            if (followers == null || followers.size() <= 1) {
                titleView.setText("群成员");
            } else {
                String text = "群成员 (" + followers.size() + "人)";
                titleView.setText(text);
            }
        }
        adapter.setFollowers(followers);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels both tracked requests by id so neither keeps running for this closed screen.
        if (followerRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(followerRequestId);
        }

        if (deleteRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(deleteRequestId);
        }
        dismissProgressDialog();
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyevent) {
        // Handles the back key the same way as the back button, with the same result code.
        if (i == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(i)) {
            TPActivityHelper.closeActivityWithResult(this, TYPE_FROM_GROUP_ALL_MEMBER, null);
            return true;
        }
        return false;
    }

}
