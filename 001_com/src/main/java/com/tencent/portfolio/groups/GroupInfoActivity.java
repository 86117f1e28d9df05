/*
 * Shows one portfolio group's latest reallocation records, members, pending applicants and apply
 * switch, and offers renaming and deleting. onCreate reads the group id from the intent, copies
 * the follow flag, share id and name from MyGroupsLogic, binds views whose visibility depends on
 * them, and then initViews sends up to four requests at once. Each callback sets a loaded or
 * failed flag and calls checkLoadFinished, which hides the loading overlay or shows the retry
 * view, depending on which requests this kind of group needs. Request ids live in fields, with -1
 * meaning none is pending, and pages opened from here trigger partial reloads through result
 * codes.
 */
package com.tencent.portfolio.groups;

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
import android.widget.Toast;

import com.tencent.portfolio.common.AppRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.dialog.RenameGroupDialogDelegate;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.share.GroupAllMemberListActivity;
import com.tencent.portfolio.groups.share.GroupSubjectView;
import com.tencent.portfolio.groups.share.GroupUnconfirmedMemberActivity;
import com.tencent.portfolio.groups.share.GroupUnconfirmedMemberView;
import com.tencent.portfolio.groups.share.ReallocationRecordActivity;
import com.tencent.portfolio.groups.share.data.FollowerInfo;
import com.tencent.portfolio.groups.share.data.GroupApplicantData;
import com.tencent.portfolio.groups.share.data.MsgRecordData;
import com.tencent.portfolio.groups.share.request.callback.IReqGetFollowersCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupApplicantCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupLordAuthCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetMsgListCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqSetGroupLoadAuthCallBack;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.MyFriendGroupActivity;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.portfolio.widget.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;

public class GroupInfoActivity extends TPBaseActivity
{
  /**
   * These values match the type codes this class compares as literals against
   * FollowerInfo.mFollowerType: "1" and "3" are real members, while "4" and "5" are the extra
   * cells that rebuildMemberList appends to the grid.
   */
  public static final String ADD_BUTTON = "4";
  public static final String DELETE_BUTTON = "5";
  public static final String GROUP_CREATOR = "1";
  public static final String GROUP_FOLLOWER = "3";
  public static final String GROUP_MANAGER = "2";
  /**
   * Request ids returned by DataRequestCallCenter; -1 means none is pending, and each sender
   * cancels a non-negative id before storing a new one.
   */
  private int acceptRequestId = -1;
  private RelativeLayout allUnconfirmedMemberEntry;
  /**
   * Each load has a loaded flag and a failed flag; initViews resets them and checkLoadFinished
   * reads them. requestFailed is the failure flag of the follower load.
   */
  private boolean applicantFailed;
  private boolean applicantLoaded;
  private int applicantRequestId = -1;
  private int applyRequestId = -1;
  private TPBaseSpecificationAlertDialog confirmDialog;
  private int deleteRequestId = -1;
  private Button deleteGroupButton;
  /**
   * Members shown in the grid, creator first; for own groups the add and more cells follow. The
   * same list object is handed to memberAdapter.
   */
  private LinkedList<FollowerInfo> displayedMembers;
  private CustomProgressDialog dialog;
  private LinearLayout errorContainer;
  private boolean followerLoaded;
  private int followerRequestId = -1;
  /**
   * Full follower list from the last successful response; null until one arrives.
   */
  private ArrayList<FollowerInfo> followers;
  private String groupId;
  private PortfolioGroupData groupData;
  private String groupName;
  private TextView groupNameLabel;
  private RelativeLayout groupNameEntry;
  private TextView groupNameText;
  /**
   * Copied from the group data; decides which sections, requests and actions apply throughout the
   * page.
   */
  private boolean isFollowGroup = false;
  private int liveRequestId = -1;
  private boolean lordAuthFailed;
  private boolean lordAuthLoaded;
  private int lordAuthRequestId = -1;
  private PortfolioLogin loginModel;
  private RelativeLayout loadingView;
  private TPTips loadingTips;
  private GroupInfoMemberAdapter memberAdapter;
  private NoScrollGridView memberGrid;
  private TextView memberNumberText;
  private boolean msgFailed;
  private boolean msgLoaded;
  /**
   * Only the first page of two records is requested, one record for each of the two record views.
   */
  int msgPage = 1;
  int msgPageSize = 2;
  private int msgRequestId = -1;
  private boolean requestFailed;
  private TextView reallocationDate1Day;
  private RelativeLayout reallocationDate1Head;
  private TextView reallocationDate1Month;
  private TextView reallocationDate2Day;
  private RelativeLayout reallocationDate2Head;
  private TextView reallocationDate2Month;
  private LinearLayout reallocationItem2Divider;
  private RelativeLayout portfolioReallocationEntry;
  private GroupSubjectView reallocationSubject1;
  private GroupSubjectView reallocationSubject2;
  private LinearLayout reallocationView;
  private TPBaseSpecificationAlertDialog renameDialog;
  /**
   * Receives the rename dialog's outcome. A rename through MyGroupsLogic is attempted only when
   * the int is 0, and onRenameClicked creates the delegate with 0. The dialog is dismissed on
   * every path, including a failed rename, which shows a toast instead.
   */
  RenameGroupDialogDelegate.IRenameGroupListener renameListener = new RenameGroupDialogDelegate.IRenameGroupListener()
  {
    @Override
    public void onCancel(int paramAnonymousInt)
    {
      if (GroupInfoActivity.this.renameDialog != null) {
        GroupInfoActivity.this.renameDialog.dismiss();
      }
    }
    
    @Override
    public void onConfirm(String paramAnonymousString, int paramAnonymousInt, PortfolioGroupData paramAnonymousPortfolioGroupData)
    {
      if (paramAnonymousInt == 0) {
        if (MyGroupsLogic.INSTANCE.renameGroup(paramAnonymousPortfolioGroupData, paramAnonymousString))
        {
          // The visible name is updated only when the group had a name at load time; the groupName
          // field itself keeps the old value.
          if (GroupInfoActivity.this.groupName != null) {
            GroupInfoActivity.this.groupNameText.setText(paramAnonymousString);
          }
        }
        else {
          GroupInfoActivity.this.showToastMessage("重命名操作失败");
        }
      }
      if (GroupInfoActivity.this.renameDialog != null) {
        GroupInfoActivity.this.renameDialog.dismiss();
      }
    }
  };
  private RenameGroupDialogDelegate renameGroupDelegate;
  private LinearLayout unconfirmedMemberContainer, unconfirmedMemberDivider, settingView;

  private GroupUnconfirmedMemberView unconfirmedMemberView1, unconfirmedMemberView2;
  private ScrollView scrollView;
  private SwitchButton shareApplySwitch;
  private RelativeLayout unconfirmedMemberView1Container, unconfirmedMemberView2Container;

  @Override
  protected void onCreate(Bundle bundle)
  {
    // The order matters. loadGroupData must run before the bind methods, which choose visibility
    // from isFollowGroup and shareGroupId. bindLoadingErrorViews must run before initViews, which
    // shows the loading overlay. bindReallocationViews sets the scroll view that every toast
    // needs.
    super.onCreate(bundle);
    setContentView(R.layout.groupinfo_activity);
    loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    loadGroupIdFromIntent();
    loadGroupData();
    bindCloseButton();
    bindReallocationViews();
    bindSettingViews();
    bindUnconfirmedViews();
    bindMemberViews();
    bindGroupNameViews();
    bindDeleteButton();
    bindLoadingErrorViews();
    initViews();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    // setIntent comes first so that loadGroupIdFromIntent reads the new extras. Only the id, group
    // data and requests are refreshed here; the bind methods that set section visibility and the
    // name label are not run again.
    super.onNewIntent(intent);
    setIntent(intent);
    loadGroupIdFromIntent();
    loadGroupData();
    initViews();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Re-evaluates the delete button each time the page comes back to the front, using the current
    // isFollowGroup and displayed members.
    bindDeleteButton();
  }


  /**
   * Leaves groupId unchanged when the intent, its extras or the GroupID key is missing, so a new
   * intent without the key keeps the previous group.
   */
  private void loadGroupIdFromIntent()
  {
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      Bundle localBundle = localIntent.getExtras();
      if ((localBundle != null) && (localBundle.containsKey("GroupID"))) {
        this.groupId = localBundle.getString("GroupID");
      }
    }
  }

  /**
   * When no group matches groupId, the follow flag, share id and name keep their previous values
   * while groupData becomes null; with null groupData, a rename tap on an own group does nothing.
   */
  private void loadGroupData()
  {
    this.groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(this.groupId);
    if (this.groupData != null)
    {
      this.isFollowGroup = this.groupData.mIsFollowGroup;
      this.shareGroupId = this.groupData.mGroupShareGroupId;
      this.groupName = this.groupData.mGroupName;
    }
  }


  /**
   * Starts a full load and also serves as the retry action of the error view. All flags are
   * cleared before any request is sent, because a request that cannot be sent reports its failure
   * at once through checkLoadFinished. Stale flags from an earlier attempt would otherwise end the
   * new load early or fail it.
   */
  private void initViews()
  {
    showLoadingProgressDialog();

    msgLoaded = false;
    lordAuthLoaded = false;
    applicantLoaded = false;
    followerLoaded = false;
    msgFailed = false;
    lordAuthFailed = false;
    applicantFailed = false;
    requestFailed = false;


    // Each loader decides by itself whether its request applies to this kind of group, and
    // checkLoadFinished leaves out the ones that are skipped. The true arguments mark initial
    // loads, whose failures show the error view.
    loadReallocationRecords(true);

    loadLordAuthIfNeeded();
    loadApplicants(true);
    loadFollowers(true);


  }

  private void bindLoadingErrorViews()
  {
    this.loadingView = ((RelativeLayout)findViewById(R.id.groupinfo_loading_view));
    if (this.loadingView != null) {
      // The empty listener makes the overlay clickable, so it takes taps meant for the content
      // underneath while loading.
      this.loadingView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v) {}
      });
    }
    this.errorContainer = ((LinearLayout)findViewById(R.id.groupinfo_error_container));
    if (this.errorContainer != null) {
      // Tapping the error view restarts the whole load through initViews.
      this.errorContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          GroupInfoActivity.this.initViews();
        }
      });
    }
  }


  /**
   * Blocking progress dialog used while the switch is changed, an applicant is answered or
   * followers are deleted. It is created once, cannot be cancelled by the user, and is reused for
   * every later call.
   */
  public void showHoldingDialog()
  {
    if (this.dialog == null)
    {
      this.dialog = CustomProgressDialog.createDialog(this, R.layout.groupinfo_sending_wait_progressdialog);
      this.dialog.setResponseKey(false);
      this.dialog.setCancelable(false);
    }
    if (this.dialog != null) {
      this.dialog.show();
    }
  }

  public void dismissHoldingDialog()
  {
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
  }

  /**
   * Full-page loading state used by initViews. It hides the error view, creates the tips lazily
   * and shows them inside the loading overlay; without the overlay view nothing is shown.
   */
  public void showLoadingProgressDialog()
  {
    if (this.errorContainer != null) {
      this.errorContainer.setVisibility(View.GONE);
    }
    if (this.loadingTips == null) {
      this.loadingTips = new TPTips(this, R.layout.groupinfo_simple_waiting_tips);
    }
    if (this.loadingView != null)
    {
      this.loadingView.setVisibility(View.VISIBLE);
      this.loadingTips.show(this.loadingView);
    }
  }

  /**
   * Acts only when both the tips and the overlay exist, and then hides both together.
   */
  public void dismissLoadingProgressDialog()
  {
    if (this.loadingTips != null) {
      if (this.loadingView != null)
      {
        this.loadingView.setVisibility(View.GONE);
        this.loadingTips.dismiss();
      }
    }
  }

  // Hides the loading view once every request this group type needs has finished,
  // or shows the error view as soon as one of them has failed.
  private void checkLoadFinished()
  {
    // Follow groups send no lord auth or applicant request, so only the message and follower
    // results count. Example: if the follower list arrives first, msgLoaded is still false and no
    // failure flag is set, so nothing changes; when the messages arrive, both flags are true and
    // the overlay is hidden.
    if (this.isFollowGroup)
    {
      if ((this.msgLoaded) && (this.followerLoaded))
      {
        dismissLoadingProgressDialog();
      }
      else if ((this.msgFailed) || (this.requestFailed))
      {
        // On the first failure, every pending data request is cancelled, the tips are dismissed
        // and the retry view is shown. The success test runs first, so a failure flag matters only
        // while some needed result is still missing.
        DataRequestCallCenter.Shared.cancelAllStockDataRequest();
        this.loadingTips.dismiss();
        this.errorContainer.setVisibility(View.VISIBLE);
      }
    }
    else if (TextUtils.isEmpty(this.shareGroupId))
    {

      // An own group without a share id gets no message request from loadReallocationRecords, so
      // msgLoaded is not waited for here.
      if ((this.lordAuthLoaded) && (this.applicantLoaded) && (this.followerLoaded))
      {
        dismissLoadingProgressDialog();
      }
      else if ((this.lordAuthFailed) || (this.applicantFailed) || (this.requestFailed))
      {
        DataRequestCallCenter.Shared.cancelAllStockDataRequest();
        this.loadingTips.dismiss();
        this.errorContainer.setVisibility(View.VISIBLE);
      }
    }
    else if ((this.msgLoaded) && (this.lordAuthLoaded) && (this.applicantLoaded) && (this.followerLoaded))
    {
      // An own group with a share id needs all four results before the overlay is hidden.
      dismissLoadingProgressDialog();
    }
    else if ((this.msgFailed) || (this.lordAuthFailed) || (this.applicantFailed) || (this.requestFailed))
    {
      DataRequestCallCenter.Shared.cancelAllStockDataRequest();
      this.loadingTips.dismiss();
      this.errorContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows the network error text as a toast over the root of the scroll view's window; does
   * nothing before the scroll view is bound.
   */
  private void showNetworkError()
  {
    if (this.scrollView != null) {
      TPToast.showToast((ViewGroup)this.scrollView.getRootView(), getResources().getString(R.string.social_error_network), 2.0F, -3);
    }
  }

  private void bindCloseButton()
  {
    // Closes through TPActivityHelper, the same path the back key takes in onKeyUp.
    View localView = findViewById(R.id.groupinfo_close_button);
    if (localView != null) {
      localView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          TPActivityHelper.closeActivity(GroupInfoActivity.this);
        }
      });
    }
  }

  private void bindReallocationViews()
  {
    // The scroll view is looked up here, and showToastMessage, showNetworkError and the applicant
    // reply toast all rely on it being set.
    this.scrollView = ((ScrollView)findViewById(R.id.groupinfo_scrollview));
    this.reallocationView = ((LinearLayout)findViewById(R.id.groupinfo_reallocation_view));
    // Own groups without a share id have no records to show. This matches loadReallocationRecords,
    // which sends no request for them.
    if ((!this.isFollowGroup) && (TextUtils.isEmpty(this.shareGroupId)) && (this.reallocationView != null)) {
      this.reallocationView.setVisibility(View.GONE);
    }
    this.portfolioReallocationEntry = ((RelativeLayout)findViewById(R.id.groupinfo_portfolio_reallocation));
    if (this.portfolioReallocationEntry != null) {
      this.portfolioReallocationEntry.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // Opens the full record list for this group after reporting a click event. When a result
          // code of 1282 comes back, onActivityResult reloads the records shown here.
          Bundle localBundle = new Bundle();
          localBundle.putString("GroupID", GroupInfoActivity.this.groupId);
          CBossReporter.reportEventName("stockshare_tiaocang_click");
          TPActivityHelper.showActivity(GroupInfoActivity.this, ReallocationRecordActivity.class, localBundle, 1, 102, 110);
        }
      });
    }
    this.reallocationSubject1 = ((GroupSubjectView)findViewById(R.id.groupinfo_reallocation_subject1));
    this.reallocationDate1Head = ((RelativeLayout)findViewById(R.id.groupinfo_reallocation_date1_head));
    this.reallocationDate1Day = ((TextView)findViewById(R.id.groupinfo_reallocation_date1_day));
    this.reallocationDate1Month = ((TextView)findViewById(R.id.groupinfo_reallocation_date1_month));
    this.reallocationSubject2 = ((GroupSubjectView)findViewById(R.id.groupinfo_reallocation_subject2));
    this.reallocationItem2Divider = ((LinearLayout)findViewById(R.id.groupinfo_reallocation_item2_divider));
    this.reallocationDate2Head = ((RelativeLayout)findViewById(R.id.groupinfo_reallocation_date2_head));
    this.reallocationDate2Day = ((TextView)findViewById(R.id.groupinfo_reallocation_date2_day));
    this.reallocationDate2Month = ((TextView)findViewById(R.id.groupinfo_reallocation_date2_month));


    // Both record items start hidden and are shown only when the message request returns records.
    hideReallocationItems();
  }

  /**
   * Called at the start of each message result, so items from an earlier load disappear when the
   * new load has fewer records. The day and month texts sit inside the head views and are hidden
   * with them.
   */
  private void hideReallocationItems()
  {
    this.reallocationSubject1.setVisibility(View.GONE);
    this.reallocationDate1Head.setVisibility(View.GONE);
    this.reallocationSubject2.setVisibility(View.GONE);
    this.reallocationItem2Divider.setVisibility(View.GONE);
    this.reallocationDate2Head.setVisibility(View.GONE);
  }

  private void bindSettingViews()
  {
    this.settingView = ((LinearLayout)findViewById(R.id.groupinfo_setting));
    // The settings section, which holds the apply switch, is shown only for own groups.
    if (this.settingView != null)
    {
      if (this.isFollowGroup) {
        this.settingView.setVisibility(View.GONE);
      } else {
        this.settingView.setVisibility(View.VISIBLE);
      }
    }
    this.shareApplySwitch = ((SwitchButton)findViewById(R.id.groupinfo_share_apply));
    if (this.shareApplySwitch != null)
    {
      // Starts off until requestLordAuth sets it from the value the server returns.
      this.shareApplySwitch.setToggleOn(false);
      this.shareApplySwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged()
      {
        @Override
        public void onToggle(final boolean flag)
        {
          // Each toggle sends the new state at once. The request carries only the group id and
          // mIsApply, and any earlier request of this kind is cancelled first, so only the latest
          // state is pending.
          GroupInfoActivity.this.showHoldingDialog();
          PortfolioGroupData localPortfolioGroupData = new PortfolioGroupData();
          localPortfolioGroupData.mIsApply = flag;
          localPortfolioGroupData.mGroupID = GroupInfoActivity.this.groupId;
          if (GroupInfoActivity.this.applyRequestId >= 0)
          {
            DataRequestCallCenter.Shared.cancelStockDataRequest(GroupInfoActivity.this.applyRequestId);
            GroupInfoActivity.this.applyRequestId = -1;
          }
          GroupInfoActivity.this.applyRequestId = DataRequestCallCenter.Shared.setGroupLordAuthReq(localPortfolioGroupData, new IReqSetGroupLoadAuthCallBack()
          {
            @Override
            public void onSetGroupLoadAuthComplete(int paramAnonymous2Int)
            {
              // The holding dialog is closed on every reply; for any code other than 0 the switch
              // keeps the side the user chose.
              GroupInfoActivity.this.dismissHoldingDialog();
              if (paramAnonymous2Int == 0)
              {
                // Code 0 in this callback is handled by putting the switch back to the previous
                // side and showing the network error; the false argument is passed to each
                // setToggle call.
                if (flag) {
                  GroupInfoActivity.this.shareApplySwitch.setToggleOff(false);
                } else {
                  GroupInfoActivity.this.shareApplySwitch.setToggleOn(false);
                }
                GroupInfoActivity.this.showNetworkError();
              }
            }
          });
          // A negative id means the request was not sent and no callback will come. The dialog is
          // therefore closed here and the switch is put back to the side it had before the tap.
          if (GroupInfoActivity.this.applyRequestId < 0)
          {
            GroupInfoActivity.this.dismissHoldingDialog();
            if (Boolean.valueOf(flag).booleanValue()) {
              GroupInfoActivity.this.shareApplySwitch.setToggleOff(false);
            } else {
              GroupInfoActivity.this.shareApplySwitch.setToggleOn(false);
            }
          }
        }
      });
    }
  }

  private void bindUnconfirmedViews()
  {
    this.unconfirmedMemberContainer = ((LinearLayout)findViewById(R.id.groupinfo_unconfirmed_member_view));
    this.unconfirmedMemberDivider = ((LinearLayout)findViewById(R.id.groupinfo_unconfirmed_member_view_divider));
    this.allUnconfirmedMemberEntry = ((RelativeLayout)findViewById(R.id.groupinfo_all_unconfirmed_member_entry));
    if (this.allUnconfirmedMemberEntry != null) {
      // Opens the list of all applicants. A result code of 1538 in onActivityResult reloads the
      // applicants and followers.
      this.allUnconfirmedMemberEntry.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          Bundle localBundle = new Bundle();
          localBundle.putString("GroupID", GroupInfoActivity.this.groupId);
          TPActivityHelper.showActivity(GroupInfoActivity.this, GroupUnconfirmedMemberActivity.class, localBundle, 1, 102, 101);
        }
      });
    }
    this.unconfirmedMemberTitle = ((TextView)findViewById(R.id.groupinfo_unconfirmed_member_title));
    this.unconfirmedMemberView1Container = ((RelativeLayout)findViewById(R.id.groupinfo_unconfirmed_member_view1));
    this.unconfirmedMemberView1 = ((GroupUnconfirmedMemberView)findViewById(R.id.groupinfo_unconfirmed_member1));
    this.unconfirmedMemberView2Container = ((RelativeLayout)findViewById(R.id.groupinfo_unconfirmed_member_view2));
    this.unconfirmedMemberView2 = ((GroupUnconfirmedMemberView)findViewById(R.id.groupinfo_unconfirmed_member2));

    // Follow groups hide the whole applicant section. Own groups keep the container but hide its
    // parts until requestApplicants finds applicants.
    if (this.isFollowGroup) {
      this.unconfirmedMemberContainer.setVisibility(View.GONE);
    } else {
      hideUnconfirmedMembers();
    }
  }

  /**
   * Hides the divider, the entry and both applicant rows. requestApplicants calls this before
   * showing the rows that the new data fills, so rows from an earlier load do not stay.
   */
  private void hideUnconfirmedMembers()
  {
    this.unconfirmedMemberDivider.setVisibility(View.GONE);
    this.allUnconfirmedMemberEntry.setVisibility(View.GONE);
    this.unconfirmedMemberView1Container.setVisibility(View.GONE);
    this.unconfirmedMemberView2Container.setVisibility(View.GONE);
  }

  private void bindMemberViews()
  {
    RelativeLayout localRelativeLayout = (RelativeLayout)findViewById(R.id.groupinfo_member_entry);
    if (localRelativeLayout != null) {
      localRelativeLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // Display type "0" is used for the section header; the more cell in the grid uses "1".
          GroupInfoActivity.this.openMemberList("0");
        }
      });
    }
    this.memberGrid = ((NoScrollGridView)findViewById(R.id.groupinfo_member_grid));
    // The adapter works on this same list object, so later changes to displayedMembers appear
    // after notifyDataSetChanged.
    this.displayedMembers = new LinkedList<>();
    this.memberAdapter = new GroupInfoMemberAdapter(this, this.displayedMembers);
    if (this.memberGrid != null)
    {
      this.memberGrid.setFocusable(false);
      this.memberGrid.setAdapter(this.memberAdapter);
      this.memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          FollowerInfo follower = (FollowerInfo)GroupInfoActivity.this.memberAdapter.getItem(position);
          // The cell's type chooses the action: real members open their homepage, the add cell
          // opens the friend picker, and the more cell opens the full member list. Cells of any
          // other type do nothing.
          if (("1".equals(follower.mFollowerType)) || ("3".equals(follower.mFollowerType)))
          {
            GroupInfoActivity.this.openUserHomepage(follower);
          }
          else if ("4".equals(follower.mFollowerType))
          {
            GroupInfoActivity.this.openAddMemberPage();
          }
          else if ("5".equals(follower.mFollowerType))
          {
            GroupInfoActivity.this.openMemberList("1");
          }
        }
      });
    }
  }

  private void openAddMemberPage()
  {
    // A follower request still in flight is cancelled. The list is requested again when the picker
    // returns result code 514.
    if (this.followerRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.followerRequestId);
      this.followerRequestId = -1;
    }
    this.loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    // Nothing happens when no user is logged in.
    if ((this.loginModel != null) && (this.loginModel.isLoggedIn()))
    {
      Bundle localBundle = new Bundle();
      ArrayList<String> localArrayList = new ArrayList<>();
      // followers is assigned before refreshMembers can add the add cell, so it is set whenever
      // that cell is tapped. The ids of types "1" and "3" are taken from the full list, not just
      // the visible part, and passed to the picker with the group id and type 514.
      for (int i = 0; i < this.followers.size(); i++)
      {
        FollowerInfo localFollowerInfo = this.followers.get(i);
        if ((localFollowerInfo != null) && (("1".equals(localFollowerInfo.mFollowerType)) || ("3".equals(localFollowerInfo.mFollowerType)))) {
          localArrayList.add(localFollowerInfo.mFollowerId);
        }
      }
      localBundle.putString("bundle_prama_groupid", this.groupId);
      localBundle.putStringArrayList("bundle_prama_data", localArrayList);
      localBundle.putInt("bundle_prama_type", 514);
      TPActivityHelper.showActivity(this, MyFriendGroupActivity.class, localBundle, 514, 102, 101);
    }
  }

  private void openMemberList(String displayType)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("GroupID", this.groupId);
    localBundle.putString("display_type", displayType);
    TPActivityHelper.showActivity(this, GroupAllMemberListActivity.class, localBundle, 1, 102, 101);
  }

  /**
   * Opens a tapped member's homepage, but only for a logged-in user. The description comes from
   * the login model only when the follower id equals the current user's UIN; for anyone else it is
   * empty.
   */
  private void openUserHomepage(FollowerInfo follower)
  {
    Bundle localBundle = new Bundle();
    SocialUserData localSocialUserData = new SocialUserData();
    if (follower != null)
    {
      this.loginModel = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
      if ((this.loginModel != null) && (this.loginModel.isLoggedIn()))
      {
        localSocialUserData.mUserID = follower.mFollowerId;
        localSocialUserData.mUserName = follower.mFollowerName;
        localSocialUserData.mUserImageLink = follower.mFollowerHImg;
        if (follower.mFollowerId.equals(this.loginModel.getUserUIN())) {
          localSocialUserData.mUserDesc = this.loginModel.getSocialDesc();
        } else {
          localSocialUserData.mUserDesc = "";
        }
        CBossReporter.reportEventName("stockshare_usericon_click");
        localBundle.putSerializable("bundle_key_user_data", localSocialUserData);
        TPActivityHelper.showActivity(this, PersonalHomepageActivity.class, localBundle, 102, 101);
      }
    }
  }

  private void bindGroupNameViews()
  {
    this.groupNameEntry = ((RelativeLayout)findViewById(R.id.groupinfo_group_name));
    this.groupNameText = ((TextView)findViewById(R.id.groupinfo_group_name_content));
    this.groupNameLabel = ((TextView)findViewById(R.id.groupinfo_group_name_textview));
    // The label text differs between follow groups and own groups. A missing name is shown as
    // empty text.
    if (this.isFollowGroup) {
      this.groupNameLabel.setText(R.string.groupinfo_group_name_follower_str);
    } else {
      this.groupNameLabel.setText(R.string.groupinfo_group_name_creator_str);
    }
    if (this.groupName != null) {
      this.groupNameText.setText(this.groupName);
    } else {
      this.groupNameText.setText("");
    }
    this.groupNameEntry.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        GroupInfoActivity.this.onRenameClicked();
      }
    });
  }

  /**
   * Called again from onResume, refreshMembers and after a delete, so the lookup and listener are
   * simply replaced each time. The button's look and clickability come from isFollowGroup and
   * hasFollowerMember at the moment of the call.
   */
  private void bindDeleteButton()
  {
    this.deleteGroupButton = ((Button)findViewById(R.id.groupinfo_delete_group));
    this.deleteGroupButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Group data is reloaded before the check so the follow flag is current. The confirm
        // dialog opens only for a follow group or when a follower is displayed.
        GroupInfoActivity.this.loadGroupData();
        MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupList();
        if ((GroupInfoActivity.this.isFollowGroup) || (GroupInfoActivity.this.hasFollowerMember())) {
          GroupInfoActivity.this.showDeleteConfirmDialog();
        }
      }
    });
    // setOnClickListener makes a view clickable, so clickability is set after it. The disabled
    // case below relies on its setClickable(false) coming after the listener.
    this.deleteGroupButton.setClickable(true);
    if (this.isFollowGroup)
    {
      this.deleteGroupButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_1_always_white_bg_selector));
      this.deleteGroupButton.setText(R.string.groupinfo_delete_group_follower_str);
    }
    else if (hasFollowerMember())
    {
      this.deleteGroupButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.standard_main_button_1_always_white_bg_selector));
      this.deleteGroupButton.setText(R.string.groupinfo_delete_group_creator_str);
    }
    else
    {
      // An own group with no displayed follower has nothing for deleteSomeFollowers to send, so
      // its button is grayed out and made unclickable.
      this.deleteGroupButton.setClickable(false);
      this.deleteGroupButton.setText(R.string.groupinfo_delete_group_creator_str);
      this.deleteGroupButton.setBackgroundColor(SkinResourcesUtils.getColor(R.color.color_gray_unable));
    }
  }

  /**
   * Builds the dialog only when none exists. Both buttons set confirmDialog back to null, so the
   * next tap builds a new one. A follow group gets the cancel-share string and an own group gets
   * the delete-group string.
   */
  private void showDeleteConfirmDialog()
  {
    if (this.confirmDialog == null)
    {
      String str;
      if (this.isFollowGroup) {
        str = getResources().getString(R.string.groupinfo_cancel_share_confirm_str);
      } else {
        str = getResources().getString(R.string.groupinfo_delete_group_confirm_str);
      }
      IDialogMenuClickListener dialogMenuClickListener = new IDialogMenuClickListener()
      {
        @Override
        public void onLeftClick()
        {
          QLog.d("TPBaseActivity", "取消关注的弹框--dialogLeftListener: 点击了左边的按钮");
          if (GroupInfoActivity.this.confirmDialog != null)
          {
            GroupInfoActivity.this.confirmDialog.dismiss();
            GroupInfoActivity.this.confirmDialog = null;
          }
        }

        @Override
        public void onRightClick()
        {
          QLog.d("TPBaseActivity", "取消关注的弹框--dialogRightListener: 点击了右边的按钮");
          // For a follow group, confirming deletes the group through MyGroupsLogic and closes this
          // page at once. For an own group, it sends the request that removes every follower.
          if (GroupInfoActivity.this.isFollowGroup)
          {
            CBossReporter.reportEventName("portfolio_group_delete");
            MyGroupsLogic.INSTANCE.deleteGroup(GroupInfoActivity.this.groupData, false);
            TPActivityHelper.closeActivity(GroupInfoActivity.this);
          }
          else
          {
            GroupInfoActivity.this.deleteSomeFollowers();
          }
          GroupInfoActivity.this.confirmDialog = null;
        }
      };
      this.confirmDialog = new PureTextDialogBuilder.Builder(this, false, ContentStyle.SingleLine, BottomMenuStyle.Double).setContentStr(str).setLeftTextStr("取消").setRightTextStr("确定").setCancelable(false).setMenuClickListener(dialogMenuClickListener).setLifeCycleListener((IDialogLifeCycleListener) null).build().create();
      if (this.confirmDialog != null) {
        this.confirmDialog.show();
      }
    }
  }


  /**
   * isInitialLoad decides whether a failure counts for checkLoadFinished. Reloads after later
   * actions fail without changing the page.
   */
  private void loadFollowers(boolean isInitialLoad)
  {
    requestFollowers(this.groupId, isInitialLoad);
  }

  private void requestFollowers(String paramString, final boolean paramBoolean)
  {
    if (this.followerRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.followerRequestId);
      this.followerRequestId = -1;
    }
    this.followerRequestId = DataRequestCallCenter.Shared.getFollowerList(paramString, new IReqGetFollowersCallBack()
    {
      @Override
      public void onReqGetFollowersComplete(ArrayList<FollowerInfo> followerList)
      {
        // followerLoaded is set and checked before the list is applied, so the overlay can close
        // as soon as the response arrives. A null list leaves the grid and count unchanged, while
        // refreshGroupAll runs in both cases.
        GroupInfoActivity.this.followerLoaded = true;
        GroupInfoActivity.this.checkLoadFinished();
        if (followerList != null)
        {
          // The full list is kept in followers for the picker and for deleting; only the part that
          // fits the grid goes to displayedMembers.
          GroupInfoActivity.this.followers = followerList;
          GroupInfoActivity.this.fillDisplayedMembers(followerList);
          GroupInfoActivity.this.showMemberCount(followerList.size());
          GroupInfoActivity.this.refreshMembers();
        }
        MyGroupsLogic.INSTANCE.refreshGroupAll();
      }

      @Override
      public void onReqGetFollowersFailed(int paramAnonymousInt, int paramAnonymousInt2)
      {
        if (paramBoolean)
        {
          GroupInfoActivity.this.requestFailed = true;
          GroupInfoActivity.this.checkLoadFinished();
        }
      }
    });
    // A negative id means nothing was sent and no callback will come, so an initial load reports
    // the failure here.
    if ((this.followerRequestId < 0) && (paramBoolean))
    {
      this.requestFailed = true;
      checkLoadFinished();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Nothing is reloaded without a logged-in user. The switch looks at the result code, not the
    // request code, and ignores codes other than these four.
    this.loginModel = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
    if ((this.loginModel != null) && (this.loginModel.isLoggedIn())) {
      switch (resultCode)
      {
        // 514 is also the type the member picker is opened with. These two codes reload the group
        // data, the reallocation section and the followers.
        case 514:
        case 1026:

          refreshAfterActivityResult();
          loadFollowers(false);
          break;
        case 1282:

          loadReallocationRecords(false);
          break;
        case 1538:

          loadApplicants(false);
          loadFollowers(false);
          break;
      }
    }
  }

  /**
   * Reloads group data, then shows the reallocation section and reloads its records when the group
   * is followed or has a share id, and hides the section otherwise. The visibility first chosen in
   * bindReallocationViews can change this way.
   */
  private void refreshAfterActivityResult()
  {
    loadGroupData();
    if ((this.isFollowGroup) || (!TextUtils.isEmpty(this.shareGroupId)))
    {
      this.reallocationView.setVisibility(View.VISIBLE);
      loadReallocationRecords(false);
    }
    else if (this.reallocationView != null)
    {
      this.reallocationView.setVisibility(View.GONE);
    }
  }

  /**
   * Copies at most enough members to fill three grid rows. Own groups reserve two cells for the
   * add and more cells that rebuildMemberList appends. Example: with 5 columns, a follow group
   * shows 15 members and an own group shows 13, leaving 2 cells. Only types "1" and "3" are
   * copied, and a null list leaves the current content.
   */
  private void fillDisplayedMembers(ArrayList<FollowerInfo> followerList)
  {
    if (followerList != null)
    {
      this.displayedMembers.clear();
      int i;
      if (this.isFollowGroup) {
        i = calculateMemberColumns() * 3;
      } else {
        i = calculateMemberColumns() * 3 - 2;
      }
      for (int j = 0; j < followerList.size(); j++)
      {
        // The limit counts copied members only, so skipped entries of other types do not use up
        // cells.
        if (this.displayedMembers.size() >= i) {
          break;
        }
        FollowerInfo localFollowerInfo = followerList.get(j);
        if (localFollowerInfo != null) {
          // Type "1" (creator) always goes to the head of the list, so index 0 is the creator.
          if ("1".equals(localFollowerInfo.mFollowerType)) {
            this.displayedMembers.add(0, localFollowerInfo);
          } else if ("3".equals(localFollowerInfo.mFollowerType)) {
            this.displayedMembers.addLast(localFollowerInfo);
          }
        }
      }
    }
  }

  // Number of member cells that fit in one grid row, from the screen width in dp.
  private int calculateMemberColumns()
  {
    // Example: 1080 px at density 3.0 is 360 dp, and (360 - 13 - 13 + 15) / 65 = 349 / 65 = 5
    // columns by integer division.
    return ((int)(JarEnv.sScreenWidth / JarEnv.sScreenDensity) - 13 - 13 + 15) / 65;
  }
  /**
   * Removes any add or more cells left from an earlier rebuild before adding them again, so
   * repeated calls do not stack them. The index moves on only when nothing was removed, because a
   * removal shifts the next entry into the same place.
   */
  private void rebuildMemberList()
  {
    int i = 0;
    while (i < this.displayedMembers.size())
    {
      FollowerInfo localFollowerInfo2 = this.displayedMembers.get(i);
      if (("4".equals(localFollowerInfo2.mFollowerType)) || ("5".equals(localFollowerInfo2.mFollowerType))) {
        this.displayedMembers.remove(localFollowerInfo2);
      } else {
        i++;
      }
    }

    // Own groups get an add cell while the list is below AppRunningStatus.MAX_FOLLOWER_COUNT, then
    // a more cell when the list, counting the add cell, holds more than two entries. Example: a
    // creator and one follower make 2, the add cell makes 3, so a more cell follows; a creator
    // alone reaches 2 with the add cell and gets no more cell. Follow groups get neither cell.
    if ((!this.isFollowGroup) && (this.displayedMembers.size() < AppRunningStatus.MAX_FOLLOWER_COUNT))
    {
      FollowerInfo localFollowerInfo1 = new FollowerInfo();

      localFollowerInfo1.mFollowerType = "4";
      localFollowerInfo1.mFollowerId = "";
      localFollowerInfo1.mFollowerName = "";
      localFollowerInfo1.mFollowerHImg = "";
      localFollowerInfo1.mFollowerDesc = "";
      this.displayedMembers.addLast(localFollowerInfo1);
    }
    if ((!this.isFollowGroup) && (this.displayedMembers.size() > 2))
    {
      FollowerInfo localFollowerInfo1 = new FollowerInfo();
      localFollowerInfo1.mFollowerType = "5";
      localFollowerInfo1.mFollowerId = "";
      localFollowerInfo1.mFollowerName = "";
      localFollowerInfo1.mFollowerHImg = "";
      localFollowerInfo1.mFollowerDesc = "";
      this.displayedMembers.addLast(localFollowerInfo1);
    }
  }

  /**
   * Reloads group data so isFollowGroup is current before the extra cells are rebuilt, then
   * refreshes the adapter. The delete button is rebound afterwards because its state depends on
   * the members now displayed.
   */
  private void refreshMembers()
  {
    if (this.memberAdapter != null)
    {
      loadGroupData();
      rebuildMemberList();
      this.memberAdapter.notifyDataSetChanged();
    }
    bindDeleteButton();
  }

  /**
   * Puts the count in the title only when there is more than one member. Example: 4 gives the
   * title with 4 in brackets, while 0 or 1 gives the plain title.
   */
  private void showMemberCount(int paramInt)
  {
    if (this.memberNumberText == null) {
      this.memberNumberText = ((TextView)findViewById(R.id.groupinfo_member_number));
    }
    if (paramInt > 1) {
      this.memberNumberText.setText("群组成员 (" + paramInt + "人)");
    } else {
      this.memberNumberText.setText("群组成员");
    }
  }

  /**
   * Checks only displayedMembers, not the full followers list. An own group whose creator is the
   * only real member returns false.
   */
  private boolean hasFollowerMember()
  {
    for (FollowerInfo localFollowerInfo : this.displayedMembers)
    {
      if ("3".equals(localFollowerInfo.mFollowerType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is the back key. When isValidKeyUp passes, the page is closed through
    // TPActivityHelper and the event is consumed.
    if ((paramInt == 4) && (isValidKeyUp(paramInt)))
    {
      TPActivityHelper.closeActivity(this);
      return true;
    }
    return super.onKeyUp(paramInt, paramKeyEvent);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Loading and switch requests are cancelled first, then the accept and delete requests below.
    cancelPendingRequests();
    // The accept and delete ids both start at -1, so nothing is cancelled unless a request was
    // sent.
    if (this.acceptRequestId >= 0) {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.acceptRequestId);
    }
    if (this.deleteRequestId >= 0) {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.deleteRequestId);
    }
  }

  /**
   * Cancels each stored request whose id is not negative and resets that id to -1. The accept and
   * delete requests are handled separately in onDestroy.
   */
  private void cancelPendingRequests()
  {
    if (this.liveRequestId >= 0)
    {
      LiveCallCenter.getInstance().cancelRequest(this.followerRequestId);
      this.liveRequestId = -1;
    }
    if (this.followerRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.followerRequestId);
      this.followerRequestId = -1;
    }
    if (this.msgRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.msgRequestId);
      this.msgRequestId = -1;
    }
    if (this.applyRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.applyRequestId);
      this.applyRequestId = -1;
    }
    if (this.lordAuthRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.lordAuthRequestId);
      this.lordAuthRequestId = -1;
    }
    if (this.applicantRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.applicantRequestId);
      this.applicantRequestId = -1;
    }
  }

  /**
   * Share id copied from the group data. For an own group, a non-empty value turns on the
   * reallocation section, and the message request uses it in place of groupId.
   */
  private String shareGroupId;
  /**
   * Pending applicant total parsed from the applicant response, lowered by one for each accepted
   * applicant to keep the title current.
   */
  private int unconfirmedCount;
  private TextView unconfirmedMemberTitle;
  /**
   * Message type passed to getMsgList; both record views are bound with the same "cur" value.
   */
  String currentMsgType = "cur";

  /**
   * Follow groups load records by their own id and own groups by their share id. Own groups
   * without a share id send nothing, which checkLoadFinished allows for.
   */
  private void loadReallocationRecords(boolean isInitialLoad)
  {
    if (this.isFollowGroup) {
      requestMsgList(this.groupId, isInitialLoad);
    } else if (!TextUtils.isEmpty(this.shareGroupId)) {
      requestMsgList(this.shareGroupId, isInitialLoad);
    }
  }

  private void requestMsgList(String paramString, final boolean paramBoolean)
  {
    if (this.msgRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.msgRequestId);
      this.msgRequestId = -1;
    }
    this.msgRequestId = DataRequestCallCenter.Shared.getMsgList(paramString, this.msgPage, this.msgPageSize, this.currentMsgType, new IReqGetMsgListCallBack()
    {
      @Override
      public void onReqGetMsgListComplete(MsgRecordData paramAnonymousMsgRecordData, boolean paramAnonymousBoolean)
      {
        // Items from the last load are hidden first, then up to two records are shown in response
        // order.
        GroupInfoActivity.this.hideReallocationItems();
        GroupInfoActivity.this.msgLoaded = true;
        GroupInfoActivity.this.checkLoadFinished();
        if (paramAnonymousMsgRecordData != null)
        {
          if ((paramAnonymousMsgRecordData.mMsgs != null) && (paramAnonymousMsgRecordData.mMsgs.size() > 0))
          {
            GroupInfoActivity.this.reallocationDate1Head.setVisibility(View.VISIBLE);
            Calendar localCalendar = GroupInfoActivity.this.parseTimestamp(paramAnonymousMsgRecordData.mMsgs.get(0).mCTime);
            if (localCalendar != null)
            {
              // Field 5 is Calendar.DAY_OF_MONTH, and getDisplayName(2, 1, ...) gives the short
              // Chinese name of Calendar.MONTH. When parsing fails, the head is still shown with
              // its previous texts.
              GroupInfoActivity.this.reallocationDate1Day.setText(String.valueOf(localCalendar.get(5)));
              GroupInfoActivity.this.reallocationDate1Month.setText(String.valueOf(localCalendar.getDisplayName(2, 1, Locale.CHINA)));
            }
            GroupInfoActivity.this.reallocationSubject1.setVisibility(View.VISIBLE);
            // The record is bound with the follow flag and groupId, even when the request itself
            // used the share id.
            GroupInfoActivity.this.reallocationSubject1.bindRecord(paramAnonymousMsgRecordData.mMsgs.get(0), "cur", GroupInfoActivity.this.isFollowGroup, GroupInfoActivity.this.groupId);
          }
          if ((paramAnonymousMsgRecordData.mMsgs != null) && (paramAnonymousMsgRecordData.mMsgs.size() > 1))
          {
            GroupInfoActivity.this.reallocationItem2Divider.setVisibility(View.VISIBLE);
            GroupInfoActivity.this.reallocationDate2Head.setVisibility(View.VISIBLE);
            Calendar localCalendar = GroupInfoActivity.this.parseTimestamp(paramAnonymousMsgRecordData.mMsgs.get(1).mCTime);
            if (localCalendar != null)
            {
              GroupInfoActivity.this.reallocationDate2Day.setText(String.valueOf(localCalendar.get(5)));
              GroupInfoActivity.this.reallocationDate2Month.setText(String.valueOf(localCalendar.getDisplayName(2, 1, Locale.CHINA)));
            }
            GroupInfoActivity.this.reallocationSubject2.setVisibility(View.VISIBLE);
            GroupInfoActivity.this.reallocationSubject2.bindRecord(paramAnonymousMsgRecordData.mMsgs.get(1), "cur", GroupInfoActivity.this.isFollowGroup, GroupInfoActivity.this.groupId);
          }
        }
      }

      @Override
      public void onReqGetMsgListFailed(int paramAnonymousInt1, int paramAnonymousInt2, boolean paramAnonymousBoolean)
      {
        // Only an initial load records the failure. Reloads started from activity results fail
        // quietly and leave the shown records in place.
        if (paramBoolean)
        {
          GroupInfoActivity.this.msgFailed = true;
          GroupInfoActivity.this.checkLoadFinished();
        }
      }
    });
    // On an initial load, a request that could not be sent is reported as failed at once.
    if ((this.msgRequestId < 0) && (paramBoolean))
    {
      this.msgFailed = true;
      checkLoadFinished();
    }
  }

  private void loadLordAuthIfNeeded()
  {
    // Only own groups have the apply switch setting, so follow groups send no lord auth request
    // and checkLoadFinished does not wait for one.
    if (!this.isFollowGroup) {
      requestLordAuth();
    }
  }

  private void requestLordAuth()
  {
    if (this.lordAuthRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.lordAuthRequestId);
      this.lordAuthRequestId = -1;
    }
    this.lordAuthRequestId = DataRequestCallCenter.Shared.getGroupLordAuthReq(this.groupId, new IReqGetGroupLordAuthCallBack()
    {
      @Override
      public void onReqGetGroupLordAuthComplete(ArrayList<PortfolioGroupData> paramAnonymousArrayList)
      {
        GroupInfoActivity.this.lordAuthLoaded = true;
        GroupInfoActivity.this.checkLoadFinished();
        // The switch follows mIsApply of the first returned entry; an empty or null list leaves it
        // as it was.
        if ((paramAnonymousArrayList != null) && (paramAnonymousArrayList.size() > 0)) {
          if (paramAnonymousArrayList.get(0).mIsApply) {
            GroupInfoActivity.this.shareApplySwitch.setToggleOn(false);
          } else {
            GroupInfoActivity.this.shareApplySwitch.setToggleOff(false);
          }
        }
      }

      @Override
      public void onReqGetGroupLordAuthFailed(int paramAnonymousInt1, int paramAnonymousInt2)
      {
        // Unlike the other loaders, a failure here always counts; this request is sent only from
        // initViews.
        GroupInfoActivity.this.lordAuthFailed = true;
        GroupInfoActivity.this.checkLoadFinished();
      }
    });
    // A negative id means nothing was sent, so the failure is reported at once.
    if (this.lordAuthRequestId < 0)
    {
      this.lordAuthFailed = true;
      checkLoadFinished();
    }
  }

  private void loadApplicants(boolean isInitialLoad)
  {
    if (!this.isFollowGroup) {
      requestApplicants(isInitialLoad);
    }
  }

  private void requestApplicants(final boolean paramBoolean)
  {
    if (this.applicantRequestId >= 0)
    {
      DataRequestCallCenter.Shared.cancelStockDataRequest(this.applicantRequestId);
      this.applicantRequestId = -1;
    }
    // Asks for two applicants, matching the two rows on this page; the total for the title comes
    // separately from mTotalCount.
    this.applicantRequestId = DataRequestCallCenter.Shared.getGroupApplicant(this.groupId, "-1", 2, new IReqGetGroupApplicantCallBack()
    {
      @Override
      public void onReqGetGroupApplicationComplete(GroupApplicantData paramAnonymousGroupApplicantData, boolean paramAnonymousBoolean)
      {
        GroupInfoActivity.this.applicantLoaded = true;
        GroupInfoActivity.this.checkLoadFinished();
        // Both rows are hidden before the new data is applied, so a reload with fewer applicants
        // removes the extra row.
        GroupInfoActivity.this.hideUnconfirmedMembers();
        if ((paramAnonymousGroupApplicantData != null) && (paramAnonymousGroupApplicantData.mApplicants != null))
        {
          if (paramAnonymousGroupApplicantData.mApplicants.size() > 0)
          {
            GroupInfoActivity.this.unconfirmedMemberDivider.setVisibility(View.VISIBLE);
            GroupInfoActivity.this.allUnconfirmedMemberEntry.setVisibility(View.VISIBLE);
            // Integer.parseInt is applied to mTotalCount, so it must be a decimal integer string.
            // When it is empty, the title and unconfirmedCount keep their previous values.
            if (!TextUtils.isEmpty(paramAnonymousGroupApplicantData.mTotalCount))
            {
              GroupInfoActivity.this.unconfirmedMemberTitle.setText("待确认成员 (" + paramAnonymousGroupApplicantData.mTotalCount + "人)");
              GroupInfoActivity.this.unconfirmedCount = Integer.parseInt(paramAnonymousGroupApplicantData.mTotalCount);
            }
            GroupInfoActivity.this.unconfirmedMemberView1Container.setVisibility(View.VISIBLE);
            // The reply callback is attached before the applicant is bound to the row.
            GroupInfoActivity.this.bindUnconfirmedMemberView(GroupInfoActivity.this.unconfirmedMemberView1);
            GroupInfoActivity.this.unconfirmedMemberView1.bindApplicant(false, paramAnonymousGroupApplicantData.mApplicants.get(0));
          }
          if (paramAnonymousGroupApplicantData.mApplicants.size() > 1)
          {
            GroupInfoActivity.this.unconfirmedMemberView2Container.setVisibility(View.VISIBLE);
            GroupInfoActivity.this.bindUnconfirmedMemberView(GroupInfoActivity.this.unconfirmedMemberView2);
            GroupInfoActivity.this.unconfirmedMemberView2.bindApplicant(false, paramAnonymousGroupApplicantData.mApplicants.get(1));
          }
        }
      }

      @Override
      public void onReqGetGroupApplicationFailed(int paramAnonymousInt1, int paramAnonymousInt2, boolean paramAnonymousBoolean)
      {
        // As with the other loaders, failures count only on the initial load.
        if (paramBoolean)
        {
          GroupInfoActivity.this.applicantFailed = true;
          GroupInfoActivity.this.checkLoadFinished();
        }
      }
    });
    if ((this.applicantRequestId < 0) && (paramBoolean))
    {
      this.applicantFailed = true;
      checkLoadFinished();
    }
  }

  /**
   * Connects an applicant row to this page. The holding dialog opens when the row starts a
   * request, the request id is kept in acceptRequestId so onDestroy can cancel it, and the reply
   * decides what is refreshed or shown. Both rows share acceptRequestId, so only the latest id is
   * kept.
   */
  private void bindUnconfirmedMemberView(GroupUnconfirmedMemberView paramGroupUnconfirmedMemberView)
  {
    paramGroupUnconfirmedMemberView.setAcceptUnconfirmedMemberCallBack(new GroupUnconfirmedMemberView.AcceptUnconfirmedMemberCallBack()
    {
      @Override
      public void onReplyResult(Boolean paramAnonymousBoolean1, Boolean paramAnonymousBoolean2, Boolean paramAnonymousBoolean3, Boolean paramAnonymousBoolean4, String paramAnonymousString)
      {
        GroupInfoActivity.this.dismissHoldingDialog();
        // On success, the groups are refreshed, the count in the title drops by one, and the
        // follower list is reloaded as a non-initial load. Example: with unconfirmedCount at 3,
        // the title shows 2 after one accept.
        if (paramAnonymousBoolean1.booleanValue())
        {
          MyGroupsLogic.INSTANCE.refreshGroupAll();
          GroupInfoActivity.this.unconfirmedMemberTitle.setText("待确认成员 (" + --GroupInfoActivity.this.unconfirmedCount + "人)");
          if (!TextUtils.isEmpty(GroupInfoActivity.this.groupId)) {
            GroupInfoActivity.this.requestFollowers(GroupInfoActivity.this.groupId, false);
          }
        }
        // The fourth flag shows the message text from the reply and the third shows the network
        // error; both can appear for the same reply.
        if (paramAnonymousBoolean4.booleanValue()) {
          TPToast.showToast((ViewGroup)GroupInfoActivity.this.scrollView.getRootView(), paramAnonymousString, 2.0F, -3);
        }
        if (paramAnonymousBoolean3.booleanValue()) {
          GroupInfoActivity.this.showNetworkError();
        }
      }

      @Override
      public void onRequestStart()
      {
        GroupInfoActivity.this.showHoldingDialog();
      }

      @Override
      public void onRequestSubmitted(int paramAnonymousInt)
      {
        GroupInfoActivity.this.acceptRequestId = paramAnonymousInt;
      }

      @Override
      public void onSelectionChanged() {}
    });
  }

  /**
   * Reads the timestamp as whole seconds and converts it to milliseconds; for example, "120"
   * becomes 120000 ms. Null, empty or non-numeric input makes Long.valueOf throw, and null is
   * returned instead of a calendar.
   */
  private Calendar parseTimestamp(String timestamp)
  {
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTimeInMillis(Long.valueOf(timestamp).longValue() * 1000L);
    }
    catch (Exception localException)
    {
      localCalendar = null;
    }
    return localCalendar;
  }

  private void onRenameClicked()
  {
    // Only own groups of type 3 can be renamed. Types 1 and 2 show a toast, while other types and
    // a missing groupData do nothing. A new delegate and dialog are built on every click from the
    // current groupData.
    if (this.isFollowGroup)
    {
      showToastMessage("关注的分组不可重命名");
    }
    else if (this.groupData != null)
    {
      if (this.groupData.mGroupType == 3)
      {
        this.renameDialog = null;
        this.renameGroupDelegate = null;
        this.renameGroupDelegate = new RenameGroupDialogDelegate(this, 0, this.groupData);
        this.renameGroupDelegate.setListener(this.renameListener);
        this.renameDialog = this.renameGroupDelegate.buildDialog();
        if (this.renameDialog != null) {
          this.renameDialog.show();
        }
      }
      else if (this.groupData.mGroupType == 1)
      {
        showToastMessage("系统分组不可重命名");
      }
      else if (this.groupData.mGroupType == 2)
      {
        showToastMessage("自动分组不可重命名");
      }
    }
  }

  private void showToastMessage(String message)
  {
    // Needs scrollView, which bindReallocationViews sets during onCreate.
    TPToast.showToast((ViewGroup)this.scrollView.getRootView(), message, 2.0F, -3);
  }

  private void deleteSomeFollowers()
  {
    // Runs only for a logged-in user when more than one grid entry is displayed. The add and more
    // cells count toward that size, so the loop below decides whether there is anything to send.
    this.loginModel = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
    if ((this.loginModel != null) && (this.loginModel.isLoggedIn()) && (this.displayedMembers != null) && (this.displayedMembers.size() > 1))
    {
      ArrayList localArrayList = new ArrayList<>();
      // Every follower (type "3") of the loaded list is sent, which skips the creator and the
      // add/more cells; with no follower, nothing is requested.
      for (FollowerInfo localFollowerInfo : this.followers) {
        if ((localFollowerInfo != null) && ("3".equals(localFollowerInfo.mFollowerType))) {
          localArrayList.add(localFollowerInfo);
        }
      }
      if (localArrayList.size() > 0)
      {
        // An earlier delete still in flight is cancelled before the holding dialog opens for the
        // new one.
        if (this.deleteRequestId >= 0)
        {
          DataRequestCallCenter.Shared.cancelStockDataRequest(this.deleteRequestId);
          this.deleteRequestId = -1;
        }
        showHoldingDialog();
        this.deleteRequestId = DataRequestCallCenter.Shared.deleteSomeFollower(this.groupId, localArrayList, new IReqSendOperationSeqCallBack()
        {
          @Override
          public void onReqSendOperationSeqComplete(OperationSeqResultData paramAnonymousOperationSeqResultData)
          {
            GroupInfoActivity.this.dismissHoldingDialog();
            // Entries marked mIsClicked are dropped from the display. continue keeps the index, so
            // the entry that shifts into the removed place is checked too.
            int i = 0;
            while (i < GroupInfoActivity.this.displayedMembers.size())
            {
              FollowerInfo localFollowerInfo = GroupInfoActivity.this.displayedMembers.get(i);
              if ((localFollowerInfo != null) && (localFollowerInfo.mIsClicked))
              {
                GroupInfoActivity.this.displayedMembers.remove(i);
                continue;
              }
              i++;
            }
            // The button state, the reallocation section and the follower list are then refreshed,
            // the last as a non-initial load.
            GroupInfoActivity.this.bindDeleteButton();
            GroupInfoActivity.this.refreshAfterActivityResult();
            GroupInfoActivity.this.loadFollowers(false);
          }

          @Override
          public void onReqSendOperationSeqFailed(int paramAnonymousInt1, int paramAnonymousInt2)
          {
            GroupInfoActivity.this.dismissHoldingDialog();
            // Network type 0 gets the network error text; any other type gets a plain
            // delete-failed message shown through the application context.
            if (TPNetworkMonitor.getNetworkType() == 0) {
              Toast.makeText(JarEnv.sApplicationContext, GroupInfoActivity.this.getResources().getString(R.string.social_error_network), Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(JarEnv.sApplicationContext, "删除失败", Toast.LENGTH_SHORT).show();
            }
          }
        });
      }
      // Closes the holding dialog when the id is negative, as when the delete request could not be
      // sent.
      if (this.deleteRequestId < 0) {
        dismissHoldingDialog();
      }
    }
  }

}
