/*
 * Shows a social user's personal homepage: a collapsible header with avatar, follow button, follow
 * and fan counts, score and medals, above a tab pager with an opinion page, an optional live page
 * and a bullish/bearish page. The user comes from the launching Intent, and loadUserCareStockData
 * then fetches UserCareStockData. Its callback stores the result in personalHeaderData and calls
 * bindHeaderData, which fills the header, pushes the blacklist state to the child fragments and
 * builds the pages on the first successful load only. Follow, unfollow, letter-unblock and
 * blacklist actions go through SocialRequestCallCenter, each tracking one request id that is
 * cancelled before a new request and again in onDestroy. Broadcasts, login changes and follow
 * updates all call refreshIfResumed, which reloads at once while resumed or defers one reload to
 * onResume through needsRefresh.
 */
package com.tencent.portfolio.find.personalHomepage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.SHYFragment;
import com.example.funcshymodule.SHYWebView;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPUrlEncodeFormHelper;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.groups.share.request.GroupAttentionUserCacheManager;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.social.LetterManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.HomePageMedalInfo;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UserCareStockData;
import com.tencent.portfolio.social.listener.IBlockOrUnblockLetterUser;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.IGetUserCareStockData;
import com.tencent.portfolio.social.listener.IUNFollowUser;
import com.tencent.portfolio.social.receiver.SocialFollowFansUpdateReceiver;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.MyFollowOrFansListActivity;
import com.tencent.portfolio.social.ui.letter.SocialLetterDetailActivity;
import com.tencent.portfolio.widget.CommonSlidingTabStrip;
import com.tencent.portfolio.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Registers as a login listener so a login change reloads the page, and as the header's
 * scroll-intercept listener, whose two methods both return false.
 */
public class PersonalHomepageActivity extends TPBaseFragmentActivity
        implements PortfolioLoginStateListener, SlideHeaderView.OnInterceptScrollListener {

    private static final String TAG = "PersonalHomepageActivity";

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDTATE
    }

    /**
     * Dialog type codes passed to showConfirmDialog; its OK handler compares them to run
     * unfollowUser, unblockLetterUser or toggleBlackList(true).
     */
    private static int DIALOG_TYPE_UNFOLLOW = 1;
    private static int DIALOG_TYPE_UNBLOCK_LETTER = 2;
    private static int DIALOG_TYPE_BLACK_LIST = 3;

    /**
     * Medal ids as they appear in HomePageMedalInfo.mMedalId; updateMedalLayout matches them to
     * the four medal icons, and showMedalDialog matches them to the dialog icon and texts.
     */
    private static String MEDAL_LIVE_KEY = "live_1";
    private static String MEDAL_FANS_KEY = "fans_1";
    private static String MEDAL_ARTICLE_KEY = "article_1";
    private static String MEDAL_HIT_IT_KEY = "activity_1";

    /**
     * Same value that updateFollowState assigns to followType when both users follow each other.
     */
    public static final int fFollowAddTypeTwo = 2;

    private RelativeLayout mainLayout;
    private RelativeLayout loadingContainer;
    private LinearLayout errorContainer;

    private RelativeLayout stickyHeader;
    private LinearLayout headerLayout;
    private RelativeLayout headerNavView;
    private ImageView backImage;
    private RelativeLayout moreLayout;
    private TextView titleText;  // 上滑的顶部，标题要滑出来

    private ImageView avatarImage;
    private ImageView avatarTypeImage;
    private TextView nicknameText;
    private LinearLayout authenticationLayout;
    private TextView authenticationDescText;

    private LinearLayout followLayout;
    private ImageView followAddImage;
    private TextView followStateText;
    private LinearLayout concernedLayout;
    private TextView concernedAmountText;
    private LinearLayout fansLayout;
    private TextView fansAmountText;
    private TextView foresightTitleText;
    private TextView foresightRankText;

    private LinearLayout medalLayout;
    private ImageView liveMedalImage;
    private ImageView fansMedalImage;
    private ImageView articleMedalImage;
    private ImageView hitItMedalImage;

    private final int expandedStateValue = 0;
    private final int collapsedStateValue = 1;
    private final int intermediateStateValue = 3;
    CollapsingToolbarLayoutState headerState = CollapsingToolbarLayoutState.EXPANDED;

    private SlideHeaderView slideHeaderView;
    private NoScrollViewPager viewPager;
    private CommonSlidingTabStrip tabStrip;

    private HomepageFragmentAdapter pagerAdapter;
    private HomepageBullishBearishFragment bullishBearishFragment;
    private HomePageLiveFragment liveFragment;
    private SHYFragment opinionFragment;

    /**
     * Parallel lists filled together by setupPages, so index i in fragmentList, pageKeys and
     * pageTitles describes the same tab; the adapter reads the fragments and titles, and
     * selectPage reads the keys.
     */
    private ArrayList<TPBaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> pageKeys = new ArrayList<>();

    /**
     * Set from the Intent in onCreate and replaced by the server copy, data.mUserData, after every
     * successful load; the request methods and click handlers read mUserID from it.
     */
    private SocialUserData userData = null;
    /**
     * Looked up once from LetterManager for the launching user; its mStatus, 0 or 1, decides
     * whether the letter menu item opens the letter page or offers to unblock.
     */
    private LetterSession letterSession;
    /**
     * Last successful UserCareStockData, null until the first load succeeds, which is why the menu
     * and follow code checks it first. closeWithResult hands it back to the calling screen.
     */
    private UserCareStockData personalHeaderData;

    /**
     * -1 until updateFollowState runs; then 0 not followed, 1 followed, 2 mutual, 3 blacklisted.
     * The follow button handler acts only on 0, 1 and 2.
     */
    private int followType = -1;
    private TPTips loadingTips;
    private CustomProgressDialog progressDialog;
    private PortfolioLogin loginService;

    // Menu popup
    private View moreView;
    private PopupWindow morePopupWindow;
    private View letterItemView;
    private ImageView banLetterImage; // 禁止私信
    private View cancelConcernView; // 取消关注
    private TextView blackListText;
    private View blackListView;
    private View blackListLine;

    private SocialFollowFansUpdateReceiver followFansReceiver;

    // Network
    private int userCareRequestId = -1;
    /**
     * Together with userCareRequestId these hold pending SocialRequestCallCenter request ids, -1
     * when none. Each request method cancels its previous id before starting, and a negative id
     * returned by a request is handled as a request that did not start.
     */
    private int followRequestId = -1;
    private int unfollowRequestId = -1;
    private int blockLetterRequestId = -1;
    private int blackListRequestId = -1;

    // Dialog
    private AlertDialog confirmDialog;

    /**
     * True between onResume and onPause; refreshIfResumed uses it to choose between loading now
     * and only setting needsRefresh.
     */
    private boolean isResumed;
    /**
     * Set after the first successful load; it guards setupPages and selectPage(0) so the tabs are
     * built and the first page chosen only once.
     */
    private boolean isFirstLoadDone = false;
    /**
     * Starts true, so the first onResume after onCreate performs the initial load.
     */
    private boolean needsRefresh = true;

    private ArrayList<String> pageTitles = new ArrayList<>();

    /**
     * Set when the follow relation may have changed; notifyFriendsRefresh sends one comment-system
     * broadcast and clears it, so later calls send nothing until it is set again.
     */
    private boolean hasFriendsChanged = false;

    /**
     * Stays 0 below Lollipop because adjustForStatusBar returns early there; the header and
     * loading heights add it to their dimensions.
     */
    private int statusBarHeight = 0;

    private AlertDialog medalDialog;

    /**
     * Start time of the last user-data load, used to drop loads and retries that come less than
     * 300 ms apart.
     */
    private long lastRequestTime = 0;

    /**
     * Listens for the comment-system timeline update and onMyFriendsListRefresh actions; created
     * in registerRefreshReceiver and removed in onDestroy.
     */
    private BroadcastReceiver refreshReceiver;

    /**
     * Order matters: loadUserFromIntent must run before initViews, which reads userData.mUserName
     * for the title, and initViews before adjustForStatusBar, which resizes the views it looked
     * up. The data load itself starts in onResume because needsRefresh starts true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_homepage_activity);

        loadUserFromIntent();

        // The login component is fetched by name from ModelService; this page adds itself as a
        // listener here and removes itself in onDestroy.
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loginService.addLoginStateListener(this);

        // Created before the other pages so that updateChildFragments can push the blacklist state
        // into it on every load, including the first one, which runs before setupPages adds it to
        // the pager.
        bullishBearishFragment = new HomepageBullishBearishFragment();

        initViews();

        adjustForStatusBar();

        // The loading overlay stays until the first load callback calls updateLoadState.
        showLoadingTips();

        // 注册公共的广播
        registerRefreshReceiver();
    }

    /**
     * From Lollipop on, switches to full-screen mode and pushes header content down by the status
     * bar height. Example: with a 24 px status bar, the sticky header becomes
     * personal_homepage_bg_height + 24 and the loading container's top margin
     * personal_homepage_clipped_bg_height + 24; below Lollipop nothing changes and statusBarHeight
     * stays 0.
     */
    private void adjustForStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // below LOLLIPOP
            return;
        }

        StatusBarCompat.fullScreenMode(this);

        statusBarHeight = StatusBarCompat.getStatusBarHeight(this);

        // Moves the navigation bar with the back, title and more controls below the status bar.
        if (headerNavView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    headerNavView.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            headerNavView.setLayoutParams(layoutParams);
        }

        // Grows the sticky background by the status bar height so the part below the bar keeps the
        // dimension's height; updateMedalLayout later recomputes this height from the loaded
        // medals.
        if (stickyHeader != null) {
            int bgHeight = (int)getResources().getDimension(R.dimen.personal_homepage_bg_height)
                    + statusBarHeight;
            ViewGroup.LayoutParams layoutParams = stickyHeader.getLayoutParams();
            layoutParams.height = bgHeight;
            stickyHeader.setLayoutParams(layoutParams);
        }

        if (headerLayout != null) {
            headerLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        // Starts the loading overlay below the clipped background, the height used when no medals
        // are shown.
        if (loadingContainer != null) {
            RelativeLayout.LayoutParams loadLayoutParams = (RelativeLayout.LayoutParams)
                    loadingContainer.getLayoutParams();
            loadLayoutParams.topMargin = (int)getResources().getDimension(
                    R.dimen.personal_homepage_clipped_bg_height) + statusBarHeight;
            loadingContainer.setLayoutParams(loadLayoutParams);
        }

        // Requests a new layout pass so the changed margins, heights and padding take effect.
        mainLayout.requestLayout();
    }

    /**
     * Runs a load only when one is pending: the first resume after onCreate, or any refresh
     * trigger that arrived while paused.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isResumed = true;

        if (needsRefresh) {
            loadUserCareStockData();
            needsRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        isResumed = false;
    }

    /**
     * Two launch paths: a router intent carries a JSON string whose personid becomes a new
     * SocialUserData with only mUserID set; otherwise a serialized SocialUserData is read from the
     * extras under bundle_key_user_data. If neither yields a user, userData stays null.
     */
    private void loadUserFromIntent() {
        Intent intent = getIntent();

        if (SdConfiguration.handleHippyIntent(intent)) {
            String params = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());

            // A params string that fails to parse is only logged, and userData then stays null.
            try {
                JSONObject jsonObject = new JSONObject(params);

                userData = new SocialUserData();

                userData.mUserID = jsonObject.optString("personid");

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            Bundle bundle = intent.getExtras();

            if (bundle != null && bundle.containsKey("bundle_key_user_data")) {
                userData = (SocialUserData)bundle.getSerializable("bundle_key_user_data");
            }
        }

        // The letter menu code treats a null session, or one without mWithUser, as status 0.
        letterSession = LetterManager.INSTANCE.getLetterSessionByuser(userData);
    }

    /**
     * Returns the current user, which becomes the server copy after each successful load.
     */
    public SocialUserData getUserData() {
        return userData;
    }

    /**
     * Null until the first successful load.
     */
    public UserCareStockData getPersonalHeaderData() {
        return personalHeaderData;
    }

    private void initViews() {
        // main layout
        mainLayout = (RelativeLayout) findViewById(R.id.personal_homepage_main);

        // Header SlideHeaderView
        slideHeaderView = (SlideHeaderView) findViewById(R.id.live_slide_header_view);
        // The header slides out of view as the content scrolls, with automatic scrolling and an
        // animation speed of 40.
        slideHeaderView.setOnInterceptScrollListener(this);
        slideHeaderView.setStyleType(SlideHeaderView.StyleType.SlideOut);
        slideHeaderView.setAutoScroll(true);
        slideHeaderView.setAnimationSpeed(40);

        // 这里的MaginTop会影响高度变化
        int originalHeight = (int)getResources().getDimension(R.dimen.personal_homepage_bg_height);
        int maginTopHeight = (int)getResources().getDimension(R.dimen.titlebar_height);
        slideHeaderView.setOriginalHeaderHeight(originalHeight);
        // Limits how far the header can slide so a title bar height stays on screen. Example: with
        // a 200 px background and a 48 px title bar, the header can move up by at most 152 px;
        // updateMedalLayout resets both values after each load.
        slideHeaderView.setMaxTopMargin(originalHeight - maginTopHeight);
        // When the header is fully hidden, the navigation bar gets a solid color and the title
        // shows; when it comes back, both are cleared again.
        slideHeaderView.setOnChangeHeaderStateListener(new SlideHeaderView.OnChangeHeaderStateListener() {
            @Override
            public void onHeaderShown() {
                dismissCollapsedView();
            }

            @Override
            public void onHeaderHidden() {
                showCollapsedView();
            }
        });

        stickyHeader = (RelativeLayout) findViewById(R.id.sticky_header);
        headerLayout = (LinearLayout) findViewById(R.id.hp_header);
        headerNavView = (RelativeLayout) findViewById(R.id.hp_header_nav_view);

        // Back button
        backImage = (ImageView) findViewById(R.id.hp_back);
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeWithResult();
                }
            });
        }

        titleText = (TextView) findViewById(R.id.hp_title);
        // Uses the nickname from the launch data until the server copy arrives; any run of
        // newlines becomes one space. Example: "a\n\nb" becomes "a b".
        String nickname = userData.mUserName;
        if (nickname != null) {
            nickname = nickname.replaceAll("(\n(\n)*)", " ");
        }
        titleText.setText(nickname);

        // more button
        moreLayout = (RelativeLayout) findViewById(R.id.hp_more);
        // Hidden until updateConcernFansEnabled learns whether this is someone else's page.
        moreLayout.setVisibility(View.GONE);  // 默认隐藏
        if (moreLayout != null) {
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMorePopup();
                }
            });
        }

        avatarImage = (ImageView) findViewById(R.id.hp_avatar_img);
        avatarTypeImage = (ImageView) findViewById(R.id.hp_avatar_type_img);
        nicknameText = (TextView) findViewById(R.id.hp_nickname);
        authenticationLayout = (LinearLayout) findViewById(R.id.hp_authentication_ll);
        authenticationDescText = (TextView) findViewById(R.id.hp_authentication_desc);
        // Caps the verified-description width at the screen width minus
        // find_personpage_header_other_width.
        float otherWidth = (int)getResources().getDimension(R.dimen.find_personpage_header_other_width);
        int responseWidth = (int) (JarEnv.sScreenWidth - otherWidth);
        authenticationDescText.setMaxWidth(responseWidth);

        // Follow
        followLayout = (LinearLayout) findViewById(R.id.hp_follow_ll);
        followAddImage = (ImageView) findViewById(R.id.hp_follow_add_iv);
        followStateText = (TextView) findViewById(R.id.hp_follow_state_tv);
        // Only a logged-in user can change follow state; otherwise login starts, and the later
        // login change reaches onPortfolioLoginStateChanged, which reloads. followType 3 has no
        // case here, and updateFollowState also disables the button in that state. Not followed
        // starts a follow at once, while followed or mutual first asks for confirmation.
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginService.isLogin()) {
                    switch (followType) {
                        // 未关注
                        case 0:
                            followUser();
                            CBossReporter.reportEventName("shequ.gerenzhuye.guanzhuta_click");
                            break;
                        // 已关注
                        case 1:
                            // 取消关注
                            showConfirmDialog(DIALOG_TYPE_UNFOLLOW, "确定不再关注此人？");
                            CBossReporter.reportEventName("shequ.gerenzhuye.quxiaoguanzhu_click");
                            break;
                        // 互相关注
                        case 2:
                            // 取消关注
                            showConfirmDialog(DIALOG_TYPE_UNFOLLOW, "确定不再关注此人？");
                            CBossReporter.reportEventName("shequ.gerenzhuye.quxiaoguanzhu_click");
                            break;
                        default:
                            break;
                    }

                } else {
                    loginService.doLoginAction(PersonalHomepageActivity.this, 1);
                }
            }
        });

        // Concerned
        concernedLayout = (LinearLayout) findViewById(R.id.hp_concerned_ll);
        concernedAmountText = (TextView) findViewById(R.id.hp_concerned_amount);
        // Opens the follow list for this user id with from = 1, while the fans handler below uses
        // 2; updateConcernFansEnabled enables both layouts only on the user's own page.
        concernedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_prama_from", 1);
                bundle.putString("bundle_prama_searchOpenID", userData.mUserID);

                TPActivityHelper.showActivity(PersonalHomepageActivity.this,
                        MyFollowOrFansListActivity.class, bundle,
                        102, 101);

                CBossReporter.reportEventName("shequ.gerenzhongxin.self_follow_click");
            }
        });

        // Fans
        fansLayout = (LinearLayout) findViewById(R.id.hp_fans_ll);
        fansAmountText = (TextView) findViewById(R.id.hp_fans_amount);
        fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_prama_from", 2);
                bundle.putString("bundle_prama_searchOpenID", userData.mUserID);

                TPActivityHelper.showActivity(PersonalHomepageActivity.this,
                        MyFollowOrFansListActivity.class, bundle,
                        102, 101);

                CBossReporter.reportEventName("shequ.gerenzhongxin.self_fans_click");
            }
        });

        // Invest foresight
        foresightTitleText = (TextView) findViewById(R.id.hp_invest_foresight_title);
        foresightRankText = (TextView) findViewById(R.id.hp_invest_foresight_rank);

        // Medal
        medalLayout = (LinearLayout) findViewById(R.id.hp_medal_ll);
        liveMedalImage = (ImageView) findViewById(R.id.hp_live_medal);
        liveMedalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMedalDialog(MEDAL_LIVE_KEY);
            }
        });
        fansMedalImage = (ImageView) findViewById(R.id.hp_fans_medal);
        fansMedalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMedalDialog(MEDAL_FANS_KEY);
            }
        });
        articleMedalImage = (ImageView) findViewById(R.id.hp_article_medal);
        articleMedalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMedalDialog(MEDAL_ARTICLE_KEY);
            }
        });
        hitItMedalImage = (ImageView) findViewById(R.id.hp_hit_it_medal);
        hitItMedalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMedalDialog(MEDAL_HIT_IT_KEY);
            }
        });


        // Loading layout
        loadingContainer = (RelativeLayout) findViewById(R.id.hp_loading_container);
        // The loading container consumes every touch while visible, so the page below cannot be
        // used during a load.
        loadingContainer.setVisibility(View.GONE);
        loadingContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Error layout
        errorContainer = (LinearLayout) findViewById(R.id.hp_error_container);
        View errorView = findViewById(R.id.hp_error_retry);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores retries within 300 ms of the last load start, the same window
                // loadUserCareStockData applies.
                if (System.currentTimeMillis() - lastRequestTime < 300) {
                    return;
                }
                showLoadingTips();
                loadUserCareStockData();
            }
        });

        // One progress dialog serves the follow, unfollow, unblock and blacklist requests. The
        // load callback also dismisses it when showing, and that is how a successful blacklist
        // change closes it after the reload.
        progressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
        progressDialog.setResponseKey(false);

        // broadcast receiver
        followFansReceiver = new SocialFollowFansUpdateReceiver() {
            @Override
            public void onFollowFansUpdate() {
                refreshIfResumed();
            }
        };

        // Reloads on the local follow_update broadcast; the receiver is registered on the
        // application context's manager and removed in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(followFansReceiver, new IntentFilter("follow_update"));

        // menu click action
        initMoreView();
    }

    /**
     * Inflates the more-menu content once; showMorePopup builds a new PopupWindow around this same
     * view every time it opens.
     */
    private void initMoreView() {
        moreView = LayoutInflater.from(this).inflate(R.layout.personal_homepage_title_more_view, null);
        letterItemView = moreView.findViewById(R.id.hp_letter_rl);
        banLetterImage = (ImageView) moreView.findViewById(R.id.hp_ban_letter_img);
        // Status 0 opens the letter detail page with the user, followType and mTalkRemark; status
        // 1 means letters from this user are blocked, so it asks to unblock instead.
        letterItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                morePopupWindow.dismiss();
                if (loginService.isLogin()) {
                    int status = 0; // 正常
                    if (letterSession != null && letterSession.mWithUser != null) {
                        status = letterSession.mStatus;
                    }

                    if (status == 0) {
                        // 私信详情页
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("withUser", userData);
                        bundle.putSerializable("followType", followType);
                        // personalHeaderData is set by now, since the more button only becomes
                        // visible in bindHeaderData after a successful load.
                        bundle.putInt("talkRemark", personalHeaderData.mTalkRemark);
                        TPActivityHelper.showActivity(PersonalHomepageActivity.this, SocialLetterDetailActivity.class,
                                bundle, 102, 110);

                    } else if (status == 1) {
                        // 取消屏蔽
                        showConfirmDialog(DIALOG_TYPE_UNBLOCK_LETTER, "确定取消屏蔽此人？");
                    }

                } else {
                    loginService.doLoginAction(PersonalHomepageActivity.this, 1);
                }
            }
        });
        cancelConcernView = moreView.findViewById(R.id.hp_cancel_concern_rl);
        cancelConcernView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                morePopupWindow.dismiss();
                showConfirmDialog(DIALOG_TYPE_UNFOLLOW, "确定不再关注此人？");

            }
        });

        blackListView = moreView.findViewById(R.id.hp_black_list_rl);
        blackListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                morePopupWindow.dismiss();

                if (loginService.isLogin()) {
                    // The label decides the direction: updateBlackListMenu sets "拉黑" when
                    // mBlackList is 0, so that case asks for confirmation and then calls
                    // toggleBlackList(true); any other label calls toggleBlackList(false) without
                    // asking.
                    if ("拉黑".equals(blackListText.getText().toString())) {
                        showConfirmDialog(DIALOG_TYPE_BLACK_LIST, "拉黑后，你们将互不关注，且无法私信对方。");
                    } else {
                        toggleBlackList(false);
                    }

                } else {
                    loginService.doLoginAction(PersonalHomepageActivity.this, 1);
                }
            }
        });

        blackListText = (TextView) moreView.findViewById(R.id.hp_black_list_text);
        blackListLine = moreView.findViewById(R.id.hp_black_list_line);
    }

    /**
     * Works as a toggle: tapping again while the menu is showing closes it. Otherwise the items
     * are refreshed from the latest state in this order, because updateBlackListMenu may hide the
     * letter and cancel-follow items that the two calls before it made visible.
     */
    private void showMorePopup() {

        int width = getResources().getDimensionPixelSize(R.dimen.personal_homepage_more_view_width);
        int marginRight = getResources().getDimensionPixelSize(R.dimen.live_main_more_pop_marginRight);

        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();

        } else {
            // menu pop data
            updateLetterMenuVisibility();
            updateCancelConcernVisibility();
            updateBlackListMenu();

            morePopupWindow = new PopupWindow(moreView);

            morePopupWindow.setWidth(width);
            morePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            int left = moreLayout.getLeft();
            int right = moreLayout.getRight();
            // x offset for showAsDropDown that puts the popup's right edge marginRight inside the
            // button's right edge. Example: a 100 px button, marginRight 10 and width 150 give 100
            // - 10 - 150 = -60, so the popup starts 60 px left of the button and ends 10 px before
            // its right edge.
            int leftoffset = right - left - marginRight - width;

            morePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            morePopupWindow.setOutsideTouchable(false);
            morePopupWindow.update();
            morePopupWindow.setTouchable(true);
            morePopupWindow.setFocusable(true);
            morePopupWindow.showAsDropDown(moreLayout, leftoffset, 0);
            // Closes the popup on a touch reported as outside it; any other touch returns false
            // and reaches the menu items.
            morePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        morePopupWindow.dismiss();
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Cancel-follow is offered only when the loaded data says this user is followed.
     */
    private void updateCancelConcernVisibility() {
        if (personalHeaderData != null && personalHeaderData.mIsFollowed) {
            cancelConcernView.setVisibility(View.VISIBLE);

        } else {
            cancelConcernView.setVisibility(View.GONE);
        }
    }

    /**
     * Status 1 shows the ban icon on the letter item and 0 hides it; other values leave the icon
     * as it was. The item itself is always made visible here, and updateBlackListMenu may hide it
     * again.
     */
    private void updateLetterMenuVisibility() {
        int status = 0; // 0:正常态 1:屏蔽
        if (letterSession != null && letterSession.mWithUser != null) {
            status = letterSession.mStatus;
        }

        switch (status) {
            // 私信按钮
            case 0:
                // 私信按钮正常显示, 禁止图标隐藏
                banLetterImage.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // 私信按钮正常显示, 禁止图标显示
                banLetterImage.setVisibility(View.VISIBLE);
                break;
        }

        letterItemView.setVisibility(View.VISIBLE);
    }

    /**
     * With no data the blacklist item is hidden. mBlackList 0 offers blocking and shows the
     * divider; 1 offers unblocking, hides cancel-follow and the divider, and hides the letter item
     * when mTalkRemark is 0. Other values leave the item visible with its previous label.
     */
    private void updateBlackListMenu() {
        if (personalHeaderData == null) {
            blackListView.setVisibility(View.GONE);

        } else {
            blackListView.setVisibility(View.VISIBLE);

            if (personalHeaderData.mBlackList == 0) {
                blackListText.setText("拉黑");
                blackListLine.setVisibility(View.VISIBLE);

            } else if (personalHeaderData.mBlackList == 1) {
                blackListText.setText("取消拉黑");

                if (personalHeaderData.mTalkRemark == 0) {
                    // 禁止留言
                    letterItemView.setVisibility(View.GONE);
                }
                cancelConcernView.setVisibility(View.GONE);
                blackListLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves pages straight from fragmentList and pageTitles, so setupPages fills those lists
     * before setAdapter.
     */
    class HomepageFragmentAdapter extends FragmentStatePagerAdapter {

        public HomepageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the same instance on every call, so each page keeps the state it was given by
         * updateChildFragments.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return (fragmentList == null) ? 0 : fragmentList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // 当调用notifyDataSetChanged()时，Adapter会逐个调用getItemPosition(Object)来检测每一个Fragment是否需要刷新，
            // 默认为POSITION_UNCHANGED表示不刷新，而POSITION_NONE则表示强制刷新。
            return POSITION_NONE;
        }
    }

    /**
     * 切换到第几个页面
     */
    private void selectPage(int index) {
        // Requires setupPages to have run: opinionFragment and bullishBearishFragment are used
        // directly, while liveFragment is checked because it exists only when the user has a live
        // room.
        if (viewPager == null) {
            return;
        }

        viewPager.setCurrentItem(index);

        // Only the chosen page gets the appear flag; the other pages are cleared. Choosing the
        // bullish/bearish or live tab also reports a click event.
        String key = pageKeys.get(index);
        // 观点
        if ("opinion_id".equals(key)) {
            opinionFragment.setAppearFlag(true);
            bullishBearishFragment.setAppearFlag(false);
            if (liveFragment != null) {
                liveFragment.setAppearFlag(false);
            }

        // 眼光
        } else if ("bullish_bearish_id".equals(key)) {
            CBossReporter.reportEventName("profile_yg_click");
            opinionFragment.setAppearFlag(false);
            bullishBearishFragment.setAppearFlag(true);
            if (liveFragment != null) {
                liveFragment.setAppearFlag(false);
            }

        // 直播
        } else if ("live_id".equals(key)) {
            CBossReporter.reportEventName("profile_zb_click");
            opinionFragment.setAppearFlag(false);
            bullishBearishFragment.setAppearFlag(false);
            liveFragment.setAppearFlag(true);
        }
    }

    /**
     * Creates a new tip each time, shows the loading container and hides any earlier error view.
     */
    private void showLoadingTips() {
        loadingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
        if (loadingTips != null && loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            if (errorContainer != null) {
                errorContainer.setVisibility(View.GONE);
            }
            loadingTips.show(loadingContainer);
        }
    }

    /**
     * On failure the tip closes and the error view shows while the loading container stays
     * visible; on success the container is hidden.
     */
    private void updateLoadState(boolean isFailedState) {
        if (isFailedState) {
            // failed state
            if (loadingTips != null) {
                loadingTips.dismiss();
            }
            if (errorContainer != null) {
                errorContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // normal state
            if (loadingTips != null) {
                loadingTips.dismiss();
            }
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.GONE);
            }
        }

        // Always resets the header to the compact layout without medals; on success bindHeaderData
        // calls updateMedalLayout again with the real list right after, when data.mUserData is
        // set.
        updateMedalLayout(null);
    }

    /**
     * Entry point for every outside refresh trigger. While paused it only sets needsRefresh, so
     * onResume loads once however many triggers arrived.
     */
    private void refreshIfResumed() {
        if (isResumed) {
            loadUserCareStockData();
        } else {
            needsRefresh = true;
        }
    }

    /**
     * Drops the call if the last load started less than 300 ms ago. Example: calls at t=1000 and
     * t=1200 ms start one request, and a call at t=1300 starts another since 300 is not below 300.
     */
    private void loadUserCareStockData() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastRequestTime < 300) {
            return; // 刷新太频繁
        } else {
            lastRequestTime = curTime;
        }

        // A pending load is cancelled before the new one starts.
        if (userCareRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(userCareRequestId);
            userCareRequestId = -1;
        }

        userCareRequestId = SocialRequestCallCenter.Shared.reqGetUserCareStockData(userData.mUserID, new IGetUserCareStockData() {
            @Override
            public int requestUserCareStockDataComplete(UserCareStockData data, boolean fromCache) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A null result is handled the same way as the error callback: the error view is
                // shown.
                if (data == null) {
                    updateLoadState(true); // 异常态
                    return 0;
                }

                personalHeaderData = data;

                updateLoadState(false); // 正常态

                // Bind data
                bindHeaderData(data);

                // Only on the first successful load: bindHeaderData has just built the pages, so
                // page 0, the opinion tab, can be selected, and one visit event is reported, for
                // the user's own page or for a visitor. isFirstLoadDone must be set after
                // bindHeaderData, otherwise setupPages would be skipped.
                if (!isFirstLoadDone) {
                    // 默认选择第一个页面
                    selectPage(0);
                    isFirstLoadDone = true;

                    // boss report
                    if (personalHeaderData.mUserData.isMyself()) {
                        CBossReporter.reportEventName("shequ.gerenzhongxin.self_click");  // 个人中心
                    } else {
                        CBossReporter.reportEventName("shequ.gerenzhongxin.visitor_click");  // 访客数据
                    }
                }

                // Replaces the launch copy of the user with the server copy for later requests and
                // isMyself checks. This runs after bindHeaderData, so updateChildFragments and
                // updateConcernFansEnabled in that call still used the previous userData.
                userData = data.mUserData;
                return 0;
            }

            @Override
            public int requestUserCareStockDataFailed(int type, int errorCode, boolean fromCache) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                updateLoadState(true); // 异常态
                return 0;
            }
        });
        // A negative id means the request did not start, so the error view is shown at once.
        if (userCareRequestId < 0) {
            updateLoadState(true);
        }
    }

    /**
     * Does nothing when data.mUserData is null. Otherwise it fills the header, updates the child
     * fragments and builds the pages on the first load only. updateChildFragments must come before
     * setupPages because it creates opinionFragment, which setupPages adds first.
     */
    private void bindHeaderData(UserCareStockData data) {
        if (data.mUserData != null) {

            // 头像
            if (avatarImage != null) {
                LiveDownloadImage.loadImage(data.mUserData.mUserImageLink, avatarImage);
            }

            if (avatarTypeImage != null) {
                // mUserType 2 shows the badge on the avatar; updateAuthentication uses the same
                // value, together with a non-empty description, to show the verified line.
                if (data.mUserData.mUserType == 2) {
                    avatarTypeImage.setVisibility(View.VISIBLE);
                } else {
                    avatarTypeImage.setVisibility(View.GONE);
                }
            }

            // 昵称
            if (data.mUserData.mUserName != null) {
                String nickname = data.mUserData.mUserName;
                nickname = nickname.replaceAll("(\n(\n)*)", " ");
                nicknameText.setText(nickname);
            }
            // 认证
            updateAuthentication(data.mUserData);

            // Header数据
            updateFollowState(data);
            updateCountsText(data);
            updateMedalLayout(data);

            // Fragment需要刷新数据
            updateChildFragments(data);

            // 初始化设置Fragment
            if (!isFirstLoadDone) {
                setupPages(data);
            }

            // 关注按钮是否显示
            updateConcernFansEnabled();
        }
    }

    /**
     * Shows the verified line only for mUserType 2 with a non-empty mUserDesc; any other case
     * hides it.
     */
    private void updateAuthentication(SocialUserData userData) {
        if (userData.mUserType == 2
                && !TextUtils.isEmpty(userData.mUserDesc)) {
            authenticationLayout.setVisibility(View.VISIBLE);
            authenticationDescText.setText(userData.mUserDesc);
        } else {
            authenticationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the data to followType and the button look. The user's own page hides the button.
     * mBlackList 1 gives type 3 with the button disabled; otherwise not followed gives 0, followed
     * but not a fan 1, and followed and a fan 2. Example: mIsFollowed true and mIsFans true give 2
     * with the mutual-follow label and icon.
     */
    private void updateFollowState(UserCareStockData data) {
        if (data == null)
            return;

        if (data.mUserData != null && data.mUserData.isMyself()) {
            followLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);

            if (data.mBlackList == 1) {
                followType = 3;

                // 拉黑
                followStateText.setText("已拉黑");
                followAddImage.setImageResource(R.drawable.social_blacklist_blocked);
                followLayout.setEnabled(false);
                followLayout.setBackgroundResource(R.drawable.personal_homepage_blacklist_blocked_bg);

            } else {
                // 未关注
                if (!data.mIsFollowed) {
                    followType = 0;
                    followStateText.setText("关注TA");
                    followAddImage.setImageResource(R.drawable.social_follow_add_no);
                    followLayout.setEnabled(true);
                    followLayout.setBackgroundResource(R.drawable.personal_homepage_follow_bg);

                } else {
                    // 已关注
                    if (!data.mIsFans) {
                        followType = 1;
                        followStateText.setText("已关注");
                        followAddImage.setImageResource(R.drawable.social_follow_add);
                    } else {
                        // 互相关注
                        followType = 2;
                        followStateText.setText("互相关注");
                        followAddImage.setImageResource(R.drawable.social_follow_add_two);
                    }
                    followLayout.setEnabled(true);
                    followLayout.setBackgroundResource(R.drawable.personal_homepage_follow_bg);
                }
            }
        }
    }

    /**
     * Empty values leave the previous text in place, and the same method is called again after a
     * follow or unfollow changes mFansNum locally.
     */
    private void updateCountsText(UserCareStockData data) {
        if (!TextUtils.isEmpty(data.mFollowNum)) {
            concernedAmountText.setText(data.mFollowNum);
        }
        if (!TextUtils.isEmpty(data.mFansNum)) {
            fansAmountText.setText(data.mFansNum);
        }
        if (!TextUtils.isEmpty(data.mScore)) {
            foresightRankText.setText(data.mScore);
        }
    }

    /**
     * Without medals the header uses the clipped background and its shorter height; with medals it
     * uses the full height. Both branches resize the sticky header and reset the slide limits to
     * match. Example: clipped height 150 px, status bar 24 px and title bar 48 px give a 174 px
     * header and a maximum top margin of 126 px.
     */
    private void updateMedalLayout(UserCareStockData data) {
        ArrayList<HomePageMedalInfo> medals = (data == null) ? null : data.mMedalList;
        if (medals == null || medals.size() == 0) {
            medalLayout.setVisibility(View.GONE);
            headerLayout.setBackgroundResource(R.drawable.personal_homepage_bg_clipped_img);
            int bgHeight = (int)getResources().getDimension(R.dimen.personal_homepage_clipped_bg_height)
                    + statusBarHeight;
            ViewGroup.LayoutParams layoutParams = stickyHeader.getLayoutParams();
            layoutParams.height = bgHeight;
            stickyHeader.setLayoutParams(layoutParams);

            // update slide size
            int maginTopHeight = (int)getResources().getDimension(R.dimen.titlebar_height);
            slideHeaderView.setOriginalHeaderHeight(bgHeight);
            slideHeaderView.setMaxTopMargin(bgHeight - maginTopHeight);

        } else {
            medalLayout.setVisibility(View.VISIBLE);
            headerLayout.setBackgroundResource(R.drawable.personal_homepage_bg_img);
            int bgHeight = (int)getResources().getDimension(R.dimen.personal_homepage_bg_height)
                    + statusBarHeight;
            ViewGroup.LayoutParams layoutParams = stickyHeader.getLayoutParams();
            layoutParams.height = bgHeight;
            stickyHeader.setLayoutParams(layoutParams);

            // update slide size
            int maginTopHeight = (int)getResources().getDimension(R.dimen.titlebar_height);
            slideHeaderView.setOriginalHeaderHeight(bgHeight);
            slideHeaderView.setMaxTopMargin(bgHeight - maginTopHeight);

            // update medal
            liveMedalImage.setVisibility(View.GONE);
            fansMedalImage.setVisibility(View.GONE);
            articleMedalImage.setVisibility(View.GONE);
            hitItMedalImage.setVisibility(View.GONE);

            // All four icons were hidden just above, so a medal missing from this load does not
            // stay visible from an earlier one; ids that match none of the four keys are ignored.
            for (int i = 0; i < medals.size(); i++) {
                HomePageMedalInfo medalInfo = medals.get(i);
                if (MEDAL_FANS_KEY.equals(medalInfo.mMedalId)) {
                    fansMedalImage.setVisibility(View.VISIBLE);
                } else if (MEDAL_LIVE_KEY.equals(medalInfo.mMedalId)) {
                    liveMedalImage.setVisibility(View.VISIBLE);
                } else if (MEDAL_ARTICLE_KEY.equals(medalInfo.mMedalId)) {
                    articleMedalImage.setVisibility(View.VISIBLE);
                } else if (MEDAL_HIT_IT_KEY.equals(medalInfo.mMedalId)) {
                    hitItMedalImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 这里会改动已有Fragment就需要刷新数据
    private void updateChildFragments(UserCareStockData data) {
        // The opinion fragment is created once, and the black-list state is baked into its router
        // URL. After that the state reaches it only through SHYWebView.sendBroadcast, both to the opinion
        // page and to the comment system.
        if (opinionFragment == null) {
            // The id defaults to empty when no user id is known, and it is URL-encoded because it
            // goes into the router URL's query.
            String searchId = "";
            if (userData != null && userData.mUserID != null) {
                searchId = userData.mUserID;
            }

            String encodeSearchId = TPUrlEncodeFormHelper.encodedForm(searchId, "UTF-8");

            // Example: user id abc with mBlackList 1 gives index?searchId=abc&is_blackList=1.
            String routerUrl = String.format(Locale.getDefault(),
                    "index?searchId=%s&is_blackList=%d",
                    encodeSearchId,
                    data.mBlackList);

            SHYFragment tpSHYFragment = new SHYFragment();

            Bundle bundle = new Bundle();
            // Arguments read by SHYFragment: the stored package path for the opinion app id, that
            // app id, and the router URL built above.
            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.personalOpinion"));
            bundle.putString("shyAppID", "com.tencent.shy.personalOpinion");
            bundle.putString("shyRouterUrl", routerUrl);

            tpSHYFragment.setArguments(bundle);
            opinionFragment = tpSHYFragment;

        } else {
            try {
                JSONObject notifyData = new JSONObject();
                notifyData.put("is_blackList", data.mBlackList); // 0: default; 1: blocked
                notifyData.put("userID", userData.mUserID);

                String msgJson = notifyData.toString();
                SHYWebView.sendBroadcast("com.tencent.shy.personalOpinion", "onMyFriendsListRefresh", msgJson);
                SHYWebView.sendBroadcast("com.tencent.shy.commentSystem", "onMyFriendsListRefresh", msgJson);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The other two pages take the state directly on every load; liveFragment stays null until
        // setupPages finds a live room id.
        if (bullishBearishFragment != null) {
            bullishBearishFragment.applyBlacklistState(data.mBlackList);
        }

        if (liveFragment != null) {
            liveFragment.setBlacklistState(data.mBlackList);
        }
    }

    /**
     * Builds the tab order: opinion, then live when mLiveRoomId is non-empty, then
     * bullish/bearish; the three lists grow together so index i matches in each. Example: with no
     * live room the keys are opinion_id and bullish_bearish_id, so tab 1 is bullish/bearish.
     */
    private void setupPages(UserCareStockData data) {
        fragmentList.add(opinionFragment);
        pageKeys.add("opinion_id");
        pageTitles.add("观点");

        if (data != null && !TextUtils.isEmpty(data.mLiveRoomId)) {
            liveFragment = new HomePageLiveFragment();
            liveFragment.setBlacklistState(data.mBlackList);
            fragmentList.add(liveFragment);
            pageKeys.add("live_id");
            pageTitles.add("直播");
        }

        fragmentList.add(bullishBearishFragment);
        pageKeys.add("bullish_bearish_id");
        pageTitles.add("眼光");

        pagerAdapter = new HomepageFragmentAdapter(getSupportFragmentManager());
        viewPager = (NoScrollViewPager) findViewById(R.id.hp_viewpager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of two pages on each side keeps all three possible tabs alive, so switching tabs
        // does not recreate them; pages change only through the tab strip.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setNoScroll(true); // 不允许滑动

        tabStrip = (CommonSlidingTabStrip) findViewById(R.id.hp_tablayout);
        tabStrip.setViewPager(viewPager);
        // The listener is set on the tab strip; each selection runs selectPage, which updates the
        // appear flags and reports the tab click.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                QLog.dd(TAG, "HomepageFragmentAdapter -- onPageSelected(): position = " + position);
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The follow and fan lists open only on the user's own page, and the more menu appears only on
     * other users' pages.
     */
    private void updateConcernFansEnabled() {
        if (userData.isMyself()) {
            concernedLayout.setEnabled(true);
            fansLayout.setEnabled(true);
            moreLayout.setVisibility(View.GONE);

        } else {
            concernedLayout.setEnabled(false);
            fansLayout.setEnabled(false);
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the relation as changed before sending the request, so notifyFriendsRefresh broadcasts
     * after a success, or else in onDestroy. The progress dialog is closed at once if the request
     * does not start.
     */
    private void followUser() {

        hasFriendsChanged = true;

        if (progressDialog != null) {
            progressDialog.show();
        }
        if (followRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
            followRequestId = -1;
        }

        followRequestId = SocialRequestCallCenter.Shared.reqFollowUser(userData.mUserID, new IFollowUser() {
            @Override
            public int requestFollowFailed(String openId, int type, int errorCode, int followNumLimit) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A type other than 0 shows the network error toast; with type 0, errorCode -256
                // shows the follow-limit message, with the limit included when it is positive,
                // -257 the refusal message, and anything else a generic failure.
                if (type != 0) {
                    TPToast.showToast(mainLayout, getResources().getString(R.string.social_error_network));
                } else {
                    if (errorCode == -256) {
                        if (followNumLimit > 0) {
                            TPToast.showToast(mainLayout, String.format("您已达到关注上限%d人", followNumLimit));
                        } else {
                            TPToast.showToast(mainLayout, "您已达到关注上限");
                        }
                    } else if (errorCode == -257) {
                        TPToast.showToast(mainLayout, "根据对方设置，您不能关注");
                    } else {
                        TPToast.showToast(mainLayout, "关注失败");
                    }
                }
                return 0;
            }

            @Override
            public int requestFollowComplete(String openId, String errorMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Success updates the local caches, the in-memory data and the button without a
                // reload. The user joins the attention cache only when already a fan, since the
                // relation has now become mutual.
                SocialDataCacheManager.getInstance().followSocialUser(userData);
                // 对方是粉丝时，关注后加入关注用户缓存
                if (personalHeaderData != null && personalHeaderData.mIsFans) {
                    GroupAttentionUserCacheManager.getInstance().addAttentionUser(userData);
                }
                if (personalHeaderData != null) {
                    personalHeaderData.mIsFollowed = true;
                }
                updateFollowState(personalHeaderData);

                // broadcast follow state change
                Intent intent = new Intent("follow_state_update");
                // Tells other screens through a local broadcast which user's follow state changed
                // and that it is now followed.
                intent.putExtra("user_id", openId);
                intent.putExtra("followed", true);
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);

                try {
                    // Adjusts the fan count locally by one. Example: "41" becomes "42"; a count
                    // that does not parse as an integer is left as it was.
                    if (personalHeaderData != null) {
                        int count = Integer.parseInt(personalHeaderData.mFansNum);
                        personalHeaderData.mFansNum = "" + (count + 1);
                        updateCountsText(personalHeaderData);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                notifyFriendsRefresh();
                return 0;
            }
        });
        if (followRequestId < 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Works like followUser in the opposite direction: every failure shows the network error
     * toast, while success clears mIsFollowed, removes the user from the attention cache when they
     * are a fan, broadcasts followed = false and lowers the fan count by one.
     */
    private void unfollowUser() {

        hasFriendsChanged = true;

        if (progressDialog != null) {
            progressDialog.show();
        }
        if (unfollowRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(unfollowRequestId);
            unfollowRequestId = -1;
        }

        unfollowRequestId = SocialRequestCallCenter.Shared.reqUNFollowUser(userData.mUserID, new IUNFollowUser() {
            @Override
            public int requestUnfollowFailed(String openId, int type, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                TPToast.showToast(mainLayout, getResources().getString(R.string.social_error_network));
                return 0;
            }

            @Override
            public int requestUnfollowComplete(String openId, String errorMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                SocialDataCacheManager.getInstance().unfollowSocialUser(openId);
                // 如果是粉丝变取消关注
                if (personalHeaderData != null && personalHeaderData.mIsFans) {
                    GroupAttentionUserCacheManager.getInstance().removeAttentionUser(openId);
                }
                if (personalHeaderData != null) {
                    personalHeaderData.mIsFollowed = false;
                }
                updateFollowState(personalHeaderData);

                // broadcast follow state change
                Intent intent = new Intent("follow_state_update");
                intent.putExtra("user_id", openId);
                intent.putExtra("followed", false);
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);

                try {
                    if (personalHeaderData != null) {
                        int count = Integer.parseInt(personalHeaderData.mFansNum);
                        personalHeaderData.mFansNum = "" + (count - 1);
                        updateCountsText(personalHeaderData);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                notifyFriendsRefresh();
                return 0;
            }
        });
        if (unfollowRequestId < 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Sends an unblock request, the false argument. This path starts only from a letter session
     * with status 1, so letterSession is non-null in the success callback.
     */
    private void unblockLetterUser() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        if (blockLetterRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(blockLetterRequestId);
            blockLetterRequestId = -1;
        }

        blockLetterRequestId = SocialRequestCallCenter.Shared.reqBlockOrUnblockLetterUser(false, userData, new IBlockOrUnblockLetterUser() {
            @Override
            public int requestBlockOrUnblockComplete(int blockCount) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Status 0 makes the next letter tap open the letter page instead of the unblock
                // dialog; LetterManager is updated for the same user.
                letterSession.mStatus = 0;
                LetterManager.INSTANCE.unblockSession(userData.mUserID);
                return 0;
            }

            @Override
            public int requestBlockOrUnblockFailed(int type, int errorCode, boolean block) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                TPToast.showToast(mainLayout, getResources().getString(R.string.social_error_network));
                return 0;
            }
        });
        if (blockLetterRequestId < 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Called with true after confirming a block from the menu, and with false for the other label;
     * the flag is passed on as the last request argument. Success does not change the UI directly
     * but reloads through refreshIfResumed and then notifies the comment system and the follow
     * lists.
     */
    private void toggleBlackList(boolean isCancelFollowFansRelation) {

        // hasFriendsChanged is set only when the relation is being cut and the user is currently
        // followed, so notifyFriendsRefresh then sends its broadcast.
        if (isCancelFollowFansRelation && userData.isFollowed()) {
            hasFriendsChanged = true;
        }

        if (progressDialog != null) {
            progressDialog.show();
        }

        if (blackListRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(blackListRequestId);
            blackListRequestId = -1;
        }

        blackListRequestId = SocialRequestCallCenter.Shared.reqBlackListBlockUser(userData.mUserID, new SocialRequestCallCenter.IBlockBlackListUser() {
            @Override
            public int onRequestComplete2(String openid, String errMsg) {

                // The reload brings back the new mBlackList, which updates the follow button, the
                // menu labels and the child fragments.
                refreshIfResumed();

                // 本地消息通知显示状态变更
                notifyFriendsRefresh();

                // 关注列表状态变更通知
                broadcastFollowListChanged();

                return 0;
            }

            @Override
            public int onRequestFailed(String openId, int type, int errorCode, String errMsg) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // -3001 shows the server message, or a fixed limit text when that message is
                // empty; every other error shows the network toast.
                if (errorCode == -3001) {
                    // 最多200人
                    TPToast.showToast(mainLayout, TextUtils.isEmpty(errMsg) ? "最多只能拉黑200好友哦" : errMsg);

                } else {
                    TPToast.showToast(mainLayout, getResources().getString(R.string.social_error_network));
                }
                return 0;
            }
        },isCancelFollowFansRelation);
        if (blackListRequestId < 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    // 确认对话框
    private void showConfirmDialog(final int dialogType, String tips) {
        // Ignores the call while a confirm dialog is showing, so repeated taps do not stack
        // dialogs; otherwise a new dialog is built for the given type and text.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        if (confirmDialog != null) {
            confirmDialog = null;
        }

        View v = LayoutInflater.from(this).inflate(R.layout.personal_homepage_custom_dialog, null);
        confirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(PersonalHomepageActivity.this, R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(confirmDialog);
        // The dialog is shown before the custom view is set, so the AlertDialog has already
        // installed its own content, which this view then replaces; the views below are looked up
        // from it.
        confirmDialog.getWindow().setContentView(v);
        confirmDialog.setCanceledOnTouchOutside(false);

        TextView text = (TextView) confirmDialog.findViewById(R.id.dialog_title);
        LinearLayout oneLayout = (LinearLayout) confirmDialog.findViewById(R.id.alert_dialog_one_button_view);
        Button button1 = (Button) confirmDialog.findViewById(R.id.alert_dialog_button_known);
        LinearLayout twoLayout = (LinearLayout) confirmDialog.findViewById(R.id.alert_dialog_two_buttons_view);
        text.setText(tips);

        oneLayout.setVisibility(View.GONE);
        twoLayout.setVisibility(View.VISIBLE);

        Button cancel = (Button) confirmDialog.findViewById(R.id.alert_dialog_button_cancel);
        Button ok = (Button) confirmDialog.findViewById(R.id.alert_dialog_button_ok);

        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();

                    // The dialogType captured from the call picks the action, and each type
                    // reports the same confirm event name.
                    if (dialogType == DIALOG_TYPE_UNFOLLOW) {
                        unfollowUser();
                    } else if (dialogType == DIALOG_TYPE_UNBLOCK_LETTER) {
                        unblockLetterUser();
                    } else if (dialogType == DIALOG_TYPE_BLACK_LIST) {
                        toggleBlackList(true);
                    }

                    CBossReporter.reportEventName("shequ.gerenzhuye.queren_quxiaoguanzhu_click");
                }
            });
        }

        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();

                    CBossReporter.reportEventName("shequ.gerenzhuye.quxiao_quxiaoguanzhu_click");
                }
            });
        }

        TPShowDialogHelper.show(confirmDialog);
    }

    /**
     * Uses the same show-then-set-content steps as showConfirmDialog, but outside taps close this
     * dialog. A key that matches none of the four leaves the layout's default icon and texts.
     */
    private void showMedalDialog(String medalKey) {
        if (medalDialog != null && medalDialog.isShowing()) {
            return;
        }
        if (medalDialog != null) {
            medalDialog = null;
        }

        View v = LayoutInflater.from(this).inflate(R.layout.personal_homepage_medal_dialog, null);

        medalDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(medalDialog);
        medalDialog.getWindow().setContentView(v);
        medalDialog.setCanceledOnTouchOutside(true);

        ImageView iconView = (ImageView) medalDialog.findViewById(R.id.medal_dialog_icon);
        TextView titleView = (TextView) medalDialog.findViewById(R.id.medal_dialog_title);
        TextView contentView = (TextView) medalDialog.findViewById(R.id.medal_dialog_content);

        // set medal text
        if (MEDAL_LIVE_KEY.equals(medalKey)) {
            iconView.setImageResource(R.drawable.hp_medal_dialog_live_img);
            titleView.setText("人气主播");
            contentView.setText("直播间订阅数超过1000");

        } else if (MEDAL_FANS_KEY.equals(medalKey)) {
            iconView.setImageResource(R.drawable.hp_medal_dialog_fans_img);
            titleView.setText("粉丝达人");
            contentView.setText("用户粉丝数超过1000");

        } else if (MEDAL_ARTICLE_KEY.equals(medalKey)) {
            iconView.setImageResource(R.drawable.hp_medal_dialog_article_img);
            titleView.setText("妙笔生花");
            contentView.setText("作者已在自选股发表5篇文章");

        } else if (MEDAL_HIT_IT_KEY.equals(medalKey)) {
            iconView.setImageResource(R.drawable.hp_medal_dialog_hit_it_img);
            titleView.setText("猜中涨停");
            contentView.setText("参与社区活动猜中涨停");
        }

        TPShowDialogHelper.show(medalDialog);
    }

    /*
     *  PortfolioLoginStateListener
     */
    @Override
    public void onPortfolioLoginStateChanged(int errorCode) {
        // Called for any login change, including logins started from the follow, letter or
        // blacklist actions on this page.
        refreshIfResumed(); // 登录回来, 刷新界面
    }

    /**
     * Cancels every pending request, unregisters both receivers and the login listener, sends a
     * still-flagged friends refresh and closes the more popup.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (userCareRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(userCareRequestId);
        }
        if (unfollowRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(unfollowRequestId);
        }
        if (followRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
        }
        if (blockLetterRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(blockLetterRequestId);
        }

        if (blackListRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(blackListRequestId);
        }

        if (followFansReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(followFansReceiver);
        }

        if (loginService != null) {
            loginService.removeLoginStateListener(this);
        }

        // 如果关注状态变更，这里要通知一次
        notifyFriendsRefresh();

        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        }
        morePopupWindow = null;

        // 取消注册
        unregisterRefreshReceiver();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A valid back key-up closes with the result, just as the back image does, instead of the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeWithResult();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns the last loaded header data, or null if none loaded, to the caller under
     * bundle_data_personpage, with 16 passed as the result value.
     */
    private void closeWithResult() {
        Intent intent = new Intent();
        intent.putExtra("bundle_data_personpage", personalHeaderData);
        TPActivityHelper.closeActivityWithResult(this, 16, intent);
    }

    /*
     *  SlideHeaderView.OnInterceptScrollListener
     */
    @Override
    public boolean isInterceptScrollDownward(MotionEvent event) {
        // Never intercepts in either direction, leaving scroll handling to the header view.
        return false;
    }

    @Override
    public boolean isInterceptScrollUpward(MotionEvent event) {
        return false;
    }

    // 重新设置标题
    public void showCollapsedView() {
        // Android都是用argb
        headerNavView.setBackgroundColor(0xff4356de);
        // Paired with dismissCollapsedView, which sets the bar back to transparent and makes the
        // title invisible while keeping its space.
        titleText.setVisibility(View.VISIBLE);
    }

    public void dismissCollapsedView() {
        headerNavView.setBackgroundColor(Color.TRANSPARENT);
        titleText.setVisibility(View.INVISIBLE);
    }

    /**
     * 关注状态改变后通知评论刷新
     */
    private void notifyFriendsRefresh() {
        // Sends at most one broadcast for each change: the flag is cleared right away, so the
        // later calls on success and in onDestroy do not repeat it.
        if (hasFriendsChanged) {
            SHYWebView.sendBroadcast("com.tencent.shy.commentSystem", "onMyFriendsListRefresh", "");
            hasFriendsChanged = false;
        }
    }

    /**
     * 通知关注列表数据变更
     */
    private void broadcastFollowListChanged() {
        // Sends two notices: a follow-list changed event with an empty payload, and an
        // onMyFriendsListRefresh broadcast carrying the current blacklist flag and user id; a
        // field whose source is null is left out of the JSON.
        SdBroadCast.sendEventWithJson("KFollowListDataChangedNotification", "");

        try {
            JSONObject notifyData = new JSONObject();
            if (personalHeaderData != null)
                notifyData.put("is_blackList", personalHeaderData.mBlackList);
            if (userData != null)
                notifyData.put("userID", userData.mUserID);

            SHYWebView.sendBroadcastWithTarget("", "onMyFriendsListRefresh", "onMyFriendsListRefresh", notifyData.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier receiver first, so only one is registered at a time.
     */
    private void registerRefreshReceiver() {

        if (refreshReceiver != null) {
            // 取消注册
            unregisterRefreshReceiver();
        }

        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent == null) {
                    return;
                }

                // The friends-list action reloads only when discardNative is not set and the
                // params carry this page's userID; a parse error counts as no match. Example:
                // params {"userID":"abc"} reload the page of user abc and do nothing on any other
                // page. The timeline action always reloads.
                if ("onMyFriendsListRefresh".equals(intent.getAction())) {
                    // 只在通知未标记discardNative且是当前用户时刷新
                    Bundle bundle = intent.getExtras();
                    boolean isMyself = false;
                    if (bundle != null) {
                        String params = bundle.getString("params");

                        boolean disgardNative = bundle.getBoolean("discardNative", false);
                        if (!disgardNative) {
                            try {
                                JSONObject json = new JSONObject(params);
                                isMyself = TextUtils.equals(json.getString("userID"), userData.mUserID);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (isMyself) {
                        refreshIfResumed();
                    }

                } else {
                    // 刷新页面收到的广播
                    refreshIfResumed();
                }
            }
        };
        IntentFilter filters = new IntentFilter();
        filters.addAction("SHY:com.tencent.shy.commentSystem:updateTimeline");
        filters.addAction("onMyFriendsListRefresh");
        // Registration and unregistration both use the application context's manager, so both are
        // skipped when that context is not set.
        if (PConfiguration.sApplicationContext != null) {
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(refreshReceiver, filters);
        }
    }

    private void unregisterRefreshReceiver() {
        // Does nothing when no receiver was created.
        if (refreshReceiver != null) {
            if (PConfiguration.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(refreshReceiver);
            }
        }
    }
}
