/*
 * Shows one social user's profile page: a header with name, avatar, certification, counts and
 * follow and letter buttons, then live-room, score, care-stock and group sections, and below them
 * a paged list of the user's subject comments. The user comes from the launching intent.
 * refreshPage resets the views, and requestData sends the subject, care-stock, group and live
 * requests together. Each result callback fills its section, sets its loaded flag and calls
 * updateLoadState, which shows the error view once mLoadFailed is set, or the list once subjects,
 * care stocks and live info have arrived. Scrolling to the list's end fetches the next page keyed
 * by the last element's id. Follow, unfollow and unblock run behind confirm dialogs and a progress
 * dialog, then update the caches and the header buttons.
 */
package com.tencent.portfolio.social.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.GroupAttentionUserCacheManager;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupLordAuthCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupSettingCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.LetterManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.AnimationLayout;
import com.tencent.portfolio.social.common.SocialListViewFooterView;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UserCareStockData;
import com.tencent.portfolio.social.listener.IBlockOrUnblockLetterUser;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.IGetSubjectCommentByUser;
import com.tencent.portfolio.social.listener.IGetUserCareStockData;
import com.tencent.portfolio.social.listener.IUNFollowUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.ui.letter.SocialLetterDetailActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

/**
 * The activity is itself the listener for the subject-comment and care-stock requests, so those
 * results arrive in the request...Complete and request...Failed methods near the end of the class.
 */
public class FriendMainPageActivity
  extends TPBaseActivity
  implements IGetSubjectCommentByUser, IGetUserCareStockData
{
  /**
   * Full height of the header background when it is scaled to the screen width; set once in
   * initUserInfoHeader and handed to the header layout together with a visible fraction.
   */
  private float mHeaderHeight;
  AlertDialog mAlertDialog;
  /**
   * Decoded only so its size can be measured for the header height; it is recycled in onDestroy.
   */
  private Bitmap mHeaderBgBitmap;
  private View mUserDescLayout;
  ImageView mUserHeadImage;
  private TextView mUserNameText;
  CustomProgressDialog mProgressDialog;
  PortfolioLogin mLogin;
  AnimationLayout mHeaderLayout;
  SocialListViewFooterView mFooterView;
  /**
   * Looked up from LetterManager for the shown user in parseIntent. Its mStatus picks what the
   * letter button does and whether the blocked tag is visible; a null session, or one without
   * mWithUser, counts as status 0.
   */
  LetterSession mLetterSession;
  /**
   * Null until the care-stock request returns. Its mIsFans flag makes updateFollowState choose
   * "followed each other" (2) over "followed" (1), and the follow and unfollow callbacks use it to
   * decide whether to touch the group attention cache.
   */
  UserCareStockData mUserCareStockData;
  private View mApplyCertifyView;
  private ImageView mCertifiedIcon;
  private TextView mUserDescText;
  View mBottomBar;
  private ImageView mLetterIcon;
  private TextView mFollowNumText;
  private View mFollowLayout;
  private ImageView mFollowIcon;
  private TextView mFansNumText;
  private View mFansLayout;
  private TextView mLetterText;
  private View mOperationLayout;
  private TextView mFollowText;
  private View mLetterButton;
  private View mBlockedTag;
  private View mFollowButton;
  private final int mLetterStatusNormal = 0;
  private final int mLetterStatusBlocked = 1;
  // 0: not followed, 1: followed, 2: followed each other
  int mFollowType = -1;
  RelativeLayout mRootLayout = null;
  private TextView mTitleText = null;
  private View mScoreView = null;
  private TextView mScoreText = null;
  View mLiveRoomView = null;
  private TextView mLiveTitleText = null;
  private TextView mLiveOnlineText = null;
  private TextView mLiveSubscribeText = null;
  LiveChatRoomInfo mLiveRoomInfo = null;
  FriendMainPageCareStockView mCareStockView = null;
  FriendMainPageGroupView mGroupView = null;
  private PullToRefreshListView mListView = null;
  FriendMainPageAdapter mAdapter = null;
  private FriendMainPageUnFollowDialog mUnFollowDialog = null;
  private FriendMainPageUnFollowDialog mUnBlockDialog = null;
  SocialUserData mUserData = null;
  private String mUserImageLink = null;
  /**
   * The same list object is passed to the adapter. A refresh clears it and paging appends to it,
   * and its last element's id is the cursor for the next page.
   */
  private ArrayList<Element> mElements = new ArrayList<Element>();
  /**
   * Loaded flags: each request clears its own flag when sent and sets it in its callback.
   * updateLoadState reveals the list only when the subject, care-stock and live flags are all
   * true; mGroupLoaded is logged but not waited on.
   */
  private boolean mSubjectLoaded = false;
  boolean mCareStockLoaded = false;
  boolean mGroupLoaded = false;
  boolean mLiveLoaded = false;
  boolean mLoadFailed = false;
  /**
   * Request ids returned by the call centers. Each new request first cancels the previous id of
   * its kind, and a negative id means no request went out, so no callback will come.
   */
  private int mSubjectRequestId = 0;
  private int mCareStockRequestId = 0;
  private int mGroupSettingRequestId = 0;
  private int mGroupLordAuthRequestId = 0;
  private int mLiveRequestId = 0;
  private int mFollowRequestId = 0;
  private int mUnFollowRequestId = 0;
  /**
   * Tells requestSubjectCommentByUserComplete whether the answer is a first page, which replaces
   * the list, or a later page, which is appended.
   */
  private boolean mIsRefresh = true;
  // 1 means there is no more data to load
  private int mIsListEnd = 1;
  private TPTips mTips = null;
  private View mErrorView = null;
  /**
   * Needs a login; otherwise it starts the login flow. When logged in, the button pulses and then
   * either opens the letter conversation (status 0) or asks to unblock the user (status 1).
   */
  private View.OnClickListener mLetterClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      if (FriendMainPageActivity.this.mLogin.isLogin())
      {
        // Pulse size is the bottom bar height divided by the button height, capped at 1.05.
        // Example: a bar of 120 px over a 100 px button gives 1.2, which is cut to 1.05; a 100 px
        // bar over the same button gives 1.0, so no visible growth.
        float f = (float) FriendMainPageActivity.this.mBottomBar.getHeight() / view.getHeight();
        if (f > 1.05F) {
          f = 1.05F;
        }
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5 on both axes the button scales
        // around its own centre.
        Animation animation = new ScaleAnimation(1.0F, f, 1.0F, f, 1, 0.5F, 1, 0.5F);
        animation.setDuration(50L);
        animation.setInterpolator(new LinearInterpolator());
        // The shrink-back starts 50 ms in, right after the grow step ends, so the whole pulse
        // takes 100 ms. AnimationSet(false) lets each step keep its own linear interpolator.
        Animation animation1 = new ScaleAnimation(f, 1.0F, f, 1.0F, 1, 0.5F, 1, 0.5F);
        animation1.setStartOffset(50L);
        animation1.setDuration(50L);
        animation1.setInterpolator(new LinearInterpolator());
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animation);
        set.addAnimation(animation1);
        view.startAnimation(set);
        // A missing session or partner is treated as status 0, so a user with no letter history
        // can still be written to.
        switch (FriendMainPageActivity.this.mLetterSession != null && FriendMainPageActivity.this.mLetterSession.mWithUser != null ? FriendMainPageActivity.this.mLetterSession.mStatus : 0)
        {
        case 0:
          {
            CBossReporter.reportTickInfo("profile_click_message");
            Bundle bundle = new Bundle();
            // The conversation screen gets the shown user and the current follow state (possibly
            // -1 if the care-stock data has not arrived yet).
            bundle.putSerializable("withUser", FriendMainPageActivity.this.mUserData);
            bundle.putSerializable("followType", FriendMainPageActivity.this.mFollowType);
            TPActivityHelper.showActivity(FriendMainPageActivity.this, SocialLetterDetailActivity.class, bundle, 102, 110);
            break;
          }
        case 1:
          FriendMainPageActivity.this.showUnBlockDialog();
          break;
        default:
          break;
        }
      }
      else
      {
        // Only starts the login; the tapped action is not repeated after login succeeds.
        FriendMainPageActivity.this.mLogin.doLoginAction(FriendMainPageActivity.this, 1);
      }
    }
  };
  /**
   * Same login check and pulse as the letter button. State 0 follows at once, while states 1 and 2
   * ask for confirmation before unfollowing. While the state is still -1 (care-stock data not back
   * yet) a tap does nothing but animate.
   */
  private View.OnClickListener mFollowClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      if (FriendMainPageActivity.this.mLogin.isLogin())
      {
        float f = (float) FriendMainPageActivity.this.mBottomBar.getHeight() / view.getHeight();
        if (f > 1.05F) {
          f = 1.05F;
        }
        Animation animation = new ScaleAnimation(1.0F, f, 1.0F, f, 1, 0.5F, 1, 0.5F);
        animation.setDuration(50L);
        animation.setInterpolator(new LinearInterpolator());
        Animation animation1 = new ScaleAnimation(f, 1.0F, f, 1.0F, 1, 0.5F, 1, 0.5F);
        animation1.setStartOffset(50L);
        animation1.setDuration(50L);
        animation1.setInterpolator(new LinearInterpolator());
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animation);
        set.addAnimation(animation1);
        view.startAnimation(set);
        switch (FriendMainPageActivity.this.mFollowType)
        {
        case 0:
          FriendMainPageActivity.this.followUser();
          break;
        case 1:
          FriendMainPageActivity.this.showUnFollowDialog();
          break;
        case 2:
          FriendMainPageActivity.this.showUnFollowDialog();
          break;
        default:
          break;
        }
      }
      else
      {
        FriendMainPageActivity.this.mLogin.doLoginAction(FriendMainPageActivity.this, 1);
      }
    }
  };
  
  public FriendMainPageActivity() {}
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Order matters: mLogin must be set before refreshPage calls isSelf, parseIntent must have
    // chosen the user before the group header is set up with isSelf, and initViews must create
    // every view that refreshPage resets.
    setContentView(2130903487);
    this.mLogin = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
    parseIntent();
    initViews();
    refreshPage();
  }
  
  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // setIntent makes parseIntent read the new extras. Clearing mUserImageLink lets updateUserHead
    // load the new user's avatar, since it skips loading while a link is remembered.
    setIntent(intent);
    parseIntent();
    this.mUserImageLink = null;
    refreshPage();
  }
  
  private void initViews()
  {
    this.mRootLayout = ((RelativeLayout)findViewById(2131430586));
    findViewById(2131430588).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        FriendMainPageActivity.this.closePage();
      }
    });
    this.mTitleText = ((TextView)findViewById(2131430589));
    this.mListView = ((PullToRefreshListView)findViewById(2131430590));
    this.mListView.setCrashTag((ListView)this.mListView.getRefreshableView(), "FriendMainPageActivity");
    initHeaderViews();
    this.mListView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
        // Scroll state 0 is SCROLL_STATE_IDLE. The next page is requested only after scrolling
        // stops with a non-empty list, the footer at the end and no load in progress. The
        // non-empty check also protects requestData(false, ...), which reads the last element.
        if ((scrollState == 0) && (FriendMainPageActivity.this.mAdapter != null) && (FriendMainPageActivity.this.mAdapter.getCount() != 0) && (FriendMainPageActivity.this.mFooterView.isAtEnd()) && (!FriendMainPageActivity.this.mFooterView.isLoading()))
        {
          FriendMainPageActivity.this.mFooterView.showProgress();
          FriendMainPageActivity.this.requestData(false, false, false, false);
        }
      }
      
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        FriendMainPageActivity.this.mFooterView.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);
      }
    });
    // Pull-to-refresh is switched off, so new data only comes from paging at the bottom or from
    // refreshPage.
    this.mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    this.mAdapter = new FriendMainPageAdapter(this, this.mElements);
    this.mListView.setAdapter(this.mAdapter);
    // Created here but attached to the list only by showFooterView, once the first load has
    // finished with content.
    this.mFooterView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBaseSkin);
    this.mTips = new TPTips(this, 2130903512);
    this.mErrorView = findViewById(2131430591);
    this.mProgressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
    this.mProgressDialog.setResponseKey(false);
  }
  
  /**
   * Builds every section first, because the order of addView below sets their top-to-bottom order.
   * All of them go into one vertical container that is added as a single non-selectable list
   * header.
   */
  private void initHeaderViews()
  {
    initUserInfoHeader();
    initLiveRoomView();
    initScoreView();
    initCareStockView();
    initGroupView();
    LinearLayout layout = new LinearLayout(this);
    // Views placed directly in a ListView header need AbsListView.LayoutParams.
    layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    layout.setOrientation(1);
    layout.addView(this.mHeaderLayout);
    layout.addView(this.mLiveRoomView);
    layout.addView(this.mScoreView);
    layout.addView(this.mCareStockView);
    layout.addView(this.mGroupView);
    ((ListView)this.mListView.getRefreshableView()).addHeaderView(layout, null, false);
  }
  
  private void initUserInfoHeader()
  {
    this.mHeaderLayout = ((AnimationLayout)LayoutInflater.from(this).inflate(2130903486, null, false));
    this.mUserHeadImage = ((ImageView)this.mHeaderLayout.findViewById(2131430565));
    this.mCertifiedIcon = ((ImageView)this.mHeaderLayout.findViewById(2131430566));
    this.mUserNameText = ((TextView)this.mHeaderLayout.findViewById(2131430567));
    this.mUserDescLayout = this.mHeaderLayout.findViewById(2131430571);
    this.mUserDescText = ((TextView)this.mHeaderLayout.findViewById(2131430573));
    this.mApplyCertifyView = this.mHeaderLayout.findViewById(2131430568);
    this.mApplyCertifyView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Bundle bundle = new Bundle();
        // The certification page address depends on whether the build points at release servers or
        // test servers.
        if (PConfiguration.__env_use_release_server_urls) {
          bundle.putString("url", "http://finance.example/certify/index.htm");
        } else {
          bundle.putString("url", "http://finance.example/certify/index-test.htm");
        }
        bundle.putString("title", "申请认证");
        bundle.putInt("bundle_prama_from", 258);
        bundle.putBoolean("refresh_shown", false);
        TPActivityHelper.showActivity(FriendMainPageActivity.this, CustomBrowserActivity.class, bundle, 102, 110);
      }
    });
    this.mFollowLayout = this.mHeaderLayout.findViewById(2131430582);
    // Opens the follow list (mode 1) of the shown user; the fans list below uses mode 2. Both
    // layouts are clickable only on the viewer's own page (see updateSelfViews).
    this.mFollowLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_prama_from", 1);
        bundle.putString("bundle_prama_searchOpenID", FriendMainPageActivity.this.mUserData.mUserID);
        TPActivityHelper.showActivity(FriendMainPageActivity.this, MyFollowOrFansListActivity.class, bundle, 102, 101);
      }
    });
    this.mFansLayout = this.mHeaderLayout.findViewById(2131430584);
    this.mFansLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_prama_from", 2);
        bundle.putString("bundle_prama_searchOpenID", FriendMainPageActivity.this.mUserData.mUserID);
        TPActivityHelper.showActivity(FriendMainPageActivity.this, MyFollowOrFansListActivity.class, bundle, 102, 101);
      }
    });
    this.mBottomBar = this.mHeaderLayout.findViewById(2131430562);
    this.mFollowNumText = ((TextView)this.mHeaderLayout.findViewById(2131430583));
    this.mFansNumText = ((TextView)this.mHeaderLayout.findViewById(2131430585));
    this.mOperationLayout = this.mHeaderLayout.findViewById(2131430574);
    this.mLetterButton = this.mHeaderLayout.findViewById(2131430575);
    this.mLetterButton.setOnClickListener(this.mLetterClickListener);
    this.mLetterIcon = ((ImageView)this.mHeaderLayout.findViewById(2131430576));
    this.mBlockedTag = this.mHeaderLayout.findViewById(2131430577);
    this.mLetterText = ((TextView)this.mHeaderLayout.findViewById(2131430578));
    this.mFollowButton = this.mHeaderLayout.findViewById(2131430579);
    this.mFollowButton.setOnClickListener(this.mFollowClickListener);
    this.mFollowIcon = ((ImageView)this.mHeaderLayout.findViewById(2131430580));
    this.mFollowText = ((TextView)this.mHeaderLayout.findViewById(2131430581));
    BitmapFactory.Options options = new BitmapFactory.Options();
    this.mHeaderBgBitmap = TPBitmapFactory.decodeResource(getResources(), 2130838197, options, "FriendMainPageActivity_1#");
    int width = this.mHeaderBgBitmap.getWidth();
    // The header height is the bitmap height scaled by screen width over bitmap width, so on a
    // screen exactly as wide as the bitmap it equals the bitmap height.
    this.mHeaderHeight = (JarEnv.sScreenWidth / width * this.mHeaderBgBitmap.getHeight());
    // Fraction of the full height that the header shows. Headers of 480 px or less show 0.8333 of
    // their height, taller ones 0.7667; for example, a 900 px header gets a layout height of
    // 0.7667 × 900 ≈ 690 px.
    float f = 0.76666665F;
    if (this.mHeaderHeight <= 480.0F) {
      f = 0.8333333F;
    }
    this.mHeaderLayout.initHeight(this.mHeaderHeight, f);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)JarEnv.sScreenWidth, (int)(f * this.mHeaderHeight));
    AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(params);
    this.mHeaderLayout.setLayoutParams(params1);
    ((ListView)this.mListView.getRefreshableView()).setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        return FriendMainPageActivity.this.mHeaderLayout.onTouchEvent(event);
      }
    });
  }
  
  private void initLiveRoomView()
  {
    this.mLiveRoomView = LayoutInflater.from(this).inflate(2130903494, null, false);
    this.mLiveTitleText = ((TextView)this.mLiveRoomView.findViewById(2131430611));
    this.mLiveOnlineText = ((TextView)this.mLiveRoomView.findViewById(2131430612));
    this.mLiveSubscribeText = ((TextView)this.mLiveRoomView.findViewById(2131430613));
    this.mLiveRoomView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Opens the live room only when room info has loaded with a non-empty room id, and reports
        // the room id first.
        if (FriendMainPageActivity.this.mLiveRoomInfo != null)
        {
          String roomId = FriendMainPageActivity.this.mLiveRoomInfo.roomId;
          if (!TextUtils.isEmpty(roomId))
          {
            CBossReporter.reportTickProperty("zbj_from_personal", "zbjID", roomId);
            Bundle bundle = new Bundle();
            bundle.putString("RoomId", roomId);
            TPActivityHelper.showActivity(FriendMainPageActivity.this, LiveActivity.class, bundle, 102, 101);
          }
        }
      }
    });
  }
  
  private void initScoreView()
  {
    this.mScoreView = LayoutInflater.from(this).inflate(2130903495, null, false);
    this.mScoreText = ((TextView)this.mScoreView.findViewById(2131430616));
  }
  
  /**
   * Shows the progress dialog and cancels any earlier follow request before sending a new one for
   * the shown user. The dialog is dismissed in both callbacks, and also right away when the
   * returned id is negative, because then no callback will arrive.
   */
  final void followUser()
  {
    if (this.mProgressDialog != null) {
      this.mProgressDialog.show();
    }
    SocialRequestCallCenter.Shared.cancleRequest(this.mFollowRequestId);
    this.mFollowRequestId = SocialRequestCallCenter.Shared.reqFollowUser(this.mUserData.mUserID, new IFollowUser()
    {
      @Override
      public int requestFollowFailed(String userId, int errorCode, int resultCode, int followLimit)
      {
        if (FriendMainPageActivity.this.mProgressDialog != null) {
          FriendMainPageActivity.this.mProgressDialog.dismiss();
        }
        // A non-zero errorCode gets the generic error text. Otherwise resultCode -256 means the
        // follow limit was reached, and the limit is shown when positive (for example 500 gives
        // "您已达到关注上限500人"); any other result shows "关注失败".
        if (errorCode != 0) {
          TPToast.showToast(FriendMainPageActivity.this.mRootLayout, FriendMainPageActivity.this.getResources().getString(2131231089));
        } else if (resultCode == -256) {
          if (followLimit > 0) {
            TPToast.showToast(FriendMainPageActivity.this.mRootLayout, String.format("您已达到关注上限%d人", Integer.valueOf(followLimit)));
          } else {
            TPToast.showToast(FriendMainPageActivity.this.mRootLayout, "您已达到关注上限");
          }
        } else {
          TPToast.showToast(FriendMainPageActivity.this.mRootLayout, "关注失败");
        }
        return 0;
      }
      
      @Override
      public int requestFollowComplete(String userId, String result)
      {
        if (FriendMainPageActivity.this.mProgressDialog != null) {
          FriendMainPageActivity.this.mProgressDialog.dismiss();
        }
        // On success the shown user is added to the social cache. It goes into the group attention
        // cache only when the care-stock data says this user follows the viewer back, and then the
        // button switches to state 1 or 2.
        SocialDataCacheManager.getInstance().followSocialUser(FriendMainPageActivity.this.mUserData);
        if ((FriendMainPageActivity.this.mUserCareStockData != null) && (FriendMainPageActivity.this.mUserCareStockData.mIsFans)) {
          GroupAttentionUserCacheManager.getInstance().addAttentionUser(FriendMainPageActivity.this.mUserData);
        }
        FriendMainPageActivity.this.updateFollowState(true);
        return 0;
      }
    });
    if (this.mFollowRequestId < 0)
    {
      if (this.mProgressDialog != null) {
        this.mProgressDialog.dismiss();
      }
      if (this.mFollowRequestId == -2) {}
    }
  }
  
  /**
   * The confirm dialog is created on first use and reused afterwards. Confirming calls
   * unFollowUser; dismissing it does nothing.
   */
  final void showUnFollowDialog()
  {
    if (this.mUnFollowDialog == null)
    {
      this.mUnFollowDialog = new FriendMainPageUnFollowDialog(this);
      this.mUnFollowDialog.setTitleTv("确定不再关注此人？");
      this.mUnFollowDialog.setCanceledOnTouchOutside(true);
      this.mUnFollowDialog.setDeleteCheckListener(new FriendMainPageUnFollowDialog.DeleteCheckListener()
      {
        @Override
        public void onDeleteConfirmed()
        {
          FriendMainPageActivity.this.unFollowUser();
        }
      });
    }
    this.mUnFollowDialog.show();
  }
  
  final void unFollowUser()
  {
    if (this.mProgressDialog != null) {
      this.mProgressDialog.show();
    }
    SocialRequestCallCenter.Shared.cancleRequest(this.mUnFollowRequestId);
    // Mirrors followUser: on success the cache entries are removed using the user id the callback
    // reports, and the button goes back to state 0. Every failure shows the same generic error
    // text.
    this.mUnFollowRequestId = SocialRequestCallCenter.Shared.reqUNFollowUser(this.mUserData.mUserID, new IUNFollowUser()
    {
      @Override
      public int requestUnfollowFailed(String userId, int errorCode, int resultCode)
      {
        if (FriendMainPageActivity.this.mProgressDialog != null) {
          FriendMainPageActivity.this.mProgressDialog.dismiss();
        }
        TPToast.showToast(FriendMainPageActivity.this.mRootLayout, FriendMainPageActivity.this.getResources().getString(2131231089));
        return 0;
      }
      
      @Override
      public int requestUnfollowComplete(String userId, String result)
      {
        if (FriendMainPageActivity.this.mProgressDialog != null) {
          FriendMainPageActivity.this.mProgressDialog.dismiss();
        }
        SocialDataCacheManager.getInstance().unfollowSocialUser(userId);
        if ((FriendMainPageActivity.this.mUserCareStockData != null) && (FriendMainPageActivity.this.mUserCareStockData.mIsFans)) {
          GroupAttentionUserCacheManager.getInstance().removeAttentionUser(userId);
        }
        FriendMainPageActivity.this.updateFollowState(false);
        return 0;
      }
    });
    if (this.mUnFollowRequestId < 0)
    {
      if (this.mProgressDialog != null) {
        this.mProgressDialog.dismiss();
      }
      if (this.mUnFollowRequestId == -2) {}
    }
  }
  
  final void showUnBlockDialog()
  {
    if (this.mUnBlockDialog == null)
    {
      this.mUnBlockDialog = new FriendMainPageUnFollowDialog(this);
      this.mUnBlockDialog.setTitleTv("确定取消屏蔽此人？");
      this.mUnBlockDialog.setCanceledOnTouchOutside(true);
      this.mUnBlockDialog.setDeleteCheckListener(new FriendMainPageUnFollowDialog.DeleteCheckListener()
      {
        @Override
        public void onDeleteConfirmed()
        {
          FriendMainPageActivity.this.unBlockUser();
        }
      });
    }
    this.mUnBlockDialog.show();
  }
  
  /**
   * The unblock request id is not stored, so it is neither cancelled by a later call nor by
   * cancelRequests. On success the session's status is set to 0 in place, which hides the blocked
   * tag and lets the next letter tap open the conversation.
   */
  final void unBlockUser()
  {
    if (this.mProgressDialog != null) {
      this.mProgressDialog.show();
    }
    SocialRequestCallCenter.Shared.reqBlockOrUnblockLetterUser(false, this.mUserData, new IBlockOrUnblockLetterUser()
    {
      @Override
      public int requestBlockOrUnblockComplete(int status)
      {
        if (FriendMainPageActivity.this.mProgressDialog != null) {
          FriendMainPageActivity.this.mProgressDialog.dismiss();
        }
        // Reached only through the unblock dialog, which the letter button shows only for a
        // session with status 1, so mLetterSession is non-null here.
        FriendMainPageActivity.this.mLetterSession.mStatus = 0;
        FriendMainPageActivity.this.updateBlockState();
        LetterManager.INSTANCE.unblockSession(FriendMainPageActivity.this.mUserData.mUserID);
        return 0;
      }
      
      @Override
      public int requestBlockOrUnblockFailed(int errorCode, int resultCode, boolean fromCache)
      {
        if (FriendMainPageActivity.this.mProgressDialog != null) {
          FriendMainPageActivity.this.mProgressDialog.dismiss();
        }
        TPToast.showToast(FriendMainPageActivity.this.mRootLayout, FriendMainPageActivity.this.getResources().getString(2131231089));
        return 0;
      }
    });
  }
  
  // Status 1 of the letter session means the user is blocked
  final void updateBlockState()
  {
    switch (this.mLetterSession != null && this.mLetterSession.mWithUser != null ? this.mLetterSession.mStatus : 0)
    {
    case 0:
      // INVISIBLE, not GONE, so the button layout keeps its size.
      this.mBlockedTag.setVisibility(View.INVISIBLE);
      break;
    case 1:
      this.mBlockedTag.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
  }
  
  /**
   * Maps the follow flag plus mIsFans to a state. Example: followed and the user is a fan gives 2,
   * "互相关注"; not followed gives 0 whatever mIsFans says. The button is repainted only when the
   * state changes, and an unknown state leaves the icon as it was.
   */
  private void updateFollowState(boolean isFollowed)
  {
    int imageRes = 0;
    boolean isFans = this.mUserCareStockData != null ? this.mUserCareStockData.mIsFans : false;
    int followType;
    if (isFollowed)
    {
      if (!isFans) {
        followType = 1;
      } else {
        followType = 2;
      }
    }
    else {
      followType = 0;
    }
    if (followType != this.mFollowType)
    {
      this.mFollowType = followType;
      switch (this.mFollowType)
      {
      case 0:
        this.mFollowText.setText("关注TA");
        imageRes = 2130838370;
        break;
      case 1:
        this.mFollowText.setText("已关注");
        imageRes = 2130838369;
        break;
      case 2:
        this.mFollowText.setText("互相关注");
        imageRes = 2130838371;
        break;
      default:
        break;
      }
      if (imageRes != 0) {
        this.mFollowIcon.setImageResource(imageRes);
      }
    }
  }
  
  private void initCareStockView()
  {
    this.mCareStockView = ((FriendMainPageCareStockView)LayoutInflater.from(this).inflate(2130903492, null, false));
    this.mCareStockView.init();
  }
  
  private void initGroupView()
  {
    this.mGroupView = ((FriendMainPageGroupView)LayoutInflater.from(this).inflate(2130903488, null, false));
    FriendMainPageGroupItemView.IReqFailed reqFailed = new FriendMainPageGroupItemView.IReqFailed()
    {
      @Override
      public void onFailed()
      {
        TPToast.showToast(FriendMainPageActivity.this.mRootLayout, FriendMainPageActivity.this.getResources().getString(2131231089));
      }
      
      @Override
      public void onFailedWithCode(int errorCode, String message)
      {
        if (!TextUtils.isEmpty(message)) {
          FriendMainPageActivity.this.showAlertDialog(message);
        }
      }
    };
    // The viewer-or-not flag is read once here, when the view is built. onActivityResult handles
    // request code 100 by passing the returned group list to this view.
    this.mGroupView.setupHeader(isSelf(), 100, reqFailed);
  }
  
  /**
   * Builds a centred custom dialog showing the given message. setContentView on the window is
   * called after show(), which replaces the default AlertDialog content. The width comes from a
   * dimension resource and height -2 is WRAP_CONTENT. Touching outside does not close the dialog;
   * only its close button does. Any exception while building it is swallowed, so no dialog
   * appears.
   */
  public void showAlertDialog(String message)
  {
    try
    {
      View view = LayoutInflater.from(this).inflate(2130903508, null);
      ((ImageView)view.findViewById(2131430692)).setImageResource(2130838368);
      ((TextView)view.findViewById(2131430693)).setText(message);
      this.mAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, 2131296284)).create();
      this.mAlertDialog.show();
      this.mAlertDialog.getWindow().setContentView(view);
      Window window = this.mAlertDialog.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.gravity = Gravity.CENTER;
      attributes.width = getResources().getDimensionPixelOffset(2131099687);
      attributes.height = -2;
      window.setBackgroundDrawableResource(android.R.color.transparent);
      this.mAlertDialog.onWindowAttributesChanged(attributes);
      this.mAlertDialog.setCanceledOnTouchOutside(false);
      ((TextView)this.mAlertDialog.findViewById(2131430694)).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          FriendMainPageActivity.this.mAlertDialog.dismiss();
        }
      });
    }
    catch (Exception e) {}
  }
  
  private void parseIntent()
  {
    // If the extras lack the user key, mUserData keeps its previous value (null on first launch).
    // The letter session is then looked up for whichever user is set.
    Bundle extras = getIntent().getExtras();
    if ((extras != null) && (extras.containsKey("bundle_prama_user_friend"))) {
      this.mUserData = ((SocialUserData)extras.getSerializable("bundle_prama_user_friend"));
    }
    this.mLetterSession = LetterManager.INSTANCE.getLetterSessionByuser(this.mUserData);
  }
  
  /**
   * Hides both the list and the error view until loading settles, then puts every section back to
   * its empty state: counts read "0", follow state is forced to repaint as "not followed", and the
   * blocked tag follows the session. After that all four requests are sent. Without a user id it
   * goes straight to the error view.
   */
  private void refreshPage()
  {
    this.mErrorView.setVisibility(View.GONE);
    this.mListView.setVisibility(View.GONE);
    if ((this.mUserData != null) && (!TextUtils.isEmpty(this.mUserData.mUserID)))
    {
      this.mElements.clear();
      this.mAdapter.setElements(this.mElements);
      this.mUserCareStockData = null;
      updateSelfViews();
      this.mFollowType = -1;
      updateFollowState(false);
      updateBlockState();
      this.mScoreText.setText("0");
      this.mFollowNumText.setText("0");
      this.mFansNumText.setText("0");
      updateUserInfo(this.mUserData);
      requestData(true, true, true, true);
    }
    else
    {
      this.mLoadFailed = true;
      updateLoadState();
    }
  }
  
  /**
   * On the viewer's own page the follow and letter buttons are hidden and the follow and fans
   * counts become tappable; on anyone else's page it is the other way round.
   */
  private void updateSelfViews()
  {
    if (isSelf())
    {
      this.mOperationLayout.setVisibility(View.GONE);
      this.mFansLayout.setClickable(true);
      this.mFollowLayout.setClickable(true);
    }
    else
    {
      this.mOperationLayout.setVisibility(View.VISIBLE);
      this.mFansLayout.setClickable(false);
      this.mFollowLayout.setClickable(false);
    }
  }
  
  /**
   * True only when someone is logged in and the login's UIN equals the shown user's id; any null
   * along the way gives false.
   */
  private boolean isSelf()
  {
    boolean isSelf = true;
    if (this.mLogin.isLogin())
    {
      String userId = this.mLogin.getUserUIN();
      if ((userId == null) || (this.mUserData == null) || (this.mUserData.mUserID == null) || (!userId.equals(this.mUserData.mUserID))) {
        isSelf = false;
      }
    }
    else
    {
      isSelf = false;
    }
    return isSelf;
  }
  
  /**
   * Called first with the intent's user and again with the server's copy in updateUserCountInfo.
   * User type 2 shows the certified icon and is also the only type whose description is shown.
   */
  private void updateUserInfo(SocialUserData data)
  {
    if (data != null)
    {
      if (this.mTitleText != null) {
        this.mTitleText.setText(data.mUserName);
      }
      if (this.mUserNameText != null) {
        this.mUserNameText.setText(data.mUserName);
      }
      if (this.mCertifiedIcon != null)
      {
        if (data.mUserType == 2) {
          this.mCertifiedIcon.setVisibility(View.VISIBLE);
        } else {
          this.mCertifiedIcon.setVisibility(View.GONE);
        }
      }
      updateUserHead(data.mUserImageLink);
      updateUserDesc(data.mUserType, data.mUserDesc);
    }
  }
  
  // The head image is only loaded once per shown user
  private void updateUserHead(String imageLink)
  {
    // With no link, the default avatar is shown and mUserImageLink stays null, so a later call
    // with a real link (for example from the server's user data) still loads it.
    if (this.mUserImageLink == null)
    {
      if (imageLink == null)
      {
        this.mUserHeadImage.setImageDrawable(getResources().getDrawable(2130837730));
      }
      else
      {
        this.mUserImageLink = imageLink;
        if (this.mUserHeadImage != null)
        {
          // loadImage returns a bitmap at once when it has one, and null otherwise; the callback
          // then sets the real image. In both places a null bitmap falls back to the default
          // avatar resource.
          Bitmap bitmap = ImageLoader.loadImage(this.mUserImageLink, this.mUserHeadImage, new ImageLoader.ImageLoaderCallback()
          {
            @Override
            public void completeGetImage(Bitmap bitmap, ImageView view, String url)
            {
              Bitmap headBitmap = bitmap == null
                  ? TPBitmapFactory.decodeResource(FriendMainPageActivity.this.getResources(), 2130837730, "FriendMainPageActivity_2#") : bitmap;
              FriendMainPageActivity.this.mUserHeadImage.setImageBitmap(headBitmap);
            }
          }, true, true, true);
          Bitmap headBitmap = bitmap == null
              ? TPBitmapFactory.decodeResource(getResources(), 2130837730, "FriendMainPageActivity_3#")
              : bitmap;
          this.mUserHeadImage.setImageBitmap(headBitmap);
        }
      }
    }
  }
  
  /**
   * Certified users with a non-empty description show it on every page. On the viewer's own page a
   * missing description, or a non-certified account, shows the apply-for-certification entry
   * instead; other users' pages never show that entry.
   */
  private void updateUserDesc(int userType, String desc)
  {
    if ((this.mUserDescLayout != null) && (this.mUserDescText != null) && (this.mApplyCertifyView != null))
    {
      if (isSelf())
      {
        if ((userType == 2) && (desc != null) && (desc.length() > 0))
        {
          this.mUserDescLayout.setVisibility(View.VISIBLE);
          this.mApplyCertifyView.setVisibility(View.GONE);
          this.mUserDescText.setText(desc);
        }
        else
        {
          this.mUserDescLayout.setVisibility(View.GONE);
          this.mApplyCertifyView.setVisibility(View.VISIBLE);
        }
      }
      else
      {
        this.mApplyCertifyView.setVisibility(View.GONE);
        if ((userType == 2) && (desc != null) && (desc.length() > 0))
        {
          this.mUserDescLayout.setVisibility(View.VISIBLE);
          this.mUserDescText.setText(desc);
        }
        else
        {
          this.mUserDescLayout.setVisibility(View.GONE);
        }
      }
    }
  }
  
  /**
   * Clears mLoadFailed and sends the subject request: "-1" asks for the first page, otherwise the
   * last loaded element's id is the cursor. The care-stock, group and live requests go out only
   * when their flags are true, and only when the subject request was accepted; when it was not,
   * the subject counts as loaded, the tips are dismissed, and nothing else is sent.
   */
  final void requestData(boolean isRefresh, boolean requestCareStock, boolean requestGroup, boolean requestLive)
  {
    this.mLoadFailed = false;
    String lastId;
    if (isRefresh)
    {
      this.mIsRefresh = true;
      lastId = "-1";
    }
    else
    {
      this.mIsRefresh = false;
      lastId = this.mElements.get(this.mElements.size() - 1).getId();
    }
    SocialRequestCallCenter.Shared.cancleRequest(this.mSubjectRequestId);
    this.mSubjectLoaded = false;
    this.mSubjectRequestId = SocialRequestCallCenter.Shared.reqGetSubjectCommentByUser(lastId, this.mUserData.mUserID, this);
    if (this.mSubjectRequestId < 0)
    {
      this.mSubjectLoaded = true;
      if (this.mTips != null) {
        this.mTips.dismiss();
      }
      if (this.mCareStockRequestId == -2) {}
    }
    else
    {
      // The loading tips cover only full refreshes; paging shows progress in the footer instead.
      if ((isRefresh) && (this.mTips != null) && (this.mRootLayout != null)) {
        this.mTips.show(this.mRootLayout);
      }
      if (requestCareStock)
      {
        SocialRequestCallCenter.Shared.cancleRequest(this.mCareStockRequestId);
        this.mCareStockLoaded = false;
        this.mCareStockRequestId = SocialRequestCallCenter.Shared.reqGetUserCareStockData(this.mUserData.mUserID, this);
        if (this.mCareStockRequestId < 0)
        {
          this.mLoadFailed = true;
          updateLoadState();
        }
      }
      if (requestGroup)
      {
        this.mGroupLoaded = false;
        // Picks the group request by viewer: the viewer's own page asks for group lord auth,
        // another user's page asks for that user's group settings.
        if (isSelf()) {
          requestGroupLordAuth();
        } else {
          requestGroupSetting();
        }
      }
      if (requestLive)
      {
        LiveCallCenter.getInstance().cancelRequest(this.mLiveRequestId);
        this.mLiveLoaded = false;
        // A successful answer stores the room info and shows or hides the section; a failure hides
        // it and marks the whole page failed. An id below zero also marks the page failed, since
        // no callback will come.
        this.mLiveRequestId = LiveCallCenter.getInstance().getRoomInfoByUser(this.mUserData.mUserID, new LiveCallCenter.GetRoomInfoByUserDelegate()
        {
          @Override
          public void onComplete(LiveChatRoomInfo info, boolean fromCache, long time)
          {
            FriendMainPageActivity.this.mLiveRoomInfo = info;
            FriendMainPageActivity.this.updateLiveRoomView();
            FriendMainPageActivity.this.mLiveLoaded = true;
            FriendMainPageActivity.this.updateLoadState();
          }
          
          @Override
          public void onFailed(int errorCode, int resultCode, int serverCode, String message)
          {
            if (FriendMainPageActivity.this.mLiveRoomView != null) {
              FriendMainPageActivity.this.mLiveRoomView.setVisibility(View.GONE);
            }
            FriendMainPageActivity.this.mLoadFailed = true;
            FriendMainPageActivity.this.updateLoadState();
          }
        });
        if (this.mLiveRequestId < 0)
        {
          this.mLoadFailed = true;
          updateLoadState();
        }
      }
    }
  }
  
  /**
   * The section is visible only for a room with a non-empty id. The title gets "的直播" appended, and
   * the two counts are coloured by the helpers below.
   */
  final void updateLiveRoomView()
  {
    if ((this.mLiveRoomInfo != null) && (!TextUtils.isEmpty(this.mLiveRoomInfo.roomId)))
    {
      this.mLiveRoomView.setVisibility(View.VISIBLE);
      this.mLiveTitleText.setText(this.mLiveRoomInfo.title + "的直播");
      this.mLiveOnlineText.setText(getOnlineText(this.mLiveRoomInfo.onlineNum));
      this.mLiveSubscribeText.setText(getSubscribeText(this.mLiveRoomInfo.subNum));
    }
    else
    {
      this.mLiveRoomView.setVisibility(View.GONE);
    }
  }
  
  /**
   * Colours only the number. Example: 128 becomes "128   在线", with the span covering characters 0
   * to 3. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
   */
  private SpannableString getOnlineText(int onlineNum)
  {
    SpannableString string = new SpannableString(onlineNum + "   在线");
    int length = String.valueOf(onlineNum).length();
    int color = getResources().getColor(2131165269);
    string.setSpan(new ForegroundColorSpan(color), 0, length, 33);
    return string;
  }
  
  /**
   * Same pattern as getOnlineText, with a different colour and the "订阅" label.
   */
  private SpannableString getSubscribeText(int subNum)
  {
    SpannableString string = new SpannableString(subNum + "   订阅");
    int length = String.valueOf(subNum).length();
    int color = getResources().getColor(2131165272);
    string.setSpan(new ForegroundColorSpan(color), 0, length, 33);
    return string;
  }
  
  /**
   * Cached answers are ignored, and the section waits for the network result, which shows the
   * groups or hides an empty section before marking groups loaded. A failed answer only hides the
   * section. A negative request id hides it and marks groups loaded straight away.
   */
  private void requestGroupSetting()
  {
    DataRequestCallCenter.Shared.cancelStockDataRequest(this.mGroupSettingRequestId);
    this.mGroupSettingRequestId = DataRequestCallCenter.Shared.getGroupSettingInfoReq(this.mUserData.mUserID, new IReqGetGroupSettingCallBack()
    {
      @Override
      public void onReqGetGroupSettingComplete(ArrayList<PortfolioGroupData> list, boolean fromCache)
      {
        if (!fromCache)
        {
          if ((list != null) && (list.size() > 0))
          {
            FriendMainPageActivity.this.mGroupView.setVisibility(View.VISIBLE);
            FriendMainPageActivity.this.mGroupView.setGroups(list);
          }
          else
          {
            FriendMainPageActivity.this.mGroupView.setVisibility(View.GONE);
          }
          FriendMainPageActivity.this.mGroupLoaded = true;
          FriendMainPageActivity.this.updateLoadState();
        }
      }
      
      @Override
      public void onReqGetGroupSettingFailed(int errorCode, int resultCode, boolean fromCache)
      {
        FriendMainPageActivity.this.mGroupView.setVisibility(View.GONE);
      }
    });
    if (this.mGroupSettingRequestId < 0)
    {
      this.mGroupView.setVisibility(View.GONE);
      this.mGroupLoaded = true;
      updateLoadState();
    }
  }
  
  /**
   * Passes null as the first argument and, unlike requestGroupSetting, treats a failed answer as a
   * page-wide failure.
   */
  private void requestGroupLordAuth()
  {
    DataRequestCallCenter.Shared.cancelStockDataRequest(this.mGroupLordAuthRequestId);
    this.mGroupLordAuthRequestId = DataRequestCallCenter.Shared.getGroupLordAuthReq(null, new IReqGetGroupLordAuthCallBack()
    {
      @Override
      public void onReqGetGroupLordAuthComplete(ArrayList<PortfolioGroupData> list)
      {
        if ((list != null) && (list.size() > 0))
        {
          FriendMainPageActivity.this.mGroupView.setVisibility(View.VISIBLE);
          FriendMainPageActivity.this.mGroupView.setGroups(list);
        }
        else
        {
          FriendMainPageActivity.this.mGroupView.setVisibility(View.GONE);
        }
        FriendMainPageActivity.this.mGroupLoaded = true;
        FriendMainPageActivity.this.updateLoadState();
      }
      
      @Override
      public void onReqGetGroupLordAuthFailed(int errorCode, int resultCode)
      {
        FriendMainPageActivity.this.mGroupView.setVisibility(View.GONE);
        FriendMainPageActivity.this.mLoadFailed = true;
        FriendMainPageActivity.this.updateLoadState();
      }
    });
    if (this.mGroupLordAuthRequestId < 0)
    {
      this.mGroupView.setVisibility(View.GONE);
      this.mGroupLoaded = true;
      updateLoadState();
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The header bitmap is recycled here because it was kept only for measuring. The alert dialog
    // is dismissed so its window is not left attached to a finished activity.
    this.mHeaderBgBitmap.recycle();
    this.mHeaderBgBitmap = null;
    if (this.mTips != null) {
      this.mTips = null;
    }
    if (this.mUnFollowDialog != null) {
      this.mUnFollowDialog = null;
    }
    if (this.mAlertDialog != null)
    {
      this.mAlertDialog.dismiss();
      this.mAlertDialog.cancel();
      this.mAlertDialog = null;
    }
  }
  
  /**
   * Stores the data, fills the counts and the follow button, then shows the care stocks. When the
   * user watches any stock codes, quotes are refreshed first and the section is filled from the
   * callback. Every path sets mCareStockLoaded so updateLoadState can finish; a null answer just
   * marks it loaded.
   */
  @Override
  public int requestUserCareStockDataComplete(final UserCareStockData data, boolean fromCache)
  {
    if (data != null)
    {
      this.mUserCareStockData = data;
      updateUserCountInfo(data);
      updateFollowState(data.mIsFollowed);
      if ((data.getStockCodeList() != null) && (data.getStockCodeList().size() != 0))
      {
        PortfolioDataRequestManager.Shared.refreshStockDataCommon(data.getStockCodeList(), new IReqRefreshStockDataCommonCallBack()
        {
          @Override
          public void onReqRefreshStockDataFailed(int errorCode, int resultCode)
          {
            // A failed quote refresh empties the section but is not a page-wide failure.
            FriendMainPageActivity.this.mCareStockView.setData(null);
            FriendMainPageActivity.this.mCareStockLoaded = true;
            FriendMainPageActivity.this.updateLoadState();
          }
          
          @Override
          public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> list)
          {
            data.updateStockQTData(list);
            FriendMainPageActivity.this.updateCareStockData(data);
            FriendMainPageActivity.this.mCareStockLoaded = true;
            FriendMainPageActivity.this.updateLoadState();
          }
        });
      }
      else
      {
        updateCareStockData(data);
        this.mCareStockLoaded = true;
        updateLoadState();
      }
    }
    else
    {
      this.mCareStockLoaded = true;
      updateLoadState();
    }
    return 0;
  }
  
  private void updateCareStockData(UserCareStockData data)
  {
    if (data != null)
    {
      updateUserCountInfo(data);
      updateCareStockView(data);
    }
  }
  
  /**
   * Also re-applies the server's copy of the user, which can update name, certification and
   * description; the avatar is reloaded only if no link was remembered before.
   */
  private void updateUserCountInfo(UserCareStockData data)
  {
    updateUserInfo(data.mUserData);
    this.mScoreText.setText(data.mScore);
    if (this.mFollowNumText != null) {
      this.mFollowNumText.setText(data.mFollowNum);
    }
    if (this.mFansNumText != null) {
      this.mFansNumText.setText(data.mFansNum);
    }
  }
  
  private void updateCareStockView(UserCareStockData data)
  {
    this.mCareStockView.setData(data);
  }
  
  /**
   * A care-stock failure empties that section and shows the error view for the whole page.
   */
  @Override
  public int requestUserCareStockDataFailed(int errorCode, int resultCode, boolean fromCache)
  {
    updateCareStockView(null);
    this.mLoadFailed = true;
    updateLoadState();
    return 0;
  }
  
  /**
   * Cached answers are skipped, so the list only changes on network results. A first page replaces
   * the list and later pages are appended. A null info still marks the subjects loaded but leaves
   * the list and the end flag as they were.
   */
  @Override
  public int requestSubjectCommentByUserComplete(ElementsInfo info, boolean fromCache)
  {
    if (!fromCache)
    {
      if (this.mIsRefresh) {
        this.mElements.clear();
      }
      if (info != null)
      {
        this.mElements.addAll(info.elements);
        this.mAdapter.setElements(this.mElements);
        // mIsListEnd == 1 means no more pages; showFooterView turns it into hasMore.
        this.mIsListEnd = info.moreFlag == 1 ? 0 : 1; // moreFlag holds more_flag (1 = more pages)
      }
      this.mSubjectLoaded = true;
      updateLoadState();
    }
    return 0;
  }
  
  @Override
  public int requestSubjectCommentByUserFailed(int errorCode, int resultCode, boolean fromCache)
  {
    this.mLoadFailed = true;
    updateLoadState();
    return 0;
  }
  
  /**
   * The footer is added only while fewer than two footers are attached, so repeated loads do not
   * stack copies. It is then enabled and labelled from mIsListEnd, and its paging progress is
   * hidden.
   */
  private void showFooterView()
  {
    if ((this.mListView != null) && (((ListView)this.mListView.getRefreshableView()).getFooterViewsCount() < 2)) {
      ((ListView)this.mListView.getRefreshableView()).addFooterView(this.mFooterView.getView(), null, false);
    }
    boolean hasMore;
    if (this.mIsListEnd == 1) {
      hasMore = false;
    } else {
      hasMore = true;
    }
    this.mFooterView.setEnabled(hasMore);
    this.mFooterView.hideProgress();
    this.mFooterView.updateFooterText(hasMore);
  }
  
  private void removeFooterView()
  {
    if (this.mListView != null) {
      ((ListView)this.mListView.getRefreshableView()).removeFooterView(this.mFooterView.getView());
    }
  }
  
  // Shows the error view on failure, or the list once subjects, care stocks and live info are all loaded
  final void updateLoadState()
  {
    QLog.e(this.mLoadFailed + " | " + this.mCareStockLoaded + " | " + this.mGroupLoaded + " | " + this.mSubjectLoaded + " | " + this.mLiveLoaded);
    if (this.mLoadFailed)
    {
      this.mErrorView.setVisibility(View.VISIBLE);
      this.mListView.setVisibility(View.GONE);
      if (this.mTips != null) {
        this.mTips.dismiss();
      }
    }
    else if ((this.mSubjectLoaded) && (this.mCareStockLoaded) && (this.mLiveLoaded))
    {
      this.mErrorView.setVisibility(View.GONE);
      this.mListView.setVisibility(View.VISIBLE);
      // With no subject items the care-stock view shows its no-content state and the footer is
      // removed, so no paging is offered.
      if ((this.mAdapter != null) && (this.mAdapter.getCount() == 0))
      {
        this.mCareStockView.showNoContent();
        removeFooterView();
      }
      else
      {
        showFooterView();
      }
      if (this.mTips != null) {
        this.mTips.dismiss();
      }
    }
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    boolean handled;
    // The Back key closes through closePage so pending requests are cancelled first.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (isValidKeyUp(keyCode)))
    {
      closePage();
      handled = true;
    }
    else
    {
      handled = super.onKeyUp(keyCode, event);
    }
    return handled;
  }
  
  /**
   * Cancels the pending social requests before closing so their callbacks do not touch the closing
   * activity.
   */
  final void closePage()
  {
    cancelRequests();
    TPActivityHelper.closeActivity(this);
  }
  
  /**
   * Covers the requests that go through SocialRequestCallCenter: subjects, care stocks, follow and
   * unfollow.
   */
  private void cancelRequests()
  {
    SocialRequestCallCenter.Shared.cancleRequest(this.mSubjectRequestId);
    SocialRequestCallCenter.Shared.cancleRequest(this.mCareStockRequestId);
    SocialRequestCallCenter.Shared.cancleRequest(this.mFollowRequestId);
    SocialRequestCallCenter.Shared.cancleRequest(this.mUnFollowRequestId);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    switch (requestCode)
    {
    // Request code 100 carries back an updated group list under "key_groupList", which is passed
    // to the group view.
    case 100:
      if ((intent != null) && (intent.hasExtra("key_groupList")))
      {
        ArrayList groupList = (ArrayList)intent.getSerializableExtra("key_groupList");
        if (this.mGroupView != null) {
          this.mGroupView.updateGroups(groupList);
        }
      }
      break;
    default:
      break;
    }
  }
}
