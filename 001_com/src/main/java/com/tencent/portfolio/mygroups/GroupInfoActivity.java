/*
 * Shows one portfolio group: its name and role, up to two messages, pending applicants, a member
 * grid, an apply switch, and a delete or leave action. onCreate reads the group id from the
 * intent, copies flags from MyGroupsDataModel, binds the views, then refreshAll starts the network
 * requests that the group's mode needs through DataRequestCallCenter. Each request callback sets a
 * loaded or failed flag and calls checkLoadingFinished. That method hides the loading overlay once
 * every request needed has finished, or shows the retry layout when one has failed. Results from
 * child screens come back through onActivityResult and reload only the affected sections, and
 * onDestroy cancels the requests still in flight.
 */
package com.tencent.portfolio.mygroups;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.NoScrollGridView;
import com.tencent.portfolio.common.control.SliderSwitchView;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.mygroups.data.FollowerInfo;
import com.tencent.portfolio.mygroups.data.GroupApplicantData;
import com.tencent.portfolio.mygroups.data.MsgRecordData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.callback.IReqGetFollowersCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupApplicantCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupLordAuthCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetMsgListCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqSetGroupLoadAuthCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.MyFriendGroupActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Most state lives in fields because the request callbacks, click listeners and dialog listeners
 * are anonymous classes that read and write it after the method that created them has returned.
 */
public class GroupInfoActivity extends TPBaseActivity {
    private LinearLayout unconfirmedLayout;
    private NoScrollGridView memberGridView;
    ScrollView scrollView;
    SliderSwitchView applySwitch;
    private LinearLayout applySwitchLayout;
    private RelativeLayout reallocationLayout;
    private TextView memberCountTitle;
    private RelativeLayout groupNameLayout;
    private TextView groupNameText;
    private TextView groupRoleText;

    private TPTips loadingTips;
    private CustomProgressDialog progressDialog;
    /**
     * The full follower list from the last successful follower request. It stays null until the
     * first success, and the invite tile reads it.
     */
    ArrayList<FollowerInfo> followerList;
    /**
     * The trimmed list the grid shows. memberAdapter is built on this same object, so code edits
     * the list in place and then calls notifyDataSetChanged instead of handing the adapter a new
     * list.
     */
    private LinkedList<FollowerInfo> memberList;
    GroupInfoMemberAdapter memberAdapter;

    private PortfolioLogin loginModel;
    private PortfolioGroupData groupData;
    private String groupName;
    String groupId;
    private String shareGroupId;
    private LinearLayout retryLayout;
    private RelativeLayout loadingLayout;
    private LinearLayout groupShareLayout;

    /**
     * Copied from the group data in loadGroupData. It decides which sections are visible and which
     * requests refreshAll starts.
     */
    boolean isFollowGroup = false;
    /**
     * Request ids hold -1 when nothing is in flight. Every loader cancels its previous id before
     * it issues a new request, so at most one request of each kind is outstanding.
     */
    private int liveRequestId = -1;
    private int followerRequestId = -1;
    private int msgRequestId = -1;
    private int lordAuthRequestId = -1;
    int lordSetRequestId = -1;
    private int applicantRequestId = -1;

    /**
     * Set by the success callbacks and cleared by refreshAll. checkLoadingFinished reads them to
     * decide when the loading overlay can go.
     */
    boolean msgLoaded;
    boolean lordAuthLoaded;
    boolean applicantLoaded;
    boolean followerLoaded;

    /**
     * Set when a request fails or could not be sent while the loading overlay is shown. Any one
     * that checkLoadingFinished waits on swaps the overlay for the retry layout.
     */
    boolean msgLoadFailed;
    boolean lordAuthFailed;
    boolean applicantFailed;
    boolean followerFailed;

    /**
     * Fixed query for the message list: page 1, two records, type "cur". That matches the two
     * subject views, which are all this screen fills.
     */
    String msgType = "cur";
    int msgPage = 1;
    int msgPageSize = 2;

    RelativeLayout firstDateLayout;
    TextView firstDayText;
    TextView firstMonthText;
    GroupSubjectView firstSubjectView;
    LinearLayout secondDateLayout;
    RelativeLayout secondDateTextLayout;
    TextView secondDayText;
    TextView secondMonthText;
    GroupSubjectView secondSubjectView;

    LinearLayout applicantLayout;
    RelativeLayout unconfirmedEntryLayout;
    TextView unconfirmedCountText;
    RelativeLayout firstApplicantLayout;
    GroupUnconfirmedMemberView firstUnconfirmedView;
    RelativeLayout secondApplicantLayout;
    GroupUnconfirmedMemberView secondUnconfirmedView;
    /**
     * Parsed from the applicant reply's total count and decremented after each accepted reply, so
     * the header label can change without reloading.
     */
    int unconfirmedCount;
    /**
     * Id of an accept or reject request sent from an applicant row. onDestroy cancels it,
     * separately from cancelAllRequests.
     */
    int pendingRequestId = -1;

    CommonAlertDialog deleteDialog;
    CommonAlertDialog leaveDialog;

    /**
     * The order matters: the group id and group data must load before the init methods, because
     * they read isFollowGroup and shareGroupId. Also, loadingLayout and retryLayout must be bound
     * before refreshAll, which calls showTips and later checkLoadingFinished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below; otherwise every lookup
        // returns null.
        setContentView(2130968790);
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loadIntentGroupId();
        loadGroupData();
        bindCloseButton();
        initViews();
        initApplySwitch();
        initApplicantViews();
        initMemberGrid();
        initGroupName();
        initActionButton();
        // Binds loadingLayout and retryLayout. checkLoadingFinished calls
        // retryLayout.setVisibility without a null check, so this must run before any request can
        // fail.
        bindBottomButtons();
        refreshAll();
    }

    /**
     * Reuses this activity for a new group id. Only the data and the requests are redone; the init
     * methods are not rerun, so visibility and labels chosen from isFollowGroup in onCreate stay
     * as first set.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadIntentGroupId();
        loadGroupData();
        refreshAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * If the intent or its extras lack "GroupID", groupId keeps its previous value. That value is
     * null on a first launch.
     */
    private void loadIntentGroupId() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("GroupID")) {
                groupId = bundle.getString("GroupID");
            }
        }
    }

    /**
     * When the model has no entry for groupId, the flags and name keep their previous values. On
     * first creation that means isFollowGroup stays false and shareGroupId and groupName stay
     * null.
     */
    final void loadGroupData() {
        groupData = MyGroupsDataModel.INSTANCE.getNoFilterGroupCloneData(groupId);
        if (groupData != null) {
            this.isFollowGroup = groupData.mIsFollowGroup;
            shareGroupId = groupData.mGroupShareGroupId;
            this.groupName = groupData.mGroupName;
        }
    }

    /**
     * Resets all eight flags before issuing requests. A flag left over from an earlier round would
     * otherwise let checkLoadingFinished hide the overlay or show retry too early.
     */
    final void refreshAll() {
        showTips();
        msgLoaded = false;
        lordAuthLoaded = false;
        applicantLoaded = false;
        followerLoaded = false;
        msgLoadFailed = false;
        lordAuthFailed = false;
        applicantFailed = false;
        followerFailed = false;
        // loadMsgList, loadLordAuthIfNotFollow and refreshApplicants each skip themselves for
        // modes that do not need them. checkLoadingFinished waits on exactly the flags of the
        // requests that were started.
        loadMsgList(true);
        loadLordAuthIfNotFollow();
        refreshApplicants(true);
        reloadFollowers(true);
    }

    /**
     * Called after the other init methods but before refreshAll. It wires the loading overlay and
     * the retry button that showTips and checkLoadingFinished toggle.
     */
    private void bindBottomButtons() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            // Setting a listener makes the overlay clickable, so taps on it are consumed here
            // instead of reaching the views underneath while data loads.
            loadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        if (retryLayout != null) {
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying restarts every request and flag from scratch rather than only the
                    // one that failed.
                    refreshAll();
                }
            });
        }
    }

    /**
     * The dialog is created once and reused. setCancelable(false) means only dismissProgress,
     * called from the request callbacks, can close it.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this, 2130968792);
            progressDialog.setResponseKey(false);
            progressDialog.setCancelable(false);
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides retry and shows the loading tips inside loadingLayout. The tips object is created
     * lazily, so hideTips does nothing before the first call.
     */
    public void showTips() {
        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }
        if (loadingTips == null) {
            loadingTips = new TPTips(this, 2130968793);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingTips.show(loadingLayout);
        }
    }

    public void hideTips() {
        if (loadingTips != null && loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingTips.dismiss();
        }
    }

    /**
     * The flags checked depend on the mode. A follow group needs messages and followers. An owned
     * group without a share id needs lord auth, applicants and followers. An owned group with a
     * share id needs all four. For example, an owned group with a share id whose applicant request
     * failed has its other requests cancelled and the retry layout shown, even if followers
     * already loaded.
     */
    final void checkLoadingFinished() {
        if (isFollowGroup) {
            if (msgLoaded && followerLoaded) {
                hideTips();
            } else if (msgLoadFailed || followerFailed) {
                // Cancels every outstanding request so no late reply flips flags while the retry
                // layout is shown.
                DataRequestCallCenter.Shared.cancelAllStockDataRequest();
                loadingTips.dismiss();
                retryLayout.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.isEmpty(shareGroupId)) {
            if (lordAuthLoaded && applicantLoaded && followerLoaded) {
                hideTips();
            } else if (lordAuthFailed || applicantFailed || followerFailed) {
                DataRequestCallCenter.Shared.cancelAllStockDataRequest();
                loadingTips.dismiss();
                retryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (msgLoaded && lordAuthLoaded && applicantLoaded && followerLoaded) {
                hideTips();
            } else if (msgLoadFailed || lordAuthFailed || applicantFailed || followerFailed) {
                DataRequestCallCenter.Shared.cancelAllStockDataRequest();
                loadingTips.dismiss();
                retryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a fixed string resource as a toast over the root view. It returns quietly if the views
     * were not bound yet.
     */
    final void showToastMessage() {
        if (scrollView == null) {
            return;
        }
        TPToast.showToast((ViewGroup) scrollView.getRootView(),
                getResources().getString(2131231208),
                2.0F, -3);
    }

    private void bindCloseButton() {
        View closeButton = findViewById(R.id.finish_btn);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(GroupInfoActivity.this);
                }
            });
        }
    }

    /**
     * The share section, which holds the message views, is hidden only for an owned group without
     * a share id. That is the same case in which loadMsgList issues no request.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        groupShareLayout = (LinearLayout) findViewById(R.id.group_share_layout);
        if (!this.isFollowGroup && TextUtils.isEmpty(shareGroupId)) {
            if (groupShareLayout != null) {
                groupShareLayout.setVisibility(View.GONE);
            }
        }

        reallocationLayout = (RelativeLayout) findViewById(R.id.reallocation_layout);
        if (reallocationLayout != null) {
            reallocationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GroupID", groupId);
                    CBossReporter.reportTickInfo("stockshare_tiaocang_click");
                    // The group id is passed under "GroupID", the same key that loadIntentGroupId
                    // reads.
                    TPActivityHelper.showActivity(GroupInfoActivity.this, ReallocationRecordActivity.class, bundle, 1, 102, 110);
                }
            });
        }
        firstSubjectView = (GroupSubjectView) findViewById(R.id.group_subject_1);
        firstDateLayout = (RelativeLayout) findViewById(R.id.group_calendar_1);
        firstDayText = (TextView) findViewById(R.id.day_1);
        firstMonthText = (TextView) findViewById(R.id.month_1);
        secondSubjectView = (GroupSubjectView) findViewById(R.id.group_subject_2);
        secondDateLayout = (LinearLayout) findViewById(R.id.sliding_line_2);
        secondDateTextLayout = (RelativeLayout) findViewById(R.id.group_calendar_2);
        secondDayText = (TextView) findViewById(R.id.day_2);
        secondMonthText = (TextView) findViewById(R.id.month_2);

        // Both message rows start hidden and are shown only when the message reply carries
        // records.
        hideSubjectViews();
    }

    /**
     * Resets both message rows. The message callback calls it first, so a reply with fewer records
     * than the last one clears the stale row.
     */
    final void hideSubjectViews() {
        firstSubjectView.setVisibility(View.GONE);
        firstDateLayout.setVisibility(View.GONE);
        secondSubjectView.setVisibility(View.GONE);
        secondDateLayout.setVisibility(View.GONE);
        secondDateTextLayout.setVisibility(View.GONE);
    }

    /**
     * The switch is hidden for follow groups. It starts on and is corrected by the lord auth reply
     * in loadGroupLordAuth.
     */
    private void initApplySwitch() {
        applySwitchLayout = (LinearLayout) findViewById(R.id.apply_switch_layout);
        if (applySwitchLayout != null) {
            if (this.isFollowGroup) {
                applySwitchLayout.setVisibility(View.GONE);
            } else {
                applySwitchLayout.setVisibility(View.VISIBLE);
            }
        }
        applySwitch = (SliderSwitchView) findViewById(R.id.apply_slider);
        if (applySwitch != null) {
            applySwitch.setSwitcherStatus(true);
            applySwitch.setListener(new SliderSwitchView.SliderSwitcherCallback() {
                @Override
                public void onSliderSwitcherChanged(String key, final boolean mIsApply) {
                    showProgress();
                    PortfolioGroupData data = new PortfolioGroupData();
                    data.mIsApply = mIsApply;
                    data.mGroupID = groupId;
                    // Cancels a set request still in flight so only the latest toggle's reply is
                    // acted on.
                    if (lordSetRequestId >= 0) {
                        DataRequestCallCenter.Shared.cancelStockDataRequest(lordSetRequestId);
                        lordSetRequestId = -1;
                    }
                    lordSetRequestId = DataRequestCallCenter.Shared.setGroupLordAuthReq(data, new IReqSetGroupLoadAuthCallBack() {
                        @Override
                        public void onSetGroupLoadAuthResult(int errorCode) {
                            dismissProgress();
                            if (errorCode == 0) {
                                applySwitch.setSwitcherStatus(!mIsApply);
                                showToastMessage();
                            }
                        }
                    });
                    // A negative id means the request was never sent. The progress dialog is
                    // closed and the switch is set back to the value it had before the toggle.
                    if (lordSetRequestId < 0) {
                        dismissProgress();
                        applySwitch.setSwitcherStatus(!mIsApply);
                    }
                }
            });
        }
    }

    /**
     * For follow groups the whole unconfirmed section is hidden. Otherwise its rows start hidden
     * until loadApplicants finds applicants.
     */
    private void initApplicantViews() {
        unconfirmedLayout = (LinearLayout) findViewById(R.id.unconfirmed_member_layout);
        applicantLayout = (LinearLayout) findViewById(R.id.applicant_layout);
        unconfirmedEntryLayout = (RelativeLayout) findViewById(R.id.unconfirmed_member_entry);
        if (unconfirmedEntryLayout != null) {
            unconfirmedEntryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GroupID", groupId);
                    TPActivityHelper.showActivity(GroupInfoActivity.this, GroupUnconfirmedMemberActivity.class, bundle, 1, 102, 101);
                }
            });
        }
        unconfirmedCountText = (TextView) findViewById(R.id.unconfirmed_member_count);
        firstApplicantLayout = (RelativeLayout) findViewById(R.id.first_applicant_layout);
        firstUnconfirmedView = (GroupUnconfirmedMemberView) findViewById(R.id.first_applicant_item);
        secondApplicantLayout = (RelativeLayout) findViewById(R.id.second_applicant_layout);
        secondUnconfirmedView = (GroupUnconfirmedMemberView) findViewById(R.id.second_applicant_item);
        if (this.isFollowGroup) {
            unconfirmedLayout.setVisibility(View.GONE);
        } else {
            hideApplicantViews();
        }
    }

    /**
     * Called before each applicant reply is drawn, so rows from an earlier reply do not linger
     * when the new one has fewer applicants.
     */
    final void hideApplicantViews() {
        applicantLayout.setVisibility(View.GONE);
        unconfirmedEntryLayout.setVisibility(View.GONE);
        firstApplicantLayout.setVisibility(View.GONE);
        secondApplicantLayout.setVisibility(View.GONE);
    }

    /**
     * The header opens the full member list with display type "0", while the synthetic grid tile
     * of type "5" opens it with "1".
     */
    private void initMemberGrid() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.show_all_member);
        if (header != null) {
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAllMembers("0");
                }
            });
        }
        memberGridView = (NoScrollGridView) findViewById(R.id.member_grid_view);
        memberList = new LinkedList<>();
        memberAdapter = new GroupInfoMemberAdapter(this, memberList);
        if (memberGridView != null) {
            memberGridView.setFocusable(false);
            memberGridView.setAdapter(memberAdapter);
            memberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tile types "1" and "3" are real members and open their homepage. Types "4"
                    // and "5" are entries that buildMemberList appends, so a click on them opens
                    // the invite or all-members screen.
                    FollowerInfo info = (FollowerInfo) memberAdapter.getItem(position);
                    if ("1".equals(info.mFollowerType) || "3".equals(info.mFollowerType)) {
                        openUserHomepage(info);
                    } else if ("4".equals(info.mFollowerType)) {
                        openInviteFriends();
                    } else if ("5".equals(info.mFollowerType)) {
                        openAllMembers("1");
                    }
                }
            });
        }
    }

    /**
     * Cancels the follower request first so a reply cannot replace followerList while the id list
     * is being built. followerList is non-null here because tile "4" only appears after a
     * successful follower reply has set it.
     */
    final void openInviteFriends() {
        if (followerRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(followerRequestId);
            followerRequestId = -1;
        }
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLoggedIn()) {
            Bundle bundle = new Bundle();
            ArrayList<String> invalidMemberList = new ArrayList<>();
            // Gathers the ids of current members (types "1" and "3") and passes them to the friend
            // picker as "bundle_prama_data".
            for (int i = 0; i < followerList.size(); i++) {
                FollowerInfo info = followerList.get(i);
                if (info != null) {
                    if ("1".equals(info.mFollowerType) || "3".equals(info.mFollowerType)) {
                        invalidMemberList.add(info.mFollowerId);
                    }
                }
            }
            bundle.putString("bundle_prama_groupid", groupId);
            bundle.putStringArrayList("bundle_prama_data", invalidMemberList);
            // 514 is both the type extra and the request code. onActivityResult handles the same
            // value as a result code.
            bundle.putInt("bundle_prama_type", 514);
            TPActivityHelper.showActivity(this, MyFriendGroupActivity.class, bundle, 514, 102, 101);
        }
    }

    private void openAllMembers(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("GroupID", groupId);
        bundle.putString("display_type", type);
        TPActivityHelper.showActivity(this, GroupAllMemberListActivity.class, bundle, 1, 102, 101);
    }

    /**
     * Does nothing unless the user is logged in. The description is filled only when the tapped
     * member is the logged-in user; other members get an empty string.
     */
    private void openUserHomepage(FollowerInfo info) {
        Bundle bundle = new Bundle();
        SocialUserData data = new SocialUserData();
        if (info != null) {
            loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (loginModel != null && loginModel.isLoggedIn()) {
                data.mUserID = info.mFollowerId;
                data.mUserName = info.mFollowerName;
                data.mUserImageLink = info.mFollowerHImg;
                if (info.mFollowerId.equals(loginModel.getUserUIN())) {
                    data.mUserDesc = loginModel.getSocialDesc();
                } else {
                    data.mUserDesc = "";
                }
                if (data != null) {
                    CBossReporter.reportTickInfo("stockshare_usericon_click");
                    bundle.putSerializable("bundle_key_user_data", data);
                    TPActivityHelper.showActivity(this, PersonalHomepageActivity.class, bundle, 102, 101);
                }
            }
        }
    }

    /**
     * The role text and the name come from the group data loaded in onCreate. Tapping the row
     * opens the rename screen, whose result comes back as code 770.
     */
    private void initGroupName() {
        groupNameLayout = (RelativeLayout) findViewById(R.id.group_name_layout);
        groupNameText = (TextView) findViewById(R.id.group_name_text);
        groupRoleText = (TextView) findViewById(R.id.group_role_text);

        if (this.isFollowGroup) {
            groupRoleText.setText(2131230898);
        } else {
            groupRoleText.setText(2131230897);
        }
        if (groupName != null) {
            groupNameText.setText(groupName);
        } else {
            groupNameText.setText("");
        }

        groupNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRename();
            }
        });
    }

    /**
     * Reloads the group data first so the rename screen gets the current name. Nothing opens if
     * the model has no entry for groupId.
     */
    final void openRename() {
        loadGroupData();
        Bundle bundle = new Bundle();
        if (groupData != null) {
            bundle.putSerializable("bundle_prama_data", groupData);
            TPActivityHelper.showActivity(this, MyGroupRenameActivity.class, bundle, 1, 102, 110);
        }
    }

    /**
     * The button label depends on the group mode, but its click handler re-reads the data so the
     * choice of dialog uses the current state.
     */
    private void initActionButton() {
        Button deleteButton = (Button) findViewById(R.id.delete_button);
        if (this.isFollowGroup) {
            deleteButton.setText(2131230895);
        } else {
            deleteButton.setText(2131230894);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGroupData();
                ArrayList<PortfolioGroupData> ownedGroups = MyGroupsDataModel.INSTANCE.getMyOwnGroupsInfoClone();
                // Deleting is offered for follow groups, when the user owns at most one group, or
                // when no grid member has type "3". Otherwise the leave dialog is shown.
                // hasMemberFollower only sees memberList, which updateMemberList trims to the slot
                // count.
                if (isFollowGroup || ownedGroups.size() <= 1 || !hasMemberFollower()) {
                    showDeleteDialog();
                } else {
                    showLeaveDialog();
                }
            }
        });
    }

    /**
     * The dialog is built once and its listener attached once; later calls only show it again.
     */
    final void showLeaveDialog() {
        if (this.leaveDialog == null) {
            if (this.leaveDialog == null) {
                this.leaveDialog = new CommonAlertDialog(this,
                        null, getResources().getString(2131230896), getResources().getString(2131230822), null);
            }
            this.leaveDialog.setCanceledOnTouchOutside(false);
            this.leaveDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    leaveDialog.closeDialog();
                }

                @Override
                public void dialogRightListener() {
                }
            });
        }
        this.leaveDialog.showDialog();
    }

    /**
     * Built lazily like leaveDialog. The left button performs the delete and the right button
     * closes the dialog.
     */
    final void showDeleteDialog() {
        if (this.deleteDialog == null) {
            if (deleteDialog == null) {
                deleteDialog = new CommonAlertDialog(this,
                        null,
                        getResources().getString(2131230893),
                        getResources().getString(2131230822),
                        getResources().getString(2131230821));
            }
            deleteDialog.setCanceledOnTouchOutside(false);
            deleteDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    // Follow groups are removed from the model directly. Owned groups re-check the
                    // owned count at click time, because the count may have changed since the
                    // dialog was opened.
                    if (isFollowGroup) {
                        CBossReporter.reportTickInfo("portfolio_group_delete");
                        MyGroupsDataModel.INSTANCE.removeFollowGroup(groupId);
                        TPActivityHelper.closeActivity(GroupInfoActivity.this);
                    } else {
                        // With one owned group left the group is kept and a fixed toast is shown
                        // instead, so the user always keeps at least one owned group.
                        if (MyGroupsDataModel.INSTANCE.getMyOwnGroupsInfoClone().size() > 1) {
                            CBossReporter.reportTickInfo("portfolio_group_delete");
                            MyGroupsDataModel.INSTANCE.removeGroup(groupId);
                            TPActivityHelper.closeActivity(GroupInfoActivity.this);
                        } else {
                            TPToast.showToast((ViewGroup) scrollView.getRootView(),
                                    "此为最后一个组合，无法删除！", 2.0F);
                        }
                    }
                }

                @Override
                public void dialogRightListener() {
                    deleteDialog.closeDialog();
                }
            });
        }
        deleteDialog.showDialog();
    }

    /**
     * showLoading is true only for refreshAll. Reloads after child screens pass false so a failure
     * does not bring up the retry layout.
     */
    private void reloadFollowers(boolean showLoading) {
        loadFollowerList(groupId, showLoading);
    }

    /**
     * The groupId parameter shadows the field. bindUnconfirmedMember passes the field's current
     * value.
     */
    final void loadFollowerList(String groupId, final boolean showLoading) {
        if (followerRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(followerRequestId);
            followerRequestId = -1;
        }
        followerRequestId = DataRequestCallCenter.Shared.getFollowerList(groupId, new IReqGetFollowersCallBack() {
            @Override
            public void onReqGetFollowersComplete(ArrayList<FollowerInfo> followerList) {
                // The flag is set before the null check, so a success reply with a null list still
                // counts as loaded but leaves the grid as it was.
                followerLoaded = true;
                checkLoadingFinished();
                if (followerList != null) {
                    GroupInfoActivity.this.followerList = followerList;
                    // Trims into memberList, updates the header count from the full list, then
                    // appends the synthetic tiles and notifies the adapter.
                    updateMemberList(followerList);
                    updateMemberCount(followerList.size());
                    refreshMemberGrid();
                }
            }

            @Override
            public void onReqGetFollowersFailed(int errCode, int innErrCode) {
                if (showLoading) {
                    followerFailed = true;
                    checkLoadingFinished();
                }
            }
        });
        // A negative id means the request was not sent. It counts as a failure only during a full
        // refresh.
        if (followerRequestId < 0 && showLoading) {
            followerFailed = true;
            checkLoadingFinished();
        }
    }

    /**
     * Nothing reloads unless the user is still logged in. Each result code the child screens
     * return reloads only its own sections.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel == null || !loginModel.isLoggedIn()) {
            return;
        }
        switch (resultCode) {
            // After an invite (514) or code 1026 the group data is re-read, the share section is
            // re-evaluated and followers reload without the loading overlay.
            case 514:
            case 1026:
                refreshAfterChange();
                reloadFollowers(false);
                break;
            // Code 1282 reloads only the two message rows.
            case 1282:
                loadMsgList(false);
                break;
            // Code 1538 reloads applicants and followers, since accepting applicants changes both.
            case 1538:
                refreshApplicants(false);
                reloadFollowers(false);
                break;
            // Code 770 carries the renamed group as a parcelable extra, and only the name text is
            // updated from it.
            case 770:
                if (data != null) {
                    PortfolioGroupData renamedGroup = (PortfolioGroupData) data.getParcelableExtra("bundle_prama_data");
                    if (renamedGroup.mGroupName != null) {
                        groupNameText.setText(renamedGroup.mGroupName);
                    } else {
                        groupNameText.setText("");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-reads the group data because a child screen may have given the group a share id. The
     * share section and its messages appear when it is a follow group or now has a share id.
     */
    private void refreshAfterChange() {
        loadGroupData();
        if (this.isFollowGroup || !TextUtils.isEmpty(shareGroupId)) {
            groupShareLayout.setVisibility(View.VISIBLE);
            loadMsgList(false);
        } else {
            if (groupShareLayout != null) {
                groupShareLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Members of type "1" are put at the front and type "3" at the end; other types are dropped.
     * Filling stops once the grid's capacity is reached.
     */
    private void updateMemberList(ArrayList<FollowerInfo> followerList) {
        if (followerList != null) {
            memberList.clear();
            // With 5 slots, a follow group takes up to 15 members and an owned group up to 13. The
            // 2 spare entries match the two tiles at most that buildMemberList appends for owned
            // groups.
            int count = this.isFollowGroup ? getMemberSlotCount() * 3 : getMemberSlotCount() * 3 - 2;
            for (int i = 0; i < followerList.size() && memberList.size() < count; i++) {
                FollowerInfo info = followerList.get(i);
                if (info != null) {
                    if ("1".equals(info.mFollowerType)) {
                        memberList.add(0, info);
                    } else if ("3".equals(info.mFollowerType)) {
                        memberList.addLast(info);
                    }
                }
            }
        }
    }

    /**
     * Converts the screen width to dp, subtracts 13 dp twice and adds 15 dp, then divides by 65 dp
     * per cell. For example, 1080 px at density 3.0 is 360 dp, and (360 - 13 - 13 + 15) / 65 = 349
     * / 65 = 5 with integer division.
     */
    private int getMemberSlotCount() {
        return ((int) (JarEnv.sScreenWidth / JarEnv.sScreenDensity) - 13 - 13 + 15) / 65;
    }

    /**
     * First removes the synthetic tiles "4" and "5" from any earlier build, so refreshes do not
     * stack them. For owned groups it then appends an invite tile when below
     * AppRunningStatus.MAX_FOLLOWER_COUNT, and a show-all tile when the list then holds more than
     * two entries.
     */
    private void buildMemberList() {
        int i = 0;
        // The index only advances when nothing is removed, because removal shifts the next item
        // into slot i.
        while (i < memberList.size()) {
            FollowerInfo item = memberList.get(i);
            if ("4".equals(item.mFollowerType) || "5".equals(item.mFollowerType)) {
                memberList.remove(item);
            } else {
                i++;
            }
        }
        if (!this.isFollowGroup && memberList.size() < AppRunningStatus.MAX_FOLLOWER_COUNT) {
            FollowerInfo info = new FollowerInfo();
            info.mFollowerType = "4";
            info.mFollowerId = "";
            info.mFollowerName = "";
            info.mFollowerHImg = "";
            info.mFollowerDesc = "";
            memberList.addLast(info);
        }
        // This check runs after the invite tile may have been added. One real member plus the
        // invite tile makes two, so no show-all tile is added; two real members plus the invite
        // tile make three, so it is.
        if (!this.isFollowGroup && memberList.size() > 2) {
            FollowerInfo info = new FollowerInfo();
            info.mFollowerType = "5";
            info.mFollowerId = "";
            info.mFollowerName = "";
            info.mFollowerHImg = "";
            info.mFollowerDesc = "";
            memberList.addLast(info);
        }
    }

    /**
     * Re-reads the group data so isFollowGroup is current before the synthetic tiles are chosen.
     */
    final void refreshMemberGrid() {
        if (memberAdapter != null) {
            loadGroupData();
            buildMemberList();
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The count appears in the title only when there is more than one follower; with zero or one,
     * the bare title is shown.
     */
    private void updateMemberCount(int size) {
        if (memberCountTitle == null) {
            memberCountTitle = (TextView) findViewById(R.id.sTitle);
        }
        if (size > 1) {
            memberCountTitle.setText("群组成员 (" + size + "人)");
        } else {
            memberCountTitle.setText("群组成员");
        }
    }

    /**
     * Checks the trimmed grid list, not followerList. Synthetic tiles have types "4" and "5", so
     * they never match.
     */
    final boolean hasMemberFollower() {
        for (FollowerInfo info : memberList) {
            if ("3".equals(info.mFollowerType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The back key closes through TPActivityHelper, as the close button does, when the base
     * class's isValidKeyUp accepts it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(GroupInfoActivity.this);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Request ids still in flight are cancelled so their callbacks do not touch views of a
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelAllRequests();

        if (pendingRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(pendingRequestId);
        }
    }

    /**
     * Cancels the outstanding data requests tracked by the id fields and resets them to -1.
     * pendingRequestId is cancelled separately in onDestroy.
     */
    private void cancelAllRequests() {
        if (liveRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(followerRequestId);
            liveRequestId = -1;
        }
        if (followerRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(followerRequestId);
            followerRequestId = -1;
        }
        if (msgRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(msgRequestId);
            msgRequestId = -1;
        }
        if (lordSetRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(lordSetRequestId);
            lordSetRequestId = -1;
        }
        if (lordAuthRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(lordAuthRequestId);
            lordAuthRequestId = -1;
        }
        if (applicantRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(applicantRequestId);
            applicantRequestId = -1;
        }
    }

    /**
     * A follow group loads messages by its own id and an owned group by its share id. An owned
     * group without a share id issues no request, and checkLoadingFinished then does not wait on
     * messages.
     */
    private void loadMsgList(boolean showLoading) {
        if (this.isFollowGroup) {
            loadMsgListFor(groupId, showLoading);
        } else if (!TextUtils.isEmpty(shareGroupId)) {
            loadMsgListFor(shareGroupId, showLoading);
        }
    }

    /**
     * The groupId parameter is the id chosen by loadMsgList and may be the share id. The field
     * groupId is still passed to the subject views.
     */
    private void loadMsgListFor(String groupId, final boolean showLoading) {
        if (msgRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(msgRequestId);
            msgRequestId = -1;
        }
        msgRequestId = DataRequestCallCenter.Shared.getMsgList(groupId, msgPage, msgPageSize, msgType, new IReqGetMsgListCallBack() {
            @Override
            public void onReqGetMsgListComplete(MsgRecordData data, boolean localCache) {
                // Clears both rows before reading the reply, so the rows shown always match the
                // current record count.
                hideSubjectViews();
                msgLoaded = true;
                checkLoadingFinished();
                if (data != null) {
                    if (data.mMsgs != null && data.mMsgs.size() > 0) {
                        firstDateLayout.setVisibility(View.VISIBLE);
                        // The record's mCTime is parsed as seconds. If parsing fails the date
                        // texts keep their old values, but the subject row is still shown.
                        Calendar time = parseCalendar(data.mMsgs.get(0).mCTime);
                        if (time != null) {
                            firstDayText.setText(String.valueOf(time.get(Calendar.DAY_OF_MONTH)));
                            firstMonthText.setText(String.valueOf(time.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.CHINA)));
                        }

                        firstSubjectView.setVisibility(View.VISIBLE);
                        firstSubjectView.bindRecord(data.mMsgs.get(0), "cur", isFollowGroup, GroupInfoActivity.this.groupId);
                    }
                    if (data.mMsgs != null && data.mMsgs.size() > 1) {
                        secondDateLayout.setVisibility(View.VISIBLE);
                        secondDateTextLayout.setVisibility(View.VISIBLE);
                        Calendar time = parseCalendar(data.mMsgs.get(1).mCTime);
                        if (time != null) {
                            secondDayText.setText(String.valueOf(time.get(Calendar.DAY_OF_MONTH)));
                            secondMonthText.setText(String.valueOf(time.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.CHINA)));
                        }

                        secondSubjectView.setVisibility(View.VISIBLE);
                        secondSubjectView.bindRecord(data.mMsgs.get(1), "cur", isFollowGroup, GroupInfoActivity.this.groupId);
                    }
                }
            }

            @Override
            public void onReqGetMsgListFailed(int errCode, int innErrCode, boolean localCache) {
                if (showLoading) {
                    msgLoadFailed = true;
                    checkLoadingFinished();
                }
            }
        });
        // A request that was not sent counts as a failure only during a full refresh.
        if (msgRequestId < 0 && showLoading) {
            msgLoadFailed = true;
            checkLoadingFinished();
        }
    }

    /**
     * Owned groups only. A follow group has no apply switch, so its lord auth flag is never
     * awaited.
     */
    private void loadLordAuthIfNotFollow() {
        if (this.isFollowGroup) {
        } else {
            loadGroupLordAuth();
        }
    }

    /**
     * Unlike the other loaders there is no showLoading parameter: a failure always marks
     * lordAuthFailed. That flag is reset only by refreshAll.
     */
    private void loadGroupLordAuth() {
        if (lordAuthRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(lordAuthRequestId);
            lordAuthRequestId = -1;
        }
        lordAuthRequestId = DataRequestCallCenter.Shared.getGroupLordAuthReq(groupId, new IReqGetGroupLordAuthCallBack() {
            @Override
            public void onReqGetGroupLordAuthComplete(ArrayList<PortfolioGroupData> dataList) {
                lordAuthLoaded = true;
                checkLoadingFinished();
                if (dataList != null && dataList.size() > 0) {
                    PortfolioGroupData data = dataList.get(0);
                    // Only the first entry of the reply sets the switch; an empty or null list
                    // leaves the switch at its current state.
                    applySwitch.setSwitcherStatus(data.mIsApply);
                }
            }

            @Override
            public void onReqGetGroupLordAuthFailed(int errCode, int innErrCode) {
                lordAuthFailed = true;
                checkLoadingFinished();
            }
        });
        if (lordAuthRequestId < 0) {
            lordAuthFailed = true;
            checkLoadingFinished();
        }
    }

    /**
     * Follow groups have no applicant section, so nothing is requested for them.
     */
    private void refreshApplicants(boolean showLoading) {
        if (this.isFollowGroup) {
            return;
        }
        loadApplicants(showLoading);
    }

    private void loadApplicants(final boolean showLoading) {
        if (applicantRequestId >= 0) {
            DataRequestCallCenter.Shared.cancelStockDataRequest(applicantRequestId);
            applicantRequestId = -1;
        }
        // The view shows at most two applicants, and the header shows the total from mTotalCount.
        applicantRequestId = DataRequestCallCenter.Shared.getGroupApplicant(groupId, "-1", 2, new IReqGetGroupApplicantCallBack() {
            @Override
            public void onReqGetGroupApplicantComplete(GroupApplicantData dataList, boolean localCache) {
                applicantLoaded = true;
                checkLoadingFinished();

                // Rows are hidden first and then shown again only for the applicants present, so
                // shrinking from two to one hides the second row.
                hideApplicantViews();
                if (dataList != null && dataList.mApplicants != null) {
                    if (dataList.mApplicants.size() > 0) {
                        applicantLayout.setVisibility(View.VISIBLE);
                        unconfirmedEntryLayout.setVisibility(View.VISIBLE);
                        // When mTotalCount is empty, both the label and unconfirmedCount keep
                        // their previous values.
                        if (!TextUtils.isEmpty(dataList.mTotalCount)) {
                            unconfirmedCountText.setText("待确认成员 (" + dataList.mTotalCount + "人)");
                            unconfirmedCount = Integer.parseInt(dataList.mTotalCount);
                        }
                        firstApplicantLayout.setVisibility(View.VISIBLE);
                        bindUnconfirmedMember(firstUnconfirmedView);
                        firstUnconfirmedView.bindApplicant(false, dataList.mApplicants.get(0));
                    }
                    if (dataList.mApplicants.size() > 1) {
                        secondApplicantLayout.setVisibility(View.VISIBLE);
                        bindUnconfirmedMember(secondUnconfirmedView);
                        secondUnconfirmedView.bindApplicant(false, dataList.mApplicants.get(1));
                    }
                }
            }

            @Override
            public void onReqGetGroupApplicantFailed(int errCode, int innErrCode, boolean localCache) {
                if (showLoading) {
                    applicantFailed = true;
                    checkLoadingFinished();
                }
            }
        });
        if (applicantRequestId < 0 && showLoading) {
            applicantFailed = true;
            checkLoadingFinished();
        }
    }

    /**
     * Attaches a fresh callback each time a row is bound. A success marks the group list for
     * refresh, lowers the pending count by one and reloads followers quietly, because the accepted
     * applicant may now be a member.
     */
    private void bindUnconfirmedMember(GroupUnconfirmedMemberView view) {
        view.setAcceptCallBack(new GroupUnconfirmedMemberView.AcceptUnconfirmedMemberCallBack() {
            @Override
            public void onRequestStarting() {
                showProgress();
            }

            @Override
            public void onRequestSent(int requestId) {
                // Stored so onDestroy can cancel the reply request if the screen closes first.
                pendingRequestId = requestId;
            }

            @Override
            public void onReplyResult(Boolean succeed, Boolean isLordRole, Boolean isShowToast, Boolean isRemoveItem, String errorInfo) {
                dismissProgress();
                if (succeed) {
                    MyGroupsDataModel.INSTANCE.setNeedRefreshAllGroupsList(true);
                    unconfirmedCount--;
                    unconfirmedCountText.setText("待确认成员 (" + unconfirmedCount + "人)");
                    if (!TextUtils.isEmpty(groupId)) {
                        loadFollowerList(groupId, false);
                    }
                }
                // isRemoveItem shows errorInfo as a toast and isShowToast shows the standard
                // message. Both can fire for one reply, and neither depends on succeed.
                if (isRemoveItem) {
                    TPToast.showToast((ViewGroup) scrollView.getRootView(), errorInfo, 2.0F, -3);
                }
                if (isShowToast) {
                    showToastMessage();
                }
            }

            @Override
            public void onItemToggled() {
            }
        });
    }

    /**
     * Treats the input as Unix seconds and converts it to milliseconds. For example, "60" becomes
     * 60000 ms. A null or non-numeric string throws inside the try, so the method returns null,
     * which callers check before reading the date.
     */
    final Calendar parseCalendar(String timestamp) {
        Calendar date = Calendar.getInstance();
        try {
            date.setTimeInMillis(Long.valueOf(timestamp) * 1000L);
        } catch (Exception e) {
            date = null;
        }
        return date;
    }
}
